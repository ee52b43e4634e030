/*
 * Binds item_common_pid_select, whose root is a RelativeLayout containing an icon, a
 * dialog_re_show LinearLayout and two text views. bind looks up all four ids in order and throws
 * on the first one missing; the holder it returns exposes the root, the icon and the two texts.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemCommonPidSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView showText;

  /**
   * Fields are assigned straight from the arguments with no null checks, so the non-null contract
   * rests on callers such as bind.
   */
  public ItemCommonPidSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView contentText, @NonNull TextView showText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentText = contentText;
    this.showText = showText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonPidSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonPidSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, must reach bind, which is why attach is false and addView
    // is done separately.
    View root = inflater.inflate(R.layout.item_common_pid_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonPidSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.dialog_re_show;
      LinearLayout dialogReShow = ViewBindings.findChildViewById(rootView, id);
      if (dialogReShow == null) {
        break missingId;
      }

      id = R.id.dialog_tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialog_tv_show;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      return new ItemCommonPidSelectBinding((RelativeLayout) rootView, iconImage, contentText,
          showText);
    }
    // id names the first absent view; with dialog_tv_content missing, the exception reads "Missing
    // required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
