/*
 * Binds the item_performance layout: a ConstraintLayout root holding two plain View children and
 * three AppCompatTextViews, tvSpeed, tvTime and tvTotalTime. Callers either inflate fresh through
 * an inflate overload or pass an existing view to bind, and both paths end in bind. bind looks up
 * each child by ID in a fixed order. It returns a binding that exposes all five views plus the
 * root, or throws naming the first ID it could not find. The constructor sets every field once,
 * and all fields are final.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemPerformanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cutLine;

  @NonNull
  public final View cutLine2;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  public ItemPerformanceBinding(@NonNull ConstraintLayout rootView, @NonNull View cutLine,
      @NonNull View cutLine2, @NonNull AppCompatTextView tvSpeed, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.cutLine2 = cutLine2;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from any container, so its
    // layout_width and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params; attachment is done separately
    // below so that bind always gets the inflated root.
    View root = inflater.inflate(R.layout.item_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerformanceBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cut_line, cut_line2, tv_speed, tv_time, tv_total_time. If several are absent, id
    // holds the first absent one when the break happens.
    missingId: {
      id = R.id.cut_line;
      View cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.cut_line2;
      View cutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (cutLine2 == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; otherwise this throws
      // ClassCastException.
      return new ItemPerformanceBinding((ConstraintLayout) rootView, cutLine, cutLine2, tvSpeed,
          tvTime, tvTotalTime);
    }
    // Resources.getResourceName gives the full package:type/entry form. For example, a missing
    // tv_time yields a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
