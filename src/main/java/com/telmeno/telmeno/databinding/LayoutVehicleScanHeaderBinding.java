/*
 * Binds the vehicle scan header layout: a ConstraintLayout holding a state icon with id
 * ivProgressState and a GradientProgressBar2 with id progressBar. inflate creates the tree
 * detached, attaches it when asked, and passes it to bind. bind looks up both children in order
 * and either returns a binding exposing them or throws an exception naming the first one missing.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.progress.GradientProgressBar2;

public final class LayoutVehicleScanHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GradientProgressBar2 progressBar;

  @NonNull
  public final AppCompatImageView progressStateIcon;

  /**
   * Takes the icon before the progress bar, and bind passes them in that order. Reordering these
   * parameters needs the same change at the call in bind.
   */
  public LayoutVehicleScanHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView progressStateIcon,
      @NonNull GradientProgressBar2 progressBar) {
    this.rootView = rootView;
    this.progressStateIcon = progressStateIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVehicleScanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVehicleScanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent only supplies layout params and the view is not added. The addView
    // below then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vehicle_scan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVehicleScanHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivProgressState;
      AppCompatImageView progressStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressStateIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The result of findChildViewById is cast by this assignment. A view with this id but of
      // another class fails with ClassCastException instead of being reported missing.
      GradientProgressBar2 progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutVehicleScanHeaderBinding((ConstraintLayout) rootView, progressStateIcon,
          progressBar);
    }
    // Names ivProgressState if both children are missing, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
