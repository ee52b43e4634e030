/*
 * View binding for the car-details form: inflate creates the layout and can attach it, then bind
 * resolves ten required children, namely two buttons, three titled text inputs, four single-select
 * fields and a title bar, into a holder rooted at a ConstraintLayout. All ten are stored, and the
 * first missing one aborts binding with an exception naming its id.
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
import com.telmeno.telmeno.ui.widget.form.SingleSelectTextWithTitle;

public final class ActivityAddCarDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final AppCompatButton btnPre;

    @NonNull
    public final EditTextWithTitle ewtCarName;

    @NonNull
    public final EditTextWithTitle ewtDisplacement;

    @NonNull
    public final EditTextWithTitle ewtVin;

    @NonNull
    public final SingleSelectTextWithTitle swtBrand;

    @NonNull
    public final SingleSelectTextWithTitle swtFuelType;

    @NonNull
    public final SingleSelectTextWithTitle swtVehicleType;

    @NonNull
    public final SingleSelectTextWithTitle swtYearType;

    @NonNull
    public final TitleBar titleBar;

    /**
     * bind passes the views by position, and the compiler cannot tell same-typed parameters apart,
     * so the three EditTextWithTitle and four SingleSelectTextWithTitle arguments must stay in the
     * order the fields are assigned.
     */
    public ActivityAddCarDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatButton appCompatButton,
            @NonNull AppCompatButton appCompatButton2, @NonNull EditTextWithTitle editTextWithTitle,
            @NonNull EditTextWithTitle editTextWithTitle2, @NonNull EditTextWithTitle editTextWithTitle3,
            @NonNull SingleSelectTextWithTitle singleSelectTextWithTitle,
            @NonNull SingleSelectTextWithTitle singleSelectTextWithTitle2,
            @NonNull SingleSelectTextWithTitle singleSelectTextWithTitle3,
            @NonNull SingleSelectTextWithTitle singleSelectTextWithTitle4, @NonNull TitleBar titleBar) {
        this.rootView = constraintLayout;
        this.btnConfirm = appCompatButton;
        this.btnPre = appCompatButton2;
        this.ewtCarName = editTextWithTitle;
        this.ewtDisplacement = editTextWithTitle2;
        this.ewtVin = editTextWithTitle3;
        this.swtBrand = singleSelectTextWithTitle;
        this.swtFuelType = singleSelectTextWithTitle2;
        this.swtVehicleType = singleSelectTextWithTitle3;
        this.swtYearType = singleSelectTextWithTitle4;
        this.titleBar = titleBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAddCarDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, layout_ attributes on the layout's root element are
        // ignored.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAddCarDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Inflating against viewGroup with attachToRoot false gives the root layout params from
        // the parent while leaving attaching to the branch below.
        View inflate = layoutInflater.inflate(R.layout.activity_add_car_detail, viewGroup, false);
        // A true z with a null viewGroup throws NullPointerException at addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional attach, so a missing child throws only after the view has
        // already joined viewGroup.
        return bind(inflate);
    }

    @NonNull
    public static ActivityAddCarDetailBinding bind(@NonNull View view) {
        // i tracks the id under test, so when a lookup fails the exception below reports exactly
        // that id.
        int i = R.id.btn_confirm;
        // findChildViewById searches the descendants of view, and each cast is done at lookup, so
        // a view of the wrong type throws ClassCastException rather than the missing-view error.
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = R.id.btn_pre;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, i);
            if (appCompatButton2 != null) {
                i = R.id.ewt_car_name;
                EditTextWithTitle editTextWithTitle = (EditTextWithTitle) ViewBindings.findChildViewById(view, i);
                if (editTextWithTitle != null) {
                    i = R.id.ewt_displacement;
                    EditTextWithTitle editTextWithTitle2 = (EditTextWithTitle) ViewBindings.findChildViewById(view, i);
                    if (editTextWithTitle2 != null) {
                        i = R.id.ewt_vin;
                        EditTextWithTitle editTextWithTitle3 = (EditTextWithTitle) ViewBindings.findChildViewById(view, i);
                        if (editTextWithTitle3 != null) {
                            // The four single-select fields are looked up in the same order the
                            // constructor expects them: brand, fuel type, vehicle type, year type.
                            i = R.id.swt_brand;
                            SingleSelectTextWithTitle singleSelectTextWithTitle = (SingleSelectTextWithTitle) ViewBindings.findChildViewById(view, i);
                            if (singleSelectTextWithTitle != null) {
                                i = R.id.swt_fuel_type;
                                SingleSelectTextWithTitle singleSelectTextWithTitle2 = (SingleSelectTextWithTitle) ViewBindings.findChildViewById(view, i);
                                if (singleSelectTextWithTitle2 != null) {
                                    i = R.id.swt_vehicle_type;
                                    SingleSelectTextWithTitle singleSelectTextWithTitle3 = (SingleSelectTextWithTitle) ViewBindings.findChildViewById(view, i);
                                    if (singleSelectTextWithTitle3 != null) {
                                        i = R.id.swt_year_type;
                                        SingleSelectTextWithTitle singleSelectTextWithTitle4 = (SingleSelectTextWithTitle) ViewBindings.findChildViewById(view, i);
                                        if (singleSelectTextWithTitle4 != null) {
                                            i = R.id.title_bar;
                                            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, i);
                                            if (titleBar != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root cast requires the layout's top element to be
                                                // a ConstraintLayout.
                                                return new ActivityAddCarDetailBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, editTextWithTitle, editTextWithTitle2, editTextWithTitle3, singleSelectTextWithTitle, singleSelectTextWithTitle2, singleSelectTextWithTitle3, singleSelectTextWithTitle4, titleBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the failing id into its full resource name, so a missing
        // swt_brand gives a message ending in id/swt_brand.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
