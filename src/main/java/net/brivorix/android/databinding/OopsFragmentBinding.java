/*
 * Holds typed references into the oops_fragment layout: a FrameLayout root, a Button, an ImageView
 * and two TextViews, using the same ids btn, imageView2, txtLine1 and txtLine2 as
 * LockedFragmentBinding. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the four children in order and either builds the instance or throws naming the first
 * missing id.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;

public final class OopsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView txtLine1;

  @NonNull
  public final TextView txtLine2;

  private OopsFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button btn,
      @NonNull ImageView imageView2, @NonNull TextView txtLine1, @NonNull TextView txtLine2) {
    this.rootView = rootView;
    this.btn = btn;
    this.imageView2 = imageView2;
    this.txtLine1 = txtLine1;
    this.txtLine2 = txtLine2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OopsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OopsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false keeps the returned view as the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.oops_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OopsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if btn is found but imageView2 is not, the break leaves id at R.id.imageView2,
    // the text views are never looked up and the message names imageView2.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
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

      // The cast requires oops_fragment's root to be a FrameLayout.
      return new OopsFragmentBinding((FrameLayout) rootView, btn, imageView2, txtLine1, txtLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
