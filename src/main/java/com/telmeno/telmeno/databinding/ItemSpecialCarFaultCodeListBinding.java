/*
 * Gives typed access to the item_special_car_fault_code_list layout: a LinearLayoutCompat root
 * with a RecyclerView, a text view with id tv_fault_num and a title text view. It has the list2
 * binding's shape plus that extra text view. inflate defers to bind, which resolves three ids in
 * order and stops with an exception at the first absent one.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarFaultCodeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final AppCompatTextView tvFaultNum;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemSpecialCarFaultCodeListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView itemRecyclerView, @NonNull AppCompatTextView tvFaultNum,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.tvFaultNum = tvFaultNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarFaultCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the item view because attach is false here. A true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_special_car_fault_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeListBinding bind(@NonNull View rootView) {
    int id;
    // Search order is item_recyclerView, tv_fault_num, tv_title. For example, with tv_fault_num
    // absent, tv_title is never looked up and the message names tv_fault_num.
    missingId: {
      id = R.id.item_recyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_fault_num;
      AppCompatTextView tvFaultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSpecialCarFaultCodeListBinding((LinearLayoutCompat) rootView, itemRecyclerView,
          tvFaultNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
