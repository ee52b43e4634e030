/*
 * Binds the item_select_car layout. inflate builds the view tree, and bind requires five children
 * before wrapping the ConstraintLayout root. Only the content and name texts become fields; the
 * left and right images and the next image are checked for presence only.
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

public final class ItemSelectCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView name;

  public ItemSelectCarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_select_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCarBinding bind(@NonNull View rootView) {
    int id;
    // The first null breaks out with id still naming that lookup, so the message points at the
    // exact missing view.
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

      // The field content comes from common_tv_content, and name comes from common_tv_name, so
      // field names do not match the ids.
      id = R.id.common_tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.common_tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // ir_next is also looked up in item_report. Lookups are confined to rootView's own subtree,
      // so the same id in another row's layout does not interfere.
      id = R.id.ir_next;
      ImageView irNext = ViewBindings.findChildViewById(rootView, id);
      if (irNext == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemSelectCarBinding((ConstraintLayout) rootView, content, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
