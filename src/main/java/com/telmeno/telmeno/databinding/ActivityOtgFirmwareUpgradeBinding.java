/*
 * Binds the firmware upgrade layout activity_otg_firmware_upgrade under a ConstraintLayout root.
 * It exposes the upgrade button, the update-notes container and text, the upgrade section, and
 * text views for the current firmware version, its state and the new version. Callers either go
 * through inflate, which creates the tree detached, attaches it if asked and passes it to bind, or
 * call bind on an existing tree. bind checks nine ids in sequence and stops at the first absent
 * one. Two of them, the nested scroll view and the title bar, must exist but are not kept as
 * fields.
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

public final class ActivityOtgFirmwareUpgradeBinding implements ViewBinding {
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
   * Stores the root and the seven resolved children. Several parameters share the
   * AppCompatTextView type, so a swapped argument in the call from bind would still compile.
   * Argument order alone decides which text view each field receives.
   */
  public ActivityOtgFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUpgrade, @NonNull LinearLayoutCompat llUpdateContent,
      @NonNull RelativeLayout rlUpgrade, @NonNull AppCompatTextView tvFirmwareVersion,
      @NonNull AppCompatTextView tvFirmwareVersionState,
      @NonNull AppCompatTextView tvNewFirmwareVersion, @NonNull AppCompatTextView tvUpdateContent) {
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtgFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtgFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params from that
    // parent. The addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_otg_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtgFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that, on break, it names the view that failed. For
    // instance, a tree lacking tv_firmware_version_state exits here with id equal to
    // R.id.tv_firmware_version_state, after the six earlier lookups have succeeded.
    missingId: {
      id = R.id.btn_upgrade;
      AppCompatButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_update_content;
      LinearLayoutCompat llUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateContent == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups return views. The cast expects the layout's top element
      // to be a ConstraintLayout.
      return new ActivityOtgFirmwareUpgradeBinding((ConstraintLayout) rootView, btnUpgrade,
          llUpdateContent, rlUpgrade, tvFirmwareVersion, tvFirmwareVersionState,
          tvNewFirmwareVersion, tvUpdateContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
