/*
 * Binds the instrument panel layout, whose ConstraintLayout root holds an indicator strip, a
 * content container, a title bar and a ViewPager2. Either inflate overload inflates the layout,
 * attaches it only when asked, and then passes the root to bind. bind finds each required child by
 * id and builds the binding, or throws naming the first id it could not find. All fields are final
 * and set once in the constructor, so a binding always holds the views found when bind ran.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator;

public final class ActivityInstrumentPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final RelativeLayout panelContentContainer;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only stores views that have already been found; bind is the caller that ensures none of them
     * is null.
     */
    public ActivityInstrumentPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull MagicIndicator magicIndicator,
            @NonNull RelativeLayout panelContentContainer, @NonNull TitleBar titleBar,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.panelContentContainer = panelContentContainer;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstrumentPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater with attach set to false, so the root still gets layout params
     * from parent while the actual add stays under attachToParent. When attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityInstrumentPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_instrument_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order and stop at the first miss. If both title_bar and
     * view_pager are absent, the error names title_bar.
     */
    @NonNull
    public static ActivityInstrumentPanelBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error message.
        int id;
        missingId: {
            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.panel_content_container;
            RelativeLayout panelContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContentContainer == null) {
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

            // The cast needs the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityInstrumentPanelBinding((ConstraintLayout) rootView, magicIndicator,
                    panelContentContainer, titleBar, viewPager);
        }
        // getResourceName turns the int id into a readable name of the form package:id/view_pager
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
