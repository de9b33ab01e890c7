/*
 * Groups stateless helpers that parse authentication callback URLs, identify the device, create
 * dated log and image files and check Google Play services. The file helpers work under the App
 * singleton's external files directory and return null when it is unavailable. createImageFile and
 * clearAppImgFileDirectory share the same image cache folder.
 */
package net.brivorix.android.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.brivorix.android.App;
import net.brivorix.android.R;

import timber.log.Timber;

public class Utils {
    private static final String PARAM_AUTH_GUID = "authGuid=";
    private static final String LOG_FOLDER = "Log";
    private static final String IMAGE_CACHE_FOLDER = "img_cache";
    /**
     * Group 4 captures a code parameter's value after "?code=" or "&code=", stopping at the first
     * '?', '&', '^' or whitespace; e.g. "cb?state=a&code=XYZ&x=1" gives "XYZ".
     */
    private static final Pattern codeRegularPattern = Pattern.compile("((\\?code=)|(\\&code=))([^\\?^\\&^\\s]+)");

    /**
     * Returns the text between "authGuid=" and the next '&', e.g. "x?authGuid=42&y=1" gives "42";
     * throws when either marker is missing, including when authGuid is the last parameter.
     */
    public static String extractAuthGuidFromString(String url) throws Exception {
        int start = url.indexOf(PARAM_AUTH_GUID);
        if(start < 0)
            throw new Exception("Input does not contain any information about 'authGuid'");
        int end = url.indexOf("&", start);
        if(end < 0)
            throw new Exception("Input does not contain any information about 'authGuid'");
        return url.substring(start + PARAM_AUTH_GUID.length(), end);
    }

    public static String getTokenCode(String url){
        Matcher matcher = codeRegularPattern.matcher(url);

        // This pattern always has four groups, so the result depends only on whether a match is
        // found; with no match the result is null.
        if(matcher.find() && 4 <= matcher.groupCount()) {
            return matcher.group(4);
        }else{
            return null;
        }
    }

    @SuppressWarnings("HardwareIds")
    public static String getDeviceId(Context context){
        return Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        // Joins the three build values with dots in brand, device, model order.
        return brand +"."+ device +"."+ model;
    }

    /**
     * Keeps one file per day, named with the dd-MM-yyyy pattern plus ".html"; createNewFile leaves
     * an existing file untouched, so every call on the same day returns the same file.
     */
    public static File getLogFile() throws IOException {
        File logFolder = App.getInstance().getExternalFilesDir(null);
        if(logFolder == null)
            return null;
        File directory = new File(logFolder.getAbsolutePath() + File.separator + LOG_FOLDER);
        if(!directory.exists())
            directory.mkdir();
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String logFileName = timeStamp + ".html";
        File logFile = new File(directory + File.separator + logFileName);
        logFile.createNewFile();
        return logFile;
    }

    /**
     * The name is precise only to the second, so calls within the same second resolve to the same
     * file.
     */
    public static File createImageFile() throws IOException {
        File directory = getAppImgFileDirectory();
        if(directory == null)
            return null;
        String imageFileName = "img_"+getStringDate(new Date())+".jpg";
        File image = new File(directory + File.separator + imageFileName);
        image.createNewFile();
        return image;
    }

    private static File getAppImgFileDirectory(){
        File externalFilesDirectory = App.getInstance().getExternalFilesDir(null);
        if(externalFilesDirectory == null)
            return null;
        File directory = new File(externalFilesDirectory.getAbsolutePath() + File.separator + IMAGE_CACHE_FOLDER);
        if(!directory.exists())
            directory.mkdir();
        return directory;
    }

    /**
     * Deletes only the entries directly inside the image cache folder; the folder itself is kept.
     */
    public static void clearAppImgFileDirectory() {
        File directory = getAppImgFileDirectory();
        if(directory == null)
            return;
        if(directory.exists()){
            File[] files = directory.listFiles();
            for (File file: files){
                file.delete();
            }
        }
    }

    public static String getStringDate(Date date){
        // The pattern gives a name of digits that sorts by time, with an underscore between the
        // date part and the time part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    public static boolean isPlayServicesEnabled(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS counts as unavailable, including ones the user could fix
        // by updating Play services.
        if (result != ConnectionResult.SUCCESS) {
            Log.i("!!!", context.getString(R.string.play_services_not_supported));
            Timber.i(context.getString(R.string.play_services_not_supported));
            return false;
        }
        return true;
    }
}
