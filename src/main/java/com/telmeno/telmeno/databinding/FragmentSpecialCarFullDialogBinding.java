/*
 * Binds the fragment_special_car_full_dialog layout: a message text, cancel and confirm buttons
 * and a divider view under a LinearLayoutCompat root. Callers inflate through either inflate
 * method or bind an existing root. bind checks five ids in order, four of which become fields, and
 * throws a NullPointerException naming the first missing one. No instance is built unless every
 * check passes.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarFullDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView alertMessage;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Typed as plain View, so any view class under R.id.v_message_line is accepted.
   */
  @NonNull
  public final View messageLine;

  public FragmentSpecialCarFullDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView alertMessage, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatButton confirmButton, @NonNull View messageLine) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageLine = messageLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarFullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarFullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_special_car_full_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarFullDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_alert_title must exist for bind to succeed, though the found image is not stored.
      id = R.id.iv_alert_title;
      AppCompatImageView ivAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      AppCompatTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      // The buttons come from ids named tv_message_cancel and tv_message_confirm but must be
      // AppCompatButton instances, or the assignment throws ClassCastException.
      id = R.id.tv_message_cancel;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_message_confirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.v_message_line;
      View messageLine = ViewBindings.findChildViewById(rootView, id);
      if (messageLine == null) {
        break missingId;
      }

      return new FragmentSpecialCarFullDialogBinding((LinearLayoutCompat) rootView, alertMessage,
          cancelButton, confirmButton, messageLine);
    }
    // getResourceName yields a package:type/name string, so a missing divider reports a name
    // ending in id/v_message_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
