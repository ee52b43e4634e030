/*
 * Binds a titled text-entry layout: a ConstraintLayout with a title container, title icon and
 * title text, a start icon, an edit field and a cut line view. inflate builds the layout and hands
 * the root to bind. bind looks up the six children in a fixed order and stores each one in a final
 * field. bind fails with a NullPointerException on the first child it cannot find, and with a
 * ClassCastException if the root is not a ConstraintLayout.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ViewEditTextWithTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with the cut_line id satisfies the lookup.
   */
  @NonNull
  public final View cutLine;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivStart;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ViewEditTextWithTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View cutLine,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivStart,
      @NonNull AppCompatImageView ivTitle, @NonNull LinearLayoutCompat llTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.etContent = etContent;
    this.ivStart = ivStart;
    this.ivTitle = ivTitle;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditTextWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditTextWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind casts; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.view_edit_text_with_title, parent, false);
    // Needs a non-null parent when the flag is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditTextWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, with id left at the missing
    // child's resource id. Lookups follow the order below, so the first missing one is the one
    // reported.
    missingId: {
      id = R.id.cut_line;
      View cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_start;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all the lookups, so a wrong root type appears as a
      // ClassCastException only when every child is present.
      return new ViewEditTextWithTitleBinding((ConstraintLayout) rootView, cutLine, etContent,
          ivStart, ivTitle, llTitle, tvTitle);
    }
    // For example, a layout without et_content yields a message ending in id/et_content, because
    // id was set to R.id.et_content just before its lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
