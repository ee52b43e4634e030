/*
 * Checks that a fragment_special_car_test layout, rooted at a ConstraintLayout, contains a
 * FragmentContainerView with ID fragment_container and a TitleBar with ID title_bar, then wraps
 * only the root. inflate builds the tree and hands it to bind, which runs the checks and throws on
 * the first missing ID.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class FragmentSpecialCarTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentSpecialCarTestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params here; attaching happens on the next
    // lines. A null parent with attachToParent true therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_special_car_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      // The found views only prove that the children exist; the binding keeps just rootView, so
      // callers reach these children through the root.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentSpecialCarTestBinding((ConstraintLayout) rootView);
    }
    // Reached only by a break; id then names whichever of the two lookups failed first, with
    // fragment_container checked before title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
