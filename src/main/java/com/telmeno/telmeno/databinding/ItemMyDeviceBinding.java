/*
 * Binds the item_my_device layout into a ConstraintLayout root plus a right-side image and two
 * text views, one for a name and one for content. bind searches five IDs, starting with
 * common_iv_left and ending with ir_next; those two are required but not stored. The common_ IDs
 * in this layout map to fields named without that prefix.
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

public final class ItemMyDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView nameText;

  /**
   * contentText and nameText share a type, so bind must pass common_tv_content before
   * common_tv_name to match this parameter order.
   */
  public ItemMyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rightIcon,
      @NonNull TextView contentText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.rightIcon = rightIcon;
    this.contentText = contentText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent shape the root's
    // layout parameters, while attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_iv_left;
      ImageView commonIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonIvLeft == null) {
        break missingId;
      }

      id = R.id.common_iv_right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.common_tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // ir_next is checked last, so even when every exposed view is present, bind still fails if
      // this image is missing.
      id = R.id.ir_next;
      ImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      return new ItemMyDeviceBinding((ConstraintLayout) rootView, rightIcon, contentText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
