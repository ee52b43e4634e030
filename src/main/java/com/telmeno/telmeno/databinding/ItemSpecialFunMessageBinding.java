/*
 * Binds the item_special_fun_message layout: a RelativeLayout root with a single text view.
 * inflate builds the tree and calls bind. bind finds tv_content and returns it with the root, or
 * throws naming tv_content when it is absent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialFunMessageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvContent;

    public ItemSpecialFunMessageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialFunMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until a container supplies
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialFunMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent is used only to derive layout params, since attachToRoot is false.
        View itemView = inflater.inflate(
                R.layout.item_special_fun_message,
                parent,
                false
        );
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialFunMessageBinding bind(@NonNull View view) {
        // R.id.tv_content is also used by the item_special_car_vehicle_version binding. Lookups
        // search only below the view passed in, so the shared id does not mix the two layouts.
        int id = R.id.tv_content;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent != null) {
            return new ItemSpecialFunMessageBinding(
                    (RelativeLayout) view,
                    tvContent
            );
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
