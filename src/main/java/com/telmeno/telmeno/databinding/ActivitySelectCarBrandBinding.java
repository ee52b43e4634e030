/*
 * Inflates or wraps the car-brand selection layout and exposes its ConstraintLayout root and brand
 * RecyclerView as final fields. Both inflate overloads end in bind. bind checks that the list and
 * the title bar exist under the root before it builds the binding, so a layout edit that drops or
 * renames either ID fails at bind time.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySelectCarBrandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.rv_car_brand; bind throws before construction if that child is absent, so this
   * field is non-null after any successful bind.
   */
  @NonNull
  public final RecyclerView carBrandList;

  @NonNull
  public static ActivitySelectCarBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching; attaching is done
    // explicitly below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_select_car_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCarBrandBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked when the block is left. The exception therefore names
    // the first missing view, e.g. "Missing required view with ID:
    // com.telmeno.telmeno:id/title_bar".
    missingId: {
      id = R.id.rv_car_brand;
      RecyclerView carBrandList = ViewBindings.findChildViewById(rootView, id);
      if (carBrandList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The title bar must be present to reach this return, yet the binding keeps no reference to
      // it; the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySelectCarBrandBinding((ConstraintLayout) rootView, carBrandList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySelectCarBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView carBrandList) {
    this.rootView = rootView;
    this.carBrandList = carBrandList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
