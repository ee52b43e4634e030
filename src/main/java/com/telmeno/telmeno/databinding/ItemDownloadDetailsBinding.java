/*
 * Keeps typed references to the views of the item_download_details layout so callers do not have
 * to look them up again by id. A caller either calls an inflate overload, which builds the view
 * tree and passes its root to bind, or passes an already inflated root straight to bind. bind
 * checks that eleven views with fixed ids exist under the root. It keeps eight of them in final
 * fields and throws, naming the first missing id, if any one is absent. The fields never change
 * after construction.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemDownloadDetailsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout, so a layout whose root is
   * another type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bt1;

  @NonNull
  public final AppCompatImageView bt2;

  @NonNull
  public final ConstraintLayout clProgressBar;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGoodname;

  @NonNull
  public final AppCompatTextView tvProgressValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the views as given without checking them. bind is the path that calls this only after
   * every lookup returned non-null.
   */
  public ItemDownloadDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bt1, @NonNull AppCompatImageView bt2,
      @NonNull ConstraintLayout clProgressBar, @NonNull ProgressBar downloadProgressBar,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvGoodname,
      @NonNull AppCompatTextView tvProgressValue, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.clProgressBar = clProgressBar;
    this.downloadProgressBar = downloadProgressBar;
    this.tvContent = tvContent;
    this.tvGoodname = tvGoodname;
    this.tvProgressValue = tvProgressValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that bind received; this is the view a caller adds to a parent or
   * hands to a list holder.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ItemDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, and the root is added by hand afterwards when asked. The
   * parent is still passed so the inflater can build the root's layout params from it.
   * attachToParent set to true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ItemDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in turn and keeps each found view in a local. Only when all eleven
   * are present is the binding constructed.
   */
  @NonNull
  public static ItemDownloadDetailsBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // barrier_title, ll_bt and ll_version must exist for bind to succeed, but they are not
      // stored, so callers cannot reach them through this binding.
      id = R.id.barrier_title;
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.bt_1;
      AppCompatImageView bt1 = ViewBindings.findChildViewById(rootView, id);
      if (bt1 == null) {
        break missingId;
      }

      id = R.id.bt_2;
      AppCompatImageView bt2 = ViewBindings.findChildViewById(rootView, id);
      if (bt2 == null) {
        break missingId;
      }

      id = R.id.cl_progress_bar;
      ConstraintLayout clProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (clProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.ll_bt;
      LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
      if (llBt == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayoutCompat llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_goodname;
      AppCompatTextView tvGoodname = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodname == null) {
        break missingId;
      }

      id = R.id.tv_progress_value;
      AppCompatTextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDownloadDetailsBinding((ConstraintLayout) rootView, bt1, bt2, clProgressBar,
          downloadProgressBar, tvContent, tvGoodname, tvProgressValue, tvTitle);
    }
    // id still holds the value assigned just before the failed lookup. For example, if tv_goodname
    // is absent, the block is left right after id = R.id.tv_goodname, so the message names that id
    // and not an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
