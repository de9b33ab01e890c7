package net.brivorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.inflationx.viewpump.ViewPump;

import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.splash.SplashActivity;
import net.brivorix.android.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import timber.log.Timber;

public class StartupTest extends AppTest {

    private SplashActivity launch() {
        Intent launcher = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void appStartShowsSplashProgress() {
        assertEquals(2, Timber.treeCount());
        assertNotNull(ViewPump.get());
        assertNotNull(App.getAppComponent());
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
        background.runAll();
        waitUntil(() -> splash.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    @Test
    public void syncStoresLanguagesAndTranslationsThenOpensCountryChoice() throws Exception {
        prefs().setNotShowGoogleServicesScreen(true);
        SplashActivity splash = launch();
        Intent next = waitForStarted(splash);
        assertEquals(ChooseCountryActivity.class.getName(), next.getComponent().getClassName());
        PrefUtil prefs = prefs();
        assertEquals("en", prefs.getCurrentCulture());
        assertEquals("2024-03-05T10:00", prefs.getLastSyncDatetime());
        assertEquals("Anonymous", FirebaseCrashlytics.getInstance().getUserId());
    }
}
