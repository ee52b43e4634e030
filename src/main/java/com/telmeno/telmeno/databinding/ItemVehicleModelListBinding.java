/*
 * Binds item_vehicle_model_list, a ConstraintLayout row with a brand image, brand name,
 * description and status texts, plus an image under ir_next. Both inflate overloads end in bind,
 * which looks up five child IDs in order, throws naming the first absent one, and keeps four of
 * them. The constructor takes the root as its last argument rather than its first.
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

public final class ItemVehicleModelListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSpecialBrand;

  @NonNull
  public final AppCompatTextView tvSpecialBrand;

  @NonNull
  public final AppCompatTextView tvSpecialBrandDesc;

  @NonNull
  public final AppCompatTextView tvSpecialBrandStatus;

  /**
   * Arguments run image, then the three texts, then the root, and bind passes them in that order.
   */
  public ItemVehicleModelListBinding(@NonNull AppCompatImageView ivSpecialBrand,
      @NonNull AppCompatTextView tvSpecialBrand, @NonNull AppCompatTextView tvSpecialBrandDesc,
      @NonNull AppCompatTextView tvSpecialBrandStatus, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivSpecialBrand = ivSpecialBrand;
    this.tvSpecialBrand = tvSpecialBrand;
    this.tvSpecialBrandDesc = tvSpecialBrandDesc;
    this.tvSpecialBrandStatus = tvSpecialBrandStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleModelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleModelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it. Attaching is left to
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_model_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleModelListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a null result breaking here leaves id on the
    // view that was missing. For example, a layout with ir_next present but no iv_special_brand
    // reports iv_special_brand.
    missingId: {
      id = R.id.ir_next;
      AppCompatImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      id = R.id.iv_special_brand;
      AppCompatImageView ivSpecialBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialBrand == null) {
        break missingId;
      }

      id = R.id.tv_special_brand;
      AppCompatTextView tvSpecialBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBrand == null) {
        break missingId;
      }

      id = R.id.tv_special_brand_desc;
      AppCompatTextView tvSpecialBrandDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBrandDesc == null) {
        break missingId;
      }

      id = R.id.tv_special_brand_status;
      AppCompatTextView tvSpecialBrandStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialBrandStatus == null) {
        break missingId;
      }

      // ir_next must exist but is not stored. The root cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemVehicleModelListBinding(ivSpecialBrand, tvSpecialBrand, tvSpecialBrandDesc,
          tvSpecialBrandStatus, (ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric ID back into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
