/*
 * Binds the ECU selection layout, exposing its ConstraintLayout root and the ECU RecyclerView.
 * bind requires both the list and a title bar under the root and throws NullPointerException
 * naming the first missing ID; the inflate overloads only create the view tree and hand it to
 * bind.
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

public final class ActivitySelectEcuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ecuList;

  @NonNull
  public static ActivitySelectEcuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectEcuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is dereferenced only when attachToParent is true; the one-argument overload
    // passes null and false.
    View root = inflater.inflate(R.layout.activity_select_ecu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectEcuBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
    // any child ID is checked, unlike the screens that cast at the end.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Checked before title_bar, so a layout missing both reports rv_select_ecu.
      id = R.id.rv_select_ecu;
      RecyclerView ecuList = ViewBindings.findChildViewById(rootView, id);
      if (ecuList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySelectEcuBinding(rootLayout, ecuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySelectEcuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ecuList) {
    this.rootView = rootView;
    this.ecuList = ecuList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
