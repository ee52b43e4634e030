/*
 * Binds the views of the item_special_car_auto_scan_system layout to typed fields on a
 * LinearLayout root: a ConstraintLayout content area, dot, line and loading images, and
 * fault-level, status and title texts. The inflate overloads inflate the layout and pass its root
 * to bind. bind checks every child in a fixed order, starting with a status barrier, and throws
 * naming the first one not found.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanSystemBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to LinearLayout and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSystemContent;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatImageView ivLoadAnim;

  @NonNull
  public final AppCompatTextView tvFaultLevel;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the seven views as passed with no checks; bind verifies each one before calling this.
   */
  public ItemSpecialCarAutoScanSystemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSystemContent, @NonNull AppCompatImageView ivDot,
      @NonNull AppCompatImageView ivLine, @NonNull AppCompatImageView ivLoadAnim,
      @NonNull AppCompatTextView tvFaultLevel, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clSystemContent = clSystemContent;
    this.ivDot = ivDot;
    this.ivLine = ivLine;
    this.ivLoadAnim = ivLoadAnim;
    this.tvFaultLevel = tvFaultLevel;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root rather than the parent, which is
    // what bind requires.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_system, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanSystemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still names the view that failed;
    // checking stops at the first missing one.
    missingId: {
      // The barrier is checked first, so if it is missing it is reported even when other views are
      // also absent; bind needs it, though no field holds it.
      id = R.id.barrier_status;
      Barrier barrierStatus = ViewBindings.findChildViewById(rootView, id);
      if (barrierStatus == null) {
        break missingId;
      }

      id = R.id.cl_system_content;
      ConstraintLayout clSystemContent = ViewBindings.findChildViewById(rootView, id);
      if (clSystemContent == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_load_anim;
      AppCompatImageView ivLoadAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadAnim == null) {
        break missingId;
      }

      id = R.id.tv_fault_level;
      AppCompatTextView tvFaultLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultLevel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new ItemSpecialCarAutoScanSystemBinding((LinearLayout) rootView, clSystemContent,
          ivDot, ivLine, ivLoadAnim, tvFaultLevel, tvStatus, tvTitle);
    }
    // The full resource name ends up in the message, such as "package:id/tv_status" when the
    // status text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
