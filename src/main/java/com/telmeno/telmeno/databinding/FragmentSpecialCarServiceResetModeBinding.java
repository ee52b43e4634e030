/*
 * Inflates the service-reset layout and keeps a typed reference to its single list under a
 * LinearLayoutCompat root. bind looks up rv_common once and either throws NullPointerException
 * naming it or builds the holder.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarServiceResetModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvCommon;

  public FragmentSpecialCarServiceResetModeBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentSpecialCarServiceResetModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarServiceResetModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only uses the parent for layout params. Adding happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_special_car_service_reset_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarServiceResetModeBinding bind(@NonNull View rootView) {
    // With one required child, a plain if replaces the labeled block, and the thrown message
    // always names rv_common.
    int id = R.id.rv_common;
    RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
    if (rvCommon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
    return new FragmentSpecialCarServiceResetModeBinding((LinearLayoutCompat) rootView, rvCommon);
  }
}
