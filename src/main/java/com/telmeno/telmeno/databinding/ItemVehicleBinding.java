/*
 * Wraps an inflated item_vehicle row and exposes its name and VIN text views. Both inflate
 * overloads finish in bind, which checks five child IDs in a fixed order and throws naming the
 * first one missing. Only two of the five views it finds are kept.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemVehicleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID riv_name, not from a tv_ prefixed ID.
   */
  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Filled from the view with ID riv_vin.
   */
  @NonNull
  public final AppCompatTextView tvVin;

  public ItemVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvVin) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvVin = tvVin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to shape layout params. Attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks here,
    // getResourceName below reports that exact view. For example, a layout lacking riv_next fails
    // with that entry's name after iv_icon, riv_background and riv_name have passed.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.riv_background;
      LinearLayoutCompat rivBackground = ViewBindings.findChildViewById(rootView, id);
      if (rivBackground == null) {
        break missingId;
      }

      id = R.id.riv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.riv_next;
      AppCompatImageView rivNext = ViewBindings.findChildViewById(rootView, id);
      if (rivNext == null) {
        break missingId;
      }

      id = R.id.riv_vin;
      AppCompatTextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemVehicleBinding((ConstraintLayout) rootView, tvName, tvVin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
