/*
 * Wraps the activity_user_help_type layout so callers get its root LinearLayout, its RecyclerView
 * and its TitleBar as typed fields instead of repeated lookups. Either inflate overload creates
 * the view tree and hands it to bind, which finds each required child and builds the object. bind
 * can also be called directly on a view inflated elsewhere.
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

/**
 * 帮助类型页面的 ViewBinding 类。
 */
public final class ActivityUserHelpTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvUserHelpType;

    @NonNull
    public final TitleBar titleBar;

    public ActivityUserHelpTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvUserHelpType, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvUserHelpType = rvUserHelpType;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 绑定帮助类型页面布局。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserHelpTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere; the caller must add
        // getRoot() to a window or container itself.
        return inflate(inflater, null, false);
    }

    /**
     * 绑定帮助类型页面布局。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToRoot 是否附加到父容器。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserHelpTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed only so the inflater can build matching layout params, and
        // attachment is done by hand below. A true attachToRoot therefore requires a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_user_help_type, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserHelpTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rv_user_help_type;
            RecyclerView rvUserHelpType = ViewBindings.findChildViewById(rootView, id);
            if (rvUserHelpType == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // throws ClassCastException.
            return new ActivityUserHelpTypeBinding((LinearLayout) rootView, rvUserHelpType, titleBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
