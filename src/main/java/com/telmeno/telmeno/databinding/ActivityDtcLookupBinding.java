/*
 * Gives typed access to the views of the activity_dtc_lookup layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind checks five child IDs in order and throws on
 * the first one that is absent; otherwise it casts the root to ConstraintLayout and returns the
 * binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class ActivityDtcLookupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final RecyclerView rvBrands;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final TitleBar titleBar;

  public ActivityDtcLookupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSearch, @NonNull RecyclerView rvBrands,
      @NonNull SearchLayout searchLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.rvBrands = rvBrands;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDtcLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDtcLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is handled separately,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dtc_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDtcLookupBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return and goes to the error path, with id holding
    // the lookup that failed.
    missingId: {
      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // llSearchContainer is required but not stored, so removing it from the layout makes bind
      // throw even though no field refers to it.
      id = R.id.llSearchContainer;
      LinearLayoutCompat llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.rvBrands;
      RecyclerView rvBrands = ViewBindings.findChildViewById(rootView, id);
      if (rvBrands == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast is done only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException, not with a missing-view error.
      return new ActivityDtcLookupBinding((ConstraintLayout) rootView, btnSearch, rvBrands,
          searchLayout, titleBar);
    }
    // The resource name of the failed ID is put into the message, so the error names the exact
    // missing view, such as id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
