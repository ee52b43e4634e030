/*
 * Wraps the verification report screen's inflated view tree. It exposes the title bar, divider,
 * mask, scroll container and content column, plus bindings for three nested included layouts. Both
 * inflate overloads lead to bind, which checks every required child ID against the root in a fixed
 * order. It then either builds the holder or throws NullPointerException naming the first ID not
 * found. The constructor sets all references once, so callers read the fields after getting an
 * instance from inflate or bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityVerificationReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final View line;

  /**
   * Wrapped from the include_report_header child; the other two nested bindings come from
   * layout_verification_result and layout_verification_test_data.
   */
  @NonNull
  public final LayoutReportHeaderBinding reportHeader;

  @NonNull
  public final LayoutVerificationResultBinding verificationResult;

  @NonNull
  public final LayoutVerificationTestDataBinding verificationTestData;

  @NonNull
  public final View mask;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments are positional and do not follow the field order: bind passes affr_line as line,
   * affr_mask as mask, affr_scroll_view as scrollView and ll_Content as content, so any reordering
   * here must be matched there.
   */
  public ActivityVerificationReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar titleBar, @NonNull View line, @NonNull View mask,
      @NonNull NestedScrollView scrollView,
      @NonNull LayoutReportHeaderBinding reportHeader,
      @NonNull LayoutVerificationResultBinding verificationResult,
      @NonNull LayoutVerificationTestDataBinding verificationTestData,
      @NonNull LinearLayoutCompat content) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.reportHeader = reportHeader;
    this.verificationResult = verificationResult;
    this.verificationTestData = verificationTestData;
    this.mask = mask;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true; parent is still
    // passed so the root's layout params are generated for that container, and attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.activity_verification_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the error
    // path, with id still holding the ID whose lookup returned null.
    missingId: {
      id = R.id.afcr_title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.affr_delete;
      LinearLayoutCompat affrDelete = ViewBindings.findChildViewById(rootView, id);
      if (affrDelete == null) {
        break missingId;
      }

      id = R.id.affr_delete_image;
      AppCompatImageView affrDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (affrDeleteImage == null) {
        break missingId;
      }

      id = R.id.affr_delete_text;
      AppCompatTextView affrDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (affrDeleteText == null) {
        break missingId;
      }

      id = R.id.affr_line;
      View affrLine = ViewBindings.findChildViewById(rootView, id);
      if (affrLine == null) {
        break missingId;
      }

      // Example: if affr_mask were absent, the five lookups before it succeed, id equals
      // R.id.affr_mask at the break, the message names it, and none of the later IDs are looked
      // up.
      id = R.id.affr_mask;
      View affrMask = ViewBindings.findChildViewById(rootView, id);
      if (affrMask == null) {
        break missingId;
      }

      id = R.id.affr_menus;
      ConstraintLayout affrMenus = ViewBindings.findChildViewById(rootView, id);
      if (affrMenus == null) {
        break missingId;
      }

      id = R.id.affr_scroll_view;
      NestedScrollView affrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (affrScrollView == null) {
        break missingId;
      }

      id = R.id.affr_share;
      LinearLayoutCompat affrShare = ViewBindings.findChildViewById(rootView, id);
      if (affrShare == null) {
        break missingId;
      }

      id = R.id.affr_share_image;
      AppCompatImageView affrShareImage = ViewBindings.findChildViewById(rootView, id);
      if (affrShareImage == null) {
        break missingId;
      }

      id = R.id.affr_share_text;
      AppCompatTextView affrShareText = ViewBindings.findChildViewById(rootView, id);
      if (affrShareText == null) {
        break missingId;
      }

      id = R.id.include_report_header;
      View includeReportHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeReportHeader == null) {
        break missingId;
      }
      // The included view is handed to the nested layout's own bind before the next lookup, so the
      // include is resolved within this same pass.
      LayoutReportHeaderBinding binding_includeReportHeader = LayoutReportHeaderBinding.bind(includeReportHeader);

      id = R.id.layout_verification_result;
      View layoutVerificationResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationResult == null) {
        break missingId;
      }
      LayoutVerificationResultBinding binding_layoutVerificationResult = LayoutVerificationResultBinding.bind(layoutVerificationResult);

      id = R.id.layout_verification_test_data;
      View layoutVerificationTestData = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationTestData == null) {
        break missingId;
      }
      LayoutVerificationTestDataBinding binding_layoutVerificationTestData = LayoutVerificationTestDataBinding.bind(layoutVerificationTestData);

      id = R.id.ll_Content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityVerificationReportBinding((ConstraintLayout) rootView, titleBar, affrLine,
          affrMask, affrScrollView, binding_includeReportHeader, binding_layoutVerificationResult,
          binding_layoutVerificationTestData, llContent);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
