/*
 * Binds the device information layout activity_otg_device_info: a LinearLayoutCompat root with an
 * activate button, a scrolling content area, four InputGroupLayout rows and an activation status
 * text. inflate creates the hierarchy without attaching it, adds it to the parent if asked, then
 * delegates to bind. bind resolves children by id and can also be used on views inflated
 * elsewhere. The fields are final and set once in the constructor, so a binding holds exactly the
 * views found when bind ran.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;

public final class ActivityOtgDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnActive;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final InputGroupLayout igBinNumber;

  @NonNull
  public final InputGroupLayout igDeviceName;

  @NonNull
  public final InputGroupLayout igDeviceSN;

  @NonNull
  public final InputGroupLayout igDeviceStatus;

  @NonNull
  public final AppCompatTextView tvActiveStatus;

  /**
   * Takes views that bind has already resolved and does no lookups or checks of its own. Callers
   * who construct it directly must supply the matching children themselves.
   */
  public ActivityOtgDeviceInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnActive, @NonNull NestedScrollView contentLayout,
      @NonNull InputGroupLayout igBinNumber, @NonNull InputGroupLayout igDeviceName,
      @NonNull InputGroupLayout igDeviceSN, @NonNull InputGroupLayout igDeviceStatus,
      @NonNull AppCompatTextView tvActiveStatus) {
    this.rootView = rootView;
    this.btnActive = btnActive;
    this.contentLayout = contentLayout;
    this.igBinNumber = igBinNumber;
    this.igDeviceName = igDeviceName;
    this.igDeviceSN = igDeviceSN;
    this.igDeviceStatus = igDeviceStatus;
    this.tvActiveStatus = tvActiveStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtgDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtgDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_otg_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtgDeviceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Eight ids are checked in this order: btnActive, content_layout, the four ig rows, title_bar,
    // then tvActiveStatus. For example, if igDeviceName is absent, id still holds
    // R.id.igDeviceName when the block exits, so the exception names that resource. title_bar must
    // exist for bind to succeed, although the binding keeps no field for it.
    missingId: {
      id = R.id.btnActive;
      AppCompatButton btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.tvActiveStatus;
      AppCompatTextView tvActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveStatus == null) {
        break missingId;
      }

      return new ActivityOtgDeviceInfoBinding((LinearLayoutCompat) rootView, btnActive,
          contentLayout, igBinNumber, igDeviceName, igDeviceSN, igDeviceStatus, tvActiveStatus);
    }
    // Reaching this point means a required child is missing. getResourceName turns the stored int
    // id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
