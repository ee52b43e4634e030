/*
 * Binds the views of the OTG vehicle model layout to typed fields: the header row, refresh
 * container, language row, content list, title bar and two texts. The inflate methods create the
 * layout and hand its root to bind. bind searches eight child ids in a fixed order, with the root
 * cast to ConstraintLayout after the second one. It returns a binding whose fields are all
 * non-null, or throws, naming the first missing id. The checks and their order match the OTG
 * product binding, but this binding keeps the header row and the title bar as fields.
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

public final class ActivitySpecialCarOtgVehicleModelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The view found under id ll_otg_header.
     */
    @NonNull
    public final LinearLayoutCompat otgHeaderLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Comes from id rl_select_language.
     */
    @NonNull
    public final LinearLayoutCompat languageLayout;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * memoryText comes from tv_memory; selectLanguageText comes from tv_select_language.
     */
    @NonNull
    public final AppCompatTextView memoryText;

    @NonNull
    public final AppCompatTextView selectLanguageText;

    /**
     * Stores the references as given with no checks; bind is the path that proves each view
     * exists.
     */
    public ActivitySpecialCarOtgVehicleModelBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat otgHeaderLayout, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull LinearLayoutCompat languageLayout, @NonNull RecyclerView contentRecyclerView,
            @NonNull TitleBar titleBar, @NonNull AppCompatTextView memoryText,
            @NonNull AppCompatTextView selectLanguageText) {
        this.rootView = rootView;
        this.otgHeaderLayout = otgHeaderLayout;
        this.refreshLayout = refreshLayout;
        this.languageLayout = languageLayout;
        this.contentRecyclerView = contentRecyclerView;
        this.titleBar = titleBar;
        this.memoryText = memoryText;
        this.selectLanguageText = selectLanguageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialCarOtgVehicleModelBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a root with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialCarOtgVehicleModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root layout params from that parent
        // but still returns the layout root, which bind requires; with true the parent would be
        // returned instead.
        View root = inflater.inflate(R.layout.activity_special_car_otg_vehicle_model, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpecialCarOtgVehicleModelBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // Each step sets id before the search, so a break leaves id naming the failed view;
            // flContent must exist, though the binding has no field for it.
            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.ll_otg_header;
            LinearLayoutCompat otgHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (otgHeaderLayout == null) {
                break missingId;
            }

            // The root is cast only after the two header checks, so a missing flContent or
            // ll_otg_header is reported before a root that is not a ConstraintLayout throws
            // ClassCastException.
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

            // Unlike the OTG product binding, the title bar found here is kept in the titleBar
            // field.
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

            // Reached only when all eight lookups succeed, so each constructor argument is
            // non-null.
            return new ActivitySpecialCarOtgVehicleModelBinding(rootClInside, otgHeaderLayout,
                    refreshLayout, languageLayout, contentRecyclerView, titleBar, memoryText, selectLanguageText);
        }
        // Example: if rv_content is missing but everything before it is present, id equals
        // R.id.rv_content, and the message ends with id/rv_content; the later views are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
