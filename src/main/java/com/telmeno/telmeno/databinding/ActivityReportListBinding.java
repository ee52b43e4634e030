/*
 * Gives typed access to the report list screen's views. inflate builds
 * R.layout.activity_report_list, and bind looks up twelve ids under the root in a fixed order,
 * throwing on the first one absent. It then keeps eight of the found views plus the root in final
 * fields. Besides the list and title bar, those fields are an analyze row, an editor row, a menus
 * ConstraintLayout, a line view, a mask view and a title image, all read directly by callers.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat analyzeLayout;

  @NonNull
  public final LinearLayoutCompat editorLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final View maskView;

  @NonNull
  public final ConstraintLayout menusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView titleAllImage;

  @NonNull
  public final TitleBar titleBar;

  public ActivityReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat analyzeLayout, @NonNull LinearLayoutCompat editorLayout,
      @NonNull View lineView, @NonNull View maskView, @NonNull ConstraintLayout menusLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView titleAllImage,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.analyzeLayout = analyzeLayout;
    this.editorLayout = editorLayout;
    this.lineView = lineView;
    this.maskView = maskView;
    this.menusLayout = menusLayout;
    this.recyclerView = recyclerView;
    this.titleAllImage = titleAllImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but never attached by the inflater.
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.arl_analyze;
      LinearLayoutCompat analyzeLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyzeLayout == null) {
        break missingId;
      }

      // The image and text views inside the analyze and editor rows are required here but are not
      // stored. bind fails if any of the four is missing, yet callers have to reach them through
      // analyzeLayout or editorLayout.
      id = R.id.arl_analyze_image;
      AppCompatImageView analyzeImage = ViewBindings.findChildViewById(rootView, id);
      if (analyzeImage == null) {
        break missingId;
      }

      id = R.id.arl_analyze_text;
      AppCompatTextView analyzeText = ViewBindings.findChildViewById(rootView, id);
      if (analyzeText == null) {
        break missingId;
      }

      id = R.id.arl_editor;
      LinearLayoutCompat editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.arl_editor_image;
      AppCompatImageView editorImage = ViewBindings.findChildViewById(rootView, id);
      if (editorImage == null) {
        break missingId;
      }

      id = R.id.arl_editor_text;
      AppCompatTextView editorText = ViewBindings.findChildViewById(rootView, id);
      if (editorText == null) {
        break missingId;
      }

      // Plain View lookups accept any view class under these ids. Only the typed lookups fail,
      // with ClassCastException, if the layout changes a view's class.
      id = R.id.arl_line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.arl_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.arl_menus;
      ConstraintLayout menusLayout = ViewBindings.findChildViewById(rootView, id);
      if (menusLayout == null) {
        break missingId;
      }

      id = R.id.arl_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.arl_title_all;
      AppCompatImageView titleAllImage = ViewBindings.findChildViewById(rootView, id);
      if (titleAllImage == null) {
        break missingId;
      }

      id = R.id.arl_title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Argument order must
      // follow the constructor, where the two LinearLayoutCompat and the two View parameters could
      // be swapped without a compile error.
      return new ActivityReportListBinding((ConstraintLayout) rootView, analyzeLayout,
          editorLayout, lineView, maskView, menusLayout, recyclerView, titleAllImage, titleBar);
    }
    // getResourceName gives the package:type/entry form, so a missing menus container reports a
    // name ending in id/arl_menus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
