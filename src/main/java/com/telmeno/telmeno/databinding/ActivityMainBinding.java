/*
 * Binds the activity_main layout to typed view fields. inflate loads the layout and passes its
 * root to bind, which finds each required child by ID and either builds the binding or throws,
 * naming the first one missing. Each field is final and set once in the constructor. bind also
 * accepts a tree inflated elsewhere, as long as it has the same IDs and root type.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator bottomBar;

  @NonNull
  public final ConstraintLayout bottomNavigationArea;

  @NonNull
  public final FloatingActionButton fabTest;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given; bind is the route that checks each one exists before calling this.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator bottomBar,
      @NonNull ConstraintLayout bottomNavigationArea, @NonNull FloatingActionButton fabTest,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomNavigationArea = bottomNavigationArea;
    this.fabTest = fabTest;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it holds the ID that failed. With both
    // bottom_bar and view_pager absent, the message names bottom_bar, the first one checked.
    missingId: {
      id = R.id.bottom_bar;
      MagicIndicator bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomNavigationArea;
      ConstraintLayout bottomNavigationArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationArea == null) {
        break missingId;
      }

      id = R.id.bottomNavigationSurface;
      FrameLayout bottomNavigationSurface = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSurface == null) {
        break missingId;
      }

      id = R.id.fab_test;
      FloatingActionButton fabTest = ViewBindings.findChildViewById(rootView, id);
      if (fabTest == null) {
        break missingId;
      }

      // These views are looked up but not required.
      FrameLayout landscapeNavHome = ViewBindings.findChildViewById(rootView, R.id.landscape_nav_home);
      FrameLayout landscapeNavMine = ViewBindings.findChildViewById(rootView, R.id.landscape_nav_mine);
      LinearLayoutCompat landscapeNavigation =
          ViewBindings.findChildViewById(rootView, R.id.landscape_navigation);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomBar, bottomNavigationArea,
          fabTest, viewPager);
    }
    // getResourceName yields the package:type/entry form, so in that case the message ends in
    // id/bottom_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
