/*
 * Binds item_readiness_test: a ConstraintLayout root with two ImageViews, ivCycleStatus and
 * ivSinceStatus, and a TextView, tvItemName. Its view IDs are camelCase, so the R.id names match
 * the field names exactly. Both inflate overloads end in bind, which finds all three children in
 * order. bind builds the binding from them, or throws naming the first ID not found.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemReadinessTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCycleStatus;

  @NonNull
  public final ImageView ivSinceStatus;

  @NonNull
  public final TextView tvItemName;

  public ItemReadinessTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCycleStatus, @NonNull ImageView ivSinceStatus,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivCycleStatus = ivCycleStatus;
    this.ivSinceStatus = ivSinceStatus;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadinessTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadinessTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; the attach step below is separate so that
    // bind always gets the inflated view.
    View root = inflater.inflate(R.layout.item_readiness_test, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadinessTestBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivCycleStatus, ivSinceStatus, tvItemName. A break leaves id at the first of these
    // that is missing.
    missingId: {
      id = R.id.ivCycleStatus;
      ImageView ivCycleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleStatus == null) {
        break missingId;
      }

      id = R.id.ivSinceStatus;
      ImageView ivSinceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSinceStatus == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; otherwise ClassCastException is thrown before any
      // binding exists.
      return new ItemReadinessTestBinding((ConstraintLayout) rootView, ivCycleStatus, ivSinceStatus,
          tvItemName);
    }
    // getResourceName gives a name such as one ending in id/tvItemName, joined onto the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
