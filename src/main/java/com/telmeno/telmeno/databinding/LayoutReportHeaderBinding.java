/*
 * Wraps the inflated report-header layout, a LinearLayoutCompat holding a RecyclerView and a text
 * view, in one object with typed references to both. Callers either use one of the two static
 * inflate factories, which both end in bind, or call bind on a view inflated elsewhere. bind fails
 * fast if either child is absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutReportHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvBasicInfo;

  @NonNull
  public final AppCompatTextView tvBasicInfo;

  public LayoutReportHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvBasicInfo, @NonNull AppCompatTextView tvBasicInfo) {
    this.rootView = rootView;
    this.rvBasicInfo = rvBasicInfo;
    this.tvBasicInfo = tvBasicInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false here, so the parent only supplies layout parameters. Attaching is
    // done below only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportHeaderBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.rv_basic_info;
      RecyclerView rvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tv_basic_info;
      AppCompatTextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here, after both children were found.
      return new LayoutReportHeaderBinding((LinearLayoutCompat) rootView, rvBasicInfo,
          tvBasicInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
