/*
 * Binds the activity_monitor layout, a LinearLayout root with a RecyclerView and a TitleBar, to
 * final fields. Both inflate overloads end in bind, which checks both IDs in order and either
 * constructs the binding or throws with the missing one's name.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityMonitorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMonitor;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the views without checks; use bind or inflate to get them verified.
   */
  public ActivityMonitorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMonitor,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rvMonitor = rvMonitor;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // rvMonitor is checked first, so if both views are missing the exception names rvMonitor.
    missingId: {
      id = R.id.rvMonitor;
      RecyclerView rvMonitor = ViewBindings.findChildViewById(rootView, id);
      if (rvMonitor == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityMonitorBinding((LinearLayout) rootView, rvMonitor, titleBar);
    }
    // Reports the failing ID by its resource name, e.g. one ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
