/*
 * Binds the performance test result layout activity_performance_test_result: a LinearLayoutCompat
 * root with a TitleBar and an included result sub-layout exposed through its own binding. inflate
 * creates the tree, optionally attaches it, then calls bind. bind resolves include_content, binds
 * it with LayoutPerformanceResultBinding.bind, looks up title_bar, and throws naming the first
 * missing id.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityPerformanceTestResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutPerformanceResultBinding performanceResultBinding;

  @NonNull
  public final TitleBar titleBar;

  public ActivityPerformanceTestResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutPerformanceResultBinding performanceResultBinding,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.performanceResultBinding = performanceResultBinding;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_performance_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceTestResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If include_content is missing, the nested bind is never called and the message names
    // include_content. Otherwise title_bar is checked next, so a tree lacking only the title bar
    // fails with title_bar.
    missingId: {
      id = R.id.include_content;
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      LayoutPerformanceResultBinding performanceResultBinding = LayoutPerformanceResultBinding.bind(includeContent);

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityPerformanceTestResultBinding((LinearLayoutCompat) rootView,
          performanceResultBinding, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
