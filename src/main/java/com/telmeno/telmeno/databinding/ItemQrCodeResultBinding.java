/*
 * Binds item_qr_code_result: a LinearLayout root containing two TextViews, qrResultTail and
 * qrResultText. bind requires both to exist but stores only the root, so callers must find the
 * text views on it themselves. Both inflate overloads reach bind after optionally attaching the
 * new view.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemQrCodeResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemQrCodeResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrCodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done next so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_qr_code_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrCodeResultBinding bind(@NonNull View rootView) {
    int id;
    // qrResultTail is checked first, so if both text views are missing the exception names
    // qrResultTail.
    missingId: {
      id = R.id.qrResultTail;
      TextView qrResultTail = ViewBindings.findChildViewById(rootView, id);
      if (qrResultTail == null) {
        break missingId;
      }

      id = R.id.qrResultText;
      TextView qrResultText = ViewBindings.findChildViewById(rootView, id);
      if (qrResultText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemQrCodeResultBinding((LinearLayout) rootView);
    }
    // Converts the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
