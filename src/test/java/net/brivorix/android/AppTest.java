package net.brivorix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    }

    @After
    public void resetApp() throws Exception {
        server.stop();
        clearStatic(App.class, "appComponent");
        clearStatic(ImNotificationManager.class, "mInstance");
        OpenHelperManager.releaseHelper();
        Timber.uprootAll();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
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
