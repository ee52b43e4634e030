/*
 * Binds the item_select_city_group_header layout, which has a LinearLayout root and one text view,
 * groupHeader. inflate creates the tree and passes the root to bind, which throws if groupHeader
 * is missing.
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

public final class ItemSelectCityGroupHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupHeader;

  public ItemSelectCityGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupHeader) {
    this.rootView = rootView;
    this.groupHeader = groupHeader;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCityGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes from the XML are not turned into layout
    // params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCityGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params. addView runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_city_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCityGroupHeaderBinding bind(@NonNull View rootView) {
    // A single lookup, so a failure throws right away and names the groupHeader resource.
    int id = R.id.groupHeader;
    AppCompatTextView groupHeader = ViewBindings.findChildViewById(rootView, id);
    if (groupHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the header layout's top element to be a LinearLayout.
    return new ItemSelectCityGroupHeaderBinding((LinearLayout) rootView, groupHeader);
  }
}
