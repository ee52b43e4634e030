/*
 * Binds item_real_time_pid_value: a RelativeLayout root with an AppCompatImageView, ivFreezeChart,
 * and three AppCompatTextViews, tvFreezeTitle, tvFreezeUnit and tvFreezeValue. Callers inflate a
 * new view or bind an existing one. Either way bind locates the four children by ID in a fixed
 * order. The result exposes every one of them plus the root, and all fields are final and set
 * once.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemRealTimePidValueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivFreezeChart;

  @NonNull
  public final AppCompatTextView tvFreezeTitle;

  @NonNull
  public final AppCompatTextView tvFreezeUnit;

  @NonNull
  public final AppCompatTextView tvFreezeValue;

  public ItemRealTimePidValueBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivFreezeChart, @NonNull AppCompatTextView tvFreezeTitle,
      @NonNull AppCompatTextView tvFreezeUnit, @NonNull AppCompatTextView tvFreezeValue) {
    this.rootView = rootView;
    this.ivFreezeChart = ivFreezeChart;
    this.tvFreezeTitle = tvFreezeTitle;
    this.tvFreezeUnit = tvFreezeUnit;
    this.tvFreezeValue = tvFreezeValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRealTimePidValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealTimePidValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching separately keeps the inflated root, not the
    // parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.item_real_time_pid_value, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealTimePidValueBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching. The first null result breaks out with that
    // ID, so the exception below names the earliest missing view in check order.
    missingId: {
      id = R.id.iv_freeze_chart;
      AppCompatImageView ivFreezeChart = ViewBindings.findChildViewById(rootView, id);
      if (ivFreezeChart == null) {
        break missingId;
      }

      id = R.id.tv_freeze_title;
      AppCompatTextView tvFreezeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeTitle == null) {
        break missingId;
      }

      id = R.id.tv_freeze_unit;
      AppCompatTextView tvFreezeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeUnit == null) {
        break missingId;
      }

      // tv_freeze_value is checked last, so it is reported only when the three earlier views are
      // all present.
      id = R.id.tv_freeze_value;
      AppCompatTextView tvFreezeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeValue == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or ClassCastException is thrown. The arguments
      // follow the constructor's parameter order.
      return new ItemRealTimePidValueBinding((RelativeLayout) rootView, ivFreezeChart,
          tvFreezeTitle, tvFreezeUnit, tvFreezeValue);
    }
    // Turns the failed integer ID into its package:type/entry name, e.g. one ending in
    // id/tv_freeze_unit, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
