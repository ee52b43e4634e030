/*
 * Wraps the item_fault_code_system_status layout, whose root is a LinearLayout. bind requires two
 * TextViews, afcr_c8_1 and afcr_c8_2, under the root but stores only the root. Callers must look
 * those texts up again by id.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemFaultCodeSystemStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemFaultCodeSystemStatusBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultCodeSystemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultCodeSystemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault_code_system_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultCodeSystemStatusBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // These lookups only make bind fail early with the missing id; the found TextViews are not
      // kept.
      id = R.id.afcr_c8_1;
      TextView afcrC81 = ViewBindings.findChildViewById(rootView, id);
      if (afcrC81 == null) {
        break missingId;
      }

      id = R.id.afcr_c8_2;
      TextView afcrC82 = ViewBindings.findChildViewById(rootView, id);
      if (afcrC82 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemFaultCodeSystemStatusBinding((LinearLayout) rootView);
    }
    // Reports the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
