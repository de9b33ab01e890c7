/*
 * Holds typed references into the fragment_settings_language layout: a RelativeLayout root and the
 * RadioGroup with id lang_list. The inflate overloads inflate the layout without attaching,
 * optionally add it to the parent, and pass the root to bind. bind looks up the RadioGroup and
 * either builds the instance or throws naming the missing id.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;

public final class FragmentSettingsLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup langList;

  private FragmentSettingsLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup langList) {
    this.rootView = rootView;
    this.langList = langList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies the parent's layout params but returns
    // the inflated root, which bind needs; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lang_list;
      RadioGroup langList = ViewBindings.findChildViewById(rootView, id);
      if (langList == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, else a ClassCastException is thrown.
      return new FragmentSettingsLanguageBinding((RelativeLayout) rootView, langList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
