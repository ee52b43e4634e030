/*
 * Binds the city-selection layout: a search field, a sticky list, a letter index bar and a side
 * hint text under a ConstraintLayout root. inflate always delegates to bind, which looks up eight
 * IDs in a fixed order and stops at the first absent one, throwing with its resource name. Only
 * four of those views plus the root become fields; the search frame, search icon, search row and
 * title bar must exist but are not exposed.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.LetterIndexBar;
import com.telmeno.telmeno.ui.widget.StickRecyclerView;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivitySelectCityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText searchEditText;

  /**
   * Found through R.id.rv_car_brand, the same ID name the car-brand screen uses for its list, so
   * renaming that ID in this layout means changing the lookup here too.
   */
  @NonNull
  public final StickRecyclerView cityList;

  /**
   * Bound from R.id.side_bar, not from an ID named after the field.
   */
  @NonNull
  public final LetterIndexBar letterIndexBar;

  @NonNull
  public final AppCompatTextView sideHint;

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCityBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before testing, so on leaving the block id is the first missing
    // view in this order: et_search, fl_car_brand, iv_search, rl_search, rv_car_brand, side_bar,
    // side_hint, title_bar.
    int id;
    missingId: {
      id = R.id.et_search;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.fl_car_brand;
      FrameLayout flCarBrand = ViewBindings.findChildViewById(rootView, id);
      if (flCarBrand == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so a wrong-typed root still reports a
      // missing et_search, fl_car_brand or iv_search first, and throws ClassCastException only
      // once those three are found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_car_brand;
      StickRecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.side_bar;
      LetterIndexBar letterIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexBar == null) {
        break missingId;
      }

      id = R.id.side_hint;
      AppCompatTextView sideHint = ViewBindings.findChildViewById(rootView, id);
      if (sideHint == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySelectCityBinding(rootLayout, searchEditText,
          cityList, letterIndexBar, sideHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ActivitySelectCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText searchEditText, @NonNull StickRecyclerView cityList,
      @NonNull LetterIndexBar letterIndexBar, @NonNull AppCompatTextView sideHint) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.cityList = cityList;
    this.letterIndexBar = letterIndexBar;
    this.sideHint = sideHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
