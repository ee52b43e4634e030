/*
 * Binds the real-time PID value list layout, a FrameLayout holding one RecyclerView, and exposes
 * that list as rvPidData. Both inflate overloads end in bind, which throws a NullPointerException
 * naming rv_pid_data if the list is not found below the root.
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

public final class FragmentRealTimePidValueListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPidData;

  public FragmentRealTimePidValueListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPidData) {
    this.rootView = rootView;
    this.rvPidData = rvPidData;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealTimePidValueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealTimePidValueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens through addView, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_real_time_pid_value_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealTimePidValueListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_pid_data;
      RecyclerView rvPidData = ViewBindings.findChildViewById(rootView, id);
      if (rvPidData == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FragmentRealTimePidValueListBinding((FrameLayout) rootView, rvPidData);
    }
    // getResourceName gives the full name of the ID that failed, including package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
