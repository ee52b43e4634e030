/*
 * Binds item_vehicle_detail_pid, a LinearLayout holding a group title text view and a nested
 * RecyclerView. bind is reached through either inflate overload or called directly. It requires
 * both children, looks up rvSubList first, and keeps both.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemVehicleDetailPidBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * No adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView rvSubList;

  @NonNull
  public final TextView tvGroupTitle;

  public ItemVehicleDetailPidBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubList, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.rvSubList = rvSubList;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleDetailPidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleDetailPidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_vehicle_detail_pid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleDetailPidBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id pointing at the failed view. Because rvSubList is checked
    // first, a layout missing both views reports only rvSubList.
    missingId: {
      id = R.id.rvSubList;
      RecyclerView rvSubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubList == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new ItemVehicleDetailPidBinding((LinearLayout) rootView, rvSubList, tvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
