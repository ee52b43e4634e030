/*
 * Binds the item_expandable_sub layout, whose root is a LinearLayoutCompat. bind checks five ids
 * under the root in a fixed order and keeps every one as a final field: three image views, a
 * nested RecyclerView and a title text. Each inflate overload routes its root through bind, so a
 * missing child fails the same way whichever entry point is used.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemExpandableSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivExpanded;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView rootIvHelp;

  /**
   * Nested list inside the sub item; nothing in this binding configures it.
   */
  @NonNull
  public final RecyclerView subRecyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the views without checks; bind calls this only after all five lookups returned
   * non-null.
   */
  public ItemExpandableSubBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivExpanded, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView rootIvHelp, @NonNull RecyclerView subRecyclerView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivExpanded = ivExpanded;
    this.ivSelect = ivSelect;
    this.rootIvHelp = rootIvHelp;
    this.subRecyclerView = subRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expandable_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableSubBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // The order of the checks decides which id is reported when several are missing: the first
      // absent one in this sequence wins.
      id = R.id.iv_expanded;
      AppCompatImageView ivExpanded = ViewBindings.findChildViewById(rootView, id);
      if (ivExpanded == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.root_iv_help;
      AppCompatImageView rootIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (rootIvHelp == null) {
        break missingId;
      }

      id = R.id.sub_recyclerView;
      RecyclerView subRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subRecyclerView == null) {
        break missingId;
      }

      // tv_title is also used in other layouts here, but the search runs only under this root, so
      // the same id elsewhere does not interfere.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat.
      return new ItemExpandableSubBinding((LinearLayoutCompat) rootView, ivExpanded, ivSelect,
          rootIvHelp, subRecyclerView, tvTitle);
    }
    // Builds the message from the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
