/*
 * Wraps the views of the view_trip_one layout in typed fields so callers reach them without their
 * own lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each required child by id in a fixed order and either builds the binding or throws on the first
 * one that is absent. The fields are final and set once, so a binding stays tied to one view tree,
 * and rebinding means calling bind or inflate again.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.StrokeDashBoardView;

public final class ViewTripOneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, not a child of it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTripState;

  @NonNull
  public final AppCompatImageView ivTripState;

  @NonNull
  public final RelativeLayout reTripState;

  @NonNull
  public final StrokeDashBoardView speedStrokeDashBoardView;

  @NonNull
  public final StrokeDashBoardView tempStrokeDashBoardView;

  /**
   * Built by passing the view found under temperature_animation_layout to that class's own bind.
   */
  @NonNull
  public final TemperatureAnimationLayoutBinding temperatureAnimationLayout;

  @NonNull
  public final AppCompatTextView tvTripStart;

  @NonNull
  public final AppCompatTextView tvTripViewOneDisB;

  @NonNull
  public final AppCompatTextView tvTripViewOneTimeB;

  public ViewTripOneBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTripState,
      @NonNull AppCompatImageView ivTripState, @NonNull RelativeLayout reTripState,
      @NonNull StrokeDashBoardView speedStrokeDashBoardView,
      @NonNull StrokeDashBoardView tempStrokeDashBoardView,
      @NonNull TemperatureAnimationLayoutBinding temperatureAnimationLayout,
      @NonNull AppCompatTextView tvTripStart, @NonNull AppCompatTextView tvTripViewOneDisB,
      @NonNull AppCompatTextView tvTripViewOneTimeB) {
    // Stores the views as given without lookups or null checks, so any caller other than bind must
    // pass non-null views from one tree.
    this.rootView = rootView;
    this.flTripState = flTripState;
    this.ivTripState = ivTripState;
    this.reTripState = reTripState;
    this.speedStrokeDashBoardView = speedStrokeDashBoardView;
    this.tempStrokeDashBoardView = tempStrokeDashBoardView;
    this.temperatureAnimationLayout = temperatureAnimationLayout;
    this.tvTripStart = tvTripStart;
    this.tvTripViewOneDisB = tvTripViewOneDisB;
    this.tvTripViewOneTimeB = tvTripViewOneTimeB;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because LayoutInflater.inflate returns the parent instead of
    // the new root when it attaches, and bind needs the root; the parent still supplies layout
    // parameters. Passing true for attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_trip_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripOneBinding bind(@NonNull View rootView) {
    // Every required view must be present; the first missing one is reported by resource name.
    int id;
    // Each lookup stores its id in id first, and a null result breaks out of this block to the
    // throw below. For example, if fl_trip_state is found but iv_trip_state is not, the block
    // stops with id = R.id.iv_trip_state and later views are never searched.
    missingId: {
      id = R.id.fl_trip_state;
      // Each typed lookup casts the found view to the variable's class, so a view of another class
      // under this id throws ClassCastException instead of counting as missing.
      FrameLayout flTripState = ViewBindings.findChildViewById(rootView, id);
      if (flTripState == null) {
        break missingId;
      }

      id = R.id.iv_trip_state;
      AppCompatImageView ivTripState = ViewBindings.findChildViewById(rootView, id);
      if (ivTripState == null) {
        break missingId;
      }

      // re_top_titledis, re_tripone_por, trip_Dial1Container and the tv_tripviewonedisa and timeb
      // title views must exist too, so removing any of them from the layout makes bind throw.
      id = R.id.re_top_titledis;
      RelativeLayout reTopTitledis = ViewBindings.findChildViewById(rootView, id);
      if (reTopTitledis == null) {
        break missingId;
      }

      id = R.id.re_trip_state;
      RelativeLayout reTripState = ViewBindings.findChildViewById(rootView, id);
      if (reTripState == null) {
        break missingId;
      }

      id = R.id.re_tripone_por;
      RelativeLayout reTriponePor = ViewBindings.findChildViewById(rootView, id);
      if (reTriponePor == null) {
        break missingId;
      }

      id = R.id.speed_stroke_dash_board_view;
      StrokeDashBoardView speedStrokeDashBoardView = ViewBindings.findChildViewById(rootView, id);
      if (speedStrokeDashBoardView == null) {
        break missingId;
      }

      id = R.id.temp_stroke_dash_board_view;
      StrokeDashBoardView tempStrokeDashBoardView = ViewBindings.findChildViewById(rootView, id);
      if (tempStrokeDashBoardView == null) {
        break missingId;
      }

      id = R.id.temperature_animation_layout;
      View temperatureAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureAnimationLayout == null) {
        break missingId;
      }
      // Runs only after the included root was found, so the nested bind never receives null.
      TemperatureAnimationLayoutBinding temperatureAnimationLayoutBinding = TemperatureAnimationLayoutBinding.bind(temperatureAnimationLayout);

      id = R.id.trip_Dial1Container;
      ConstraintLayout tripDial1Container = ViewBindings.findChildViewById(rootView, id);
      if (tripDial1Container == null) {
        break missingId;
      }

      id = R.id.tv_trip_start;
      AppCompatTextView tvTripStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStart == null) {
        break missingId;
      }

      id = R.id.tv_tripviewonedisa;
      AppCompatTextView tvTripviewonedisa = ViewBindings.findChildViewById(rootView, id);
      if (tvTripviewonedisa == null) {
        break missingId;
      }

      id = R.id.tv_tripviewonedisb;
      AppCompatTextView tvTripViewOneDisB = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewOneDisB == null) {
        break missingId;
      }

      id = R.id.tv_tripviewonetimeb;
      AppCompatTextView tvTripViewOneTimeB = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewOneTimeB == null) {
        break missingId;
      }

      id = R.id.tv_tripviewonetimeb_title;
      AppCompatTextView tvTripviewonetimebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTripviewonetimebTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root itself to be a RelativeLayout.
      return new ViewTripOneBinding((RelativeLayout) rootView, flTripState, ivTripState, reTripState,
          speedStrokeDashBoardView, tempStrokeDashBoardView, temperatureAnimationLayoutBinding,
          tvTripStart, tvTripViewOneDisB, tvTripViewOneTimeB);
    }
    // getResourceName turns the saved id into a full name of the form package:id/iv_trip_state for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
