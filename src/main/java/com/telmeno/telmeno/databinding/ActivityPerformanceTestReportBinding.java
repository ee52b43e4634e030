/*
 * Binds the performance test report layout activity_performance_test_report under a
 * ConstraintLayout root. It combines two nested bindings for included sub-layouts with a
 * NestedScrollView and a TitleBar. bind finds each include's root by id and passes it to that
 * nested binding's own bind. The result and header views are therefore reached through those
 * binding objects rather than through direct fields. Outer lookups that fail throw here, naming
 * the missing id, and any exception a nested bind throws propagates unchanged.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityPerformanceTestReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutPerformanceResultBinding performanceResultBinding;

  @NonNull
  public final LayoutReportHeaderBinding reportHeaderBinding;

  @NonNull
  public final NestedScrollView partFuncScrollView;

  @NonNull
  public final TitleBar partFuncTitleBar;

  public ActivityPerformanceTestReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPerformanceResultBinding performanceResultBinding,
      @NonNull LayoutReportHeaderBinding reportHeaderBinding,
      @NonNull NestedScrollView partFuncScrollView, @NonNull TitleBar partFuncTitleBar) {
    this.rootView = rootView;
    this.performanceResultBinding = performanceResultBinding;
    this.reportHeaderBinding = reportHeaderBinding;
    this.partFuncScrollView = partFuncScrollView;
    this.partFuncTitleBar = partFuncTitleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same inflate-then-attach pattern: parent supplies layout params during
    // inflation, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_performance_test_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceTestReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The included result layout is found and bound before include_header is looked up. Its
      // nested bind therefore runs first, and a failure there ends bind before the header is
      // checked.
      id = R.id.include_content;
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      LayoutPerformanceResultBinding performanceResultBinding = LayoutPerformanceResultBinding.bind(includeContent);

      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      LayoutReportHeaderBinding reportHeaderBinding = LayoutReportHeaderBinding.bind(includeHeader);

      id = R.id.part_func_scroll_view;
      NestedScrollView partFuncScrollView = ViewBindings.findChildViewById(rootView, id);
      if (partFuncScrollView == null) {
        break missingId;
      }

      id = R.id.part_func_title_bar;
      TitleBar partFuncTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (partFuncTitleBar == null) {
        break missingId;
      }

      // Reached only when both includes and both direct children were found. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivityPerformanceTestReportBinding((ConstraintLayout) rootView,
          performanceResultBinding, reportHeaderBinding, partFuncScrollView, partFuncTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
