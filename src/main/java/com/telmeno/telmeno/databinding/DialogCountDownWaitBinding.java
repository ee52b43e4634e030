/*
 * Wraps the count-down wait dialog layout, which has a ConstraintLayout root. Its children are a
 * confirm button, a rounded count-down progress bar, close and progress icons, and a content text
 * view. bind resolves the five child IDs in order. It either builds the holder with all of them or
 * throws NullPointerException naming the first missing ID.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.RoundedCountdownProgressBar;

public final class DialogCountDownWaitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from btn_confirm; progressBar, closeIcon, progressIcon and content come from
   * circle_progress, iv_close, iv_progress and tv_content.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final RoundedCountdownProgressBar progressBar;

  @NonNull
  public final AppCompatImageView progressIcon;

  /**
   * The parameter order is button, progress bar, close icon, progress icon, text, which differs
   * from the field order; bind passes the views in this sequence.
   */
  public DialogCountDownWaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton,
      @NonNull RoundedCountdownProgressBar progressBar, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView progressIcon, @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.progressBar = progressBar;
    this.closeIcon = closeIcon;
    this.progressIcon = progressIcon;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountDownWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountDownWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, supplies layout params only; the root is attached by addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_count_down_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountDownWaitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      RoundedCountdownProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Example: if iv_close exists but iv_progress does not, the first three checks pass, id
      // holds R.id.iv_progress at the break, and tv_content is never looked up.
      id = R.id.iv_progress;
      AppCompatImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogCountDownWaitBinding((ConstraintLayout) rootView, btnConfirm, circleProgress,
          ivClose, ivProgress, tvContent);
    }
    // Resolves the ID left by the failed check to its resource name, so the exception names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
