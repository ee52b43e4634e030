/*
 * Binds the activity_user_profile layout, exposing its ConstraintLayout root, submit button, three
 * InputGroupLayout fields and the female and male radio buttons. The inflate overloads build the
 * view tree and delegate to bind, which walks the required views one at a time in a fixed order.
 * The first absent view aborts the walk through a labeled break and turns into a
 * NullPointerException carrying that view's resource name. Otherwise the found views go into the
 * constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.widget.InputGroupLayout;

/**
 * 用户资料页面 ViewBinding。
 */
public final class ActivityUserProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnSubmit;

    @NonNull
    public final InputGroupLayout igAccount;

    @NonNull
    public final InputGroupLayout igAddress;

    @NonNull
    public final InputGroupLayout igNickname;

    @NonNull
    public final AppCompatRadioButton rbFemale;

    @NonNull
    public final AppCompatRadioButton rbMale;

    public ActivityUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSubmit, @NonNull InputGroupLayout igAccount, @NonNull InputGroupLayout igAddress, @NonNull InputGroupLayout igNickname, @NonNull AppCompatRadioButton rbFemale, @NonNull AppCompatRadioButton rbMale) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.igAccount = igAccount;
        this.igAddress = igAddress;
        this.igNickname = igNickname;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 创建 Binding 对象的工厂方法。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the returned root is not yet part of any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    /**
     * 创建 Binding 对象的工厂方法。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToParent 是否添加到父容器中。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater so the returned view is the layout root, not the parent.
        // Attaching is done afterwards by addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定根布局。
     *
     * @param rootView Root.
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull View rootView) {
        // Tracks the view currently being looked up, so after a break it still identifies the
        // missing one for the exception message.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss. For example, if btnSubmit
            // exists but igAccount does not, the exception names igAccount and no later view is
            // searched.
            id = R.id.btnSubmit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.igAccount;
            InputGroupLayout igAccount = ViewBindings.findChildViewById(rootView, id);
            if (igAccount == null) {
                break missingId;
            }

            id = R.id.igAddress;
            InputGroupLayout igAddress = ViewBindings.findChildViewById(rootView, id);
            if (igAddress == null) {
                break missingId;
            }

            id = R.id.igNickname;
            InputGroupLayout igNickname = ViewBindings.findChildViewById(rootView, id);
            if (igNickname == null) {
                break missingId;
            }

            id = R.id.rbFemale;
            AppCompatRadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
            if (rbFemale == null) {
                break missingId;
            }

            id = R.id.rbMale;
            AppCompatRadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
            if (rbMale == null) {
                break missingId;
            }

            // rgSex and title_bar are required as well; a layout lacking either fails here with
            // that id in the message.
            id = R.id.rgSex;
            RadioGroup rgSex = ViewBindings.findChildViewById(rootView, id);
            if (rgSex == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout; any other
            // type throws ClassCastException.
            return new ActivityUserProfileBinding((ConstraintLayout) rootView, btnSubmit, igAccount,
                    igAddress, igNickname, rbFemale, rbMale);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
