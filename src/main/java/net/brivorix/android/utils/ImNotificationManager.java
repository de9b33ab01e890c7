/*
 * Turns incoming push payloads into Android notifications and launcher badge counts.
 * onNotificationReceived parses the JSON under "aps" and the optional "IMData" with Jackson,
 * updates the badge, then creates, updates or deletes a notification according to the push action.
 * Each message notification gets a tag and id derived from its message id, module and role target,
 * so later update and delete pushes can locate it. One group summary is reposted with every new
 * notification. Notifications are only touched while PrefUtil reports the user as authorized.
 */
package net.brivorix.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Random;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.brivorix.android.App;
import net.brivorix.android.R;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.push.model.PushApsData;
import net.brivorix.android.push.model.PushIMData;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.splash.SplashActivity;

import timber.log.Timber;

public class ImNotificationManager {

    private static final String PUSH_APS = "aps";
    private static final String PUSH_IMDATA = "IMData";
    private static final String PUSH_BADGE = "badge";

    private static final String GROUP_KEY_PUSH = "net.brivorix.android.PUSH";

    /**
     * Fixed id, so each new group summary replaces the previous one instead of stacking.
     */
    private static final int GROUP_NOTIFICATION_ID = 111;

    private static final String CHANNEL_ID = "BrivoRix ChannelId";
    private static final String DESCRIPTION = "Channel for push notifications";
    private static final String CHANNEL_NAME = "BrivoRix Channel";

    private static final String ACTION_CREATED = "Created";
    private static final String ACTION_UPDATED = "Updated";
    private static final String ACTION_DELETED = "Deleted";

    /**
     * Counter for notifications that lack an id or module. It starts at 1111, grows by one per
     * fallback post and is shared by all calls because it is static.
     */
    private static int NOTIFICATION_ID = 1111;

    private final NotificationManager mNotificationManager;

    @Inject
    protected PupilDAO mPupils;

    @Inject
    protected NetworkAPIManager mAPIManager;

    @Inject
    protected PrefUtil mPrefUtil;

    private final ObjectMapper mObjectMapper;

    private static ImNotificationManager mInstance;

    /**
     * Lazily creates the single instance; synchronized so that two threads cannot build two
     * managers.
     */
    public static synchronized ImNotificationManager getInstance() {
        if (null == mInstance) {
            mInstance = new ImNotificationManager();
        }
        return mInstance;
    }

    private ImNotificationManager() {
        mNotificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mObjectMapper = new ObjectMapper();
        // Fills mPupils, mAPIManager and mPrefUtil. They stay null until this runs, so it must
        // come before any method that reads them.
        App.getAppComponent().inject(this);
    }

    public void onNotificationReceived(Bundle data) {

        try {
            if (data.containsKey(PUSH_APS)) {

                // The "aps" value is a JSON string, not a nested Bundle. A missing or malformed
                // value throws and is swallowed by the outer catch, so nothing is shown.
                PushApsData pushApsData = mObjectMapper.readValue(data.getString(PUSH_APS), PushApsData.class);
                int badgeCount = pushApsData.badge;
                String title;
                String body;

                // The badge is updated before the alert check, so a push that carries only a badge
                // count still changes it.
                updateBadge(badgeCount);

                if (pushApsData.alert != null) {

                    //Data with pushIMData, recommend approach
                    if (data.containsKey(PUSH_IMDATA)) {

                        PushIMData pushIMData = mObjectMapper.readValue(data.getString(PUSH_IMDATA), PushIMData.class);
                        title = pushApsData.alert.title;
                        body = pushApsData.alert.body;
                        String dynamicLink = pushIMData.deepLink;
                        String pupilHybridMappingId = pushIMData.pupilHybridMappingId;

                        String id = pushIMData.id;
                        String actionType = pushIMData.action;
                        String imModule = pushIMData.imModule;
                        int userRoleTarget = pushIMData.userRoleTarget;

                        //Update, delete or create the notification depending on the push action
                        switch (actionType) {

                            case ACTION_UPDATED:
                                updateNotification(title, body, badgeCount, dynamicLink, pupilHybridMappingId, id, imModule, userRoleTarget);
                                break;

                            case ACTION_DELETED:
                                deleteNotification(id, imModule, userRoleTarget);
                                break;

                            // Any action other than Updated or Deleted, including an unknown one,
                            // creates a notification.
                            case ACTION_CREATED:
                            default:
                                createNotification(title, body, badgeCount, dynamicLink, pupilHybridMappingId, id, imModule, userRoleTarget);
                                break;
                        }
                    }
                    //Data without pushIMData, BAD approach
                    else {
                        title = pushApsData.alert.title;
                        body = pushApsData.alert.body;
                        createNotification(title, body, badgeCount, null, null, null, null, 0);
                    }
                }

            } else if (data.containsKey(PUSH_BADGE)) {
                // The badge value may arrive as any type, so it is turned into text before
                // parsing. A non-numeric value throws and is caught below, leaving the badge
                // unchanged.
                updateBadge(Integer.parseInt(String.valueOf(data.get(PUSH_BADGE))));
            }

        } catch (Exception e) {
            // Parsing and posting errors end here instead of propagating to the caller.
            e.printStackTrace();
        }
    }

