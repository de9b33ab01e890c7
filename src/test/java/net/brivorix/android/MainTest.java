/*
 * These tests cover the main screen after sign-in. `signIn` returns the intent that `openMain`
 * starts, and the activity then loads the SSO link into its WebView. The web client replies
 * through JavaScript interface calls, sent here with `js(page, name, json)`, and these drive the
 * toolbar, badges, pupil panel, languages, session end and printing. Further tests cover token
 * refresh, the info screens shown on failure and what their results lead to, notification links
 * with a pending URL and a pupil switch, downloads, the file chooser's camera permission, and push
 * registration through a WorkManager worker against the test server. The UI and the workers often
 * update off the calling thread, so most checks poll with `waitUntil`.
 */
package net.brivorix.android;

import static net.brivorix.android.StartupTest.assertInfoScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.QueuedWork;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Pair;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import android.webkit.WebViewClient;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.setting.SettingActivity;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.work.PushRegistrationWorker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The `PrintService` shadow stands in for `PrintManager` in every test of this class, so print
 * calls are recorded instead of reaching the framework.
 */
@Config(shadows = MainTest.PrintService.class)
public class MainTest extends AppTest {

    @Test
    public void signInLoadsAccountOpensWebClientAndRegistersPush() throws Exception {
        // The user name, ids and parent flag checked below all come from the server's account
        // reply stored during sign-in.
        openMain(signIn());
        WebView view = webView();
        PrefUtil prefs = prefs();
        assertEquals(ssoLink(), shadowOf(view).getLastLoadedUrl());
        assertEquals("Anna Lind", prefs.getUserName());
        assertEquals(501, prefs.getUserId());
        assertEquals("H501", prefs.getUserHybridId());
        assertTrue(prefs.isParentUser());
        assertEquals(ssoLink(), prefs.getSsoLink());
        assertTrue(App.getInstance().isSomeoneLogged());

        // Notification permission asked, then granted: the push handler is registered.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Before the permission result arrives, `onPushReceived` returns false, meaning no push
        // handler is registered yet; after the grant it returns true.
        assertFalse(NotificationsManager.onPushReceived(main, new Bundle()));
        main.onRequestPermissionsResult(MainActivity.REQUEST_CODE_POST_NOTIFICATION_PERMISSION,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(NotificationsManager.onPushReceived(main, new Bundle()));

        // The push registration worker registered this device on the server.
        waitUntil(() -> server.registrations().size() == 1);
        // With a single registration, the first value in the map is that device's request fields.
        Map<String, String> registration = server.registrations().values().iterator().next();
        assertEquals("device-42", registration.get("deviceIdentifier"));
        // The worker stores the id, then the token it registered.
        waitUntil(() -> server.registrations().containsKey(prefs().getFCMRegId())
                && registration.get("deviceToken").equals(prefs().getFCMToken()));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndSignInRetried() throws Exception {
        // A zero lifetime makes the access token issued by `signIn` expired from the start.
        server.setAccessTokenLifetime(Duration.ZERO);
        Intent intent = signIn();
        String oldAccess = prefs().getAccessToken();
        String oldRefresh = prefs().getRefreshToken();
        // The lifetime goes back to an hour before the main screen opens, so that the refreshed
        // token stays valid during the checks.
        server.setAccessTokenLifetime(Duration.ofHours(1));

        openMain(intent);
        assertEquals(ssoLink(), shadowOf(webView()).getLastLoadedUrl());
        assertNotEquals(oldAccess, prefs().getAccessToken());
        // The refresh rotates tokens: the old refresh token is rejected afterwards and only the
        // new one is accepted.
        assertFalse(server.isRefreshTokenValid(oldRefresh));
        assertTrue(server.isRefreshTokenValid(prefs().getRefreshToken()));
    }

    @Test
    public void rejectedRefreshShowsSomethingWrongWhoseRetrySignsInAgain() throws Exception {
        Intent intent = signIn();
        PrefUtil prefs = prefs();
        String access = prefs.getAccessToken();
        // Both tokens are replaced with values the server refuses, so the refresh fails and the
        // error screen appears.
        prefs.setAccessToken("expired");
        prefs.setRefreshToken("revoked");
        openMain(intent);
        Intent info = waitForStarted(main);
        assertInfoScreen(info, InfoScreenType.SOMETHING_WRONG);

        // A valid access token is put back before confirming, so that the retry triggered by
        // `RESULT_OK` can load the SSO link.
        prefs.setAccessToken(access);
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
        assertEquals(ssoLink(), shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void serverDownShowsNoConnectionWhoseCloseSignsOut() throws Exception {
        Intent intent = signIn();
        // With the server stopped, opening the screen ends on `NO_CONNECTION` rather than
        // `SOMETHING_WRONG`.
        server.stop();
        openMain(intent);
        Intent info = waitForStarted(main);
        assertInfoScreen(info, InfoScreenType.NO_CONNECTION);

        // Closing that screen with `CODE_CLOSE` signs out: the web login opens, the user is no
        // longer authorized and the access token is emptied.
        shadowOf(main).receiveResult(info, InfoScreenActivity.CODE_CLOSE, null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(prefs().isAuthorized());
        assertEquals("", prefs().getAccessToken());
    }

    @Test
    public void webClientRepliesUpdateToolbarPanelBadgesAndLanguages() throws Exception {
        // The returned object is the page's JavaScript interface, and the `js` calls below go to
        // it.
        Object page = signedInWebClient();
        assertTrue(prefs().isLoggedInWebView());
        assertFalse(DeviceWebView.contentsDebugging);
        assertEquals("Elsa Lind", ((TextView) main.findViewById(R.id.tv_pupil_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_arrow).getVisibility());

        // The color arrives without alpha and is shown opaque: "1A2B3C" becomes `0xFF1A2B3C` on
        // the toolbar panel.
        js(page, "activeTileInfo", "{\"codeName\":\"messages\",\"color\":\"1A2B3C\",\"title\":\"Messages\"}");
        waitUntil(() -> main.findViewById(R.id.title).getVisibility() == View.VISIBLE);
        assertEquals(0xFF1A2B3C, ((ColorDrawable) main.findViewById(R.id.toolbar_panel).getBackground()).getColor());
        assertEquals("Messages", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // While a tile is active, the back button replaces the settings button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.go_to_settings).getVisibility());

        // Counts can name a pupil either by `pupilIM2Id` or by `pupilSourceId`; the badge checked
        // below shows 3, the count given for UR601.
        js(page, "pupilNewCounts", "[{\"pupilIM2Id\":\"UR601\",\"count\":3},{\"pupilSourceId\":\"H602\",\"count\":5}]");
        waitUntil(() -> main.findViewById(R.id.tv_notifications_count).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_notifications_count)).getText().toString());

        TextView messages = main.findViewById(R.id.action_messages_count);
        js(page, "messagesCount", "12");
        waitUntil(() -> messages.getVisibility() == View.VISIBLE);
        assertEquals("12", messages.getText().toString());
        js(page, "messagesCount", "0");
        // A count of 0 makes the badge `INVISIBLE`, not `GONE`.
        waitUntil(() -> messages.getVisibility() == View.INVISIBLE);

        // The language list sets the current culture to sv-SE and fills the language DAO used for
        // display names.
        js(page, "languages", LANGUAGES_JSON);
        waitUntil(() -> "sv-SE".equals(prefs().getCurrentCulture()));
        assertEquals("Svenska", main.getPresenter().getLanguageDAO().getLanguageNameByCode("sv-SE"));

        // A chosen culture that the web client no longer lists is not sent, and the page still finishes.
        prefs().setNeedUpdateLanguage(true);
        js(page, "languages", "{\"languageOptions\":[{\"cultureCode\":\"is-IS\",\"key\":\"7\",\"value\":\"Íslenska\"}]}");
        // Idling the main looper runs whatever the languages reply posted before the page-finished
        // callback below is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView view = webView();
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://web.example/#/");
        assertTrue(prefs().isNeedUpdateLanguage());
    }

    @Test
    public void sessionEndSignsInAgainAndBackNavigatesHome() throws Exception {
        Object page = signedInWebClient();
        WebView view = webView();
        view.loadUrl("https://web.example/#/calendar");
        // Back on a page other than home is handled by the activity (returns true), which
        // publishes the web client's navigate-home event through a javascript URL instead of
        // leaving.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:$.publish('notificationMobileApp/NavigateHome');", shadowOf(view).getLastLoadedUrl());

        // The content fragment is kept here so that its replacement after the session end can be
        // detected by reference.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Ending the session builds a new content fragment, and its WebView loads the SSO link
        // again.
        js(page, "sessionEnded", "true");
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != before);
        assertEquals(ssoLink(), shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void linksOutsideTheWebDomainOpenInBrowser() throws Exception {
        openMain(signIn());
        WebView view = webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Before the web login the scheme and host of the first page are recorded as the web host.
        assertFalse(client.shouldOverrideUrlLoading(view, request(server.baseUrl() + "/web/#/")));
        assertEquals("http://127.0.0.1", prefs().getWebHostUrl());
        client.onPageFinished(view, ssoLink());

        // A host outside the web host is overridden and opened through an intent carrying that
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://news.example/article")));
        assertEquals("https://news.example/article", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(view, request(server.baseUrl() + "/web/#/calendar")));

        main.findViewById(R.id.action_messages).performClick();
        assertEquals("http://127.0.0.1/#/message", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pupilsPanelListsNamedPupilsWithAvatarsAndSwitchesPupil() throws Exception {
        Object page = signedInWebClient();
        js(page, "pupilNewCounts", "[{\"pupilIM2Id\":\"UR601\",\"count\":3},{\"pupilSourceId\":\"H602\",\"count\":4}]");
        // Avatars load even before the web host has a session cookie.
        CookieManager.getInstance().removeAllCookies(null);
        // Tapping the panel opens the pupil list.
        main.findViewById(R.id.pupils_panel).performClick();
        RecyclerView list = main.findViewById(R.id.pupils_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        waitUntil(() -> list.getChildCount() == 2);
        View elsa = list.getChildAt(0);
        View oskar = list.getChildAt(1);
        // Given names and surname sit on separate lines, and the initials take the first given
        // name and the surname: "Oskar Johan Lind" gives "OL".
        assertEquals("Elsa\nLind", text(elsa, R.id.tv_name));
        assertEquals("EL", text(elsa, R.id.tv_initials));
        // Only the currently selected pupil gets the selection border.
        assertEquals(View.VISIBLE, elsa.findViewById(R.id.iv_selectedBorder).getVisibility());
        assertEquals("3", text(elsa, R.id.tv_new_count));
        assertEquals("Oskar Johan\nLind", text(oskar, R.id.tv_name));
        assertEquals("OL", text(oskar, R.id.tv_initials));
        assertEquals(View.GONE, oskar.findViewById(R.id.iv_selectedBorder).getVisibility());
        assertEquals("4", text(oskar, R.id.tv_new_count));

        // Elsa's avatar by id, through the avatar API and its cache; Oskar's by URL, through Picasso.
        waitUntil(() -> ((ImageView) elsa.findViewById(R.id.iv_avatar)).getDrawable() != null);
        // An avatar fetched by id is written to the cache directory as "9002.png".
        assertTrue(new File(main.getCacheDir(), "9002.png").exists());
        waitUntil(() -> ((ImageView) oskar.findViewById(R.id.iv_avatar)).getDrawable() != null);

        // Choosing another pupil loads the switch route with that pupil's id, disables the panel
        // until the switch is done, and hides the list.
        oskar.performClick();
        assertEquals("https://web.example/#/switch/UR602", shadowOf(webView()).getLastLoadedUrl());
        assertFalse(main.findViewById(R.id.pupils_panel).isEnabled());
        assertEquals(View.GONE, list.getVisibility());
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void setupSuccessfulShowsOncePerUserAndOpensPushSettings() throws Exception {
        Object page = signedInWebClient();
        js(page, "languages", LANGUAGES_JSON);
        // The languages reply, arriving after the account, completes setup and shows the
        // `SETUP_SUCCESSFUL` screen.
        Intent info = waitForStarted(main);
        assertInfoScreen(info, InfoScreenType.SETUP_SUCCESSFUL);

        // Confirming the screen opens the settings, tagged with `ACTION_AFTER_SETUP`.
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_AFTER_SETUP, settings.getAction());

        main.getIntent().setAction(MainActivity.ACTION_AFTER_SETUP);
        // A second call for the same user starts nothing, even though the intent carries the
        // after-setup action.
        main.showSetupSuccessful();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // A second user on this device sees it too, and both are still known after a restart.
        server.signInAs(701);
        // A different user signs in on the same device, and the setup screen shows again for that
        // user.
        openMain(signIn());
        page = webClientLoaded();
        js(page, "account", "{\"currentUser\":{\"id\":\"UR701\"},\"pupils\":[]}");
        js(page, "languages", LANGUAGES_JSON);
        assertInfoScreen(waitForStarted(main), InfoScreenType.SETUP_SUCCESSFUL);
        // `QueuedWork.waitToFinish` flushes pending `SharedPreferences.apply` writes, so the XML
        // file read next is current.
        QueuedWork.waitToFinish();
        String stored = new String(Files.readAllBytes(new File(main.getDataDir(), "shared_prefs/net.brivorix.android_preferences.xml").toPath()));
        // Both user ids have to survive in the stored preferences, not just the latest one.
        assertTrue(stored.contains("<string>501</string>") && stored.contains("<string>701</string>"));
    }

    @Test
    public void notificationLinkLoadsPendingUrlAfterSwitchingPupil() throws Exception {
        // A notification link carries two URLs: the route to open and the pupil switch that must
        // come first.
        Intent intent = signIn()
                .putExtra(MainActivity.EXTRA_PENDING_URL, "https://web.example/#/message/7")
                .putExtra(MainActivity.PUPIL_SWITCH_URL, "https://web.example/#/switch/UR602");
        openMain(intent);
        WebView view = webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, ssoLink());
        // On this first sign-in the switch is loaded only after the SSO link has finished twice.
        client.onPageFinished(view, ssoLink());
        assertEquals("https://web.example/#/switch/UR602", page(view));
        // Once the home page finishes after the switch, the pending URL is loaded.
        client.onPageFinished(view, "https://web.example/#/");
        assertEquals("https://web.example/#/message/7", page(view));

        js(shadowOf(view).getJavascriptInterface("IM2_android"), "account", ACCOUNT_JSON);
        // The account reply that follows leads back to the switch route for UR602.
        waitUntil(() -> "https://web.example/#/switch/UR602".equals(page(view)));

        // A later tap while the app is open: only the pending URL when the pupil is already selected.
        controller.newIntent(new Intent().putExtra(MainActivity.EXTRA_PENDING_URL, "https://web.example/#/calendar")
                .putExtra(MainActivity.PUPIL_SWITCH_URL, "https://web.example/#/switch/UR601"));
        // UR601 is already the selected pupil, so only the pending URL is loaded and the switch is
        // skipped.
        assertEquals("https://web.example/#/calendar", page(view));
    }

    @Test
    public void notificationLinkOnALaterStartSwitchesPupilBeforePendingUrl() throws Exception {
        openMain(signIn());
        webClientLoaded();
        openMain(new Intent(App.getInstance(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_PENDING_URL, "https://web.example/#/message/7")
                .putExtra(MainActivity.PUPIL_SWITCH_URL, "https://web.example/#/switch/UR602"));
        WebView view = webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // On a later start a single finished SSO page is enough to load the switch.
        client.onPageFinished(view, ssoLink());
        assertEquals("https://web.example/#/switch/UR602", page(view));
        client.onPageFinished(view, "https://web.example/#/");
        assertEquals("https://web.example/#/message/7", page(view));
    }

    @Test
    public void notificationLinkForAUserWithNoSelectedPupilCompletesTheAccount() throws Exception {
        server.signInAs(701);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openMain(signIn().putExtra(MainActivity.EXTRA_PENDING_URL, "https://web.example/#/message/7")
                .putExtra(MainActivity.PUPIL_SWITCH_URL, "https://web.example/#/switch/UR602"));
        Object page = webClientLoaded();
        // This account has no pupils, so no pupil is selected and there is no switch to wait for.
        js(page, "account", "{\"currentUser\":{\"id\":\"UR701\"},\"pupils\":[]}");
        waitUntil(() -> main.findViewById(R.id.action_notifications).getVisibility() == View.VISIBLE);
        // The setup screen waits for the languages as well.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        js(page, "languages", LANGUAGES_JSON);
        assertInfoScreen(waitForStarted(main), InfoScreenType.SETUP_SUCCESSFUL);
    }

    @Test
    public void downloadFilePrintsThePageAsAnAppJob() throws Exception {
        Object page = signedInWebClient();
        js(page, "downloadFile", "https://web.example/print/1");
        js(page, "downloadFile", "\"https://web.example/print/7\"");
        // The progress view is the second child of the content view's parent.
        View progress = ((ViewGroup) main.findViewById(R.id.content).getParent()).getChildAt(1);
        waitUntil(() -> progress.getVisibility() == View.VISIBLE);
        // The print WebView sits in a private field, so it is read through reflection.
        Field field = MainActivity.class.getDeclaredField("mWebViewForPrint");
        field.setAccessible(true);
        WebView printView = (WebView) field.get(main);
        assertEquals("https://web.example/print/7", shadowOf(printView).getLastLoadedUrl());

        // When the print page finishes loading, it is printed under the job name checked below and
        // the progress view is hidden.
        shadowOf(printView).getWebViewClient().onPageFinished(printView, "https://web.example/print/7");
        assertEquals(Collections.singletonList("Brivorix print Job"), PrintService.jobs);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** The device's print service: records the jobs it is given. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static, because Robolectric creates the shadow instances itself and the test reads the
         * names through the class.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            // No print job object is returned; only the job name is checked.
            return null;
        }
    }

    @Test
    public void downloadsAreEnqueuedWithCookieAndDecodedName() throws Exception {
        openMain(signIn());
        WebView view = webView();
        // The cookie set for this URL has to travel as a "cookie" header on the download request.
        CookieManager.getInstance().setCookie("https://web.example/files/report.pdf", "session=abc");
        // The RFC 5987 name is percent-decoded and the doubled dot collapsed: "Report%20card..pdf"
        // becomes "Report card.pdf".
        shadowOf(view).getDownloadListener().onDownloadStart("https://web.example/files/report.pdf", "agent",
                "attachment; filename*=UTF-8''Report%20card..pdf", "application/pdf", 100);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("Report card.pdf", shadowOf(request).getTitle().toString());
        assertEquals("https://web.example/files/report.pdf", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("cookie", "session=abc")));

        // With an empty content disposition, the file is still queued under its URL and is not
        // loaded into the WebView.
        shadowOf(view).getDownloadListener().onDownloadStart("https://web.example/files/blob", "agent", "", "application/octet-stream", 1);
        assertEquals("https://web.example/files/blob", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
        assertFalse(loads(view).contains("https://web.example/files/blob"));

        // The image context menu downloads the image as a .jpg.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://web.example/img/Class%20photo.png?w=2"));
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        main.getSupportFragmentManager().findFragmentById(R.id.content).onCreateContextMenu(menu, view, null);
        ((MenuItemImpl) menu.findItem(1)).invoke();
        assertEquals("Class photo.png.jpg", shadowOf(shadowOf(downloads).getRequest(2)).getTitle().toString());
    }

    @Test
    public void fileChooserAsksCameraAccessThenReturnsTheChosenFile() throws Exception {
        // Granting notifications beforehand leaves camera access as the only permission flow in
        // this test.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openMain(signIn());
        WebView view = webView();
        Uri[][] chosen = new Uri[1][];
        // The callback records the URIs the chooser returns, and `chosen[0]` is checked at the
        // end.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> chosen[0] = value, null);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertInfoScreen(info, InfoScreenType.ACCESS_CAMERA);

        // Confirming the camera info screen leads to the system permission request for `CAMERA`.
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // Only after the grant does the file chooser intent start.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // The data URI of the chooser result is passed to the page's callback.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/12")));
        assertEquals("content://media/external/images/12", chosen[0][0].toString());
    }

    @Test
    public void onlyAMainFrameErrorShowsNoWebConnection() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openMain(signIn());
        WebView view = webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A resource error outside the main frame starts nothing.
        client.onReceivedError(view, request("https://web.example/img/logo.png", false), HOST_NOT_FOUND);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        client.onReceivedError(view, request(ssoLink()), HOST_NOT_FOUND);
        // Here a main-frame error shows `NO_WEB_CONNECTION`, the main screen's own variant.
        assertInfoScreen(shadowOf(main).getNextStartedActivity(), InfoScreenType.NO_WEB_CONNECTION);
    }

    /**
     * Enqueues one run of the push registration worker, polls until WorkManager reports a finished
     * state, then returns that state, such as `SUCCEEDED` or `FAILED`.
     */
    private static WorkInfo.State runPushRegistration() throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PushRegistrationWorker.class).build();
        WorkManager work = WorkManager.getInstance(App.getInstance());
        work.enqueue(request);
        waitUntil(() -> getUnchecked(work, request).getState().isFinished());
        return getUnchecked(work, request).getState();
    }

    /**
     * Wraps the checked exceptions of `Future.get` in an `AssertionError`, so that the call can be
     * used inside `waitUntil` lambdas.
     */
    private static WorkInfo getUnchecked(WorkManager work, OneTimeWorkRequest request) {
        try {
            return work.getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushRegistrationFailsWithToastThenRegistersOnceAndAgainOnNewToken() throws Exception {
        // With push registration closed on the server, the attempt made during sign-in ends in the
        // `msg_err_push_reg` toast and registers nothing.
        server.setPushRegistrationOpen(false);
        signedInWebClient();
        waitUntil(() -> main.getString(R.string.msg_err_push_reg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.registrations().isEmpty());

        server.setPushRegistrationOpen(true);
        assertEquals(WorkInfo.State.SUCCEEDED, runPushRegistration());
        // A second successful run registers nothing new, so the count stays at 1.
        assertEquals(WorkInfo.State.SUCCEEDED, runPushRegistration());
        assertEquals(1, server.registrations().size());

        // Deleting the Firebase instance id forces a new token, which the next run registers as a
        // second entry.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        assertEquals(WorkInfo.State.SUCCEEDED, runPushRegistration());
        assertEquals(2, server.registrations().size());

        // A device registration that failed is sent again on the next run.
        server.setDeviceRegistrationOpen(false);
        FirebaseInstanceId.getInstance().deleteInstanceId();
        // With device registration closed, the run ends `FAILED`, and reopening it lets the next
        // run send the registration again.
        assertEquals(WorkInfo.State.FAILED, runPushRegistration());
        server.setDeviceRegistrationOpen(true);
        assertEquals(WorkInfo.State.SUCCEEDED, runPushRegistration());
        String id = prefs().getFCMRegId();
        // The stored FCM registration id is the server's key, and also the `registrationId` value
        // in that registration.
        assertEquals(id, server.registrations().get(id).get("registrationId"));
    }

    @Test
    public void pupilUserGetsTheNotificationsActionAndItsOwnCount() throws Exception {
        server.signInAs(701);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openMain(signIn());
        Object page = webClientLoaded();
        js(page, "account", "{\"currentUser\":{\"id\":\"UR701\",\"name\":\"Maja Berg\"},\"pupils\":[]}");
        waitUntil(() -> main.findViewById(R.id.action_notifications).getVisibility() == View.VISIBLE);
        // A pupil account is not a parent user, so the pupils panel is hidden.
        assertFalse(prefs().isParentUser());
        assertEquals(View.GONE, main.findViewById(R.id.pupils_panel).getVisibility());

        // The count for the user's own id appears on the notifications action badge.
        js(page, "pupilNewCounts", "[{\"pupilIM2Id\":\"UR701\",\"count\":2}]");
        waitUntil(() -> main.findViewById(R.id.action_notifications_count).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) main.findViewById(R.id.action_notifications_count)).getText().toString());
    }
}
