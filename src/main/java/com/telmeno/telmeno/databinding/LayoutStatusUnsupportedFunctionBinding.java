/*
 * Binds the unsupported-function layout, a LinearLayoutCompat root with no required children, and
 * exposes only that root. Both inflate overloads inflate detached, attach on request and delegate
 * to bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.telmeno.telmeno.R;

public final class LayoutStatusUnsupportedFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutStatusUnsupportedFunctionBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusUnsupportedFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusUnsupportedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own view, which bind needs for its
    // cast. Attaching happens next, and only on request.
    View root = inflater.inflate(R.layout.layout_status_unsupported_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusUnsupportedFunctionBinding bind(@NonNull View rootView) {
    // A null view would otherwise pass the cast and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutStatusUnsupportedFunctionBinding((LinearLayoutCompat) rootView);
  }
}
