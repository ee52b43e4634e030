/*
 * Binds the help and feedback form layout, rooted in a LinearLayoutCompat. It holds two buttons, a
 * ConstraintLayout, three AppCompatEditText fields, three EditTextWithTitle widgets, a
 * LimitEditTextWithTitle, a LinearLayout and TextView pair, a photo RecyclerView, two
 * SingleSelectTextWithTitle widgets and a text view. inflate produces the tree and hands it to
 * bind. bind checks twenty-two ids in a fixed order, stops at the first one absent and throws with
 * its resource name. Six of the checked views must exist but are not passed on, so the binding
 * exposes sixteen views plus the root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.form.EditTextWithTitle;
import com.telmeno.telmeno.ui.widget.form.LimitEditTextWithTitle;
import com.telmeno.telmeno.ui.widget.form.SingleSelectTextWithTitle;

public final class ActivityHelpFeedBackBinding implements ViewBinding {
  /**
   * The view getRoot returns. bind gets it by casting the passed view, so it has no id lookup of
   * its own.
   */
  public final LinearLayoutCompat rootLayout;

  public final AppCompatButton oneClickImportButton;

  public final AppCompatButton submitButton;

  public final ConstraintLayout wechatLayout;

  public final AppCompatEditText emailEditText;

  public final AppCompatEditText phoneEditText;

  public final AppCompatEditText wechatEditText;

  public final EditTextWithTitle makeAndModelTitle;

  public final EditTextWithTitle platformOrderNumberTitle;

  public final EditTextWithTitle vehicleIdentificationNumberTitle;

  /**
   * This is a different class from the three EditTextWithTitle fields. The view under
   * let_problem_desc must be a LimitEditTextWithTitle, or the assignment in bind throws
   * ClassCastException.
   */
  public final LimitEditTextWithTitle problemDescTitle;

  /**
   * This field and phonePrefixText use plain LinearLayout and TextView rather than AppCompat
   * types. The views under these ids only need to be instances of those classes.
   */
  public final LinearLayout phonePrefixLayout;

  public final RecyclerView photoRecyclerView;

  public final SingleSelectTextWithTitle carOriginSelect;

  public final SingleSelectTextWithTitle yearsSelect;

  public final TextView phonePrefixText;

  public final AppCompatTextView screenshotNumText;

  /**
   * Parameters run in the same order as the fields, and several share a type: three
   * AppCompatEditText, three EditTextWithTitle, two SingleSelectTextWithTitle and two
   * AppCompatButton. A call that swaps two of the same type still compiles but binds the wrong
   * views.
   */
  public ActivityHelpFeedBackBinding(LinearLayoutCompat rootLayout,
      AppCompatButton oneClickImportButton, AppCompatButton submitButton,
      ConstraintLayout wechatLayout, AppCompatEditText emailEditText,
      AppCompatEditText phoneEditText, AppCompatEditText wechatEditText,
      EditTextWithTitle makeAndModelTitle, EditTextWithTitle platformOrderNumberTitle,
      EditTextWithTitle vehicleIdentificationNumberTitle, LimitEditTextWithTitle problemDescTitle,
      LinearLayout phonePrefixLayout, RecyclerView photoRecyclerView,
      SingleSelectTextWithTitle carOriginSelect, SingleSelectTextWithTitle yearsSelect,
      TextView phonePrefixText, AppCompatTextView screenshotNumText) {
    this.rootLayout = rootLayout;
    this.oneClickImportButton = oneClickImportButton;
    this.submitButton = submitButton;
    this.wechatLayout = wechatLayout;
    this.emailEditText = emailEditText;
    this.phoneEditText = phoneEditText;
    this.wechatEditText = wechatEditText;
    this.makeAndModelTitle = makeAndModelTitle;
    this.platformOrderNumberTitle = platformOrderNumberTitle;
    this.vehicleIdentificationNumberTitle = vehicleIdentificationNumberTitle;
    this.problemDescTitle = problemDescTitle;
    this.phonePrefixLayout = phonePrefixLayout;
    this.photoRecyclerView = photoRecyclerView;
    this.carOriginSelect = carOriginSelect;
    this.yearsSelect = yearsSelect;
    this.phonePrefixText = phonePrefixText;
    this.screenshotNumText = screenshotNumText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHelpFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the new root that bind expects, not the
    // parent. The parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_help_feed_back, parent, false);
    // Attaching by hand requires a non-null parent. Calling with a null parent and true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpFeedBackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and that order decides which id the error
      // names. For example, if both et_email and tv_vehicle_information are absent, the message
      // names et_email.
      id = R.id.btn_one_click_import;
      AppCompatButton oneClickImportButton = ViewBindings.findChildViewById(rootView, id);
      if (oneClickImportButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cl_wechat;
      ConstraintLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      AppCompatEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.et_wechat;
      AppCompatEditText wechatEditText = ViewBindings.findChildViewById(rootView, id);
      if (wechatEditText == null) {
        break missingId;
      }

      id = R.id.ewt_make_and_model;
      EditTextWithTitle makeAndModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (makeAndModelTitle == null) {
        break missingId;
      }

      id = R.id.ewt_platform_order_number;
      EditTextWithTitle platformOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.ewt_vehicle_identification_number;
      EditTextWithTitle vehicleIdentificationNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIdentificationNumberTitle == null) {
        break missingId;
      }

      // iv_start must be present for bind to succeed, although no field or constructor argument
      // receives it.
      id = R.id.iv_start;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.let_problem_desc;
      LimitEditTextWithTitle problemDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (problemDescTitle == null) {
        break missingId;
      }

      id = R.id.rl_phone_prefix;
      LinearLayout phonePrefixLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefixLayout == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.sst_car_origin;
      SingleSelectTextWithTitle carOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (carOriginSelect == null) {
        break missingId;
      }

      id = R.id.sst_years;
      SingleSelectTextWithTitle yearsSelect = ViewBindings.findChildViewById(rootView, id);
      if (yearsSelect == null) {
        break missingId;
      }

      // title_bar is checked the same way: its absence aborts bind, but the view is not passed on.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // tv_contact_information, tv_contact_phone, tv_contact_wechat and tv_vehicle_information
      // below follow the same rule. Each must exist, and none reaches the constructor.
      id = R.id.tv_contact_information;
      AppCompatTextView tvContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInformation == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone;
      AppCompatTextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_contact_wechat;
      AppCompatTextView tvContactWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvContactWechat == null) {
        break missingId;
      }

      id = R.id.tv_phone_prefix;
      TextView phonePrefixText = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefixText == null) {
        break missingId;
      }

      id = R.id.tv_screenshot_num;
      AppCompatTextView screenshotNumText = ViewBindings.findChildViewById(rootView, id);
      if (screenshotNumText == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_information;
      AppCompatTextView tvVehicleInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInformation == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups succeed. So a missing id is always
      // reported before a root of the wrong type would raise ClassCastException.
      return new ActivityHelpFeedBackBinding((LinearLayoutCompat) rootView, oneClickImportButton,
          submitButton, wechatLayout, emailEditText, phoneEditText, wechatEditText,
          makeAndModelTitle, platformOrderNumberTitle, vehicleIdentificationNumberTitle,
          problemDescTitle, phonePrefixLayout, photoRecyclerView, carOriginSelect, yearsSelect,
          phonePrefixText, screenshotNumText);
    }
    // If tv_screenshot_num were the first id not found, the message would end with
    // package:id/tv_screenshot_num. The resource name is built from the id left by the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
