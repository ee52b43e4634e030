/*
 * Gives typed access to the views of the activity_download_details layout so callers can skip
 * repeated ID lookups. Both inflate overloads inflate that layout and hand its root to bind. bind
 * searches the root's children for each required ID in a fixed order and stops at the first one it
 * cannot find, throwing with that ID's name; otherwise it builds the binding. Some views are
 * looked up and checked but not stored, so the layout must still contain them. bind also casts the
 * root to ConstraintLayout, so the layout must have one at its root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityDownloadDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView arlRecyclerView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final AppCompatTextView tvSubcarmodel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  @NonNull
  public final AppCompatTextView tvversion;

  public ActivityDownloadDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView arlRecyclerView, @NonNull FrameLayout flContent,
      @NonNull TextView tvMemory, @NonNull AppCompatTextView tvSubcarmodel,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVersionTitle,
      @NonNull AppCompatTextView tvversion) {
    this.rootView = rootView;
    this.arlRecyclerView = arlRecyclerView;
    this.flContent = flContent;
    this.tvMemory = tvMemory;
    this.tvSubcarmodel = tvSubcarmodel;
    this.tvTitle = tvTitle;
    this.tvVersionTitle = tvVersionTitle;
    this.tvversion = tvversion;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller adds it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params; attaching is done by the addView call below. When attachToParent is true the parent
    // must be non-null, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_download_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadDetailsBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // error path with id still holding the ID that was not found.
    missingId: {
      id = R.id.arl_recycler_view;
      RecyclerView arlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (arlRecyclerView == null) {
        break missingId;
      }

      // arl_title_bar must exist for binding to succeed, but it is not kept in the binding.
      id = R.id.arl_title_bar;
      TitleBar arlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (arlTitleBar == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // ll_version must exist in the same way, and it is not stored either.
      id = R.id.ll_version;
      LinearLayoutCompat llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      // This cast comes after four lookups, so a missing earlier view is reported before a wrong
      // root type, which fails with a ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_memory;
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_subcarmodel;
      AppCompatTextView tvSubcarmodel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcarmodel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.tvversion;
      AppCompatTextView tvversion = ViewBindings.findChildViewById(rootView, id);
      if (tvversion == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned a view, so every field of the binding
      // is non-null.
      return new ActivityDownloadDetailsBinding(rootLayout, arlRecyclerView,
          flContent, tvMemory, tvSubcarmodel, tvTitle, tvVersionTitle, tvversion);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing tv_title
    // gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
