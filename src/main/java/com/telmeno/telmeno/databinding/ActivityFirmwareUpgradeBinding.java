/*
 * Gives the firmware upgrade screen typed access to the views of
 * R.layout.activity_firmware_upgrade. inflate inflates the layout and passes its root to bind.
 * bind requires ten child views in a fixed order, throws naming the first missing one, and
 * otherwise casts the root to ConstraintLayout and builds the instance; getRoot returns that root.
 * Of the ten, ll_device_not_connected, nsl_firmware_upgrade and title_bar must exist for bind to
 * succeed but have no field here.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnUpgrade;

  @NonNull
  public final LinearLayoutCompat llUpdateContent;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final AppCompatTextView tvFirmwareVersion;

  @NonNull
  public final AppCompatTextView tvFirmwareVersionState;

  @NonNull
  public final AppCompatTextView tvNewFirmwareVersion;

  @NonNull
  public final AppCompatTextView tvUpdateContent;

  /**
   * Four parameters are AppCompatTextView, so a swapped pair compiles and binds text meant for one
   * view to another; keep the order bind uses.
   */
  public ActivityFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUpgrade, @NonNull LinearLayoutCompat llUpdateContent,
      @NonNull RelativeLayout rlUpgrade, @NonNull AppCompatTextView tvFirmwareVersion,
      @NonNull AppCompatTextView tvFirmwareVersionState,
      @NonNull AppCompatTextView tvNewFirmwareVersion,
      @NonNull AppCompatTextView tvUpdateContent) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.llUpdateContent = llUpdateContent;
    this.rlUpgrade = rlUpgrade;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvFirmwareVersionState = tvFirmwareVersionState;
    this.tvNewFirmwareVersion = tvNewFirmwareVersion;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container for LayoutParams, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams while attach stays false, and the addView below does the
    // attaching. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each break leaves id on the view just sought. For example, if rl_upgrade is missing,
    // btn_upgrade through nsl_firmware_upgrade have passed and the message names rl_upgrade.
    missingId: {
      id = R.id.btn_upgrade;
      AppCompatButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      // This view is required, since its absence makes bind throw, although the instance keeps no
      // reference to it.
      id = R.id.ll_device_not_connected;
      LinearLayoutCompat llDeviceNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceNotConnected == null) {
        break missingId;
      }

      id = R.id.ll_update_content;
      LinearLayoutCompat llUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateContent == null) {
        break missingId;
      }

      // The cast follows three successful lookups, so a root other than ConstraintLayout throws
      // ClassCastException once btn_upgrade, ll_device_not_connected and ll_update_content all
      // exist.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.nsl_firmware_upgrade;
      NestedScrollView nslFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (nslFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_upgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version;
      AppCompatTextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_firmware_version_state;
      AppCompatTextView tvFirmwareVersionState = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersionState == null) {
        break missingId;
      }

      id = R.id.tv_new_firmware_version;
      AppCompatTextView tvNewFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      AppCompatTextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      return new ActivityFirmwareUpgradeBinding(rootView1, btnUpgrade,
          llUpdateContent, rlUpgrade, tvFirmwareVersion, tvFirmwareVersionState,
          tvNewFirmwareVersion, tvUpdateContent);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.telmeno.telmeno:id/btn_upgrade".
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this throw means the layout and this class disagree; it fires on inflate, not on
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
