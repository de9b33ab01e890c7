/*
 * Timber tree that echoes each log call to Logcat and appends INFO and higher messages as HTML
 * paragraphs to the file from Utils.getLogFile. Each kept message is stamped with the current
 * time, wrapped in styled markup and appended. The media scanner is then asked to index the file.
 */
package net.brivorix.android.utils;

import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.brivorix.android.App;

import timber.log.Timber;

public class FileLoggingTree extends Timber.Tree {

    private final static String TAG = FileLoggingTree.class.getSimpleName();

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        printInConsole(priority, tag, message, t);

        // Log priority constants rise with severity (VERBOSE 2, DEBUG 3, INFO 4), so verbose and
        // debug messages reach only Logcat.
        if (priority < Log.INFO){
            return;
        }

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault());
            String currentDateTime = sdf.format(new Date());

            File logFile = Utils.getLogFile();

            // The file is never created here; if it is missing, nothing is written.
            if (null != logFile && logFile.exists()) {

                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("<p style=\"background:lightgray;\"><strong style=\"background:lightblue;\">&nbsp&nbsp");
                stringBuilder.append(currentDateTime).append(" :&nbsp&nbsp").append("</strong>&nbsp&nbsp")
                        .append(message).append("</p>");

                // The second argument opens the file in append mode, so earlier entries are kept.
                try (OutputStream output = new FileOutputStream(logFile, true)) {
                    output.write(stringBuilder.toString().getBytes());
                }
            }
            MediaScannerConnection.scanFile(App.getInstance(), new String[] {logFile.getAbsolutePath()},null,null);

        } catch (Exception e) {
            // Errors go to android.util.Log rather than Timber, since a Timber call would be
            // routed back into this tree.
            Log.e(TAG,"Error while logging into file : " + e);
        }

    }

    private void printInConsole(int priority, String tag, String message, Throwable t) {
        // Priorities outside these five, such as Log.ASSERT, are not echoed.
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag,message,t);
                break;
            case Log.DEBUG:
                Log.d(tag,message,t);
                break;
            case Log.INFO:
                Log.i(tag,message,t);
                break;
            case Log.WARN:
                Log.w(tag,message,t);
                break;
            case Log.ERROR:
                Log.e(tag,message,t);
                break;
            default:
                break;
        }
    }
}
