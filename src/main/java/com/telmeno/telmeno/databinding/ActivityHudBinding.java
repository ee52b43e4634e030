/*
 * Binds a layout whose RelativeLayout root holds a second RelativeLayout container, a
 * MagicIndicator, a TitleBar and a ViewPager2. The two inflate overloads build the tree and defer
 * to bind. bind finds the four children in order and returns a binding that holds every one of
 * them. It throws a NullPointerException with the resource name of the first id it cannot find.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator;

public final class ActivityHudBinding implements ViewBinding {
  /**
   * Both this and contentContainer are RelativeLayouts. This one comes from casting the view given
   * to bind, while contentContainer is found under hud_content_container.
   */
  public final RelativeLayout rootLayout;

  public final RelativeLayout contentContainer;

  public final MagicIndicator magicIndicator;

  public final TitleBar titleBar;

  public final ViewPager2 viewPager;

  public ActivityHudBinding(RelativeLayout rootLayout, RelativeLayout contentContainer,
      MagicIndicator magicIndicator, TitleBar titleBar, ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.contentContainer = contentContainer;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the new root and not the parent. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHudBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Only descendants of the root are searched, so hud_content_container has to be an id inside
      // the layout, not the root's own id.
      id = R.id.hud_content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root that is not a
      // RelativeLayout therefore throws ClassCastException, not the missing-view error.
      return new ActivityHudBinding((RelativeLayout) rootView, contentContainer, magicIndicator,
          titleBar, viewPager);
    }
    // For example, a layout lacking view_pager produces a message ending in package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
