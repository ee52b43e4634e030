/*
 * Wraps the item_car_brand_group_header layout, whose root is a LinearLayout, and exposes that
 * root; inflate builds the view tree and passes it to bind, which checks that the groupHeader text
 * view exists beneath the root before returning the holder.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemCarBrandGroupHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemCarBrandGroupHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBrandGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBrandGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with attach true would return the parent
    // instead of the new root that bind needs; attaching happens separately below, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_car_brand_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBrandGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupHeader;
      AppCompatTextView groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      return new ItemCarBrandGroupHeaderBinding((LinearLayout) rootView);
    }
    // Reached only through break; id still holds the id that failed, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
