/*
 * Binds the empty_control_video layout. bind requires a FrameLayout child with id
 * surface_container beneath a RelativeLayout root, and the binding keeps only that root, which
 * getRoot returns.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class EmptyControlVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public EmptyControlVideoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyControlVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to produce LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyControlVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.empty_control_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyControlVideoBinding bind(@NonNull View rootView) {
    // On break, id holds the resource id of the missing view.
    int id;
    // The only required id: if surface_container is absent, the block breaks with id set to it.
    missingId: {
      id = R.id.surface_container;
      // A view under surface_container that is not a FrameLayout throws ClassCastException at this
      // assignment.
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new EmptyControlVideoBinding((RelativeLayout) rootView);
    }
    // The message carries the full resource name, for example ending in id/surface_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
