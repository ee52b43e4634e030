/*
 * Checks an include_classic_dashboard_decimal_rows layout, rooted at a LinearLayout, for four
 * ImageView and four TextView children, and returns a binding that holds only the root. inflate
 * creates and optionally attaches the tree, then calls bind. bind walks eight IDs in a fixed order
 * and stops at the first absent one. Callers that need the children find them through getRoot,
 * because the binding has no field for them.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class IncludeClassicDashboardDecimalRowsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public IncludeClassicDashboardDecimalRowsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeClassicDashboardDecimalRowsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeClassicDashboardDecimalRowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params at this point. When attachToParent is true it must be
    // non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.include_classic_dashboard_decimal_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeClassicDashboardDecimalRowsBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so whenever a lookup fails and the block is left,
    // id names exactly the view that was missing.
    missingId: {
      id = R.id.dashboard_numset_ivfour;
      // The order is ivfour, ivone, ivthree, ivtwo, then the four TextViews in the same order. If
      // ivthree and tvone were both absent, ivthree would be reported because it is checked
      // earlier.
      ImageView dashboardNumsetIvfour = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetIvfour == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_ivone;
      ImageView dashboardNumsetIvone = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetIvone == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_ivthree;
      ImageView dashboardNumsetIvthree = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetIvthree == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_ivtwo;
      ImageView dashboardNumsetIvtwo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetIvtwo == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_tvfour;
      TextView dashboardNumsetTvfour = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetTvfour == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_tvone;
      TextView dashboardNumsetTvone = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetTvone == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_tvthree;
      TextView dashboardNumsetTvthree = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetTvthree == null) {
        break missingId;
      }

      id = R.id.dashboard_numset_tvtwo;
      TextView dashboardNumsetTvtwo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumsetTvtwo == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast fails with ClassCastException when
      // the root is not a LinearLayout.
      return new IncludeClassicDashboardDecimalRowsBinding((LinearLayout) rootView);
    }
    // Turns the numeric id into its package:type/name form so the exception text names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
