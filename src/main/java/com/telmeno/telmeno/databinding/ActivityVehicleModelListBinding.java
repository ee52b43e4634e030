/*
 * Binds the activity_vehicle_model_list layout, exposing the ConstraintLayout root, the
 * RecyclerView, the content FrameLayout and the tvMemory text view. Inflation and binding are
 * split so bind can also wrap a tree inflated elsewhere. bind looks up four children in order and
 * fails on the first one missing, throwing NullPointerException with its resource name. Only when
 * all four resolve does it call the constructor.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

/**
 * 车型列表页面 ViewBinding。
 */
public final class ActivityVehicleModelListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView arlRecyclerView;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppCompatTextView tvMemory;

    public ActivityVehicleModelListBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView arlRecyclerView,
                                           @NonNull FrameLayout flContent,
                                           @NonNull AppCompatTextView tvMemory) {
        this.rootView = rootView;
        this.arlRecyclerView = arlRecyclerView;
        this.flContent = flContent;
        this.tvMemory = tvMemory;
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
    public static ActivityVehicleModelListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent; the caller attaches getRoot() itself.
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
    public static ActivityVehicleModelListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the root, not the parent, is returned and bound.
        // Attaching afterwards with attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_vehicle_model_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定根布局。
     *
     * @param rootView 根布局。
     * @return Binding 对象。
     */
    @NonNull
    public static ActivityVehicleModelListBinding bind(@NonNull View rootView) {
        // Set before every lookup so the exception can name the view that failed.
        int id;
        missingId:
        {
            id = R.id.arl_recycler_view;
            RecyclerView arlRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (arlRecyclerView == null) {
                break missingId;
            }

            // The arl_title_bar view must exist for bind to succeed, though the constructor takes
            // no title bar.
            id = R.id.arl_title_bar;
            TitleBar arlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (arlTitleBar == null) {
                break missingId;
            }

            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.tv_memory;
            AppCompatTextView tvMemory = ViewBindings.findChildViewById(rootView, id);
            if (tvMemory == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; the constructor receives the root and the
            // three stored children.
            return new ActivityVehicleModelListBinding((ConstraintLayout) rootView, arlRecyclerView,
                    flContent, tvMemory);
        }
        // Reached only by a break, with id naming the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
