/*
 * Holds typed references into the activity_web_login layout: a FrameLayout root, a WebView with id
 * webView, and a nested LayoutProgressBarBinding for the view with id layout_progress. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the views in order and
 * throws if one is missing.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;

public final class ActivityWebLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the view with id layout_progress; LayoutProgressBarBinding.bind casts that view to
   * FrameLayout, so it must be one.
   */
  @NonNull
  public final LayoutProgressBarBinding layoutProgress;

  @NonNull
  public final WebView webView;

  private ActivityWebLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutProgressBarBinding layoutProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params but returns
    // the layout root that bind needs; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_web_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBarBinding binding_layoutProgress = LayoutProgressBarBinding.bind(layoutProgress);

      // Reached only after layout_progress was found and wrapped; if webView is missing, id now
      // holds R.id.webView, so the exception names that view.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast requires activity_web_login's root to be a FrameLayout, else a
      // ClassCastException is thrown.
      return new ActivityWebLoginBinding((FrameLayout) rootView, binding_layoutProgress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
