/*
 * Inflates the software-version layout and keeps a typed reference to its one list under a
 * FrameLayout root. bind looks up rv_common and throws NullPointerException naming it if absent,
 * so the holder is built only when the list is present.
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

public final class FragmentSpecialCarSoftVersionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCommon;

  public FragmentSpecialCarSoftVersionBinding(@NonNull FrameLayout rootView,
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
  public static FragmentSpecialCarSoftVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and attachToParent false, leaving placement to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarSoftVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; attaching below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_special_car_soft_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarSoftVersionBinding bind(@NonNull View rootView) {
    // A single required child needs no labeled block; any failure here names rv_common.
    int id = R.id.rv_common;
    RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
    if (rvCommon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new FragmentSpecialCarSoftVersionBinding((FrameLayout) rootView, rvCommon);
  }
}
