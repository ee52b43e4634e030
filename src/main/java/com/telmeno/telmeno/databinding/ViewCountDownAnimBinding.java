/*
 * Binds the countdown animation layout: a FrameLayout with three image views and a countdown text.
 * bind checks the inner, middle and outer images and then the text, in that order. The inner image
 * must exist for bind to succeed, but only the middle image, outer image and text are kept.
 * inflate produces the root and delegates to bind. Any missing child ends in a
 * NullPointerException naming it.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ViewCountDownAnimBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgMiddle;

  @NonNull
  public final AppCompatImageView imgOuter;

  @NonNull
  public final AppCompatTextView textCountdown;

  public ViewCountDownAnimBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgMiddle, @NonNull AppCompatImageView imgOuter,
      @NonNull AppCompatTextView textCountdown) {
    this.rootView = rootView;
    this.imgMiddle = imgMiddle;
    this.imgOuter = imgOuter;
    this.textCountdown = textCountdown;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountDownAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the returned view is always the layout root passed
    // to bind. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_count_down_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountDownAnimBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, leaving id at the lookup that failed.
    missingId: {
      id = R.id.img_inner;
      AppCompatImageView imgInner = ViewBindings.findChildViewById(rootView, id);
      if (imgInner == null) {
        break missingId;
      }

      id = R.id.img_middle;
      AppCompatImageView imgMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imgMiddle == null) {
        break missingId;
      }

      id = R.id.img_outer;
      AppCompatImageView imgOuter = ViewBindings.findChildViewById(rootView, id);
      if (imgOuter == null) {
        break missingId;
      }

      // This cast runs before the text_countdown lookup. A non-FrameLayout root therefore throws a
      // ClassCastException even when that text view is missing.
      FrameLayout rootView0 = (FrameLayout) rootView;
      id = R.id.text_countdown;
      AppCompatTextView textCountdown = ViewBindings.findChildViewById(rootView, id);
      if (textCountdown == null) {
        break missingId;
      }

      return new ViewCountDownAnimBinding(rootView0, imgMiddle, imgOuter, textCountdown);
    }
    // id still holds the id whose lookup failed, so the message names that child; for example, it
    // ends in id/img_inner when the inner image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
