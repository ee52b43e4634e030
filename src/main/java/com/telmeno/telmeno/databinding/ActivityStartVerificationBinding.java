/*
 * Binds the activity_start_verification layout to typed, final view fields under a root
 * ConstraintLayout. Either inflate overload inflates the layout without attaching and passes the
 * root to bind. bind looks up each required child by id in a fixed order and calls the constructor
 * only when every one is found. Any absent child ends binding with an exception naming its
 * resource, so the layout and this class must keep the same set of ids.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * References point into the single tree passed to bind; re-inflating the layout needs a new
 * binding.
 */
public final class ActivityStartVerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStartCheck;

  @NonNull
  public final LinearLayout itemMilEngineRunning;

  @NonNull
  public final LinearLayout itemMilIgnitionOn;

  @NonNull
  public final LinearLayout itemObdInterface;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMilEngineRunningValue;

  @NonNull
  public final TextView tvMilIgnitionOnValue;

  @NonNull
  public final TextView tvObdInterfaceValue;

  @NonNull
  public final TextView tvVerificationGuide;

  /**
   * Assigns every view without checks; going through bind is what ensures each argument came from
   * the same tree and none is null.
   */
  public ActivityStartVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStartCheck, @NonNull LinearLayout itemMilEngineRunning,
      @NonNull LinearLayout itemMilIgnitionOn, @NonNull LinearLayout itemObdInterface,
      @NonNull LinearLayout rlContent, @NonNull TitleBar titleBar,
      @NonNull TextView tvMilEngineRunningValue, @NonNull TextView tvMilIgnitionOnValue,
      @NonNull TextView tvObdInterfaceValue, @NonNull TextView tvVerificationGuide) {
    this.rootView = rootView;
    this.btnStartCheck = btnStartCheck;
    this.itemMilEngineRunning = itemMilEngineRunning;
    this.itemMilIgnitionOn = itemMilIgnitionOn;
    this.itemObdInterface = itemObdInterface;
    this.rlContent = rlContent;
    this.titleBar = titleBar;
    this.tvMilEngineRunningValue = tvMilEngineRunningValue;
    this.tvMilIgnitionOnValue = tvMilIgnitionOnValue;
    this.tvObdInterfaceValue = tvObdInterfaceValue;
    this.tvVerificationGuide = tvVerificationGuide;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a view with no parent, so the root's layout_ attributes from the XML are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied with addView below, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_start_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartVerificationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; since id is set
    // before each lookup, if the third lookup fails id is R.id.itemMilIgnitionOn and the message
    // shows its resource name.
    missingId: {
      id = R.id.btnStartCheck;
      AppCompatButton btnStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCheck == null) {
        break missingId;
      }

      id = R.id.itemMilEngineRunning;
      LinearLayout itemMilEngineRunning = ViewBindings.findChildViewById(rootView, id);
      if (itemMilEngineRunning == null) {
        break missingId;
      }

      id = R.id.itemMilIgnitionOn;
      LinearLayout itemMilIgnitionOn = ViewBindings.findChildViewById(rootView, id);
      if (itemMilIgnitionOn == null) {
        break missingId;
      }

      id = R.id.itemObdInterface;
      LinearLayout itemObdInterface = ViewBindings.findChildViewById(rootView, id);
      if (itemObdInterface == null) {
        break missingId;
      }

      id = R.id.rlContent;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMilEngineRunningValue;
      TextView tvMilEngineRunningValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMilEngineRunningValue == null) {
        break missingId;
      }

      id = R.id.tvMilIgnitionOnValue;
      TextView tvMilIgnitionOnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMilIgnitionOnValue == null) {
        break missingId;
      }

      id = R.id.tvObdInterfaceValue;
      TextView tvObdInterfaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvObdInterfaceValue == null) {
        break missingId;
      }

      id = R.id.tvVerificationGuide;
      TextView tvVerificationGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationGuide == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all ten children were found.
      return new ActivityStartVerificationBinding((ConstraintLayout) rootView, btnStartCheck,
          itemMilEngineRunning, itemMilIgnitionOn, itemObdInterface, rlContent, titleBar,
          tvMilEngineRunningValue, tvMilIgnitionOnValue, tvObdInterfaceValue, tvVerificationGuide);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message;
    // NullPointerException is unchecked, so callers need no try block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
