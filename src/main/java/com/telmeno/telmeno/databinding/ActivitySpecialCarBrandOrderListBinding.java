/*
 * Binds the views of the brand order list layout to typed fields, so callers can use them without
 * repeated id lookups. Both inflate methods build the layout and end in bind. Callers can also
 * pass an already inflated root to bind directly. bind looks up each required child by id in a
 * fixed order. It either returns a binding whose fields are all set or throws, naming the first id
 * it could not find.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.view.SearchLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySpecialCarBrandOrderListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final SearchLayout searchLayout;

    @NonNull
    public final TitleBar titleBar;

    public ActivitySpecialCarBrandOrderListBinding(@NonNull ConstraintLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView contentRecyclerView, @NonNull SearchLayout searchLayout, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.contentRecyclerView = contentRecyclerView;
        this.searchLayout = searchLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarBrandOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: there is no parent to attach to, and none for the inflater
        // to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarBrandOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater create layout params for
        // that parent but still return the inflated layout root, which bind needs; with true it
        // would return parent instead.
        View root = inflater.inflate(R.layout.activity_special_car_brand_order_list, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarBrandOrderListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // Each step stores its id in id before searching, so after a break id still names the
            // view that failed; flContent must exist for bind to return.
            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // The cast comes after the flContent check, so a missing flContent is reported before
            // a root that is not a ConstraintLayout, which would fail here with
            // ClassCastException.
            ConstraintLayout rootClInside = (ConstraintLayout) rootView;

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_layout;
            SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all five lookups and the root cast succeed, so every field is
            // non-null, as the annotations promise.
            return new ActivitySpecialCarBrandOrderListBinding(rootClInside, refreshLayout,
                    contentRecyclerView, searchLayout, titleBar);
        }
        // Example: if rv_content is absent, id still holds R.id.rv_content, and getResourceName
        // returns the full name in package:type/entry form, ending in id/rv_content.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed text with that full resource name; only the first missing id
        // is reported, even if later views are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
