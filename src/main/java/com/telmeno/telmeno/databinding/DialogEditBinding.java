/*
 * Binds the dialog_edit layout: a ConstraintLayout root holding a title, a hint text, a
 * ClearEditText input, a divider and cancel/confirm buttons. inflate loads the layout and calls
 * bind, which looks up each required child by id in a fixed order and passes the results to the
 * constructor. Several fields are named differently from their layout ids, such as et_dialog_input
 * becoming clearEditText and tv_dialog_message_cancel becoming btnCancel. The mapping in bind is
 * therefore the place to check when renaming either side.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.baselibrary.widget.editText.ClearEditText;

/**
 * 编辑模式对话框的布局绑定类
 *
 * <p>该类实现 ViewBinding，用于编辑模式对话框布局（dialog_edit）的绑定。</p>
 *
 * 在系统中的作用：
 * - 为编辑模式对话框提供类型安全的 View 访问
 * - 管理对话框布局中的输入框、按钮等 UI 元素
 * - 支持用户进行值的修改和编辑操作
 */
public final class DialogEditBinding implements ViewBinding {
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
     * 输入框
     *
     * 用于用户编辑和输入文本的输入框，支持清除按钮。
     */
    @NonNull
    public final ClearEditText clearEditText;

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
     * 对话框提示文本
     *
     * 用于显示对话框的提示信息。
     */
    @NonNull
    public final AppCompatTextView dialogMessageTextView;

    /**
     * 对话框标题文本
     */
    @NonNull
    public final TextView dialogMessageTitle;

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载编辑对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载编辑对话框的布局文件，并自动绑定所有包含的视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // parent only supplies layout params here. The root is attached manually below so that
        // inflate still returns a binding over the dialog root, and attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The parameter order differs from the field declaration order and is matched only by position
     * in bind. btnCancel and btnConfirm are both AppCompatButton, so exchanging them here or in
     * bind compiles and swaps the two buttons.
     */
    public DialogEditBinding(ConstraintLayout rootView, ClearEditText clearEditText,
                             AppCompatTextView dialogMessageTextView, AppCompatButton btnCancel,
                             AppCompatButton btnConfirm, TextView dialogMessageTitle, View dialogMessageLine) {
        this.rootView = rootView;
        this.clearEditText = clearEditText;
        this.dialogMessageTextView = dialogMessageTextView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.dialogMessageTitle = dialogMessageTitle;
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
    public static DialogEditBinding bind(@NonNull View rootView) {
        // 根据布局文件的 ID 查找所有子视图
        int id;
        // Each break leaves id set to the lookup that failed, letting the code after this block
        // name the first missing view; lookups after it are not attempted.
        missingId:
        {
            id = R.id.et_dialog_input;
            ClearEditText etDialogInput = ViewBindings.findChildViewById(rootView, id);
            if (etDialogInput == null) {
                break missingId;
            }

            id = R.id.img_tip;
            AppCompatImageView imgTip = ViewBindings.findChildViewById(rootView, id);
            if (imgTip == null) {
                break missingId;
            }

            id = R.id.tv_dialog_hint;
            AppCompatTextView dialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageTextView == null) {
                break missingId;
            }

            // Bound to the btnCancel field, while the confirm lookup below goes to btnConfirm; the
            // two must keep this order in the constructor call.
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
            TextView dialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageTitle == null) {
                break missingId;
            }

            id = R.id.v_dialog_message_line;
            View dialogMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageLine == null) {
                break missingId;
            }

            // The cast assumes the root of dialog_edit is a ConstraintLayout. A different root
            // type, for example a view passed to bind by hand, throws ClassCastException after all
            // lookups have passed.
            return new DialogEditBinding((ConstraintLayout) rootView, etDialogInput, dialogMessageTextView,
                    dialogMessageCancelTextView, dialogMessageConfirmTextView, dialogMessageTitle, dialogMessageLine);
        }
        // Resolves the failing id to its resource name for the message; the method never returns
        // normally from this path.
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
        // Returns the ConstraintLayout stored by the constructor, typed as View to satisfy
        // ViewBinding.
        return rootView;
    }
}
