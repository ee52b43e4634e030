/*
 * Builds a centered dialog with a title, a selectable list of devices and optional cancel and
 * confirm buttons, on top of BaseDialog.Builder. Text and colour setters write straight into the
 * inflated binding. create() hides an empty title, and show() wires the RecyclerView with the
 * constructor list and an item-click handler before calling the base show. The Device of a clicked
 * row goes to the listener set through setItemSelectedListener. That listener is read at click
 * time, so it may be set before or after show().
 */
package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.DialogSelectBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.devices.Device
import com.telmeno.telmeno.ui.adapter.ConnectDeviceSelectAdapter
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.utils.getStringFromResource

class ConnectDeviceSelectDialog {
    /**
     * Receives the Device of the clicked row. It is null when getItem returns null for that
     * position or when the bean's data is null.
     */
    interface OnItemSelectedListener {
        /** 列表项被选中的回调 */
        fun onItemSelected(item: Device?)
    }

    class Builder(
        activity: FragmentActivity,
        private val itemList: List<SelectItemBean<Device>>
    ) : BaseDialog.Builder<Builder>(activity) {
        /**
         * Inflated once per Builder, and every setter changes these views directly.
         */
        private val mBinding = DialogSelectBinding.inflate(LayoutInflater.from(activity))
        /**
         * Lazy, so a call to updateList() before show() creates the same adapter instance that
         * show() later attaches.
         */
        private val commonSelectAdapter by lazy { ConnectDeviceSelectAdapter<Device>() }
        private var mAutoDismiss = true
        private var listener: OnItemSelectedListener? = null

        init {
            setContentView(mBinding.root)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }

        /** 设置取消按钮文本 */
        fun setCancel(id: Int): Builder {
            return setCancel(getStringFromResource(id))
        }

        /** 设置确认按钮文本 */
        fun setConfirm(id: Int): Builder {
            return setConfirm(getStringFromResource(id))
        }

        /** 设置标题文本 */
        fun setTitle(id: Int): Builder {
            return setTitle(getStringFromResource(id))
        }

        fun setCancel(text: CharSequence?): Builder {
            mBinding.tvDialogMessageCancel.text = text
            // A null or empty label hides both the cancel button and its divider line.
            mBinding.tvDialogMessageCancel.isGone = text.isNullOrEmpty()
            mBinding.vDialogMessageLine.isGone = text.isNullOrEmpty()
            return this
        }

        fun setConfirm(text: CharSequence?): Builder {
            mBinding.tvDialogMessageConfirm.text = text
            return this
        }

        fun setTitle(text: CharSequence?): Builder {
            mBinding.tvDialogMessageTitle.text = text
            return this
        }

        /** 关闭对话框 */
        fun closeDialog() {
            dismiss()
        }

        override fun create(): BaseDialog {
            // The title is only hidden here and never shown again, so a title set after create()
            // stays hidden.
            if (mBinding.tvDialogMessageTitle.text.isNullOrEmpty()) {
                mBinding.tvDialogMessageTitle.isGone = true
            }
            return super.create()
        }

        /** 设置自动关闭标志 */
        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        /** 设置取消按钮文本颜色 */
        fun setCancelTextColor(@ColorInt color: Int): Builder {
            mBinding.tvDialogMessageCancel.setTextColor(color)
            return this
        }

        /** 设置确认按钮文本颜色 */
        fun setConfirmTxtColor(@ColorInt color: Int): Builder {
            mBinding.tvDialogMessageConfirm.setTextColor(color)
            return this
        }

        /** 设置列表项被选中的回调 */
        fun setItemSelectedListener(listener: OnItemSelectedListener): Builder {
            this.listener = listener
            return this
        }

        /** 设置取消按钮点击事件 */
        fun setonCancelListener(onCancel: (Dialog?) -> Unit): Builder {
            mBinding.tvDialogMessageCancel.onClick {
                // dialog is the Builder's current Dialog and is typed nullable, so the callback
                // must accept null.
                onCancel(dialog)
            }
            return this
        }

        /** 设置确认按钮点击事件 */
        fun setonConfirmListener(onConfirm: (Dialog?) -> Unit): Builder {
            mBinding.tvDialogMessageConfirm.onClick {
                onConfirm(dialog)
            }
            return this
        }

        /**
         * Each call re-applies the constructor list and the click handler, so data passed to
         * updateList() before show() is replaced.
         */
        override fun show(): BaseDialog? {
            // 初始化RecyclerView
            mBinding.rvDialog.apply {
                layoutManager = LinearLayoutManager(context)
                commonSelectAdapter.apply {
                    setData(this@Builder.itemList)
                    setOnItemClickListener { _, position ->
                        run {
                            // The position is looked up in the adapter's current data, so after
                            // updateList() a click maps to the new list.
                            val item = getItem(position)
                            this@Builder.listener?.onItemSelected(item?.data)
                        }
                    }
                }
                adapter = commonSelectAdapter
            }
            return super.show()
        }

        /** 更新列表数据 */
        fun updateList(itemList: List<SelectItemBean<Device>>) {
            // Only the adapter's data changes; the constructor list that show() applies stays as
            // it was.
            commonSelectAdapter.apply {
                setData(itemList)
            }
        }
    }
}
