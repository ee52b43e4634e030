/*
 * Exposes the activate button, four input groups and the active status text of the
 * activity_device_info layout as typed public fields. inflate builds the layout and passes its
 * root to bind, which looks up each child by ID in a fixed order. The first lookup that returns
 * null stops binding with a NullPointerException naming that ID, so the constructor only ever
 * receives non-null views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton activeButton;

  @NonNull
  public final InputGroupLayout binNumberGroup;

  @NonNull
  public final InputGroupLayout deviceNameGroup;

  @NonNull
  public final InputGroupLayout deviceSnGroup;

  @NonNull
  public final InputGroupLayout deviceStatusGroup;

  @NonNull
  public final AppCompatTextView activeStatusText;

  /**
   * Parameters are positional; bind must pass the four input groups in the order bin number,
   * device name, SN, status to land in the matching fields.
   */
  public ActivityDeviceInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton activeButton, @NonNull InputGroupLayout binNumberGroup,
      @NonNull InputGroupLayout deviceNameGroup, @NonNull InputGroupLayout deviceSnGroup,
      @NonNull InputGroupLayout deviceStatusGroup, @NonNull AppCompatTextView activeStatusText) {
    this.rootView = rootView;
    this.activeButton = activeButton;
    this.binNumberGroup = binNumberGroup;
    this.deviceNameGroup = deviceNameGroup;
    this.deviceSnGroup = deviceSnGroup;
    this.deviceStatusGroup = deviceStatusGroup;
    this.activeStatusText = activeStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached afterwards, so one path handles both values of
    // attachToParent.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id holding the missing view's ID for
    // the error message below.
    missingId: {
      id = R.id.btnActive;
      AppCompatButton btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.igBinNumber;
      InputGroupLayout igBinNumber = ViewBindings.findChildViewById(rootView, id);
      if (igBinNumber == null) {
        break missingId;
      }

      id = R.id.igDeviceName;
      InputGroupLayout igDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (igDeviceName == null) {
        break missingId;
      }

      // The group with ID igDeviceSN is stored in the deviceSnGroup field.
      id = R.id.igDeviceSN;
      InputGroupLayout igDeviceSN = ViewBindings.findChildViewById(rootView, id);
      if (igDeviceSN == null) {
        break missingId;
      }

      id = R.id.igDeviceStatus;
      InputGroupLayout igDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (igDeviceStatus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The text view with ID tvActiveStatus is stored as activeStatusText.
      id = R.id.tvActiveStatus;
      AppCompatTextView tvActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveStatus == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws a ClassCastException
      // after all lookups have passed.
      return new ActivityDeviceInfoBinding((LinearLayoutCompat) rootView, btnActive, igBinNumber,
          igDeviceName, igDeviceSN, igDeviceStatus, tvActiveStatus);
    }
    // getResourceName gives package:type/name, so a missing status group is reported as ending in
    // id/igDeviceStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
