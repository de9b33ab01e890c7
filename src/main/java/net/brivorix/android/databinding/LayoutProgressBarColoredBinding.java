/*
 * Wraps the layout_progress_bar_colored layout, whose FrameLayout root is also exposed as
 * progressBarColored, mirroring LayoutProgressBarBinding with a different layout resource. The
 * inflate overloads inflate the layout and pass its root to bind, which checks it and builds the
 * instance.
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

public final class LayoutProgressBarColoredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; no child lookup is done.
   */
  @NonNull
  public final FrameLayout progressBarColored;

  private LayoutProgressBarColoredBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressBarColored) {
    this.rootView = rootView;
    this.progressBarColored = progressBarColored;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarColoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.layout_progress_bar_colored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarColoredBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a FrameLayout throws ClassCastException here.
    FrameLayout progressBarColored = (FrameLayout) rootView;

    return new LayoutProgressBarColoredBinding((FrameLayout) rootView, progressBarColored);
  }
}
