/*
 * Binds the item_system_special_car layout: a LinearLayoutCompat root with a result text view and
 * a title text view. The inflate overloads build the tree and pass it to bind. bind checks
 * tv_system_result and then tv_system_title, and either returns the binding or throws naming the
 * missing id. Callers fill the two texts through the public fields.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSystemSpecialCarBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayoutCompat, so the layout's top element must be that
     * type.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView tvSystemResult;

    @NonNull
    public final AppCompatTextView tvSystemTitle;

    public ItemSystemSpecialCarBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView tvSystemResult,
            @NonNull AppCompatTextView tvSystemTitle) {
        this.rootView = rootView;
        this.tvSystemResult = tvSystemResult;
        this.tvSystemTitle = tvSystemTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSystemSpecialCarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent skips the root's layout_ attributes until a container
        // supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSystemSpecialCarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false derives layout params for parent without attaching the view.
        View itemView = inflater.inflate(
                R.layout.item_system_special_car,
                parent,
                false
        );
        if (attachToParent) {
            // This throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSystemSpecialCarBinding bind(@NonNull View view) {
        // The result view is checked before the title, so when both are missing the message names
        // tv_system_result.
        int id = R.id.tv_system_result;
        AppCompatTextView tvSystemResult = ViewBindings.findChildViewById(view, id);
        if (tvSystemResult != null) {
            id = R.id.tv_system_title;
            AppCompatTextView tvSystemTitle = ViewBindings.findChildViewById(view, id);
            if (tvSystemTitle != null) {
                // This line is reached only after both lookups succeed. The arguments follow the
                // constructor's order, with the root first.
                return new ItemSystemSpecialCarBinding(
                        (LinearLayoutCompat) view,
                        tvSystemResult,
                        tvSystemTitle
                );
            }
        }
        // getResourceName turns the id of the failed lookup into its package:id/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
