/*
 * Connects a SettingsMainFragment to its inflated layout. The constructor looks up three fields
 * and five clickable views by resource id, and routes each view's clicks to one fragment handler
 * through a debouncing listener. The five views are kept so that unbind can detach their listeners
 * later. unbind clears the fragment's view fields, removes the listeners and drops all references,
 * and a second call throws.
 */
package net.brivorix.android.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.brivorix.android.R;
import net.brivorix.android.ui.widget.DbTextView;

public class SettingsMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the sign of a repeated call.
   */
  private SettingsMainFragment target;

  private View view7f0900cb;

  private View view7f0900b0;

  private View view7f0900b2;

  private View view7f0900af;

  private View view7f0900b7;

  public SettingsMainFragment_ViewBinding(final SettingsMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or has
    // another view type, so a broken layout fails here, at bind time.
    target.mCurrentCulture = Utils.findRequiredViewAsType(source, R.id.tv_cur_lang, "field 'mCurrentCulture'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // uses for any error message.
    view = Utils.findRequiredView(source, R.id.btn_profile_settings, "field 'mProfileSettings' and method 'onProfileSettingClicked'");
    target.mProfileSettings = Utils.castView(view, R.id.btn_profile_settings, "field 'mProfileSettings'", DbTextView.class);
    view7f0900cb = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of taps reaches
    // onProfileSettingClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileSettingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_push_settings, "field 'mPushSettings' and method 'onPushSettingClicked'");
    target.mPushSettings = Utils.castView(view, R.id.btn_push_settings, "field 'mPushSettings'", DbTextView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPushSettingClicked(v);
      }
    });
    // The language, privacy and sign-out buttons have no field in the fragment; only the view
    // reference is kept here so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_lang_setting, "method 'onLangSettingClicked'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLangSettingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy_settings, "method 'onPrivacySettingClicked'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacySettingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_out_settings, "method 'onSignOutClicked'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignOutClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentCulture = null;
    target.mProfileSettings = null;
    target.mPushSettings = null;

    // The held view references still point at the views after the fragment's fields are nulled,
    // which is what lets the listeners be detached here.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
  }
}
