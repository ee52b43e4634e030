/*
 * Binds the item_my_car layout, a ConstraintLayout root that exposes a selection image and two
 * text views for the car name and VIN. bind requires five child IDs in order, common_iv_left and
 * ir_next among them, but keeps only iv_select, tv_car_name and tv_vin as fields. Inflating
 * through either overload runs these checks before returning.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemMyCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView vin;

  /**
   * carName and vin are both TextView, so their order in this call is not type-checked; bind
   * passes tv_car_name first and tv_vin second.
   */
  public ItemMyCarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selectIcon,
      @NonNull TextView carName, @NonNull TextView vin) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.carName = carName;
    this.vin = vin;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // common_iv_left and ir_next must be present for bind to succeed, though the binding exposes
      // neither.
      id = R.id.common_iv_left;
      ImageView commonIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonIvLeft == null) {
        break missingId;
      }

      id = R.id.ir_next;
      ImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      // A missing iv_select is only detected after both earlier images were found; the message
      // names whichever ID failed first.
      id = R.id.iv_select;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      TextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      return new ItemMyCarBinding((ConstraintLayout) rootView, selectIcon, carName, vin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
