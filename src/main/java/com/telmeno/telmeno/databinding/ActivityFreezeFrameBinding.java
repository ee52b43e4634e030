/*
 * Binds the freeze frame layout to typed references: the LinearLayoutCompat root plus a
 * FrameLayout, a RecyclerView and a TitleBar. Both inflate overloads build the view tree and end
 * in bind, the one place that looks up each child id and builds the object. bind either returns a
 * binding with every field set or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityFreezeFrameBinding implements ViewBinding {
  public final LinearLayoutCompat rootLayout;

  public final FrameLayout contentContainer;

  public final RecyclerView recyclerView;

  public final TitleBar titleBar;

  public ActivityFreezeFrameBinding(LinearLayoutCompat rootLayout, FrameLayout contentContainer,
      RecyclerView recyclerView, TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout parameters only, and the call returns the new root
    // rather than the parent, which bind needs. Attaching is then done by hand, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_freeze_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreezeFrameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // findChildViewById searches the root's descendants, not the root itself, and returns null
    // when the id is absent. Each null leaves the block with id still holding the failed lookup.
    missingId: {
      id = R.id.fl_content;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFreezeFrameBinding((LinearLayoutCompat) rootView, contentContainer,
          recyclerView, titleBar);
    }
    // Turns the numeric id into a name of the form package:id/title_bar, so the message shows
    // which view is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
