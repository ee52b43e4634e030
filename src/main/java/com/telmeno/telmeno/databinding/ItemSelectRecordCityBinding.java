/*
 * Wraps the inflated item_select_record_city layout, a LinearLayout holding one text view, and
 * exposes that text view as a final field. Either inflate overload builds the view tree and hands
 * it to bind, which looks up the child and constructs the holder. Callers that already own the
 * view can call bind directly.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSelectRecordCityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView recordName;

  public ItemSelectRecordCityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView recordName) {
    this.rootView = rootView;
    this.recordName = recordName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectRecordCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectRecordCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. Attachment
    // happens below only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_record_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectRecordCityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recordName;
      AppCompatTextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemSelectRecordCityBinding((LinearLayout) rootView, recordName);
    }
    // Reached only through the break above. With recordName missing, getResourceName yields a
    // package:id/recordName style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
