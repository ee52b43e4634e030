/*
 * Gives typed access to the views of the item_special_car_basic_func layout: a LinearLayoutCompat
 * root holding an image view and a text view. Both inflate methods end in bind, which finds each
 * child by id and builds the object only if all of them are present.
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

public final class ItemSpecialCarBasicFuncBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView commonIv;

  @NonNull
  public final AppCompatTextView commonTvName;

  public ItemSpecialCarBasicFuncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView commonIv, @NonNull AppCompatTextView commonTvName) {
    this.rootView = rootView;
    this.commonIv = commonIv;
    this.commonTvName = commonTvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarBasicFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarBasicFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params but returns the item's own
    // root, which bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_special_car_basic_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarBasicFuncBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id still set to the lookup that failed, and that id's resource name goes
    // into the exception; for example, if only the image is found, the message names
    // common_tv_name.
    missingId: {
      id = R.id.common_iv;
      AppCompatImageView commonIv = ViewBindings.findChildViewById(rootView, id);
      if (commonIv == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      AppCompatTextView commonTvName = ViewBindings.findChildViewById(rootView, id);
      if (commonTvName == null) {
        break missingId;
      }

      return new ItemSpecialCarBasicFuncBinding((LinearLayoutCompat) rootView, commonIv,
          commonTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
