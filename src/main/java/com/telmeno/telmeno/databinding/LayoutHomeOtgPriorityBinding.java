/*
 * Binds the home OTG priority layout, giving typed access to two buttons, six text views and an
 * accent view under a ConstraintLayout root. As in the other bindings, inflate delegates to bind,
 * which checks each required child in order and throws naming the first one missing. Two more
 * views are looked up without being required and neither is stored, so the result is the same
 * whether or not they exist. The object holds only view references, fixed at construction.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.progress.FixedScrollBarNestedScrollView;

public final class LayoutHomeOtgPriorityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOtgManage;

  /**
   * Field names differ from the ids they come from: this button is found under tvOtgDeviceInfo,
   * and each otg...Text field under the matching tvOtg id.
   */
  @NonNull
  public final AppCompatButton otgDeviceInfoButton;

  @NonNull
  public final AppCompatTextView otgDeviceNameText;

  @NonNull
  public final AppCompatTextView otgDeviceSnText;

  @NonNull
  public final AppCompatTextView otgFirmwareText;

  @NonNull
  public final AppCompatTextView otgStatusText;

  @NonNull
  public final AppCompatTextView otgTipText;

  @NonNull
  public final AppCompatTextView otgTitleText;

  @NonNull
  public final View vOtgAccent;

  /**
   * Arguments are stored as given; bind supplies them only after each has been found.
   */
  public LayoutHomeOtgPriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOtgManage, @NonNull AppCompatButton otgDeviceInfoButton,
      @NonNull AppCompatTextView otgDeviceNameText, @NonNull AppCompatTextView otgDeviceSnText,
      @NonNull AppCompatTextView otgFirmwareText, @NonNull AppCompatTextView otgStatusText,
      @NonNull AppCompatTextView otgTipText, @NonNull AppCompatTextView otgTitleText,
      @NonNull View vOtgAccent) {
    this.rootView = rootView;
    this.btnOtgManage = btnOtgManage;
    this.otgDeviceInfoButton = otgDeviceInfoButton;
    this.otgDeviceNameText = otgDeviceNameText;
    this.otgDeviceSnText = otgDeviceSnText;
    this.otgFirmwareText = otgFirmwareText;
    this.otgStatusText = otgStatusText;
    this.otgTipText = otgTipText;
    this.otgTitleText = otgTitleText;
    this.vOtgAccent = vOtgAccent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeOtgPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeOtgPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached below, only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_home_otg_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeOtgPriorityBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    // A break leaves this block with id holding the id that was just looked up, so the exception
    // names the first required view not found.
    missingId: {
      id = R.id.btnOtgManage;
      AppCompatButton btnOtgManage = ViewBindings.findChildViewById(rootView, id);
      if (btnOtgManage == null) {
        break missingId;
      }

      // Optional views: looked up but not required.
      FixedScrollBarNestedScrollView nsvOtgContent =
          ViewBindings.findChildViewById(rootView, R.id.nsvOtgContent);
      LinearLayoutCompat otgActions = ViewBindings.findChildViewById(rootView, R.id.otgActions);

      // id is reassigned only for required views, so the optional lookups above never change which
      // id a failure reports; their results are dropped.
      id = R.id.tvOtgDeviceInfo;
      AppCompatButton otgDeviceInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (otgDeviceInfoButton == null) {
        break missingId;
      }

      id = R.id.tvOtgDeviceName;
      AppCompatTextView otgDeviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (otgDeviceNameText == null) {
        break missingId;
      }

      id = R.id.tvOtgDeviceSn;
      AppCompatTextView otgDeviceSnText = ViewBindings.findChildViewById(rootView, id);
      if (otgDeviceSnText == null) {
        break missingId;
      }

      id = R.id.tvOtgFirmware;
      AppCompatTextView otgFirmwareText = ViewBindings.findChildViewById(rootView, id);
      if (otgFirmwareText == null) {
        break missingId;
      }

      id = R.id.tvOtgStatus;
      AppCompatTextView otgStatusText = ViewBindings.findChildViewById(rootView, id);
      if (otgStatusText == null) {
        break missingId;
      }

      id = R.id.tvOtgTip;
      AppCompatTextView otgTipText = ViewBindings.findChildViewById(rootView, id);
      if (otgTipText == null) {
        break missingId;
      }

      id = R.id.tvOtgTitle;
      AppCompatTextView otgTitleText = ViewBindings.findChildViewById(rootView, id);
      if (otgTitleText == null) {
        break missingId;
      }

      id = R.id.vOtgAccent;
      View vOtgAccent = ViewBindings.findChildViewById(rootView, id);
      if (vOtgAccent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the arguments must follow
      // the constructor's parameter order, since several share a type and a swap would still
      // compile.
      return new LayoutHomeOtgPriorityBinding((ConstraintLayout) rootView, btnOtgManage,
          otgDeviceInfoButton, otgDeviceNameText, otgDeviceSnText, otgFirmwareText, otgStatusText,
          otgTipText, otgTitleText, vOtgAccent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
