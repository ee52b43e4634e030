/*
 * Builds centered, non-cancelable message dialogs on one inflated DialogMessageBinding layout.
 * BaseBuilder's setters write straight into that binding and recompute button visibility from the
 * button texts. Its create wires both buttons to an optional auto-dismiss followed by the stored
 * callback. BuilderStyle adds a DialogType that decides which extra widgets show: tip icon,
 * progress row, password field, loading animation or countdown view. The type is applied once in
 * create, and again after resetDialogUI whenever updateDialogType changes it, so content setters
 * should be called before create or before the type change.
 */
package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.DialogMessageBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.baselibrary.R as BaseR
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.utils.getStringFromResource

class MessageDialog {

    /**
     * Each value selects one branch of BuilderStyle.updateStyle, which shows that type's widgets
     * and adjusts the buttons.
     */
    enum class DialogType {
        GENERAL_TYPE,     // 普通弹窗
        ERROR_TYPE,          // 带错误图标弹窗
        WARN_TYPE,  // 带警告图标弹窗
        LOAD_PROGRESS_TYPE,// 带进度条弹窗
        LOAD_ANIM_TYPE, // 加载动画弹窗
        PASSWORD_TYPE,  // 带密码弹窗
        COUNT_DOWN_ANIM_TYPE // 加载进度数字显示弹窗
    }


