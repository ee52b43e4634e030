/*
 * Binds the fragment_hud_two layout, which holds two shine dashboard views, one under the rev ID
 * and one under the speed ID. bind requires both views and exposes the root as rootView and as
 * rootLayout, which are the same object. inflate passes bind the freshly inflated root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.hud.HudShineDashBoardView;

public final class FragmentHudTwoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by hud_shine_dash_board_view_rev. Both dashboard fields share a type, so swapping
   * their IDs would still compile but bind the wrong view.
   */
  @NonNull
  public final HudShineDashBoardView reverseShineDashBoardView;

  @NonNull
  public final HudShineDashBoardView speedShineDashBoardView;

  /**
   * The same reference as rootView, set from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentHudTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HudShineDashBoardView reverseShineDashBoardView,
      @NonNull HudShineDashBoardView speedShineDashBoardView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.reverseShineDashBoardView = reverseShineDashBoardView;
    this.speedShineDashBoardView = speedShineDashBoardView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHudTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHudTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind sees this layout's root rather than the parent;
    // attaching, when requested, happens via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hud_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHudTwoBinding bind(@NonNull View rootView) {
    // Required views are checked in layout order; the first missing one is reported by ID.
    int id;
    missingId: {
      HudShineDashBoardView reverseShineDashBoardView = ViewBindings.findChildViewById(rootView, R.id.hud_shine_dash_board_view_rev);
      if (reverseShineDashBoardView == null) {
        id = R.id.hud_shine_dash_board_view_rev;
        break missingId;
      }

      HudShineDashBoardView speedShineDashBoardView = ViewBindings.findChildViewById(rootView, R.id.hud_shine_dash_board_view_speed);
      if (speedShineDashBoardView == null) {
        id = R.id.hud_shine_dash_board_view_speed;
        break missingId;
      }

      // Needs a ConstraintLayout as the top element, else ClassCastException; this cast runs only
      // after both dashboards were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentHudTwoBinding((ConstraintLayout) rootView, reverseShineDashBoardView,
          speedShineDashBoardView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
