/*
 * Gives typed access to an order row from the item_order layout. The row holds an icon, a divider,
 * a layout around the actual price, and ten text views covering order number, title, time, serial
 * number, prices, payment state and the delete, pay and view actions. bind looks up sixteen IDs in
 * a fixed order and constructs the object only when every one resolves. head_barrier, ll_operation
 * and ll_orderInfo must exist in the layout, but the binding keeps no reference to them.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconLeft;

  /**
   * Held as a plain View from the ID line, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout actualLayout;

  @NonNull
  public final AppCompatTextView actualPrice;

  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final AppCompatTextView orderNum;

  /**
   * Taken from the ID tv_pain_state; search the layout by that ID when changing this view.
   */
  @NonNull
  public final AppCompatTextView payState;

  @NonNull
  public final AppCompatTextView payButton;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView serialNumber;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView viewButton;

  /**
   * Ten of the parameters are AppCompatTextView, so the compiler accepts them in any order; bind
   * must list them exactly as here, from actualPrice to viewButton.
   */
  public ItemOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconLeft, @NonNull View divider,
      @NonNull LinearLayout actualLayout, @NonNull AppCompatTextView actualPrice,
      @NonNull AppCompatTextView deleteButton, @NonNull AppCompatTextView orderNum,
      @NonNull AppCompatTextView payState, @NonNull AppCompatTextView payButton,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView serialNumber,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView viewButton) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.divider = divider;
    this.actualLayout = actualLayout;
    this.actualPrice = actualPrice;
    this.deleteButton = deleteButton;
    this.orderNum = orderNum;
    this.payState = payState;
    this.payButton = payButton;
    this.price = price;
    this.serialNumber = serialNumber;
    this.timeText = timeText;
    this.titleText = titleText;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is looked up first, so a layout lacking it fails before any view this binding
      // exposes is checked.
      id = R.id.head_barrier;
      Barrier headBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headBarrier == null) {
        break missingId;
      }

      id = R.id.iv_lefticon;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      // line is found as a plain View, so any widget type with this ID satisfies the check.
      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_actual;
      LinearLayout actualLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualLayout == null) {
        break missingId;
      }

      // ll_operation and ll_orderInfo are checked only for presence; removing either from the
      // layout makes bind throw even though no field depends on them.
      id = R.id.ll_operation;
      LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.ll_orderInfo;
      LinearLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.tv_actual_price;
      AppCompatTextView actualPrice = ViewBindings.findChildViewById(rootView, id);
      if (actualPrice == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      AppCompatTextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.tv_pain_state;
      AppCompatTextView payState = ViewBindings.findChildViewById(rootView, id);
      if (payState == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      AppCompatTextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_view;
      AppCompatTextView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast then requires the root to be a
      // ConstraintLayout, and a different root type throws ClassCastException here instead of the
      // missing-view message.
      return new ItemOrderBinding((ConstraintLayout) rootView, iconLeft, divider, actualLayout,
          actualPrice, deleteButton, orderNum, payState, payButton, price, serialNumber, timeText,
          titleText, viewButton);
    }
    // For example, if only tv_sn were missing, the earlier lookups pass, id holds tv_sn's value
    // when the break fires, and the message ends with id/tv_sn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
