/*
 * Binds the area code selection layout: inflate builds R.layout.activity_select_area_code, and
 * bind finds, in order, a RecyclerView, a SearchLayout and a TitleBar under the root. A missing
 * view stops the lookup and raises NullPointerException naming its id. Otherwise all three views
 * and the ConstraintLayout root go into final fields.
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
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class ActivitySelectAreaCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaCodeRecyclerView;

  /**
   * Typed as the app's SearchLayout, so the search_layout element must be that class or a
   * subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final TitleBar titleBar;

  public ActivitySelectAreaCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView areaCodeRecyclerView, @NonNull SearchLayout searchLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.areaCodeRecyclerView = areaCodeRecyclerView;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. A true attachToParent then calls addView on
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_select_area_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the code after this block names the view that was
    // absent.
    missingId: {
      id = R.id.rv_area_code;
      RecyclerView areaCodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the arguments follow the constructor's order.
      return new ActivitySelectAreaCodeBinding((ConstraintLayout) rootView, areaCodeRecyclerView,
          searchLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
