/*
 * Binds item_read_state: a LinearLayout root with two AppCompatTextViews, tvReadyState and
 * tvReadyTitle. inflate(inflater) delegates with no parent and no attach. The three-argument
 * inflate inflates the layout, optionally adds the root to the parent and calls bind. bind finds
 * each text view by ID, returns the binding, or throws naming the missing ID.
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

public final class ItemReadStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvReadyState;

  @NonNull
  public final AppCompatTextView tvReadyTitle;

  public ItemReadStateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvReadyState, @NonNull AppCompatTextView tvReadyTitle) {
    this.rootView = rootView;
    this.tvReadyState = tvReadyState;
    this.tvReadyTitle = tvReadyTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here means the root's own layout size attributes have no container params to land
    // in until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the flag is honoured manually below, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_read_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadStateBinding bind(@NonNull View rootView) {
    int id;
    // tv_ready_state is looked up before tv_ready_title, so it is the one reported if both are
    // absent.
    missingId: {
      id = R.id.tv_ready_state;
      AppCompatTextView tvReadyState = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyState == null) {
        break missingId;
      }

      id = R.id.tv_ready_title;
      AppCompatTextView tvReadyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadyTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemReadStateBinding((LinearLayout) rootView, tvReadyState, tvReadyTitle);
    }
    // Builds the exception text from the full resource name of the ID that failed, e.g. one ending
    // in id/tv_ready_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
