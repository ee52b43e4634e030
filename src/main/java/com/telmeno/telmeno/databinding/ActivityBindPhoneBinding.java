/*
 * Binds the phone screen's layout to typed references: two buttons, a code input, two input groups
 * and the title bar, alongside the root. Both inflate overloads funnel into bind. bind resolves
 * each view by ID in a fixed order and stops at the first one that is absent, throwing with its
 * resource name. The constructor only records the views bind found, so a binding object exists
 * only when all six views were present.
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
import com.telmeno.telmeno.widget.InputGroupLayout;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

/**
 * ViewBinding 类（布局视图未包含 &lt;merge /&gt; 根节点）
 */
public final class ActivityBindPhoneBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind requires the inflated root to be a ConstraintLayout and casts it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnGetCode;

    @NonNull
    public final AppCompatButton btnSubmit;

    @NonNull
    public final ClearEditText etCode;

    @NonNull
    public final InputGroupLayout igCurrentPhone;

    @NonNull
    public final InputGroupLayout igNewPhone;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Only assigns fields; the non-null guarantee comes from bind's checks, not from this
     * constructor.
     */
    public ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnGetCode,
                                     @NonNull AppCompatButton btnSubmit, @NonNull ClearEditText etCode,
                                     @NonNull InputGroupLayout igCurrentPhone,
                                     @NonNull InputGroupLayout igNewPhone, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.btnSubmit = btnSubmit;
        this.etCode = etCode;
        this.igCurrentPhone = igCurrentPhone;
        this.igNewPhone = igNewPhone;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only supplies layout params, and addView
        // below does the attaching.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        // A null parent combined with attachToParent true makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
        // Keeps the ID of the most recent lookup, which after a break is the first view that was
        // not found.
        int id;
        // Each null lookup jumps past the return to the throw, so later views are not looked up
        // once one is missing.
        missingId: {
            id = R.id.btnGetCode;
            // findChildViewById searches rootView's children, so each ID must sit on a descendant
            // of the root.
            AppCompatButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.etCode;
            ClearEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.igCurrentPhone;
            InputGroupLayout igCurrentPhone = ViewBindings.findChildViewById(rootView, id);
            if (igCurrentPhone == null) {
                break missingId;
            }

            id = R.id.igNewPhone;
            InputGroupLayout igNewPhone = ViewBindings.findChildViewById(rootView, id);
            if (igNewPhone == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout, even though
            // every child was found.
            return new ActivityBindPhoneBinding((ConstraintLayout) rootView, btnGetCode, btnSubmit,
                    etCode, igCurrentPhone, igNewPhone, titleBar);
        }
        // getResourceName gives the package:type/entry form; a missing igNewPhone, for instance,
        // gives a message ending in id/igNewPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
