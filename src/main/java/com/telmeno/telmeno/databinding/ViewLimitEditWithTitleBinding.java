/*
 * Binds a titled edit layout: a ConstraintLayout with a title container and title text, a start
 * icon, an edit field, a cut line view and a tv_edit_num text view. inflate creates the layout and
 * hands the root to bind. bind looks up the six children in a fixed order and keeps each one in a
 * final field. The first child bind cannot find ends it with a NullPointerException naming that
 * resource. A root that is not a ConstraintLayout ends it with a ClassCastException.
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

public final class ViewLimitEditWithTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any type with the cut_line id is accepted.
   */
  @NonNull
  public final View cutLine;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivStart;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final AppCompatTextView tvEditNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ViewLimitEditWithTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View cutLine,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatImageView ivStart,
      @NonNull LinearLayoutCompat llTitle, @NonNull AppCompatTextView tvEditNum,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.etContent = etContent;
    this.ivStart = ivStart;
    this.llTitle = llTitle;
    this.tvEditNum = tvEditNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitEditWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitEditWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of parent, so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.view_limit_edit_with_title, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitEditWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each absent child breaks to the throw after this block with id set to its resource id. The
    // order below decides which id is reported when several are missing.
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

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_edit_num;
      AppCompatTextView tvEditNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only once all six lookups have succeeded.
      return new ViewLimitEditWithTitleBinding((ConstraintLayout) rootView, cutLine, etContent,
          ivStart, llTitle, tvEditNum, tvTitle);
    }
    // For example, without tv_edit_num the lookup fails with id equal to R.id.tv_edit_num, and the
    // message ends in id/tv_edit_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
