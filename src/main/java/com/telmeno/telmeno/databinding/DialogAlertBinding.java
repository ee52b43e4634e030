/*
 * Wraps the alert dialog layout, exposing a confirm button and title and message text views on a
 * ConstraintLayout root. bind checks four child IDs in order, starting with img_tip. It throws
 * NullPointerException naming the first one missing, otherwise it builds the holder.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from tv_dialog_alert_confirm; message and title come from tv_dialog_alert_message and
   * tv_dialog_alert_title.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * The positional order is button, message, title, and bind follows it when building the
   * instance.
   */
  public DialogAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies the root's layout params,
    // and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Checked first, so a layout missing both this image and the confirm button reports img_tip.
      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alert_confirm;
      AppCompatButton tvDialogAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlertConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alert_message;
      TextView tvDialogAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_alert_title;
      TextView tvDialogAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlertTitle == null) {
        break missingId;
      }

      return new DialogAlertBinding((ConstraintLayout) rootView, tvDialogAlertConfirm,
          tvDialogAlertMessage, tvDialogAlertTitle);
    }
    // Resolves the failing ID to its resource name for the message; Resources.NotFoundException is
    // thrown instead if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
