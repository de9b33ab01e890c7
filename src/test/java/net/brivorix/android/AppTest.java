package net.brivorix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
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
import java.util.function.BooleanSupplier;

import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

/**
 * Runs each test against a fresh server replacement on this machine, and clears the statics that
 * outlive a test in Robolectric's sandbox (the app component, the DB helper, Timber's trees).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // As on a device, so that Retrofit delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("stubs.port", 0));
        NetworkAPIManager.RELEASE_NETWORK_HOST_URL = server.baseUrl();
        // The device's part: a real device has an Android id.
        Settings.Secure.putString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // The host's part: it runs the start-up provider from the manifest, as Robolectric does not.
        ShadowApplication.setProcessName(App.getInstance().getApplicationInfo().processName);
        Robolectric.setupContentProvider(InitializationProvider.class, "net.brivorix.android.androidx-startup");
    }

    @After
    public void resetApp() throws Exception {
        server.stop();
        clearStatic(App.class, "appComponent");
        clearStatic(ImNotificationManager.class, "mInstance");
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        OpenHelperManager.releaseHelper();
        Timber.uprootAll();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static final String SWEDEN_HOME = "https://login-se.example/#/";
    protected static final String SWEDEN_AUTH_DATA = "https://login-se.example/account/pair/GetAuthenticationData";

    protected static WebLoginActivity openLogin(String locale) {
        Intent intent = new Intent(App.getInstance(), WebLoginActivity.class).putExtra(WebLoginActivity.WEB_LOGIN_URL_LOCALE, locale);
        return Robolectric.buildActivity(WebLoginActivity.class, intent).setup().get();
    }

    protected static ShadowWebView web(Activity login) {
        return shadowOf((WebView) login.findViewById(R.id.webView));
    }

    /** The login page's part: home page finished, then the auth data page, whose <pre> goes to Mobile. */
    protected static void loginPageSends(WebLoginActivity login, String preInnerHtml) {
        WebView view = login.findViewById(R.id.webView);
        WebViewClient client = web(login).getWebViewClient();
        client.onPageFinished(view, SWEDEN_HOME);
        client.onPageFinished(view, SWEDEN_AUTH_DATA);
        js(web(login).getJavascriptInterface("Mobile"), "provideAuthData", preInnerHtml);
    }

    protected String authDataPre() throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "/account/pair/GetAuthenticationData").openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return page.substring(page.indexOf("<pre>") + 5, page.indexOf("</pre>"));
        }
    }

    /** Signs in through the web login as a user would and returns the intent for the main screen. */
    protected Intent signIn() throws IOException {
        WebLoginActivity login = openLogin("se");
        loginPageSends(login, authDataPre());
        return waitForStarted(login);
    }

    /** Calls a method of a JavaScript interface as the page's script would. */
    protected static Object js(Object jsInterface, String method, String... args) {
        for (Method m : jsInterface.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(jsInterface, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("No method " + method);
    }

    protected static PrefUtil prefs() {
        return new PrefUtil(App.getInstance());
    }

    /** Runs the main looper, as the host would, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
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
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
