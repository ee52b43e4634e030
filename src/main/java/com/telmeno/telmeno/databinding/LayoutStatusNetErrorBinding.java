/*
 * Binds the network-error layout, a ConstraintLayout root that must contain an error image, and
 * exposes only the root. The factories inflate detached, add the view to the parent when
 * attachToParent is true, and finish in bind, which checks that the image exists.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutStatusNetErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutStatusNetErrorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent, if any, only supplies layout params. Passing true with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_status_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusNetErrorBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // id is assigned before each lookup so the code after the block can name the view that was
      // not found.
      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      return new LayoutStatusNetErrorBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
