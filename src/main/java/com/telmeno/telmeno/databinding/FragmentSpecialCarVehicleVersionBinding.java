/*
 * Binds fragment_special_car_vehicle_version, a FrameLayout root with one RecyclerView, rv_common,
 * exposed as rvCommon. The one-argument inflate delegates with no parent. The three-argument form
 * inflates, optionally attaches, then calls bind, which verifies the child and either builds the
 * binding or throws naming the missing ID.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarVehicleVersionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCommon;

  public FragmentSpecialCarVehicleVersionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCommon) {
    this.rootView = rootView;
    this.rvCommon = rvCommon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarVehicleVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarVehicleVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView separately keeps layout params from the parent while
    // bind runs on the same root either way. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_special_car_vehicle_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarVehicleVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_common;
      RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
      if (rvCommon == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a FrameLayout, for example when bind
      // is called on a view from another layout.
      return new FragmentSpecialCarVehicleVersionBinding((FrameLayout) rootView, rvCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
