/*
 * Binds the activity_my_device layout, a ConstraintLayout root with a RecyclerView and a
 * FrameLayout content area, to final fields. bind checks three IDs in a fixed order and builds the
 * binding only when all are found; otherwise it throws, naming the first absent one.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityMyDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView arlRecyclerView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Assigns without checks; bind is where presence is verified.
   */
  public ActivityMyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView arlRecyclerView, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.arlRecyclerView = arlRecyclerView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_my_device, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDeviceBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // arl_title_bar is checked second, so a tree missing both it and flContent reports
    // arl_title_bar.
    missingId: {
      id = R.id.arl_recycler_view;
      RecyclerView arlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (arlRecyclerView == null) {
        break missingId;
      }

      id = R.id.arl_title_bar;
      TitleBar arlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (arlTitleBar == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast.
      return new ActivityMyDeviceBinding((ConstraintLayout) rootView, arlRecyclerView, flContent);
    }
    // Turns the failing int ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
