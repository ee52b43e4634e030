/*
 * Binds the views of the OTG product layout to typed fields: the refresh container, the language
 * row, the content list and two texts. The inflate methods build the layout and pass its root to
 * bind. bind checks eight child ids and casts the root to ConstraintLayout. The cast falls between
 * the second and third lookups. bind returns a binding only when every step succeeds; otherwise it
 * throws, naming the first missing id.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySpecialCarOtgProductBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Comes from id rl_select_language.
     */
    @NonNull
    public final LinearLayoutCompat languageLayout;

    @NonNull
    public final RecyclerView contentRecyclerView;

    /**
     * memoryText comes from tv_memory; selectLanguageText comes from tv_select_language.
     */
    @NonNull
    public final AppCompatTextView memoryText;

    @NonNull
    public final AppCompatTextView selectLanguageText;

    /**
     * Stores the references as given without checks; only bind guarantees they come from one
     * inflated layout.
     */
    public ActivitySpecialCarOtgProductBinding(@NonNull ConstraintLayout rootView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayoutCompat languageLayout,
            @NonNull RecyclerView contentRecyclerView, @NonNull AppCompatTextView memoryText,
            @NonNull AppCompatTextView selectLanguageText) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.languageLayout = languageLayout;
        this.contentRecyclerView = contentRecyclerView;
        this.memoryText = memoryText;
        this.selectLanguageText = selectLanguageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarOtgProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarOtgProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view the layout root, so
        // bind sees the layout's own root.
        View root = inflater.inflate(R.layout.activity_special_car_otg_product, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarOtgProductBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // Order of checks: flContent, ll_otg_header, the root cast, then the six lookups
            // below; the first null breaks out with id naming that view.
            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // ll_otg_header must exist for bind to return; the vehicle model binding keeps the
            // same id in its otgHeaderLayout field.
            id = R.id.ll_otg_header;
            LinearLayoutCompat llOtgHeader = ViewBindings.findChildViewById(rootView, id);
            if (llOtgHeader == null) {
                break missingId;
            }

            // The cast runs after the two header checks, so a missing flContent or ll_otg_header
            // is reported before a root of the wrong type fails with ClassCastException.
            ConstraintLayout rootClInside = (ConstraintLayout) rootView;

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_select_language;
            LinearLayoutCompat languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            // title_bar is required even though the constructor takes no title bar.
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_memory;
            AppCompatTextView memoryText = ViewBindings.findChildViewById(rootView, id);
            if (memoryText == null) {
                break missingId;
            }

            id = R.id.tv_select_language;
            AppCompatTextView selectLanguageText = ViewBindings.findChildViewById(rootView, id);
            if (selectLanguageText == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed, so every field is non-null.
            return new ActivitySpecialCarOtgProductBinding(rootClInside, refreshLayout, languageLayout,
                    contentRecyclerView, memoryText, selectLanguageText);
        }
        // Example: if tv_select_language is absent, all earlier views were found, id holds
        // R.id.tv_select_language, and the message ends with id/tv_select_language.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
