/*
 * Binds the activity_my_car layout, a ConstraintLayout root with an add button and a RecyclerView,
 * to final fields. inflate hands its root to bind, which requires three IDs in order and throws on
 * the first one it cannot find, naming it.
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

public final class ActivityMyCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddCar;

  @NonNull
  public final RecyclerView rvSelectCar;

  /**
   * Does no checking; bind confirms every view exists first.
   */
  public ActivityMyCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddCar, @NonNull RecyclerView rvSelectCar) {
    this.rootView = rootView;
    this.btnAddCar = btnAddCar;
    this.rvSelectCar = rvSelectCar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the root gets the parent's layout params but is added only by the
    // branch below.
    View root = inflater.inflate(R.layout.activity_my_car, parent, false);
    // Calls addView on parent, so parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // With btn_add_car present but rv_select_car missing, id holds rv_select_car at the break and
    // that name is reported.
    missingId: {
      id = R.id.btn_add_car;
      AppCompatButton btnAddCar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCar == null) {
        break missingId;
      }

      id = R.id.rv_select_car;
      RecyclerView rvSelectCar = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectCar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMyCarBinding((ConstraintLayout) rootView, btnAddCar, rvSelectCar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
