/*
 * Gives the fault scan screen typed access to the views of R.layout.activity_fault_scan. Both
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each id in a
 * fixed order and throws on the first required view it cannot find. Otherwise it casts the root to
 * LinearLayoutCompat and builds the instance, and getRoot hands that root back. The layout must
 * also contain tv_progress, which bind checks for but stores in no field.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.google.android.material.button.MaterialButton;

public final class ActivityFaultScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnClearFaultCode;

  @NonNull
  public final MaterialButton btnRescan;

  @NonNull
  public final ConstraintLayout clScanHeader;

  /**
   * bind fetches this without a presence check, so it is null when the inflated layout has no
   * left_panel; test it before use.
   */
  @Nullable
  public final LinearLayoutCompat leftPanel;

  @NonNull
  public final LinearLayoutCompat llScanControl;

  @NonNull
  public final RecyclerView rvFaultList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFaultCount;

  public ActivityFaultScanBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnClearFaultCode, @NonNull MaterialButton btnRescan,
      @NonNull ConstraintLayout clScanHeader, @Nullable LinearLayoutCompat leftPanel,
      @NonNull LinearLayoutCompat llScanControl, @NonNull RecyclerView rvFaultList,
      @NonNull TitleBar titleBar, @NonNull TextView tvFaultCount) {
    this.rootView = rootView;
    this.btnClearFaultCode = btnClearFaultCode;
    this.btnRescan = btnRescan;
    this.clScanHeader = clScanHeader;
    this.leftPanel = leftPanel;
    this.llScanControl = llScanControl;
    this.rvFaultList = rvFaultList;
    this.titleBar = titleBar;
    this.tvFaultCount = tvFaultCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to build LayoutParams from,
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater builds LayoutParams for it without
    // attaching. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_fault_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves id naming the view it sought and jumps past the return to the
    // throw. If several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btn_clear_fault_code;
      MaterialButton btnClearFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFaultCode == null) {
        break missingId;
      }

      id = R.id.btn_rescan;
      MaterialButton btnRescan = ViewBindings.findChildViewById(rootView, id);
      if (btnRescan == null) {
        break missingId;
      }

      id = R.id.cl_scan_header;
      ConstraintLayout clScanHeader = ViewBindings.findChildViewById(rootView, id);
      if (clScanHeader == null) {
        break missingId;
      }

      LinearLayoutCompat leftPanel = ViewBindings.findChildViewById(rootView, R.id.left_panel);

      id = R.id.ll_scan_control;
      LinearLayoutCompat llScanControl = ViewBindings.findChildViewById(rootView, id);
      if (llScanControl == null) {
        break missingId;
      }

      // The cast comes after four successful lookups, so a root of another type throws
      // ClassCastException only if btn_clear_fault_code through ll_scan_control all exist.
      LinearLayoutCompat rootView1 = (LinearLayoutCompat) rootView;

      id = R.id.rv_fault_list;
      RecyclerView rvFaultList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaultList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_fault_count;
      TextView tvFaultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCount == null) {
        break missingId;
      }

      // bind fails when tv_progress is absent, even though no field keeps it.
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivityFaultScanBinding(rootView1, btnClearFaultCode,
          btnRescan, clScanHeader, leftPanel, llScanControl, rvFaultList, titleBar, tvFaultCount);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.telmeno.telmeno:id/btn_rescan".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
