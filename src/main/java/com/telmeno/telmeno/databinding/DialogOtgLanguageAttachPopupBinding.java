/*
 * Binds the dialog_otg_language_attach_popup layout and exposes only its LinearLayoutCompat root.
 * Both inflate overloads end in bind, which throws unless the layout has a child with
 * R.id.recyclerView and then wraps the cast root.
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

/**
 * Implements ViewBinding so the owner can reach the inflated tree through getRoot(); the recycler
 * view checked in bind is not held as a field.
 */
public final class DialogOtgLanguageAttachPopupBinding implements ViewBinding {
    /**
     * 根布局视图
     *
     * 用作对话框布局的根容器，包含所有其他子视图。
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载 OTG 语言选择对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象
     */
    @NonNull
    public static DialogOtgLanguageAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载 OTG 语言选择对话框的布局文件，并自动绑定所有视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象
     */
    @NonNull
    public static DialogOtgLanguageAttachPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so that bind always sees the layout root; when attachToParent is
        // true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.dialog_otg_language_attach_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将已有的布局视图绑定到绑定对象中
     *
     * 将已加载的布局视图绑定到新创建的绑定对象中。
     *
     * @param rootView 已加载的根视图对象
     * @return 返回绑定对象实例
     * @throws NullPointerException 如果布局中缺少必需的视图
     */
    @NonNull
    public static DialogOtgLanguageAttachPopupBinding bind(@NonNull View rootView) {
        // 根据布局文件的 ID 查找必需的子视图
        int id;
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after the recycler view lookup succeeds; a root that is not a
            // LinearLayoutCompat throws ClassCastException here.
            return new DialogOtgLanguageAttachPopupBinding((LinearLayoutCompat) rootView);
        }
        // With a single lookup, id here is always R.id.recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores the root without checks; callers using the constructor directly bypass the recycler
     * view lookup in bind.
     */
    public DialogOtgLanguageAttachPopupBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    /**
     * 获取此绑定对象处理的根视图
     *
     * @return 返回布局的根视图
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
