/*
 * Shows a searchable multi-select list of real-time values that the view model loads from the
 * navigation params, and hands the chosen items back to the view model. Data flows from menuData
 * into mAllDataReadinessComplete, is narrowed into mFilteredData by the search text, and is shown
 * by the adapter. The select-all toggle acts on the rows the adapter shows, while the confirm
 * button and the result use the full list. Selection lives in each item's isSelect flag. Across a
 * content reinflate, the params request is skipped and the next emission keeps the existing
 * selections.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentSpecialCarDataStreamSelectBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.realtimedata.adapter.RealTimePidSelectAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.DataStreamSelectViewModel
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

/**
 * 实时数据多选
 */
class SpecialCarDataStreamSelectFragment :
    SpecialCarBaseFragment<FragmentSpecialCarDataStreamSelectBinding, DataStreamSelectViewModel>() {

    private lateinit var mRealTimePidSelectAdapter: RealTimePidSelectAdapter // 实时数据选择适配器
    private val args: SpecialCarDataStreamSelectFragmentArgs by navArgs()
    private val mParams: SpecialCarCommonBean? by lazy { args.params } // 参数

    private var mSelectType = 0 // 选中类型

    private var mAllDataReadinessComplete = mutableListOf<RealTimeValueBean>() // 所有数据
    private var mFilteredData = mutableListOf<RealTimeValueBean>() // 过滤后的数据集
    private var textValue: String? = null // 文本值
    private val loadPage: LoadSirDelegate by loadSirDelegate()
    /**
     * Set only by onBeforeContentReinflate and reset by the next menuData emission, which then
     * skips clearing the isSelect flags.
     */
    private var preserveSelectionOnNextEmission = false

    override fun onBeforeContentReinflate(outState: Bundle) {
        // True only when the view model already holds a list for the new view to receive; with no
        // data yet, the first real emission still clears selections.
        preserveSelectionOnNextEmission = mViewModel.menuData.value != null
        // The new search box starts empty, so the query is not applied to the replayed list.
        textValue = null
    }

    override val hasTitleBar: Boolean get() = false

    override fun getStatusBarPaddingView(): View? = mBinding.mainTitleLayout
    override fun getNavigationBarPaddingView(): View? = mBinding.contentLayout

    /**
     * 改变全选显示状态 全选按钮，确定按钮
     * @param isAllSelect Boolean 是否全选
     */
    private fun changeAllSelectView(isAllSelect: Boolean) {
        mBinding.allSelectCheckBox.isChecked = isAllSelect
        val selectCount = getSelectCount()
        // Counts selections across the whole list, not just the filtered rows, so items picked
        // before narrowing the search still enable confirming.
        mBinding.confirmButton.isEnabled = selectCount != 0
    }

    /**
     * 根据当前实时PID列表获取选择个数
     */
    private fun getSelectCount(): Int {
        if (mAllDataReadinessComplete.isEmpty()) return 0
        var selectCount = 0
        mAllDataReadinessComplete.forEach { realTimeBean ->
            if (realTimeBean.isSelect) {
                selectCount++
            }
        }
        return selectCount
    }

    /**
     * 初始化列表
     */
    private fun initRecycleView() {
        // On a fresh view any held items start unselected; during a reinflate their flags are kept
        // so the user's picks remain.
        if (!isContentReinflating) {
            mAllDataReadinessComplete.forEach { it.isSelect = false }
        }
        mBinding.showList.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            mRealTimePidSelectAdapter = RealTimePidSelectAdapter(mSelectType)
            mRealTimePidSelectAdapter.refreshData(mAllDataReadinessComplete)
            adapter = mRealTimePidSelectAdapter
        }
        // Lets loadPage switch the content layout between the success and unsupported-function
        // states set in initObservers.
        loadPage.registerAttachLayout(mBinding.contentLayout) {}
    }

    /**
     * 是否全部选中
     * @return Boolean true 所有全选了 false 没有全选
     */
    private fun isAllSelect(): Boolean {
        var selectCount = 0
        mRealTimePidSelectAdapter.data.forEach {
            if (it.isSelect) selectCount++
        }
        // Checks only the rows the adapter holds, so with a filter active it answers for the
        // visible rows; an empty list is never all selected, e.g. 0 of 0 returns false.
        return selectCount == mRealTimePidSelectAdapter.data.size && selectCount > 0
    }

    /**
     * 确定选择列表项并返回
     */
    private fun resultActivity(isFinish: Boolean = false) {

        // Collects from the full list, so picks hidden by the current search are included.
        val selectList = mutableListOf<RealTimeValueBean>()
        for (model in mAllDataReadinessComplete) {
            if (model.isSelect) selectList.add(model)
        }

        // 判断当前是否存在选中的PID实时值列表项
        if (selectList.isEmpty() && !isFinish) {
            // 不存在选中
            MessageDialog.Builder(requireActivity())
                .setMessage(getString(R.string.obd_show_select_realtime_pid))
                .setCancel(null)
                .setonConfirmListener {
                    it!!.dismiss()
                }.show()
            // With nothing selected and isFinish false, only the hint dialog appears and the view
            // model is not called; with isFinish true an empty list is passed on.
            return
        }

        // 校验成功，统一处理多选事务
        mViewModel.dealMultiItemSelect(selectList)
    }

    /**
     * 根据字符查找PID数据项
     * @param value String
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun searchPidData(value: String?) {
        // Identical text is ignored so repeated callbacks don't refresh the list. The text is
        // stored even before data arrives, so it is applied once data is emitted.
        if (value == textValue) return
        textValue = value
        if (mAllDataReadinessComplete.isEmpty()) return

        // A blank query, such as spaces only, shows every item again.
        if (value.isNullOrBlank()) {
            mFilteredData.clear()
            mFilteredData.addAll(mAllDataReadinessComplete)
        } else {
            mFilteredData.clear()
            // String.contains is case-sensitive here, e.g. "RPM" does not match "rpm". filter
            // keeps the same item objects, so isSelect flags on filtered items are those of the
            // full list.
            mFilteredData.addAll(mAllDataReadinessComplete.filter {
                it.fullName?.contains(value) == true || it.simpleName?.contains(value) == true
            })
        }
        mRealTimePidSelectAdapter.refreshData(mFilteredData)
        mRealTimePidSelectAdapter.notifyDataSetChanged()
        changeAllSelectView(isAllSelect())
    }

    /**
     * 按当前搜索文本重新过滤列表并刷新全选状态
     */
    private fun reapplySearch() {
        val query = textValue
        // Clearing textValue first gets past searchPidData's same-text check; e.g. "rpm" typed
        // before data arrived was stored there and is now applied to the new list.
        textValue = null
        if (query != null) searchPidData(query)
        // Runs even without a query, so the check box and confirm button match the new list's
        // flags.
        changeAllSelectView(isAllSelect())
    }

    /**
     * 统一处理全选事务(属于对适配器内的数据处理逻辑)
     *
     * 包括了更新选中的选项任务和全选按钮的显示任务
     */
    @SuppressLint("NotifyDataSetChanged")
    fun dealAllSelect() {
        // 判断当前是否全部选中
        if (isAllSelect()) {
            // 是 执行取消全选逻辑
            mRealTimePidSelectAdapter.data.forEach {
                // Only rows the adapter holds change; with a search active, items hidden by it
                // keep their flags.
                it.isSelect = false
            }
            // 改变全选的Button显示状态
            changeAllSelectView(false)
        } else {
            // 否 执行全选逻辑
            mRealTimePidSelectAdapter.data.forEach {
                it.isSelect = true
            }
            // 更改全选Button显示状态
            changeAllSelectView(true)
        }
        // One full refresh after all flags change, since every visible row may differ.
        mRealTimePidSelectAdapter.notifyDataSetChanged()
    }

    override fun initClick() {
        mBinding.apply {
            // 设置实时PID搜索事件
            searchLayout.setOnTextSearchListener(
                ::searchPidData,
                {}
            )

            // 设置选择全部按钮
            allSelectCheckBox.onClick {
                dealAllSelect()
            }

            // Tapping the whole row toggles the same way as tapping the check box.
            allSelectLayout.onClick { dealAllSelect() }

            // 获取确定信息
            confirmButton.onClick {
                resultActivity()
            }

            // 标题栏返回
            titleBackImage.onClick {
                mSpecialCarTestVM.clickBack()
            }

            // 设置PID选择事件
            mRealTimePidSelectAdapter.setOnItemClickListener { _, position ->
                val model = mRealTimePidSelectAdapter.getItem(position)
                // The flipped flag is handed to setSelected for this position, then the select-all
                // box is recomputed from the adapter's rows.
                if (model != null) {
                    // 记录值 更新选中状态
                    mRealTimePidSelectAdapter.setSelected(
                        position,
                        !model.isSelect
                    )

                    // 更新全选控件状态
                    changeAllSelectView(isAllSelect())
                }
            }
        }
    }

    override fun initData() {
        // 初始化请求数据 获取所有的数据列表
        if (!isContentReinflating) {
            // Requested only on first inflation; on a reinflate the list already held in menuData
            // reaches the observer instead.
            mViewModel.dealParams(mParams)
        }
    }

    override fun initObservers() {
        // 监听所有数据
        mViewModel.menuData.observe(contentLifecycleOwner) { itemPidData ->
            itemPidData?.let {
                // toMutableList makes a new list holding the emitted item objects, so clearing
                // flags below also changes the items held by the view model.
                mAllDataReadinessComplete = it.toMutableList()

                if (preserveSelectionOnNextEmission) {
                    preserveSelectionOnNextEmission = false
                } else {
                    mAllDataReadinessComplete.forEach { it.isSelect = false }
                }
                // Shows the full list first; reapplySearch then narrows it if search text is
                // stored.
                mRealTimePidSelectAdapter.setData(mAllDataReadinessComplete)
                reapplySearch()

                // An empty emission shows the unsupported-function state instead of an empty list.
                if (mAllDataReadinessComplete.isEmpty()) {
                    loadPage.showUnsupportedFunction()
                } else {
                    loadPage.showSuccess()
                }
            }
        }
    }

    override fun initView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // 初始化列表
        initRecycleView()

        mBinding.bottomConfirmLayout.visible()
    }
}
