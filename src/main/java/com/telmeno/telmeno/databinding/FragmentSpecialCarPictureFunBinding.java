/*
 * Inflates the picture-function layout and keeps typed references to its page indicator row, image
 * pager, cancel and confirm buttons, and a separator view. inflate builds the tree and passes its
 * root to bind. bind checks six child IDs in order and throws NullPointerException naming the
 * first missing one. The holder is built only after every check passes.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarPictureFunBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llIndicator;

  /**
   * Filled from the view with ID picture_view_pager; the field name and the ID differ, so renaming
   * either does not follow from the other.
   */
  @NonNull
  public final ViewPager2 picturePager;

  @NonNull
  public final AppCompatButton tvMessageCancel;

  @NonNull
  public final AppCompatButton tvMessageConfirm;

  /**
   * Typed as a plain View, so any view class carrying v_message_line satisfies bind.
   */
  @NonNull
  public final View vMessageLine;

  /**
   * Stores the views with no checks; only bind ties each one to its layout ID.
   */
  public FragmentSpecialCarPictureFunBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llIndicator, @NonNull ViewPager2 picturePager,
      @NonNull AppCompatButton tvMessageCancel, @NonNull AppCompatButton tvMessageConfirm,
      @NonNull View vMessageLine) {
    this.rootView = rootView;
    this.llIndicator = llIndicator;
    this.picturePager = picturePager;
    this.tvMessageCancel = tvMessageCancel;
    this.tvMessageConfirm = tvMessageConfirm;
    this.vMessageLine = vMessageLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarPictureFunBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarPictureFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can size the root for it. If
    // attachToParent is true, the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_car_picture_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarPictureFunBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here with id holding that child. For example, with ll_indicator
    // present and picture_view_pager absent, the message names picture_view_pager and no later
    // lookups run.
    missingId: {
      id = R.id.ll_indicator;
      LinearLayoutCompat llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.picture_view_pager;
      ViewPager2 picturePager = ViewBindings.findChildViewById(rootView, id);
      if (picturePager == null) {
        break missingId;
      }

      id = R.id.rl_picture;
      RelativeLayout rlPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlPicture == null) {
        break missingId;
      }

      id = R.id.tv_message_cancel;
      AppCompatButton tvMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_message_confirm;
      AppCompatButton tvMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageConfirm == null) {
        break missingId;
      }

      id = R.id.v_message_line;
      View vMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vMessageLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new FragmentSpecialCarPictureFunBinding((LinearLayoutCompat) rootView, llIndicator,
          picturePager, tvMessageCancel, tvMessageConfirm, vMessageLine);
    }
    // getResourceName gives the readable resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
