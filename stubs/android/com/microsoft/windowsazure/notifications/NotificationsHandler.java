// Stand-in for the Azure notification hub client's NotificationsHandler (not served here): the
// app subclasses it, and NotificationsManager hands each incoming push bundle to onReceive.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
