/*
 * Binds the views of the activity_today_oil_price layout, whose root is a ConstraintLayout, to
 * typed final fields. The inflate overloads inflate that layout and pass its root to bind. bind
 * searches the tree for each required id in order; only if all are found does it call the
 * constructor with the root, two container layouts and six text views. A tree lacking any required
 * id makes bind throw NullPointerException naming the first id it missed.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityTodayOilPriceBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot hands it out unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCity;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatTextView tvCity;

  @NonNull
  public final AppCompatTextView tvOilPrice0;

  @NonNull
  public final AppCompatTextView tvOilPrice92;

  @NonNull
  public final AppCompatTextView tvOilPrice95;

  @NonNull
  public final AppCompatTextView tvOilPrice98;

  @NonNull
  public final AppCompatTextView tvResultCity;

  /**
   * Only stores its arguments without checks. The six AppCompatTextView parameters share one type,
   * so passing them in another order still compiles but puts, for example, the view for
   * tv_oil_price_95 into tvOilPrice92.
   */
  public ActivityTodayOilPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCity, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatTextView tvCity, @NonNull AppCompatTextView tvOilPrice0,
      @NonNull AppCompatTextView tvOilPrice92, @NonNull AppCompatTextView tvOilPrice95,
      @NonNull AppCompatTextView tvOilPrice98, @NonNull AppCompatTextView tvResultCity) {
    this.rootView = rootView;
    this.clCity = clCity;
    this.clContent = clContent;
    this.tvCity = tvCity;
    this.tvOilPrice0 = tvOilPrice0;
    this.tvOilPrice92 = tvOilPrice92;
    this.tvOilPrice95 = tvOilPrice95;
    this.tvOilPrice98 = tvOilPrice98;
    this.tvResultCity = tvResultCity;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root carries no container layout params; the call goes through the
   * three-argument overload with attaching off.
   */
  @NonNull
  public static ActivityTodayOilPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayOilPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToRoot is false, so inflate returns the
    // layout root, which bind casts and searches.
    View root = inflater.inflate(R.layout.activity_today_oil_price, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayOilPriceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // break leaves the block with id set to the id just searched. For example, if tv_city is the
    // first absent view, id equals R.id.tv_city, the return below is skipped, and the message ends
    // with that id's resource name.
    missingId: {
      id = R.id.cl_city;
      ConstraintLayout clCity = ViewBindings.findChildViewById(rootView, id);
      if (clCity == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The cast sits between the lookups, after the two container layouts are found. A root of
      // another class therefore throws ClassCastException here before the remaining ids are
      // searched: a tree with a wrong root and a missing tv_city reports the cast, not the missing
      // view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_city;
      AppCompatTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_0;
      AppCompatTextView tvOilPrice0 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPrice0 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_92;
      AppCompatTextView tvOilPrice92 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPrice92 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_95;
      AppCompatTextView tvOilPrice95 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPrice95 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_98;
      AppCompatTextView tvOilPrice98 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPrice98 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_element_unit_0;
      AppCompatTextView tvOilPriceElementUnit0 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPriceElementUnit0 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_element_unit_92;
      AppCompatTextView tvOilPriceElementUnit92 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPriceElementUnit92 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_element_unit_95;
      AppCompatTextView tvOilPriceElementUnit95 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPriceElementUnit95 == null) {
        break missingId;
      }

      id = R.id.tv_oil_price_element_unit_98;
      AppCompatTextView tvOilPriceElementUnit98 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPriceElementUnit98 == null) {
        break missingId;
      }

      id = R.id.tv_oil_type_0;
      AppCompatTextView tvOilType0 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilType0 == null) {
        break missingId;
      }

      id = R.id.tv_oil_type_92;
      AppCompatTextView tvOilType92 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilType92 == null) {
        break missingId;
      }

      id = R.id.tv_oil_type_95;
      AppCompatTextView tvOilType95 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilType95 == null) {
        break missingId;
      }

      id = R.id.tv_oil_type_98;
      AppCompatTextView tvOilType98 = ViewBindings.findChildViewById(rootView, id);
      if (tvOilType98 == null) {
        break missingId;
      }

      id = R.id.tv_result_city;
      AppCompatTextView tvResultCity = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCity == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view, so no constructor argument is null.
      return new ActivityTodayOilPriceBinding(root, clCity, clContent,
          tvCity, tvOilPrice0, tvOilPrice92, tvOilPrice95, tvOilPrice98, tvResultCity);
    }
    // getResourceName yields a name like "com.telmeno.telmeno:id/tv_city" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
