/*
 * Binds the fragment_hud_three layout, exposing a reversal container, a text clock and a speed
 * dashboard view. inflate creates the view tree without letting the inflater attach it and passes
 * the root to bind. bind requires all three views and throws, naming the first one it cannot find.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.hud.HudSpeedDashBoardView;

public final class FragmentHudThreeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout speedReversalLayout;

  /**
   * Found under the ID customTextClock, the only camel-case ID in this file, so a rename in the
   * layout must be matched in the lookup below.
   */
  @NonNull
  public final TextClock textClock;

  @NonNull
  public final HudSpeedDashBoardView speedDashBoardView;

  public FragmentHudThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout speedReversalLayout, @NonNull TextClock textClock,
      @NonNull HudSpeedDashBoardView speedDashBoardView) {
    this.rootView = rootView;
    this.speedReversalLayout = speedReversalLayout;
    this.textClock = textClock;
    this.speedDashBoardView = speedDashBoardView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHudThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHudThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hud_three, parent, false);
    // parent must be non-null when this flag is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHudThreeBinding bind(@NonNull View rootView) {
    // Required views are checked in layout order; the first missing one is reported by ID.
    int id;
    missingId: {
      ConstraintLayout speedReversalLayout = ViewBindings.findChildViewById(rootView, R.id.cl_speed_reversal);
      if (speedReversalLayout == null) {
        id = R.id.cl_speed_reversal;
        break missingId;
      }

      TextClock textClock = ViewBindings.findChildViewById(rootView, R.id.customTextClock);
      if (textClock == null) {
        id = R.id.customTextClock;
        break missingId;
      }

      HudSpeedDashBoardView speedDashBoardView = ViewBindings.findChildViewById(rootView, R.id.hud_speed_dash_board_view);
      if (speedDashBoardView == null) {
        id = R.id.hud_speed_dash_board_view;
        break missingId;
      }

      // Constructed only when all three lookups succeeded; the cast requires a ConstraintLayout at
      // the layout's top.
      return new FragmentHudThreeBinding((ConstraintLayout) rootView, speedReversalLayout,
          textClock, speedDashBoardView);
    }
    // The name lookup runs only on the failure path, turning the stored ID into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
