/*
 * Binds the toolbar_setup layout: a FrameLayout root holding a back ImageView, a plain View used
 * as a center line, and DbTextView fields for title, subtitle and error message. Inflation and
 * binding share one path through bind, which looks the five children up in a fixed order and stops
 * at the first absent one. The exception then names that id. A layout edit that drops or renames
 * any of them therefore fails on first bind rather than leaving a null field.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;
import net.brivorix.android.ui.widget.DbTextView;

public final class ToolbarSetupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBackSetup;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final DbTextView setupErrorMsg;

  @NonNull
  public final DbTextView setupSubtitle;

  @NonNull
  public final DbTextView setupTitle;

  private ToolbarSetupBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBackSetup,
      @NonNull View centerLine, @NonNull DbTextView setupErrorMsg, @NonNull DbTextView setupSubtitle,
      @NonNull DbTextView setupTitle) {
    this.rootView = rootView;
    this.btnBackSetup = btnBackSetup;
    this.centerLine = centerLine;
    this.setupErrorMsg = setupErrorMsg;
    this.setupSubtitle = setupSubtitle;
    this.setupTitle = setupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below does the attaching, so a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.toolbar_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSetupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Order decides what is reported. With both setup_subtitle and setup_title gone, the block
    // breaks at setup_subtitle first, so only that id is named.
    missingId: {
      id = R.id.btn_back_setup;
      ImageView btnBackSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSetup == null) {
        break missingId;
      }

      id = R.id.centerLine;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.setup_error_msg;
      DbTextView setupErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (setupErrorMsg == null) {
        break missingId;
      }

      id = R.id.setup_subtitle;
      DbTextView setupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (setupSubtitle == null) {
        break missingId;
      }

      id = R.id.setup_title;
      DbTextView setupTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupTitle == null) {
        break missingId;
      }

      // Casting requires the layout root to be a FrameLayout, or ClassCastException results.
      return new ToolbarSetupBinding((FrameLayout) rootView, btnBackSetup, centerLine, setupErrorMsg,
          setupSubtitle, setupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
