/*
 * Binds the verification result layout. Its LinearLayoutCompat root holds a result icon and text,
 * a time text, reason and handling suggestion rows with their texts, and a plain View with id
 * view_verification. inflate builds the tree detached from parent, adds it when asked, and always
 * finishes through bind. bind looks up nine children in a fixed order and stops at the first one
 * that is absent, reporting its resource name in a NullPointerException. Only when all nine are
 * found does it build the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutVerificationResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView checkResultIcon;

  @NonNull
  public final AppCompatTextView checkResultText;

  @NonNull
  public final AppCompatTextView checkResultTimeText;

  @NonNull
  public final LinearLayoutCompat handlingSuggestionLayout;

  @NonNull
  public final AppCompatTextView handlingSuggestionText;

  @NonNull
  public final LinearLayoutCompat reasonLayout;

  @NonNull
  public final AppCompatTextView reasonText;

  /**
   * Typed as a plain View, so it offers no widget-specific methods without a cast.
   */
  @NonNull
  public final View verificationView;

  /**
   * Layouts come before the text views here, which differs from the field order. bind passes its
   * locals in exactly this order, and a swap between same-typed parameters would still compile.
   */
  public LayoutVerificationResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView checkResultIcon,
      @NonNull LinearLayoutCompat handlingSuggestionLayout,
      @NonNull LinearLayoutCompat reasonLayout, @NonNull AppCompatTextView checkResultText,
      @NonNull AppCompatTextView checkResultTimeText,
      @NonNull AppCompatTextView handlingSuggestionText, @NonNull AppCompatTextView reasonText,
      @NonNull View verificationView) {
    this.rootView = rootView;
    this.checkResultIcon = checkResultIcon;
    this.handlingSuggestionLayout = handlingSuggestionLayout;
    this.reasonLayout = reasonLayout;
    this.checkResultText = checkResultText;
    this.checkResultTimeText = checkResultTimeText;
    this.handlingSuggestionText = handlingSuggestionText;
    this.reasonText = reasonText;
    this.verificationView = verificationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerificationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerificationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_verification_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerificationResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_check_result;
      // findChildViewById searches below rootView and not the root itself. An id placed on the
      // root would therefore count as missing.
      AppCompatImageView checkResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkResultIcon == null) {
        break missingId;
      }

      // ll_check_result must be present for bind to succeed, but the binding keeps no field for
      // it.
      id = R.id.ll_check_result;
      LinearLayoutCompat llCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (llCheckResult == null) {
        break missingId;
      }

      id = R.id.ll_handling_suggestion;
      LinearLayoutCompat handlingSuggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (handlingSuggestionLayout == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayoutCompat reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      AppCompatTextView checkResultText = ViewBindings.findChildViewById(rootView, id);
      if (checkResultText == null) {
        break missingId;
      }

      id = R.id.tv_check_result_time;
      AppCompatTextView checkResultTimeText = ViewBindings.findChildViewById(rootView, id);
      if (checkResultTimeText == null) {
        break missingId;
      }

      id = R.id.tv_handling_suggestion;
      AppCompatTextView handlingSuggestionText = ViewBindings.findChildViewById(rootView, id);
      if (handlingSuggestionText == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      AppCompatTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      // The last lookup in the chain. It is reached only after the eight earlier children were all
      // found.
      id = R.id.view_verification;
      View verificationView = ViewBindings.findChildViewById(rootView, id);
      if (verificationView == null) {
        break missingId;
      }

      // Each of the nine lookups returned non-null. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new LayoutVerificationResultBinding((LinearLayoutCompat) rootView, checkResultIcon,
          handlingSuggestionLayout, reasonLayout, checkResultText, checkResultTimeText,
          handlingSuggestionText, reasonText, verificationView);
    }
    // id holds the id that failed. For example, if tv_reason and view_verification are both
    // missing, the message names tv_reason, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
