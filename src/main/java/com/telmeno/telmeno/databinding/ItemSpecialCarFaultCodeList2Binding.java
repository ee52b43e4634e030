/*
 * Gives typed access to the item_special_car_fault_code_list2 layout: a LinearLayoutCompat root
 * with a RecyclerView and a title text view. inflate creates the layout and passes it to bind.
 * bind finds the two children by id, recycler view first, and throws naming the first one it
 * cannot find.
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

public final class ItemSpecialCarFaultCodeList2Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemSpecialCarFaultCodeList2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView itemRecyclerView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialCarFaultCodeList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the item itself and not parent. Attaching is done
    // by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_special_car_fault_code_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialCarFaultCodeList2Binding bind(@NonNull View rootView) {
    int id;
    // If item_recyclerView is absent, the break fires before tv_title is searched, so id, and with
    // it the message, names item_recyclerView.
    missingId: {
      id = R.id.item_recyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat.
      return new ItemSpecialCarFaultCodeList2Binding((LinearLayoutCompat) rootView, itemRecyclerView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
