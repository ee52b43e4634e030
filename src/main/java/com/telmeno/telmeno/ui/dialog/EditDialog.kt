/*
 * Builds a centered modal dialog with a title, one text input and cancel and confirm buttons, set
 * up through chained Builder calls that each write straight into the inflated view binding and
 * return the builder. The confirm click handler reads the trimmed input together with the
 * isHintVisibility and mAutoDismiss flags at click time, so those flags may be set in any order
 * before the click. create() finishes the layout by hiding an empty title and making the dialog
 * non-cancelable, so the title must be set before create() is called.
 */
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
        /**
         * Inflated once per builder, and every setter changes these same views, so when a setter
         * is called twice the last call wins.
         */
        private val mBinding: DialogEditBinding =
            DialogEditBinding.inflate(LayoutInflater.from(activity))

        private var mAutoDismiss = false // 是否自动关闭Dialog

        /** 是否显示提示文字  */
        private var isHintVisibility = false

        init {
            setContentView(mBinding.root)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)


        }

        fun setTitle(resId: Int): Builder {
            return setTitle(getStringFromResource(resId))
        }

        fun setTitle(text: CharSequence?): Builder {
            mBinding.dialogMessageTitle.text = if (text == null) "" else text
            return this
        }

        fun setCancel(resId: Int): Builder {
            return setCancel(getStringFromResource(resId))
        }

        fun setCancel(text: CharSequence?): Builder {
            mBinding.btnCancel.text = text
            // Null or empty text hides both the cancel button and its divider line, leaving only
            // the confirm button.
            mBinding.btnCancel.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.dialogMessageLine.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setonCancelListener(onCancel: (dialog: Dialog?) -> Unit): Builder {
            mBinding.btnCancel.onClick {
                // Hands the handler the current dialog from getDialog(), which is nullable.
                onCancel?.invoke(getDialog())
            }
            return this
        }

        fun setConfirm(resId: Int): Builder {
            return setConfirm(getStringFromResource(resId))
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.btnConfirm.text = text
            return this
        }

        fun setonConfirmListener(onConfirm: (edit: String?, dialog: Dialog?) -> Unit): Builder {
            mBinding.btnConfirm.onClick {
                val message = getEditText()
                // With hint mode on and isDecimal reporting true for the input, only the hint text
                // is shown, and onConfirm neither runs nor dismisses the dialog; any other input
                // runs the listener, and the dialog closes only when auto dismiss is enabled.
                if (isHintVisibility) {
                    if (message != null && message.isDecimal()) {
                        mBinding.dialogMessageTextView.visibility = View.VISIBLE
                    } else {
                        onConfirm?.invoke(message, getDialog())
                        if (mAutoDismiss) getDialog()?.dismiss()
                    }
                } else {
                    // With hint mode off, the hint text is hidden again before each confirm.
                    mBinding.dialogMessageTextView.visibility = View.GONE
                    onConfirm?.invoke(message, getDialog())
                    if (mAutoDismiss) getDialog()?.dismiss()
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
            mBinding.btnCancel.setTextColor(color)
            return this
        }

        /**
         * 设置确定按钮文字颜色
         */
        fun setConfirmTxtColor(@ColorInt color: Int): Builder {
            mBinding.btnConfirm.setTextColor(color)
            return this
        }

        fun setEditHintText(text: CharSequence?): Builder {
            mBinding.clearEditText.hint = if (text == null) "" else text
            return this
        }

        fun setFilters(inputFilter: InputFilter): Builder {
            // Replaces the whole filter array, so any filters set earlier are dropped.
            mBinding.clearEditText.filters = arrayOf(inputFilter)
            return this
        }

        /**
         * 设置提示文字是否显示
         */
        fun setHintVisibility(isHintVisibility: Boolean, text: String = ""): Builder {
            this.isHintVisibility = isHintVisibility
            // The hint text is written even when hiding it, and the default empty string clears
            // it.
            mBinding.dialogMessageTextView.text = text
            return this
        }

        fun setInputType(type: Int): Builder {
            mBinding.clearEditText.inputType = type
            return this
        }

        fun setEditText(textStr: CharSequence?): Builder {
            mBinding.clearEditText.setText(textStr)
            return this
        }

        fun setEditText(textStr: String?): Builder {
            // A null argument leaves the current text as it is, while the CharSequence overload
            // passes it on to setText.
            if (textStr != null) {
                mBinding.clearEditText.setText(textStr)
            }
            return this
        }

        fun getEditText(): String? {
            // Strips leading and trailing whitespace, so "  3.5 " becomes "3.5" before it reaches
            // isDecimal and the confirm listener.
            return mBinding.clearEditText.text?.trim().toString()
        }

        override fun create(): BaseDialog {
            // 默认设置不能被取消
            if (mBinding.dialogMessageTitle.text.isNullOrEmpty()) {
                mBinding.dialogMessageTitle.visibility = View.GONE
            }
            // Runs after any earlier caller settings, so the built dialog ignores touches outside
            // it and the back button.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            return super.create()
        }

        fun customConfig(onConfig: (input: ClearEditText) -> Unit): Builder {
            // Runs at once on the input view, so later calls such as setInputType or setFilters
            // can override what it sets.
            onConfig.invoke(mBinding.clearEditText)
            return this
        }
    }
}
