/*
 * Gives typed access to the views of the activity_readiness_test layout: a LinearLayout root, a
 * content container, a RecyclerView, a TitleBar and four TextViews for the DTC value, the cycle
 * and since headers and the MIL status. inflate builds the tree and passes it to bind. bind checks
 * nine view IDs in a set order and throws for the first one missing; otherwise it passes the root
 * and seven found views to the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityReadinessTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Filled from the rv_readiness ID.
   */
  @NonNull
  public final RecyclerView readinessRecyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Filled from the tv_dtc_value ID; bind also requires tv_dtc_name, but no field holds that view.
   */
  @NonNull
  public final TextView dtcValueText;

  @NonNull
  public final TextView headerCycleText;

  @NonNull
  public final TextView headerSinceText;

  /**
   * Filled from the tv_mil_status ID; bind likewise requires tv_mil_name without a field for it.
   */
  @NonNull
  public final TextView milStatusText;

  public ActivityReadinessTestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView readinessRecyclerView,
      @NonNull TitleBar titleBar, @NonNull TextView dtcValueText,
      @NonNull TextView headerCycleText, @NonNull TextView headerSinceText,
      @NonNull TextView milStatusText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.readinessRecyclerView = readinessRecyclerView;
    this.titleBar = titleBar;
    this.dtcValueText = dtcValueText;
    this.headerCycleText = headerCycleText;
    this.headerSinceText = headerSinceText;
    this.milStatusText = milStatusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadinessTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the root is returned detached and
    // without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadinessTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout parameters, while the
    // explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.activity_readiness_test, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadinessTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_container;
      // findChildViewById searches the descendants of rootView, so each ID must belong to a view
      // inside the root, not to the root itself.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.rv_readiness;
      RecyclerView readinessRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (readinessRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_dtc_name;
      TextView tvDtcName = ViewBindings.findChildViewById(rootView, id);
      if (tvDtcName == null) {
        break missingId;
      }

      id = R.id.tv_dtc_value;
      TextView dtcValueText = ViewBindings.findChildViewById(rootView, id);
      if (dtcValueText == null) {
        break missingId;
      }

      id = R.id.tv_header_cycle;
      TextView headerCycleText = ViewBindings.findChildViewById(rootView, id);
      if (headerCycleText == null) {
        break missingId;
      }

      id = R.id.tv_header_since;
      TextView headerSinceText = ViewBindings.findChildViewById(rootView, id);
      if (headerSinceText == null) {
        break missingId;
      }

      id = R.id.tv_mil_name;
      TextView tvMilName = ViewBindings.findChildViewById(rootView, id);
      if (tvMilName == null) {
        break missingId;
      }

      id = R.id.tv_mil_status;
      TextView milStatusText = ViewBindings.findChildViewById(rootView, id);
      if (milStatusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even though every lookup succeeded.
      return new ActivityReadinessTestBinding((LinearLayout) rootView, contentContainer,
          readinessRecyclerView, titleBar, dtcValueText, headerCycleText, headerSinceText,
          milStatusText);
    }
    // getResourceName gives the full resource name. For example, when the content container exists
    // but the RecyclerView does not, the name ends in id/rv_readiness.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
