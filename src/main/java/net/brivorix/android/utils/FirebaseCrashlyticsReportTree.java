/*
 * Forwards Timber logs of INFO priority and above to Firebase Crashlytics. The priority and tag go
 * in as custom keys, the message as a log line, and any throwable as a recorded exception.
 */
package net.brivorix.android.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Implementation Timber.Tree where we could control which level of logs should
 * be reported to Crashlytics.
 */
public class FirebaseCrashlyticsReportTree extends Timber.Tree {

    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Custom keys are overwritten on each call, so they hold the priority and tag of the
        // latest forwarded message.
        crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority);
        crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag);
        crashlytics.log(message);

        if (t != null) {
            crashlytics.recordException(t);
        }

        // Requests that queued reports be sent now, once for every forwarded message.
        crashlytics.sendUnsentReports();
    }
}
