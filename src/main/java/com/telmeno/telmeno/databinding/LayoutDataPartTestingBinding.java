/*
 * Binds the data-part testing layout, whose NestedScrollView root is the only view exposed.
 * inflate delegates to bind, and bind checks for an image, a progress bar and a guide text before
 * returning.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutDataPartTestingBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  public LayoutDataPartTestingBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataPartTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataPartTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below, only when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_data_part_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataPartTestingBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_testing;
      AppCompatImageView ivTesting = ViewBindings.findChildViewById(rootView, id);
      if (ivTesting == null) {
        break missingId;
      }

      // The cast sits between the lookups: a root that is not a NestedScrollView throws
      // ClassCastException only after iv_testing was found, and a missing iv_testing is reported
      // first.
      NestedScrollView rootScollView = (NestedScrollView) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      AppCompatTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // Reached only when all three children exist; they are checked but not stored.
      return new LayoutDataPartTestingBinding(rootScollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
