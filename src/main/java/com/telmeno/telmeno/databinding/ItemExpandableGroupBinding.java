/*
 * Binds the item_expandable_group layout, whose root is a LinearLayoutCompat. bind checks six ids
 * in order and exposes every one of them as a field: a button, a help image, a title row and its
 * text, a nested RecyclerView and a line view. Both inflate overloads feed the new root into the
 * same bind check. Each field is final once the constructor returns.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemExpandableGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton executeButton;

  @NonNull
  public final AppCompatImageView groupIvHelp;

  @NonNull
  public final LinearLayout groupLlTitle;

  /**
   * Nested list inside the group item; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final AppCompatTextView groupTitle;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View lineView;

  /**
   * Stores the views unchecked; bind reaches this only after all six lookups succeeded.
   */
  public ItemExpandableGroupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton executeButton, @NonNull AppCompatImageView groupIvHelp,
      @NonNull LinearLayout groupLlTitle, @NonNull RecyclerView groupRecyclerView,
      @NonNull AppCompatTextView groupTitle, @NonNull View lineView) {
    this.rootView = rootView;
    this.executeButton = executeButton;
    this.groupIvHelp = groupIvHelp;
    this.groupLlTitle = groupLlTitle;
    this.groupRecyclerView = groupRecyclerView;
    this.groupTitle = groupTitle;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expandable_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableGroupBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    // Ids mix camel case (executeButton, groupLlTitle, groupTitle) and snake case (group_iv_help,
    // group_recyclerView, line_view). Each constant must match the layout id exactly, so renaming
    // an id in the layout removes the constant used here.
    missingId: {
      id = R.id.executeButton;
      AppCompatButton executeButton = ViewBindings.findChildViewById(rootView, id);
      if (executeButton == null) {
        break missingId;
      }

      id = R.id.group_iv_help;
      AppCompatImageView groupIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (groupIvHelp == null) {
        break missingId;
      }

      id = R.id.groupLlTitle;
      LinearLayout groupLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupLlTitle == null) {
        break missingId;
      }

      id = R.id.group_recyclerView;
      RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      AppCompatTextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new ItemExpandableGroupBinding((LinearLayoutCompat) rootView, executeButton,
          groupIvHelp, groupLlTitle, groupRecyclerView, groupTitle, lineView);
    }
    // Uses the id of the lookup that returned null. For example, a missing line_view gives a
    // message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
