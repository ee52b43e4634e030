/*
 * Gives typed access to the item_special_car_common_block layout: a ConstraintLayout root with
 * left and right image views, a name text view and an image view with id ir_next. Instances come
 * from inflate, which defers to bind, or from bind called on an existing view. bind resolves four
 * ids in a fixed order and stops at the first one that is absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarCommonBlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonIvLeft;

  @NonNull
  public final ImageView commonIvRight;

  @NonNull
  public final TextView commonTvName;

  @NonNull
  public final ImageView irNext;

  public ItemSpecialCarCommonBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonIvLeft, @NonNull ImageView commonIvRight,
      @NonNull TextView commonTvName, @NonNull ImageView irNext) {
    this.rootView = rootView;
    this.commonIvLeft = commonIvLeft;
    this.commonIvRight = commonIvRight;
    this.commonTvName = commonTvName;
    this.irNext = irNext;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarCommonBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarCommonBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflater call, so the returned view is the item root rather than
    // parent; adding it afterwards gives the same attachment. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_special_car_common_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarCommonBlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left image, right image, name, then ir_next. If two are absent, only the first
    // in that order is reported, because the break skips the rest.
    missingId: {
      id = R.id.common_iv_left;
      ImageView commonIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonIvLeft == null) {
        break missingId;
      }

      id = R.id.common_iv_right;
      ImageView commonIvRight = ViewBindings.findChildViewById(rootView, id);
      if (commonIvRight == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      TextView commonTvName = ViewBindings.findChildViewById(rootView, id);
      if (commonTvName == null) {
        break missingId;
      }

      id = R.id.ir_next;
      ImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws.
      return new ItemSpecialCarCommonBlockBinding((ConstraintLayout) rootView, commonIvLeft,
          commonIvRight, commonTvName, irNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
