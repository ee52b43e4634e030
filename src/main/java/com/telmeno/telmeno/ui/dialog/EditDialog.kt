package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.databinding.DialogEditBinding
import com.telmeno.telmeno.ext.isDecimal
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.baselibrary.widget.editText.ClearEditText

class EditDialog {
    class Builder(activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private val mBinding: DialogEditBinding =
            DialogEditBinding.inflate(LayoutInflater.from(activity))

        private var mAutoDismiss = true // 是否自动关闭Dialog

        /** 是否显示提示文字  */
        private var isHintVisibility = false

        init {
            setContentView(mBinding.rootLayout)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)


        }

        fun setTitle(resId: Int): Builder {
            return setTitle(getStringFromResource(resId))
        }

        fun setTitle(text: CharSequence?): Builder {
            // Null becomes empty, so create then hides the title.
            mBinding.titleText.text = if (text == null) "" else text
            return this
        }

        fun setCancel(resId: Int): Builder {
            return setCancel(getStringFromResource(resId))
        }

        fun setCancel(text: CharSequence?): Builder {
            mBinding.tvDialogMessageCancel.text = text
            // An empty or null label hides both the cancel button and its divider, leaving only
            // confirm.
            mBinding.tvDialogMessageCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.dividerLine.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setonCancelListener(onCancel: (dialog: Dialog?) -> Unit): Builder {
            mBinding.tvDialogMessageCancel.onClick {
                onCancel?.invoke(getDialog())
            }
            return this
        }

        fun setConfirm(resId: Int): Builder {
            return setConfirm(getStringFromResource(resId))
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.tvDialogMessageConfirm.text = text
            return this
        }

        fun setonConfirmListener(onConfirm: (edit: String?, dialog: Dialog?) -> Unit): Builder {
            mBinding.tvDialogMessageConfirm.onClick {
                val message = getEditText()
                // In hint mode, a decimal entry shows the hint and withholds the callback; any
                // other entry is passed on. Once shown, the hint stays visible in this mode.
                if (isHintVisibility) {
                    if (message != null && isDecimal(message)) {
                        mBinding.hintText.visibility = View.VISIBLE
                    } else {
                        onConfirm?.invoke(message, getDialog())
                    }
                } else {
                    // Without hint mode the hint is always hidden and every entry is confirmed.
                    mBinding.hintText.visibility = View.GONE
                    onConfirm?.invoke(message, getDialog())
                }

            }
            return this
        }

        /**
         * 设置是否清单击确定按钮后自动消失
         */
        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        /**
         * 设置取消按钮文字颜色
         */
        fun setCancelTextColor(@ColorInt color: Int): Builder {
            mBinding.tvDialogMessageCancel.setTextColor(color)
            return this
        }

        /**
         * 设置确定按钮文字颜色
         */
        fun setConfirmTxtColor(@ColorInt color: Int): Builder {
            mBinding.tvDialogMessageConfirm.setTextColor(color)
            return this
        }

        fun setEditHintText(text: CharSequence?): Builder {
            mBinding.etDialogInput.hint = if (text == null) "" else text
            return this
        }

        fun setFilters(inputFilter: InputFilter): Builder {
            // Replaces every filter already on the input, not just adds to it.
            mBinding.etDialogInput.filters = arrayOf(inputFilter)
            return this
        }

        /**
         * 设置提示文字是否显示
         */
        fun setHintVisibility(isHintVisibility: Boolean, text: String = ""): Builder {
            this.isHintVisibility = isHintVisibility
            mBinding.hintText.text = text
            return this
        }

        fun setInputType(type: Int): Builder {
            mBinding.etDialogInput.inputType = type
            return this
        }

        fun setEditText(textStr: CharSequence?): Builder {
            mBinding.etDialogInput.setText(textStr)
            return this
        }

        fun setEditText(textStr: String?): Builder {
            // A null string keeps the current text, unlike the CharSequence overload, which passes
            // null straight to setText.
            if (textStr != null) {
                mBinding.etDialogInput.setText(textStr)
            }
            return this
        }

        fun getEditText(): String? {
            // Never returns null, because toString on a nullable receiver always yields a string.
            // Leading and trailing whitespace is trimmed before the text reaches the confirm
            // callback.
            return mBinding.etDialogInput.text?.trim().toString()
        }

        override fun create(): BaseDialog {
            // 默认设置不能被取消
            if (mBinding.titleText.text.isNullOrEmpty()) {
                mBinding.titleText.visibility = View.GONE
            }
            // Back presses and outside touches never close the dialog, so it closes only through
            // the buttons' listeners.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            return super.create()
        }

        fun customConfig(onConfig: (input: ClearEditText) -> Unit): Builder {
            // Runs at once on the input view, so later setters may override what it sets.
            onConfig.invoke(mBinding.etDialogInput)
            return this
        }
    }
}
