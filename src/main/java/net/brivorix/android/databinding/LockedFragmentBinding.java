/*
 * Holds typed references into the locked_fragment layout: a LinearLayout root, five Buttons, an
 * ImageView and two TextViews. Both inflate overloads end in bind, which looks up the eight
 * children in the order btn, btn1 to btn4, imageView2, txtLine1, txtLine2. It builds the instance
 * only when all are present, otherwise throwing an exception that names the first missing id.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;

public final class LockedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView txtLine1;

  @NonNull
  public final TextView txtLine2;

  private LockedFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull ImageView imageView2, @NonNull TextView txtLine1, @NonNull TextView txtLine2) {
    this.rootView = rootView;
    this.btn = btn;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.imageView2 = imageView2;
    this.txtLine1 = txtLine1;
    this.txtLine2 = txtLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false applies the parent's layout params and returns the
    // layout root for bind; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.locked_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block ends either in the return or in a break. For example, if btn through btn4 are
    // found but imageView2 is missing, id is left at R.id.imageView2, the text lookups are skipped
    // and the exception names imageView2.
    missingId: {
      id = R.id.btn;
      // The generic lookup result is cast to Button at assignment, so a non-Button view under btn
      // raises ClassCastException rather than the missing-view exception.
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.txtLine1;
      TextView txtLine1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLine1 == null) {
        break missingId;
      }

      id = R.id.txtLine2;
      TextView txtLine2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLine2 == null) {
        break missingId;
      }

      // The root cast needs locked_fragment's root to be a LinearLayout.
      return new LockedFragmentBinding((LinearLayout) rootView, btn, btn1, btn2, btn3, btn4,
          imageView2, txtLine1, txtLine2);
    }
    // Only reached through a break, so id is always an id that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
