/*
 * Wraps the layout_progress_bar layout, whose root FrameLayout is also exposed as progressBar. It
 * is used on its own through inflate or bind, and ActivityWebLoginBinding calls bind on its
 * layout_progress view.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.brivorix.android.R;

public final class LayoutProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind assigns both fields from the one cast view.
   */
  @NonNull
  public final FrameLayout progressBar;

  private LayoutProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarBinding bind(@NonNull View rootView) {
    // A null root gets an explicit NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, else a ClassCastException is thrown; this also applies when
    // ActivityWebLoginBinding binds its layout_progress view.
    FrameLayout progressBar = (FrameLayout) rootView;

    return new LayoutProgressBarBinding((FrameLayout) rootView, progressBar);
  }
}
