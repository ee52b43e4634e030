/*
 * Binds the dialog_message layout, a ConstraintLayout with title and message texts, cancel/confirm
 * buttons and a divider. It also holds a tip icon and an error icon, a password area with its
 * input and hint, a progress area with bar and value text, a countdown view and a frame animation
 * view. inflate loads the layout and passes the root to bind, which requires each looked-up id to
 * be present before calling the constructor. The constructor is public too, so a binding can be
 * built from views obtained elsewhere, in which case no presence check runs.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.CountDownAnimView;
import com.telmeno.telmeno.widget.view.FrameAnimationView;

/**
 * 消息对话框的布局绑定类
 *
 * <p>该类实现 ViewBinding，用于消息对话框布局（dialog_message）的绑定，
 * 布局中包含消息展示、进度显示、密码输入等元素。</p>
 *
 * 在系统中的作用：
 * - 为消息对话框提供类型安全的 View 访问
 * - 管理对话框布局中的消息内容、按钮、进度条等 UI 元素
 */
public final class DialogMessageBinding implements ViewBinding {
    /**
     * 根布局视图
     *
     * 用作对话框布局的根容器，包含所有其他子视图。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 消息取消按钮
     */
    @NonNull
    public final AppCompatButton btnCancel;

    /**
     * 消息确认按钮
     */
    @NonNull
    public final AppCompatButton btnConfirm;

    /**
     * 倒计时动画视图
     */
    @NonNull
    public final CountDownAnimView countDownAnimView;

    /**
     * 密码输入框
     */
    @NonNull
    public final AppCompatEditText editPassword;

    /**
     * 帧动画视图
     *
     * 用于显示帧动画效果的视图组件。
     */
    @NonNull
    public final FrameAnimationView frameAnimationView;

    /**
     * 提示图标视图
     */
    @NonNull
    public final AppCompatImageView imgTip;

    /**
     * 自定义错误图标
     */
    @NonNull
    public final AppCompatImageView ivErrorCustom;

    /**
     * 密码输入区域
     */
    @NonNull
    public final LinearLayoutCompat llPassword;

    /**
     * 进度显示区域
     */
    @NonNull
    public final LinearLayoutCompat llProgress;

    /**
     * 进度条视图
     *
     * 显示操作进度的进度条组件。
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * 分隔线
     */
    @NonNull
    public final View dialogMessageLine;

    /**
     * 消息内容文本
     *
     * 显示对话框主要内容的文本视图。
     */
    @NonNull
    public final AppCompatTextView tvDialogMessageMessage;

    /**
     * 消息标题文本
     *
     * 显示对话框标题的文本视图。
     */
    @NonNull
    public final AppCompatTextView tvDialogMessageTitle;

    /**
     * 密码提示文本
     */
    @NonNull
    public final AppCompatTextView tvPasswordHint;

