/*
 * Typed access to the screen settings layout: inflate builds R.layout.activity_screen_setting, and
 * bind looks up the rv_setting RecyclerView and the title_bar TitleBar under the root, throwing
 * for the first one missing. The found views and the ConstraintLayout root are kept in final
 * fields for the host.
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

public final class ActivityScreenSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingRecyclerView;

  @NonNull
  public final TitleBar titleBar;

  public ActivityScreenSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingRecyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.settingRecyclerView = settingRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_screen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_setting;
      RecyclerView settingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerView == null) {
        break missingId;
      }

      // title_bar is an id shared by several layouts, which causes no clash because the search
      // covers only views under this rootView.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityScreenSettingBinding((ConstraintLayout) rootView, settingRecyclerView,
          titleBar);
    }
    // Turns the int id into a readable name, such as one ending in id/rv_setting, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
