/*
 * Verifies that an include_classic_dashboard_multiplier_rows layout with a LinearLayout root holds
 * four ImageView and four TextView children, then wraps the root alone. Both inflate methods end
 * in bind, which checks the eight IDs one after another and throws on the first that cannot be
 * found. The child references are discarded after the check, so code using this binding reaches
 * the rows through getRoot.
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

public final class IncludeClassicDashboardMultiplierRowsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public IncludeClassicDashboardMultiplierRowsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeClassicDashboardMultiplierRowsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeClassicDashboardMultiplierRowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_classic_dashboard_multiplier_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeClassicDashboardMultiplierRowsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null lookup. This skips construction and
    // carries the current id to the error code.
    missingId: {
      id = R.id.dashboard_mul_ivfour;
      // The checked order is ivfour, ivone, ivthree, ivtwo, tvfour, tvone, tvthree, tvtwo. With
      // only tvtwo missing, all seven earlier lookups pass and tvtwo is named in the exception.
      ImageView dashboardMulIvfour = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulIvfour == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_ivone;
      ImageView dashboardMulIvone = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulIvone == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_ivthree;
      ImageView dashboardMulIvthree = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulIvthree == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_ivtwo;
      ImageView dashboardMulIvtwo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulIvtwo == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_tvfour;
      TextView dashboardMulTvfour = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulTvfour == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_tvone;
      TextView dashboardMulTvone = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulTvone == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_tvthree;
      TextView dashboardMulTvthree = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulTvthree == null) {
        break missingId;
      }

      id = R.id.dashboard_mul_tvtwo;
      TextView dashboardMulTvtwo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMulTvtwo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes the lookups but fails here with
      // ClassCastException.
      return new IncludeClassicDashboardMultiplierRowsBinding((LinearLayout) rootView);
    }
    // getResourceName yields the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
