/*
 * Binds the look-car form layout: a ConstraintLayout root with a title bar, a content column, five
 * EditTextWithTitle fields and three SingleSelectTextWithTitle fields. inflate passes the inflated
 * root to bind, which looks up ten ids in a fixed order. bind stores every view it finds, so each
 * required child is also reachable as a field. A missing id stops bind with an exception naming
 * that id.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.form.EditTextWithTitle;
import com.telmeno.telmeno.ui.widget.form.SingleSelectTextWithTitle;

public final class ActivityLookCarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Has the same type as the four ewt fields, so the compiler cannot catch these being swapped
     * in the constructor call.
     */
    @NonNull
    public final EditTextWithTitle etVehicleModel;

    @NonNull
    public final EditTextWithTitle ewtCarName;

    @NonNull
    public final EditTextWithTitle ewtDisplacement;

    @NonNull
    public final EditTextWithTitle ewtManufacturer;

    @NonNull
    public final EditTextWithTitle ewtVin;

    /**
     * The content column is bound directly, though the form fields are found on their own ids
     * whether or not they sit inside it.
     */
    @NonNull
    public final LinearLayoutCompat llContent;

    /**
     * The three select fields share one type, so only the constructor argument position ties each
     * to its id.
     */
    @NonNull
    public final SingleSelectTextWithTitle swtFuelType;

    @NonNull
    public final SingleSelectTextWithTitle swtVehicleType;

    @NonNull
    public final SingleSelectTextWithTitle swtYearType;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Parameters come in blocks: five EditTextWithTitle, one LinearLayoutCompat, three
     * SingleSelectTextWithTitle, then the title bar. Transposing neighbours within a block
     * compiles and silently binds the wrong fields.
     */
    public ActivityLookCarBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditTextWithTitle etVehicleModel, @NonNull EditTextWithTitle ewtCarName,
            @NonNull EditTextWithTitle ewtDisplacement, @NonNull EditTextWithTitle ewtManufacturer,
            @NonNull EditTextWithTitle ewtVin, @NonNull LinearLayoutCompat llContent,
            @NonNull SingleSelectTextWithTitle swtFuelType,
            @NonNull SingleSelectTextWithTitle swtVehicleType,
            @NonNull SingleSelectTextWithTitle swtYearType, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.etVehicleModel = etVehicleModel;
        this.ewtCarName = ewtCarName;
        this.ewtDisplacement = ewtDisplacement;
        this.ewtManufacturer = ewtManufacturer;
        this.ewtVin = ewtVin;
        this.llContent = llContent;
        this.swtFuelType = swtFuelType;
        this.swtVehicleType = swtVehicleType;
        this.swtYearType = swtYearType;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout params on the root are not applied until it is attached
     * elsewhere.
     */
    @NonNull
    public static ActivityLookCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies the root's layout params even when not attaching. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityLookCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_look_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ten lookups run in declaration order. If ewt_vin and title_bar are both missing, the
     * message names ewt_vin, because the block is left at the first miss and id still holds that
     * id.
     */
    @NonNull
    public static ActivityLookCarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error message.
        int id;
        missingId: {
            // Each lookup searches the views below rootView at any depth, so fields nested inside
            // ll_content are still found by their own ids.
            id = R.id.et_vehicle_model;
            EditTextWithTitle etVehicleModel = ViewBindings.findChildViewById(rootView, id);
            if (etVehicleModel == null) {
                break missingId;
            }

            id = R.id.ewt_car_name;
            EditTextWithTitle ewtCarName = ViewBindings.findChildViewById(rootView, id);
            if (ewtCarName == null) {
                break missingId;
            }

            id = R.id.ewt_displacement;
            EditTextWithTitle ewtDisplacement = ViewBindings.findChildViewById(rootView, id);
            if (ewtDisplacement == null) {
                break missingId;
            }

            id = R.id.ewt_manufacturer;
            EditTextWithTitle ewtManufacturer = ViewBindings.findChildViewById(rootView, id);
            if (ewtManufacturer == null) {
                break missingId;
            }

            id = R.id.ewt_vin;
            EditTextWithTitle ewtVin = ViewBindings.findChildViewById(rootView, id);
            if (ewtVin == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // Lookups for the select fields follow the same stop-at-first-miss rule as the text
            // fields above.
            id = R.id.swt_fuel_type;
            SingleSelectTextWithTitle swtFuelType = ViewBindings.findChildViewById(rootView, id);
            if (swtFuelType == null) {
                break missingId;
            }

            id = R.id.swt_vehicle_type;
            SingleSelectTextWithTitle swtVehicleType = ViewBindings.findChildViewById(rootView, id);
            if (swtVehicleType == null) {
                break missingId;
            }

            id = R.id.swt_year_type;
            SingleSelectTextWithTitle swtYearType = ViewBindings.findChildViewById(rootView, id);
            if (swtYearType == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout, or it throws
            // ClassCastException. The argument order must match the constructor's parameter
            // blocks.
            return new ActivityLookCarBinding((ConstraintLayout) rootView, etVehicleModel, ewtCarName,
                    ewtDisplacement, ewtManufacturer, ewtVin, llContent, swtFuelType, swtVehicleType,
                    swtYearType, titleBar);
        }
        // Turns the id of the missing view into its readable resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