    //-------Methods for implement new PUSH multiple actions: Created/Updated/Deleted-----// 

    //For update used new imModule,ID or userRoleTarget
    private void updateNotification(String title, String body, int badgeCount, String dynamicLink, String pupilHybridMappingId, String id, String imModule, int userRoleTarget) {

        // Only re-posts a notification that is still showing; if it was already dismissed, the
        // update is dropped. The id is computed exactly as in createNotification: id "a" (hashCode
        // 97), module "b" (98) and role 2 give 197.
        Timber.tag("!!!").i("Update notification");

        if (null != mNotificationManager && mPrefUtil.isAuthorized()) {

            try {
                //we create notification use message tag and message id
                int idUpdate = id.hashCode() + imModule.hashCode() + userRoleTarget;
                //We get a list of notification and check if notification with updateID will find, we will replace ( update ) notification
                StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();
                for (StatusBarNotification notification : notifications) {
                    // Matching is by id alone, while createNotification also sets a tag. Because
                    // tag and id come out the same, createNotification replaces the posted
                    // notification, and it also reposts the summary.
                    if (notification.getId() == idUpdate) {
                        Timber.d("PUSH, Updated with ID: %d", idUpdate);
                        createNotification(title, body, badgeCount, dynamicLink, pupilHybridMappingId, id, imModule, userRoleTarget);
                    }
                }

            } catch (Exception e) {
                // A null id or imModule makes hashCode throw, which lands here and skips the
                // update.
                Timber.e("PUSH, Update: Wrong id or imModule or userRoleTarget");
            }

        } else {
            Timber.tag("!!!  Update notif:").w("Notification manager is NULL or unpaired");
        }

    }

    //For delete used new imModule, ID or userRoleTarget
    private void deleteNotification(String id, String imModule, int userRoleTarget) {

        Timber.tag("!!!").i("Delete notification");

        if (null != mNotificationManager && mPrefUtil.isAuthorized()) {

            try {
                //we create notification use message tag and message id
                String tag = id + imModule + userRoleTarget;
                // Tag and id must equal those used in createNotification, or cancel finds nothing;
                // "a", "b" and 2 give tag "ab2" and id 197.
                int idDelete = id.hashCode() + imModule.hashCode() + userRoleTarget;

                mNotificationManager.cancel(tag, idDelete);
                //If we have only one notification ( array have only summary notification inside ) then we cancel a rest of notification.
                if (mNotificationManager.getActiveNotifications().length == 1) {
                    mNotificationManager.cancelAll();
                }
                Timber.d("PUSH, Deleted with TAG : %s, ID: %d", tag, idDelete);

            } catch (Exception e) {
                Timber.d("PUSH, Delete: Wrong id or imModule or userRoleTarget");
            }
        } else {
            Timber.tag("!!!  Delete notif:").w("Notification manager is NULL or unpaired");
        }
    }

