/*
 * Binds the empty-state layout, a ConstraintLayout root with an image and a tip text, and keeps
 * typed references to the root and the tip text. Views come either from an inflate overload, which
 * calls bind, or from a direct bind call on an existing view.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutStatusEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set only after bind has confirmed the child exists, so it is non-null in every binding made by
   * bind.
   */
  @NonNull
  public final AppCompatTextView tvEmptyTip;

  public LayoutStatusEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvEmptyTip) {
    this.rootView = rootView;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusEmptyBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.iv_empty;
      // The image is required for bind to succeed, yet only the tip text is passed to the
      // constructor.
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      AppCompatTextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view NullPointerException.
      return new LayoutStatusEmptyBinding((ConstraintLayout) rootView, tvEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
