/*
 * Inflates the multi-level menu layout and keeps typed references to its content frame, root list
 * container, search bar and three lists, so callers skip repeated ID lookups. Callers either call
 * inflate, which builds the view tree from the layout resource and passes its root to bind, or
 * call bind on a tree they already have. bind looks up the six children one after another and
 * builds the holder only when every lookup succeeds. Otherwise it throws before any instance
 * exists, so a holder made through bind never has a null child.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class FragmentSpecialCarMenuMultiLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayoutCompat llRootList;

  @NonNull
  public final RecyclerView rvNextLevel;

  @NonNull
  public final RecyclerView rvRoot;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Stores the given views as they are, with no lookup or check of its own. A caller using it
   * directly must supply the matching views from this layout itself.
   */
  public FragmentSpecialCarMenuMultiLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flContent, @NonNull LinearLayoutCompat llRootList,
      @NonNull RecyclerView rvNextLevel, @NonNull RecyclerView rvRoot, @NonNull RecyclerView rvSearch,
      @NonNull SearchLayout searchLayout) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llRootList = llRootList;
    this.rvNextLevel = rvNextLevel;
    this.rvRoot = rvRoot;
    this.rvSearch = rvSearch;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarMenuMultiLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarMenuMultiLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed with attach set to false so the inflater can build layout
    // params for the root without adding it. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_special_car_menu_multi_level, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarMenuMultiLevelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from anywhere in this labeled block skips the return and lands on the throw below,
    // with id still holding the ID that failed. For example, if rv_root is absent, the first three
    // lookups succeed and the error names rv_root.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_root_list;
      LinearLayoutCompat llRootList = ViewBindings.findChildViewById(rootView, id);
      if (llRootList == null) {
        break missingId;
      }

      id = R.id.rv_next_level;
      RecyclerView rvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvNextLevel == null) {
        break missingId;
      }

      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat, even
      // after all six lookups have passed.
      return new FragmentSpecialCarMenuMultiLevelBinding((LinearLayoutCompat) rootView, flContent,
          llRootList, rvNextLevel, rvRoot, rvSearch, searchLayout);
    }
    // getResourceName turns the integer ID into its resource name, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
