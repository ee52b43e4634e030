/*
 * Binds a titled single-select row: a ConstraintLayout with a start icon, a title container and
 * title text, a content container and content text, a right-hand container with its text, a back
 * icon and a cut line view. inflate builds the layout and hands its root to bind. bind checks nine
 * children in a fixed order and stores eight of them. The title container must exist for bind to
 * succeed, but it is not kept as a field. A missing child ends bind with a NullPointerException
 * naming it.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ViewSingleSelectTextWithTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View type, so any view with the cut_line id satisfies the lookup.
   */
  @NonNull
  public final View cutLine;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivStart;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * A plain LinearLayout, unlike the LinearLayoutCompat used for llContent; a view with this id
   * must be a LinearLayout or a subclass for the binding to hold it.
   */
  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvRightTxt;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ViewSingleSelectTextWithTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cutLine, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivStart, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayout llRight, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvRightTxt, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.ivBack = ivBack;
    this.ivStart = ivStart;
    this.llContent = llContent;
    this.llRight = llRight;
    this.tvContent = tvContent;
    this.tvRightTxt = tvRightTxt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleSelectTextWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the root stays detached with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleSelectTextWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; attaching is done below
    // so that bind always gets that root.
    View root = inflater.inflate(R.layout.view_single_select_text_with_title, parent, false);
    // With the flag true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleSelectTextWithTitleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id at the child not
    // found. Only the first absent id in the order below is reported.
    missingId: {
      id = R.id.cut_line;
      View cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_start;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Checked for presence only; the constructor has no parameter for it, so it is dropped after
      // this check.
      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_right_txt;
      AppCompatTextView tvRightTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTxt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all nine lookups, so a wrong root type surfaces as a
      // ClassCastException only when every child exists.
      return new ViewSingleSelectTextWithTitleBinding((ConstraintLayout) rootView, cutLine, ivBack,
          ivStart, llContent, llRight, tvContent, tvRightTxt, tvTitle);
    }
    // For example, if tv_right_txt is absent, id equals R.id.tv_right_txt and the message ends in
    // id/tv_right_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
