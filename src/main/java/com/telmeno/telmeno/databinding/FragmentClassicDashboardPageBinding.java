/*
 * Binds the fragment_classic_dashboard_page layout. bind checks only that the root is non-null and
 * a FrameLayout, then stores that one view in both rootView and rootFrame. No children are looked
 * up, so the layout's contents are never checked.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telmeno.telmeno.R;

public final class FragmentClassicDashboardPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  public FragmentClassicDashboardPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassicDashboardPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout_* attributes get no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassicDashboardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; when attachToParent is true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_classic_dashboard_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassicDashboardPageBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with the message "rootView", since the later casts would let
    // null pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootFrame and rootView end up as the same object; a non-FrameLayout root fails this cast.
    FrameLayout rootFrame = (FrameLayout) rootView;

    return new FragmentClassicDashboardPageBinding((FrameLayout) rootView, rootFrame);
  }
}
