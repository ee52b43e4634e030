package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

/**
 * Binds the item_special_func_list layout: a ConstraintLayout root with an icon image view and a
 * name text view. Both inflate overloads build the tree and pass it to bind. bind checks iv_func
 * and then tv_func_name, and either returns the binding or throws naming the first id not found.
 */
public final class ItemSpecialFuncListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This is the icon view, kept next to tvFuncName so a caller can fill one row with an image
     * and a label.
     */
    @NonNull
    public final AppCompatImageView ivFunc;

    @NonNull
    public final AppCompatTextView tvFuncName;

    public ItemSpecialFuncListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivFunc,
            @NonNull AppCompatTextView tvFuncName) {
        this.rootView = rootView;
        this.ivFunc = ivFunc;
        this.tvFuncName = tvFuncName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialFuncListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root's layout_ attributes unapplied until a
        // container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialFuncListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false lets the inflater fit layout params to parent while the caller
        // decides on attaching below.
        View itemView = inflater.inflate(
                R.layout.item_special_func_list,
                parent,
                false
        );
        if (attachToParent) {
            // This throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialFuncListBinding bind(@NonNull View view) {
        // iv_func is checked first, so a layout missing both views reports iv_func.
        int id = R.id.iv_func;
        AppCompatImageView ivFunc = ViewBindings.findChildViewById(view, id);
        if (ivFunc != null) {
            id = R.id.tv_func_name;
            AppCompatTextView tvFuncName = ViewBindings.findChildViewById(view, id);
            if (tvFuncName != null) {
                // The cast requires the top element to be a ConstraintLayout.
                return new ItemSpecialFuncListBinding(
                        (ConstraintLayout) view,
                        ivFunc,
                        tvFuncName
                );
            }
        }
        // If iv_func exists and tv_func_name does not, id already holds tv_func_name, and the
        // message names it.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
