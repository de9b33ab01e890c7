package net.brivorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): starts App and the launcher activity under Robolectric against
 * the server replacement, follows the screens the app opens by itself and prints each of them with
 * its visible texts, then the one reached.
 * Run with -Dstubs.port=N to keep the replacement on a fixed port of this machine.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            Activity current = screen;
            Intent[] next = new Intent[1];
            try {
                waitUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            } catch (AssertionError settled) {
                // nothing more was opened: this is the screen reached
            }
            intent = next[0];
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
