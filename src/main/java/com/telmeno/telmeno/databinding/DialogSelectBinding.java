/*
 * Wraps the dialog_select layout, a ConstraintLayout that holds a title, a list, a divider line,
 * and cancel and confirm buttons. inflate builds the tree and passes it to bind. bind resolves six
 * child ids in turn and constructs the binding from five of them plus the root. It throws on the
 * first id it cannot find. The fields are final and set once, so they always point at views inside
 * the tree that was passed to bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogSelectBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDialog;

  @NonNull
  public final Button tvDialogMessageCancel;

  @NonNull
  public final Button tvDialogMessageConfirm;

  @NonNull
  public final TextView tvDialogMessageTitle;

  @NonNull
  public final View vDialogMessageLine;

  /**
   * Assigns the given views as they are, so only bind guarantees that they come from one inflated
   * dialog_select tree.
   */
  public DialogSelectBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDialog,
      @NonNull Button tvDialogMessageCancel, @NonNull Button tvDialogMessageConfirm,
      @NonNull TextView tvDialogMessageTitle, @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.rvDialog = rvDialog;
    this.tvDialogMessageCancel = tvDialogMessageCancel;
    this.tvDialogMessageConfirm = tvDialogMessageConfirm;
    this.tvDialogMessageTitle = tvDialogMessageTitle;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root then receives no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create LayoutParams for the root. Attaching happens through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the first missing view.
    int id;
    // Ids are checked top to bottom, and the first failure decides which name the exception
    // reports.
    missingId: {
      // img_tip is required: its absence aborts the bind with id left at R.id.img_tip.
      id = R.id.img_tip;
      AppCompatImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.rv_dialog;
      RecyclerView rvDialog = ViewBindings.findChildViewById(rootView, id);
      if (rvDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_cancel;
      // The result is cast to Button at this assignment, so another view class under this id
      // raises ClassCastException instead of the missing-view exception.
      Button tvDialogMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_confirm;
      Button tvDialogMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_title;
      TextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_message_line;
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // Fails with ClassCastException if the supplied root is not a ConstraintLayout.
      return new DialogSelectBinding((ConstraintLayout) rootView, rvDialog, tvDialogMessageCancel,
          tvDialogMessageConfirm, tvDialogMessageTitle, vDialogMessageLine);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message,
    // for example one ending in id/rv_dialog when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
