/*
 * Shows live numeric PID values in two charts, fed by a session view model shared with the
 * activity. The chartPidSource stream supplies the available PIDs. From these the fragment either
 * builds a default split across the two charts or keeps picks returned by the selection activity,
 * then rebuilds the chart options and reports the combined selection back to the session. Each
 * chartFrame emission pushes the latest values into both charts through their RealTimeChartHelper.
 * A new command version on the chart page clears the accumulated history. Frames arriving before
 * resetChartView has first built the options are dropped.
 */
package com.telmeno.telmeno.ui.realtimedata.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentRealTimePidChartBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeChartBean
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.devices.DataStreamBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.realtimedata.RealTimeChartHelper
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidSelectActivity
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidPage
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidSessionViewModel
import com.telmeno.baselibrary.base.fragment.BaseDataBindFragment
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import java.util.ArrayList

class RealTimePidChartFragment :
    BaseDataBindFragment<FragmentRealTimePidChartBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): RealTimePidChartFragment = RealTimePidChartFragment()

        /**
         * Each chart header has three label slots, so a chart holds at most three PIDs. With seven
         * numeric items, the first chart gets indices 0 to 2, the second gets 3 to 5, and item 6
         * is not charted.
         */
        private const val MAX_PID_PER_CHART = 3
    }

    /**
     * activityViewModels scopes the session to the host activity, so it outlives this fragment's
     * view.
     */
    private val sessionViewModel: RealTimePidSessionViewModel by activityViewModels()
    private val firstChartHelper by lazy { RealTimeChartHelper() }
    private val secondChartHelper by lazy { RealTimeChartHelper() }

    private val loadPage by loadSirDelegate()
    private val availableChartPids = mutableListOf<RealTimeValueBean>()
    /**
     * Holds this chart's selected PIDs, latest frame values and accumulated result. It is mutated
     * in place and handed to the helper on every rebuild and update.
     */
    private val firstChart=RealTimeChartBean(mutableListOf(), emptyList(), null)
    private val secondChart=RealTimeChartBean(mutableListOf(), emptyList(), null)
    /**
     * Assigned only in resetChartView, which is why renderChartFrame and clearChartHistory check
     * isInitialized before touching these.
     */
    private lateinit var firstChartOptions: AAOptions
    private lateinit var secondChartOptions: AAOptions
    /**
     * Only ever set to true here. Once the user picks PIDs, later source changes stop replacing
     * the picks with the default split.
     */
    private var isChartSelectionCustomized = false
    private var isInitialized = false
    /**
     * PID set used for the last default split. A different incoming set triggers a new split
     * unless the selection is customized.
     */
    private var initializedDefaultPidSet: Set<Int> = emptySet()
    /**
     * Starts at -1 so the first chart-page state with a different version clears history.
     */
    private var lastRenderedCommandVersion = -1L

    /**
     * Result of the first chart's settings button. On cancel or an empty pick, the session page is
     * resumed and the old selection stays. Otherwise the chart's values and history are dropped
     * before the new picks replace its selection.
     */
    private val selectPidResultOneLauncher= registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val itemsSelect = selectedChartItems(result.resultCode, result.data) ?: run {
            sessionViewModel.resumeCurrentPage()
            return@registerForActivityResult
        }
        LogUtil.d("selectPidResultOneLauncher==>触发回调", tag = TAG)
        isChartSelectionCustomized = true
        firstChart.dataStreamSourceData= emptyList()
        firstChart.result=null
        firstChart.selectPidData = itemsSelect
        onChartSelectionChanged()
    }
    /**
     * Same handling as the first launcher, applied to the second chart.
     */
    private val selectPidResultTwoLauncher= registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val itemsSelected = selectedChartItems(result.resultCode, result.data) ?: run {
            sessionViewModel.resumeCurrentPage()
            return@registerForActivityResult
        }
        LogUtil.d("selectPidResultTwoLauncher==>触发回调", tag = TAG)
        isChartSelectionCustomized = true
        secondChart.dataStreamSourceData= emptyList()
        secondChart.result=null
        secondChart.selectPidData = itemsSelected
        onChartSelectionChanged()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mBinding.chartFirst.chartView.setBackgroundResource(R.color.cmBgPrimaryWhite)
        mBinding.chartTwo.chartView.setBackgroundResource(R.color.cmBgPrimaryWhite)
        // The load page wraps llContent so the empty and success states can swap over it.
        loadPage.registerAttachLayout(mBinding.llContent)
    }

    override fun initData() = Unit

    override fun initObservers() {

        // Only the chart page with a changed version clears history. For example, if version 4 was
        // rendered and a state with 5 arrives, history is cleared and 5 is stored; further
        // emissions carrying 5 do nothing.
        sessionViewModel.sessionState.observe(viewLifecycleOwner) { state ->
            if (state.page == RealTimePidPage.CHART &&
                state.commandVersion != lastRenderedCommandVersion
            ) {
                lastRenderedCommandVersion = state.commandVersion
                //命令版本变化时清理图表的数据历史记录
                clearChartHistory()
            }
        }

        sessionViewModel.chartPidSource.observe(viewLifecycleOwner){
            renderChartPidSource(it)
        }
        sessionViewModel.chartFrame.observe(viewLifecycleOwner){
            renderChartFrame(it)
        }

    }


    /**
     * Null or empty frames are ignored, as are frames before both options exist. Both charts
     * receive the same full value list.
     */
    private fun renderChartFrame(values: List<DataStreamBean.Value>?) {
        //通知图表更新图表
        if (values.isNullOrEmpty()||!::firstChartOptions.isInitialized||!::secondChartOptions.isInitialized){
           return
        }
        firstChart.dataStreamSourceData=values
        secondChart.dataStreamSourceData=values
        firstChartHelper.updateChartView(mBinding.chartFirst.chartView,firstChart,firstChartOptions)
        secondChartHelper.updateChartView(mBinding.chartTwo.chartView,secondChart,secondChartOptions)
    }


    /**
     * Result lists are cleared in place. A redraw happens only once both options have been built,
     * since resetChartView would otherwise be the first build.
     */
    private fun clearChartHistory() {
        firstChart.result?.clear()
        secondChart.result?.clear()
        if (::firstChartOptions.isInitialized&&::secondChartOptions.isInitialized) {
            resetChartView()
        }
    }

    /**
     * Only numeric items are charted. An empty numeric list clears both charts and reports an
     * empty selection. A new default split happens on the first run, or when the selection is not
     * customized and the PID set changed. For example, defaults built from PIDs {1,2,3,4} are
     * redistributed when the source becomes {1,2,3,4,5}. The charts are always redrawn and
     * reported without restarting the running command.
     */
    private fun initializeChartSelection(items:  MutableList<RealTimeValueBean>) {
        val selectedItems = items.filter { it.isNumericType() }
        // Items with a null pid are left out of the comparison set but still charted.
        val selectedItemsSet = selectedItems.mapNotNull { it.pid }.toSet()

        if (selectedItems.isEmpty()) {
            isInitialized = false
            firstChart.selectPidData= emptyList()
            secondChart.selectPidData= emptyList()
            resetChartView()
            sessionViewModel.updateChartSelection(emptyList(), restartRunningCommand = false)
            return
        }

        val needReinitialize = !isInitialized ||
            (!isChartSelectionCustomized && initializedDefaultPidSet != selectedItemsSet)
        if (needReinitialize) {
            firstChart.selectPidData=selectedItems.take(MAX_PID_PER_CHART)
            secondChart.selectPidData=selectedItems.drop(MAX_PID_PER_CHART).take(MAX_PID_PER_CHART)
            initializedDefaultPidSet = selectedItemsSet
            isInitialized = true
        }

        resetChartView()
        sessionViewModel.updateChartSelection(
            firstChart.selectPidData + secondChart.selectPidData,
            restartRunningCommand = false
        )
    }

    /**
     * Used after a user pick. Unlike the automatic paths, it passes restartRunningCommand = true.
     */
    private fun onChartSelectionChanged() {
        resetChartView()
        sessionViewModel.updateChartSelection(
            firstChart.selectPidData + secondChart.selectPidData,
            restartRunningCommand = true
        )
    }

    /**
     * Hands over copies of the items rather than the stored entries, with type 1 for the selection
     * page.
     */
    private fun openChartSelection(launcher: ActivityResultLauncher<Intent>) {
        RealTimePidSelectActivity.toRealTimePidSelectPage(
            context = requireContext(),
            type = 1,
            dataSource = ArrayList(availableChartPids.map { it.copy() }),
            launcher =launcher)
    }

    /**
     * All three slots are blanked and hidden first, so a chart with fewer PIDs keeps no stale
     * names. Only indices 0 to 2 get a label.
     */
    private fun renderChartLabels() {
        mBinding.chartFirst.apply {
            tvChartPidName1.text = ""
            tvChartPidName2.text = ""
            tvChartPidName3.text = ""
            viewTopChartIcon1.gone()
            viewTopChartIcon2.gone()
            viewTopChartIcon3.gone()

            firstChart.selectPidData.forEachIndexed { labelIndex, item ->
                val name = item.simpleName.orEmpty()
                when (labelIndex) {
                    0 -> {
                        tvChartPidName1.text = name
                        viewTopChartIcon1.visible()
                    }
                    1 -> {
                        tvChartPidName2.text = name
                        viewTopChartIcon2.visible()
                    }
                    2 -> {
                        tvChartPidName3.text = name
                        viewTopChartIcon3.visible()
                    }
                }
            }
        }

        mBinding.chartTwo.apply {
            tvChartPidName1.text = ""
            tvChartPidName2.text = ""
            tvChartPidName3.text = ""
            viewTopChartIcon1.gone()
            viewTopChartIcon2.gone()
            viewTopChartIcon3.gone()

            secondChart.selectPidData.forEachIndexed { labelIndex, item ->
                val name = item.simpleName.orEmpty()
                when (labelIndex) {
                    0 -> {
                        tvChartPidName1.text = name
                        viewTopChartIcon1.visible()
                    }
                    1 -> {
                        tvChartPidName2.text = name
                        viewTopChartIcon2.visible()
                    }
                    2 -> {
                        tvChartPidName3.text = name
                        viewTopChartIcon3.visible()
                    }
                }
            }
        }
    }


    override fun initClick() {
        mBinding.chartFirst.ivChartSet.onClick {
            openChartSelection(selectPidResultOneLauncher)
        }

        mBinding.chartTwo.ivChartSet.onClick {
            openChartSelection(selectPidResultTwoLauncher)
        }

    }

    /**
     * Stores copies of the incoming PIDs so later opens of the selection page start from this
     * snapshot. An empty source shows the unsupported page and clears the selection; otherwise the
     * content is shown and the selection initialized.
     */
    private fun renderChartPidSource(pids: List<RealTimeValueBean>?) {
        availableChartPids.apply {
            clear()
            addAll(pids.orEmpty().map { it.copy() })
        }
        //没有可用的pid时显示空界面
        if (availableChartPids.isEmpty()){
            isInitialized=false
            firstChart.selectPidData= emptyList()
            secondChart.selectPidData= emptyList()
            resetChartView()
            loadPage.showEmpty(R.string.obd_nonsupport,R.drawable.icon_unsupported_function)
            sessionViewModel.updateChartSelection(emptyList(), restartRunningCommand = false)
        }else{
            //有可用的pid,设置显示
            loadPage.showSuccess()
            initializeChartSelection(availableChartPids)
        }
    }

    /**
     * Rebuilds both option sets from the current chart state, redraws them and refreshes the
     * labels. Frames render only after this has run once.
     */
    private fun resetChartView() {
        firstChartOptions = firstChartHelper.configureTripleYAxesColumnMixedSplineChart(firstChart)
        secondChartOptions = secondChartHelper.configureTripleYAxesColumnMixedSplineChart(secondChart)
        mBinding.chartFirst.chartView.aa_drawChartWithChartOptions(firstChartOptions)
        mBinding.chartTwo.chartView.aa_drawChartWithChartOptions(secondChartOptions)
        renderChartLabels()
    }
    /**
     * Returns null for a non-OK result, a missing intent or an empty list, which the launchers
     * treat as no change. API 33 and above reads through ConnIntentExtras; older versions read the
     * "result_intent" extra directly. Copies are returned.
     */
    private fun selectedChartItems(resultCode: Int, data: Intent?): List<RealTimeValueBean>? {
        if (resultCode != Activity.RESULT_OK || data == null) return null

        val selectedItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getRealTimeValueList(data)
        }else{
            data.getParcelableArrayListExtra<RealTimeValueBean>(
                "result_intent"
            )
        }
        if (selectedItems.isNullOrEmpty()) {
            return null
        }
        return selectedItems.map { it.copy() }
    }
}
