/*
 * Binds the item_special_car_sfd layout: a ConstraintLayout root with a title text view and a
 * value text view. The inflate overloads create the tree and pass it to bind. bind finds tvTitle
 * and then tvValue, and either returns the binding or throws naming the one that is missing.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarSfdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvValue;

    public ItemSpecialCarSfdBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvValue) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialCarSfdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialCarSfdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Giving parent while passing false fits the root's layout params to parent without
        // attaching it. The attach step is done below only when attachToParent is true.
        View itemView = inflater.inflate(
                R.layout.item_special_car_sfd,
                parent,
                false
        );
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here with
            // NullPointerException.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialCarSfdBinding bind(@NonNull View view) {
        // These ids are camelCase, unlike the snake_case ids of the other item layouts.
        // R.id.tvTitle and R.id.tv_title are separate ids, so this layout must declare tvTitle.
        int id = R.id.tvTitle;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle != null) {
            id = R.id.tvValue;
            AppCompatTextView tvValue = ViewBindings.findChildViewById(view, id);
            if (tvValue != null) {
                // The view is cast to ConstraintLayout, so a layout whose top element has another
                // type throws ClassCastException here.
                return new ItemSpecialCarSfdBinding(
                        (ConstraintLayout) view,
                        tvTitle,
                        tvValue
                );
            }
        }
        // If tvTitle is found but tvValue is not, id was already set to tvValue, and the message
        // names that view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
