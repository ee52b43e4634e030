/*
 * Binds activity_user_help, whose root is a LinearLayout, and exposes its RecyclerView through
 * rvUserHelp. bind looks up rv_user_help and then title_bar below the root, and builds the binding
 * only if both are present; otherwise it throws NullPointerException naming the first missing id.
 * inflate builds the tree and delegates to bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityUserHelpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvUserHelp;

  public ActivityUserHelpBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvUserHelp) {
    this.rootView = rootView;
    this.rvUserHelp = rvUserHelp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToRoot false keeps the return value the layout
    // root, which bind casts.
    View root = inflater.inflate(R.layout.activity_user_help, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If rv_user_help is absent, id still equals R.id.rv_user_help when the block is left, so the
    // message names it and title_bar is never searched.
    missingId: {
      id = R.id.rv_user_help;
      RecyclerView rvUserHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvUserHelp == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a LinearLayout throws ClassCastException only
      // after both ids are found.
      return new ActivityUserHelpBinding((LinearLayout) rootView, rvUserHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
