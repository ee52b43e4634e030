/*
 * Binds the item_special_car_vehicle_version layout: a LinearLayoutCompat root holding a content
 * text view and a title text view. inflate builds the tree and calls bind. bind checks tv_content
 * before tv_title, and either returns both views with the root or throws naming the first one
 * missing.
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

public final class ItemSpecialCarVehicleVersionBinding implements ViewBinding {
    /**
     * Unlike the ConstraintLayout rows, this root is a LinearLayoutCompat, and bind casts to that
     * exact type.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    public ItemSpecialCarVehicleVersionBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialCarVehicleVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until a container gives
        // the view layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialCarVehicleVersionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A parent passed here is used only to compute layout params, since attachToRoot is false.
        // Attaching happens in the step below.
        View itemView = inflater.inflate(
                R.layout.item_special_car_vehicle_version,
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
    public static ItemSpecialCarVehicleVersionBinding bind(@NonNull View view) {
        // The lookup order is tv_content then tv_title, so when both are missing the message names
        // tv_content.
        int id = R.id.tv_content;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent != null) {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                // The cast requires the layout's top element to be a LinearLayoutCompat.
                return new ItemSpecialCarVehicleVersionBinding(
                        (LinearLayoutCompat) view,
                        tvContent,
                        tvTitle
                );
            }
        }
        // id names the failed lookup, and getResourceName turns it into the package:id/entry form.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
