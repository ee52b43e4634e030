/*
 * Binds the language setting layout: a LinearLayoutCompat root with a RecyclerView and a title
 * bar. inflate passes the inflated root to bind, which checks that both children exist. Only the
 * RecyclerView is kept beside the root.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityLanguageSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvSetting;

    /**
     * Holds the root and the RecyclerView that bind has already found non-null.
     */
    public ActivityLanguageSettingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView rvSetting) {
        this.rootView = rootView;
        this.rvSetting = rvSetting;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root takes layout params from parent when one is given. When attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rv_setting is checked before title_bar, so when both are missing the message names
     * rv_setting. The title bar must exist but is not stored.
     */
    @NonNull
    public static ActivityLanguageSettingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error message.
        int id;
        missingId: {
            id = R.id.rv_setting;
            RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvSetting == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires a LinearLayoutCompat root, or it throws ClassCastException.
            return new ActivityLanguageSettingBinding((LinearLayoutCompat) rootView, rvSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
