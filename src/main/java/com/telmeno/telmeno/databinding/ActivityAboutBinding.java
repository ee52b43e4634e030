/*
 * View binding for the about screen: inflate builds the layout's view tree, then bind looks up
 * each required child by id and returns a holder of typed references rooted at a
 * LinearLayoutCompat, or throws when a child is absent. Some ids are checked for presence but not
 * kept, so the layout must still contain them even though no field exposes them.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityAboutBinding implements ViewBinding {

    /**
     * bind casts the view it receives to this type, so bind must be given the layout root itself
     * and not a child of it.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnCheckVersion;

    @NonNull
    public final AppCompatImageView ivAppIcon;

    @NonNull
    public final AppCompatImageView ivCopy;

    /**
     * The license and privacy rows are kept as whole RelativeLayouts, unlike the contact-email
     * row, which bind only checks for presence.
     */
    @NonNull
    public final RelativeLayout rlLicenseAgreement;

    @NonNull
    public final RelativeLayout rlPrivacyPolicy;

    @NonNull
    public final AppCompatTextView tvAppId;

    @NonNull
    public final AppCompatTextView tvAppVersion;

    @NonNull
    public final AppCompatTextView tvEmail;

    /**
     * Only stores views that were already resolved and does no lookups, so any caller other than
     * bind must pass non-null views of the matching layout.
     */
    public ActivityAboutBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatButton appCompatButton,
            @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2,
            @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
            @NonNull AppCompatTextView appIdTextView, @NonNull AppCompatTextView appCompatTextView,
            @NonNull AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayoutCompat;
        this.btnCheckVersion = appCompatButton;
        this.ivAppIcon = appCompatImageView;
        this.ivCopy = appCompatImageView2;
        this.rlLicenseAgreement = relativeLayout;
        this.rlPrivacyPolicy = relativeLayout2;
        this.tvAppId = appIdTextView;
        this.tvAppVersion = appCompatTextView;
        this.tvEmail = appCompatTextView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so layout_ attributes on the layout's root element are
        // ignored until the caller adds the view somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Inflating against the parent with attachToRoot false lets the root take layout params
        // from viewGroup without being attached; attaching happens only through addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_about, viewGroup, false);
        // A true z needs a non-null viewGroup, otherwise addView throws NullPointerException; the
        // one-argument overload passes null with false and skips this.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional attach, so a missing child throws after the view has
        // already been added to viewGroup.
        return bind(inflate);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        // i always holds the id being checked, so when a lookup fails the exception at the end
        // names exactly that id.
        int i = R.id.btn_check_version;
        // findChildViewById searches the descendants of view, not view itself, and each cast
        // happens right at lookup, so a view of the wrong type throws ClassCastException here
        // instead of the missing-view error.
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, i);
        if (appCompatButton != null) {
            i = R.id.iv_app_icon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.iv_copy;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView2 != null) {
                    // rl_contact_email, title_bar, tv_app_id_title, tv_email_title,
                    // tv_license_agreement and tv_privacy_policy are only checked for presence;
                    // their views are not stored.
                    i = R.id.rl_contact_email;
                    if (((RelativeLayout) ViewBindings.findChildViewById(view, i)) != null) {
                        i = R.id.rl_license_agreement;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout2 != null) {
                            i = R.id.rl_privacy_policy;
                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (relativeLayout3 != null) {
                                i = R.id.title_bar;
                                if (((TitleBar) ViewBindings.findChildViewById(view, i)) != null) {
                                    i = R.id.tv_app_id;
                                    AppCompatTextView appIdTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (appIdTextView != null) {
                                        i = R.id.tv_app_id_title;
                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                            i = R.id.tv_app_version;
                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                            if (appCompatTextView != null) {
                                                i = R.id.tv_email;
                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                if (appCompatTextView2 != null) {
                                                    i = R.id.tv_email_title;
                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                        i = R.id.tv_license_agreement;
                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                            i = R.id.tv_privacy_policy;
                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                                                                // Reached only when all 14 lookups found a view; the
                                                                // root cast requires the layout's top element to be
                                                                // a LinearLayoutCompat.
                                                                return new ActivityAboutBinding((LinearLayoutCompat) view, appCompatButton, appCompatImageView, appCompatImageView2, relativeLayout2, relativeLayout3, appIdTextView, appCompatTextView, appCompatTextView2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name, so a missing tv_email
        // gives a message ending in id/tv_email.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
