/*
 * Binds the shared web view layout: a FrameLayout holding a WebView, a progress bar, a loading
 * panel and an error panel with a retry button. inflate creates the layout and passes its root to
 * bind. bind checks seven children in turn and builds the binding from the five it keeps. The
 * error message and error title text views must be present for bind to succeed, but they are not
 * stored as fields. A missing child ends bind with a NullPointerException naming its resource.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ViewCommonWebViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final LinearLayout loadingState;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final ProgressBar webProgress;

  @NonNull
  public final WebView webView;

  public ViewCommonWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorState, @NonNull LinearLayout loadingState,
      @NonNull AppCompatButton retryButton, @NonNull ProgressBar webProgress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.retryButton = retryButton;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching is done separately so that bind
    // always gets that root.
    View root = inflater.inflate(R.layout.view_common_web_view, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent id. The break skips the return and reaches the throw with
    // id still set to that id.
    missingId: {
      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_state;
      LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.loading_state;
      LinearLayout loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven lookups succeed. A root of another type
      // therefore throws a ClassCastException here instead of the missing-view error.
      return new ViewCommonWebViewBinding((FrameLayout) rootView, errorState, loadingState,
          retryButton, webProgress, webView);
    }
    // For example, if the retry button is absent, the message ends with the name for
    // R.id.retry_button, in package:id/retry_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
