/*
 * Gives typed access to the item_special_car_menu_func layout: a ConstraintLayout root with a help
 * image view, a left image view and a name text view, all under func_ ids. It has the same shape
 * and constructor order as the all-system menu binding. inflate defers to bind, which checks each
 * child and throws on the first id it cannot find.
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

public final class ItemSpecialCarMenuFuncBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView funcIvHelp;

  @NonNull
  public final AppCompatImageView funcIvLeft;

  @NonNull
  public final AppCompatTextView funcTvName;

  /**
   * The root comes after the three children in the argument list, matching the call in bind.
   */
  public ItemSpecialCarMenuFuncBinding(@NonNull AppCompatImageView funcIvHelp,
      @NonNull AppCompatImageView funcIvLeft, @NonNull AppCompatTextView funcTvName,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.funcIvHelp = funcIvHelp;
    this.funcIvLeft = funcIvLeft;
    this.funcTvName = funcTvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarMenuFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarMenuFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps root as the item view passed to bind. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_special_car_menu_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarMenuFuncBinding bind(@NonNull View rootView) {
    int id;
    // The order is func_iv_help, func_iv_left, func_tv_name, and id keeps the last one tried. For
    // example, if both images are found but func_tv_name is absent, func_tv_name is the name
    // reported.
    missingId: {
      id = R.id.func_iv_help;
      AppCompatImageView funcIvHelp = ViewBindings.findChildViewById(rootView, id);
      if (funcIvHelp == null) {
        break missingId;
      }

      id = R.id.func_iv_left;
      AppCompatImageView funcIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (funcIvLeft == null) {
        break missingId;
      }

      id = R.id.func_tv_name;
      AppCompatTextView funcTvName = ViewBindings.findChildViewById(rootView, id);
      if (funcTvName == null) {
        break missingId;
      }

      return new ItemSpecialCarMenuFuncBinding(funcIvHelp, funcIvLeft, funcTvName,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
