/*
 * Binds the capture screen's LinearLayout root after checking that a camera PreviewView, a
 * viewfinder, a result image, a scan prompt, three buttons and a selection-actions layout are all
 * present. Unlike the sibling bindings, it exposes no child views: its only field is the root.
 * bind still throws NullPointerException naming the first absent ID, so the layout must keep all
 * eight.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.king.view.viewfinderview.ViewfinderView;

public final class ActivitySfdCaptureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public static ActivitySfdCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySfdCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sfd_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySfdCaptureBinding bind(@NonNull View rootView) {
    // Lookups run in the order preview, choose-result, close, rescan, result image, prompt,
    // selection actions, viewfinder; id keeps whichever failed first, e.g. a layout lacking both
    // sfdRescan and sfdViewfinder reports sfdRescan.
    int id;
    missingId: {
      id = R.id.sfdCameraPreview;
      PreviewView sfdCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (sfdCameraPreview == null) {
        break missingId;
      }

      id = R.id.sfdChooseResult;
      AppCompatButton sfdChooseResult = ViewBindings.findChildViewById(rootView, id);
      if (sfdChooseResult == null) {
        break missingId;
      }

      id = R.id.sfdCloseScanner;
      AppCompatButton sfdCloseScanner = ViewBindings.findChildViewById(rootView, id);
      if (sfdCloseScanner == null) {
        break missingId;
      }

      id = R.id.sfdRescan;
      AppCompatButton sfdRescan = ViewBindings.findChildViewById(rootView, id);
      if (sfdRescan == null) {
        break missingId;
      }

      id = R.id.sfdResultImage;
      ImageView sfdResultImage = ViewBindings.findChildViewById(rootView, id);
      if (sfdResultImage == null) {
        break missingId;
      }

      id = R.id.sfdScanPrompt;
      TextView sfdScanPrompt = ViewBindings.findChildViewById(rootView, id);
      if (sfdScanPrompt == null) {
        break missingId;
      }

      id = R.id.sfdSelectionActions;
      LinearLayout sfdSelectionActions = ViewBindings.findChildViewById(rootView, id);
      if (sfdSelectionActions == null) {
        break missingId;
      }

      id = R.id.sfdViewfinder;
      // The viewfinder is the last required view; once it is found, the cast of the root to
      // LinearLayout below is the only remaining way bind can fail.
      ViewfinderView sfdViewfinder = ViewBindings.findChildViewById(rootView, id);
      if (sfdViewfinder == null) {
        break missingId;
      }

      return new ActivitySfdCaptureBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Takes only the root; the eight checked children are not stored, and calling this constructor
   * directly skips those checks.
   */
  public ActivitySfdCaptureBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
