/*
 * Binds item_special_car_auto_scan_init, a ConstraintLayout root with a header image, a
 * RecyclerView and an optional included empty-state layout. bind mixes optional lookups, whose
 * null results are tolerated, with required ones that abort binding. The included layout gets its
 * own LayoutStatusEmptyBinding only when it is present, and the optional container and guideline
 * views are looked up but not stored.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarAutoScanInitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the layout has no aswm_include_empty view, so callers must check it before use.
   */
  @Nullable
  public final LayoutStatusEmptyBinding emptyState;

  /**
   * Bound from R.id.aswm_iv_header_car, not R.id.aswm_iv_header.
   */
  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemSpecialCarAutoScanInitBinding(@NonNull ConstraintLayout rootView,
      @Nullable LayoutStatusEmptyBinding emptyState, @NonNull AppCompatImageView headerIcon,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.headerIcon = headerIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. attachToParent then adds the root to parent, which must be
    // non-null for that.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanInitBinding bind(@NonNull View rootView) {
    // Optional views may be null; leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Optional lookups overwrite id but never break, so at the throw id always names the
      // required view just checked.
      id = R.id.aswm_cl_left_container;
      ConstraintLayout aswmClLeftContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.aswm_cl_right_container;
      ConstraintLayout aswmClRightContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.aswm_include_empty;
      View aswmIncludeEmpty = ViewBindings.findChildViewById(rootView, id);
      LayoutStatusEmptyBinding emptyState;
      if (aswmIncludeEmpty != null) {
        // The include root is handed to LayoutStatusEmptyBinding.bind, so emptyState wraps that
        // subtree rather than this root.
        emptyState = LayoutStatusEmptyBinding.bind(aswmIncludeEmpty);
      } else {
        emptyState = null;
      }

      // Required even though no field keeps it. It is checked before aswm_iv_header_car, so if
      // both are missing the message names aswm_iv_header.
      id = R.id.aswm_iv_header;
      AppCompatImageView aswmIvHeader = ViewBindings.findChildViewById(rootView, id);
      if (aswmIvHeader == null) {
        break missingId;
      }

      id = R.id.aswm_iv_header_car;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.aswm_land_content_divider;
      Guideline aswmLandContentDivider = ViewBindings.findChildViewById(rootView, id);

      // Checked last, so a missing list is reported only when both header images exist.
      id = R.id.aswm_rv_init;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemSpecialCarAutoScanInitBinding((ConstraintLayout) rootView, emptyState,
          headerIcon, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
