/*
 * Builds a centered alert dialog with a title, a message and one confirm button on top of
 * BaseDialog.Builder, using view binding for the layout. The init block runs before any setter,
 * attaching the inflated root and fixing width, animation and gravity. Setters write straight into
 * the bound views. create() then hides an empty title. The confirm click handler reads the dialog
 * and the autoDismiss flag only when tapped.
 */
package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.databinding.DialogAlertBinding
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * 自定义Alert弹窗（支持Kotlin-Lambda回调）
 */
@Suppress("unused")
class AlertDialog {
    class Builder(activity: FragmentActivity) :
        BaseDialog.Builder<Builder>(activity) {

        /**
         * Inflated once per builder with no parent, and every setter writes into these same views.
         */
        private val binding = DialogAlertBinding.inflate(LayoutInflater.from(activity))
        /**
         * Read inside the click handler at tap time, so calling setAutoDismiss before or after
         * setOnOKListener has the same effect.
         */
        private var autoDismiss = true

        init {
            setContentView(binding.root)
            val width = activity.getAdaptiveDialogWidth(R.dimen.dp_299)
            setWidth(width)
            // 设置动画样式
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }

        fun setMessage(resId: Int): Builder {
            return setMessage(getStringFromResource(resId))
        }

        fun setOK(resId: Int): Builder {
            return setOK(getStringFromResource(resId))
        }

        fun setTitle(resId: Int): Builder {
            return setTitle(getStringFromResource(resId))
        }

        fun setMessage(text: CharSequence?): Builder {
            // 设置消息文本
            binding.message.text = text
            return this
        }

        fun setOK(text: CharSequence?): Builder {
            // 设置确定按钮文本
            binding.confirmButton.text = text
            return this
        }

        fun setTitle(text: CharSequence?): Builder {
            binding.title.text = text
            return this
        }

        /**
         * Kotlin picks this overload over the CharSequence one only when the argument's static
         * type is SpannableString. The link movement method lets clickable spans in the text react
         * to taps, which the plain overload does not set up.
         */
        fun setMessage(spannableString: SpannableString?): Builder {
            binding.message.apply {
                this.text = spannableString
                this.movementMethod = LinkMovementMethod.getInstance()
            }
            return this
        }

        /**
         * The title is checked once, here. A title that was empty at this point stays hidden even
         * if setTitle is called after create().
         */
        override fun create(): BaseDialog {
            if (binding.title.text.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            }
            return super.create()
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            autoDismiss = dismiss
            return this
        }

        fun setConfirmTxtColor(@ColorInt color: Int): Builder {
            binding.confirmButton.setTextColor(color)
            return this
        }

        // 点击确定的Lambda回调写法
        fun setOnOKListener(onOK: (dialog: Dialog?) -> Unit): Builder {
            // 点击确定
            binding.confirmButton.onClick {
                // getDialog() is read at click time and may be null. When auto dismiss is on, this
                // handler dismisses the dialog after onOK.
                onOK(getDialog())
                if (autoDismiss) {
                    getDialog()?.dismiss()
                }
            }
            return this
        }
    }
}
