/*
 * Gives typed access to a row layout with a title text view and a plain View named viewColor,
 * under a RelativeLayout root. Callers inflate the layout or pass an inflated root to bind, which
 * checks three children before building the binding. The binding keeps only view references.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutClassicDashboardHudColorRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvColorTitle;

  /**
   * Held as a plain View, so no subclass is assumed for it.
   */
  @NonNull
  public final View viewColor;

  public LayoutClassicDashboardHudColorRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvColorTitle, @NonNull View viewColor) {
    this.rootView = rootView;
    this.tvColorTitle = tvColorTitle;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassicDashboardHudColorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassicDashboardHudColorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the false flag defers attaching; addView then runs
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_classic_dashboard_hud_color_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassicDashboardHudColorRowBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      // iv_next is checked first and, if missing, is the id reported; the icon is required but not
      // exposed by this binding.
      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tv_color_title;
      AppCompatTextView tvColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTitle == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutClassicDashboardHudColorRowBinding((RelativeLayout) rootView, tvColorTitle,
          viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
