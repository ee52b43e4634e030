/*
 * Binds the device-unconnected status layout, a RelativeLayout root with an image and a text
 * child, and exposes only the root. Both inflate overloads route through bind. bind verifies that
 * the two children exist before wrapping the root and throws naming the first one absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutStatusDevcieUnconnectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LayoutStatusDevcieUnconnectBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusDevcieUnconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusDevcieUnconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params. addView runs
    // afterwards, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_status_devcie_unconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusDevcieUnconnectBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.ivmaintoastview;
      ImageView ivmaintoastview = ViewBindings.findChildViewById(rootView, id);
      if (ivmaintoastview == null) {
        break missingId;
      }

      id = R.id.ivmaintoastview_tv;
      // Reached only if the image child was found, so a layout lacking both children reports the
      // image id, not this one.
      TextView ivmaintoastviewTv = ViewBindings.findChildViewById(rootView, id);
      if (ivmaintoastviewTv == null) {
        break missingId;
      }

      return new LayoutStatusDevcieUnconnectBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
