/*
 * Checks that the activity_battery_check layout holds eight required child views, then wraps only
 * its ConstraintLayout root. inflate builds the tree detached, optionally attaches it, and calls
 * bind. bind looks up each ID in order and throws naming the first one missing. The binding it
 * returns exposes only rootView, so callers must find the button, groups, image, title bar, text
 * and player themselves.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer;

public final class ActivityBatteryCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored, so this binding gives no typed access to any child.
   */
  public ActivityBatteryCheckBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_check, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Every lookup result is discarded after its null check, so bind acts purely as a presence
    // check before wrapping the root.
    missingId: {
      id = R.id.btn_start_detect;
      AppCompatButton btnStartDetect = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDetect == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      // group_restart_tip and group_video are ConstraintLayout Group helpers, which are found by
      // ID like ordinary child views.
      id = R.id.group_restart_tip;
      Group groupRestartTip = ViewBindings.findChildViewById(rootView, id);
      if (groupRestartTip == null) {
        break missingId;
      }

      id = R.id.group_video;
      Group groupVideo = ViewBindings.findChildViewById(rootView, id);
      if (groupVideo == null) {
        break missingId;
      }

      id = R.id.iv_bat_reignite;
      AppCompatImageView ivBatReignite = ViewBindings.findChildViewById(rootView, id);
      if (ivBatReignite == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_player;
      CustomerGSYVideoPlayer viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new ActivityBatteryCheckBinding((ConstraintLayout) rootView);
    }
    // Example: if only view_player is missing, the first seven lookups pass and the message
    // reports view_player's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
