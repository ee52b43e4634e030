/*
 * Inflates the special-function layout and keeps typed references to its function list and search
 * bar under a LinearLayoutCompat root. inflate creates the tree and passes its root to bind. bind
 * looks up the list and then the search bar, and throws on the first one missing, so any holder it
 * returns has both.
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
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class FragmentSpecialCarMenuSpecialFunBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvFunc;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Stores both views unchecked; only bind matches them against the layout IDs.
   */
  public FragmentSpecialCarMenuSpecialFunBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvFunc, @NonNull SearchLayout searchLayout) {
    this.rootView = rootView;
    this.rvFunc = rvFunc;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarMenuSpecialFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and attachToParent false, leaving the caller to place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarMenuSpecialFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_car_menu_special_fun, parent, false);
    // Attaching happens only after inflating with attach false. It needs a non-null parent because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarMenuSpecialFunBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If rv_func is found but search_layout is not, id is search_layout at the break and the
    // exception names it.
    missingId: {
      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's root is not a
      // LinearLayoutCompat.
      return new FragmentSpecialCarMenuSpecialFunBinding((LinearLayoutCompat) rootView, rvFunc,
          searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
