/*
 * Gives typed access to the activity_evap_test layout, whose root is a LinearLayout. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up twelve child IDs in order
 * and throws on the first one that is missing; otherwise it casts the root and stores all twelve.
 * Every view bind checks is kept as a field, so each required view can also be reached through the
 * binding.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityEvapTestBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout because bind casts the inflated root to that class.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRetest;

  /**
   * contentContainer is a NestedScrollView, so anything placed in it scrolls vertically within the
   * screen.
   */
  @NonNull
  public final NestedScrollView contentContainer;

  /**
   * ivEvapLoading and ivEvapScan are plain ImageViews; any class the layout uses for them must
   * extend ImageView for the typed lookup to succeed.
   */
  @NonNull
  public final ImageView ivEvapLoading;

  @NonNull
  public final ImageView ivEvapScan;

  @NonNull
  public final LinearLayout llEvapItem1;

  @NonNull
  public final LinearLayout llEvapItem2;

  @NonNull
  public final LinearLayout llResultContent;

  /**
   * llStatusHeader and llTestingHeader are separate containers, both required, so the layout must
   * contain both even if only one is shown at a time.
   */
  @NonNull
  public final LinearLayout llStatusHeader;

  @NonNull
  public final LinearLayout llTestingHeader;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The two status text views are paired by number with llEvapItem1 and llEvapItem2 in name only;
   * the binding itself does not link them.
   */
  @NonNull
  public final TextView tvEvapStatus1;

  @NonNull
  public final TextView tvEvapStatus2;

  public ActivityEvapTestBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRetest, @NonNull NestedScrollView contentContainer,
      @NonNull ImageView ivEvapLoading, @NonNull ImageView ivEvapScan,
      @NonNull LinearLayout llEvapItem1, @NonNull LinearLayout llEvapItem2,
      @NonNull LinearLayout llResultContent, @NonNull LinearLayout llStatusHeader,
      @NonNull LinearLayout llTestingHeader, @NonNull TitleBar titleBar,
      @NonNull TextView tvEvapStatus1, @NonNull TextView tvEvapStatus2) {
    this.rootView = rootView;
    this.btnRetest = btnRetest;
    this.contentContainer = contentContainer;
    this.ivEvapLoading = ivEvapLoading;
    this.ivEvapScan = ivEvapScan;
    this.llEvapItem1 = llEvapItem1;
    this.llEvapItem2 = llEvapItem2;
    this.llResultContent = llResultContent;
    this.llStatusHeader = llStatusHeader;
    this.llTestingHeader = llTestingHeader;
    this.titleBar = titleBar;
    this.tvEvapStatus1 = tvEvapStatus1;
    this.tvEvapStatus2 = tvEvapStatus2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvapTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvapTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attachToParent leads to an explicit addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_evap_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvapTestBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block skips the return, leaving id set to the ID that was not
    // found for the error path.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest
      // one in this sequence.
      id = R.id.btnRetest;
      AppCompatButton btnRetest = ViewBindings.findChildViewById(rootView, id);
      if (btnRetest == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      NestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivEvapLoading;
      ImageView ivEvapLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivEvapLoading == null) {
        break missingId;
      }

      id = R.id.ivEvapScan;
      ImageView ivEvapScan = ViewBindings.findChildViewById(rootView, id);
      if (ivEvapScan == null) {
        break missingId;
      }

      id = R.id.llEvapItem1;
      LinearLayout llEvapItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llEvapItem1 == null) {
        break missingId;
      }

      id = R.id.llEvapItem2;
      LinearLayout llEvapItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llEvapItem2 == null) {
        break missingId;
      }

      id = R.id.llResultContent;
      LinearLayout llResultContent = ViewBindings.findChildViewById(rootView, id);
      if (llResultContent == null) {
        break missingId;
      }

      id = R.id.llStatusHeader;
      LinearLayout llStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHeader == null) {
        break missingId;
      }

      id = R.id.llTestingHeader;
      LinearLayout llTestingHeader = ViewBindings.findChildViewById(rootView, id);
      if (llTestingHeader == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEvapStatus1;
      TextView tvEvapStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvapStatus1 == null) {
        break missingId;
      }

      id = R.id.tvEvapStatus2;
      TextView tvEvapStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEvapStatus2 == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed, so a root that is not a
      // LinearLayout fails here with a ClassCastException.
      return new ActivityEvapTestBinding((LinearLayout) rootView, btnRetest, contentContainer,
          ivEvapLoading, ivEvapScan, llEvapItem1, llEvapItem2, llResultContent, llStatusHeader,
          llTestingHeader, titleBar, tvEvapStatus1, tvEvapStatus2);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing tvEvapStatus2
    // gives a message ending in id/tvEvapStatus2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
