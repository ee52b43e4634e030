/*
 * Binds the activity_special_fun layout, a LinearLayout root holding a RecyclerView and a
 * SearchLayout. inflate builds the tree and passes its root to bind. bind requires rv_func,
 * search_layout and title_bar, and keeps the first two. A missing ID makes it throw a
 * NullPointerException naming the first one not found.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.view.SearchLayout;

public final class ActivitySpecialFunBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from the view with ID rv_func.
     */
    @NonNull
    public final RecyclerView funRecyclerView;

    /**
     * SearchLayout is an app widget type; bind needs a view of that type under search_layout.
     */
    @NonNull
    public final SearchLayout searchLayout;

    public ActivitySpecialFunBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView funRecyclerView, @NonNull SearchLayout searchLayout) {
        this.rootView = rootView;
        this.funRecyclerView = funRecyclerView;
        this.searchLayout = searchLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialFunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialFunBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching; addView attaches the root only
        // when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_special_fun, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialFunBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps out of this block past the return, leaving id set to the failing
        // ID.
        missingId: {
            id = R.id.rv_func;
            RecyclerView funRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (funRecyclerView == null) {
                break missingId;
            }

            id = R.id.search_layout;
            SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            // title_bar must be present, but the binding keeps no reference to it.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast follows the lookups, so missing views are reported before a
            // non-LinearLayout root raises ClassCastException.
            return new ActivitySpecialFunBinding((LinearLayout) rootView, funRecyclerView, searchLayout);
        }
        // getResourceName gives the failing ID's full name, for example ending in id/rv_func, so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
