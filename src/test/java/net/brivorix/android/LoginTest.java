/*
 * These tests cover sign-in from the country choice screen through the web login page to the main
 * screen. A stored or clicked locale selects the login page. The page hands authentication data to
 * the activity through its JavaScript interface, and the activity trades that data with the local
 * test server for tokens kept in preferences. The failure cases are a down server, an unknown auth
 * guid, blank data, data from another host, an unknown locale and main-frame load errors, and each
 * one leads to an info screen or to nothing being started. Every test builds a fresh activity,
 * while the preferences and the `server` come from `AppTest`.
 */
package net.brivorix.android;

import static net.brivorix.android.StartupTest.assertInfoScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void countryChoiceOpensWebLoginWithLocale() {
        Activity choose = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        // Tapping the Iceland row is what starts the login; the locale travels as the
        // `WEB_LOGIN_URL_LOCALE` extra, here "is".
        choose.findViewById(R.id.llIceland).performClick();
        // Robolectric's `getNextStartedActivity` hands back the oldest intent the activity started
        // that has not yet been read, or null if there is none.
        Intent login = shadowOf(choose).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("is", login.getStringExtra(WebLoginActivity.WEB_LOGIN_URL_LOCALE));
    }

    @Test
    public void storedLocaleSkipsCountryChoice() {
        // Once a locale is stored, setup alone forwards to the web login with that locale, so no
        // row is clicked.
        prefs().setWebLoginUrlLocale("se");
        Activity choose = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        assertEquals("se", shadowOf(choose).getNextStartedActivity().getStringExtra(WebLoginActivity.WEB_LOGIN_URL_LOCALE));
    }

    @Test
    public void webLoginStoresTokensAndOpensMainScreen() throws Exception {
        WebLoginActivity login = openLogin("se");
        assertEquals("https://login-se.example/?isimhapp=1", web(login).getLastLoadedUrl());

        loginPageSends(login, authDataPre());

        // These tests wait for the started intent wherever the server is contacted; tests that
        // make no server call read `getNextStartedActivity` at once.
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_AFTER_SETUP, main.getAction());
        PrefUtil prefs = prefs();
        assertTrue(prefs.isAuthorized());
        assertEquals("se", prefs.getWebLoginUrlLocale());
        assertEquals(server.baseUrl(), prefs.getAuthBaseUrl());
        // Both base URLs come from the server's base URL, but only the network one gets a trailing
        // slash.
        assertEquals(server.baseUrl() + "/", prefs.getNetworkBaseUrl());
        // The stored refresh token has to be one the server still accepts, not just any non-empty
        // value.
        assertTrue(server.isRefreshTokenValid(prefs.getRefreshToken()));
        assertNotEquals("", prefs.getAccessToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void authenticationUrlWithoutPathSignsIn() throws Exception {
        WebLoginActivity login = openLogin("se");
        // Cutting out the path leaves the query straight after the host, and the auth base URL
        // still comes out as the server's base URL.
        loginPageSends(login, authDataPre().replace("/Authentication/Authentication/LoginOAuth2?", "?"));
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertEquals(server.baseUrl(), prefs().getAuthBaseUrl());
    }

    @Test
    public void authServerErrorHidesProgressAndShowsSomethingWrong() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back with
        // `getAddress().getPort()`.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            // A response length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            WebLoginActivity login = openLogin("se");
            // Swapping the host in the auth data sends the token exchange to the failing server
            // instead of the working one.
            loginPageSends(login, authDataPre().replace(server.baseUrl(), "http://127.0.0.1:" + down.getAddress().getPort()));
            assertInfoScreen(waitForStarted(login), InfoScreenType.SOMETHING_WRONG);
            // The progress layout has to be hidden again once the failure screen is shown.
            assertEquals(View.GONE, login.findViewById(R.id.layout_progress).getVisibility());
        } finally {
            // A delay of 0 stops the failing server at once, even if an assertion above threw.
            down.stop(0);
        }
    }

    @Test
    public void onlyAMainFrameErrorShowsNoConnection() {
        WebLoginActivity login = openLogin("se");
        WebView view = login.findViewById(R.id.webView);
        WebViewClient client = web(login).getWebViewClient();
        // This error is for a resource outside the main frame (the second argument is false), so
        // it starts nothing.
        client.onReceivedError(view, request("https://login-se.example/logo.png", false), HOST_NOT_FOUND);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // The one-argument `request` stands for the main-frame case, and here the same error shows
        // `NO_CONNECTION`.
        client.onReceivedError(view, request(SWEDEN_HOME), HOST_NOT_FOUND);
        assertInfoScreen(shadowOf(login).getNextStartedActivity(), InfoScreenType.NO_CONNECTION);
    }

    @Test
    public void unknownAuthGuidShowsErrorThenCountryChoice() throws Exception {
        WebLoginActivity login = openLogin("se");
        // The regex swaps the guid's value, everything up to the next "&", for "unknown".
        loginPageSends(login, authDataPre().replaceFirst("authGuid=[^&]+&", "authGuid=unknown&"));

        Intent info = waitForStarted(login);
        assertInfoScreen(info, InfoScreenType.SOMETHING_WRONG);
        assertFalse(prefs().isAuthorized());
        // Confirming the error screen with `RESULT_OK` returns the user to the country choice.
        shadowOf(login).receiveResult(info, Activity.RESULT_OK, null);
        assertEquals(ChooseCountryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankAuthDataShowsSomethingWrong() throws Exception {
        WebLoginActivity login = openLogin("se");
        // Data made only of whitespace counts as bad data, and the error screen starts with no
        // wait.
        loginPageSends(login, "  ");
        assertInfoScreen(shadowOf(login).getNextStartedActivity(), InfoScreenType.SOMETHING_WRONG);
    }

    @Test
    public void authDataFromAnotherHostIsIgnored() throws Exception {
        WebLoginActivity login = openLogin("se");
        WebView view = login.findViewById(R.id.webView);
        // The page last finished on a host other than the login host, so auth data delivered
        // through the "Mobile" interface right after it is dropped.
        web(login).getWebViewClient().onPageFinished(view, "https://elsewhere.example/account/pair/GetAuthenticationData");
        js(web(login).getJavascriptInterface("Mobile"), "provideAuthData", authDataPre());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownLocaleShowsSomethingWrong() {
        // "xx" matches no known login host, so the error screen is already started while the
        // activity opens.
        assertInfoScreen(shadowOf(openLogin("xx")).getNextStartedActivity(), InfoScreenType.SOMETHING_WRONG);
    }

    @Test
    public void nonWebLinksGoToOtherApps() {
        WebLoginActivity login = openLogin("se");
        WebView view = login.findViewById(R.id.webView);
        // Returning true means the WebView does not load the mailto link itself; an `ACTION_VIEW`
        // intent hands it to another app.
        assertTrue(web(login).getWebViewClient().shouldOverrideUrlLoading(view, request("mailto:help@school.example")));
        Intent mail = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@school.example", mail.getDataString());
    }

    @Test
    public void backWalksTheLoginPageHistory() {
        WebLoginActivity login = openLogin("se");
        // With back history present, back is spent on a single `goBack` of the WebView and the
        // activity stays open.
        web(login).setCanGoBack(true);
        login.onBackPressed();
        assertEquals(1, web(login).getGoBackInvocations());
        assertFalse(login.isFinishing());
    }
}
