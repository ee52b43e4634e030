/*
 * Binds the register screen's layout to typed view references: inflate inflates the layout
 * resource and passes its root to bind, and bind can also be called on a root obtained elsewhere.
 * bind looks up 12 child ids in a fixed order and keeps 10 of them in final fields: the two
 * buttons, the checkbox, the code field, five input groups and the back image. The first id not
 * found ends the lookups and raises an exception naming it. Otherwise the binding wraps the root,
 * which getRoot returns.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.InputGroupLayout;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

@SuppressWarnings("all")
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton getCodeButton;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final ClearEditText codeEditText;

  @NonNull
  public final InputGroupLayout accountGroup;

  @NonNull
  public final InputGroupLayout emailGroup;

  @NonNull
  public final InputGroupLayout passwordGroup;

  @NonNull
  public final InputGroupLayout passwordConfirmGroup;

  @NonNull
  public final InputGroupLayout phoneGroup;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * Stores the views as given, with no checks. Only bind guarantees that every argument was found,
   * so a direct caller must supply non-null views itself.
   */
  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton getCodeButton, @NonNull AppCompatButton registerButton,
      @NonNull AppCompatCheckBox agreeCheckBox, @NonNull ClearEditText codeEditText,
      @NonNull InputGroupLayout accountGroup, @NonNull InputGroupLayout emailGroup,
      @NonNull InputGroupLayout passwordGroup, @NonNull InputGroupLayout passwordConfirmGroup,
      @NonNull InputGroupLayout phoneGroup, @NonNull AppCompatImageView backImageView) {
    this.rootView = rootView;
    this.getCodeButton = getCodeButton;
    this.registerButton = registerButton;
    this.agreeCheckBox = agreeCheckBox;
    this.codeEditText = codeEditText;
    this.accountGroup = accountGroup;
    this.emailGroup = emailGroup;
    this.passwordGroup = passwordGroup;
    this.passwordConfirmGroup = passwordConfirmGroup;
    this.phoneGroup = phoneGroup;
    this.backImageView = backImageView;
  }

  /**
   * Returns the same ConstraintLayout instance that bind received and cast, not a copy.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while false keeps
    // it from attaching. This call therefore returns the inflated root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // Attaching here gives the same tree as attaching during inflation, while root stays the
      // value handed to bind; this branch requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before every lookup, so when a null result breaks out of this block, id
    // still holds the id that failed; the break skips the constructor call and lands on the
    // exception below.
    missingId: {
      id = R.id.btnGetCode;
      // Assigning the result to a typed local casts it, so a view with this id but another class
      // throws ClassCastException here instead of reaching the missing-view message.
      AppCompatButton getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.etCode;
      ClearEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.igAccount;
      InputGroupLayout accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.igEmail;
      InputGroupLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.igPassword;
      InputGroupLayout passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.igPasswordConfirm;
      InputGroupLayout passwordConfirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmGroup == null) {
        break missingId;
      }

      id = R.id.igPhone;
      InputGroupLayout phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // This image and the title layout after it must exist for bind to succeed, though no field
      // keeps either.
      id = R.id.iv_logo_duplicate;
      AppCompatImageView ivLogoDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoDuplicate == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type fails here
      // even after every child was found.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, getCodeButton, registerButton,
          agreeCheckBox, codeEditText, accountGroup, emailGroup, passwordGroup,
          passwordConfirmGroup, phoneGroup, backImageView);
    }
    // Turns the numeric id into its resource name, so a layout without the back image gives a
    // message ending in id/ivBack after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
