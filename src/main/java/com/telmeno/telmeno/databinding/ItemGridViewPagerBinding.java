/*
 * Wraps a layout whose root is itself a RecyclerView, with no child views to resolve. inflate
 * builds item_grid_view_pager, and bind only checks for null and casts the root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telmeno.telmeno.R;

public final class ItemGridViewPagerBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public ItemGridViewPagerBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridViewPagerBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods there is no id lookup, so the only failure besides a null root
    // is a ClassCastException when the root is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemGridViewPagerBinding((RecyclerView) rootView);
  }
}
