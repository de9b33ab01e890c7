/*
 * Checks that the Db text widgets and the info screen show text in the stored culture. A key
 * missing there falls back to its English text, and null clears the text as it does on a plain
 * TextView. The translations come from the startup sync that runs first.
 */
package net.brivorix.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.splash.SplashActivity;
import net.brivorix.android.ui.widget.DbButton;
import net.brivorix.android.ui.widget.DbCheckBox;
import net.brivorix.android.ui.widget.DbTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TranslatedTextTest extends AppTest {

    @Test
    public void textsAreTranslatedForTheCultureWithFallback() {
        // The startup sync stores the server's translations.
        prefs().setNotShowGoogleServicesScreen(true);
        waitForStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The culture is set after the sync, which would otherwise store en as it does on a fresh
        // start.
        prefs().setCurrentCulture("sv-SE");

        InfoScreenActivity screen = Robolectric.buildActivity(InfoScreenActivity.class,
                new android.content.Intent().putExtra(InfoScreenActivity.EXTRA_ERROR, InfoScreenType.SOMETHING_WRONG)).setup().get();
        assertEquals("Försök igen", ((TextView) screen.findViewById(R.id.btn_error)).getText().toString());
        // The title has no sv-SE text, so its English text shows.
        assertEquals("Something went wrong", ((TextView) screen.findViewById(R.id.error_title)).getText().toString());

        DbTextView text = new DbTextView(screen);
        // Text set on these widgets is used as a key: "Sign out" becomes "Logga ut", and
        // "Privacy", with no sv-SE text, falls back to "Privacy settings".
        text.setText("Sign out");
        assertEquals("Logga ut", text.getText().toString());
        text.setText("Privacy");
        assertEquals("Privacy settings", text.getText().toString());
        DbCheckBox check = new DbCheckBox(screen);
        check.setText("Settings");
        assertEquals("Inställningar", check.getText().toString());

        // Null clears a text, as on a plain view.
        DbButton button = new DbButton(screen, null);
        for (TextView view : new TextView[]{text, check, button}) {
            view.setText(null);
            assertEquals("", view.getText().toString());
        }
    }
}
