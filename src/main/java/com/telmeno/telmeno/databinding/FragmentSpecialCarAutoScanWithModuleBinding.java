/*
 * Binds the auto-scan-with-module layout, a LinearLayoutCompat containing three included sections
 * named init, result and scanning, each exposed as its own nested binding. Inflation and direct
 * binding both finish in bind. bind resolves the includes in the order init, result, scanning and
 * throws naming the first one it cannot find, so a returned instance carries all three nested
 * bindings.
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

public final class FragmentSpecialCarAutoScanWithModuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ItemSpecialCarAutoScanInitBinding init;

  @NonNull
  public final ItemSpecialCarAutoScanResultBinding result;

  @NonNull
  public final ItemSpecialCarAutoScanScanningBinding scanning;

  public FragmentSpecialCarAutoScanWithModuleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemSpecialCarAutoScanInitBinding init,
      @NonNull ItemSpecialCarAutoScanResultBinding result,
      @NonNull ItemSpecialCarAutoScanScanningBinding scanning) {
    this.rootView = rootView;
    this.init = init;
    this.result = result;
    this.scanning = scanning;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModuleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModuleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here supplies layout parameters only; the root is attached by addView
    // afterward, and only when attachToParent is true, in which case a null parent fails.
    View root = inflater.inflate(R.layout.fragment_special_car_auto_scan_with_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModuleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it at the failing include. For
    // example, with include_init present and include_result absent, the nested init binding has
    // already been built but is dropped, and the message names include_result.
    missingId: {
      id = R.id.include_init;
      View includeInit = ViewBindings.findChildViewById(rootView, id);
      if (includeInit == null) {
        break missingId;
      }
      ItemSpecialCarAutoScanInitBinding binding_includeInit = ItemSpecialCarAutoScanInitBinding.bind(includeInit);

      id = R.id.include_result;
      View includeResult = ViewBindings.findChildViewById(rootView, id);
      if (includeResult == null) {
        break missingId;
      }
      ItemSpecialCarAutoScanResultBinding binding_includeResult = ItemSpecialCarAutoScanResultBinding.bind(includeResult);

      id = R.id.include_scanning;
      View includeScanning = ViewBindings.findChildViewById(rootView, id);
      if (includeScanning == null) {
        break missingId;
      }
      ItemSpecialCarAutoScanScanningBinding binding_includeScanning = ItemSpecialCarAutoScanScanningBinding.bind(includeScanning);

      // Throws ClassCastException if the root of the bound tree is not a LinearLayoutCompat.
      return new FragmentSpecialCarAutoScanWithModuleBinding((LinearLayoutCompat) rootView,
          binding_includeInit, binding_includeResult, binding_includeScanning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
