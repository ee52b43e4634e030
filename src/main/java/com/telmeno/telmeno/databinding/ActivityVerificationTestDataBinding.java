/*
 * Wraps the verification test data screen's view tree: a LinearLayoutCompat root holding a title
 * bar, a content column and an included test-data layout wrapped in its own binding. Both inflate
 * overloads end in bind, which checks four child IDs in order. It then either builds the holder or
 * throws NullPointerException naming the first ID not found.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityVerificationTestDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final LayoutVerificationTestDataBinding verificationTestData;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments are positional: bind supplies the nested binding, then ll_content, then title_bar,
   * following this parameter order rather than the field order.
   */
  public ActivityVerificationTestDataBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutVerificationTestDataBinding verificationTestData,
      @NonNull LinearLayoutCompat content, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.verificationTestData = verificationTestData;
    this.content = content;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationTestDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationTestDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // container, while attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.activity_verification_test_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationTestDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.layout_verification_test_data;
      View layoutVerificationTestData = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationTestData == null) {
        break missingId;
      }
      // The include's root is wrapped by its own binding before the next lookup, so a failure
      // there happens before ll_content is checked.
      LayoutVerificationTestDataBinding binding_layoutVerificationTestData = LayoutVerificationTestDataBinding.bind(layoutVerificationTestData);

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Example: if this ID is absent, id holds R.id.svrScrollView at the break, so the error
      // names it and title_bar is never looked up.
      id = R.id.svrScrollView;
      NestedScrollView svrScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svrScrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast throws ClassCastException
      // if the layout's root is not a LinearLayoutCompat.
      return new ActivityVerificationTestDataBinding((LinearLayoutCompat) rootView,
          binding_layoutVerificationTestData, llContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
