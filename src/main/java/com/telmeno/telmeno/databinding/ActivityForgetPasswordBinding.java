/*
 * Gives the screen laid out by R.layout.activity_forget_password typed access to its views: email
 * and phone inputs with their code fields, the two get-code buttons and a submit button, and the
 * tab icons and areas. inflate inflates the layout and passes the root to bind. bind requires
 * thirteen child views in a fixed order, throws naming the first missing one, and otherwise casts
 * the root to ConstraintLayout; getRoot returns it. title_bar is among the required views but has
 * no field.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGetEmailCode;

  @NonNull
  public final AppCompatButton btnGetPhoneCode;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final ClearEditText etEmail;

  @NonNull
  public final ClearEditText etEmailCode;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etPhoneCode;

  @NonNull
  public final AppCompatImageView ivEmailTab;

  @NonNull
  public final AppCompatImageView ivPhoneTab;

  @NonNull
  public final LinearLayout llEmailArea;

  @NonNull
  public final LinearLayout llPhoneArea;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Parameter types repeat (four ClearEditText, three AppCompatButton, three LinearLayout and two
   * AppCompatImageView), so a swapped pair compiles. For example, swapping etEmail and etPhone
   * would make code read the phone box as the email box, so keep bind's order.
   */
  public ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGetEmailCode, @NonNull AppCompatButton btnGetPhoneCode,
      @NonNull AppCompatButton btnSubmit, @NonNull ClearEditText etEmail,
      @NonNull ClearEditText etEmailCode, @NonNull ClearEditText etPhone,
      @NonNull ClearEditText etPhoneCode, @NonNull AppCompatImageView ivEmailTab,
      @NonNull AppCompatImageView ivPhoneTab, @NonNull LinearLayout llEmailArea,
      @NonNull LinearLayout llPhoneArea, @NonNull LinearLayout llTab) {
    this.rootView = rootView;
    this.btnGetEmailCode = btnGetEmailCode;
    this.btnGetPhoneCode = btnGetPhoneCode;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etEmailCode = etEmailCode;
    this.etPhone = etPhone;
    this.etPhoneCode = etPhoneCode;
    this.ivEmailTab = ivEmailTab;
    this.ivPhoneTab = ivPhoneTab;
    this.llEmailArea = llEmailArea;
    this.llPhoneArea = llPhoneArea;
    this.llTab = llTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to build LayoutParams from,
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams while attach stays false so that addView below can attach.
    // attachToParent true with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves id on the view it sought and breaks to the throw. The ids here are
    // camelCase while title_bar is snake_case; each must match the layout's id exactly, so
    // renaming one in the layout breaks the build or this lookup.
    missingId: {
      id = R.id.btnGetEmailCode;
      AppCompatButton btnGetEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetEmailCode == null) {
        break missingId;
      }

      id = R.id.btnGetPhoneCode;
      AppCompatButton btnGetPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPhoneCode == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etEmail;
      ClearEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etEmailCode;
      ClearEditText etEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPhoneCode;
      ClearEditText etPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneCode == null) {
        break missingId;
      }

      id = R.id.ivEmailTab;
      AppCompatImageView ivEmailTab = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailTab == null) {
        break missingId;
      }

      id = R.id.ivPhoneTab;
      AppCompatImageView ivPhoneTab = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneTab == null) {
        break missingId;
      }

      id = R.id.llEmailArea;
      LinearLayout llEmailArea = ViewBindings.findChildViewById(rootView, id);
      if (llEmailArea == null) {
        break missingId;
      }

      id = R.id.llPhoneArea;
      LinearLayout llPhoneArea = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneArea == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      // title_bar is checked last, so its absence is reported only when all twelve views above are
      // present.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view exception.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnGetEmailCode,
          btnGetPhoneCode, btnSubmit, etEmail, etEmailCode, etPhone, etPhoneCode, ivEmailTab,
          ivPhoneTab, llEmailArea, llPhoneArea, llTab);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.telmeno.telmeno:id/etEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatch between layout and binding fail when the screen is inflated,
    // before any field can be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
