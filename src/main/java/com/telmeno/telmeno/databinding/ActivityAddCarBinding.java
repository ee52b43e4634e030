/*
 * View binding for the add-car screen: inflate creates the layout and can add it to a parent, then
 * bind resolves four required children by id into a holder rooted at a ConstraintLayout. Every
 * view it looks up is stored, and the first missing one makes bind throw with that id's resource
 * name.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.form.EditTextWithTitle;

public final class ActivityAddCarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final EditTextWithTitle ewtCarName;

    @NonNull
    public final EditTextWithTitle ewtVin;

    @NonNull
    public final TitleBar titleBar;

    public ActivityAddCarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton,
            @NonNull EditTextWithTitle editTextWithTitle, @NonNull EditTextWithTitle editTextWithTitle2,
            @NonNull TitleBar titleBar) {
        this.rootView = constraintLayout;
        this.btnNext = appCompatButton;
        this.ewtCarName = editTextWithTitle;
        this.ewtVin = editTextWithTitle2;
        this.titleBar = titleBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAddCarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout_ attributes on the layout's root element are ignored.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAddCarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Giving viewGroup with attachToRoot false yields correct layout params without attaching;
        // attaching happens only in the branch below.
        View inflate = layoutInflater.inflate(R.layout.activity_add_car, viewGroup, false);
        // A true z with a null viewGroup throws NullPointerException at addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityAddCarBinding bind(@NonNull View view) {
        // Lookups run in order and stop at the first absent view, and i keeps that view's id for
        // the exception message.
        int i = R.id.btn_next;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = R.id.ewt_car_name;
            EditTextWithTitle editTextWithTitle = (EditTextWithTitle) ViewBindings.findChildViewById(view, i);
            if (editTextWithTitle != null) {
                i = R.id.ewt_vin;
                EditTextWithTitle editTextWithTitle2 = (EditTextWithTitle) ViewBindings.findChildViewById(view, i);
                if (editTextWithTitle2 != null) {
                    i = R.id.title_bar;
                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, i);
                    if (titleBar != null) {
                        // The root cast assumes the layout's top element is a ConstraintLayout.
                        return new ActivityAddCarBinding((ConstraintLayout) view, appCompatButton, editTextWithTitle, editTextWithTitle2, titleBar);
                    }
                }
            }
        }
        // Reached on the first failed lookup; the message carries the full resource name of i,
        // such as one ending in id/ewt_vin.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
