/*
 * Binds the toolbar_with_profile layout: a FrameLayout root that also serves as the toolbarProfile
 * field, with a circular avatar image, a back ImageView and a user-name TextView. Both inflate
 * overloads build the view tree and pass it to bind. bind fetches the three children by id and
 * throws, naming the first one absent.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import net.brivorix.android.R;

public final class ToolbarWithProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById returns its result through a generic type. A view of another type under the
   * avatar id therefore throws ClassCastException at the assignment in bind rather than returning
   * null.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView btnBackFromSettings;

  @NonNull
  public final FrameLayout toolbarProfile;

  @NonNull
  public final TextView userName;

  private ToolbarWithProfileBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView btnBackFromSettings,
      @NonNull FrameLayout toolbarProfile, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnBackFromSettings = btnBackFromSettings;
    this.toolbarProfile = toolbarProfile;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attaching happens only through addView below, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_with_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_back_from_settings;
      ImageView btnBackFromSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFromSettings == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this field cannot cause the missing-id exception
      // and is the same object getRoot returns.
      FrameLayout toolbarProfile = (FrameLayout) rootView;

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ToolbarWithProfileBinding((FrameLayout) rootView, avatar, btnBackFromSettings,
          toolbarProfile, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
