/*
 * Binds the activity_start_verification_result layout, including an included sub-layout that gets
 * its own nested binding. bind checks the required children by id in order, converts the included
 * view through LayoutVerificationResultBinding.bind before going on, and only then builds this
 * binding; one child is checked without being kept. A missing child ends binding with an exception
 * naming its resource.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityStartVerificationResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnViewTestData;

  /**
   * Nested binding for the included layout, built from the child with id
   * layout_verification_result rather than kept as a plain view.
   */
  @NonNull
  public final LayoutVerificationResultBinding layoutVerificationResult;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TitleBar titleBar;

  public ActivityStartVerificationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnViewTestData,
      @NonNull LayoutVerificationResultBinding layoutVerificationResult,
      @NonNull LinearLayoutCompat llContent, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnViewTestData = btnViewTestData;
    this.layoutVerificationResult = layoutVerificationResult;
    this.llContent = llContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartVerificationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartVerificationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_verification_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartVerificationResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_view_test_data;
      AppCompatButton btnViewTestData = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTestData == null) {
        break missingId;
      }

      id = R.id.layout_verification_result;
      // Fetched as a plain View because it is the root of the included layout; its typed fields
      // come from the nested bind call below.
      View layoutVerificationResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationResult == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws surfaces ahead of the checks on
      // ll_content, svrScrollView and title_bar.
      LayoutVerificationResultBinding binding_layoutVerificationResult = LayoutVerificationResultBinding.bind(layoutVerificationResult);

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Required in the layout, though no field keeps it
      id = R.id.svrScrollView;
      NestedScrollView svrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svrScrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Only the nested binding object is stored; the raw included view is not kept as a field of
      // this class.
      return new ActivityStartVerificationResultBinding((ConstraintLayout) rootView,
          btnViewTestData, binding_layoutVerificationResult, llContent, titleBar);
    }
    // id still holds the last id attempted, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
