/*
 * Binds the item_special_fun_btn layout: a RelativeLayout root with one AppCompatButton. The
 * inflate overloads create the tree and pass it to bind. bind looks up btn_content and either
 * wraps it with the root or throws naming btn_content. Callers set the button's text and listeners
 * through btnContent.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialFunBtnBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton btnContent;

    public ItemSpecialFunBtnBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatButton btnContent) {
        this.rootView = rootView;
        this.btnContent = btnContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialFunBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root's layout_ attributes unapplied until the view
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialFunBtnBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false computes layout params for parent but does not attach the
        // view.
        View itemView = inflater.inflate(
                R.layout.item_special_fun_btn,
                parent,
                false
        );
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException here.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialFunBtnBinding bind(@NonNull View view) {
        // btn_content is the only lookup, so any failure reports this id.
        int id = R.id.btn_content;
        AppCompatButton btnContent = ViewBindings.findChildViewById(view, id);
        if (btnContent != null) {
            return new ItemSpecialFunBtnBinding(
                    (RelativeLayout) view,
                    btnContent
            );
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
