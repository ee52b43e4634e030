/*
 * Binds the item_special_car_report_fault_code layout to typed fields: a ConstraintLayout root,
 * two LinearLayoutCompat groups and four text views. The inflate overloads build the tree and hand
 * it to bind. bind runs nine id lookups in a fixed order, keeps six of the results plus the root,
 * and throws naming the first id that is missing. Callers fill the row through the public fields
 * and add getRoot to a container.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialCarReportFaultCodeBinding implements ViewBinding {
    /**
     * bind casts the given view to ConstraintLayout to fill this field, so the layout's top
     * element must have that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This is one of two container groups kept as fields. The other containers bind looks up,
     * ll_fault_code_definition and ll_special_car_fault_code, get no field.
     */
    @NonNull
    public final LinearLayoutCompat llFaultCodeLevel;

    @NonNull
    public final LinearLayoutCompat llFaultCodeStatus;

    @NonNull
    public final AppCompatTextView tvFaultCodeDefinitionValue;

    @NonNull
    public final AppCompatTextView tvFaultCodeLevelValue;

    @NonNull
    public final AppCompatTextView tvFaultCodeStatusValue;

    @NonNull
    public final AppCompatTextView tvSpecialCarFaultCode;

    /**
     * The constructor takes six child views. The three views that bind confirms but drops are not
     * among them, so turning one of those into a field means adding a parameter here and an
     * argument in bind.
     */
    public ItemSpecialCarReportFaultCodeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat llFaultCodeLevel,
            @NonNull LinearLayoutCompat llFaultCodeStatus,
            @NonNull AppCompatTextView tvFaultCodeDefinitionValue,
            @NonNull AppCompatTextView tvFaultCodeLevelValue,
            @NonNull AppCompatTextView tvFaultCodeStatusValue,
            @NonNull AppCompatTextView tvSpecialCarFaultCode) {
        this.rootView = rootView;
        this.llFaultCodeLevel = llFaultCodeLevel;
        this.llFaultCodeStatus = llFaultCodeStatus;
        this.tvFaultCodeDefinitionValue = tvFaultCodeDefinitionValue;
        this.tvFaultCodeLevelValue = tvFaultCodeLevelValue;
        this.tvFaultCodeStatusValue = tvFaultCodeStatusValue;
        this.tvSpecialCarFaultCode = tvSpecialCarFaultCode;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialCarReportFaultCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent skips the layout_ attributes on the root view until some
        // container supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialCarReportFaultCodeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent with attachToRoot false still lets the inflater derive layout params
        // for parent, while adding the view is left to the check below.
        View itemView = inflater.inflate(
                R.layout.item_special_car_report_fault_code,
                parent,
                false
        );
        if (attachToParent) {
            // This throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialCarReportFaultCodeBinding bind(@NonNull View view) {
        // The lookups run in the order written. If both tv_fault_code_title and
        // tv_special_car_fault_code are missing, only tv_fault_code_title is reported, because it
        // is checked first and the chain stops there.
        int id = R.id.ll_fault_code_definition;
        // Some views are only checked for presence and are not kept in the binding.
        LinearLayoutCompat llFaultCodeDefinition = ViewBindings.findChildViewById(view, id);
        if (llFaultCodeDefinition != null) {
            id = R.id.ll_fault_code_level;
            LinearLayoutCompat llFaultCodeLevel = ViewBindings.findChildViewById(view, id);
            if (llFaultCodeLevel != null) {
                id = R.id.ll_fault_code_status;
                LinearLayoutCompat llFaultCodeStatus = ViewBindings.findChildViewById(view, id);
                if (llFaultCodeStatus != null) {
                    // If this container is removed from the layout, bind throws even though no
                    // field or constructor argument uses it.
                    id = R.id.ll_special_car_fault_code;
                    LinearLayoutCompat llSpecialCarFaultCode = ViewBindings.findChildViewById(view, id);
                    if (llSpecialCarFaultCode != null) {
                        id = R.id.tv_fault_code_definition_value;
                        AppCompatTextView tvFaultCodeDefinitionValue = ViewBindings.findChildViewById(view, id);
                        if (tvFaultCodeDefinitionValue != null) {
                            id = R.id.tv_fault_code_level_value;
                            AppCompatTextView tvFaultCodeLevelValue = ViewBindings.findChildViewById(view, id);
                            if (tvFaultCodeLevelValue != null) {
                                id = R.id.tv_fault_code_status_value;
                                AppCompatTextView tvFaultCodeStatusValue = ViewBindings.findChildViewById(view, id);
                                if (tvFaultCodeStatusValue != null) {
                                    // tv_fault_code_title is required in the same way. Its
                                    // reference is discarded once the check passes.
                                    id = R.id.tv_fault_code_title;
                                    AppCompatTextView tvFaultCodeTitle = ViewBindings.findChildViewById(view, id);
                                    if (tvFaultCodeTitle != null) {
                                        id = R.id.tv_special_car_fault_code;
                                        AppCompatTextView tvSpecialCarFaultCode = ViewBindings.findChildViewById(view, id);
                                        if (tvSpecialCarFaultCode != null) {
                                            // This line is reached only after all nine lookups
                                            // succeed. Six of the found views, plus the root, go
                                            // into the binding.
                                            return new ItemSpecialCarReportFaultCodeBinding(
                                                    (ConstraintLayout) view,
                                                    llFaultCodeLevel,
                                                    llFaultCodeStatus,
                                                    tvFaultCodeDefinitionValue,
                                                    tvFaultCodeLevelValue,
                                                    tvFaultCodeStatusValue,
                                                    tvSpecialCarFaultCode
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null, so getResourceName reports that
        // view's name, such as one ending in id/tv_fault_code_status_value.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
