/*
 * Starts SplashActivity in different stored states and checks which screen it opens next. The
 * outcomes are the country choice after a fresh sync, the main screen when authorized, web login
 * when a login locale is stored, and info screens for a stopped server, a failed sync or missing
 * Play services. waitForStarted returns the next started intent, and assertInfoScreen checks an
 * info-screen intent's type.
 */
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
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.main.MainActivity;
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

    /**
     * Uses the package's launch intent so that the splash gets the same action and category as a
     * launcher start.
     */
    private SplashActivity launch() {
        Intent launcher = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void appStartShowsSplashProgress() {
        // App startup plants two Timber trees and sets up ViewPump and the app component before
        // any activity runs.
        assertEquals(2, Timber.treeCount());
        assertNotNull(ViewPump.get());
        assertNotNull(App.getAppComponent());
        PausedExecutorService background = new PausedExecutorService();
        // The paused executor holds AsyncTask work back, so the progress view can be seen before
        // runAll releases it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
        background.runAll();
        waitUntil(() -> splash.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    @Test
    public void syncStoresLanguagesAndTranslationsThenOpensCountryChoice() throws Exception {
        // Skips the Play services info screen, which is otherwise shown first, as the last test
        // shows.
        prefs().setNotShowGoogleServicesScreen(true);
        SplashActivity splash = launch();
        Intent next = waitForStarted(splash);
        assertEquals(ChooseCountryActivity.class.getName(), next.getComponent().getClassName());
        PrefUtil prefs = prefs();
        assertEquals("en", prefs.getCurrentCulture());
        assertEquals("2024-03-05T10:00", prefs.getLastSyncDatetime());
        // With nobody signed in, the Crashlytics user id is "Anonymous".
        assertEquals("Anonymous", FirebaseCrashlytics.getInstance().getUserId());
    }

    @Test
    public void signedInUserGoesToMainScreenWithNotificationExtras() {
        PrefUtil prefs = prefs();
        prefs.setNotShowGoogleServicesScreen(true);
        prefs.setAuthorized(true);
        Intent tap = new Intent(App.getInstance(), SplashActivity.class)
                .putExtra(SplashActivity.EXTRA_PENDING_URL, "https://web.example/#/message/7")
                .putExtra(MainActivity.PUPIL_SWITCH_URL, "https://web.example/#/switch/UR602");
        // An authorized start goes to MainActivity, and both notification extras are copied onto
        // the intent that opens it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent next = waitForStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://web.example/#/message/7", next.getStringExtra(SplashActivity.EXTRA_PENDING_URL));
        assertEquals("https://web.example/#/switch/UR602", next.getStringExtra(MainActivity.PUPIL_SWITCH_URL));
    }

    @Test
    public void storedLocaleOpensWebLogin() {
        prefs().setNotShowGoogleServicesScreen(true);
        prefs().setWebLoginUrlLocale("is");
        // A stored web login locale skips the country choice.
        assertEquals(WebLoginActivity.class.getName(), waitForStarted(launch()).getComponent().getClassName());
    }

    @Test
    public void serverDownShowsNoConnection() {
        server.stop();
        assertInfoScreen(waitForStarted(launch()), InfoScreenType.NO_CONNECTION);
    }

    @Test
    public void serverErrorShowsSomethingWrong() {
        // With an unparsable stored last-sync date, the sync ends on the SOMETHING_WRONG screen.
        prefs().setLastSyncDatetime("not a date");
        assertInfoScreen(waitForStarted(launch()), InfoScreenType.SOMETHING_WRONG);
    }

    @Test
    public void missingPlayServicesScreenRemembersNotShowAgain() {
        SplashActivity splash = launch();
        Intent info = waitForStarted(splash);
        assertInfoScreen(info, InfoScreenType.NO_GOOGLE_SERVICES_WITH_NO_AGAIN);

        // Answering CODE_CONTINUE_AND_NOT_SHOW_AGAIN stores the flag and then continues to the
        // country choice.
        shadowOf(splash).receiveResult(info, InfoScreenActivity.CODE_CONTINUE_AND_NOT_SHOW_AGAIN, null);
        assertTrue(prefs().isNotShowGoogleServicesScreen());
        assertEquals(ChooseCountryActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    static void assertInfoScreen(Intent intent, InfoScreenType type) {
        assertEquals(InfoScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getSerializableExtra(InfoScreenActivity.EXTRA_ERROR));
    }
}
