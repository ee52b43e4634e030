/*
 * Inflates or binds the loading_anim_dialog layout and confirms that its single required child,
 * frameAnimationView, is present. The found image view is stored as animationView alongside the
 * ConstraintLayout root. If it is missing, bind throws a NullPointerException that names the ID.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LoadingAnimDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under R.id.frameAnimationView; the field name differs from the ID, so
   * search by the ID when tracing it in the layout XML.
   */
  @NonNull
  public final AppCompatImageView animationView;

  @NonNull
  public static LoadingAnimDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAnimDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_anim_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAnimDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.frameAnimationView;
      AppCompatImageView frameAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (frameAnimationView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to stay a ConstraintLayout; otherwise
      // ClassCastException is thrown after the child check has already passed.
      return new LoadingAnimDialogBinding((ConstraintLayout) rootView, frameAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Wrapping views directly here skips the presence check that bind performs.
   */
  public LoadingAnimDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
