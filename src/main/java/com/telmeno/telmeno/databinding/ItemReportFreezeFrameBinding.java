/*
 * Binds the item_report_freeze_frame layout: name, value and unit texts plus two line views under
 * a ConstraintLayout root. inflate creates the tree and delegates to bind. bind requires all five
 * children and keeps every one of them.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemReportFreezeFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * nameLine and valueLine are typed as plain View, so only general View operations such as
   * visibility or background are available on them.
   */
  @NonNull
  public final View nameLine;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final View valueLine;

  public ItemReportFreezeFrameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull View nameLine, @NonNull TextView unit, @NonNull TextView value,
      @NonNull View valueLine) {
    this.rootView = rootView;
    this.name = name;
    this.nameLine = nameLine;
    this.unit = unit;
    this.value = value;
    this.valueLine = valueLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root proper layout params. Attaching is separate and, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_freeze_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportFreezeFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id set to its lookup, so the exception names the first
    // absent child in the order name, nameLine, unit, value, valueLine.
    missingId: {
      id = R.id.irff_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.irff_name_line;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.irff_unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.irff_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.irff_value_line;
      View valueLine = ViewBindings.findChildViewById(rootView, id);
      if (valueLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemReportFreezeFrameBinding((ConstraintLayout) rootView, name, nameLine, unit,
          value, valueLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
