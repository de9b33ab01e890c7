/*
 * View binding for the country picker layout. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up the two required rows and returns a binding
 * only when both are found. The public fields then give callers direct references to the rows,
 * with no repeated findViewById calls.
 */
package net.brivorix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.brivorix.android.R;

/**
 * Holds the views of activity_choose_country: one clickable row per country.
 */
public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIceland;

  @NonNull
  public final LinearLayout llSweden;

  private ActivityChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIceland, @NonNull LinearLayout llSweden) {
    this.rootView = rootView;
    this.llIceland = llIceland;
    this.llSweden = llSweden;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root that takes no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the view is added separately.
    // LayoutInflater returns the parent when it attaches, so doing it this way makes the returned
    // value the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each lookup break out at the first missing view. At that point id
    // still holds the missing view's resource id, which the exception message then names.
    missingId: {
      id = R.id.llIceland;
      LinearLayout llIceland = ViewBindings.findChildViewById(rootView, id);
      if (llIceland == null) {
        break missingId;
      }

      id = R.id.llSweden;
      LinearLayout llSweden = ViewBindings.findChildViewById(rootView, id);
      if (llSweden == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, the type getRoot declares.
      return new ActivityChooseCountryBinding((LinearLayout) rootView, llIceland, llSweden);
    }
    // getResourceName turns the integer id into its full resource name, so a missing Sweden row is
    // reported by its llSweden entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
