/*
 * Binds the fault-diagnosis verification layout, exposing its root ConstraintLayout, a FrameLayout
 * under fl_view_frozen_frame, a RecyclerView and the app's TitleBar. inflate creates the tree from
 * R.layout.activity_verification_fault_diagnosis and passes it to bind. bind checks four ids in
 * order and throws naming the first one missing; otherwise it builds the binding, whose fields are
 * fixed after construction.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityVerificationFaultDiagnosisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flViewFrozenFrame;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameter order matches the call in bind; no argument is checked for null here.
   */
  public ActivityVerificationFaultDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flViewFrozenFrame, @NonNull RecyclerView recyclerview,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flViewFrozenFrame = flViewFrozenFrame;
    this.recyclerview = recyclerview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationFaultDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationFaultDiagnosisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it, and bind
    // then runs on the already attached root.
    View root = inflater.inflate(R.layout.activity_verification_fault_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationFaultDiagnosisBinding bind(@NonNull View rootView) {
    // Every required view must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fl_view_frozen_frame;
      FrameLayout flViewFrozenFrame = ViewBindings.findChildViewById(rootView, id);
      if (flViewFrozenFrame == null) {
        break missingId;
      }

      // ll_bt is required for bind to succeed but is not passed to the constructor, so no field
      // exposes it.
      id = R.id.ll_bt;
      LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // id was found.
      return new ActivityVerificationFaultDiagnosisBinding((ConstraintLayout) rootView,
          flViewFrozenFrame, recyclerview, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
