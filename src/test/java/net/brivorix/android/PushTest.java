/*
 * Drives the push path from token to notification. A token refresh must start the service the
 * manifest declares for the instance-ID event and must end in two server requests, one storing the
 * device token and one storing the registration id. Bundles passed to
 * NotificationsManager.onPushReceived must create, replace and remove notifications keyed by the
 * IMData id, module and role target, together with a group summary. The push helper builds those
 * bundles, and tagged finds a posted notification by its tag.
 */
package net.brivorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import net.brivorix.android.push.ImHomeInstanceIDService;
import net.brivorix.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    /**
     * The alert title and body plus the badge count; tests swap the TITLE placeholder with
     * String.replace to check that updates overwrite the title.
     */
    private static final String APS = "{\"alert\":{\"title\":\"TITLE\",\"body\":\"New absence\"},\"badge\":2}";
    /**
     * ACTION is replaced with Created, Updated or Deleted; the tests expect Id 77, IMModule
     * Absence and UserRoleTarget 3 to yield the tag "77Absence3".
     */
    private static final String IMDATA = "{\"Id\":\"77\",\"IMModule\":\"Absence\",\"Action\":\"ACTION\",\"UserRoleTarget\":3,"
            + "\"PupilHybridMappingId\":\"H602\",\"DeepLink\":\"/#/absence/77\"}";

    @Test
    public void tokenRefreshRegistersTheNewTokenInTwoRequests() throws Exception {
        signIn();
        String oldToken = FirebaseInstanceId.getInstance().getToken();
        // Clearing the started services here makes the next started service the one started for
        // the new token, not any started during sign-in.
        shadowOf(App.getInstance()).clearStartedServices();
        // Removing the stored token makes the next getToken create a new UUID, store it and call
        // startService with the INSTANCE_ID_EVENT action.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(oldToken, token);

        // The host starts the declared service, whose onTokenRefresh runs.
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        // Checks that the manifest resolves that action to ImHomeInstanceIDService before the
        // service is run by hand.
        assertEquals(ImHomeInstanceIDService.class.getName(),
                App.getInstance().getPackageManager().resolveService(started, 0).serviceInfo.name);
        // Robolectric does not run started services itself; startCommand reaches onStartCommand,
        // which calls onTokenRefresh.
        Robolectric.buildService(ImHomeInstanceIDService.class, started).create().startCommand(0, 1);

        // Registration runs asynchronously: the token reaches prefs first, then the first request
        // files deviceToken under the id, and a second request writes registrationId equal to that
        // id.
        waitUntil(() -> token.equals(prefs().getFCMToken()));
        String id = prefs().getFCMRegId();
        assertEquals(token, server.registrations().get(id).get("deviceToken"));
        waitUntil(() -> id.equals(server.registrations().get(id).get("registrationId")));
    }

    /**
     * A null argument leaves its key out, so push(APS, null) models a plain push with no IMData;
     * the assert requires the handler to report the bundle as handled.
     */
    private static void push(String aps, String imData) throws Exception {
        Bundle bundle = new Bundle();
        if (aps != null) bundle.putString("aps", aps);
        if (imData != null) bundle.putString("IMData", imData);
        assertTrue(NotificationsManager.onPushReceived(App.getInstance(), bundle));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns null when no active notification carries the tag; tag must not be null.
     */
    private static Notification tagged(String tag) {
        for (StatusBarNotification shown : notifications().getActiveNotifications()) {
            if (tag.equals(shown.getTag())) return shown.getNotification();
        }
        return null;
    }

    @Test
    public void pushesCreateUpdateAndDeleteGroupedNotificationsWithDeepLinks() throws Exception {
        js(signedInWebClient(), "pupilNewCounts", "[]");
        push(APS, IMDATA.replace("ACTION", "Created"));
        // Two active entries: the absence notification and the group summary, which the last test
        // shows going away with its last member.
        assertEquals(2, notifications().getActiveNotifications().length);
        Notification created = tagged("77Absence3");
        assertEquals("TITLE", created.extras.getString(Notification.EXTRA_TITLE));
        Intent deepLink = shadowOf(created.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), deepLink.getComponent().getClassName());
        assertEquals("http://127.0.0.1/#/absence/77", deepLink.getStringExtra(SplashActivity.EXTRA_PENDING_URL));
        // The switch URL expected for the pupil named by PupilHybridMappingId H602.
        assertEquals("https://web.example/#/switch/UR602", deepLink.getStringExtra("PUPIL_SWITCH_URL"));

        // Updated with the same id replaces the notification in place, so its title changes.
        push(APS.replace("TITLE", "Changed"), IMDATA.replace("ACTION", "Updated"));
        assertEquals("Changed", tagged("77Absence3").extras.getString(Notification.EXTRA_TITLE));
        // Updated for id 78, which was never created, posts nothing, so the count stays at 2.
        push(APS, IMDATA.replace("ACTION", "Updated").replace("\"77\"", "\"78\""));
        assertEquals(2, notifications().getActiveNotifications().length);

        // A push without IMData still posts a plain notification, raising the count to 3.
        push(APS, null);
        assertEquals(3, notifications().getActiveNotifications().length);
        push(APS, IMDATA.replace("ACTION", "Deleted"));
        assertEquals(2, notifications().getActiveNotifications().length);
        // A badge-only push with no alert and no IMData posts nothing.
        push("{\"badge\":0}", null);
        assertEquals(2, notifications().getActiveNotifications().length);
    }

    @Test
    public void lastDeletedNotificationTakesTheSummaryAlong() throws Exception {
        signedInWebClient();
        push(APS, IMDATA.replace("ACTION", "Created"));
        // Deleting the only grouped notification leaves zero entries, so the summary is cancelled
        // with it.
        push(APS, IMDATA.replace("ACTION", "Deleted"));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void nothingIsPostedWhileSignedOut() throws Exception {
        // The handler is registered without signing in; the push is still handled, but nothing is
        // posted.
        NotificationsManager.handleNotifications(App.getInstance(), "sender", net.brivorix.android.push.ImHomeHandler.class);
        push(APS, IMDATA.replace("ACTION", "Created"));
        assertEquals(0, notifications().getActiveNotifications().length);
    }
}
