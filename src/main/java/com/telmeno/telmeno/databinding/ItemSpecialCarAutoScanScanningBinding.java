/*
 * Binds the views of the item_special_car_auto_scan_scanning layout to typed fields on a
 * ConstraintLayout root: a stop button, brand and progress-animation images, a
 * GradientProgressBar2, a scanning list and a progress text. The inflate overloads inflate the
 * layout and pass its root to bind. bind checks the required children in a fixed order and throws
 * on the first one missing, while two lookups are allowed to return null. The result is a binding
 * whose fields all refer to real views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.progress.GradientProgressBar2;

public final class ItemSpecialCarAutoScanScanningBinding implements ViewBinding {
  /**
   * The root ConstraintLayout; bind casts the passed view to this type and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final AppCompatImageView ivBrand;

  @NonNull
  public final AppCompatImageView ivProgressAnim;

  @NonNull
  public final GradientProgressBar2 progressBar;

  @NonNull
  public final RecyclerView rvScanning;

  @NonNull
  public final AppCompatTextView tvProgress;

  /**
   * Assigns the six views as given with no checks; use bind to get views that have been verified
   * to exist.
   */
  public ItemSpecialCarAutoScanScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnStop, @NonNull AppCompatImageView ivBrand,
      @NonNull AppCompatImageView ivProgressAnim, @NonNull GradientProgressBar2 progressBar,
      @NonNull RecyclerView rvScanning, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.ivBrand = ivBrand;
    this.ivProgressAnim = ivProgressAnim;
    this.progressBar = progressBar;
    this.rvScanning = rvScanning;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind then searches; the
    // parent, if any, still shapes the layout params.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_scanning, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanningBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent required id, so a break reports exactly the view that was not
    // found, and checks stop at the first failure.
    missingId: {
      id = R.id.aswm_btn_stop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      ConstraintLayout clLeftPanel = ViewBindings.findChildViewById(rootView, R.id.aswm_cl_left_panel);

      id = R.id.aswmIvBrand;
      AppCompatImageView ivBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBrand == null) {
        break missingId;
      }

      id = R.id.aswmIvProgressAnim;
      AppCompatImageView ivProgressAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressAnim == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      Guideline landContentDivider = ViewBindings.findChildViewById(rootView, R.id.aswm_land_content_divider);

      // The optional lookup just before this leaves id unchanged and never breaks, so only
      // required views can end in the exception.
      id = R.id.aswmProgressBar;
      GradientProgressBar2 progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This header must exist for bind to succeed, though no field holds it.
      id = R.id.aswm_progress_scanning_header;
      ConstraintLayout progressScanningHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressScanningHeader == null) {
        break missingId;
      }

      id = R.id.aswm_rv_scanning;
      RecyclerView rvScanning = ViewBindings.findChildViewById(rootView, id);
      if (rvScanning == null) {
        break missingId;
      }

      id = R.id.aswm_tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemSpecialCarAutoScanScanningBinding((ConstraintLayout) rootView, btnStop,
          ivBrand, ivProgressAnim, progressBar, rvScanning, tvProgress);
    }
    // The message carries the full resource name, for example "package:id/aswm_tv_progress" when
    // the progress text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
