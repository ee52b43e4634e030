/*
 * Binds the fragment_hud_one layout: inflate builds it, and bind checks for the one required
 * polygon progress view before wrapping the root. The root is exposed twice, as rootView and
 * rootLayout, and both point to the same ConstraintLayout.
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
import com.telmeno.telmeno.widget.hud.HudPolygonProgreView;

public final class FragmentHudOneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HudPolygonProgreView polygonProgressView;

  /**
   * Same object as rootView; bind assigns both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public FragmentHudOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull HudPolygonProgreView polygonProgressView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.polygonProgressView = polygonProgressView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHudOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHudOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent; attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hud_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHudOneBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its resource name.
    int id;
    missingId: {
      HudPolygonProgreView polygonProgressView = ViewBindings.findChildViewById(rootView, R.id.polygon_progre_view);
      if (polygonProgressView == null) {
        id = R.id.polygon_progre_view;
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentHudOneBinding((ConstraintLayout) rootView, polygonProgressView,
          rootLayout);
    }
    // Reached only after a break; getResourceName maps the ID to its qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
