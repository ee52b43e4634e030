/*
 * Binds the dialog_drop_down_menu layout, whose root is a LinearLayoutCompat, and exposes only
 * that root. The inflate overloads load the layout and defer to bind, which refuses to build a
 * binding unless the layout contains a view with R.id.recyclerView.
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
 * 下拉菜单对话框的布局绑定类
 *
 * <p>该类实现 ViewBinding，用于下拉菜单对话框布局（dialog_drop_down_menu）的绑定，
 * 提供对布局根视图的访问。</p>
 *
 * 在下拉菜单功能中的作用：
 * - 为下拉菜单对话框提供类型安全的 View 访问
 * - 简化对话框布局的加载流程
 */
public final class DialogDropDownMenuBinding implements ViewBinding {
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
     * 动态加载下拉菜单对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogDropDownMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载下拉菜单对话框的布局文件，并自动绑定所有视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogDropDownMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching and adds the root manually below, so the returned binding
        // always wraps the layout root; passing attachToParent as true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_drop_down_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes the root already cast by bind; nothing here checks that the recycler view exists, so
     * direct callers skip that check.
     */
    public DialogDropDownMenuBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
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
    public static DialogDropDownMenuBinding bind(@NonNull View rootView) {
        // 根据布局文件的 ID 查找必需的子视图
        int id;
        missingId:
        {
            // 查找必需的 RecyclerView
            id = R.id.recyclerView;
            // The found RecyclerView is not stored in the binding; it only decides whether bind
            // succeeds.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                // 如果找不到 RecyclerView，跳转到错误处理逻辑
                break missingId;
            }

            // 创建并返回绑定对象
            return new DialogDropDownMenuBinding((LinearLayoutCompat) rootView);
        }
        // id still holds R.id.recyclerView here, the only id tried, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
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
