/*
 * Binds the login screen: a ConstraintLayout root with account, phone and email entry areas, their
 * get-code buttons, a login button, an agreement checkbox, tab images and text links. inflate
 * passes the inflated root to bind. bind looks up twenty-seven ids in a fixed order and stops at
 * the first absent one. Twenty-two of the found views become final fields next to the root. The
 * other five (iv_logo, iv_logo_duplicate, llSwitchContainer, rl_title, tvWeChatLogin) must be
 * present but are not kept.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Three get-code buttons and the login button are separate fields of the same type, each
     * filled from its own id in bind.
     */
    @NonNull
    public final AppCompatButton btnGetAccountCode;

    @NonNull
    public final AppCompatButton btnGetEmailCode;

    @NonNull
    public final AppCompatButton btnGetPhoneCode;

    @NonNull
    public final AppCompatButton btnLogin;

    @NonNull
    public final AppCompatCheckBox cbAgree;

    /**
     * Seven ClearEditText fields share one type, so only the argument position in the constructor
     * call decides which view lands in which field.
     */
    @NonNull
    public final ClearEditText etAccount;

    @NonNull
    public final ClearEditText etAccountCode;

    @NonNull
    public final ClearEditText etAccountPassword;

    @NonNull
    public final ClearEditText etEmail;

    @NonNull
    public final ClearEditText etEmailCode;

    @NonNull
    public final ClearEditText etPhone;

    @NonNull
    public final ClearEditText etPhoneCode;

    /**
     * The two tab images are stored, but the logo images checked in bind are not.
     */
    @NonNull
    public final AppCompatImageView ivAccountTab;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivPhoneTab;

    @NonNull
    public final LinearLayout llAccountArea;

    /**
     * Filled from the view with id llAccountCodde, passed at this field's position in the
     * constructor call.
     */
    @NonNull
    public final LinearLayout llAccountCode;

    @NonNull
    public final LinearLayout llEmailArea;

    @NonNull
    public final LinearLayout llPhoneArea;

    /**
     * Holds only the llWeChatLogin container; the tvWeChatLogin text found in bind is not kept.
     */
    @NonNull
    public final LinearLayout llWeChatLogin;

    @NonNull
    public final TextView tvForgot;

    @NonNull
    public final TextView tvRegister;

    /**
     * Arguments are assigned purely by position. Neighbours of the same type, such as etEmail and
     * etEmailCode, can be swapped without a compile error and would then bind the wrong fields.
     */
    public ActivityLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnGetAccountCode, @NonNull AppCompatButton btnGetEmailCode,
            @NonNull AppCompatButton btnGetPhoneCode, @NonNull AppCompatButton btnLogin,
            @NonNull AppCompatCheckBox cbAgree, @NonNull ClearEditText etAccount,
            @NonNull ClearEditText etAccountCode, @NonNull ClearEditText etAccountPassword,
            @NonNull ClearEditText etEmail, @NonNull ClearEditText etEmailCode,
            @NonNull ClearEditText etPhone, @NonNull ClearEditText etPhoneCode,
            @NonNull AppCompatImageView ivAccountTab, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivPhoneTab, @NonNull LinearLayout llAccountArea,
            @NonNull LinearLayout llAccountCode, @NonNull LinearLayout llEmailArea,
            @NonNull LinearLayout llPhoneArea, @NonNull LinearLayout llWeChatLogin,
            @NonNull TextView tvForgot, @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.btnGetAccountCode = btnGetAccountCode;
        this.btnGetEmailCode = btnGetEmailCode;
        this.btnGetPhoneCode = btnGetPhoneCode;
        this.btnLogin = btnLogin;
        this.cbAgree = cbAgree;
        this.etAccount = etAccount;
        this.etAccountCode = etAccountCode;
        this.etAccountPassword = etAccountPassword;
        this.etEmail = etEmail;
        this.etEmailCode = etEmailCode;
        this.etPhone = etPhone;
        this.etPhoneCode = etPhoneCode;
        this.ivAccountTab = ivAccountTab;
        this.ivBack = ivBack;
        this.ivPhoneTab = ivPhoneTab;
        this.llAccountArea = llAccountArea;
        this.llAccountCode = llAccountCode;
        this.llEmailArea = llEmailArea;
        this.llPhoneArea = llPhoneArea;
        this.llWeChatLogin = llWeChatLogin;
        this.tvForgot = tvForgot;
        this.tvRegister = tvRegister;
    }

    /**
     * Returns the ConstraintLayout the whole login screen was inflated into.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout params from the layout are not applied until it is
     * added to some parent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. A
     * non-null parent also supplies the root's layout params even when it is not attached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every one of the twenty-seven lookups must succeed before any binding is built. If both
     * etEmail and tvRegister are missing, the message names etEmail because it comes first in this
     * order.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error message.
        int id;
        missingId: {
            // Ids here mix camel case such as btnGetAccountCode with underscore names such as
            // iv_logo; each must match the layout exactly.
            id = R.id.btnGetAccountCode;
            AppCompatButton btnGetAccountCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetAccountCode == null) {
                break missingId;
            }

            id = R.id.btnGetEmailCode;
            AppCompatButton btnGetEmailCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetEmailCode == null) {
                break missingId;
            }

            id = R.id.btnGetPhoneCode;
            AppCompatButton btnGetPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetPhoneCode == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cbAgree;
            AppCompatCheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            // The account, phone and email fields are all required together, so a layout variant
            // that drops one entry area makes bind throw.
            id = R.id.etAccount;
            ClearEditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.etAccountCode;
            ClearEditText etAccountCode = ViewBindings.findChildViewById(rootView, id);
            if (etAccountCode == null) {
                break missingId;
            }

            id = R.id.etAccountPassword;
            ClearEditText etAccountPassword = ViewBindings.findChildViewById(rootView, id);
            if (etAccountPassword == null) {
                break missingId;
            }

            id = R.id.etEmail;
            ClearEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etEmailCode;
            ClearEditText etEmailCode = ViewBindings.findChildViewById(rootView, id);
            if (etEmailCode == null) {
                break missingId;
            }

            id = R.id.etPhone;
            ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etPhoneCode;
            ClearEditText etPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneCode == null) {
                break missingId;
            }

            id = R.id.ivAccountTab;
            AppCompatImageView ivAccountTab = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountTab == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // iv_logo is required but kept only as a local variable, so deleting it from the
            // layout makes bind throw even though no field refers to it.
            id = R.id.iv_logo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // iv_logo_duplicate is likewise required and then discarded.
            id = R.id.iv_logo_duplicate;
            AppCompatImageView ivLogoDuplicate = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoDuplicate == null) {
                break missingId;
            }

            id = R.id.ivPhoneTab;
            AppCompatImageView ivPhoneTab = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneTab == null) {
                break missingId;
            }

            id = R.id.llAccountArea;
            LinearLayout llAccountArea = ViewBindings.findChildViewById(rootView, id);
            if (llAccountArea == null) {
                break missingId;
            }

            // The view found under llAccountCodde is later passed into the llAccountCode
            // parameter.
            id = R.id.llAccountCodde;
            LinearLayout llAccountCodde = ViewBindings.findChildViewById(rootView, id);
            if (llAccountCodde == null) {
                break missingId;
            }

            id = R.id.llEmailArea;
            LinearLayout llEmailArea = ViewBindings.findChildViewById(rootView, id);
            if (llEmailArea == null) {
                break missingId;
            }

            id = R.id.llPhoneArea;
            LinearLayout llPhoneArea = ViewBindings.findChildViewById(rootView, id);
            if (llPhoneArea == null) {
                break missingId;
            }

            // llSwitchContainer must exist but is not stored in the binding.
            id = R.id.llSwitchContainer;
            LinearLayout llSwitchContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSwitchContainer == null) {
                break missingId;
            }

            id = R.id.llWeChatLogin;
            LinearLayout llWeChatLogin = ViewBindings.findChildViewById(rootView, id);
            if (llWeChatLogin == null) {
                break missingId;
            }

            // rl_title is required but not stored; its type must be RelativeLayout for the
            // assignment to succeed.
            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tvForgot;
            TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
            if (tvForgot == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            // tvWeChatLogin is the last id checked; it must exist but is not passed to the
            // constructor.
            id = R.id.tvWeChatLogin;
            TextView tvWeChatLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvWeChatLogin == null) {
                break missingId;
            }

            // The argument order here must follow the constructor's parameter order exactly. The
            // cast requires the layout's root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnGetAccountCode,
                    btnGetEmailCode, btnGetPhoneCode, btnLogin, cbAgree, etAccount, etAccountCode,
                    etAccountPassword, etEmail, etEmailCode, etPhone, etPhoneCode, ivAccountTab,
                    ivBack, ivPhoneTab, llAccountArea, llAccountCodde, llEmailArea, llPhoneArea,
                    llWeChatLogin, tvForgot, tvRegister);
        }
        // Converts the id of the first missing view into its resource name, such as
        // package:id/tvForgot, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
