/*
 * Binds the goods detail layout: a ConstraintLayout root with a status button, a brand image, a
 * NestedScrollView, a title bar and four text views. inflate creates the tree and passes it to
 * bind. bind looks up each id in sequence, keeps the views in final fields and returns the
 * binding. The first lookup that yields null ends the sequence, and its id is reported in a
 * NullPointerException, so a caller never receives a partly filled binding from bind.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityGoodsDetailBinding implements ViewBinding {
  /**
   * The object getRoot returns. bind fills it by casting the root view, not through
   * findChildViewById.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatButton statusButton;

  public final AppCompatImageView brandImage;

  public final NestedScrollView scrollView;

  public final AppCompatTextView freeCountTips;

  public final AppCompatTextView goodsBrand;

  public final AppCompatTextView goodsDesc;

  public final AppCompatTextView goodsPrices;

  public ActivityGoodsDetailBinding(ConstraintLayout rootLayout, AppCompatButton statusButton,
      AppCompatImageView brandImage, NestedScrollView scrollView,
      AppCompatTextView freeCountTips, AppCompatTextView goodsBrand,
      AppCompatTextView goodsDesc, AppCompatTextView goodsPrices) {
    this.rootLayout = rootLayout;
    this.statusButton = statusButton;
    this.brandImage = brandImage;
    this.scrollView = scrollView;
    this.freeCountTips = freeCountTips;
    this.goodsBrand = goodsBrand;
    this.goodsDesc = goodsDesc;
    this.goodsPrices = goodsPrices;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here leaves the parent to supply layout parameters only. Attachment happens below, and
    // it needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnGoodsStatus;
      AppCompatButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.iv_special_brand;
      // findChildViewById is generic, so the type cast happens at this assignment. A view with
      // this id but of another class throws ClassCastException rather than taking the missing-id
      // path.
      AppCompatImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      // The root is cast between lookups. If the root has the wrong type, that throws before
      // sl_root and the later ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sl_root;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // title_bar must be present or bind throws, though this view is not passed to the
      // constructor.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFreeCountTips;
      AppCompatTextView freeCountTips = ViewBindings.findChildViewById(rootView, id);
      if (freeCountTips == null) {
        break missingId;
      }

      id = R.id.tvGoodsBrand;
      AppCompatTextView goodsBrand = ViewBindings.findChildViewById(rootView, id);
      if (goodsBrand == null) {
        break missingId;
      }

      id = R.id.tvGoodsDesc;
      AppCompatTextView goodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (goodsDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrices;
      AppCompatTextView goodsPrices = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrices == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. The four text views share one type, so
      // swapping two of them would still compile but bind the wrong views.
      return new ActivityGoodsDetailBinding(rootLayout, statusButton, brandImage,
          scrollView, freeCountTips, goodsBrand, goodsDesc, goodsPrices);
    }
    // For example, if only tvGoodsDesc is absent, the message ends with its name in the form
    // package:id/tvGoodsDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
