/*
 * Gives typed access to the item_special_car_menu_all_system layout: a ConstraintLayout root with
 * a help image view, a left image view and a name text view. inflate hands the inflated view to
 * bind, which resolves the three ids in order and throws naming the first one that is absent.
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

public final class ItemSpecialCarMenuAllSystemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView commonIvHelp;

  @NonNull
  public final AppCompatImageView commonIvLeft;

  @NonNull
  public final AppCompatTextView commonTvName;

  /**
   * Unlike most bindings here, the root is the last argument, after the three child views. Callers
   * building this directly must keep that order.
   */
  public ItemSpecialCarMenuAllSystemBinding(@NonNull AppCompatImageView commonIvHelp,
      @NonNull AppCompatImageView commonIvLeft, @NonNull AppCompatTextView commonTvName,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.commonIvHelp = commonIvHelp;
    this.commonIvLeft = commonIvLeft;
    this.commonTvName = commonTvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarMenuAllSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarMenuAllSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself rather than parent. attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_special_car_menu_all_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarMenuAllSystemBinding bind(@NonNull View rootView) {
    int id;
    // If common_iv_help is absent, the other two ids are never searched and the exception names
    // common_iv_help.
    missingId: {
      id = R.id.common_iv_help;
      AppCompatImageView commonIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (commonIvHelp == null) {
        break missingId;
      }

      id = R.id.common_iv_left;
      AppCompatImageView commonIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonIvLeft == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      AppCompatTextView commonTvName = ViewBindings.findChildViewById(rootView, id);
      if (commonTvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemSpecialCarMenuAllSystemBinding(commonIvHelp, commonIvLeft, commonTvName,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
