/*
 * Binds the freeze-frame empty-state layout, a LinearLayoutCompat root with no required children,
 * and exposes only that root. Both inflate overloads inflate detached, attach on request and end
 * in bind, which does no child lookups.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.telmeno.telmeno.R;

public final class LayoutStatusFreezeFrameEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  public LayoutStatusFreezeFrameEmptyBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusFreezeFrameEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusFreezeFrameEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_freeze_frame_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusFreezeFrameEmptyBinding bind(@NonNull View rootView) {
    // With no children to check, bind fails in only two cases. A null view is reported as
    // NullPointerException carrying the parameter name, and a root of another type is rejected by
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutStatusFreezeFrameEmptyBinding((LinearLayoutCompat) rootView);
  }
}
