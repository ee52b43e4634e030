/*
 * Binds fragment_special_car_vehicle_inspection_menu, a LinearLayoutCompat root holding an
 * included layout with ID include_init. bind finds that included root and hands it to
 * ItemSpecialCarAutoScanInitBinding.bind, so the nested binding's own lookups run inside this one.
 * The nested result is exposed as includeInit, and both inflate overloads end in bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarVehicleInspectionMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Nested binding for the include, built from the view found under include_init rather than
   * inflated separately.
   */
  @NonNull
  public final ItemSpecialCarAutoScanInitBinding includeInit;

  public FragmentSpecialCarVehicleInspectionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemSpecialCarAutoScanInitBinding includeInit) {
    this.rootView = rootView;
    this.includeInit = includeInit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarVehicleInspectionMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarVehicleInspectionMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_car_vehicle_inspection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarVehicleInspectionMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_init;
      // Typed as a plain View because the nested bind takes any View as its root.
      View includeInit = ViewBindings.findChildViewById(rootView, id);
      if (includeInit == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so it propagates to the caller.
      // Only the absence of include_init itself reaches the error path below.
      ItemSpecialCarAutoScanInitBinding binding_includeInit = ItemSpecialCarAutoScanInitBinding.bind(includeInit);

      return new FragmentSpecialCarVehicleInspectionMenuBinding((LinearLayoutCompat) rootView,
          binding_includeInit);
    }
    // id here can only be include_init, the single lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
