/*
 * Builds and checks the view tree of the dialog_select_and_add_car layout. inflate creates the
 * tree and hands it to bind. bind looks up ten child ids in a fixed order, casts each result to
 * its declared widget type and passes nine of them, together with the root, to the constructor.
 * After that, callers reach the close icon, title, add-vehicle row, vehicle list, text fields and
 * confirm button through final fields. Any missing id stops bind with an exception, so a binding
 * object exists only when every required view was found.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogSelectAndAddCarBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns this same reference.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCarName;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAddVehicle;

  @NonNull
  public final RecyclerView rvVehicles;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tvAddVehicle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only, with no lookups and no null checks, so building a binding directly
   * skips the id validation that bind performs.
   */
  public DialogSelectAndAddCarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull EditText etCarName, @NonNull EditText etVin,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAddVehicle,
      @NonNull RecyclerView rvVehicles, @NonNull View tabIndicator,
      @NonNull TextView tvAddVehicle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCarName = etCarName;
    this.etVin = etVin;
    this.ivClose = ivClose;
    this.llAddVehicle = llAddVehicle;
    this.rvVehicles = rvVehicles;
    this.tabIndicator = tabIndicator;
    this.tvAddVehicle = tvAddVehicle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAndAddCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes from XML get no container to produce
    // LayoutParams from, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAndAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent build LayoutParams for
    // the root, and attaching is left to the explicit addView below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_select_and_add_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a layout missing a required id throws even though the
    // root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogSelectAndAddCarBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block past the return and reaches the exception;
    // reaching the return means all ten ids resolved.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches beneath rootView and casts to the declared type, so a view of
      // another class under this id throws ClassCastException here rather than the missing-view
      // error.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etCarName;
      EditText etCarName = ViewBindings.findChildViewById(rootView, id);
      if (etCarName == null) {
        break missingId;
      }

      id = R.id.etVin;
      EditText etVin = ViewBindings.findChildViewById(rootView, id);
      if (etVin == null) {
        break missingId;
      }

      // ivCar is checked like the others: a layout without it fails the bind at this step.
      id = R.id.ivCar;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAddVehicle;
      LinearLayout llAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (llAddVehicle == null) {
        break missingId;
      }

      id = R.id.rvVehicles;
      RecyclerView rvVehicles = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicles == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tvAddVehicle;
      TextView tvAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVehicle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, even if every
      // child id was found.
      return new DialogSelectAndAddCarBinding((RelativeLayout) rootView, btnConfirm, etCarName,
          etVin, ivClose, llAddVehicle, rvVehicles, tabIndicator, tvAddVehicle, tvTitle);
    }
    // Example: if btnConfirm exists but etCarName does not, id still holds R.id.etCarName, and the
    // message ends with its full resource name of the form package:id/etCarName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
