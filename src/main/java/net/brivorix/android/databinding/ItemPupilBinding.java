/*
 * Holds typed references into the item_pupil layout: a RelativeLayout root, five CircleImageView
 * children from the circleimageview library, a nested RelativeLayout with id layout_avatar and
 * three TextViews. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves all nine children in declaration order. The instance exists only if every one is found;
 * otherwise an exception names the first missing id.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import net.brivorix.android.R;

public final class ItemPupilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivDefaultAvatar;

  @NonNull
  public final CircleImageView ivSelectedBorder;

  @NonNull
  public final CircleImageView ivUnselected;

  @NonNull
  public final CircleImageView ivUnselectedBorder;

  /**
   * Looked up like the others through rootView's descendants, so views nested inside this
   * container are found the same way as direct children.
   */
  @NonNull
  public final RelativeLayout layoutAvatar;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewCount;

  private ItemPupilBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull CircleImageView ivDefaultAvatar, @NonNull CircleImageView ivSelectedBorder,
      @NonNull CircleImageView ivUnselected, @NonNull CircleImageView ivUnselectedBorder,
      @NonNull RelativeLayout layoutAvatar, @NonNull TextView tvInitials, @NonNull TextView tvName,
      @NonNull TextView tvNewCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDefaultAvatar = ivDefaultAvatar;
    this.ivSelectedBorder = ivSelectedBorder;
    this.ivUnselected = ivUnselected;
    this.ivUnselectedBorder = ivUnselectedBorder;
    this.layoutAvatar = layoutAvatar;
    this.tvInitials = tvInitials;
    this.tvName = tvName;
    this.tvNewCount = tvNewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPupilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPupilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params while
    // returning the layout root for bind; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_pupil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPupilBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each miss breaks out with id still set to the failing lookup. For example, if the first four
    // image views are found but iv_unselectedBorder is not, the remaining four lookups are skipped
    // and the exception names iv_unselectedBorder.
    missingId: {
      id = R.id.iv_avatar;
      // The generic result is cast to CircleImageView at assignment, so a different view class
      // under iv_avatar throws ClassCastException instead of the missing-view exception; the same
      // holds for each lookup below.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_default_avatar;
      CircleImageView ivDefaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selectedBorder;
      CircleImageView ivSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBorder == null) {
        break missingId;
      }

      id = R.id.iv_unselected;
      CircleImageView ivUnselected = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselected == null) {
        break missingId;
      }

      id = R.id.iv_unselectedBorder;
      CircleImageView ivUnselectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivUnselectedBorder == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.tv_initials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_count;
      TextView tvNewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCount == null) {
        break missingId;
      }

      // The cast requires item_pupil's root to be a RelativeLayout.
      return new ItemPupilBinding((RelativeLayout) rootView, ivAvatar, ivDefaultAvatar,
          ivSelectedBorder, ivUnselected, ivUnselectedBorder, layoutAvatar, tvInitials, tvName,
          tvNewCount);
    }
    // Reached only through a break; id then holds the first id that was not found, and
    // getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
