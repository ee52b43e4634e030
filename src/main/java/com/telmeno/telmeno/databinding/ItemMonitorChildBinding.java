/*
 * Gives typed access to one row of the item_monitor_child layout: a status image plus five text
 * views for name, value, unit, minimum and maximum. bind walks ten IDs in a fixed order and builds
 * the object only when all are found. The four tvLabel views must exist but are not kept as
 * fields. inflate and bind end in the same checks, so a layout edited to drop one of these IDs
 * fails at bind time with a NullPointerException naming it.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemMonitorChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Taken from tvMax; each text field maps to the ID without the Label part (minText from tvMin,
   * valueText from tvVal), not to the tvLabel views.
   */
  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  /**
   * The five TextView parameters share one type, so the compiler cannot catch a swapped argument;
   * bind passes them in the same order as the fields are declared.
   */
  public ItemMonitorChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView statusIcon, @NonNull TextView maxText, @NonNull TextView minText,
      @NonNull TextView nameText, @NonNull TextView unitText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.maxText = maxText;
    this.minText = minText;
    this.nameText = nameText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_monitor_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The label views are checked ahead of the value views, so if tvLabelMax and tvMax were both
      // absent, the message would name tvLabelMax.
      id = R.id.tvLabelMax;
      TextView tvLabelMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMax == null) {
        break missingId;
      }

      id = R.id.tvLabelMin;
      TextView tvLabelMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMin == null) {
        break missingId;
      }

      id = R.id.tvLabelUnit;
      TextView tvLabelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUnit == null) {
        break missingId;
      }

      id = R.id.tvLabelVal;
      TextView tvLabelVal = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelVal == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvVal;
      TextView tvVal = ViewBindings.findChildViewById(rootView, id);
      if (tvVal == null) {
        break missingId;
      }

      // Reaching here means all ten lookups found a view; the root must also be a ConstraintLayout
      // or this cast throws.
      return new ItemMonitorChildBinding((ConstraintLayout) rootView, ivStatus, tvMax, tvMin,
          tvName, tvUnit, tvVal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
