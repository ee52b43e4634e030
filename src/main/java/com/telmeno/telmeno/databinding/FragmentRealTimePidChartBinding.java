/*
 * Wraps the real-time PID chart layout, whose root is a NestedScrollView, and exposes two nested
 * chart bindings and a content container as final fields. Callers either inflate the layout
 * through one of the inflate overloads or hand an existing view tree to bind. Both paths end in
 * bind, which looks up each required child in turn and throws if any is absent, so a constructed
 * instance has all its fields set.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentRealTimePidChartBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  @androidx.annotation.NonNull
  public final com.telmeno.telmeno.databinding.ItemPidChartBinding chartFirst;

  @androidx.annotation.NonNull
  public final com.telmeno.telmeno.databinding.ItemPidChartBinding chartTwo;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llContent;

  public FragmentRealTimePidChartBinding(
      @androidx.annotation.NonNull androidx.core.widget.NestedScrollView rootView,
      @androidx.annotation.NonNull com.telmeno.telmeno.databinding.ItemPidChartBinding chartFirst,
      @androidx.annotation.NonNull com.telmeno.telmeno.databinding.ItemPidChartBinding chartTwo,
      @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat llContent) {
    this.rootView = rootView;
    this.chartFirst = chartFirst;
    this.chartTwo = chartTwo;
    this.llContent = llContent;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentRealTimePidChartBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root gets layout parameters
   * from the parent without being attached. The root is attached by hand only when asked, so
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @androidx.annotation.NonNull
  public static FragmentRealTimePidChartBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_real_time_pid_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentRealTimePidChartBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so a break leaves it at the first missing view and the
    // message below names that view. For example, if include_chart_two is absent, id is
    // R.id.include_chart_two and the text ends with its full resource name.
    missingId: {
      id = R.id.include_chart_first;
      View includeChartFirst = ViewBindings.findChildViewById(rootView, id);
      if (includeChartFirst == null) {
        break missingId;
      }
      ItemPidChartBinding binding_includeChartFirst = ItemPidChartBinding.bind(includeChartFirst);

      id = R.id.include_chart_two;
      View includeChartTwo = ViewBindings.findChildViewById(rootView, id);
      if (includeChartTwo == null) {
        break missingId;
      }
      ItemPidChartBinding binding_includeChartTwo = ItemPidChartBinding.bind(includeChartTwo);

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentRealTimePidChartBinding((NestedScrollView) rootView,
          binding_includeChartFirst, binding_includeChartTwo, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
