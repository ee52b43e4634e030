/*
 * Binds the views of the item_special_car_auto_scan_scanning_3310 layout to typed fields on a
 * ConstraintLayout root. The root holds a stop button, brand and progress-animation images, a
 * GradientProgressBar2, a scanning list, a progress text and a footer, plus the same clear-code
 * and fault-detail containers used by the result binding. Both inflate overloads inflate the
 * layout and pass its root to bind. bind checks each required child in a fixed order, throws on
 * the first one missing, and accepts two children that may be absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

public final class ItemSpecialCarAutoScanScanning3310Binding implements ViewBinding {
  /**
   * The layout root, typed as ConstraintLayout because bind casts the given view to it; getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnClearCode;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final FrameLayout flClearCode;

  @NonNull
  public final FrameLayout flFaultDetail;

  @NonNull
  public final AppCompatImageView ivBrand;

  @NonNull
  public final AppCompatImageView ivProgressAnim;

  @NonNull
  public final LinearLayout llScanningFooter;

  /**
   * The progress bar is bound as the project's GradientProgressBar2 type, so the layout element
   * with this id must be of that class or a subclass.
   */
  @NonNull
  public final GradientProgressBar2 progressBar;

  @NonNull
  public final RecyclerView rvScanning;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final View viewInterval;

  /**
   * Assigns the eleven view references as given, with no null or type checks; bind is the path
   * that verifies them first.
   */
  public ItemSpecialCarAutoScanScanning3310Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnClearCode, @NonNull AppCompatButton btnStop,
      @NonNull FrameLayout flClearCode, @NonNull FrameLayout flFaultDetail,
      @NonNull AppCompatImageView ivBrand, @NonNull AppCompatImageView ivProgressAnim,
      @NonNull LinearLayout llScanningFooter, @NonNull GradientProgressBar2 progressBar,
      @NonNull RecyclerView rvScanning, @NonNull AppCompatTextView tvProgress,
      @NonNull View viewInterval) {
    this.rootView = rootView;
    this.btnClearCode = btnClearCode;
    this.btnStop = btnStop;
    this.flClearCode = flClearCode;
    this.flFaultDetail = flFaultDetail;
    this.ivBrand = ivBrand;
    this.ivProgressAnim = ivProgressAnim;
    this.llScanningFooter = llScanningFooter;
    this.progressBar = progressBar;
    this.rvScanning = rvScanning;
    this.tvProgress = tvProgress;
    this.viewInterval = viewInterval;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanning3310Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanning3310Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, not the parent;
    // attaching is then done below when asked.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_scanning_3310, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanScanning3310Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each required lookup, so after a break it names the view that could
    // not be found; the earliest missing view in this order is reported.
    missingId: {
      id = R.id.aswm_btn_clear_code;
      AppCompatTextView btnClearCode = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCode == null) {
        break missingId;
      }

      // Required for bind to succeed, though the constructor receives no view for it.
      id = R.id.aswm_btn_fault_detail;
      AppCompatTextView btnFaultDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultDetail == null) {
        break missingId;
      }

      id = R.id.aswm_btn_stop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // Optional view: present only in some layout variants
      ConstraintLayout clLeftPanel = ViewBindings.findChildViewById(rootView, R.id.aswm_cl_left_panel);

      // The optional lookup above neither sets id nor breaks, so a null there never causes an
      // exception, and this assignment resets id for the next required check.
      id = R.id.aswm_fl_clear_code;
      FrameLayout flClearCode = ViewBindings.findChildViewById(rootView, id);
      if (flClearCode == null) {
        break missingId;
      }

      id = R.id.aswm_fl_fault_detail;
      FrameLayout flFaultDetail = ViewBindings.findChildViewById(rootView, id);
      if (flFaultDetail == null) {
        break missingId;
      }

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

      id = R.id.aswm_ll_scanning_footer;
      LinearLayout llScanningFooter = ViewBindings.findChildViewById(rootView, id);
      if (llScanningFooter == null) {
        break missingId;
      }

      id = R.id.aswmProgressBar;
      GradientProgressBar2 progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The scanning header must be present for bind to succeed, though no field of the binding
      // holds it.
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

      id = R.id.aswm_view_interval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException here.
      return new ItemSpecialCarAutoScanScanning3310Binding((ConstraintLayout) rootView, btnClearCode,
          btnStop, flClearCode, flFaultDetail, ivBrand, ivProgressAnim, llScanningFooter,
          progressBar, rvScanning, tvProgress, viewInterval);
    }
    // The message uses the full resource name, such as "package:id/aswm_rv_scanning" when the
    // scanning list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
