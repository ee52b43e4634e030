/*
 * Binds the car selection layout: inflate builds R.layout.activity_select_car, and bind finds the
 * btn_confirm AppCompatButton, a RecyclerView and a TitleBar under the root, in that order. The
 * first missing view ends the lookup with a NullPointerException naming its id. When all are
 * found, they are kept with the ConstraintLayout root in final fields.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySelectCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final RecyclerView carRecyclerView;

  @NonNull
  public final TitleBar titleBar;

  public ActivitySelectCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull RecyclerView carRecyclerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.carRecyclerView = carRecyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    // Attachment happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both btn_confirm and rv_select_car were missing, the error
    // would name btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.rv_select_car;
      RecyclerView carRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root element is a ConstraintLayout.
      return new ActivitySelectCarBinding((ConstraintLayout) rootView, confirmButton,
          carRecyclerView, titleBar);
    }
    // getResourceName expands the int id to package:type/entry, ending for example in
    // id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
