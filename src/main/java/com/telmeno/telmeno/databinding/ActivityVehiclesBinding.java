/*
 * Binds the vehicles layout, exposing its root ConstraintLayout and the RecyclerView with id
 * av_recycler_view. inflate creates the tree from R.layout.activity_vehicles and calls bind, which
 * checks av_recycler_view and then av_title_bar and throws naming the first id that is missing.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityVehiclesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avRecyclerView;

  public ActivityVehiclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avRecyclerView) {
    this.rootView = rootView;
    this.avRecyclerView = avRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, when asked, is done by addView so that
    // the root itself reaches bind. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vehicles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehiclesBinding bind(@NonNull View rootView) {
    // Every required view must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.av_recycler_view;
      RecyclerView avRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avRecyclerView == null) {
        break missingId;
      }

      // av_title_bar must be present for bind to succeed, though the binding keeps no field for
      // it.
      id = R.id.av_title_bar;
      TitleBar avTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (avTitleBar == null) {
        break missingId;
      }

      return new ActivityVehiclesBinding((ConstraintLayout) rootView, avRecyclerView);
    }
    // The message carries the full resource name of whichever id failed last, e.g. one ending in
    // id/av_title_bar when only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
