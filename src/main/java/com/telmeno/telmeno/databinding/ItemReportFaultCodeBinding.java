/*
 * Wraps the item_report_fault_code layout and exposes the code, define and level texts and the
 * level image under a ConstraintLayout root. inflate produces the view tree and hands it to bind.
 * bind verifies six children in a fixed order and throws, naming the first absent id. The
 * background container and the riv_next image are checked but not stored.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemReportFaultCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView code;

  @NonNull
  public final AppCompatTextView define;

  @NonNull
  public final AppCompatTextView level;

  @NonNull
  public final AppCompatImageView levelImage;

  /**
   * Arguments start with the image and end with the root, unlike the field order. The three text
   * views share a type, so swapping code, define or level compiles without warning.
   */
  public ItemReportFaultCodeBinding(@NonNull AppCompatImageView levelImage,
      @NonNull AppCompatTextView code, @NonNull AppCompatTextView define,
      @NonNull AppCompatTextView level, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.code = code;
    this.define = define;
    this.level = level;
    this.levelImage = levelImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without adding the view; addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_fault_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportFaultCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure: a null breaks to the throw with id still naming that
    // view. For example, a missing irfc_level leaves id at R.id.irfc_level, and levelImage is
    // never looked up.
    missingId: {
      id = R.id.irfc_background;
      LinearLayoutCompat irfcBackground = ViewBindings.findChildViewById(rootView, id);
      if (irfcBackground == null) {
        break missingId;
      }

      id = R.id.irfc_code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.irfc_define;
      AppCompatTextView define = ViewBindings.findChildViewById(rootView, id);
      if (define == null) {
        break missingId;
      }

      id = R.id.irfc_level;
      AppCompatTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.irfc_level_image;
      AppCompatImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      // riv_next is required under this root just like the irfc views, but it is only checked for
      // presence.
      id = R.id.riv_next;
      AppCompatImageView rivNext = ViewBindings.findChildViewById(rootView, id);
      if (rivNext == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemReportFaultCodeBinding(levelImage, code, define, level,
          (ConstraintLayout) rootView);
    }
    // getResourceName converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
