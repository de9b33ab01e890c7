/*
 * Robolectric tests of InfoScreenActivity. One test opens the screen for every InfoScreenType and
 * compares its title, message, button text, icon and the visibility of the optional parts with
 * what the enum declares. The other presses buttons and checks the result code the activity sets.
 * Both create the activity through open, which passes the type as an intent extra.
 */
package net.brivorix.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoScreenTest extends AppTest {

    private static InfoScreenActivity open(InfoScreenType type) {
        Intent intent = new Intent(App.getInstance(), InfoScreenActivity.class).putExtra(InfoScreenActivity.EXTRA_ERROR, type);
        // setup drives the activity through resume, so the layout is filled in before the
        // assertions read it.
        return Robolectric.buildActivity(InfoScreenActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Turns an enum flag into the expected visibility: true gives VISIBLE and false gives GONE,
     * never INVISIBLE.
     */
    private static int visibility(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }

    @Test
    public void eachTypeShowsItsTextsIconAndButtons() {
        for (InfoScreenType type : InfoScreenType.values()) {
            InfoScreenActivity screen = open(type);
            // Both connection types are compared with the shared no-connection title, message and
            // retry strings instead of the type's own resources.
            boolean noConnection = type == InfoScreenType.NO_CONNECTION || type == InfoScreenType.NO_WEB_CONNECTION;
            String title = screen.getString(noConnection ? R.string.noConnectionTitleDef : type.getTitle());
            // The type's name is the assertion message, so a failure inside the loop tells which
            // type broke.
            assertEquals(type.name(), title, text(screen, R.id.error_title));
            assertEquals(screen.getString(noConnection ? R.string.comNoInternetConnectionDef : type.getMessage()), text(screen, R.id.error_message));
            assertEquals(screen.getString(noConnection ? R.string.comRetryDef : type.getBtnText()), text(screen, R.id.btn_error));
            // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon
            // is compared by id and not by pixels.
            assertEquals(type.getIcon(), shadowOf(((android.widget.ImageView) screen.findViewById(R.id.error_img)).getDrawable()).getCreatedFromResId());
            assertEquals(visibility(type.isShowIcon()), screen.findViewById(R.id.error_img_container).getVisibility());
            assertEquals(visibility(type.isCloseEnabled()), screen.findViewById(R.id.btn_close).getVisibility());
            assertEquals(visibility(type.isNotNowEnabled()), screen.findViewById(R.id.btn_not_now).getVisibility());
            assertEquals(visibility(type.isDontShowAgainEnabled()), screen.findViewById(R.id.check_not_show_again).getVisibility());
        }
    }

    private static int resultOf(InfoScreenType type, int button, boolean checkNotShowAgain) {
        InfoScreenActivity screen = open(type);
        ((CheckBox) screen.findViewById(R.id.check_not_show_again)).setChecked(checkNotShowAgain);
        screen.findViewById(button).performClick();
        // getResultCode reads the code passed to setResult. A result that was never set reads as
        // 0, the value of RESULT_CANCELED.
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void buttonsReturnTheirResults() {
        // On SETUP_SUCCESSFUL each of the three buttons leads to its own code: RESULT_OK for the
        // main button, and dedicated codes for close and not-now.
        assertEquals(Activity.RESULT_OK, resultOf(InfoScreenType.SETUP_SUCCESSFUL, R.id.btn_error, false));
        assertEquals(InfoScreenActivity.CODE_CLOSE, resultOf(InfoScreenType.SETUP_SUCCESSFUL, R.id.btn_close, false));
        assertEquals(InfoScreenActivity.CODE_NOT_NOW, resultOf(InfoScreenType.SETUP_SUCCESSFUL, R.id.btn_not_now, false));
        // The same main button gives two outcomes: CODE_CONTINUE_AND_NOT_SHOW_AGAIN only with the
        // box checked, and RESULT_OK with it unchecked.
        assertEquals(InfoScreenActivity.CODE_CONTINUE_AND_NOT_SHOW_AGAIN,
                resultOf(InfoScreenType.NO_GOOGLE_SERVICES_WITH_NO_AGAIN, R.id.btn_error, true));
        assertEquals(Activity.RESULT_OK, resultOf(InfoScreenType.NO_GOOGLE_SERVICES_WITH_NO_AGAIN, R.id.btn_error, false));
    }
}
