/*
 * Binds the performance-result layout, exposing a subtitle image, a RecyclerView and a total-time
 * text under a LinearLayoutCompat root. Either inflate method ends in bind, which checks four
 * children in order and throws naming the first one absent. The result title text is checked but
 * not kept.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class LayoutPerformanceResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivSubtitleBg;

  /**
   * Only the view is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  public LayoutPerformanceResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivSubtitleBg, @NonNull RecyclerView rvResult,
      @NonNull AppCompatTextView tvTotalTime) {
    this.rootView = rootView;
    this.ivSubtitleBg = ivSubtitleBg;
    this.rvResult = rvResult;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPerformanceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPerformanceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params without attaching it; attaching follows
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_performance_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPerformanceResultBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_subtitle_bg;
      AppCompatImageView ivSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleBg == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      // The title text must be present but is not passed to the constructor.
      id = R.id.tv_result_title;
      AppCompatTextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root and is reached only after all four lookups
      // succeed.
      return new LayoutPerformanceResultBinding((LinearLayoutCompat) rootView, ivSubtitleBg,
          rvResult, tvTotalTime);
    }
    // getResourceName turns the integer id into its resource name so the message is readable; it
    // resolves the name through the root's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
