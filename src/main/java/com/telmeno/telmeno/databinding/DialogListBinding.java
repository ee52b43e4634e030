/*
 * Binds the dialog_list layout: a ConstraintLayout root with a title, a SearchLayout, a
 * RecyclerView, a divider and cancel/confirm buttons. inflate loads the layout unattached,
 * optionally adds it to the parent, then calls bind. bind resolves each required child by id and
 * hands them to the constructor in positional order. If any child is absent, bind throws and names
 * the first absent id, so the binding is either complete or not created.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

/**
 * 列表对话框的布局绑定类
 *
 * <p>该类实现 ViewBinding，用于列表对话框布局（dialog_list）的绑定。</p>
 *
 * 在系统中的作用：
 * - 为列表对话框提供类型安全的 View 访问
 * - 管理对话框布局中的列表和按钮等 UI 元素
 */
public final class DialogListBinding implements ViewBinding {
    /**
     * 根布局视图
     *
     * 用作对话框布局的根容器，包含所有其他子视图。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 取消按钮
     */
    @NonNull
    public final AppCompatButton btnCancel;

    /**
     * 搜索布局
     */
    @NonNull
    public final SearchLayout layoutSearch;

    /**
     * 确认按钮
     */
    @NonNull
    public final AppCompatButton btnConfirm;

    /**
     * 分隔线
     */
    @NonNull
    public final View dialogMessageLine;

    /**
     * 列表视图
     *
     * 用于显示列表项的 RecyclerView。
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 对话框标题文本
     */
    @NonNull
    public final AppCompatTextView tvDialogMessageTitle;

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载列表对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载列表对话框的布局文件，并自动绑定所有视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // false is passed so that inflate can return the layout root; attaching happens explicitly
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views arrive by position in bind's order. btnCancel and btnConfirm share the AppCompatButton
     * type, so a swapped argument would compile and bind the wrong button.
     */
    public DialogListBinding(ConstraintLayout rootView, RecyclerView recyclerView, SearchLayout layoutSearch,
                             AppCompatButton btnCancel, AppCompatButton btnConfirm,
                             AppCompatTextView tvDialogMessageTitle, View dialogMessageLine) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.layoutSearch = layoutSearch;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvDialogMessageTitle = tvDialogMessageTitle;
        this.dialogMessageLine = dialogMessageLine;
    }

    /**
     * 将已有的布局视图绑定到绑定对象中
     *
     * 将已加载的布局视图绑定到新创建的绑定对象中。
     *
     * @param rootView 已加载的根视图对象
     * @return 返回绑定对象实例，包含所有视图的引用
     * @throws NullPointerException 如果布局中缺少必需的视图
     */
    @NonNull
    public static DialogListBinding bind(@NonNull View rootView) {
        // 根据布局文件的 ID 查找所有子视图
        int id;
        missingId:
        {
            // The id here is R.id.recyclerview in lower case, a different resource field from
            // R.id.recyclerView used by the drop-down and OTG popup bindings; it must match the id
            // in dialog_list.
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.search_layout;
            SearchLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            // Cancel and confirm come from tv_dialog_message_cancel and tv_dialog_message_confirm
            // but are typed AppCompatButton. The generic lookup result is cast to the declared
            // type, so a plain TextView under these ids would throw ClassCastException.
            id = R.id.tv_dialog_message_cancel;
            AppCompatButton dialogMessageCancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageCancelTextView == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_confirm;
            AppCompatButton dialogMessageConfirmTextView = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageConfirmTextView == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_title;
            AppCompatTextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageTitle == null) {
                break missingId;
            }

            id = R.id.v_dialog_message_line;
            View dialogMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageLine == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast requires a ConstraintLayout root.
            return new DialogListBinding((ConstraintLayout) rootView, recyclerview, searchLayout,
                    dialogMessageCancelTextView, dialogMessageConfirmTextView, tvDialogMessageTitle, dialogMessageLine);
        }
        // id holds the first failed lookup. For example, it is search_layout if the RecyclerView
        // was found but the search view was not.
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
        // Returns the very root that was passed to bind.
        return rootView;
    }
}
