/*
 * Binds the dialog_special_car_sfd_share layout. bind requires three children to be present, two
 * buttons and an image view, and then wraps the CardView root, the only view the binding keeps.
 * inflate builds the tree and passes it straight to bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogSpecialCarSfdShareBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public DialogSpecialCarSfdShareBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialCarSfdShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialCarSfdShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_special_car_sfd_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecialCarSfdShareBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the first missing view.
    int id;
    // Checked in the order btnShare, btnShareCancel, ivQRCode; the first one missing is the one
    // reported.
    missingId: {
      id = R.id.btnShare;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShareCancel;
      AppCompatButton btnShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCancel == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      // Cast to ImageView at assignment; a differently typed view under ivQRCode throws
      // ClassCastException.
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      // A root that is not a CardView fails here even when all three children exist.
      return new DialogSpecialCarSfdShareBinding((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
