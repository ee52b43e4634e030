/*
 * Binds the verification test data layout, whose LinearLayoutCompat root holds a fault code
 * section and a ready state section, each a ConstraintLayout with its own icon. It also holds text
 * views for calibration id, cvn, message, mil, system failure, fault indicator and vin support.
 * inflate builds the tree detached from parent, attaches it on request and passes the root to
 * bind. bind resolves twenty ids in a fixed order and throws a NullPointerException naming the
 * first absent one. Fourteen of the found views become fields alongside the root, and the other
 * six are only checked for presence.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutVerificationTestDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout faultCodeLayout;

  /**
   * Named after its layout id, unlike most fields. The constructor fills it from the faultCodeIcon
   * parameter.
   */
  @NonNull
  public final AppCompatImageView ivObdFaultCode;

  @NonNull
  public final AppCompatTextView faultCodeText;

  @NonNull
  public final AppCompatTextView faultCodeTitleText;

  @NonNull
  public final AppCompatTextView faultIndicatorText;

  @NonNull
  public final AppCompatTextView calibrationIdText;

  @NonNull
  public final AppCompatTextView cvnText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView milText;

  @NonNull
  public final ConstraintLayout readyStateLayout;

  /**
   * Filled from the readyStateIcon parameter, just as ivObdFaultCode comes from faultCodeIcon.
   */
  @NonNull
  public final AppCompatImageView ivObdReadyState;

  @NonNull
  public final AppCompatTextView readyStateText;

  @NonNull
  public final AppCompatTextView systemFailureText;

  @NonNull
  public final AppCompatTextView vinSupportText;

  /**
   * Parameters run layouts, then icons, then text views, an order that matches neither the field
   * declarations nor bind's lookup order. bind's call must keep every argument in its position,
   * for example faultCodeIcon fourth and readyStateIcon fifth. Most parameters share the type
   * AppCompatTextView, so a swap among them still compiles and binds the wrong text view to a
   * field.
   */
  public LayoutVerificationTestDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout faultCodeLayout, @NonNull ConstraintLayout readyStateLayout,
      @NonNull AppCompatImageView faultCodeIcon, @NonNull AppCompatImageView readyStateIcon,
      @NonNull AppCompatTextView faultCodeTitleText, @NonNull AppCompatTextView calibrationIdText,
      @NonNull AppCompatTextView cvnText, @NonNull AppCompatTextView faultCodeText,
      @NonNull AppCompatTextView faultIndicatorText, @NonNull AppCompatTextView messageText,
      @NonNull AppCompatTextView milText, @NonNull AppCompatTextView readyStateText,
      @NonNull AppCompatTextView systemFailureText, @NonNull AppCompatTextView vinSupportText) {
    this.rootView = rootView;
    this.faultCodeLayout = faultCodeLayout;
    this.readyStateLayout = readyStateLayout;
    this.ivObdFaultCode = faultCodeIcon;
    this.ivObdReadyState = readyStateIcon;
    this.faultCodeTitleText = faultCodeTitleText;
    this.calibrationIdText = calibrationIdText;
    this.cvnText = cvnText;
    this.faultCodeText = faultCodeText;
    this.faultIndicatorText = faultIndicatorText;
    this.messageText = messageText;
    this.milText = milText;
    this.readyStateText = readyStateText;
    this.systemFailureText = systemFailureText;
    this.vinSupportText = vinSupportText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerificationTestDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerificationTestDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_verification_test_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerificationTestDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Checks run one after another, so the first null leaves id set to that view's id.
      id = R.id.cl_obd_fault_code;
      ConstraintLayout faultCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeLayout == null) {
        break missingId;
      }

      id = R.id.cl_obd_ready_state;
      ConstraintLayout readyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (readyStateLayout == null) {
        break missingId;
      }

      id = R.id.iv_obd_fault_code;
      AppCompatImageView faultCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeIcon == null) {
        break missingId;
      }

      id = R.id.iv_obd_ready_state;
      AppCompatImageView readyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (readyStateIcon == null) {
        break missingId;
      }

      // ll_obd_check and ll_reason must exist for bind to succeed, yet no field holds either one.
      id = R.id.ll_obd_check;
      LinearLayoutCompat llObdCheck = ViewBindings.findChildViewById(rootView, id);
      if (llObdCheck == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayoutCompat llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.tv_fault_code_title;
      AppCompatTextView faultCodeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeTitleText == null) {
        break missingId;
      }

      // Like ll_obd_check, this view is only checked for presence, as are tv_obd_calid_title,
      // tv_obd_cvn_title and tv_vin.
      id = R.id.tv_insurance_obd_ready_state;
      AppCompatTextView tvInsuranceObdReadyState = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceObdReadyState == null) {
        break missingId;
      }

      id = R.id.tv_obd_calid;
      AppCompatTextView calibrationIdText = ViewBindings.findChildViewById(rootView, id);
      if (calibrationIdText == null) {
        break missingId;
      }

      id = R.id.tv_obd_calid_title;
      AppCompatTextView tvObdCalidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObdCalidTitle == null) {
        break missingId;
      }

      id = R.id.tv_obd_cvn;
      AppCompatTextView cvnText = ViewBindings.findChildViewById(rootView, id);
      if (cvnText == null) {
        break missingId;
      }

      id = R.id.tv_obd_cvn_title;
      AppCompatTextView tvObdCvnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObdCvnTitle == null) {
        break missingId;
      }

      id = R.id.tv_obd_fault_code;
      AppCompatTextView faultCodeText = ViewBindings.findChildViewById(rootView, id);
      if (faultCodeText == null) {
        break missingId;
      }

      id = R.id.tv_obd_fault_indicator;
      AppCompatTextView faultIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (faultIndicatorText == null) {
        break missingId;
      }

      id = R.id.tv_obd_message;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_obd_mil;
      AppCompatTextView milText = ViewBindings.findChildViewById(rootView, id);
      if (milText == null) {
        break missingId;
      }

      id = R.id.tv_obd_ready_state;
      AppCompatTextView readyStateText = ViewBindings.findChildViewById(rootView, id);
      if (readyStateText == null) {
        break missingId;
      }

      id = R.id.tv_obd_system_failure;
      AppCompatTextView systemFailureText = ViewBindings.findChildViewById(rootView, id);
      if (systemFailureText == null) {
        break missingId;
      }

      // Checked before tv_vin_support, so if both are missing the exception names tv_vin.
      id = R.id.tv_vin;
      AppCompatTextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_vin_support;
      AppCompatTextView vinSupportText = ViewBindings.findChildViewById(rootView, id);
      if (vinSupportText == null) {
        break missingId;
      }

      // All twenty lookups succeeded. Fourteen of the views plus the root are passed on, and the
      // cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new LayoutVerificationTestDataBinding((LinearLayoutCompat) rootView, faultCodeLayout,
          readyStateLayout, faultCodeIcon, readyStateIcon, faultCodeTitleText, calibrationIdText,
          cvnText, faultCodeText, faultIndicatorText, messageText, milText, readyStateText,
          systemFailureText, vinSupportText);
    }
    // getResourceName turns id into a package:type/entry name for the message. For example, a
    // layout lacking only tv_obd_mil passes the first fifteen checks and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
