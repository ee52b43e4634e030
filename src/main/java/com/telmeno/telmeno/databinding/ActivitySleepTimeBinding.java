/*
 * Binds the sleep-time layout under a ConstraintLayout root: six radio buttons, a radio group, a
 * custom-time row with its text, a title bar and a hint text. bind looks up ten IDs in a fixed
 * order and throws NullPointerException naming the first absent one. All but the title bar and the
 * hint text are kept as fields.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySleepTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.ll_custom_time; the declared type is RelativeLayout, so the layout element
   * must be one or the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout customTimeLayout;

  /**
   * radioButton1 through radioButton6 map one-to-one to R.id.radioButton1 through
   * R.id.radioButton6 and are passed to the constructor in that order.
   */
  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Bound from R.id.tv_custom_time, which bind looks up after the title bar.
   */
  @NonNull
  public final AppCompatTextView customTimeText;

  @NonNull
  public static ActivitySleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sleep_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepTimeBinding bind(@NonNull View rootView) {
    // Lookup order is ll_custom_time, radioButton1 to radioButton6, radioGroup, title_bar,
    // tv_custom_time, tv_sleep_time_hint; with both the radio group and the hint missing, the
    // message names radioGroup.
    int id;
    missingId: {
      id = R.id.ll_custom_time;
      RelativeLayout customTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTimeLayout == null) {
        break missingId;
      }

      // The root cast sits after the first lookup, so a missing ll_custom_time is reported even
      // when the root has the wrong type; once that view is found, a wrong-typed root throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radioButton5;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radioButton6;
      RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_custom_time;
      AppCompatTextView customTimeText = ViewBindings.findChildViewById(rootView, id);
      if (customTimeText == null) {
        break missingId;
      }

      // The hint text is the last requirement; it must exist for bind to return, though the
      // constructor receives no reference to it.
      id = R.id.tv_sleep_time_hint;
      AppCompatTextView tvSleepTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeHint == null) {
        break missingId;
      }

      return new ActivitySleepTimeBinding(rootLayout, customTimeLayout,
          radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,
          radioGroup, customTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parameter order must match the call in bind; six adjacent RadioButton parameters share one
   * type, so swapping two still compiles but assigns the wrong fields.
   */
  public ActivitySleepTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout customTimeLayout, @NonNull RadioButton radioButton1,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5,
      @NonNull RadioButton radioButton6, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatTextView customTimeText) {
    this.rootView = rootView;
    this.customTimeLayout = customTimeLayout;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioGroup = radioGroup;
    this.customTimeText = customTimeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
