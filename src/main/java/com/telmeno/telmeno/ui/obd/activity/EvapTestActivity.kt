/*
 * Screen that shows an evaporative system test with two result rows, either by running the test
 * through the view model or by showing a bean passed in the intent. The companion start functions
 * put a mode flag and optional parcelable data into the intent, and initView reads them back to
 * start a test, show the unsupported page, or hand the bean to the matching view model parse
 * method. Rendering then follows the view model's uiState: Loading plays the scan animations,
 * Content binds rows by pid, and Empty and Unsupported hide the content and switch the loadSir
 * page.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityEvapTestBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ext.playApng
import com.telmeno.telmeno.ext.showApngFirstFrame
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean
import com.telmeno.telmeno.ui.dialog.CommonWebViewDialog
import com.telmeno.telmeno.ui.help.html.UserHelpUrlManager
import com.telmeno.telmeno.ui.help.model.UserHelpType
import com.telmeno.telmeno.ui.obd.viewmodel.EvapItem
import com.telmeno.telmeno.ui.obd.viewmodel.EvapTestViewModel
import com.telmeno.telmeno.ui.obd.viewmodel.EvapUiState
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.dal.EvapBean

/**
 * 蒸发系统检测页面
 *
 * 复用 loadsir 容器：
 * 1. 检测中：显示 loading 动画和带 loading 图标的 `正在检测` 状态卡片
 * 2. 检测完成：显示 可用 / 不可用 两条结果
 */
class EvapTestActivity : BaseDeviceMvvmActivity<ActivityEvapTestBinding, EvapTestViewModel>() {

    /** 页面状态切换委托，统一管理 success/empty/不支持 等状态 */
    private val loadPage by loadSirDelegate()

