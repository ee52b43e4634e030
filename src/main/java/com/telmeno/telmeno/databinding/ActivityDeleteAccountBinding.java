/*
 * Gives typed access to the views of the activity_delete_account layout: the code button, next and
 * submit buttons, agreement check box, code field, three input groups and two scroll views. bind
 * looks up each child by ID and throws a NullPointerException naming the first one it cannot find.
 * Only when all are found does it call the constructor, which copies its arguments into the public
 * fields. inflate builds the view tree from the layout and routes it through bind, so both entry
 * points share the same checks.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;
import com.telmeno.baselibrary.widget.editText.ClearEditText;
import com.google.android.material.button.MaterialButton;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton accountGetCodeButton;

  @NonNull
  public final MaterialButton accountSubmitButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final ClearEditText codeEditText;

  @NonNull
  public final InputGroupLayout mobileGroup;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final InputGroupLayout realNameGroup;

  @NonNull
  public final NestedScrollView stepNoticeView;

  @NonNull
  public final NestedScrollView stepVerifyView;

  @NonNull
  public final InputGroupLayout usernameGroup;

  /**
   * accountNextButton is stored in nextButton, and the three input groups arrive in the order real
   * name, username, mobile, which the positional call in bind depends on.
   */
  public ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton accountGetCodeButton, @NonNull AppCompatButton accountNextButton,
      @NonNull MaterialButton accountSubmitButton, @NonNull AppCompatCheckBox agreeCheckBox,
      @NonNull ClearEditText codeEditText, @NonNull InputGroupLayout realNameGroup,
      @NonNull InputGroupLayout usernameGroup, @NonNull InputGroupLayout mobileGroup,
      @NonNull NestedScrollView stepNoticeView, @NonNull NestedScrollView stepVerifyView) {
    this.rootView = rootView;
    this.accountGetCodeButton = accountGetCodeButton;
    this.nextButton = accountNextButton;
    this.accountSubmitButton = accountSubmitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.codeEditText = codeEditText;
    this.realNameGroup = realNameGroup;
    this.usernameGroup = usernameGroup;
    this.mobileGroup = mobileGroup;
    this.stepNoticeView = stepNoticeView;
    this.stepVerifyView = stepVerifyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so a non-null parent only supplies layout params
    // at this point.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id still set to the missing view's ID, which
    // becomes the error message after the block.
    missingId: {
      id = R.id.btnGetCode;
      AppCompatButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      AppCompatCheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.etCode;
      ClearEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      // The group with ID igAccount is passed in the realNameGroup position, igEmail in
      // usernameGroup and igPhone in mobileGroup, so a field's name does not match its layout ID.
      id = R.id.igAccount;
      InputGroupLayout igAccount = ViewBindings.findChildViewById(rootView, id);
      if (igAccount == null) {
        break missingId;
      }

      id = R.id.igEmail;
      InputGroupLayout igEmail = ViewBindings.findChildViewById(rootView, id);
      if (igEmail == null) {
        break missingId;
      }

      id = R.id.igPhone;
      InputGroupLayout igPhone = ViewBindings.findChildViewById(rootView, id);
      if (igPhone == null) {
        break missingId;
      }

      // llStepNotice and llStepVerify are looked up as NestedScrollView and stored in
      // stepNoticeView and stepVerifyView.
      id = R.id.llStepNotice;
      NestedScrollView llStepNotice = ViewBindings.findChildViewById(rootView, id);
      if (llStepNotice == null) {
        break missingId;
      }

      id = R.id.llStepVerify;
      NestedScrollView llStepVerify = ViewBindings.findChildViewById(rootView, id);
      if (llStepVerify == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws a
      // ClassCastException after all lookups have succeeded.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btnGetCode, btnNext,
          btnSubmit, cbAgree, etCode, igAccount, igEmail, igPhone, llStepNotice, llStepVerify);
    }
    // getResourceName turns the int ID into package:type/name, so a missing code field is reported
    // as ending in id/etCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
