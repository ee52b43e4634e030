/*
 * Gives typed access to the item_special_car_image layout, a FrameLayout root with a single image
 * view. inflate defers to bind, which requires that image view to exist under the root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView specialIvImg;

  public ItemSpecialCarImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView specialIvImg) {
    this.rootView = rootView;
    this.specialIvImg = specialIvImg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the FrameLayout itself is returned for bind. Adding it to parent
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_special_car_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarImageBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any exception from this block names special_iv_img.
    missingId: {
      id = R.id.special_iv_img;
      AppCompatImageView specialIvImg = ViewBindings.findChildViewById(rootView, id);
      if (specialIvImg == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or the cast throws.
      return new ItemSpecialCarImageBinding((FrameLayout) rootView, specialIvImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
