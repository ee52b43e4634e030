/*
 * Wraps the item_home_menu layout so callers get its root and two child views as typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind checks that every required child is present before constructing the object, and a missing
 * child ends in a NullPointerException naming the first absent ID.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemHomeMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the child with ID iv_menu_bg, and menuTitle below from tv_menu_title; the field names
   * differ from the IDs, so search the layout by ID when changing them.
   */
  @NonNull
  public final AppCompatImageView menuBg;

  @NonNull
  public final AppCompatTextView menuTitle;

  public ItemHomeMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView menuBg,
      @NonNull AppCompatTextView menuTitle) {
    this.rootView = rootView;
    this.menuBg = menuBg;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done separately below, so
    // bind always receives the inflated root itself; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // that failed, and the message below names that ID.
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_menu_bg;
      AppCompatImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      AppCompatTextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new ItemHomeMenuBinding((ConstraintLayout) rootView, ivMenuBg, tvMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
