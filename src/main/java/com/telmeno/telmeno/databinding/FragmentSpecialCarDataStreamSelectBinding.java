/*
 * Binds the fragment_special_car_data_stream_select layout, whose root must be a LinearLayout, to
 * typed fields for its confirm button, select-all controls, title area, list and SearchLayout.
 * Both inflate methods inflate the layout and hand the root to bind. bind looks up each id in a
 * fixed order and throws a NullPointerException naming the first one missing. Several fields have
 * names that differ from their ids, such as showList for rv_show and mainTitleLayout for
 * mainbacktitle.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class FragmentSpecialCarDataStreamSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.btn_confirm; cb_all_select and iv_title_back back the next two fields.
   */
  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatCheckBox allSelectCheckBox;

  @NonNull
  public final AppCompatImageView titleBackImage;

  @NonNull
  public final LinearLayout allSelectLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout mainTitleLayout;

  /**
   * Declared as a LinearLayoutCompat but looked up under R.id.rl_bottom_confirm. A view of another
   * class under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat bottomConfirmLayout;

  @NonNull
  public final RecyclerView showList;

  /**
   * SearchLayout comes from the widget.view package, and bind needs the layout to hold one under
   * R.id.search_layout.
   */
  @NonNull
  public final SearchLayout searchLayout;

  /**
   * Arguments are stored as given. bind passes them in parameter order, so the constructor and the
   * call in bind must change together.
   */
  public FragmentSpecialCarDataStreamSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatCheckBox allSelectCheckBox,
      @NonNull AppCompatImageView titleBackImage, @NonNull LinearLayout allSelectLayout,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout mainTitleLayout,
      @NonNull LinearLayoutCompat bottomConfirmLayout, @NonNull RecyclerView showList,
      @NonNull SearchLayout searchLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.allSelectCheckBox = allSelectCheckBox;
    this.titleBackImage = titleBackImage;
    this.allSelectLayout = allSelectLayout;
    this.contentLayout = contentLayout;
    this.mainTitleLayout = mainTitleLayout;
    this.bottomConfirmLayout = bottomConfirmLayout;
    this.showList = showList;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialCarDataStreamSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCarDataStreamSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false defers attaching.
    // If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_special_car_data_stream_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCarDataStreamSelectBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw, with id left at the failing id.
    missingId: {
      id = R.id.btn_confirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cb_all_select;
      AppCompatCheckBox allSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView titleBackImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = R.id.ll_all_select;
      LinearLayout allSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mainbacktitle;
      RelativeLayout mainTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom_confirm;
      LinearLayoutCompat bottomConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConfirmLayout == null) {
        break missingId;
      }

      // rl_title_back must exist for binding to succeed, yet no field keeps it.
      id = R.id.rl_title_back;
      RelativeLayout rlTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBack == null) {
        break missingId;
      }

      id = R.id.rv_show;
      RecyclerView showList = ViewBindings.findChildViewById(rootView, id);
      if (showList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a LinearLayout.
      return new FragmentSpecialCarDataStreamSelectBinding((LinearLayout) rootView, confirmButton,
          allSelectCheckBox, titleBackImage, allSelectLayout, contentLayout, mainTitleLayout,
          bottomConfirmLayout, showList, searchLayout);
    }
    // The message carries the full resource name; for example, it ends in id/rv_show when that
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
