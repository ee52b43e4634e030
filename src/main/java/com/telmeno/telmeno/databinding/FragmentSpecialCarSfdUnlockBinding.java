/*
 * Inflates the unlock layout and keeps typed references to its button list and message list under
 * a FrameLayout root. inflate creates the tree and passes its root to bind. bind looks up
 * rvButtons, then rvMessages, and throws on the first one missing, so a returned holder has both
 * lists.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarSfdUnlockBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvButtons;

  @NonNull
  public final RecyclerView rvMessages;

  public FragmentSpecialCarSfdUnlockBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvButtons, @NonNull RecyclerView rvMessages) {
    this.rootView = rootView;
    this.rvButtons = rvButtons;
    this.rvMessages = rvMessages;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarSfdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarSfdUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater only uses it for layout params.
    View root = inflater.inflate(R.layout.fragment_special_car_sfd_unlock, parent, false);
    // Adding by hand needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarSfdUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If rvButtons is present but rvMessages is not, id is rvMessages at the break and the message
    // names it.
    missingId: {
      id = R.id.rvButtons;
      RecyclerView rvButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvButtons == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentSpecialCarSfdUnlockBinding((FrameLayout) rootView, rvButtons, rvMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
