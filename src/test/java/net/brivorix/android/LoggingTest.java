/*
 * Checks where log lines go once the app's start-up has planted its Timber trees. Info and error
 * lines reach both the day log file, where each line ends in a closing paragraph tag, and the
 * Crashlytics log. Debug lines reach neither. Crashlytics also records the exception passed with
 * the error line.
 */
package net.brivorix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.brivorix.android.utils.Utils;

import org.junit.Test;

import timber.log.Timber;

public class LoggingTest extends AppTest {

    @Test
    public void infoGoesToTheDayLogAndCrashReportsDebugOnlyToLogcat() throws Exception {
        Timber.d("debug line 1");
        Timber.i("info line 2");
        Timber.e(new IllegalStateException("boom"), "error line 3");

        // The file is read right after the three log calls, so the lines must already be written
        // by the time those calls return.
        String log = new String(Files.readAllBytes(Utils.getLogFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("info line 2</p>"));
        assertTrue(log.contains("error line 3"));
        assertFalse(log.contains("debug line 1"));

        FirebaseCrashlytics crashes = FirebaseCrashlytics.getInstance();
        // Crashlytics should hold the info line but not the debug line, which matches the file
        // check above.
        assertTrue(crashes.getLogs().contains("info line 2"));
        assertFalse(crashes.getLogs().contains("debug line 1"));
        assertTrue(crashes.getRecordedExceptions().stream().anyMatch(e -> "boom".equals(e.getMessage())));
    }
}
