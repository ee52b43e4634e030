/*
 * Gives typed access to the activity_real_time_pid_value layout. A ConstraintLayout root holds a
 * TitleBar, a tab row made of a LinearLayout and two RelativeLayout tabs with their TextViews, and
 * a ViewPager2. inflate builds the tree and calls bind. bind looks up eight IDs in a fixed order
 * and throws for the first missing one; otherwise it passes every found view, with the root, to
 * the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityRealTimePidValueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the ll_content ID.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RelativeLayout tabChartLayout;

  /**
   * Filled from the rl_tab_root ID.
   */
  @NonNull
  public final LinearLayout tabRootLayout;

  /**
   * Filled from the rl_tab_text ID.
   */
  @NonNull
  public final RelativeLayout tabTextLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Filled from the tv_tab_base_info ID.
   */
  @NonNull
  public final TextView tabBaseInfoText;

  @NonNull
  public final TextView tabChartText;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityRealTimePidValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull RelativeLayout tabChartLayout,
      @NonNull LinearLayout tabRootLayout, @NonNull RelativeLayout tabTextLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tabBaseInfoText, @NonNull TextView tabChartText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabChartLayout = tabChartLayout;
    this.tabRootLayout = tabRootLayout;
    this.tabTextLayout = tabTextLayout;
    this.titleBar = titleBar;
    this.tabBaseInfoText = tabBaseInfoText;
    this.tabChartText = tabChartText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimePidValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimePidValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_real_time_pid_value, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealTimePidValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_tab_chart;
      RelativeLayout tabChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabChartLayout == null) {
        break missingId;
      }

      id = R.id.rl_tab_root;
      // The generic lookup is cast to LinearLayout on assignment. A view of a different class at
      // rl_tab_root therefore throws ClassCastException here rather than being reported as a
      // missing ID.
      LinearLayout tabRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabRootLayout == null) {
        break missingId;
      }

      id = R.id.rl_tab_text;
      RelativeLayout tabTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabTextLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tab_base_info;
      TextView tabBaseInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tabBaseInfoText == null) {
        break missingId;
      }

      id = R.id.tv_tab_chart;
      TextView tabChartText = ViewBindings.findChildViewById(rootView, id);
      if (tabChartText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ActivityRealTimePidValueBinding((ConstraintLayout) rootView, llContent,
          tabChartLayout, tabRootLayout, tabTextLayout, titleBar, tabBaseInfoText, tabChartText,
          viewPager);
    }
    // A layout without tv_tab_chart but with every earlier ID yields a message naming the resource
    // that ends in id/tv_tab_chart; viewPager is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
