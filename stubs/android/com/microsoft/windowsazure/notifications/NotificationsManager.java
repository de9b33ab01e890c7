// Stand-in for the Azure notification hub client's NotificationsManager (not served here; no push
// service is reachable): handleNotifications keeps the handler class in the app's preferences, and
// onPushReceived, which plays the push service's part, hands a push bundle to a new instance of it.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsManager {

    private static final String PREFS = "notifications_hub_stand_in";
    private static final String KEY_HANDLER = "handler_class";
    private static final String KEY_SENDER = "sender_id";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> handlerClass) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_HANDLER, handlerClass.getName())
                .putString(KEY_SENDER, senderId)
                .apply();
    }

    /**
     * Delivers one push; returns false when no handler was registered, so nothing was delivered.
     */
    public static boolean onPushReceived(Context context, Bundle bundle) throws ReflectiveOperationException {
        String handler = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HANDLER, null);
        if (handler == null) return false;
        ((NotificationsHandler) Class.forName(handler).getDeclaredConstructor().newInstance())
                .onReceive(context.getApplicationContext(), bundle);
        return true;
    }
}
