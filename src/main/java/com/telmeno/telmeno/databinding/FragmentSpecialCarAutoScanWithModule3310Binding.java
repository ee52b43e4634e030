/*
 * Binds the 3310 auto-scan layout, a LinearLayoutCompat that includes a result section and a
 * scanning section, each wrapped in its own item binding. inflate creates the view tree and hands
 * it to bind. bind finds each included root by ID, turns it into the matching nested binding, and
 * builds this object only when both are present. Missing either include ends in a
 * NullPointerException naming its ID.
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

public final class FragmentSpecialCarAutoScanWithModule3310Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ItemSpecialCarAutoScanResult3310Binding result;

  @NonNull
  public final ItemSpecialCarAutoScanScanning3310Binding scanning;

  public FragmentSpecialCarAutoScanWithModule3310Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemSpecialCarAutoScanResult3310Binding result,
      @NonNull ItemSpecialCarAutoScanScanning3310Binding scanning) {
    this.rootView = rootView;
    this.result = result;
    this.scanning = scanning;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModule3310Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModule3310Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout parameters; the root is
    // added by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_car_auto_scan_with_module_3310, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarAutoScanWithModule3310Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // include_result is checked before include_scanning, so when both are missing the message
      // names include_result.
      id = R.id.include_result;
      View includeResult = ViewBindings.findChildViewById(rootView, id);
      if (includeResult == null) {
        break missingId;
      }
      // The included view is the root that the nested binding's own bind works from, and its
      // result becomes the result field.
      ItemSpecialCarAutoScanResult3310Binding binding_includeResult = ItemSpecialCarAutoScanResult3310Binding.bind(includeResult);

      id = R.id.include_scanning;
      View includeScanning = ViewBindings.findChildViewById(rootView, id);
      if (includeScanning == null) {
        break missingId;
      }
      ItemSpecialCarAutoScanScanning3310Binding binding_includeScanning = ItemSpecialCarAutoScanScanning3310Binding.bind(includeScanning);

      return new FragmentSpecialCarAutoScanWithModule3310Binding((LinearLayoutCompat) rootView,
          binding_includeResult, binding_includeScanning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
