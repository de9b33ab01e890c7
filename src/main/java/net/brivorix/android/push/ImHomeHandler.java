/*
 * Receives a push message from the notifications library, logs all of the bundle's keys and values
 * as one string, and then hands the same bundle to the shared notification manager.
 */
package net.brivorix.android.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import net.brivorix.android.utils.ImNotificationManager;

import timber.log.Timber;

public class ImHomeHandler extends NotificationsHandler {

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // Each entry is appended as "key value, ". A bundle {type=chat} logs as "type chat, ", and
        // an empty bundle logs as empty brackets.
        StringBuilder content = new StringBuilder();
        for (String key : bundle.keySet()) {
            content.append(key).append(" ").append(bundle.get(key)).append(", ");
        }
        Log.d("!!! PUSH_HANDLER", "New push message received [" + content.toString() + "]");
        Timber.d("PUSH, Content: %s", content.toString());
        // Nothing is filtered or parsed here. The manager gets exactly the bundle the library
        // delivered.
        ImNotificationManager.getInstance().onNotificationReceived(bundle);
    }

}
