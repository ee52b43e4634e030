/*
 * Binds the fragment_special_car_fault_code layout, rooted at a LinearLayoutCompat, to two buttons
 * and a RecyclerView. Inflating and binding an existing root both end in bind. bind checks
 * btn_clear_fault_code, btn_rescan and rv_common in that order and throws a NullPointerException
 * naming the first absent id.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarFaultCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton clearFaultCodeButton;

  @NonNull
  public final AppCompatButton rescanButton;

  @NonNull
  public final RecyclerView commonList;

  /**
   * clearFaultCodeButton and rescanButton share a type, so swapping them in the call from bind
   * would still compile but bind the wrong views.
   */
  public FragmentSpecialCarFaultCodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton clearFaultCodeButton, @NonNull AppCompatButton rescanButton,
      @NonNull RecyclerView commonList) {
    this.rootView = rootView;
    this.clearFaultCodeButton = clearFaultCodeButton;
    this.rescanButton = rescanButton;
    this.commonList = commonList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when requested, happens through
    // addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_special_car_fault_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarFaultCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id at the view that was not found.
    missingId: {
      id = R.id.btn_clear_fault_code;
      AppCompatButton clearFaultCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFaultCodeButton == null) {
        break missingId;
      }

      id = R.id.btn_rescan;
      AppCompatButton rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.rv_common;
      RecyclerView commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentSpecialCarFaultCodeBinding((LinearLayoutCompat) rootView,
          clearFaultCodeButton, rescanButton, commonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
