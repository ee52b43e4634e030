/*
 * Holds references to the four child views of the item_report layout under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind looks up the name text, the next
 * and select images and the sub-name text in that order, and throws on the first one that is
 * absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final AppCompatImageView select;

  @NonNull
  public final AppCompatTextView subName;

  /**
   * The parameter order differs from the field order: the two images come first, then the two
   * texts, then the root. Swapping two arguments of the same type still compiles, so callers must
   * match positions carefully.
   */
  public ItemReportBinding(@NonNull AppCompatImageView next, @NonNull AppCompatImageView select,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView subName,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.name = name;
    this.next = next;
    this.select = select;
    this.subName = subName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup, so the thrown message names the
    // missing view.
    missingId: {
      id = R.id.ir_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ir_next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.ir_select;
      AppCompatImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.ir_sub_name;
      AppCompatTextView subName = ViewBindings.findChildViewById(rootView, id);
      if (subName == null) {
        break missingId;
      }

      // The cast requires the item_report root to be a ConstraintLayout.
      return new ItemReportBinding(next, select, name, subName, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
