/*
 * Binds the classic dashboard HUD layout. inflate loads R.layout.activity_classic_dashboard_hud,
 * and bind looks up the content container, flip image, title bar and ViewPager2 under the root,
 * then casts the root to ConstraintLayout. An absent ID makes bind throw, so a returned binding
 * holds all four views.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityClassicDashboardHudBinding implements ViewBinding {
    /**
     * ConstraintLayout root, private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout hudContentContainer;

    @NonNull
    public final ImageView ivFlip;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views as given; bind calls it only after all four lookups succeed.
     */
    public ActivityClassicDashboardHudBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout hudContentContainer, @NonNull ImageView ivFlip,
            @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.hudContentContainer = hudContentContainer;
        this.ivFlip = ivFlip;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClassicDashboardHudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClassicDashboardHudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so LayoutInflater returns the inflated root, not the parent; attaching,
        // when asked, happens through addView.
        View root = inflater.inflate(R.layout.activity_classic_dashboard_hud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClassicDashboardHudBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id at the ID just tried and breaks out of this block to the
        // throw.
        missingId: {
            id = R.id.hud_content_container;
            FrameLayout hudContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (hudContentContainer == null) {
                break missingId;
            }

            id = R.id.iv_flip;
            ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
            if (ivFlip == null) {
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

            // The cast comes after all lookups, so a root of another class throws
            // ClassCastException only when every child was found.
            return new ActivityClassicDashboardHudBinding((ConstraintLayout) rootView,
                    hudContentContainer, ivFlip, titleBar, viewPager);
        }
        // For example, if iv_flip is absent, id still holds R.id.iv_flip and the message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
