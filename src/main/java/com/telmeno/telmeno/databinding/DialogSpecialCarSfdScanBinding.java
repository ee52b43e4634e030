/*
 * Checks and wraps the dialog_special_car_sfd_scan layout. bind requires ten child views to exist
 * before it builds the binding: four buttons, a token field, two LinearLayout containers and three
 * text labels. The binding then holds only the CardView root, which getRoot returns. inflate
 * creates the tree and delegates to bind, so both entry points apply the same presence check.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogSpecialCarSfdScanBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Takes the root alone; constructing directly skips the ten-id check in bind.
   */
  public DialogSpecialCarSfdScanBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialCarSfdScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialCarSfdScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies LayoutParams here. Attaching waits for addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_special_car_sfd_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static DialogSpecialCarSfdScanBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the first missing view.
    int id;
    // Each lookup runs only if all earlier ones succeeded. If both etToken and tvTokenTitle are
    // missing, the exception names etToken because it is checked first.
    missingId: {
      id = R.id.btnChooseGallery;
      AppCompatButton btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnScan;
      AppCompatButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnScanCancel;
      AppCompatButton btnScanCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCancel == null) {
        break missingId;
      }

      id = R.id.btnScanConfirm;
      AppCompatButton btnScanConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnScanConfirm == null) {
        break missingId;
      }

      id = R.id.etToken;
      EditText etToken = ViewBindings.findChildViewById(rootView, id);
      if (etToken == null) {
        break missingId;
      }

      id = R.id.llScanActions;
      LinearLayout llScanActions = ViewBindings.findChildViewById(rootView, id);
      if (llScanActions == null) {
        break missingId;
      }

      id = R.id.sfdDecodeProgress;
      // The view is cast to LinearLayout at this assignment, so a view of another class under
      // sfdDecodeProgress throws ClassCastException, not the missing-view error.
      LinearLayout sfdDecodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (sfdDecodeProgress == null) {
        break missingId;
      }

      id = R.id.tvDecodeLoading;
      TextView tvDecodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvDecodeLoading == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      TextView tvScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      id = R.id.tvTokenTitle;
      TextView tvTokenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenTitle == null) {
        break missingId;
      }

      // The root must be a CardView; any other root class throws ClassCastException after all ten
      // lookups pass.
      return new DialogSpecialCarSfdScanBinding((CardView) rootView);
    }
    // Builds the message from the full resource name of whichever id broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
