/*
 * Binds the item_special_car_otg_vehicle_version layout to typed fields: a ConstraintLayout root
 * holding two image views and five text views. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up the seven children by id one after another, and it either returns a
 * binding holding them or throws an exception that names the first id it could not find. Callers
 * then set text and images through the public final fields, and getRoot gives the view to add to a
 * parent.
 */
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

public final class ItemSpecialCarOtgVehicleVersionBinding implements ViewBinding {
    /**
     * This is the layout's top view, which getRoot returns. bind obtains it by casting the view it
     * was given, so the layout's top element must be a ConstraintLayout or the cast throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBrand;

    @NonNull
    public final AppCompatImageView ivNext;

    @NonNull
    public final AppCompatTextView tvBrand;

    @NonNull
    public final AppCompatTextView tvCurrentVersion;

    @NonNull
    public final AppCompatTextView tvLatestVersion;

    @NonNull
    public final AppCompatTextView tvPurchaseInfo;

    @NonNull
    public final AppCompatTextView tvSupportModels;

    /**
     * The constructor stores the references as given and does no null checks of its own. The
     * NonNull promise on the fields holds because bind calls this constructor only after all seven
     * lookups have returned non-null views.
     */
    public ItemSpecialCarOtgVehicleVersionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBrand,
            @NonNull AppCompatImageView ivNext,
            @NonNull AppCompatTextView tvBrand,
            @NonNull AppCompatTextView tvCurrentVersion,
            @NonNull AppCompatTextView tvLatestVersion,
            @NonNull AppCompatTextView tvPurchaseInfo,
            @NonNull AppCompatTextView tvSupportModels) {
        this.rootView = rootView;
        this.ivBrand = ivBrand;
        this.ivNext = ivNext;
        this.tvBrand = tvBrand;
        this.tvCurrentVersion = tvCurrentVersion;
        this.tvLatestVersion = tvLatestVersion;
        this.tvPurchaseInfo = tvPurchaseInfo;
        this.tvSupportModels = tvSupportModels;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialCarOtgVehicleVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the layout_ attributes on the root view. Whatever
        // container receives the view later has to supply its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialCarOtgVehicleVersionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent from the root's layout_ attributes, without adding the view yet.
        View itemView = inflater.inflate(
                R.layout.item_special_car_otg_vehicle_version,
                parent,
                false
        );
        if (attachToParent) {
            // parent is declared nullable, but calling with attachToParent true and a null parent
            // throws NullPointerException here. A true flag must be paired with a real parent.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialCarOtgVehicleVersionBinding bind(@NonNull View view) {
        // id always holds the id most recently tried, so a failed lookup is reported by exactly
        // that id. For example, if tv_current_version is absent, iv_brand, iv_next and tv_brand
        // succeed, id is then set to tv_current_version, and that is the name in the message.
        int id = R.id.iv_brand;
        AppCompatImageView ivBrand = ViewBindings.findChildViewById(view, id);
        if (ivBrand != null) {
            id = R.id.iv_next;
            AppCompatImageView ivNext = ViewBindings.findChildViewById(view, id);
            if (ivNext != null) {
                id = R.id.tv_brand;
                AppCompatTextView tvBrand = ViewBindings.findChildViewById(view, id);
                if (tvBrand != null) {
                    id = R.id.tv_current_version;
                    AppCompatTextView tvCurrentVersion = ViewBindings.findChildViewById(view, id);
                    if (tvCurrentVersion != null) {
                        id = R.id.tv_latest_version;
                        AppCompatTextView tvLatestVersion = ViewBindings.findChildViewById(view, id);
                        if (tvLatestVersion != null) {
                            id = R.id.tv_purchase_info;
                            AppCompatTextView tvPurchaseInfo = ViewBindings.findChildViewById(view, id);
                            if (tvPurchaseInfo != null) {
                                id = R.id.tv_support_models;
                                AppCompatTextView tvSupportModels = ViewBindings.findChildViewById(view, id);
                                if (tvSupportModels != null) {
                                    // This line is reached only when all seven children were
                                    // found. The arguments follow the constructor's parameter
                                    // order.
                                    return new ItemSpecialCarOtgVehicleVersionBinding(
                                            (ConstraintLayout) view,
                                            ivBrand,
                                            ivNext,
                                            tvBrand,
                                            tvCurrentVersion,
                                            tvLatestVersion,
                                            tvPurchaseInfo,
                                            tvSupportModels
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
