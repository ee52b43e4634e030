/*
 * Binds the activity_display_setting layout to typed fields for its root, settings RecyclerView
 * and title bar. inflate creates the view tree and passes its root to bind, which looks up both
 * children by ID and throws a NullPointerException naming the first missing one. The constructor
 * runs only after both lookups succeed, so neither field is null on a built binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityDisplaySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final TitleBar titleBar;

  public ActivityDisplaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.settingList = settingList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards; parent must be non-null when attachToParent is
    // true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_display_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplaySettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's ID.
    missingId: {
      // The RecyclerView with ID rv_setting is stored in the settingList field.
      id = R.id.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException after both
      // lookups succeed.
      return new ActivityDisplaySettingBinding((ConstraintLayout) rootView, rvSetting, titleBar);
    }
    // getResourceName gives package:type/name, so a missing list is reported as ending in
    // id/rv_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
