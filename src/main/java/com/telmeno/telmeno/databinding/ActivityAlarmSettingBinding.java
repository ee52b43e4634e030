/*
 * Ties the activity_alarm_setting layout to typed view references. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, then hands the root to bind. bind looks up
 * each required child ID in a fixed order and either returns a binding holding the root and nine
 * children or throws naming the first ID it could not find. The instance holds only final
 * references set once in the constructor, and getRoot returns that same root each time. Several
 * looked-up views must exist but are kept in no field, so removing them from the layout still
 * makes bind fail.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.suke.widget.SwitchButton;

public final class ActivityAlarmSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Holds the RelativeLayout with ID rl_alarm_setting_rev. Field names here do not follow the
   * layout IDs, so match them by the constructor argument order used in bind.
   */
  @NonNull
  public final RelativeLayout alarmSettingRl;

  /**
   * Holds the switch with ID setting_alarm_enable.
   */
  @NonNull
  public final SwitchButton setAlarm;

  /**
   * setFatigue, setSpeed and setWater hold the rows setting_alarm_refatigue, setting_alarm_respeed
   * and setting_alarm_rewater, in that order.
   */
  @NonNull
  public final RelativeLayout setFatigue;

  @NonNull
  public final RelativeLayout setSpeed;

  @NonNull
  public final RelativeLayout setWater;

  /**
   * tvFatigue, tvSpeed and tvWater hold setting_alarm_tvfatigue, setting_alarm_tvspeed and
   * setting_alarm_tvwater.
   */
  @NonNull
  public final AppCompatTextView tvFatigue;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvWater;

  /**
   * Holds the text view with ID tv_alarm_setting_rev.
   */
  @NonNull
  public final AppCompatTextView tvcon;

  public ActivityAlarmSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout alarmSettingRl,
      @NonNull SwitchButton setAlarm, @NonNull RelativeLayout setFatigue,
      @NonNull RelativeLayout setSpeed, @NonNull RelativeLayout setWater,
      @NonNull AppCompatTextView tvFatigue, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvWater, @NonNull AppCompatTextView tvcon) {
    // The @NonNull marks are not enforced at run time, so the constructor stores whatever it
    // receives; a direct caller passing null gets a binding with null fields.
    this.rootView = rootView;
    this.alarmSettingRl = alarmSettingRl;
    this.setAlarm = setAlarm;
    this.setFatigue = setFatigue;
    this.setSpeed = setSpeed;
    this.setWater = setWater;
    this.tvFatigue = tvFatigue;
    this.tvSpeed = tvSpeed;
    this.tvWater = tvWater;
    this.tvcon = tvcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_alarm_setting, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so if bind throws, the new root stays in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing at the
    // throw with id still holding the ID just tried.
    missingId: {
      // affr_title_bar and the three iv_whitealarm images are only checked for presence; their
      // references are dropped once each check passes.
      id = R.id.affr_title_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when the ID is absent.
      TitleBar affrTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (affrTitleBar == null) {
        break missingId;
      }

      // iv_alarm_setting_rev is likewise required but not stored.
      id = R.id.iv_alarm_setting_rev;
      AppCompatImageView ivAlarmSettingRev = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmSettingRev == null) {
        break missingId;
      }

      id = R.id.iv_whitealarmfour;
      AppCompatImageView ivWhitealarmfour = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitealarmfour == null) {
        break missingId;
      }

      id = R.id.iv_whitealarmthree;
      AppCompatImageView ivWhitealarmthree = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitealarmthree == null) {
        break missingId;
      }

      id = R.id.iv_whitealarmtwo;
      AppCompatImageView ivWhitealarmtwo = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitealarmtwo == null) {
        break missingId;
      }

      id = R.id.rl_alarm_setting_rev;
      RelativeLayout rlAlarmSettingRev = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmSettingRev == null) {
        break missingId;
      }

      id = R.id.setting_alarm_enable;
      SwitchButton settingAlarmEnable = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmEnable == null) {
        break missingId;
      }

      id = R.id.setting_alarm_refatigue;
      RelativeLayout settingAlarmRefatigue = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmRefatigue == null) {
        break missingId;
      }

      id = R.id.setting_alarm_respeed;
      RelativeLayout settingAlarmRespeed = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmRespeed == null) {
        break missingId;
      }

      id = R.id.setting_alarm_rewater;
      RelativeLayout settingAlarmRewater = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmRewater == null) {
        break missingId;
      }

      id = R.id.setting_alarm_tvfatigue;
      AppCompatTextView settingAlarmTvfatigue = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTvfatigue == null) {
        break missingId;
      }

      id = R.id.setting_alarm_tvspeed;
      AppCompatTextView settingAlarmTvspeed = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTvspeed == null) {
        break missingId;
      }

      id = R.id.setting_alarm_tvwater;
      AppCompatTextView settingAlarmTvwater = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTvwater == null) {
        break missingId;
      }

      id = R.id.tv_alarm_setting_rev;
      AppCompatTextView tvAlarmSettingRev = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSettingRev == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAlarmSettingBinding((LinearLayoutCompat) rootView, rlAlarmSettingRev,
          settingAlarmEnable, settingAlarmRefatigue, settingAlarmRespeed,
          settingAlarmRewater, settingAlarmTvfatigue, settingAlarmTvspeed, settingAlarmTvwater,
          tvAlarmSettingRev);
    }
    // Example: if setting_alarm_respeed is absent, the first eight lookups succeed, id is left at
    // R.id.setting_alarm_respeed, and getResourceName turns it into the full
    // package:id/setting_alarm_respeed name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers always get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
