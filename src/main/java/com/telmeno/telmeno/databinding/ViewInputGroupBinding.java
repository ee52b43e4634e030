/*
 * Binds the input group layout, whose views are a ClearEditText, an icon and two text views.
 * inflate always attaches the layout to a required parent. bind then searches that parent for the
 * four children and stores them, with the parent as root. bind stops at the first missing child
 * and throws a NullPointerException naming its resource.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

/**
 * Binding of a merge layout: inflate adds the views to the given parent, which becomes the root. The
 * root is kept as a plain View and never cast, so any root type is accepted.
 */
public final class ViewInputGroupBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ClearEditText etInput;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTitle;

  public ViewInputGroupBinding(@NonNull View rootView, @NonNull ClearEditText etInput,
      @NonNull AppCompatImageView ivIcon, @NonNull TextView tvRule, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivIcon = ivIcon;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the views to parent, which a merge layout needs. There is
    // no parentless overload, because a merge has no root of its own to return.
    inflater.inflate(R.layout.view_input_group, parent);
    // bind runs on parent, not on an inflated view, so rootView and getRoot return the caller's
    // ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewInputGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go etInput, ivIcon, tvRule, tvTitle; a break leaves id at the one not found and
    // skips straight to the throw.
    missingId: {
      id = R.id.etInput;
      ClearEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is made, so unlike the other bindings this step cannot fail on the root's type.
      return new ViewInputGroupBinding(rootView, etInput, ivIcon, tvRule, tvTitle);
    }
    // For example, if the parent holds no tvRule view, id equals R.id.tvRule and the message ends
    // with id/tvRule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
