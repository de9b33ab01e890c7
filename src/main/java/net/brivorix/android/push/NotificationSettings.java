/*
 * Holds the notification hub name, its listen connection string and the push sender id. These are
 * public, non-final static strings, so any code can read or replace them at run time.
 */
package net.brivorix.android.push;

public class NotificationSettings {
    public static String HubName = "YOUR_HUB_NAME";
    public static String HubListenConnectionString = "Endpoint=sb://notificationhub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    public static String SenderId = "YOUR_SENDER_ID";
}
