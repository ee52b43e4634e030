/*
 * Binds the item_special_menu_root layout: a ConstraintLayout root with three image views and a
 * title text view. inflate builds the tree and calls bind. bind checks four ids in order, keeps
 * three child views plus the root, and throws naming the first id missing. Unlike the other
 * bindings, the constructor takes the root as its last argument.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

public final class ItemSpecialMenuRootBinding implements ViewBinding {
    /**
     * bind fills this field by casting the given view, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView rootIvRight;

    @NonNull
    public final AppCompatImageView rootMenuIv;

    @NonNull
    public final AppCompatTextView rootMenuTitle;

    /**
     * The parameter order puts rootView last, while the fields list it first. A direct caller has
     * to pass the root at the end, as bind does.
     */
    public ItemSpecialMenuRootBinding(
            @NonNull AppCompatImageView rootIvRight,
            @NonNull AppCompatImageView rootMenuIv,
            @NonNull AppCompatTextView rootMenuTitle,
            @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.rootIvRight = rootIvRight;
        this.rootMenuIv = rootMenuIv;
        this.rootMenuTitle = rootMenuTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpecialMenuRootBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until a container supplies
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpecialMenuRootBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A non-null parent only shapes the layout params here, since attachToRoot is false.
        View itemView = inflater.inflate(
                R.layout.item_special_menu_root,
                parent,
                false
        );
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @NonNull
    public static ItemSpecialMenuRootBinding bind(@NonNull View view) {
        int id = R.id.ir_next;
        // ir_next is only checked for presence and is not kept in the binding.
        AppCompatImageView irNext = ViewBindings.findChildViewById(view, id);
        if (irNext != null) {
            // Because ir_next is checked first, a layout lacking it fails before root_iv_right is
            // even looked up. The message then names ir_next, even though no field depends on it.
            id = R.id.root_iv_right;
            AppCompatImageView rootIvRight = ViewBindings.findChildViewById(view, id);
            if (rootIvRight != null) {
                id = R.id.root_menu_iv;
                AppCompatImageView rootMenuIv = ViewBindings.findChildViewById(view, id);
                if (rootMenuIv != null) {
                    id = R.id.root_menu_title;
                    AppCompatTextView rootMenuTitle = ViewBindings.findChildViewById(view, id);
                    if (rootMenuTitle != null) {
                        // The arguments match the constructor's order, with the cast root last. A
                        // ClassCastException here means the top element is not a ConstraintLayout.
                        return new ItemSpecialMenuRootBinding(
                                rootIvRight,
                                rootMenuIv,
                                rootMenuTitle,
                                (ConstraintLayout) view
                        );
                    }
                }
            }
        }
        // id holds the id of the last attempted lookup. For example, a missing root_menu_title is
        // reported only after ir_next, root_iv_right and root_menu_iv were all found.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
