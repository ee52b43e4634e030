/*
 * Binds the fragment_all layout. bind requires one Button child with id btnDataSelect and then
 * wraps the ConstraintLayout root, the only view the binding keeps and the one getRoot returns.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Building the binding directly skips the btnDataSelect check that bind performs.
   */
  public FragmentAllBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes get no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; addView attaches afterwards and throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the missing view.
    int id;
    // If btnDataSelect is missing, execution leaves the block and reaches the exception below.
    missingId: {
      id = R.id.btnDataSelect;
      // A non-Button view under btnDataSelect fails with ClassCastException here rather than the
      // missing-view error.
      Button btnDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnDataSelect == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAllBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
