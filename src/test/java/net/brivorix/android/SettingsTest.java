/*
 * Opens SettingActivity as a signed-in user would, either by tapping the settings icon on the main
 * screen or by an after-setup intent. It then checks the header, the language picker, the
 * preference web pages and sign-out. The helpers share the settings field: openSettings sets it,
 * and content and preferencePage read the fragment shown in R.id.content after idling the main
 * looper. Sign-out is checked locally in prefs and notifications, and on the test server in its
 * registrations and refresh tokens.
 */
package net.brivorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.io.File;

import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.setting.SettingActivity;
import net.brivorix.android.ui.setting.SettingsMainFragment;
import net.brivorix.android.ui.setting.lang.SettingsLanguageFragment;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    /**
     * The activity under test; it is set only by openSettings(Intent), so content and
     * preferencePage need that to run first.
     */
    private SettingActivity settings;

    /** Signs in, lets the web client send account and languages, then taps the settings icon. */
    private SettingActivity openSettings() throws Exception {
        // Waiting for sv-SE ensures that the language list from the web client is stored before
        // the settings screen reads it.
        js(signedInWebClient(), "languages", LANGUAGES_JSON);
        waitUntil(() -> "sv-SE".equals(prefs().getCurrentCulture()));
        main.findViewById(R.id.go_to_settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main screen may have started other activities first, so started intents are skipped
        // until one targets SettingActivity.
        while (intent != null && !SettingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        return openSettings(intent);
    }

    private SettingActivity openSettings(Intent intent) {
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        return settings;
    }

    private Fragment content() {
        // Idling runs pending fragment transactions, so the lookup sees the fragment after a click
        // or a back press.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private WebView preferencePage() {
        // The WebFragment replace and its view inflation happen later than the click, hence the
        // wait before reading the WebView.
        waitUntil(() -> content() instanceof WebFragment && content().getView() != null);
        return content().getView().findViewById(R.id.webview);
    }

    @Test
    public void headerLanguageAndPreferencePages() throws Exception {
        openSettings();
        assertEquals("Anna Lind", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Svenska", ((TextView) settings.findViewById(R.id.tv_cur_lang)).getText().toString());
        // The avatar is fetched in the background and also written to the cache directory as
        // 9001.png.
        waitUntil(() -> ((ImageView) settings.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(settings.getCacheDir(), "9001.png").exists());

        settings.findViewById(R.id.btn_profile_settings).performClick();
        assertEquals("http://127.0.0.1" + WebFragment.ENDPOINT_PREFERENCE_PROFILE, page(preferencePage()));

        // Back returns from the web page to the main settings fragment.
        settings.onBackPressed();
        assertTrue(content() instanceof SettingsMainFragment);
        settings.findViewById(R.id.btn_privacy_settings).performClick();
        assertEquals("http://127.0.0.1" + WebFragment.ENDPOINT_PREFERENCE_PRIVACY, page(preferencePage()));
    }

    @Test
    public void afterSetupOpensPushSettings() throws Exception {
        signedInWebClient();
        // ACTION_AFTER_SETUP skips the main fragment and opens the push preference page directly.
        openSettings(new Intent(App.getInstance(), SettingActivity.class).setAction(MainActivity.ACTION_AFTER_SETUP));
        assertEquals("http://127.0.0.1" + WebFragment.ENDPOINT_PREFERENCE_PUSHES, page(preferencePage()));
    }

    @Test
    public void languageChoiceIsStoredAndSentToTheWebClient() throws Exception {
        openSettings();
        settings.findViewById(R.id.btn_lang_setting).performClick();
        waitUntil(() -> content() instanceof SettingsLanguageFragment && content().getView() != null);
        RadioGroup list = settings.findViewById(R.id.lang_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Svenska", ((RadioButton) list.getChildAt(0)).getText().toString());
        assertTrue(list.getChildAt(0).isSelected());
        assertTrue(((RadioButton) list.getChildAt(0)).isChecked());
        // The checked id is 0, the position of the first button, alongside Svenska being both
        // selected and checked.
        assertEquals(0, list.getCheckedRadioButtonId());

        ((RadioButton) list.getChildAt(1)).setChecked(true);
        PrefUtil prefs = prefs();
        // Checking a language stores its culture at once and raises both update flags; the screen
        // then returns to the main fragment.
        assertEquals("en", prefs.getCurrentCulture());
        assertTrue(prefs.isNeedUpdateLanguage());
        assertTrue(prefs.isNeedUpdateLanguageForSettings());
        waitUntil(() -> content() instanceof SettingsMainFragment);

        // The next web page sends the new language (id 3) to the web client once it has loaded.
        settings.findViewById(R.id.btn_push_settings).performClick();
        WebView page = preferencePage();
        // Robolectric does not load pages, so onPageFinished is called by hand. The client then
        // publishes the new language id and clears the settings flag.
        shadowOf(page).getWebViewClient().onPageFinished(page, page(page));
        assertTrue(loads(page).contains("javascript:$.publish('notificationMobileApp/UpdateLanguage', 3);"));
        assertFalse(prefs.isNeedUpdateLanguageForSettings());
    }

    @Test
    public void signOutUnregistersRevokesClearsAndOpensLogin() throws Exception {
        openSettings();
        // Sign-out is only meaningful once push registration has produced a registration id.
        waitUntil(() -> !prefs().getFCMRegId().isEmpty());
        String refreshToken = prefs().getRefreshToken();
        Bundle push = new Bundle();
        push.putString("aps", "{\"alert\":{\"title\":\"New message\",\"body\":\"Hello\"},\"badge\":1}");
        // A notification is posted first so that sign-out can be seen to cancel it.
        NotificationsManager.onPushReceived(settings, push);
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());

        settings.findViewById(R.id.btn_sign_out_settings).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebLoginActivity.class.getName(), login.getComponent().getClassName());
        PrefUtil prefs = prefs();
        assertFalse(prefs.isAuthorized());
        assertEquals("", prefs.getAccessToken());
        assertEquals("", prefs.getFCMRegId());
        // The user id resets to -1 while the strings reset to "".
        assertEquals(-1, prefs.getUserId());
        assertEquals("", prefs.getNetworkBaseUrl());
        assertFalse(App.getInstance().isSomeoneLogged());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Unregistering and revoking the refresh token finish asynchronously on the test server,
        // hence the wait.
        waitUntil(() -> server.registrations().isEmpty() && !server.isRefreshTokenValid(refreshToken));
    }
}
