/*
 * Gives typed access to the views of the activity_performance_test_style layout: a
 * LinearLayoutCompat root, two FrameLayout style options, two AppCompatImageView selection marks
 * and a TitleBar. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * seven view IDs in a fixed order and throws on the first one it cannot find; otherwise it hands
 * the root and five found views to the constructor. Every field is final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * The constructor stores its arguments without any lookup or null check; bind is the route that
 * first proves each view exists.
 */
public final class ActivityPerformanceTestStyleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout performanceStyleOne;

  @NonNull
  public final AppCompatImageView performanceStyleSelectOne;

  @NonNull
  public final AppCompatImageView performanceStyleSelectTwo;

  @NonNull
  public final FrameLayout performanceStyleTwo;

  @NonNull
  public final TitleBar titleBar;

  public ActivityPerformanceTestStyleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout performanceStyleOne, @NonNull AppCompatImageView performanceStyleSelectOne,
      @NonNull AppCompatImageView performanceStyleSelectTwo,
      @NonNull FrameLayout performanceStyleTwo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.performanceStyleOne = performanceStyleOne;
    this.performanceStyleSelectOne = performanceStyleSelectOne;
    this.performanceStyleSelectTwo = performanceStyleSelectTwo;
    this.performanceStyleTwo = performanceStyleTwo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerformanceTestStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceTestStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, when given, only supplies layout parameters,
    // and attaching happens through the addView call below.
    View root = inflater.inflate(R.layout.activity_performance_test_style, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceTestStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Every ID in this block is required, including the two iv_performance_style views that have
      // no parameter in the constructor.
      id = R.id.iv_performance_style_one;
      AppCompatImageView ivPerformanceStyleOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPerformanceStyleOne == null) {
        break missingId;
      }

      id = R.id.iv_performance_style_two;
      AppCompatImageView ivPerformanceStyleTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivPerformanceStyleTwo == null) {
        break missingId;
      }

      id = R.id.performance_style_one;
      FrameLayout performanceStyleOne = ViewBindings.findChildViewById(rootView, id);
      if (performanceStyleOne == null) {
        break missingId;
      }

      id = R.id.performance_style_select_one;
      AppCompatImageView performanceStyleSelectOne = ViewBindings.findChildViewById(rootView, id);
      if (performanceStyleSelectOne == null) {
        break missingId;
      }

      id = R.id.performance_style_select_two;
      AppCompatImageView performanceStyleSelectTwo = ViewBindings.findChildViewById(rootView, id);
      if (performanceStyleSelectTwo == null) {
        break missingId;
      }

      id = R.id.performance_style_two;
      FrameLayout performanceStyleTwo = ViewBindings.findChildViewById(rootView, id);
      if (performanceStyleTwo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat; another root type fails this cast even
      // after all lookups succeed.
      return new ActivityPerformanceTestStyleBinding((LinearLayoutCompat) rootView,
          performanceStyleOne, performanceStyleSelectOne, performanceStyleSelectTwo,
          performanceStyleTwo, titleBar);
    }
    // If title_bar and performance_style_two were both absent, the earlier check breaks first, so
    // the message names the resource ending in id/performance_style_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
