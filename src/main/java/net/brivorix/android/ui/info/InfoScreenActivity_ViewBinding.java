/*
 * Connects InfoScreenActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks each view up under a root, stores it in the activity's field and attaches
 * debouncing listeners that call onButtonClick, onCloseClick or onNotNowClick. The three clickable
 * views are also kept here so unbind can detach them, and unbind reverses everything once by
 * nulling the activity's fields.
 */
package net.brivorix.android.ui.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.brivorix.android.R;
import net.brivorix.android.ui.widget.DbButton;
import net.brivorix.android.ui.widget.DbCheckBox;
import net.brivorix.android.ui.widget.DbTextView;

public class InfoScreenActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
     */
    private InfoScreenActivity target;

    /**
     * Clickable views kept only so unbind can clear their listeners: view2131230806 is btn_error,
     * view2131230805 is btn_close and view2131230808 is btn_not_now.
     */
    private View view2131230806;
    private View view2131230805;
    private View view2131230808;

    public InfoScreenActivity_ViewBinding(InfoScreenActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public InfoScreenActivity_ViewBinding(final InfoScreenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or of another class, so a layout
        // lacking any of these ids fails here rather than later with a null field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mTitle'", DbTextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mMessage'", DbTextView.class);
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.error_img_container, "field 'mImageContainer'", ViewGroup.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_error, "field 'mErrorBtn' and method 'onButtonClick'");
        target.mErrorBtn = Utils.castView(view, R.id.btn_error, "field 'mErrorBtn'", DbButton.class);
        view2131230806 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // processed, which keeps rapid taps from running a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn' and method 'onCloseClick'");
        target.mCloseBtn = Utils.castView(view, R.id.btn_close, "field 'mCloseBtn'", ImageView.class);
        view2131230805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_not_now, "field 'mBtnNotNow' and method 'onNotNowClick'");
        target.mBtnNotNow = Utils.castView(view, R.id.btn_not_now, "field 'mBtnNotNow'", DbTextView.class);
        view2131230808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotNowClick(p0);
            }
        });
        target.mCheckNotShowAgain = Utils.findRequiredViewAsType(source, R.id.check_not_show_again, "field 'mCheckNotShowAgain'", DbCheckBox.class);
    }

    @Override
    public void unbind() {
        InfoScreenActivity target = this.target;
        // Clearing target first makes a repeated call fail with IllegalStateException instead of
        // reaching the listener fields, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMessage = null;
        target.mImageContainer = null;
        target.mImage = null;
        target.mErrorBtn = null;
        target.mCloseBtn = null;
        target.mBtnNotNow = null;
        target.mCheckNotShowAgain = null;

        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131230805.setOnClickListener(null);
        view2131230805 = null;
        view2131230808.setOnClickListener(null);
        view2131230808 = null;
    }
}
