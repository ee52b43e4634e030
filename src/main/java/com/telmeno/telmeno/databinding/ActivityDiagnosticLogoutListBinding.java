/*
 * Binds the activity_diagnostic_logout_list layout, whose only bound view is its root
 * ConstraintLayout, so bind needs no child lookups.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telmeno.telmeno.R;

public final class ActivityDiagnosticLogoutListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityDiagnosticLogoutListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticLogoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticLogoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_diagnostic_logout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticLogoutListBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null root would give a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws a ClassCastException here.
    return new ActivityDiagnosticLogoutListBinding((ConstraintLayout) rootView);
  }
}
