/*
 * Binds a fragment_special_car_special_func layout, whose root is a LinearLayoutCompat, to typed
 * references for its two RecyclerView children, rvButtons and rvMessages. Both inflate overloads
 * funnel into bind. bind looks the children up by ID and either builds the binding or throws,
 * naming the first ID it could not find. The views are held in final fields, so one binding stays
 * tied to one inflated tree.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class FragmentSpecialCarSpecialFuncBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView buttons;

  @NonNull
  public final RecyclerView messages;

  public FragmentSpecialCarSpecialFuncBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView buttons, @NonNull RecyclerView messages) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.messages = messages;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarSpecialFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarSpecialFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // view is added by hand afterwards. With attachToParent true and a null parent, addView fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_special_car_special_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarSpecialFuncBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set.
    // The lookups run in order, so if both views are absent, rvButtons is the one reported.
    missingId: {
      id = R.id.rvButtons;
      RecyclerView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayoutCompat.
      return new FragmentSpecialCarSpecialFuncBinding((LinearLayoutCompat) rootView, buttons,
          messages);
    }
    // id still holds the first ID that was not found, for example
    // "com.telmeno.telmeno:id/rvButtons" when rvButtons is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
