/*
 * Binds the local special car brand list layout to its LinearLayoutCompat root, a content
 * RecyclerView, a SearchLayout and the TitleBar. Unlike the sibling bindings, this one keeps the
 * title bar as a field as well as checking it. bind checks rv_content, search_layout and title_bar
 * in that order and throws NullPointerException with the first missing resource name.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class ActivitySpecialCarBrandLocalListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Bound from R.id.rv_content; non-null after bind, since a missing view aborts construction.
   */
  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public static ActivitySpecialCarBrandLocalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialCarBrandLocalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_special_car_brand_local_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialCarBrandLocalListBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root that is not a LinearLayoutCompat throws
    // ClassCastException no matter which children are present.
    LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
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

      // The title bar is passed on here, so the constructor takes four views in root, list,
      // search, title order.
      return new ActivitySpecialCarBrandLocalListBinding(rootLayout, listContent,
          searchLayout, titleBar);
    }
    // With search_layout absent, for example, id still holds R.id.search_layout from its failed
    // check, and that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySpecialCarBrandLocalListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView listContent, @NonNull SearchLayout searchLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.listContent = listContent;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
