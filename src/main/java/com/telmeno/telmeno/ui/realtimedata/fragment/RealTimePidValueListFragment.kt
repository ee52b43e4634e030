/*
 * Shows live PID values from a shared session view model in a list and reports which rows are on
 * screen back to that view model. Observed lists flow through refreshAdapterData, which throttles
 * value-only updates but submits structural changes at once. Scroll, size and structure changes
 * all call scheduleVisibleRange, which bumps a version counter and posts a check, so only the
 * newest request reaches the view model. Reports are sent only when scrolling is idle and layout
 * is settled.
 */
package com.telmeno.telmeno.ui.realtimedata.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.FragmentRealTimePidValueListBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimeChartActivity
import com.telmeno.telmeno.ui.realtimedata.adapter.RealTimePidValueAdapter
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidSessionViewModel
import com.telmeno.baselibrary.base.fragment.BaseDataBindFragment

class RealTimePidValueListFragment : BaseDataBindFragment<FragmentRealTimePidValueListBinding>() {

    /**
     * Scoped to the host activity, so the list and visible range are shared with other screens of
     * that activity.
     */
    private val sessionViewModel: RealTimePidSessionViewModel by activityViewModels()

    private val realTimePidValueAdapter by lazy { RealTimePidValueAdapter() }

    private val loadPage: LoadSirDelegate by loadSirDelegate()
    /**
     * Pids of the last submitted list, in order, compared with each new list to tell a structural
     * change from a value-only refresh.
     */
    private var displayedPidSignature: List<Int?> = emptyList()

    // 用于控制UI更新频率的字段
    private var lastUpdateTime = 0L
    /**
     * Incremented by each scheduleVisibleRange call; a posted check whose captured version no
     * longer matches has been superseded and does nothing.
     */
    private var viewportPublishVersion = 0

    override fun initObservers() {
        sessionViewModel.textPidList.observe(viewLifecycleOwner, ::refreshAdapterData)
    }

    private fun initRecyclerView() {
        with(mBinding.rvPidData) {
            loadPage.registerAttachLayout(this)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = realTimePidValueAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleVisibleRange(recyclerView)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scrolls reported while the state is idle (for example after a jump or a data
                    // change) also need a new visible range.
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        scheduleVisibleRange(recyclerView)
                    }
                }
            })
            addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val oldWidth = oldRight - oldLeft
                val oldHeight = oldBottom - oldTop
                val newWidth = right - left
                val newHeight = bottom - top
                // Only a change in width or height can change which rows fit, so position-only
                // layout passes are ignored.
                if (oldWidth != newWidth || oldHeight != newHeight) {
                    scheduleVisibleRange(this)
                }
            }
        }
    }

    override fun initClick() {
        // 处理Item点击事件
        realTimePidValueAdapter.setOnItemClickListener { adapter, view, position ->
            val item = realTimePidValueAdapter.getItem(position)
            // 只有数值类型才能跳转到折线图页面
            if (item != null && item.isNumericType()) {
                RealTimeChartActivity.toRealTimeChartActivity(requireContext(), item)
            }
        }
    }

    override fun initData() {
        scheduleVisibleRange(mBinding.rvPidData)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    /**
     * 将viewModel的数据加载到adapter中
     */
    private fun refreshAdapterData(items: List<RealTimeValueBean>?) {
        if (!items.isNullOrEmpty()) loadPage.showSuccess()
        else loadPage.showEmpty(R.string.obd_nonsupport, R.drawable.icon_unsupported_function)
        val currentTime = System.currentTimeMillis()
        val updatedItems = items ?: emptyList()
        val newPidSignature = updatedItems.map { it.pid }
        // Example: with the same pids, lists arriving at 0, 150, 300 and 450 ms submit at 0 and
        // 450; the two in between are dropped, not queued.
        val isStructureUnchanged = newPidSignature == displayedPidSignature
        // 列表结构变化，或时间间隔超过更新间隔时才更新UI
        if (!isStructureUnchanged || (currentTime - lastUpdateTime) >= UI_UPDATE_INTERVAL_MS) {
            // 使用 submitList 自动处理DiffUtil
            realTimePidValueAdapter.submitList(items)
            lastUpdateTime = currentTime
            displayedPidSignature = newPidSignature
            if (!isStructureUnchanged) {
                // A new row set can shift which positions are visible, so the range is recomputed
                // after the new list is laid out.
                scheduleVisibleRange(mBinding.rvPidData)
            }
        }
    }

    private fun scheduleVisibleRange(recycler: RecyclerView) {
        // Ignores calls after the view is destroyed or from a recycler other than the current
        // binding's.
        if (view == null || mBinding.rvPidData !== recycler) return
        val version = ++viewportPublishVersion
        recycler.post { postVisibleRangeUpdate(recycler, version) }
    }

    private fun postVisibleRangeUpdate(recycler: RecyclerView, version: Int) {
        if (view == null || mBinding.rvPidData !== recycler || version != viewportPublishVersion ||
            recycler.scrollState != RecyclerView.SCROLL_STATE_IDLE
        ) return
        // Visible positions are unreliable until a pending layout completes, so this reschedules
        // after the next layout with a fresh version.
        if (recycler.isLayoutRequested ||
            recycler.isComputingLayout
        ) {
            recycler.doOnNextLayout {
                if (view != null && mBinding.rvPidData === recycler && version == viewportPublishVersion) {
                    scheduleVisibleRange(recycler)
                }
            }
            return
        }

        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // An empty list yields NO_POSITION, and nothing is reported.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition < firstVisibleItemPosition) return

        // The end is exclusive: rows 3 through 7 visible are sent as (3, 8).
        sessionViewModel.updateTextVisibleRange(
            firstVisibleItemPosition,
            lastVisibleItemPosition + 1
        )
    }

    companion object {
        /**
         * Minimum gap between value-only adapter submissions.
         */
        private const val UI_UPDATE_INTERVAL_MS = 400L

        @JvmStatic
        fun newInstance(): RealTimePidValueListFragment {
            return RealTimePidValueListFragment()
        }
    }
}
