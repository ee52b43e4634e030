/*
 * Binds the activity_user_info layout, exposing its FrameLayout root, logout button, back icon,
 * settings list, scroll container and three text views as typed fields. inflate creates the view
 * tree and passes it to bind. bind checks every required child in a fixed order and returns a
 * binding only when all are present. Otherwise it throws NullPointerException naming the first
 * view it could not find, and callers then read the stored fields instead of searching the tree
 * again.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;

/**
 * 用户信息页面的 ViewBinding 类。
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    /**
     * Top-level view of the layout; getRoot returns this same instance, so it is the view to
     * attach to a window or container.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnLogout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final RecyclerView rvSettings;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final AppCompatTextView tvAccountName;

    @NonNull
    public final AppCompatTextView tvPoints;

    @NonNull
    public final AppCompatTextView tvSignStatus;

    /**
     * Only stores the given views and does no lookup or null check, so callers building it
     * directly must supply views from the same inflated tree.
     */
    public ActivityUserInfoBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnLogout, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvSettings, @NonNull NestedScrollView scrollContent, @NonNull AppCompatTextView tvAccountName, @NonNull AppCompatTextView tvPoints, @NonNull AppCompatTextView tvSignStatus) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.ivBack = ivBack;
        this.rvSettings = rvSettings;
        this.scrollContent = scrollContent;
        this.tvAccountName = tvAccountName;
        this.tvPoints = tvPoints;
        this.tvSignStatus = tvSignStatus;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * 绑定用户信息页面布局。
     *
     * @param inflater Inflater。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller is responsible for
        // placing getRoot() in a window or container.
        return inflate(inflater, null, false);
    }

    /**
     * 绑定用户信息页面布局。
     *
     * @param inflater   Inflater。
     * @param parent     父容器。
     * @param attachToRoot 是否附加到父容器。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater always gets false so that it returns the inflated layout root rather than
        // the parent, which is what bind needs. When attachToRoot is true, the root is then added
        // with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first missing view. id is reassigned before
        // each lookup, so the message reports that view's resource name, such as
        // "com.telmeno.telmeno:id/ivAvatar".
        missingId:
        {
            id = R.id.btnLogout;
            AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            // The layout must also contain ivAvatar and llStatusContainer; a missing one stops the
            // chain here with its name in the message.
            id = R.id.ivAvatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llStatusContainer;
            LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (llStatusContainer == null) {
                break missingId;
            }

            id = R.id.rvSettings;
            RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvSettings == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.tvAccountName;
            AppCompatTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountName == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            AppCompatTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvSignStatus;
            AppCompatTextView tvSignStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSignStatus == null) {
                break missingId;
            }

            // Reaching this line means all nine lookups returned a view; the root cast requires
            // the layout's top element to be a FrameLayout.
            return new ActivityUserInfoBinding((FrameLayout) rootView, btnLogout, ivBack, rvSettings, scrollContent, tvAccountName, tvPoints, tvSignStatus);
        }
        // Only reached via a break out of the labeled block, so a successful bind never gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
