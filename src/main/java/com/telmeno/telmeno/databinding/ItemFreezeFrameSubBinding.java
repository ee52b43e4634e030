/*
 * Gives direct access to the three text views of one freeze-frame value row, tv_freeze_frame,
 * tv_freeze_frame_unit and tv_per_cent, inside a RelativeLayout root. Instances come from inflate,
 * which builds item_freeze_frame_sub and passes the root to bind, or from bind on an existing
 * root. bind resolves the children in that fixed order and stops at the first one it cannot find.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemFreezeFrameSubBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvFreezeFrame;

  @NonNull
  public final AppCompatTextView tvFreezeFrameUnit;

  @NonNull
  public final AppCompatTextView tvPerCent;

  public ItemFreezeFrameSubBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvFreezeFrame, @NonNull AppCompatTextView tvFreezeFrameUnit,
      @NonNull AppCompatTextView tvPerCent) {
    this.rootView = rootView;
    this.tvFreezeFrame = tvFreezeFrame;
    this.tvFreezeFrameUnit = tvFreezeFrameUnit;
    this.tvPerCent = tvPerCent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreezeFrameSubBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached with no parent, so no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreezeFrameSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_freeze_frame_sub, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreezeFrameSubBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    // id is overwritten before every lookup, so when a break occurs it still holds the id that
    // failed, which the message below reports.
    missingId: {
      id = R.id.tv_freeze_frame;
      AppCompatTextView tvFreezeFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeFrame == null) {
        break missingId;
      }

      id = R.id.tv_freeze_frame_unit;
      AppCompatTextView tvFreezeFrameUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeFrameUnit == null) {
        break missingId;
      }

      id = R.id.tv_per_cent;
      AppCompatTextView tvPerCent = ViewBindings.findChildViewById(rootView, id);
      if (tvPerCent == null) {
        break missingId;
      }

      // Casts unchecked: the layout's root must be a RelativeLayout.
      return new ItemFreezeFrameSubBinding((RelativeLayout) rootView, tvFreezeFrame,
          tvFreezeFrameUnit, tvPerCent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
