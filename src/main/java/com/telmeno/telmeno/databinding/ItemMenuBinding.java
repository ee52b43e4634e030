/*
 * Binds the item_menu layout, checking that it contains iv_menu and tv_menu but exposing only its
 * LinearLayoutCompat root. Callers can inflate or bind, and the same presence check runs either
 * way.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public ItemMenuBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    // When attachToParent is true the caller must pass a parent, since it is dereferenced here for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing the error reports iv_menu, not
      // tv_menu.
      id = R.id.iv_menu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // The two found views are not passed on; the check only guarantees the layout's shape before
      // the root is returned wrapped.
      return new ItemMenuBinding((LinearLayoutCompat) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
