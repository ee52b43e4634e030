/*
 * Binds the year selection layout to its ConstraintLayout root and year RecyclerView. bind checks
 * rv_year then title_bar and throws NullPointerException naming the first one it cannot find; the
 * title bar must exist but is not kept as a field.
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

public final class ActivitySelectYearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.rv_year; non-null after a successful bind because bind throws rather than
   * passing null on.
   */
  @NonNull
  public final RecyclerView yearList;

  @NonNull
  public static ActivitySelectYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectYearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_year;
      RecyclerView yearList = ViewBindings.findChildViewById(rootView, id);
      if (yearList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so missing-ID errors take precedence over a
      // wrong root type, which surfaces here as ClassCastException.
      return new ActivitySelectYearBinding((ConstraintLayout) rootView, yearList);
    }
    // getResourceName turns the int ID back into package:type/name form, e.g.
    // com.telmeno.telmeno:id/rv_year when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySelectYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView yearList) {
    this.rootView = rootView;
    this.yearList = yearList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
