/*
 * Inflates or binds the search_layout layout after confirming that four children exist. They are
 * checked in this order: layout_search, view_et_content, view_iv_delete and view_iv_search. The
 * first absent one ends the checks with a NullPointerException that carries its resource name. On
 * success only the ConstraintLayout root is stored, and the binding exposes no child fields.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    // Every lookup must succeed to reach the return inside this block; a break skips to the error
    // path with id naming the view that failed.
    missingId: {
      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The edit text and both image views are searched from rootView rather than from
      // layout_search, so they only need to sit somewhere below the root.
      id = R.id.view_et_content;
      EditText viewEtContent = ViewBindings.findChildViewById(rootView, id);
      if (viewEtContent == null) {
        break missingId;
      }

      id = R.id.view_iv_delete;
      ImageView viewIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewIvDelete == null) {
        break missingId;
      }

      id = R.id.view_iv_search;
      ImageView viewIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewIvSearch == null) {
        break missingId;
      }

      // The cast needs the layout's top element to remain a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new SearchLayoutBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public SearchLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