    /**
     * The self-referencing type parameter lets every chained setter return the concrete builder
     * through self(). This keeps subclass-only setters callable after shared ones.
     */
    abstract class BaseBuilder<T : BaseBuilder<T>> constructor(private val activity: FragmentActivity) :
        BaseDialog.Builder<T>(activity) {

        /**
         * The binding is inflated on first access, which happens in the init block through
         * postInit. All setters therefore edit the same views that create later hands to the
         * dialog.
         */
        val mBinding by lazy {
            DialogMessageBinding.inflate(LayoutInflater.from(activity))
        }

        /**
         * This runs after the optional dismiss when the confirm button is clicked, and receives
         * the builder's dialog.
         */
        private var mOnConfirm: ((Dialog) -> Unit)? = null
        fun setonConfirmListener(onConfirm: (Dialog) -> Unit): T {
            mOnConfirm = onConfirm
            return self()
        }

        private var mOnCancel: ((Dialog) -> Unit)? = null
        fun setonCancelListener(onCancel: (Dialog) -> Unit): T {
            mOnCancel = onCancel
            return self()
        }

        abstract fun self(): T

        /**
         * When true, clicking confirm or cancel (and the custom error icon in BuilderStyle)
         * dismisses the dialog before the callback runs. It is read at click time, so changing it
         * after create still takes effect.
         */
        var mAutoDismiss = true
        fun setAutoDismiss(autoDismiss: Boolean): T {
            mAutoDismiss = autoDismiss
            return self()
        }

        fun setTitle(id: Int): T {
            return setTitle(getStringFromResource(id))
        }

        /**
         * A null or empty title collapses the title view to GONE instead of leaving blank space.
         */
        fun setTitle(text: CharSequence?): T {
            mBinding.tvDialogMessageTitle.text = text
            mBinding.tvDialogMessageTitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return self()
        }

        fun setMessage(id: Int): T {
            return setMessage(getStringFromResource(id))
        }

        open fun setMessage(text: CharSequence?): T {
            mBinding.tvDialogMessageMessage.text = text
            return self()
        }

        /**
         * A SpannableString argument resolves to this overload, which also installs
         * LinkMovementMethod so clickable spans respond to taps.
         */
        open fun setMessage(spannableString: SpannableString?): T {
            mBinding.tvDialogMessageMessage.apply {
                text = spannableString
                movementMethod = LinkMovementMethod.getInstance()
            }
            return self()
        }

        fun setConfirmTxtColor(@ColorInt id: Int): T {
            mBinding.btnConfirm.setTextColor(id)
            return self()
        }

        fun setConfirm(id: Int): T {
            return setConfirm(getStringFromResource(id))
        }

        /**
         * A null or empty text hides the confirm button, because updateButtonLayout derives
         * visibility from the current button texts.
         */
        fun setConfirm(text: CharSequence?): T {
            mBinding.btnConfirm.text = text
            updateButtonLayout()
            return self()
        }

        fun setCancelTextColor(@ColorInt id: Int): T {
            mBinding.btnCancel.setTextColor(id)
            return self()
        }

        fun setCancel(id: Int): T {
            return setCancel(getStringFromResource(id))
        }

        open fun setCancel(text: CharSequence?): T {
            mBinding.btnCancel.text = text
            updateButtonLayout()
            return self()
        }

        fun setImgTip(@DrawableRes resId: Int): T {
            mBinding.imgTip.setBackgroundResource(resId)
            return self()
        }

        /**
         * The layout is recomputed from both texts on every call. For example, cancel "" and
         * confirm "OK" hide the cancel button and the divider, and the confirm button wraps its
         * content. When both buttons have text, each gets width 0 and weight 1, so they share the
         * row evenly. When both are empty, the last branch also runs, with both buttons hidden.
         */
        private fun updateButtonLayout() {
            //确定和取消按钮有一个不显示时隐藏分割线
            val isCancels = mBinding.btnCancel.text.isNullOrEmpty()
            val isConfirms = mBinding.btnConfirm.text.isNullOrEmpty()
            mBinding.btnCancel.visibility = if (isCancels) View.GONE else View.VISIBLE
            mBinding.btnConfirm.visibility = if (isConfirms) View.GONE else View.VISIBLE
            mBinding.dialogMessageLine.visibility = if (isCancels || isConfirms) View.GONE else View.VISIBLE


            if (!isCancels && isConfirms) {  // 取消按钮显示，确定按钮隐藏
                resetButtonWidth(mBinding.btnCancel, WRAP_CONTENT)
            } else if (isCancels && !isConfirms) {  // 取消按钮隐藏，确定按钮显示
                resetButtonWidth(mBinding.btnConfirm, WRAP_CONTENT)
            } else {
                //两个按钮都显示
                resetButtonWidth(mBinding.btnCancel, 0, 1f)
                resetButtonWidth(mBinding.btnConfirm, 0, 1f)
            }
        }

        /**
         * The cast requires the button's parent to be a LinearLayoutCompat; any other parent
         * throws ClassCastException. The params are assigned back so the new width and weight are
         * applied. Weight defaults to 0, which suits the WRAP_CONTENT case.
         */
        fun resetButtonWidth(button: AppCompatButton, width: Int, weight: Float = 0f) {
            val params = button.layoutParams as LinearLayoutCompat.LayoutParams
            params.width = width
            params.weight = weight
            button.layoutParams = params
        }

        fun controlMessageShow(isVisibility: Boolean) {
            if (isVisibility) {
                mBinding.tvDialogMessageMessage.visible()
            } else {
                mBinding.tvDialogMessageMessage.gone()
            }
        }

        /**
         * Cancelable and touch-outside are forced off here, overriding any earlier calls. Click
         * listeners are attached only at this point, and each dismisses first and then invokes its
         * callback.
         */
        override fun create(): BaseDialog {
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            mBinding.btnConfirm.setOnClickListener {
                if (mAutoDismiss) {
                    dismiss()
                }
                mOnConfirm?.invoke(dialog)
            }

            mBinding.btnCancel.setOnClickListener {
                if (mAutoDismiss) {
                    dismiss()
                }
                mOnCancel?.invoke(dialog)
            }

            return super.create()
        }


        /**
         * The init block runs during construction, so content view, width, animation and gravity
         * are set before any setter is called.
         */
        init {
            postInit()
        }

        fun postInit() {
            setContentView(mBinding.root)
            // The width comes from the activity's getAdaptiveDialogWidth, with dp_340 as the base
            // dimension.
            val dialogWidth = activity.getAdaptiveDialogWidth(BaseR.dimen.dp_340)
            setWidth(dialogWidth)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }


    }

    class Builder(activity: FragmentActivity) : BaseBuilder<Builder>(activity) {
        override fun self() = this
    }

