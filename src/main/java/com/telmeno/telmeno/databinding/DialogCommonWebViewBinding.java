/*
 * Wraps the web-view dialog layout, exposing a confirm button, a title text view and a WebView on
 * a ConstraintLayout root. bind checks the button, title and WebView IDs in that order and throws
 * NullPointerException naming the first one missing. Otherwise the three views are stored for the
 * caller.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class DialogCommonWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * Filled from web_dialog_content, the last ID that bind checks.
   */
  @NonNull
  public final WebView content;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Here the title comes before the WebView, unlike the field order, and bind passes the views in
   * this parameter order.
   */
  public DialogCommonWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatTextView title,
      @NonNull WebView content) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but no attachment lets the root take layout params for that parent
    // before the optional addView.
    View root = inflater.inflate(R.layout.dialog_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.tv_dialog_web_confirm;
      AppCompatButton tvDialogWebConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWebConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_web_title;
      AppCompatTextView tvDialogWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWebTitle == null) {
        break missingId;
      }

      // Example: with the button and title present but no WebView, the first two checks pass and
      // id holds R.id.web_dialog_content when the error is built.
      id = R.id.web_dialog_content;
      WebView webDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (webDialogContent == null) {
        break missingId;
      }

      return new DialogCommonWebViewBinding((ConstraintLayout) rootView, tvDialogWebConfirm,
          tvDialogWebTitle, webDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