    /** 标识当前页面是否支持点击重检按钮 */
    private var isCheckMode = true

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.evap_test))
        // The default is true, so an intent carrying no flag opens in check mode and starts a
        // test.
        isCheckMode = intent.getBooleanExtra(EXTRA_IS_CHECK, true)
        // 关键：把内容容器注册进 loadSir，三态切换时 gone/visible 内容布局
        this.loadPage.registerAttachLayout(this.mBinding.contentContainer) {
            // 如果是手动进入，点击重新开始检测
            if (isCheckMode) {
                //重新开始检测
                mViewModel.startTest()
            }
        }

        if (isCheckMode) {
            mBinding.titleBar.setRightIvIconVisibility(View.VISIBLE)
            // The test starts only on first creation, so recreating the activity with saved state
            // does not start another test.
            if (savedInstanceState == null) {
                mViewModel.startTest()//自动开始检测
            }
        } else {
            //判断是否以不支持该功能的方式进入
            if (intent.getBooleanExtra(EXTRA_UNSUPPORTED, false)) {
                mBinding.titleBar.setRightIvIconVisibility(View.GONE)
                clearEvapContent()
                // The early return skips reading EXTRA_DATA, because the unsupported launch
                // carries no bean.
                this.loadPage.showUnsupportedFunction()
                return
            }

            mBinding.titleBar.setRightIvIconVisibility(View.GONE)
            // 根据数据类型选择不同的解析方法
            when (
                val data: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Tries EvapBean first and falls back to SelfCheckEvapBean, so either start
                    // function's payload resolves to a typed value.
                    intent.getParcelableExtra(EXTRA_DATA, EvapBean::class.java)
                        ?: intent.getParcelableExtra(EXTRA_DATA, SelfCheckEvapBean::class.java)
                } else {
                    // Below API 33 the untyped getter is used, and the when below branches on the
                    // runtime class instead.
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra(EXTRA_DATA)
                }
            ) {
                is EvapBean -> {
                    mViewModel.parseSdkData(data)
                }

                is SelfCheckEvapBean -> {
                    mViewModel.parseSelfCheckData(data)
                }

                else -> {
                    // 如果都没有，显示空状态
                    this.loadPage.showEmpty()
                }
            }
            // A passed-in result cannot be retested, so the button stays hidden in this mode.
            mBinding.btnRetest.gone()
        }
    }


    override fun initClick() {
        // The help icon is made visible only in check mode, so this dialog is reachable only
        // there.
        mBinding.titleBar.setRightIvIconClick {
            CommonWebViewDialog.Builder(this)
                .setUrl(
                    UserHelpUrlManager.getRemoteHelpUrl(
                        "",
                        UserHelpType.COMPONENT_TEST
                    )
                )
                .show()
        }
        mBinding.btnRetest.setOnClickListener {
            mViewModel.startTest()
        }
    }

    override fun initObservers() {
        //轻量 UI 状态：基于当前状态做具体渲染
        mViewModel.uiState.observe(this) { state ->
            when (state) {
                // Idle needs no drawing; Loading or a parsed result follows.
                EvapUiState.Idle -> {
                    //初始化时无需立即渲染
                }

                EvapUiState.Loading -> showTestingState()
                is EvapUiState.Content -> {
                    // showSuccess comes first because an earlier Empty or Unsupported state may
                    // have swapped the content container out.
                    this.loadPage.showSuccess()
                    showResultState()
                    // Status text and colour are filled in only after showResultState has made the
                    // rows' container visible.
                    bindEvapItems(state.items)
                }

                EvapUiState.Empty -> {
                    clearEvapContent()
                    this.loadPage.showEmpty()
                }

                EvapUiState.Unsupported -> {
                    clearEvapContent()
                    this.loadPage.showUnsupportedFunction()
                }
            }
        }
    }

    /**
     * Hides all three sections and stops both animations before the empty or unsupported page is
     * shown.
     */
    private fun clearEvapContent() {
        clearEvapAnimations()
        mBinding.llTestingHeader.gone()
        mBinding.llStatusHeader.gone()
        mBinding.llResultContent.gone()
    }

    /**
     * 维护检测中的动画和状态区
     */
    private fun showTestingState() {
        this.loadPage.showSuccess()
        // Resets both rows to the red "--" placeholder so that a retest does not show the previous
        // result while it is running.
        resetEvapStatus()
        mBinding.ivEvapScan.visible()
        mBinding.llTestingHeader.visible()
        mBinding.llStatusHeader.gone()
        mBinding.llResultContent.gone()
        mBinding.ivEvapScan.playApng(R.raw.anim_evap_scan)
        mBinding.ivEvapLoading.playApng(R.raw.anim_evap_loading)
    }

    /**
     * 切换到检测完成后的结果展示区。
     */
    private fun showResultState() {
        mBinding.ivEvapScan.visible()
        mBinding.llTestingHeader.gone()
        mBinding.llStatusHeader.visible()
        mBinding.llResultContent.visible()
        // The retest button follows the launch mode; it is hidden when the page only displays data
        // it was given.
        mBinding.btnRetest.visibility = if (isCheckMode) View.VISIBLE else View.GONE
        // The loading spinner stops, and the scan image stays on its first frame as a still
        // picture.
        mBinding.ivEvapLoading.clearApng()
        mBinding.ivEvapScan.showApngFirstFrame(R.raw.anim_evap_scan)
    }

    /**
     * 进入检测流程前重置状态区文案与颜色
     */
    private fun resetEvapStatus() {
        mBinding.llEvapItem1.visible()
        mBinding.llEvapItem2.visible()
        listOf(
            mBinding.tvEvapStatus1,
            mBinding.tvEvapStatus2,
        ).forEach { textView ->
            textView.text = "--"
            // The placeholder uses the same red as the not-available result.
            textView.setTextColor(getColor(R.color.cmTextColorRed))
        }
    }

    /**
     * VM 只输出领域模型，这里负责把模型映射成页面文案和颜色。
     */
    private fun bindEvapItems(items: List<EvapItem>) {
        // Rows are matched by pid, and only pids 1 and 2 are read. With duplicates the first match
        // wins, and a missing pid hides its row. For example, [pid 2, resultCode 1] hides row 1
        // and shows row 2 as available in blue.
        bindEvapItem(1, items.firstOrNull { it.pid == 1 })
        bindEvapItem(2, items.firstOrNull { it.pid == 2 })
    }

    /**
     * `resultCode == 1` 表示可用；其它结果统一按红色不可用展示。
     */
    private fun bindEvapItem(pid: Int, item: EvapItem?) {
        // Any pid other than 1 selects the second row's views.
        val layout = if (pid == 1) mBinding.llEvapItem1 else mBinding.llEvapItem2
        val statusText = if (pid == 1) mBinding.tvEvapStatus1 else mBinding.tvEvapStatus2
        if (item == null) {
            layout.gone()
            return
        }
        layout.visible()
        // Only resultCode 1 counts as available. For example, 0 or 2 both give the not-available
        // text in red.
        val isAvailable = item.resultCode == 1
        statusText.text = getString(if (isAvailable) R.string.available else R.string.not_available)
        statusText.setTextColor(
            getColor(
                if (isAvailable) R.color.cmTextColorBlue
                else R.color.cmTextColorRed
            )
        )
    }

    /**
     * 清理 APNG 动画；页面正在结束或已销毁时跳过。
     */
    private fun clearEvapAnimations() {
        // Skips touching the image views while the activity is finishing or already destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        mBinding.ivEvapScan.clearApng()
        mBinding.ivEvapLoading.clearApng()
    }

    override fun onDestroy() {
        clearEvapAnimations()
        super.onDestroy()
    }

    companion object {
        /**
         * The keys are private, so launches go through the start functions below, which pair each
         * flag with the data it needs.
         */
        private const val EXTRA_IS_CHECK = "is_check"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_UNSUPPORTED = "extra_unsupported"

        /**
         * 启动详情页并透传 SDK 数据
         */
        fun startView(context: Context, data: EvapBean) {
            context.startActivity(
                Intent(context, EvapTestActivity::class.java).apply {
                    putExtra(EXTRA_IS_CHECK, false)
                    // The cast selects the Parcelable overload of putExtra, so initView can read
                    // the bean back with getParcelableExtra.
                    putExtra(EXTRA_DATA, data as Parcelable)
                }
            )
        }

        /**
         * 跳转详情页并透传自检数据模型
         */
        fun startView(context: Context, data: SelfCheckEvapBean) {
            context.startActivity(
                Intent(context, EvapTestActivity::class.java).apply {
                    putExtra(EXTRA_IS_CHECK, false)
                    putExtra(EXTRA_DATA, data)
                }
            )
        }

        fun startCheck(context: Context) {
            context.startActivity(Intent(context, EvapTestActivity::class.java).apply {
                putExtra(EXTRA_IS_CHECK, true)
            })
        }

        fun startUnsupported(context: Context) {
            context.startActivity(Intent(context, EvapTestActivity::class.java).apply {
                putExtra(EXTRA_IS_CHECK, false)
                // EXTRA_UNSUPPORTED is read only when EXTRA_IS_CHECK is false, which is why both
                // are set here.
                putExtra(EXTRA_UNSUPPORTED, true)
            })
        }
    }
}
