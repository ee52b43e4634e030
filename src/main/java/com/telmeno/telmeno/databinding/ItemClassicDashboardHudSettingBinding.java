/*
 * Binds the item_classic_dashboard_hud_setting layout: a LinearLayoutCompat root holding a PID
 * name text and three color rows that reuse one row layout, each wrapped in its own
 * LayoutClassicDashboardHudColorRowBinding. bind finds views beneath the root in the order title
 * row, name text, unit row, value row, turns each row view into a nested binding as soon as it is
 * found, and stops with an exception at the first id that isn't there.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemClassicDashboardHudSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Nested binding for the title row; it and the unit and value rows share one binding type, so
   * they differ only by the outer id used to find them.
   */
  @NonNull
  public final LayoutClassicDashboardHudColorRowBinding titleColorRow;

  @NonNull
  public final AppCompatTextView pidNameText;

  @NonNull
  public final LayoutClassicDashboardHudColorRowBinding unitColorRow;

  @NonNull
  public final LayoutClassicDashboardHudColorRowBinding valueColorRow;

  public ItemClassicDashboardHudSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutClassicDashboardHudColorRowBinding titleColorRow,
      @NonNull AppCompatTextView pidNameText,
      @NonNull LayoutClassicDashboardHudColorRowBinding unitColorRow,
      @NonNull LayoutClassicDashboardHudColorRowBinding valueColorRow) {
    this.rootView = rootView;
    this.titleColorRow = titleColorRow;
    this.pidNameText = pidNameText;
    this.unitColorRow = unitColorRow;
    this.valueColorRow = valueColorRow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassicDashboardHudSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassicDashboardHudSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_classic_dashboard_hud_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassicDashboardHudSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_color_row;
      // Held as a plain View because its children are reached through the nested binding, not
      // through fields of this class.
      View titleColorRow = ViewBindings.findChildViewById(rootView, id);
      if (titleColorRow == null) {
        break missingId;
      }
      // The row binding is built right away, before tv_pid_name is searched, so the nested bind
      // receives exactly the view found under title_color_row.
      LayoutClassicDashboardHudColorRowBinding binding_titleColorRow = LayoutClassicDashboardHudColorRowBinding.bind(titleColorRow);

      id = R.id.tv_pid_name;
      AppCompatTextView pidNameText = ViewBindings.findChildViewById(rootView, id);
      if (pidNameText == null) {
        break missingId;
      }

      id = R.id.unit_color_row;
      View unitColorRow = ViewBindings.findChildViewById(rootView, id);
      if (unitColorRow == null) {
        break missingId;
      }
      LayoutClassicDashboardHudColorRowBinding binding_unitColorRow = LayoutClassicDashboardHudColorRowBinding.bind(unitColorRow);

      id = R.id.value_color_row;
      View valueColorRow = ViewBindings.findChildViewById(rootView, id);
      if (valueColorRow == null) {
        break missingId;
      }
      LayoutClassicDashboardHudColorRowBinding binding_valueColorRow = LayoutClassicDashboardHudColorRowBinding.bind(valueColorRow);

      return new ItemClassicDashboardHudSettingBinding((LinearLayoutCompat) rootView, binding_titleColorRow, pidNameText, binding_unitColorRow, binding_valueColorRow);
    }
    // On any break, id is the id of the first absent view; if unit_color_row is missing, id equals
    // R.id.unit_color_row and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
