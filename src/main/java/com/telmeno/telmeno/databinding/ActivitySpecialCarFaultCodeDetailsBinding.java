/*
 * Binds the views of the fault code details layout to typed fields: the two buttons, the level row
 * and the five value texts. The inflate methods create the layout and hand its root to bind. bind
 * checks twenty child ids in a fixed order and casts the root to LinearLayoutCompat. It returns a
 * binding only if every check passes. Otherwise it throws, naming the first missing id, so a
 * layout that lacks a required view fails as soon as it is bound, not later when a field is used.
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
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.google.android.material.button.MaterialButton;

public final class ActivitySpecialCarFaultCodeDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * The view found under id btn_fault_query_more.
     */
    @NonNull
    public final MaterialButton queryMoreButton;

    /**
     * The view found under id btn_freeze_frame.
     */
    @NonNull
    public final MaterialButton freezeFrameButton;

    /**
     * The row found under id ll_fault_code_level; it is the only row layout the binding exposes as
     * a field.
     */
    @NonNull
    public final LinearLayoutCompat levelLayout;

    /**
     * Each value text is the view whose id ends in _value; this one comes from
     * tv_fault_code_app_background_value.
     */
    @NonNull
    public final AppCompatTextView appBackgroundValue;

    /**
     * Comes from tv_fault_code_definition_value.
     */
    @NonNull
    public final AppCompatTextView definitionValue;

    /**
     * Comes from tv_fault_code_level_value.
     */
    @NonNull
    public final AppCompatTextView levelValue;

    /**
     * Comes from tv_fault_code_status_value.
     */
    @NonNull
    public final AppCompatTextView statusValue;

    /**
     * Comes from tv_special_car_fault_code_value.
     */
    @NonNull
    public final AppCompatTextView specialCarFaultCodeValue;

    /**
     * Stores the references exactly as given and runs no checks; bind is the path that guarantees
     * each one exists.
     */
    public ActivitySpecialCarFaultCodeDetailsBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton queryMoreButton, @NonNull MaterialButton freezeFrameButton, @NonNull LinearLayoutCompat levelLayout, @NonNull AppCompatTextView appBackgroundValue, @NonNull AppCompatTextView definitionValue, @NonNull AppCompatTextView levelValue, @NonNull AppCompatTextView statusValue, @NonNull AppCompatTextView specialCarFaultCodeValue) {
        this.rootView = rootView;
        this.queryMoreButton = queryMoreButton;
        this.freezeFrameButton = freezeFrameButton;
        this.levelLayout = levelLayout;
        this.appBackgroundValue = appBackgroundValue;
        this.definitionValue = definitionValue;
        this.levelValue = levelValue;
        this.statusValue = statusValue;
        this.specialCarFaultCodeValue = specialCarFaultCodeValue;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the layout root that
        // bind expects, rather than the parent.
        View root = inflater.inflate(R.layout.activity_special_car_fault_code_details, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarFaultCodeDetailsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // The lookups run in declaration order, and the first null ends the chain, so the
            // views after it are never searched.
            id = R.id.btn_fault_query_more;
            MaterialButton queryMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (queryMoreButton == null) {
                break missingId;
            }

            id = R.id.btn_freeze_frame;
            MaterialButton freezeFrameButton = ViewBindings.findChildViewById(rootView, id);
            if (freezeFrameButton == null) {
                break missingId;
            }

            // The return type of findChildViewById is inferred from the variable, so a view of
            // some other type under this id throws ClassCastException instead of the missing-view
            // exception.
            id = R.id.cl_special_car_fault;
            LinearLayoutCompat clSpecialCarFault = ViewBindings.findChildViewById(rootView, id);
            if (clSpecialCarFault == null) {
                break missingId;
            }

            // The row layouts below, and the label texts further down, must exist for bind to
            // return, just like the views kept in fields.
            id = R.id.ll_bt;
            LinearLayoutCompat llBt = ViewBindings.findChildViewById(rootView, id);
            if (llBt == null) {
                break missingId;
            }

            id = R.id.ll_fault_code_app_background;
            LinearLayoutCompat llFaultCodeAppBackground = ViewBindings.findChildViewById(rootView, id);
            if (llFaultCodeAppBackground == null) {
                break missingId;
            }

            id = R.id.ll_fault_code_definition;
            LinearLayoutCompat llFaultCodeDefinition = ViewBindings.findChildViewById(rootView, id);
            if (llFaultCodeDefinition == null) {
                break missingId;
            }

            id = R.id.ll_fault_code_level;
            // The view under ll_fault_code_level becomes levelLayout in the returned binding.
            LinearLayoutCompat levelLayout = ViewBindings.findChildViewById(rootView, id);
            if (levelLayout == null) {
                break missingId;
            }

            id = R.id.ll_fault_code_status;
            LinearLayoutCompat llFaultCodeStatus = ViewBindings.findChildViewById(rootView, id);
            if (llFaultCodeStatus == null) {
                break missingId;
            }

            id = R.id.ll_special_car_fault_code;
            LinearLayoutCompat llSpecialCarFaultCode = ViewBindings.findChildViewById(rootView, id);
            if (llSpecialCarFaultCode == null) {
                break missingId;
            }

            // title_bar is checked midway, so a layout lacking both title_bar and a later text
            // view reports title_bar.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_app_background;
            AppCompatTextView tvFaultCodeAppBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvFaultCodeAppBackground == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_app_background_value;
            AppCompatTextView appBackgroundValue = ViewBindings.findChildViewById(rootView, id);
            if (appBackgroundValue == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_definition;
            AppCompatTextView tvFaultCodeDefinition = ViewBindings.findChildViewById(rootView, id);
            if (tvFaultCodeDefinition == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_definition_value;
            AppCompatTextView definitionValue = ViewBindings.findChildViewById(rootView, id);
            if (definitionValue == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_level;
            AppCompatTextView tvFaultCodeLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvFaultCodeLevel == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_level_value;
            AppCompatTextView levelValue = ViewBindings.findChildViewById(rootView, id);
            if (levelValue == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_status;
            AppCompatTextView tvFaultCodeStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvFaultCodeStatus == null) {
                break missingId;
            }

            id = R.id.tv_fault_code_status_value;
            AppCompatTextView statusValue = ViewBindings.findChildViewById(rootView, id);
            if (statusValue == null) {
                break missingId;
            }

            id = R.id.tv_special_car_fault_code;
            AppCompatTextView tvSpecialCarFaultCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialCarFaultCode == null) {
                break missingId;
            }

            id = R.id.tv_special_car_fault_code_value;
            AppCompatTextView specialCarFaultCodeValue = ViewBindings.findChildViewById(rootView, id);
            if (specialCarFaultCodeValue == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a missing view is reported before
            // a root of the wrong type; the root must be a LinearLayoutCompat.
            return new ActivitySpecialCarFaultCodeDetailsBinding((LinearLayoutCompat) rootView, queryMoreButton,
                    freezeFrameButton, levelLayout, appBackgroundValue, definitionValue, levelValue, statusValue,
                    specialCarFaultCodeValue);
        }
        // Example: if only tv_fault_code_status_value is absent, the break leaves id at
        // R.id.tv_fault_code_status_value, and the message ends with
        // id/tv_fault_code_status_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
