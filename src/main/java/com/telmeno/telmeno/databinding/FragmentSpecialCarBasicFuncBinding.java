/*
 * Binds the basic-function layout, a LinearLayoutCompat holding an HIndicator, a
 * FragmentContainerView and a RecyclerView. Both inflate overloads funnel into bind, which fetches
 * the three views in the order hIndicator, page_container, rv_func and stores them only if all are
 * found. A missing view stops the lookup and raises a NullPointerException carrying its full
 * resource name.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.progress.HIndicator;

public final class FragmentSpecialCarBasicFuncBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final HIndicator hIndicator;

  @NonNull
  public final FragmentContainerView pageContainer;

  @NonNull
  public final RecyclerView rvFunc;

  public FragmentSpecialCarBasicFuncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HIndicator hIndicator, @NonNull FragmentContainerView pageContainer,
      @NonNull RecyclerView rvFunc) {
    this.rootView = rootView;
    this.hIndicator = hIndicator;
    this.pageContainer = pageContainer;
    this.rvFunc = rvFunc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarBasicFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarBasicFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached by addView when
    // attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.fragment_special_car_basic_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarBasicFuncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup result is assigned to an HIndicator, so a view with this ID of another class
      // throws ClassCastException rather than taking the missing-view path.
      id = R.id.hIndicator;
      HIndicator hIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hIndicator == null) {
        break missingId;
      }

      id = R.id.page_container;
      FragmentContainerView pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.rv_func;
      RecyclerView rvFunc = ViewBindings.findChildViewById(rootView, id);
      if (rvFunc == null) {
        break missingId;
      }

      // The root cast to LinearLayoutCompat throws ClassCastException for any other root type.
      return new FragmentSpecialCarBasicFuncBinding((LinearLayoutCompat) rootView, hIndicator,
          pageContainer, rvFunc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