    /**
     * 进度数值文本
     */
    @NonNull
    public final AppCompatTextView tvProgressValue;

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载消息对话框的布局文件，并自动绑定所有视图组件。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加载对话框布局并进行视图绑定
     *
     * 动态加载消息对话框的布局文件，并自动绑定所有视图组件，更灵活的版本。
     *
     * @param inflater 布局加载器，用于加载布局文件
     * @param parent 父视图，可选的父容器
     * @param attachToParent 是否将绑定的结果视图附加到父视图中
     * @return 返回新创建的绑定对象，包含所有视图的引用
     */
    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // parent only supplies layout params. The root is added manually below so that inflate
        // returns a binding over the dialog root, and attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child still throws while the root is already in
        // parent.
        return bind(root);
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
    public static DialogMessageBinding bind(@NonNull View rootView) {
        // 根据布局文件的 ID 查找所有子视图
        int id;
        // In this labeled block, a failed lookup breaks out with id set to that lookup's id and
        // skips the remaining ones, so the error after the block names the first missing view in
        // this order.
        missingId:
        {
            id = R.id.count_down_anim_view;
            CountDownAnimView countDownAnimView = ViewBindings.findChildViewById(rootView, id);
            if (countDownAnimView == null) {
                break missingId;
            }

            // et_password is exposed as editPassword; several fields are renamed this way, so
            // check bind when matching fields to layout ids.
            id = R.id.et_password;
            AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.frameAnimationView;
            FrameAnimationView frameAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (frameAnimationView == null) {
                break missingId;
            }

            // img_tip and iv_error_custom are both AppCompatImageView, so their relative order in
            // the constructor call decides which field gets which icon.
            id = R.id.img_tip;
            AppCompatImageView imgTip = ViewBindings.findChildViewById(rootView, id);
            if (imgTip == null) {
                break missingId;
            }

            id = R.id.iv_error_custom;
            AppCompatImageView ivErrorCustom = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorCustom == null) {
                break missingId;
            }

            // ll_password and ll_progress share the LinearLayoutCompat type; swapping them in the
            // constructor call would compile and expose the password area as llProgress.
            id = R.id.ll_password;
            LinearLayoutCompat llPassword = ViewBindings.findChildViewById(rootView, id);
            if (llPassword == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayoutCompat llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            // These are found under the tv_dialog_message_cancel and tv_dialog_message_confirm ids
            // but typed AppCompatButton. The generic lookup casts to the declared type, so a
            // different widget class under these ids fails with ClassCastException.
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

            // Four AppCompatTextView lookups follow: message, title, password hint and progress
            // value. They are passed to the constructor in this same sequence, and that position
            // is the only thing tying each one to its field.
            id = R.id.tv_dialog_message_message;
            AppCompatTextView tvDialogMessageMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageMessage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_title;
            AppCompatTextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageTitle == null) {
                break missingId;
            }

            id = R.id.tv_password_hint;
            AppCompatTextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordHint == null) {
                break missingId;
            }

            id = R.id.tv_progress_value;
            AppCompatTextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressValue == null) {
                break missingId;
            }

            id = R.id.v_dialog_message_line;
            View dialogMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageLine == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly; the cast
            // requires the dialog_message root to be a ConstraintLayout.
            return new DialogMessageBinding((ConstraintLayout) rootView, countDownAnimView, editPassword,
                    frameAnimationView, imgTip, ivErrorCustom, llPassword, llProgress, progressBar,
                    dialogMessageCancelTextView, dialogMessageConfirmTextView, tvDialogMessageMessage, tvDialogMessageTitle,
                    tvPasswordHint, tvProgressValue, dialogMessageLine);
        }
        // Converts the id of the first failed lookup to its resource name, for example the name of
        // progress_bar if every earlier view was present but the progress bar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public DialogMessageBinding(@NonNull ConstraintLayout rootView, @NonNull CountDownAnimView countDownAnimView,
                                @NonNull AppCompatEditText editPassword, @NonNull FrameAnimationView frameAnimationView,
                                @NonNull AppCompatImageView imgTip, @NonNull AppCompatImageView ivErrorCustom,
                                @NonNull LinearLayoutCompat llPassword, @NonNull LinearLayoutCompat llProgress,
                                @NonNull ProgressBar progressBar, @NonNull AppCompatButton dialogMessageCancelTextView,
                                @NonNull AppCompatButton dialogMessageConfirmTextView, @NonNull AppCompatTextView tvDialogMessageMessage, @NonNull AppCompatTextView tvDialogMessageTitle,
                                @NonNull AppCompatTextView tvPasswordHint, @NonNull AppCompatTextView tvProgressValue,
                                @NonNull View dialogMessageLine) {
        this.rootView = rootView;
        this.countDownAnimView = countDownAnimView;
        this.editPassword = editPassword;
        this.frameAnimationView = frameAnimationView;
        this.imgTip = imgTip;
        this.ivErrorCustom = ivErrorCustom;
        this.llPassword = llPassword;
        this.llProgress = llProgress;
        this.progressBar = progressBar;
        // The cancel and confirm parameters keep the lookup-style names but are stored as
        // btnCancel and btnConfirm.
        this.btnCancel = dialogMessageCancelTextView;
        this.btnConfirm = dialogMessageConfirmTextView;
        this.tvDialogMessageMessage = tvDialogMessageMessage;
        this.tvDialogMessageTitle = tvDialogMessageTitle;
        this.tvPasswordHint = tvPasswordHint;
        this.tvProgressValue = tvProgressValue;
        this.dialogMessageLine = dialogMessageLine;
    }

    /**
     * 获取此绑定对象处理的根视图
     *
     * @return 返回布局的根视图
     */
    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root as a View for the ViewBinding contract.
        return rootView;
    }
}
