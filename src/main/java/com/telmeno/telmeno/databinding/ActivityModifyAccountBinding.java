/*
 * Binds the activity_modify_account layout to final typed references: a ConstraintLayout root with
 * a submit button and three InputGroupLayout fields. inflate loads the layout and delegates to
 * bind, which resolves five IDs in order and throws with the resource name of the first one
 * missing. The binding is constructed only when all five resolve.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;

public final class ActivityModifyAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final InputGroupLayout igConfirmPassword;

  @NonNull
  public final InputGroupLayout igNewAccount;

  @NonNull
  public final InputGroupLayout igPassword;

  /**
   * Assigns the views unchecked; the presence checks live in bind.
   */
  public ActivityModifyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull InputGroupLayout igConfirmPassword,
      @NonNull InputGroupLayout igNewAccount, @NonNull InputGroupLayout igPassword) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.igConfirmPassword = igConfirmPassword;
    this.igNewAccount = igNewAccount;
    this.igPassword = igPassword;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root the parent's layout params
    // without adding it yet.
    View root = inflater.inflate(R.layout.activity_modify_account, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAccountBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // Order matters for the error: if both btnSubmit and igPassword are missing, id still holds
    // btnSubmit when the break happens, so that name is reported.
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.igConfirmPassword;
      InputGroupLayout igConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (igConfirmPassword == null) {
        break missingId;
      }

      id = R.id.igNewAccount;
      InputGroupLayout igNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (igNewAccount == null) {
        break missingId;
      }

      id = R.id.igPassword;
      InputGroupLayout igPassword = ViewBindings.findChildViewById(rootView, id);
      if (igPassword == null) {
        break missingId;
      }

      // title_bar is the last required ID, so it is only looked up after the four earlier views
      // have been found.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ActivityModifyAccountBinding((ConstraintLayout) rootView, btnSubmit,
          igConfirmPassword, igNewAccount, igPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
