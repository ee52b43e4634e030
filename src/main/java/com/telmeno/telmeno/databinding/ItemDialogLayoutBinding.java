/*
 * Binds item_dialog_layout, a LinearLayoutCompat root with two image views and two text views.
 * bind looks up item_icon, item_image, item_text and item_text2 in that order and builds the
 * holder only once all four are found; its final fields then give direct, non-null access to them.
 * inflate is the usual entry point, while bind alone serves when a view tree from this layout
 * already exists.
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

public final class ItemDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * iconImage and imageView are both AppCompatImageView, told apart only by their ids, item_icon
   * and item_image.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  public ItemDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; when attachToParent is true, addView then
    // inserts the same root that bind receives.
    View root = inflater.inflate(R.layout.item_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_text;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // item_text2 is checked last, so it is reported only when the other three are present.
      id = R.id.item_text2;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ItemDialogLayoutBinding((LinearLayoutCompat) rootView, iconImage, imageView,
          primaryText, secondaryText);
    }
    // id holds the last id tried, which is the absent one, so the message pinpoints it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
