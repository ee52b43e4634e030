/*
 * Wraps the video screen's ConstraintLayout root and exposes its title bar and video player as
 * fields. Inflating leads to bind, which looks up title_bar and then view_player and throws
 * NullPointerException naming whichever is missing first.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view_player child, which bind requires to be present.
   */
  @NonNull
  public final CustomerGSYVideoPlayer player;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameter order is title bar then player, the same order bind passes them in.
   */
  public ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar titleBar, @NonNull CustomerGSYVideoPlayer player) {
    this.rootView = rootView;
    this.player = player;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies the root's layout params; the root is attached solely
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when title_bar resolved; if view_player is missing, id now holds its value
      // and the error names it.
      id = R.id.view_player;
      CustomerGSYVideoPlayer viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      return new ActivityVideoBinding((ConstraintLayout) rootView, titleBar, viewPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
