/*
 * Binds the two text views of a fault-scan header row, a count and a title, to final fields.
 * inflate builds the header layout and hands its root to bind, which looks up tv_header_count and
 * then tv_header_title, and throws naming the first one absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemFaultScanHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvHeaderCount;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  public ItemFaultScanHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvHeaderCount, @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultScanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultScanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault_scan_header, parent, false);
    // Inflation never attaches, so adding the root here keeps the returned binding rooted at the
    // header itself; parent must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultScanHeaderBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.tv_header_count;
      AppCompatTextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a LinearLayoutCompat fails this cast with
      // ClassCastException.
      return new ItemFaultScanHeaderBinding((LinearLayoutCompat) rootView, tvHeaderCount,
          tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
