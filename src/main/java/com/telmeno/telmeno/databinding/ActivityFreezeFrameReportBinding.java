/*
 * Binds the freeze frame report layout: a ConstraintLayout root with a RecyclerView, a
 * NestedScrollView, a TitleBar and an included header. Inflation always funnels into bind. bind
 * checks five ids in a fixed order and throws with the resource name of the first one not found.
 * The included header is resolved into its own LayoutReportHeaderBinding, and this class keeps
 * that nested binding so callers reach header views through reportHeader.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFreezeFrameReportBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final TitleBar titleBar;

  /**
   * A nested binding built from the view found under include_header, not a view itself.
   */
  public final LayoutReportHeaderBinding reportHeader;

  public ActivityFreezeFrameReportBinding(ConstraintLayout rootLayout, RecyclerView recyclerView,
      NestedScrollView scrollView, TitleBar titleBar, LayoutReportHeaderBinding reportHeader) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.reportHeader = reportHeader;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFreezeFrameReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeFrameReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not the parent, is handed to bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_freeze_frame_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeFrameReportBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // A missing affr_detail makes bind throw, even though the constructor takes no argument for
      // this view.
      id = R.id.affr_detail;
      LinearLayoutCompat detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.affr_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.affr_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.affr_title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.include_header;
      // The header is found only as a plain View. Its children are resolved by
      // LayoutReportHeaderBinding.bind, not by the lookups here.
      View reportHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportHeader == null) {
        break missingId;
      }
      LayoutReportHeaderBinding binding_reportHeader = LayoutReportHeaderBinding.bind(reportHeader);

      // The cast runs only after all five lookups succeed. A root that is not a ConstraintLayout
      // then throws ClassCastException instead of the missing-id error.
      return new ActivityFreezeFrameReportBinding((ConstraintLayout) rootView, recyclerView,
          scrollView, titleBar, binding_reportHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
