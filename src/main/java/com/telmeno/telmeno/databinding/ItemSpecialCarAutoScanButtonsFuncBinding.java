/*
 * Holds the views of item_special_car_auto_scan_buttons_func, a LinearLayoutCompat root with an
 * icon and a label. Its field names, IDs and lookup order match the action item binding exactly;
 * only the layout resource and the class differ. A change to one of the two is therefore not
 * picked up by the other.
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

public final class ItemSpecialCarAutoScanButtonsFuncBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Stores the given views as they are. bind is the path that checks they exist before calling
   * this.
   */
  public ItemSpecialCarAutoScanButtonsFuncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.nameText = nameText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarAutoScanButtonsFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanButtonsFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned rather than parent. parent.addView then
    // runs only when asked, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_buttons_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanButtonsFuncBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.common_iv_left;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemSpecialCarAutoScanButtonsFuncBinding((LinearLayoutCompat) rootView, leftIcon,
          nameText);
    }
    // Reached only through a break. If common_iv_left is missing, common_tv_name is never looked
    // up and the message names common_iv_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
