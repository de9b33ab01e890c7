/*
 * Wraps the setup_successful_fragment layout. It inflates a view tree or takes an existing one,
 * then looks up the button, the image and two text views by id. It returns them as final fields on
 * one object whose root is a FrameLayout. Both inflate overloads end in bind, so every instance
 * passes the same lookups, and a missing child raises an exception naming its resource id instead
 * of leaving a null field.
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

public final class SetupSuccessfulFragmentBinding implements ViewBinding {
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

  private SetupSuccessfulFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button btn,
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
  public static SetupSuccessfulFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupSuccessfulFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // below, so attachToParent set true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.setup_successful_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupSuccessfulFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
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

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new SetupSuccessfulFragmentBinding((FrameLayout) rootView, btn, imageView2, txtLine1,
          txtLine2);
    }
    // id still holds the last id tried, so if txtLine1 is absent the message ends in a resource
    // name of the form package:id/txtLine1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
