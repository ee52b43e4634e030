/*
 * Binds the item_select_city layout: inflate builds it, and bind finds the cityName text under a
 * LinearLayout root and fails immediately if that text is absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSelectCityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cityName;

  public ItemSelectCityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cityName) {
    this.rootView = rootView;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCityBinding bind(@NonNull View rootView) {
    // With only one required child, no labeled block is needed; the null check throws directly and
    // names the cityName resource.
    int id = R.id.cityName;
    AppCompatTextView cityName = ViewBindings.findChildViewById(rootView, id);
    if (cityName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top element to be a LinearLayout, or it throws
    // ClassCastException.
    return new ItemSelectCityBinding((LinearLayout) rootView, cityName);
  }
}
