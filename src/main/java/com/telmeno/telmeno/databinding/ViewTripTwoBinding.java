/*
 * Wraps the views of the view_trip_two layout in typed fields, where some views may be absent from
 * the inflated layout. Both inflate overloads create the tree and pass its root to bind, which
 * looks up each child by id. A missing required view aborts bind with an exception, while optional
 * ones are kept even when null. Callers must null-check the three @Nullable divider fields before
 * use; the @NonNull ones are non-null once bind returns. The constructor only stores references,
 * so the binding stays tied to the one tree it was built from.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.dashboard.RouteDashBoardView;

public final class ViewTripTwoBinding implements ViewBinding {
  /**
   * Stored without a cast, so bind accepts a root of any view class.
   */
  @NonNull
  public final View rootView;

  /**
   * Null when the inflated layout has no card_stats_divider; bind does not check it.
   */
  @Nullable
  public final View cardStatsDivider;

  @NonNull
  public final FrameLayout flTripState;

  @NonNull
  public final AppCompatImageView ivTripState;

  /**
   * llTripTwoPor, reTopTitleDis and reTripState are typed as plain View, so only View methods are
   * available without a cast; bind still requires all three.
   */
  @NonNull
  public final View llTripTwoPor;

  @NonNull
  public final View reTopTitleDis;

  @NonNull
  public final View reTripState;

  /**
   * Both gauge views are required by bind, so code driving them needs no null check.
   */
  @NonNull
  public final RouteDashBoardView routeDashBoardViewRpm;

  @NonNull
  public final RouteDashBoardView routeDashBoardViewSpeed;

  /**
   * Optional like cardStatsDivider and waterTemperatureDivider; check for null before use.
   */
  @Nullable
  public final View timeRowDivider;

  @NonNull
  public final AppCompatTextView tvTripStart;

  @NonNull
  public final AppCompatTextView tvTripViewOneDisB;

  @NonNull
  public final AppCompatTextView tvTripViewOneTimeB;

  @NonNull
  public final AppCompatTextView tvTripViewTwoAverageSpeed;

  @NonNull
  public final AppCompatTextView tvTripViewTwoMaxWater;

  @NonNull
  public final AppCompatTextView tvTripViewTwoMinWater;

  @NonNull
  public final AppCompatTextView tvTripViewTwoStartTime;

  @NonNull
  public final AppCompatTextView tvTripViewTwoTravelTime;

  @NonNull
  public final AppCompatTextView tvChangeWhiteModeNine;

  @NonNull
  public final AppCompatTextView tvChangeWhiteModeTen;

  @Nullable
  public final View waterTemperatureDivider;

  /**
   * Stores every argument as given; the nullable ones may be null, and the rest are expected
   * non-null but are not checked here.
   */
  public ViewTripTwoBinding(@NonNull View rootView, @Nullable View cardStatsDivider,
      @NonNull FrameLayout flTripState, @NonNull AppCompatImageView ivTripState,
      @NonNull View llTripTwoPor, @NonNull View reTopTitleDis, @NonNull View reTripState,
      @NonNull RouteDashBoardView routeDashBoardViewRpm,
      @NonNull RouteDashBoardView routeDashBoardViewSpeed, @Nullable View timeRowDivider,
      @NonNull AppCompatTextView tvTripStart, @NonNull AppCompatTextView tvTripViewOneDisB,
      @NonNull AppCompatTextView tvTripViewOneTimeB,
      @NonNull AppCompatTextView tvTripViewTwoAverageSpeed,
      @NonNull AppCompatTextView tvTripViewTwoMaxWater,
      @NonNull AppCompatTextView tvTripViewTwoMinWater,
      @NonNull AppCompatTextView tvTripViewTwoStartTime,
      @NonNull AppCompatTextView tvTripViewTwoTravelTime,
      @NonNull AppCompatTextView tvChangeWhiteModeNine,
      @NonNull AppCompatTextView tvChangeWhiteModeTen, @Nullable View waterTemperatureDivider) {
    this.rootView = rootView;
    this.cardStatsDivider = cardStatsDivider;
    this.flTripState = flTripState;
    this.ivTripState = ivTripState;
    this.llTripTwoPor = llTripTwoPor;
    this.reTopTitleDis = reTopTitleDis;
    this.reTripState = reTripState;
    this.routeDashBoardViewRpm = routeDashBoardViewRpm;
    this.routeDashBoardViewSpeed = routeDashBoardViewSpeed;
    this.timeRowDivider = timeRowDivider;
    this.tvTripStart = tvTripStart;
    this.tvTripViewOneDisB = tvTripViewOneDisB;
    this.tvTripViewOneTimeB = tvTripViewOneTimeB;
    this.tvTripViewTwoAverageSpeed = tvTripViewTwoAverageSpeed;
    this.tvTripViewTwoMaxWater = tvTripViewTwoMaxWater;
    this.tvTripViewTwoMinWater = tvTripViewTwoMinWater;
    this.tvTripViewTwoStartTime = tvTripViewTwoStartTime;
    this.tvTripViewTwoTravelTime = tvTripViewTwoTravelTime;
    this.tvChangeWhiteModeNine = tvChangeWhiteModeNine;
    this.tvChangeWhiteModeTen = tvChangeWhiteModeTen;
    this.waterTemperatureDivider = waterTemperatureDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach: the root is created without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflate would otherwise return the parent, not the new
    // root that bind needs; the parent still supplies layout parameters. Passing true for
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_trip_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripTwoBinding bind(@NonNull View rootView) {
    // Views present only in some layout variants may be null; every other one is required
    // and the first missing one is reported by resource name.
    int id;
    // Required lookups set id before searching and break out on null, leaving id at the missing
    // view for the throw below. Optional lookups pass their id straight to findChildViewById and
    // never touch id, so they cannot change which name gets reported.
    missingId: {
      // card_middle, gauge_middle and left_time_end are looked up without a check, so a layout
      // lacking these guidelines still binds.
      Guideline cardMiddle = ViewBindings.findChildViewById(rootView, R.id.card_middle);

      // Kept even when null and passed to the constructor as cardStatsDivider.
      View cardStatsDivider = ViewBindings.findChildViewById(rootView, R.id.card_stats_divider);

      id = R.id.fl_trip_state;
      FrameLayout flTripState = ViewBindings.findChildViewById(rootView, id);
      if (flTripState == null) {
        break missingId;
      }

      Guideline gaugeMiddle = ViewBindings.findChildViewById(rootView, R.id.gauge_middle);

      id = R.id.iv_trip_state;
      AppCompatImageView ivTripState = ViewBindings.findChildViewById(rootView, id);
      if (ivTripState == null) {
        break missingId;
      }

      // The image views from iv_tripviewtwo_showone through ivchangewhitemodethree are required:
      // removing any of them from the layout makes bind throw.
      id = R.id.iv_tripviewtwo_showone;
      AppCompatImageView ivTripviewtwoShowone = ViewBindings.findChildViewById(rootView, id);
      if (ivTripviewtwoShowone == null) {
        break missingId;
      }

      id = R.id.iv_tvchangewhitemodeten_title;
      AppCompatImageView ivTvchangewhitemodetenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTvchangewhitemodetenTitle == null) {
        break missingId;
      }

      id = R.id.ivchangewhitemodefour;
      AppCompatImageView ivchangewhitemodefour = ViewBindings.findChildViewById(rootView, id);
      if (ivchangewhitemodefour == null) {
        break missingId;
      }

      id = R.id.ivchangewhitemodethree;
      AppCompatImageView ivchangewhitemodethree = ViewBindings.findChildViewById(rootView, id);
      if (ivchangewhitemodethree == null) {
        break missingId;
      }

      Guideline leftTimeEnd = ViewBindings.findChildViewById(rootView, R.id.left_time_end);

      id = R.id.ll_number_of_speeding;
      RelativeLayout llNumberOfSpeeding = ViewBindings.findChildViewById(rootView, id);
      if (llNumberOfSpeeding == null) {
        break missingId;
      }

      id = R.id.ll_triptwo_por;
      View llTripTwoPor = ViewBindings.findChildViewById(rootView, id);
      if (llTripTwoPor == null) {
        break missingId;
      }

      id = R.id.re_top_titledis;
      View reTopTitledis = ViewBindings.findChildViewById(rootView, id);
      if (reTopTitledis == null) {
        break missingId;
      }

      // re_topspeedandtoprpm is optional, unlike the re_ containers checked around it.
      RelativeLayout reTopspeedandtoprpm = ViewBindings.findChildViewById(rootView, R.id.re_topspeedandtoprpm);

      id = R.id.re_trip_state;
      View reTripState = ViewBindings.findChildViewById(rootView, id);
      if (reTripState == null) {
        break missingId;
      }

      id = R.id.reaveragespeed;
      RelativeLayout reaveragespeed = ViewBindings.findChildViewById(rootView, id);
      if (reaveragespeed == null) {
        break missingId;
      }

      // Both gauge lookups are required. If the rpm gauge is missing, id stays at
      // route_dash_board_view_rpm and the speed gauge is never searched.
      id = R.id.route_dash_board_view_rpm;
      RouteDashBoardView routeDashBoardViewRpm = ViewBindings.findChildViewById(rootView, id);
      if (routeDashBoardViewRpm == null) {
        break missingId;
      }

      id = R.id.route_dash_board_view_speed;
      RouteDashBoardView routeDashBoardViewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (routeDashBoardViewSpeed == null) {
        break missingId;
      }

      // The gauge groups, trip_stats_row and trip_time_row are optional; when present, they must
      // still match their declared classes or the cast throws ClassCastException.
      LinearLayoutCompat rpmGaugeGroup = ViewBindings.findChildViewById(rootView, R.id.rpm_gauge_group);

      LinearLayoutCompat speedGaugeGroup = ViewBindings.findChildViewById(rootView, R.id.speed_gauge_group);

      // Kept even when null and handed on as timeRowDivider.
      View timeRowDivider = ViewBindings.findChildViewById(rootView, R.id.time_row_divider);

      LinearLayoutCompat tripStatsRow = ViewBindings.findChildViewById(rootView, R.id.trip_stats_row);

      ConstraintLayout tripTimeRow = ViewBindings.findChildViewById(rootView, R.id.trip_time_row);

      // From here every text view is required, in this order. For instance, a layout with
      // tv_trip_start but no tv_tripviewonedisa fails with the name of tv_tripviewonedisa, even if
      // later views are also absent.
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

      id = R.id.tv_tripviewtwo_averagespeed;
      AppCompatTextView tvTripViewTwoAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewTwoAverageSpeed == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_maxwater;
      AppCompatTextView tvTripViewTwoMaxWater = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewTwoMaxWater == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_minwater;
      AppCompatTextView tvTripViewTwoMinWater = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewTwoMinWater == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_starttime;
      AppCompatTextView tvTripViewTwoStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewTwoStartTime == null) {
        break missingId;
      }

      // Both title views must be present alongside the value views around them.
      id = R.id.tv_tripviewtwo_titlestarttime;
      AppCompatTextView tvTripviewtwoTitlestarttime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripviewtwoTitlestarttime == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_titletraveltime;
      AppCompatTextView tvTripviewtwoTitletraveltime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripviewtwoTitletraveltime == null) {
        break missingId;
      }

      id = R.id.tv_tripviewtwo_traveltime;
      AppCompatTextView tvTripViewTwoTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTripViewTwoTravelTime == null) {
        break missingId;
      }

      id = R.id.tvchangewhitemodenine;
      AppCompatTextView tvChangeWhiteModeNine = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWhiteModeNine == null) {
        break missingId;
      }

      id = R.id.tvchangewhitemodeten;
      AppCompatTextView tvChangeWhiteModeTen = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWhiteModeTen == null) {
        break missingId;
      }

      // The water-temperature divider, labels and title are all optional, so a layout without that
      // block still binds; only the divider is kept, as waterTemperatureDivider.
      View waterTemperatureDivider = ViewBindings.findChildViewById(rootView, R.id.water_temperature_divider);

      AppCompatTextView waterTemperatureMaxLabel = ViewBindings.findChildViewById(rootView, R.id.water_temperature_max_label);

      AppCompatTextView waterTemperatureMinLabel = ViewBindings.findChildViewById(rootView, R.id.water_temperature_min_label);

      AppCompatTextView waterTemperatureTitle = ViewBindings.findChildViewById(rootView, R.id.water_temperature_title);

      // Reached only when no required lookup broke out; the optional views are passed through
      // whatever their value.
      return new ViewTripTwoBinding(rootView, cardStatsDivider, flTripState, ivTripState,
          llTripTwoPor, reTopTitledis, reTripState, routeDashBoardViewRpm, routeDashBoardViewSpeed,
          timeRowDivider, tvTripStart, tvTripViewOneDisB, tvTripViewOneTimeB,
          tvTripViewTwoAverageSpeed, tvTripViewTwoMaxWater, tvTripViewTwoMinWater,
          tvTripViewTwoStartTime, tvTripViewTwoTravelTime, tvChangeWhiteModeNine,
          tvChangeWhiteModeTen, waterTemperatureDivider);
    }
    // getResourceName turns the id of the first missing required view into its full name, in the
    // form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
