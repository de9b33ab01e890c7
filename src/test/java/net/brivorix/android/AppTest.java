/*
 * Base of the Robolectric tests, which run the whole app against a stub HTTP server. startServer
 * points NetworkAPIManager's release host at the server and runs the androidx start-up provider
 * before each test. resetApp drains the main looper and nulls statics after it. The helpers play
 * the outside parties: signIn drives WebLoginActivity through its Mobile bridge to the intent for
 * MainActivity. signedInWebClient then opens MainActivity, plays the SSO page load and sends an
 * account through IM2_android until the pupil panel shows. Most waiting helpers rely on waitUntil,
 * which pumps the main looper until a condition holds.
 */
package net.brivorix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

/**
 * Runs each test against a fresh server replacement on this machine, and clears the statics that
 * outlive a test in Robolectric's sandbox (the app component, the DB helper, Timber's trees).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceWebView.class)
public abstract class AppTest {

    static {
        // As on a device, so that Retrofit delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Replaced in startServer for every test. Subclasses use it to build URLs on the stub server.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // When the stubs.port system property holds a number, it fixes the port. Otherwise
        // Integer.getInteger returns the default, 0.
        server = StubServer.start(Integer.getInteger("stubs.port", 0));
        // Overwritten before the start-up provider runs, so app code that reads the static host
        // afterwards gets this test's server URL.
        NetworkAPIManager.RELEASE_NETWORK_HOST_URL = server.baseUrl();
        // The device's part: a real device has an Android id.
        Settings.Secure.putString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // The host's part: it runs the start-up provider from the manifest, as Robolectric does not.
        ShadowApplication.setProcessName(App.getInstance().getApplicationInfo().processName);
        // The process name is set just before this, so start-up code that compares it with the
        // manifest's process sees the main process.
        Robolectric.setupContentProvider(InitializationProvider.class, "net.brivorix.android.androidx-startup");
    }

    @After
    public void resetApp() throws Exception {
        // Runs what is still posted, such as ButterKnife re-enabling clicks, before the looper is reset.
        shadowOf(Looper.getMainLooper()).idle();
        // The server is stopped only after the looper idle above has run what was still posted.
        server.stop();
        // These three statics hold objects created during this test. Nulling them keeps the next
        // test in the same sandbox from being handed this test's instances.
        clearStatic(App.class, "appComponent");
        clearStatic(ImNotificationManager.class, "mInstance");
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        // releaseHelper drops ORMLite's shared database helper. uprootAll removes the Timber trees
        // planted during this test's start-up, so the next test's trees are not added to them.
        OpenHelperManager.releaseHelper();
        Timber.uprootAll();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds fields, private ones included, declared by exactly this class,
        // and setAccessible allows the write. set(null, null) needs a static, non-primitive field.
        // A wrong name throws NoSuchFieldException out of resetApp.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static final String SWEDEN_HOME = "https://login-se.example/#/";
    protected static final String SWEDEN_AUTH_DATA = "https://login-se.example/account/pair/GetAuthenticationData";

    /**
     * setup drives the activity through create, start and resume, so its WebView and WebViewClient
     * exist when the helpers below reach them.
     */
    protected static WebLoginActivity openLogin(String locale) {
        Intent intent = new Intent(App.getInstance(), WebLoginActivity.class).putExtra(WebLoginActivity.WEB_LOGIN_URL_LOCALE, locale);
        return Robolectric.buildActivity(WebLoginActivity.class, intent).setup().get();
    }

    protected static ShadowWebView web(Activity login) {
        // shadowOf returns the WebView's shadow, which is the DeviceWebView registered in @Config.
        // Through it callers reach the installed client and the JavaScript interfaces.
        return shadowOf((WebView) login.findViewById(R.id.webView));
    }

    /** The login page's part: home page finished, then the auth data page, whose <pre> goes to Mobile. */
    protected static void loginPageSends(WebLoginActivity login, String preInnerHtml) {
        WebView view = login.findViewById(R.id.webView);
        WebViewClient client = web(login).getWebViewClient();
        client.onPageFinished(view, SWEDEN_HOME);
        client.onPageFinished(view, SWEDEN_AUTH_DATA);
        // The object registered under the name Mobile is called directly through reflection, so
        // the app's bridge code runs without any script.
        js(web(login).getJavascriptInterface("Mobile"), "provideAuthData", preInnerHtml);
    }

    protected String authDataPre() throws IOException {
        // The pre text is fetched from the stub server over real HTTP, so it is the same text the
        // server serves the login page.
        try (InputStream in = new URL(server.baseUrl() + "/account/pair/GetAuthenticationData").openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The + 5 skips the five characters of the opening tag. For "a<pre>xy</pre>" the start
            // is 1 + 5 = 6 and the end is 8, which gives "xy". A page without the tags makes
            // substring throw.
            return page.substring(page.indexOf("<pre>") + 5, page.indexOf("</pre>"));
        }
    }

    /** Signs in through the web login as a user would and returns the intent for the main screen. */
    protected Intent signIn() throws IOException {
        WebLoginActivity login = openLogin("se");
        loginPageSends(login, authDataPre());
        // Returns the intent the login activity starts after receiving the auth data.
        // signedInWebClient passes it to openMain.
        return waitForStarted(login);
    }

    /** Calls a method of a JavaScript interface as the page's script would. */
    protected static Object js(Object jsInterface, String method, String... args) {
        // getMethods lists public methods, inherited ones included. The first one matching both
        // the name and the argument count is invoked, so overloads with the same count are not
        // told apart, and every argument is passed as a String.
        for (Method m : jsInterface.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    // Needed when the interface's class is not public: reflection cannot otherwise
                    // call its public methods from this package.
                    m.setAccessible(true);
                    return m.invoke(jsInterface, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure becomes a test failure. That includes an exception
                    // thrown inside the called method, which arrives wrapped as
                    // InvocationTargetException.
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("No method " + method);
    }

    /**
     * Both are set by openMain and read by webView and signedInWebClient. They stay null until
     * openMain runs.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    protected MainActivity openMain(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        return main;
    }

    protected WebView webView() {
        // Waits for both the WebFragment in the content container and its view, because the
        // fragment can be in place before its view has been created.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof WebFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.webview);
    }

    protected String ssoLink() {
        return server.baseUrl() + "/web/?ssoUser=501#/";
    }

    /** The web client's part: the SSO page finished, then its replies through IM2_android. */
    protected Object webClientLoaded() {
        WebView view = webView();
        ShadowWebView web = shadowOf(view);
        // Plays a real load in order: the navigation is offered to shouldOverrideUrlLoading as a
        // main-frame request, a session cookie is set for the local host, and then the page is
        // reported finished.
        web.getWebViewClient().shouldOverrideUrlLoading(view, request(ssoLink()));
        CookieManager.getInstance().setCookie("http://127.0.0.1", "session=web-client");
        web.getWebViewClient().onPageFinished(view, ssoLink());
        return web.getJavascriptInterface("IM2_android");
    }

    /**
     * signedInWebClient replaces the AVATAR_URL token with an avatar path on the stub server. The
     * three pupils cover a selected one with notifications, one with initials and an avatar, and
     * one with an empty name and no mapping id.
     */
    protected static final String ACCOUNT_JSON = "{\"currentUser\":{\"id\":\"UR501\",\"hybridMappingId\":\"H501\",\"name\":\"Anna Lind\"},"
            + "\"urls\":{\"pushNotificationSettings\":\"/#/preferences/pushNotifications\"},\"pupils\":["
            + "{\"id\":\"UR601\",\"hybridMappingId\":\"H601\",\"name\":\"Elsa Lind\",\"hasNotifications\":true,"
            + "\"switchPupilUrl\":\"https://web.example/#/switch/UR601\",\"selected\":true},"
            + "{\"id\":\"UR602\",\"hybridMappingId\":\"H602\",\"name\":\"Oskar Johan Lind\",\"initials\":\"OL\","
            + "\"hasAvatar\":true,\"avatarUrl\":\"AVATAR_URL\","
            + "\"switchPupilUrl\":\"https://web.example/#/switch/UR602\",\"selected\":false},"
            + "{\"id\":\"UR603\",\"name\":\"\",\"selected\":false}]}";
    /**
     * Two language options, the first one selected, each with a culture code, a key and a display
     * value.
     */
    protected static final String LANGUAGES_JSON = "{\"languageOptions\":["
            + "{\"cultureCode\":\"sv-SE\",\"key\":\"1\",\"value\":\"Svenska\",\"selected\":true},"
            + "{\"cultureCode\":\"en\",\"key\":\"3\",\"value\":\"English\",\"selected\":false}]}";

    protected Object signedInWebClient() throws Exception {
        return signedInWebClient(signIn());
    }

    /** Every URL and script that the WebView was asked to load. */
    protected static List<String> loads(WebView view) {
        // Shadow.extract returns the shadow attached to the view, and the cast holds because
        // @Config registers DeviceWebView for WebView. The returned list is the live one, so later
        // loads show up in it.
        return ((DeviceWebView) Shadow.extract(view)).loads;
    }

    /** The last page, not script, that the WebView was asked to load. */
    protected static String page(WebView view) {
        // Works on a copy, so the recorded list keeps its scripts. With loads [pageA,
        // javascript:x] the result is pageA. When no page was loaded, get(-1) throws.
        List<String> pages = new ArrayList<>(loads(view));
        pages.removeIf(url -> url.startsWith("javascript:"));
        return pages.get(pages.size() - 1);
    }

    protected Object signedInWebClient(Intent intent) {
        // Granted before MainActivity is created, so any check of POST_NOTIFICATIONS during its
        // start-up finds the permission granted.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openMain(intent);
        Object page = webClientLoaded();
        // Sends the account reply through the IM2_android bridge, as the page's script would, then
        // returns only once the pupil panel has become visible.
        js(page, "account", ACCOUNT_JSON.replace("AVATAR_URL", server.baseUrl() + "/avatars/9003.png"));
        waitUntil(() -> main.findViewById(R.id.pupils_panel).getVisibility() == View.VISIBLE);
        return page;
    }

    protected static WebResourceRequest request(String url) {
        return request(url, true);
    }

    protected static WebResourceRequest request(String url, boolean mainFrame) {
        // A fixed request: always GET, never a redirect, with a user gesture and null headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** A page or resource that could not be had. */
    protected static final WebResourceError HOST_NOT_FOUND = new WebResourceError() {
        // A host-lookup failure code paired with a name-resolution description, for reporting a
        // failed load to a WebViewClient.
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    /** The device's WebView: it can print what it shows; here it also keeps the pages it was asked to load. */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        final List<String> loads = new ArrayList<>();
        /**
         * Static, like the static method it replaces. Tests read it to see whether the app enabled
         * web contents debugging.
         */
        static boolean contentsDebugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            contentsDebugging = enabled;
        }

        @Override
        @Implementation
        protected void loadUrl(String url) {
            // The URL is recorded before delegating, so ShadowWebView still keeps its own record
            // of the load as usual.
            loads.add(url);
            super.loadUrl(url);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            // Code that asks for a print adapter gets a non-null one, but its layout and write
            // callbacks do nothing.
            return new PrintDocumentAdapter() {
                public void onLayout(PrintAttributes o, PrintAttributes n, CancellationSignal c, LayoutResultCallback r, Bundle b) { }
                public void onWrite(PageRange[] p, ParcelFileDescriptor d, CancellationSignal c, WriteResultCallback r) { }
            };
        }
    }

    protected static PrefUtil prefs() {
        // Each call builds a new PrefUtil on the application instance.
        return new PrefUtil(App.getInstance());
    }

    /** Runs the main looper, as the host would, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10,000 ms after the call. The condition is checked before the deadline
        // is, so a condition that holds at once returns after a single idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round runs everything due on the main looper and then checks the condition. If
            // it still fails, the round fails the test once the deadline has passed. Otherwise it
            // advances the looper clock by 20 ms and sleeps 20 ms of real time, which gives
            // background threads time to post results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call uses up one started
        // intent. The array holds the intent so it can be returned after the lambda.
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
