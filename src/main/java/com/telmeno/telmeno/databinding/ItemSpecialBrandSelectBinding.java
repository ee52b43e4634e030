/*
 * Binds the item_special_brand_select layout, whose ConstraintLayout root holds an icon and three
 * text views, and exposes them as final fields. inflate creates the tree and passes it to bind,
 * which checks five child IDs in a fixed order and throws at the first one that is absent. Unlike
 * its sibling bindings, the constructor takes the root last, so argument order matters when
 * calling it directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialBrandSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_special_brand. The text fields map to tv_special_brand,
   * tv_special_brand_desc and tv_special_brand_status in the same way.
   */
  @NonNull
  public final AppCompatImageView brandIcon;

  @NonNull
  public final AppCompatTextView brandName;

  @NonNull
  public final AppCompatTextView brandDesc;

  @NonNull
  public final AppCompatTextView brandStatus;

  public ItemSpecialBrandSelectBinding(@NonNull AppCompatImageView brandIcon,
      @NonNull AppCompatTextView brandName, @NonNull AppCompatTextView brandDesc,
      @NonNull AppCompatTextView brandStatus, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.brandIcon = brandIcon;
    this.brandName = brandName;
    this.brandDesc = brandDesc;
    this.brandStatus = brandStatus;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialBrandSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialBrandSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It receives the view below only when
    // attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.item_special_brand_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialBrandSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // ir_next must exist for binding to succeed, yet no field keeps it, so callers cannot reach
      // it through this object.
      id = R.id.ir_next;
      AppCompatImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      id = R.id.iv_special_brand;
      AppCompatImageView brandIcon = ViewBindings.findChildViewById(rootView, id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.tv_special_brand;
      AppCompatTextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.tv_special_brand_desc;
      AppCompatTextView brandDesc = ViewBindings.findChildViewById(rootView, id);
      if (brandDesc == null) {
        break missingId;
      }

      id = R.id.tv_special_brand_status;
      AppCompatTextView brandStatus = ViewBindings.findChildViewById(rootView, id);
      if (brandStatus == null) {
        break missingId;
      }

      return new ItemSpecialBrandSelectBinding(brandIcon, brandName, brandDesc, brandStatus,
          (ConstraintLayout) rootView);
    }
    // id still holds the lookup that failed. For example, if ir_next is present but
    // iv_special_brand is absent, the message names iv_special_brand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
