/*
 * Binds the views of the item_special_car_auto_scanning_system layout to typed fields on a
 * ConstraintLayout root: dot and loading images plus status and title texts. The inflate overloads
 * inflate the layout and hand its root to bind. bind checks each child in a fixed order and throws
 * naming the first one missing.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanningSystemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final AppCompatImageView ivLoadAnim;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Unlike the other bindings, the root is the last parameter here, so callers must pass the four
   * child views first and the root last.
   */
  public ItemSpecialCarAutoScanningSystemBinding(@NonNull AppCompatImageView ivDot,
      @NonNull AppCompatImageView ivLoadAnim, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivLoadAnim = ivLoadAnim;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanningSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanningSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item root itself for bind to search; attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.item_special_car_auto_scanning_system, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanningSystemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      // The line image must be present for bind to succeed, though the constructor takes no view
      // for it.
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemSpecialCarAutoScanningSystemBinding(ivDot, ivLoadAnim, tvStatus, tvTitle,
          (ConstraintLayout) rootView);
    }
    // id still holds the last id tried, so the message names the missing view, for example
    // "package:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
