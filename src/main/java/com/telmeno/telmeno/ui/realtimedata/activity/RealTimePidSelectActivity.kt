/*
 * Lets the user pick real-time PIDs from a list and hands the picked items back to the caller as
 * an activity result. KEY_TYPE sets mSelectType, which decides two things: where the list comes
 * from (intent extras, DataFlowManager, or an asynchronous view-model read that arrives through
 * dataAllowPidListLiveData) and the selection rules. Type 1 allows up to three numeric items, type
 * 3 allows a single numeric item, and other types allow free selection plus select-all. The
 * isSelect flags on mAllDataReadinessComplete hold the selection, while search only changes which
 * items the adapter shows. initView must run before initClick, because the item listener is
 * attached to the adapter that initRecycleView creates.
 */
package com.telmeno.telmeno.ui.realtimedata.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.databinding.ActivityRealTimePidSelectBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.realtimedata.adapter.RealTimePidSelectAdapter
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidSelectViewModel
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.utils.InsetsHelper

class RealTimePidSelectActivity : BaseDeviceMvvmActivity<ActivityRealTimePidSelectBinding, RealTimePidSelectViewModel>() {

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_DATA = "KEY_DATA"
        const val KEY_SELECTED_DATA = "KEY_SELECTED_DATA"

        /**
         * The caller receives the chosen items under "result_intent" with RESULT_OK through the
         * same launcher. selectedSource only pre-ticks entries by pid and defaults to nothing
         * selected.
         */
        fun toRealTimePidSelectPage(
            context: Context,
            type: Int,
            dataSource: ArrayList<RealTimeValueBean>,
            launcher: ActivityResultLauncher<Intent>,
            selectedSource: ArrayList<RealTimeValueBean> = ArrayList(),
        ) {
            val intent = Intent(context, RealTimePidSelectActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
                putParcelableArrayListExtra(KEY_DATA, dataSource)
                putParcelableArrayListExtra(KEY_SELECTED_DATA, selectedSource)
            }
            launcher.launch(intent)
        }
    }

    private var mSelectType = 0
    /**
     * Holds the pids to pre-select, taken from KEY_SELECTED_DATA; the set drops duplicate pids. It
     * is applied again when the list arrives later from the view model.
     */
    private val mInitialSelectedPids = linkedSetOf<Int>()
    private lateinit var mRealTimePidSelectAdapter: RealTimePidSelectAdapter
    /**
     * The full candidate list. resultActivity, getSelectCount and the confirm button read the
     * selection from the isSelect flags of these items, not from the filtered view.
     */
    private var mAllDataReadinessComplete: List<RealTimeValueBean> = mutableListOf()
    /**
     * The search result subset that the adapter shows while a search is active.
     */
    private var mFilteredData = mutableListOf<RealTimeValueBean>()
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    /**
     * Overwrites every flag, not just the matching ones, so stale true values are cleared. Items
     * with a null pid always end up unselected.
     */
    private fun applyInitialSelectedPids() {
        mAllDataReadinessComplete.forEach { item ->
            item.isSelect = item.pid != null && mInitialSelectedPids.contains(item.pid)
        }
    }

    /**
     * Tries three sources in order: DataFlowManager's full allow list, then KEY_DATA from the
     * intent, then an asynchronous read. If the first source is non-empty but has no numeric
     * entries, it shows unsupported and stops. If the intent list has no numeric entries, it falls
     * through to the view model.
     */
    private fun initClassicDashboardPids() {
        val pidList = DataFlowManager.getFullDataAllowPidList()
        if (!pidList.isNullOrEmpty()) {
            mAllDataReadinessComplete = filterNumericPid(pidList)
            if (mAllDataReadinessComplete.isEmpty()) {
                loadPage.showUnsupportedFunction()
            } else {
                loadPage.showSuccess()
            }
            return
        }

        val intent = intent
        val pids = if (intent != null) {
            // API 33 and above read the extra through ConnIntentExtras, while older versions use
            // the untyped getParcelableArrayListExtra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getRealTimeValueKeyList(intent)
            } else {
                intent.getParcelableArrayListExtra<RealTimeValueBean>(KEY_DATA)
            }.orEmpty()
        } else {
            emptyList()
        }
        if (pids.isNotEmpty()) {
            mAllDataReadinessComplete = filterNumericPid(pids)
            if (mAllDataReadinessComplete.isNotEmpty()) {
                loadPage.showSuccess()
                return
            }
        }

        mViewModel.readFullAllowPids()
    }

    /**
     * Keeps only entries whose isNumericType is true, in their original order.
     */
    private fun filterNumericPid(pids: List<RealTimeValueBean>): List<RealTimeValueBean> {
        return pids.filter { pid -> pid.isNumericType() }.toMutableList()
    }

    private fun initRecycleView() {
        // Flags must be set before the adapter first receives the list. Data that arrives later
        // reapplies them in the observer.
        applyInitialSelectedPids()
        mBinding.pidRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@RealTimePidSelectActivity)
            mRealTimePidSelectAdapter = RealTimePidSelectAdapter(mSelectType).also {
                it.refreshData(mAllDataReadinessComplete)
                adapter = it
            }
        }

        loadPage.registerAttachLayout(mBinding.listContainer) {
        }
    }

    private fun getSelectCount(): Int = mAllDataReadinessComplete.count { it.isSelect }

    /**
     * Checks only the items currently shown. For example, 3 shown with 3 selected gives true, and
     * an empty filter result gives false, so the checkbox stays unchecked.
     */
    private fun isAllSelect(): Boolean {
        val count = mRealTimePidSelectAdapter.data.count { it.isSelect }
        return count == mRealTimePidSelectAdapter.data.size && count > 0
    }

    /**
     * With isFinish true the page closes without setting a result and skips the empty-selection
     * check. With false, at least one selected item is required; otherwise a dialog is shown and
     * the page stays open.
     */
    fun resultActivity(isFinish: Boolean = false) {
        val intent = Intent()
        val selectItem = mAllDataReadinessComplete.filter { it.isSelect }
        if (selectItem.isEmpty() && !isFinish) {
            MessageDialog.Builder(this)
                .setMessage(getString(R.string.obd_show_select_realtime_pid))
                .setCancel(null)
                .setonConfirmListener { it!!.dismiss() }
                .show()
            return
        }
        if (!isFinish) {
            intent.putParcelableArrayListExtra("result_intent", ArrayList(selectItem))
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    private var textValue: String? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun searchPidData(text: String?) {
        // Returns early when the text matches the previous search, so repeated afterTextChanged
        // calls with the same text do no work.
        if (mAllDataReadinessComplete.isEmpty() || text == textValue) return
        textValue = text

        if (text.isNullOrBlank()) {
            mFilteredData.clear()
            mFilteredData.addAll(mAllDataReadinessComplete)
        } else {
            mFilteredData.clear()
            mFilteredData.addAll(mAllDataReadinessComplete.filter {
                // The match is case-sensitive, and a null fullName or simpleName never matches.
                it.fullName?.contains(text) == true || it.simpleName?.contains(text) == true
            })
        }
        mRealTimePidSelectAdapter.refreshData(mFilteredData)
        if (mFilteredData.isEmpty()) {
            loadPage.showEmpty()
        } else {
            loadPage.showSuccess()
        }
        mRealTimePidSelectAdapter.notifyDataSetChanged()
        // The checkbox reflects the filtered subset, so a search can change its state without any
        // flag changing.
        changeAllSelectView(isAllSelect())
    }

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig = rootPaddingContentInsets()

    /**
     * The confirm button uses the full list, so selections hidden by the current filter still
     * enable it.
     */
    private fun changeAllSelectView(isSelect: Boolean) {
        mBinding.selectAllCheckBox.isChecked = isSelect
        val selectItems = mAllDataReadinessComplete.filter { it.isSelect }
        mBinding.confirmButton.isEnabled = selectItems.isNotEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun dealAllSelect() {
        val isAllSelect = isAllSelect()
        if (isAllSelect) {
            mRealTimePidSelectAdapter.data.forEach {
                it.isSelect = false
            }
            changeAllSelectView(false)
        } else {
            mRealTimePidSelectAdapter.data.forEach {
                it.isSelect = true
            }
            changeAllSelectView(true)
        }
        mRealTimePidSelectAdapter.notifyDataSetChanged()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val intent = intent
        if (intent != null) {
            // A missing KEY_TYPE falls back to 0, which uses the allow-list branch below.
            mSelectType = intent.getIntExtra(KEY_TYPE, 0)
            val selectedData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getSelectedRealTimeValues(intent)
            } else {
                intent.getParcelableArrayListExtra<RealTimeValueBean>(KEY_SELECTED_DATA)
            }
            // Entries without a pid cannot be pre-selected and are skipped.
            selectedData?.mapNotNull { it.pid }?.forEach(mInitialSelectedPids::add)
            // Type 1 uses the intent list restricted to numeric entries and makes no load-state
            // call here.
            if (mSelectType == 1) {
                mAllDataReadinessComplete = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ConnIntentExtras.getRealTimeValueKeyList(intent)
                } else {
                    intent.getParcelableArrayListExtra<RealTimeValueBean>(KEY_DATA)
                }.orEmpty()
                mAllDataReadinessComplete = filterNumericPid(mAllDataReadinessComplete)
            } else if (mSelectType == 3) {
                initClassicDashboardPids()
            } else if (mSelectType == 2) {
                // Type 2 takes the intent list as it is, without numeric filtering.
                mAllDataReadinessComplete = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ConnIntentExtras.getRealTimeValueKeyList(intent)
                } else {
                    intent.getParcelableArrayListExtra<RealTimeValueBean>(KEY_DATA)
                } ?: arrayListOf()
            } else {
                // The remaining types use the cached allow list if DataFlowManager has one;
                // otherwise they request it asynchronously.
                if (DataFlowManager.isExitDataAllowPidList()) {
                    DataFlowManager.getDataAllowPidList()?.toMutableList()?.let {
                        mAllDataReadinessComplete = it
                    }
                    if (mAllDataReadinessComplete.isEmpty()) {
                        loadPage.showUnsupportedFunction()
                    } else {
                        loadPage.showSuccess()
                    }
                } else {
                    mViewModel.readAllowPids()
                }
            }
        }
        initRecycleView()

        // Types 0 and 2 confirm with the bottom button, and all others confirm with the top-right
        // control.
        if (mSelectType == 0 || mSelectType == 2) {
            mBinding.bottomConfirmLayout.visible()
            mBinding.topRightLayout.gone()
        } else {
            mBinding.bottomConfirmLayout.gone()
            mBinding.topRightLayout.visible()
        }
    }

    override fun initClick() {
        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                searchPidData(s?.toString())
            }
        })

        mBinding.selectAllCheckBox.onClick {
            dealAllSelect()
        }

        mBinding.confirmButton.onClick {
            resultActivity()
        }

        mBinding.topRightLayout.onClick {
            resultActivity()
        }

        // Waits for the view model to finish cancelling before closing without a result; the
        // loading dialog covers the wait.
        mBinding.titleBackImage.onClick {
            showLoading(R.string.exiting_please_wait)
            mViewModel.cancelSendingAndWait {
                dismissLoading()
                resultActivity(true)
            }
        }

        mRealTimePidSelectAdapter.setOnItemClickListener { _, position ->
            val item = mRealTimePidSelectAdapter.getItem(position)
            if (item != null) {
                if (mSelectType == 1) {
                    // The count is what the total would become after this click. For example, with
                    // 3 selected, tapping an unselected item gives 4 and is refused, while tapping
                    // a selected item keeps 3, so deselecting is allowed.
                    var count = getSelectCount()
                    if (!item.isSelect) count++
                    if (!item.isNumericType()) {
                        showToast(R.string.choose_value_type)
                        return@setOnItemClickListener
                    }
                    if (count > 3) {
                        showToast(R.string.three_data_allow_choose)
                        return@setOnItemClickListener
                    }
                    mRealTimePidSelectAdapter.setSelected(position, !item.isSelect)
                } else if (mSelectType == 3) {
                    if (!item.isNumericType()) {
                        showToast(R.string.choose_value_type)
                        return@setOnItemClickListener
                    }
                    // Only one numeric PID can be selected at a time here
                    val selectedPid = item.pid
                    // Tapping the selected item clears all selections, and tapping another item
                    // selects only that pid. The flags are set on the full list, and refreshData
                    // with the adapter's own data redraws the rows.
                    val shouldSelectItem = !item.isSelect
                    mAllDataReadinessComplete.forEach { currentItem ->
                        currentItem.isSelect = shouldSelectItem && currentItem.pid == selectedPid
                    }
                    mRealTimePidSelectAdapter.refreshData(mRealTimePidSelectAdapter.data)
                } else {
                    mRealTimePidSelectAdapter.setSelected(position, !item.isSelect)
                    // Free selection updates the select-all checkbox and the confirm button after
                    // each toggle.
                    changeAllSelectView(isAllSelect())
                }
            }
        }
    }

    override fun initObservers() {
        mViewModel.showLoadingLiveData.observe(this) {
            if (it) {
                showLoading()
            } else dismissLoading()
        }

        // Delivers the result of readAllowPids or readFullAllowPids and replaces the list. Type 3
        // is narrowed to numeric entries, and the initial selection is applied again before
        // display.
        mViewModel.dataAllowPidListLiveData.observe(this) {
            if (it != null) {
                mAllDataReadinessComplete = it.toMutableList()
                if (mSelectType == 3) {
                    mAllDataReadinessComplete = filterNumericPid(mAllDataReadinessComplete)
                }
                applyInitialSelectedPids()
                mRealTimePidSelectAdapter.setData(mAllDataReadinessComplete)
                if (mAllDataReadinessComplete.isEmpty()) {
                    loadPage.showUnsupportedFunction()
                    mBinding.topRightLayout.gone()
                } else {
                    // The top-right control reappears only for types that confirm there.
                    if (mSelectType != 0 && mSelectType != 2) mBinding.topRightLayout.visible()
                    loadPage.showSuccess()
                }
            }
        }
    }

    /**
     * Back closes without a result before the base handling runs.
     */
    override fun handleBackPressed() {
        resultActivity(true)
        super.handleBackPressed()
    }

    override fun initData() {}
}
