/*
 * Binds MainActivity's view fields to views looked up by id in a root view, wires three click
 * handlers, and undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each required lookup throws if the id is missing or the view
 * has the wrong type, and names the quoted field in the error. The three held View fields keep the
 * clickable views so unbind can detach their listeners, and unbind may run only once.
 */
package net.brivorix.android.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.brivorix.android.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * These three hold the back, logo and settings views, in that order, so unbind can null their
   * click listeners after the activity's fields are cleared.
   */
  private View view7f080052;

  private View view7f0800b8;

  private View view7f080093;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view spans the whole window, so any id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgress'");
    target.mToolbarPanel = Utils.findRequiredView(source, R.id.toolbar_panel, "field 'mToolbarPanel'");
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackClicked'");
    target.mBtnBack = view;
    view7f080052 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its debounce resets, so
    // a quick double tap calls onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "field 'mLogo' and method 'onLogoClick'");
    target.mLogo = view;
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick(p0);
      }
    });
    target.mScreenTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mScreenTitle'", TextView.class);
    target.mActionNotification = Utils.findRequiredView(source, R.id.action_notifications, "field 'mActionNotification'");
    target.mActionNotificationsCount = Utils.findRequiredViewAsType(source, R.id.action_notifications_count, "field 'mActionNotificationsCount'", TextView.class);
    target.mActionMessage = Utils.findRequiredView(source, R.id.action_messages, "field 'mActionMessage'");
    target.mActionMessagesCount = Utils.findRequiredViewAsType(source, R.id.action_messages_count, "field 'mActionMessagesCount'", TextView.class);
    target.mPupilsPanel = Utils.findRequiredView(source, R.id.pupils_panel, "field 'mPupilsPanel'");
    target.mPupilsView = Utils.findRequiredViewAsType(source, R.id.pupils_recycler_view, "field 'mPupilsView'", RecyclerView.class);
    target.mPupilsArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mPupilsArrow'", ImageView.class);
    target.mSelectedPupilName = Utils.findRequiredViewAsType(source, R.id.tv_pupil_name, "field 'mSelectedPupilName'", TextView.class);
    target.mNotificationsCount = Utils.findRequiredViewAsType(source, R.id.tv_notifications_count, "field 'mNotificationsCount'", TextView.class);
    target.mNotificationsView = Utils.findRequiredView(source, R.id.layout_notifications, "field 'mNotificationsView'");
    view = Utils.findRequiredView(source, R.id.go_to_settings, "field 'mSettingsImage' and method 'onSettingsClick'");
    // The untyped view is kept for the listener field, while castView checks that it is an
    // ImageView for mSettingsImage and throws if it is not.
    target.mSettingsImage = Utils.castView(view, R.id.go_to_settings, "field 'mSettingsImage'", ImageView.class);
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard trips on any later call.
    this.target = null;

    target.mProgress = null;
    target.mToolbarPanel = null;
    target.mBtnBack = null;
    target.mLogo = null;
    target.mScreenTitle = null;
    target.mActionNotification = null;
    target.mActionNotificationsCount = null;
    target.mActionMessage = null;
    target.mActionMessagesCount = null;
    target.mPupilsPanel = null;
    target.mPupilsView = null;
    target.mPupilsArrow = null;
    target.mSelectedPupilName = null;
    target.mNotificationsCount = null;
    target.mNotificationsView = null;
    target.mSettingsImage = null;

    // The listeners capture target, so they are detached to stop the views keeping the activity
    // reachable.
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}
