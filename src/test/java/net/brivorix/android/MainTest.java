package net.brivorix.android;

import static net.brivorix.android.StartupTest.assertInfoScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.webkit.WebViewClient;

import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.time.Duration;
import java.util.Map;

import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class MainTest extends AppTest {

    private MainActivity main;

    private MainActivity openMain(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main;
    }

    private WebView webView() {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof WebFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.webview);
    }

    private String ssoLink() {
        return server.baseUrl() + "/web/?ssoUser=501#/";
    }

    /** The web client's part: the SSO page finished, then its replies through IM2_android. */
    private Object webClientLoaded() {
        WebView view = webView();
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return web.getJavascriptInterface("IM2_android");
    }

    @Test
    public void signInLoadsAccountOpensWebClientAndRegistersPush() throws Exception {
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
        assertFalse(NotificationsManager.onPushReceived(main, new Bundle()));
        main.onRequestPermissionsResult(MainActivity.REQUEST_CODE_POST_NOTIFICATION_PERMISSION,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(NotificationsManager.onPushReceived(main, new Bundle()));

        // The push registration worker registered this device on the server.
        waitUntil(() -> server.registrations().size() == 1);
        Map<String, String> registration = server.registrations().values().iterator().next();
        assertEquals("device-42", registration.get("deviceIdentifier"));
        waitUntil(() -> server.registrations().containsKey(prefs().getFCMRegId()));
        assertEquals(prefs().getFCMToken(), registration.get("deviceToken"));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndSignInRetried() throws Exception {
        server.setAccessTokenLifetime(Duration.ZERO);
        Intent intent = signIn();
        String oldAccess = prefs().getAccessToken();
        String oldRefresh = prefs().getRefreshToken();
        server.setAccessTokenLifetime(Duration.ofHours(1));

        openMain(intent);
        assertEquals(ssoLink(), shadowOf(webView()).getLastLoadedUrl());
        assertNotEquals(oldAccess, prefs().getAccessToken());
        assertFalse(server.isRefreshTokenValid(oldRefresh));
        assertTrue(server.isRefreshTokenValid(prefs().getRefreshToken()));
    }

    @Test
    public void rejectedRefreshShowsSomethingWrongWhoseRetrySignsInAgain() throws Exception {
        Intent intent = signIn();
        PrefUtil prefs = prefs();
        String access = prefs.getAccessToken();
        prefs.setAccessToken("expired");
        prefs.setRefreshToken("revoked");
        openMain(intent);
        Intent info = waitForStarted(main);
        assertInfoScreen(info, InfoScreenType.SOMETHING_WRONG);

        prefs.setAccessToken(access);
        shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
        assertEquals(ssoLink(), shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void serverDownShowsNoConnectionWhoseCloseSignsOut() throws Exception {
        Intent intent = signIn();
        server.stop();
        openMain(intent);
        Intent info = waitForStarted(main);
        assertInfoScreen(info, InfoScreenType.NO_CONNECTION);

        shadowOf(main).receiveResult(info, InfoScreenActivity.CODE_CLOSE, null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(prefs().isAuthorized());
        assertEquals("", prefs().getAccessToken());
    }

    private static final String ACCOUNT_JSON = "{\"currentUser\":{\"id\":\"UR501\",\"hybridMappingId\":\"H501\",\"name\":\"Anna Lind\"},"
            + "\"urls\":{\"pushNotificationSettings\":\"/#/preferences/pushNotifications\"},\"pupils\":["
            + "{\"id\":\"UR601\",\"hybridMappingId\":\"H601\",\"name\":\"Elsa Lind\",\"hasNotifications\":true,"
            + "\"switchPupilUrl\":\"https://web.example/#/switch/UR601\",\"selected\":true},"
            + "{\"id\":\"UR602\",\"hybridMappingId\":\"H602\",\"name\":\"Oskar Johan Lind\",\"initials\":\"OL\","
            + "\"switchPupilUrl\":\"https://web.example/#/switch/UR602\",\"selected\":false},"
            + "{\"id\":\"UR603\",\"name\":\"\",\"selected\":false}]}";
    private static final String LANGUAGES_JSON = "{\"languageOptions\":["
            + "{\"cultureCode\":\"sv-SE\",\"key\":\"1\",\"value\":\"Svenska\",\"selected\":true},"
            + "{\"cultureCode\":\"en\",\"key\":\"3\",\"value\":\"English\",\"selected\":false}]}";

    private Object signedInWebClient() throws Exception {
        openMain(signIn());
        Object page = webClientLoaded();
        js(page, "account", ACCOUNT_JSON);
        waitUntil(() -> main.findViewById(R.id.pupils_panel).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void webClientRepliesUpdateToolbarPanelBadgesAndLanguages() throws Exception {
        Object page = signedInWebClient();
        assertTrue(prefs().isLoggedInWebView());
        assertEquals("Elsa Lind", ((TextView) main.findViewById(R.id.tv_pupil_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_arrow).getVisibility());

        js(page, "activeTileInfo", "{\"codeName\":\"messages\",\"color\":\"1A2B3C\",\"title\":\"Messages\"}");
        waitUntil(() -> main.findViewById(R.id.title).getVisibility() == View.VISIBLE);
        assertEquals(0xFF1A2B3C, ((ColorDrawable) main.findViewById(R.id.toolbar_panel).getBackground()).getColor());
        assertEquals("Messages", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.go_to_settings).getVisibility());

        js(page, "pupilNewCounts", "[{\"pupilIM2Id\":\"UR601\",\"count\":3},{\"pupilSourceId\":\"H602\",\"count\":5}]");
        waitUntil(() -> main.findViewById(R.id.tv_notifications_count).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_notifications_count)).getText().toString());

        TextView messages = main.findViewById(R.id.action_messages_count);
        js(page, "messagesCount", "12");
        waitUntil(() -> messages.getVisibility() == View.VISIBLE);
        assertEquals("12", messages.getText().toString());
        js(page, "messagesCount", "0");
        waitUntil(() -> messages.getVisibility() == View.INVISIBLE);

        js(page, "languages", LANGUAGES_JSON);
        waitUntil(() -> "sv-SE".equals(prefs().getCurrentCulture()));
        assertEquals("Svenska", main.getPresenter().getLanguageDAO().getLanguageNameByCode("sv-SE"));
    }

    @Test
    public void sessionEndSignsInAgainAndBackNavigatesHome() throws Exception {
        Object page = signedInWebClient();
        WebView view = webView();
        view.loadUrl("https://web.example/#/calendar");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:$.publish('notificationMobileApp/NavigateHome');", shadowOf(view).getLastLoadedUrl());

        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.content);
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

        assertTrue(client.shouldOverrideUrlLoading(view, request("https://news.example/article")));
        assertEquals("https://news.example/article", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(view, request(server.baseUrl() + "/web/#/calendar")));

        main.findViewById(R.id.action_messages).performClick();
        assertEquals("http://127.0.0.1/#/message", shadowOf(view).getLastLoadedUrl());
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
