/*
 * Builds a centered, non-cancelable dialog that shows a single-choice list of SelectItemBean
 * entries, with an optional search box and confirm and cancel buttons. The builder keeps the full
 * list in listData. updateDisplayedData pushes either that list or a content-filtered list into
 * ListSelectAdapter, and switches loadPage between its empty and success states. Options and
 * callbacks must be set before create, which wires up the search box, the list, item clicks and
 * the buttons. Selection is stored on the items through isSelect, so the adapter draws it and the
 * confirm button reads it back from listData.
 */
package com.telmeno.telmeno.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.DialogListBinding
import com.telmeno.telmeno.databinding.ItemDialogLayoutBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.R as BaseR
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.baselibrary.widget.toast.TipsToast

class ListSelectDialog {

    class Builder(activity: FragmentActivity) :
        BaseDialog.Builder<Builder>(activity) {
        /**
         * Inflated in the constructor, so the title and button setters can write to the views
         * before create is called.
         */
        private val mBinding = DialogListBinding.inflate(LayoutInflater.from(activity))
        private val listSelectAdapter by lazy { ListSelectAdapter() }
        private val loadPage by loadSirDelegate()
        private var mAutoDismiss = true // 默认自动关闭
        /**
         * Full unfiltered list; selection state lives on its items and is kept while a filter
         * hides some of them.
         */
        private val listData: MutableList<SelectItemBean<Any>> by lazy { mutableListOf() }
        /**
         * Last query received from the search box; it only takes effect while mEnableSearch is
         * true.
         */
        private var mSearchQuery: String = ""
        private var mEnableSearch = false
        private var mSearchHint: CharSequence? = null
        private var mOnSearchListener: ((String) -> Unit)? = null

        // 选中的回调
        private var mOnSelectItem: ((SelectItemBean<Any>) -> Unit)? = null

        private var mOnCancel: ((Dialog) -> Unit)? = null

        // 确定的回调
        private var mOnConfirm: ((SelectItemBean<Any>?, Dialog) -> Unit)? = null

        init {
            setContentView(mBinding.root)
            setWidth(activity.getAdaptiveDialogWidth(BaseR.dimen.dp_299))
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }

        fun setTitle(resId: Int): Builder {
            return setTitle(getStringFromResource(resId))
        }

        fun setTitle(text: CharSequence?): Builder {
            mBinding.tvDialogMessageTitle.text = text
            return this
        }

        override fun create(): BaseDialog {

            // These are set inside create, so they replace any values given to the builder
            // earlier.
            setCanceledOnTouchOutside(false) // 默认不允许点击外部关闭
            setCancelable(false) // 禁止返回按钮关闭

            // The search box is only made visible and wired when enableSearch was called before
            // create.
            if (mEnableSearch) {
                mBinding.layoutSearch.apply {
                    visible()
                    mSearchHint?.let { setHint(it.toString()) }
                    // Both listener slots go to search, so either path stores the query, reloads
                    // the list and notifies mOnSearchListener.
                    setOnTextSearchListener({ search(it) }, { search(it) })
                }
            }

            mBinding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                divider(getColorFromResource(R.color.transparent), context.dpToPx(8), false)
                adapter = listSelectAdapter
                // Attached before the updateDisplayedData call below, which switches this load
                // page between empty and success.
                loadPage.registerAttachLayout(mBinding.recyclerView)
            }

            updateDisplayedData()

            // position indexes the displayed, possibly filtered list, while selection is cleared
            // over the whole of listData, so only one item is selected overall. Example: listData
            // A, B, C filtered to B, C; tapping position 0 selects B and clears A and C.
            listSelectAdapter.setOnItemClickListener { _, position ->
                val data = listSelectAdapter.getData()
                if (data.isEmpty()) return@setOnItemClickListener
                val item = data[position]
                listData.forEach { it.isSelect = false }
                item.isSelect = true
                listSelectAdapter.notifyDataSetChanged()
                // 选中
                listData.firstOrNull { it.isSelect }?.let {
                    mOnSelectItem?.invoke(it)
                }

                // A tap closes the dialog only when a select listener exists; otherwise the user
                // has to press confirm or cancel.
                if (mAutoDismiss && mOnSelectItem != null) {
                    dismiss()
                }
            }

            mBinding.btnConfirm.setOnClickListener {
                val selectedItem = listData.firstOrNull { it.isSelect }
                // With nothing selected, a toast is shown and the dialog stays open, so mOnConfirm
                // is never called with null from here.
                if (selectedItem == null) {
                    TipsToast.showTips(R.string.please_select)
                    return@setOnClickListener
                }
                mOnConfirm?.invoke(selectedItem, dialog)
                if (mAutoDismiss) {
                    dismiss()
                }
            }

            mBinding.btnCancel.setOnClickListener {
                // Dismiss happens before mOnCancel runs, while confirm invokes its callback first
                // and dismisses afterwards.
                if (mAutoDismiss) {
                    dismiss()
                }
                mOnCancel?.invoke(dialog)
            }

            return super.create()
        }