    /**
     * The constructor's dialogType only seeds the private mutable dialogType property below, which
     * updateDialogType replaces later.
     */
    class BuilderStyle(private val activity: FragmentActivity, dialogType: DialogType = DialogType.GENERAL_TYPE) :
        BaseBuilder<BuilderStyle>(activity) {

        override fun self() = this

        /**
         * isInit is true only from create, which skips the reset so values set earlier are kept.
         * From updateDialogType the reset runs first and clears the stored progress and password
         * values. As a result, an earlier setProgress, setPasswordHint or setPasswordText is not
         * re-applied by the branch below.
         */
        private fun updateStyle(isInit:Boolean = false): BuilderStyle {
            if (!isInit) {
                resetDialogUI()
            }
            mBinding.run {
                when (dialogType) {
                    DialogType.GENERAL_TYPE -> {
                        imgTip.visible()
                        // In single-button mode the cancel text is cleared, leaving only confirm.
                        if (isSingle) {
                            setCancel(null)
                        }
                    }
                    DialogType.ERROR_TYPE -> {
                        imgTip.visible()
                        imgTip.setBackgroundResource(R.mipmap.icon_show_error_dialog)
                        ivErrorCustom.visible()
                        if (isSingle) {
                            setCancel(null)
                        }
                        // The custom error icon follows the same rule as the buttons: dismiss when
                        // mAutoDismiss is true, then the custom callback.
                        ivErrorCustom.setOnClickListener {
                            if (mAutoDismiss) dismiss()
                            mOnCustom?.invoke(dialog)
                        }
                    }
                    DialogType.WARN_TYPE -> {
                        imgTip.visible()
                        imgTip.setBackgroundResource(R.mipmap.icon_show_warn_dialog)
                        if (isSingle) {
                            setCancel(null)
                        }
                    }
                    // The progress type keeps only a cancel button. That button defaults to the
                    // Exit string when it has no text, and the confirm text is cleared.
                    DialogType.LOAD_PROGRESS_TYPE -> {
                        imgTip.gone()
                        llProgress.visible()
                        tvProgressValue.visible()
                        progressBar.max = mMaxProgress
                        setProgress(mCurrentProgress)
                        if (mBinding.btnCancel.text.isNullOrEmpty()) {
                            setCancel(R.string.Exit)
                        }
                        setConfirm(null)
                    }
                    DialogType.PASSWORD_TYPE -> {
                        imgTip.visible()
                        imgTip.setBackgroundResource(R.drawable.ic_alert_edit)
                        tvDialogMessageMessage.gone()
                        llPassword.visible()
                        mPasswordHint?.let {
                            setPasswordHint(it)
                        }
                        mPasswordText?.let {
                            setPasswordText(it)
                        }
                    }
                    // The loading animation started here is cleared in dismiss.
                    DialogType.LOAD_ANIM_TYPE -> {
                        imgTip.gone()
                        frameAnimationView.visible()
                        frameAnimationView.playApng(R.raw.anim_car_loading)
                        if (isSingle) {
                            setCancel(null)
                        }
                    }
                    // Unlike the other icon types, this branch sets the tip icon but does not make
                    // it visible.
                    DialogType.COUNT_DOWN_ANIM_TYPE -> {
                        imgTip.setBackgroundResource(R.mipmap.icon_show_dialog)
                        countDownAnimView.visible()
                        if (isSingle) {
                            setCancel(null)
                        }
                    }
                }
            }
            return self()
        }

        private var dialogType: DialogType = dialogType
        private var isSingle = false

        /**
         * This exposes the password field itself, for callers that need focus or input control.
         */
        val passwordEditView: EditText
            get() = mBinding.editPassword

        val passwordText: String
            get() = mBinding.editPassword.text.toString()


        fun getDialogType() = dialogType
        fun updateDialogType(type: DialogType): BuilderStyle {
            dialogType = type
            return updateStyle()
        }

        private var mOnCustom: ((Dialog) -> Unit)? = null
        /**
         * A resource id of 0 is ignored, so the icon defined in the layout stays.
         */
        fun setOnCustomIcon(@DrawableRes resId: Int): BuilderStyle {
            if(resId != 0) {
                mBinding.ivErrorCustom.setImageResource(resId)
            }
            return self()
        }

        fun setOnCustomListener(onCustom: (Dialog) -> Unit) = apply {
            mOnCustom = onCustom
        }

        /**
         * Passing false does not restore a cleared cancel text; that has to be set again with
         * setCancel.
         */
        fun setSingleBt(isSingle: Boolean) = apply {
            this.isSingle = isSingle
            if (isSingle) {
                setCancel(null)
            }
        }

        /**
         * The raw value is stored, and the displayed value is capped at the maximum. For example,
         * progress 150 with max 100 shows a full bar and the text "100/100". Values below zero are
         * not adjusted.
         */
        fun setProgress(progress: Int = 0) = apply {
            mCurrentProgress = progress
            val actualProgress = progress.coerceAtMost(mMaxProgress)
            mBinding.progressBar.progress  = actualProgress
            mBinding.tvProgressValue.text = "$actualProgress/$mMaxProgress"
        }

        private var mMaxProgress = 100
        private var mCurrentProgress = 0
        /**
         * Only the bar's max changes here; the "x/max" text updates on the next setProgress or
         * style application.
         */
        fun setMaxProgressValue(max: Int) = apply {
            mMaxProgress = max
            mBinding.progressBar.max  = mMaxProgress
        }

        /**
         * An empty hint hides the hint view; otherwise the view is shown with the text. The hint
         * is also stored so the password branch can re-apply it at create.
         */
        fun setPasswordHint(hint: String) = apply {
            mPasswordHint = hint
            mBinding.tvPasswordHint.apply {
                if (hint.isEmpty()) {
                    gone()
                }else{
                    visible()
                    text = hint
                }
            }
        }

        fun setPasswordText(content: CharSequence?) = apply {
            mPasswordText = content
            mBinding.editPassword.setText(content)
        }

        /**
         * The countdown view is bound to the activity as lifecycle owner before counting starts;
         * the default is 30 seconds.
         */
        fun startCountdown(seconds: Int = 30) = apply {
            mBinding.countDownAnimView.setLifecycleOwner(activity).startCountdown(seconds)
        }

        fun setTotalDuration(totalDuration: Long) = apply {
            this@BuilderStyle.totalDuration = totalDuration
        }

        fun updateTimerProgress(progress: String) = apply{
            mBinding.countDownAnimView.setLifecycleOwner(activity).updateProgress(progress)
        }

        /**
         * Both getters delegate to the countdown view on every access, so observers attach to that
         * view's LiveData.
         */
        val countdownLiveData get() :LiveData<Int> = mBinding.countDownAnimView.getCountdownLiveData()
        val countdownFinishLiveData get() :LiveData<Unit>  = mBinding.countDownAnimView.getCountdownFinishLiveData()

        // 播放图片列表
        private val frameImages: MutableList<Int> by lazy {
            mutableListOf<Int>()
        }

        // 总时长（默认2秒）
        private var totalDuration: Long = 2000
        /**
         * The frame list is replaced, not appended to.
         */
        fun setFrames(frameIds: List<Int>) = apply {
            frameImages.clear()
            frameImages.addAll(frameIds)
        }

        private var mPasswordHint: String? = null
        private var mPasswordText: CharSequence? = null

        /**
         * The style is applied before the base create, so the dialog is built with the type's
         * widgets already configured.
         */
        override fun create(): BaseDialog {
            updateStyle(true)
            return super.create()
        }

        override fun dismiss() {
            // The loading animation is cleared before the base dismiss runs.
            mBinding.frameAnimationView.clearApng()
            super.dismiss()
        }

        /**
         * Returns the shared layout to its neutral state: type-specific widgets hidden, the message
         * and each button with text shown, the default icon and confirm background restored.
         */
        private fun resetDialogUI() {
            // Stored values are cleared first, so the type branch that runs next does not re-apply
            // them.
            mCurrentProgress = 0
            mPasswordHint = null
            mPasswordText = null
            mBinding.run {
                ivErrorCustom.gone()
                llProgress.gone()
                llPassword.gone()
                countDownAnimView.gone()
                frameAnimationView.gone()

                btnCancel.visible()
                dialogMessageLine.visible()
                tvDialogMessageMessage.visible()
                imgTip.setBackgroundResource(R.mipmap.icon_show_dialog)
                btnConfirm.apply {
                    visible()
                    setBackgroundResource(R.drawable.btn_primary_r8_selector)
                }
                // Re-setting the current cancel text runs updateButtonLayout. This hides again any
                // button or divider forced visible above whose text is empty, and restores the
                // button widths.
                setCancel(btnCancel.text)
                editPassword.setText("")
                tvPasswordHint.setText("")
                progressBar.progress = 0
            }
        }

    }

}
