/*
 * Binds the fragment_special_car_menu_common layout: a LinearLayout root holding a RecyclerView
 * under rv_common and a SearchLayout under search_layout. Both inflate methods end in bind, which
 * finds these two views in that order. If either is missing, bind throws a NullPointerException
 * naming the first missing id.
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
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class FragmentSpecialCarMenuCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonList;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * The root and the two children are stored as given. Since the parameter types differ, a wrong
   * argument order fails to compile.
   */
  public FragmentSpecialCarMenuCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonList, @NonNull SearchLayout searchLayout) {
    this.rootView = rootView;
    this.commonList = commonList;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarMenuCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarMenuCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_special_car_menu_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarMenuCommonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, and success returns from inside the block.
    missingId: {
      id = R.id.rv_common;
      RecyclerView commonList = ViewBindings.findChildViewById(rootView, id);
      if (commonList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout as the layout's top element.
      return new FragmentSpecialCarMenuCommonBinding((LinearLayout) rootView, commonList,
          searchLayout);
    }
    // For example, with no search_layout the message ends in id/search_layout, because rv_common
    // was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