        /**
         * Replaces the list without refreshing the adapter; before create this is enough, because
         * create displays the current data.
         */
        fun setData(data: MutableList<SelectItemBean<Any>>): Builder {
            this.listData.clear()
            this.listData.addAll(data)
            return this
        }

        /**
         * 更新列表数据并立即刷新界面（如果当前有搜索查询，则会应用过滤并保留搜索框）。
         * 如果只需替换底层数据而不立即刷新界面，请使用 `setData()`。
         */
        fun updateData(data: MutableList<SelectItemBean<Any>>): Builder {
            this.listData.clear()
            this.listData.addAll(data)
            updateDisplayedData()
            return this
        }

        /**
         * 启用搜索功能。
         * 启用后将显示搜索框，并支持按内容包含进行过滤。
         */
        fun enableSearch(hint: CharSequence? = null, onSearch: ((String) -> Unit)? = null): Builder {
            mEnableSearch = true
            mSearchHint = hint
            mOnSearchListener = onSearch
            return this
        }

        private fun search(query: String) {
            // The query is stored as typed; trimming and blank handling happen in
            // filterListSelectItems.
            mSearchQuery = query
            updateDisplayedData()
            mOnSearchListener?.invoke(query)
        }

        private fun updateDisplayedData() {
            // 过滤策略：使用 SelectItemBean.content 为匹配字段进行包含匹配（忽略大小写）
            val display = if (!mEnableSearch) listData else filterListSelectItems(listData, mSearchQuery)
            // An empty result, from no data or no match, shows the empty state, and the adapter
            // still receives the empty list.
            if (display.isEmpty()) {
                loadPage.showEmpty()
            } else {
                loadPage.showSuccess()
            }
            listSelectAdapter.setData(display)
        }

        /**
         * 设置确定回调。当用户点击确定按钮且有选中项时回调。
         */
        fun setonConfirmListener(onConfirm: (SelectItemBean<Any>?, Dialog) -> Unit): Builder {
            mOnConfirm = onConfirm
            return this
        }

        /**
         * 设置选中回调（当用户点击某个选项时触发）。
         */
        fun setOnSelectItemListener(mOnSelectItem: (SelectItemBean<Any>) -> Unit): Builder {
            this.mOnSelectItem = mOnSelectItem
            return this
        }

        fun setOnCancelListener(onCancel: (Dialog) -> Unit): Builder {
            mOnCancel = onCancel
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }


        fun setConfirm(text: CharSequence?): Builder {
            mBinding.btnConfirm.text = text
            // Null or empty text hides the button together with dialogMessageLine; because
            // setCancel also sets that line, whichever of the two is called last decides its
            // visibility.
            val isVisible = !text.isNullOrEmpty()
            mBinding.btnConfirm.visibility = if (isVisible) View.VISIBLE else View.GONE
            mBinding.dialogMessageLine.visibility = if (isVisible) View.VISIBLE else View.GONE
            return this
        }

        fun setCancel(text: CharSequence?): Builder {
            mBinding.btnCancel.text = text
            val isVisible = !text.isNullOrEmpty()
            mBinding.btnCancel.visibility = if (isVisible) View.VISIBLE else View.GONE
            mBinding.dialogMessageLine.visibility = if (isVisible) View.VISIBLE else View.GONE
            return this
        }

    }


    /**
     * Binds each SelectItemBean to a row: an optional icon, a selection icon and text colours
     * taken from isSelect, a title shown only when non-empty, and content as secondary text.
     */
    class ListSelectAdapter : BaseRecyclerViewAdapter<SelectItemBean<Any>, ItemDialogLayoutBinding>() {

        override fun getViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemDialogLayoutBinding {
            return ItemDialogLayoutBinding.inflate(layoutInflater, parent, false)
        }

        override fun onBindDefViewHolder(
            holder: BaseBindViewHolder<ItemDialogLayoutBinding>,
            model: SelectItemBean<Any>?,
            position: Int
        ) {
            // A null model leaves the row's views as they were last bound.
            model ?: return
            val binding = holder.binding
            // Both branches set the icon view, so a recycled row never keeps the previous item's
            // icon.
            model.iconRes?.let {
                binding.iconImage.visibility = View.VISIBLE
                binding.iconImage.setImageResource(it)
            } ?: run {
                binding.iconImage.setImageDrawable(null)
                binding.iconImage.visibility = View.GONE
            }
            // 根据 isSelect 切换未选中/选中图标
            if (model.isSelect) {
                binding.imageView.setImageResource(R.drawable.ic_choice_selected)
                binding.primaryText.setTextColor(getColorFromResource(R.color.cmTextColorBlue))
                binding.secondaryText.setTextColor(getColorFromResource(R.color.cmTextColorBlue))
            } else {
                binding.imageView.setImageResource(R.drawable.ic_checkbox_unselect)
                binding.primaryText.setTextColor(getColorFromResource(R.color.cmTextColorSecondary))
                binding.secondaryText.setTextColor(getColorFromResource(R.color.cmTextColorSecondary))
            }
            if (!model.title.isNullOrEmpty()) {
                binding.primaryText.visible()
            } else {
                binding.primaryText.gone()
            }
            binding.primaryText.text = model.title
            binding.secondaryText.text = model.content
        }
    }

}