    /**
     * Posts the summary first and the message notification second. Both share one PendingIntent,
     * so tapping either opens the same link.
     */
    private void createNotification(String title, String body, int badgeCount, String dynamicLink, String pupilHybridMappingId, String id, String imModule, int userRoleTarget) {

        Timber.tag("!!!").i("Create notification");

        if (null != mNotificationManager && mPrefUtil.isAuthorized()) {

            // An empty or missing title and body fall back to the app name and to a string
            // formatted with the badge count.
            if (TextUtils.isEmpty(title)) {
                title = App.getInstance().getString(R.string.brivorix);
            }

            if (TextUtils.isEmpty(body)) {
                body = App.getInstance().getString(R.string.there_is_new_update, badgeCount);
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationCompatBuilder =
                    new NotificationCompat.Builder(App.getInstance(), CHANNEL_ID)
                            .setSmallIcon(getNotificationSmallIconResId())
                            .setContentTitle(title)
                            .setContentText(body)
                            .setColor(App.getInstance().getResources().getColor(R.color.bgdMain))
                            .setSound(soundUri)
                            .setAutoCancel(true)
                            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

            // Android treats intents that differ only in extras as equal. With one fixed request
            // code, FLAG_UPDATE_CURRENT would overwrite the URL of earlier notifications, so a
            // random code keeps each PendingIntent apart.
            int requestCode = new Random().nextInt();

            int pendingFlags;

            // From API level S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), requestCode, getNotificationIntent(dynamicLink, pupilHybridMappingId), pendingFlags);

            notificationCompatBuilder.setContentIntent(pendingIntent);

            // The channel must exist before anything is posted on its id; creation is skipped once
            // it exists.
            createNotificationChannelIfNotExist();
            //Setting notification to group
            notificationCompatBuilder.setGroup(GROUP_KEY_PUSH);
            //Only the group summary alerts, the grouped notifications stay silent
            notificationCompatBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);

            //Creating summary notification, without them we will see bunch of notification lines
            NotificationCompat.Builder summaryNotification =
                    new NotificationCompat.Builder(App.getInstance(), CHANNEL_ID)
                            .setSmallIcon(getNotificationSmallIconResId())
                            .setContentTitle(title)
                            .setContentText(body)
                            .setGroup(GROUP_KEY_PUSH)
                            .setAutoCancel(true)
                            .setGroupSummary(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            if (null != pendingIntent) {
                summaryNotification.setContentIntent(pendingIntent);
            }

            //Make summary notification for every new message
            mNotificationManager.notify(GROUP_NOTIFICATION_ID, summaryNotification.build());

            //Falls back to a sequential notification id if id or imModule is missing
            try {
                //we create notification use message tag and message id
                String tag = id + imModule + userRoleTarget;
                // A null id or imModule makes hashCode throw. That is always the case for pushes
                // without IMData, and the catch then posts under the next sequential id.
                int idCreate = id.hashCode() + imModule.hashCode() + userRoleTarget;

                mNotificationManager.notify(tag, idCreate, notificationCompatBuilder.build());
                Timber.d("PUSH, Created with TAG : %s and ID: %d", tag, idCreate);
            } catch (Exception e) {
                // Sequential ids carry no tag, so update and delete pushes cannot reach these
                // notifications.
                mNotificationManager.notify(NOTIFICATION_ID++, notificationCompatBuilder.build());
                Timber.d("PUSH, Created with ID: %d", NOTIFICATION_ID - 1);
            }

        } else {
            Timber.tag("!!! create notif: ").w("Notification manager is NULL or unpaired");
        }
    }

    private void updateBadge(int badgeCount) {
        // A zero count clears the launcher badge.
        if (0 == badgeCount) {
            ShortcutBadger.removeCount(App.getInstance());
        } else {
            // applyCount returns false when the launcher is not supported. The count is then
            // handed to applyNotification together with a blank notification.
            if (!ShortcutBadger.applyCount(App.getInstance(), badgeCount)) {
                NotificationCompat.Builder badgeNotificationBuilder =
                        new NotificationCompat.Builder(App.getInstance(), CHANNEL_ID)
                                .setContentTitle("")
                                .setContentText("")
                                .setSmallIcon(getNotificationSmallIconResId());
                ShortcutBadger.applyNotification(App.getInstance(), badgeNotificationBuilder.build(), badgeCount);
            }
        }
    }

    private Intent getNotificationIntent(String dynamicLink, String pupilHybridMappingId) {

        String strUrl;

        // A deep link "/#/inbox" yields the web host URL followed by "/#/inbox"; without a link
        // the root "/#/" is opened.
        if (!TextUtils.isEmpty(dynamicLink)) {
            strUrl = mAPIManager.getWebHostUrl() + dynamicLink;
        } else {
            strUrl = mAPIManager.getWebHostUrl() + "/#/";
        }

        Intent notificationIntent = new Intent(App.getInstance(), SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing SplashActivity in the task
        // instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra(SplashActivity.EXTRA_PENDING_URL, strUrl);

        if (null != pupilHybridMappingId) {

            try {
                Timber.tag("!!!!").d("pupilHybridMappingId %s", pupilHybridMappingId);
                // Any exception from the lookup is caught, so the intent is still returned, only
                // without the pupil switch URL.
                String switchPupilUrl = mPupils.queryById(null, pupilHybridMappingId).switchPupilUrl;
                Timber.tag("!!!!").d("switchPupilUrl %s", switchPupilUrl);
                notificationIntent.putExtra(MainActivity.PUPIL_SWITCH_URL, switchPupilUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return notificationIntent;
    }

    private int getNotificationSmallIconResId() {
        return R.drawable.ic_logo_white_small;
    }

    private void createNotificationChannelIfNotExist() {
        // The system fixes a channel's importance and sound once it is created, so changing these
        // settings here does not affect devices that already have the channel.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            //creating channel
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(DESCRIPTION);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            channel.setSound((RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), audioAttributes);
            channel.setShowBadge(true);
            //creating channel close
            mNotificationManager.createNotificationChannel(channel);
            Timber.i("Notification channel %s(%s)created", CHANNEL_NAME, CHANNEL_ID);
        }
    }

    public void clearNotifications(){
        if (null != mNotificationManager) {
            // Cancels every notification the app has posted, the summary included.
            mNotificationManager.cancelAll();
        }
    }
}
