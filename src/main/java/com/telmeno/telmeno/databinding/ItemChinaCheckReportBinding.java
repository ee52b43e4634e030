/*
 * Binds the item_china_check_report row: inflate creates a ConstraintLayout tree from that layout
 * and bind looks up the name text and two icons beneath it, returning a holder whose final fields
 * give direct access to them. Lookups run in a fixed order and stop at the first missing view, so
 * a caller gets either all three views or an exception.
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

public final class ItemChinaCheckReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatImageView selectIcon;

  /**
   * Parameter order differs from field order, with both icons first, then the text, then the root;
   * callers must match it, as bind does.
   */
  public ItemChinaCheckReportBinding(@NonNull AppCompatImageView nextIcon,
      @NonNull AppCompatImageView selectIcon, @NonNull AppCompatTextView nameText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.nextIcon = nextIcon;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChinaCheckReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChinaCheckReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself, which bind needs; the parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.item_china_check_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChinaCheckReportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, carrying in id the
    // resource id that was tried last.
    missingId: {
      id = R.id.ir_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ir_next;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.ir_select;
      AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      return new ItemChinaCheckReportBinding(nextIcon, selectIcon, nameText,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
