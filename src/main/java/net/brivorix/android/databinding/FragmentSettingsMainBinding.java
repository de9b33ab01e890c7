/*
 * Holds typed references into the fragment_settings_main layout: a LinearLayout root, four
 * DbTextView entries, a FrameLayout with id btn_sign_out_settings and a TextView with id
 * tv_cur_lang. Both inflate overloads end in bind, which looks up the six children in a fixed
 * order. It then either builds the immutable instance or throws an exception naming the first id
 * it could not find.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;
import net.brivorix.android.ui.widget.DbTextView;

public final class FragmentSettingsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DbTextView btnLangSetting;

  @NonNull
  public final DbTextView btnPrivacySettings;

  @NonNull
  public final DbTextView btnProfileSettings;

  @NonNull
  public final DbTextView btnPushSettings;

  /**
   * Typed as FrameLayout, unlike the four DbTextView entries above it, so the view under
   * btn_sign_out_settings must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout btnSignOutSettings;

  @NonNull
  public final TextView tvCurLang;

  private FragmentSettingsMainBinding(@NonNull LinearLayout rootView,
      @NonNull DbTextView btnLangSetting, @NonNull DbTextView btnPrivacySettings,
      @NonNull DbTextView btnProfileSettings, @NonNull DbTextView btnPushSettings,
      @NonNull FrameLayout btnSignOutSettings, @NonNull TextView tvCurLang) {
    this.rootView = rootView;
    this.btnLangSetting = btnLangSetting;
    this.btnPrivacySettings = btnPrivacySettings;
    this.btnProfileSettings = btnProfileSettings;
    this.btnPushSettings = btnPushSettings;
    this.btnSignOutSettings = btnSignOutSettings;
    this.tvCurLang = tvCurLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but attach false, so the returned view is the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. For example, if btn_lang_setting and btn_privacy_settings
    // are found but btn_profile_settings is not, the break leaves id at R.id.btn_profile_settings,
    // the last three lookups never run, and the exception names that view.
    missingId: {
      id = R.id.btn_lang_setting;
      // The result is cast to the declared type at assignment, so a view of another class under
      // this id raises ClassCastException rather than the missing-view exception.
      DbTextView btnLangSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnLangSetting == null) {
        break missingId;
      }

      id = R.id.btn_privacy_settings;
      DbTextView btnPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacySettings == null) {
        break missingId;
      }

      id = R.id.btn_profile_settings;
      DbTextView btnProfileSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileSettings == null) {
        break missingId;
      }

      id = R.id.btn_push_settings;
      DbTextView btnPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnPushSettings == null) {
        break missingId;
      }

      id = R.id.btn_sign_out_settings;
      FrameLayout btnSignOutSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOutSettings == null) {
        break missingId;
      }

      id = R.id.tv_cur_lang;
      TextView tvCurLang = ViewBindings.findChildViewById(rootView, id);
      if (tvCurLang == null) {
        break missingId;
      }

      return new FragmentSettingsMainBinding((LinearLayout) rootView, btnLangSetting,
          btnPrivacySettings, btnProfileSettings, btnPushSettings, btnSignOutSettings, tvCurLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
