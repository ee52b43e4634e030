/*
 * Binds the activity_manual_bt_conne layout to typed final fields: a LinearLayoutCompat root
 * holding buttons, images, text views, a scroll view and a TitleBar. inflate loads the layout,
 * optionally attaches it, and hands the root to bind. bind walks fifteen required IDs in a fixed
 * order and stops at the first one not found, turning its ID into a resource name for the
 * exception. Only a fully resolved tree reaches the constructor, so every field of a binding
 * returned by bind is non-null.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityManualBtConneBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnConneBt;

  @NonNull
  public final AppCompatButton btnResetConneBt;

  @NonNull
  public final AppCompatImageView ivConnectionStatus;

  @NonNull
  public final AppCompatImageView ivConnectionWizard;

  @NonNull
  public final LinearLayout llConnectedInfo;

  @NonNull
  public final NestedScrollView svConnectionScroll;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvConnectName;

  @NonNull
  public final AppCompatTextView tvConnectSn;

  @NonNull
  public final AppCompatTextView tvConnectStatus;

  @NonNull
  public final AppCompatTextView tvConnectionShow;

  @NonNull
  public final AppCompatTextView tvFirmwareVersion;

  @NonNull
  public final AppCompatTextView tvOntInitToast;

  @NonNull
  public final View viewBt;

  /**
   * Takes the root plus fourteen child views in field order. Nothing is checked here, so callers
   * other than bind must supply non-null views themselves.
   */
  public ActivityManualBtConneBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnConneBt, @NonNull AppCompatButton btnResetConneBt,
      @NonNull AppCompatImageView ivConnectionStatus, @NonNull AppCompatImageView ivConnectionWizard,
      @NonNull LinearLayout llConnectedInfo, @NonNull NestedScrollView svConnectionScroll,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvConnectName,
      @NonNull AppCompatTextView tvConnectSn, @NonNull AppCompatTextView tvConnectStatus,
      @NonNull AppCompatTextView tvConnectionShow, @NonNull AppCompatTextView tvFirmwareVersion,
      @NonNull AppCompatTextView tvOntInitToast, @NonNull View viewBt) {
    this.rootView = rootView;
    this.btnConneBt = btnConneBt;
    this.btnResetConneBt = btnResetConneBt;
    this.ivConnectionStatus = ivConnectionStatus;
    this.ivConnectionWizard = ivConnectionWizard;
    this.llConnectedInfo = llConnectedInfo;
    this.svConnectionScroll = svConnectionScroll;
    this.titleBar = titleBar;
    this.tvConnectName = tvConnectName;
    this.tvConnectSn = tvConnectSn;
    this.tvConnectStatus = tvConnectStatus;
    this.tvConnectionShow = tvConnectionShow;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvOntInitToast = tvOntInitToast;
    this.viewBt = viewBt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityManualBtConneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualBtConneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for the root's layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_manual_bt_conne, parent, false);
    // A true attachToParent with a null parent fails on addView, so the two must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualBtConneBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // Each step records its ID in id before the lookup, and a null result breaks out with that ID.
    // The exception therefore always names the first absent view in this order, e.g. btn_conne_bt
    // if the tree has none of them.
    missingId: {
      id = R.id.btn_conne_bt;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // ID, which is what the break relies on.
      AppCompatButton btnConneBt = ViewBindings.findChildViewById(rootView, id);
      if (btnConneBt == null) {
        break missingId;
      }

      id = R.id.btn_reset_conne_bt;
      AppCompatButton btnResetConneBt = ViewBindings.findChildViewById(rootView, id);
      if (btnResetConneBt == null) {
        break missingId;
      }

      id = R.id.iv_connection_status;
      AppCompatImageView ivConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionStatus == null) {
        break missingId;
      }

      id = R.id.iv_connection_wizard;
      AppCompatImageView ivConnectionWizard = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionWizard == null) {
        break missingId;
      }

      id = R.id.ll_bts;
      LinearLayoutCompat llBts = ViewBindings.findChildViewById(rootView, id);
      if (llBts == null) {
        break missingId;
      }

      id = R.id.ll_connected_info;
      LinearLayout llConnectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (llConnectedInfo == null) {
        break missingId;
      }

      id = R.id.sv_connection_scroll;
      NestedScrollView svConnectionScroll = ViewBindings.findChildViewById(rootView, id);
      if (svConnectionScroll == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The lookup result is cast to TitleBar on assignment, so a view with this ID of another
      // class throws ClassCastException instead of reaching the null check.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_connect_name;
      AppCompatTextView tvConnectName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      id = R.id.tv_connect_sn;
      AppCompatTextView tvConnectSn = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSn == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      AppCompatTextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_connection_show;
      AppCompatTextView tvConnectionShow = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionShow == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      AppCompatTextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_ont_init_toast;
      AppCompatTextView tvOntInitToast = ViewBindings.findChildViewById(rootView, id);
      if (tvOntInitToast == null) {
        break missingId;
      }

      id = R.id.view_bt;
      // Typed as plain View, so any widget carrying view_bt passes.
      View viewBt = ViewBindings.findChildViewById(rootView, id);
      if (viewBt == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat for this cast to succeed.
      return new ActivityManualBtConneBinding((LinearLayoutCompat) rootView, btnConneBt,
          btnResetConneBt, ivConnectionStatus, ivConnectionWizard, llConnectedInfo,
          svConnectionScroll, titleBar, tvConnectName, tvConnectSn, tvConnectStatus,
          tvConnectionShow, tvFirmwareVersion, tvOntInitToast, viewBt);
    }
    // Resolves the numeric ID to its package:type/entry name so the message is readable; this
    // lookup only runs on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
