/*
 * Binds the activity_modify_password layout, whose root is a LinearLayoutCompat, to a submit
 * button and three InputGroupLayout inputs. Either inflate path ends in bind, which checks five
 * IDs one by one and throws naming the first that is absent. A binding returned by bind therefore
 * never has a null field.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final InputGroupLayout igConfirmPassword;

  @NonNull
  public final InputGroupLayout igNewPassword;

  @NonNull
  public final InputGroupLayout igOldPassword;

  /**
   * Plain field assignment; no view is verified here.
   */
  public ActivityModifyPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull InputGroupLayout igConfirmPassword,
      @NonNull InputGroupLayout igNewPassword, @NonNull InputGroupLayout igOldPassword) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.igConfirmPassword = igConfirmPassword;
    this.igNewPassword = igNewPassword;
    this.igOldPassword = igOldPassword;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent, nothing attached.
   */
  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    // Requires parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name.
    int id;
    // id is overwritten just before every lookup, so the value left after a break is exactly the
    // failing ID. For example, a tree lacking only igNewPassword reports igNewPassword.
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

      id = R.id.igNewPassword;
      InputGroupLayout igNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (igNewPassword == null) {
        break missingId;
      }

      id = R.id.igOldPassword;
      InputGroupLayout igOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (igOldPassword == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Any view found under title_bar must be a TitleBar, else the assignment throws
      // ClassCastException.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Root must be a LinearLayoutCompat for the cast.
      return new ActivityModifyPasswordBinding((LinearLayoutCompat) rootView, btnSubmit,
          igConfirmPassword, igNewPassword, igOldPassword);
    }
    // Only reached via break; converts the int ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
