/*
 * Binds the email screen's layout to typed references: two buttons, a code input, two input groups
 * and the title bar, alongside the root. Both inflate overloads end in bind. bind resolves each
 * view by ID in a fixed order and throws on the first one that is absent. The constructor only
 * stores what bind found, so a binding object exists only when all six views were present.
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
public final class ActivityBindEmailBinding implements ViewBinding {

    /**
     * Returned by getRoot; it must be a ConstraintLayout because bind casts the inflated root to
     * that type.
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
    public final InputGroupLayout igCurrentEmail;

    @NonNull
    public final InputGroupLayout igNewEmail;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Performs no lookups or checks; callers other than bind must supply non-null views
     * themselves.
     */
    public ActivityBindEmailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnGetCode,
                                     @NonNull AppCompatButton btnSubmit, @NonNull ClearEditText etCode,
                                     @NonNull InputGroupLayout igCurrentEmail,
                                     @NonNull InputGroupLayout igNewEmail, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btnGetCode = btnGetCode;
        this.btnSubmit = btnSubmit;
        this.etCode = etCode;
        this.igCurrentEmail = igCurrentEmail;
        this.igNewEmail = igNewEmail;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root receives no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; the parent only lends layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
        // Calling with attachToParent true and a null parent fails in addView with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindEmailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID that
        // was not found.
        int id;
        // Every null result breaks to the code after this block; only a complete set of views
        // reaches the return.
        missingId: {
            id = R.id.btnGetCode;
            // findChildViewById searches the children of rootView, so these IDs must belong to
            // descendants, not to the root itself.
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

            id = R.id.igCurrentEmail;
            InputGroupLayout igCurrentEmail = ViewBindings.findChildViewById(rootView, id);
            if (igCurrentEmail == null) {
                break missingId;
            }

            id = R.id.igNewEmail;
            InputGroupLayout igNewEmail = ViewBindings.findChildViewById(rootView, id);
            if (igNewEmail == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // lookups have succeeded.
            return new ActivityBindEmailBinding((ConstraintLayout) rootView, btnGetCode, btnSubmit,
                    etCode, igCurrentEmail, igNewEmail, titleBar);
        }
        // For example, if etCode is absent, the checks for btnGetCode and btnSubmit pass, and the
        // message names the resource of R.id.etCode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
