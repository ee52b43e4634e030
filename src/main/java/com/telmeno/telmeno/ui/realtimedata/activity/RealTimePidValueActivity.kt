/*
 * Hosts a two-page real-time PID screen: a ViewPager2 with a text list page and a chart page,
 * where swiping is off, so the two tab layouts are the only way to change pages. Each page change
 * restyles the tabs and the title bar's right icon, then tells RealTimePidSessionViewModel which
 * page is showing. Session state from the view model drives the loading dialog and chooses between
 * the disconnect view and the content. Back press and the title bar's return both close the screen
 * only from the callback passed to prepareExit.
 */
package com.telmeno.telmeno.ui.realtimedata.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityRealTimePidValueBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.realtimedata.fragment.RealTimePidChartFragment
import com.telmeno.telmeno.ui.realtimedata.fragment.RealTimePidValueListFragment
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidLoadingReason
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidPage
import com.telmeno.telmeno.ui.realtimedata.viewmodel.RealTimePidSessionViewModel
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.ViewPage2FragmentAdapter

class RealTimePidValueActivity : BaseDeviceMvvmActivity<ActivityRealTimePidValueBinding, RealTimePidSessionViewModel>() {

    /**
     * The adapter reads pages from this array, so its keys must match TEXT_PAGE_INDEX and
     * CHART_PAGE_INDEX. Both fragments are created once, when the activity is constructed.
     */
    private val fragments = SparseArray<Fragment>().apply {
        put(TEXT_PAGE_INDEX, RealTimePidValueListFragment.newInstance())
        put(CHART_PAGE_INDEX, RealTimePidChartFragment.newInstance())
    }

    private val loadPage: LoadSirDelegate by loadSirDelegate()
    /**
     * Runs for tab clicks and for the initial setCurrentItem, and is the only caller of
     * changeTabView.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            changeTabView(position == TEXT_PAGE_INDEX)
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val selectPidResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onSelectPidResult(it) }

    override fun initClick() {
        // Title-bar return waits on prepareExit, the same as back press.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            exitActivity()
            true
        }
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        mBinding.tabTextLayout.onClick { mBinding.viewPager.setCurrentItem(TEXT_PAGE_INDEX) }
        mBinding.tabChartLayout.onClick { mBinding.viewPager.setCurrentItem(CHART_PAGE_INDEX) }
        mBinding.titleBar.setRightIvIconClick { onRealTimePidSelectClick(it) }
    }

    override fun initData() {
        // If onPageSelected also fires for page 0, changeTabView sends TEXT again, so showPage can
        // receive TEXT twice at startup.
        mViewModel.showPage(RealTimePidPage.TEXT)
    }

    override fun initObservers() {
        mViewModel.sessionState.observe(this) {
            // A null reason clears the dialog, and DETECTING and SWITCHING_PAGE share one message.
            // This runs before the connection check, so a dialog can appear over the disconnect
            // view.
            when (it.loadingReason) {
                null -> dismissLoading()
                RealTimePidLoadingReason.DETECTING,
                RealTimePidLoadingReason.SWITCHING_PAGE -> showLoading(R.string.detecting_please_wait)

                RealTimePidLoadingReason.EXITING -> showLoading(R.string.exiting_please_wait)
            }
            // A disconnected session shows the disconnect layout and returns early, skipping
            // showSuccess.
            if (!it.isConnected) {
                loadPage.showDeviceDisconnect()
                return@observe
            }
            loadPage.showSuccess()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()
        loadPage.registerAttachLayout(mBinding.contentLayout)
    }

    override fun onDestroy() {
        // The callback is removed and the dialog dismissed before super.onDestroy, so the pager
        // does not keep the callback and no dialog is left showing.
        mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        dismissLoading()
        super.onDestroy()
    }

    override fun handleBackPressed() {
        mViewModel.prepareExit { super.handleBackPressed() }
    }

    /**
     * - 选中 TEXT 页：Text Tab 背景与文字颜色高亮、右上角添加按钮可见、
     *   触发 session → TEXT
     * - 选中 CHART 页：Chart Tab 高亮、右上角按钮隐藏、
     *   触发 session → CHART
     *
     * @param isSelectedText true=选中 Text Tab；false=选中 Chart Tab
     */
    private fun changeTabView(isSelectedText: Boolean) {
        if (isSelectedText) {
            mBinding.tabRootLayout.setBackgroundResource(R.drawable.ic_data_flow_tab_left_selected)
            mBinding.tabBaseInfoText.setTextColor(color(R.color.cmTextColorWhite))
            mBinding.tabChartText.setTextColor(color(R.color.cmTextColorPrimary))
            mBinding.titleBar.rightIvIconView.visible()
            mViewModel.showPage(RealTimePidPage.TEXT)
            return
        }
        mBinding.tabRootLayout.setBackgroundResource(R.drawable.ic_data_flow_tab_right_selected)
        mBinding.tabBaseInfoText.setTextColor(color(R.color.cmTextColorPrimary))
        mBinding.tabChartText.setTextColor(color(R.color.cmTextColorWhite))
        mBinding.titleBar.rightIvIconView.gone()
        mViewModel.showPage(RealTimePidPage.CHART)
    }

    private fun exitActivity() {
        // 等待会话收尾后再关闭页面
        mViewModel.prepareExit { finish() }
    }

    private fun initViewPager() {
        val viewPagerWrapper = mBinding.viewPager
        viewPagerWrapper.adapter = ViewPage2FragmentAdapter(supportFragmentManager, lifecycle, fragments)
        viewPagerWrapper.setCurrentItem(TEXT_PAGE_INDEX)
        // Swiping is disabled, so page changes come only from the tab clicks in initClick.
        viewPagerWrapper.isUserInputEnabled = false
    }

    private fun onRealTimePidSelectClick(view: View) {
        // The result comes back through selectPidResultLauncher to onSelectPidResult.
        RealTimePidSelectActivity.toRealTimePidSelectPage(this, 0, arrayListOf(), selectPidResultLauncher)
    }

    private fun onSelectPidResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, or null data, gives null, which orEmpty turns into
        // an empty list. For example, a cancelled pick keeps the current selection.
        val selectedPidDataList = if (result.resultCode == Activity.RESULT_OK) result.data else null
        val selectedBeans = selectedPidDataList?.let {
            // On API 33 and above the list is read through ConnIntentExtras; older versions read
            // the "result_intent" extra directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getRealTimeValueList(it)
            } else {
                it.getParcelableArrayListExtra("result_intent")
            }
        }.orEmpty()

        if (selectedBeans.isNotEmpty()) {
            mViewModel.replaceTextSelection(selectedBeans)
        }
        // Runs for every result, including a cancelled one, so the current page always resumes
        // after the picker closes.
        mViewModel.resumeCurrentPage()
    }

    companion object {
        private const val TEXT_PAGE_INDEX = 0
        private const val CHART_PAGE_INDEX = 1

        /**
         * Starts the screen with no extras; the first page is always TEXT.
         */
        fun toRealTimePidValueActivity(context: Context) {
            context.apply {
                startActivity(Intent(context, RealTimePidValueActivity::class.java))
            }
        }
    }
}
