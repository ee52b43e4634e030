/*
 * Binds the item_special_car_auto_scan_action layout, a LinearLayoutCompat root with a left icon
 * and a name text, into an immutable holder. inflate builds the tree and passes it to bind. bind
 * looks up common_iv_left and then common_tv_name, and throws a NullPointerException naming the
 * first one that is missing.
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

public final class ItemSpecialCarAutoScanActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Bound from R.id.common_iv_left; nameText comes from R.id.common_tv_name.
   */
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView nameText;

  public ItemSpecialCarAutoScanActionBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ItemSpecialCarAutoScanActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarAutoScanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root. attachToParent then
    // decides whether to add it, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_special_car_auto_scan_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarAutoScanActionBinding bind(@NonNull View rootView) {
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

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat. The cast runs
      // only after both lookups succeed.
      return new ItemSpecialCarAutoScanActionBinding((LinearLayoutCompat) rootView, leftIcon,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
