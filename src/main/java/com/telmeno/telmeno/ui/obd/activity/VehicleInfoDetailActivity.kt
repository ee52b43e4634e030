/*
 * Shows one set of detail rows, or a status page, based on intent extras written by the companion
 * start functions. initView checks those extras in a fixed order: the unsupported flag, then the
 * freeze-frame-empty flag, then the empty text resource, and finally the mode. The first match
 * wins and returns. In PID mode the data extra is read as a PidGroup list and shown through
 * VehicleDetailAdapter; any other mode reads FreezeFrameGroupBean items into FreezeFrameAdapter.
 * In either mode, missing or empty data shows the unsupported page rather than the empty page. The
 * extra keys are private, so callers must go through the start functions.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityVehicleInfoDetailBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.pid.FreezeFrameGroupBean
import com.telmeno.telmeno.ui.freezeframe.adapter.FreezeFrameAdapter
import com.telmeno.telmeno.ui.obd.adapter.PidGroup
import com.telmeno.telmeno.ui.obd.adapter.VehicleDetailAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity

/**
 * 车况检测数据详情页
 *
 * 支持两种模式：
 * - 模式0：PID模式，显示普通车况数据
 * - 模式1：TID模式，显示冻结帧信息
 */
class VehicleInfoDetailActivity :
    BaseDataBindActivity<ActivityVehicleInfoDetailBinding>() {
    override fun initClick() {
    }

    /**
     * Bound to rvDetail at registration in initView; every show call below relies on that
     * registration having happened first.
     */
    private val loadPage by loadSirDelegate()

    override fun initView(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra(EXTRA_TITLE)
        // An intent without a mode extra is treated as PID mode; the status-only launchers never
        // set a mode because they return before the mode is read.
        val mode = intent.getIntExtra(EXTRA_MODE, MODE_PID)

        // 设置标题
        mBinding.titleBar.setMiddleText(title ?: getString(R.string.vehicle_information))
        mBinding.rvDetail.layoutManager = LinearLayoutManager(this)
        // Registered before the status checks, because each of those checks reports through
        // loadPage.
        loadPage.registerAttachLayout(mBinding.rvDetail)


        // Only the first matching status is shown, so an intent that carries both the unsupported
        // and the freeze-frame-empty extras shows the unsupported page.
        if (intent.getBooleanExtra(EXTRA_UNSUPPORTED, false)) {
            loadPage.showUnsupportedFunction()
            return
        }
        if (intent.getBooleanExtra(EXTRA_FREEZE_FRAME_EMPTY, false)) {
            loadPage.showFreezeFrameEmpty()
            return
        }
        // 0 means no resource was sent. startEmpty always sends one, R.string.no_data by default.
        // If a caller passes 0, the check falls through to PID mode, finds no data and shows the
        // unsupported page instead.
        val emptyContentRes = intent.getIntExtra(EXTRA_EMPTY_CONTENT_RES, 0)
        if (emptyContentRes != 0) {
            loadPage.showEmpty(emptyContentRes)
            return
        }

        if (mode == MODE_PID) {
            // PID模式：显示普通车况数据
            val parcelableArrayListExtra = intent.getParcelableArrayListExtra<PidGroup>(EXTRA_DATA)
            // null covers both an absent extra and an extra whose stored type cannot be read as
            // this list.
            if (parcelableArrayListExtra.isNullOrEmpty()) {
                loadPage.showUnsupportedFunction()
                return
            }
            val dataList = parcelableArrayListExtra
            val adapter = VehicleDetailAdapter()
            mBinding.rvDetail.adapter = adapter
            loadPage.showSuccess()
            adapter.setMultiGroupData(dataList)
        } else {
            // TID模式：显示冻结帧信息
            val parcelableArrayListExtra =
                intent.getParcelableArrayListExtra<FreezeFrameGroupBean>(EXTRA_DATA)
            // As in PID mode, empty data shows the unsupported page and not the freeze-frame empty
            // state.
            if (parcelableArrayListExtra.isNullOrEmpty()) {
                loadPage.showUnsupportedFunction()
                return
            }
            val dataList = parcelableArrayListExtra
            val adapter = FreezeFrameAdapter(this)
            mBinding.rvDetail.adapter = adapter
            loadPage.showSuccess()
            adapter.setData(dataList)
        }
    }

    override fun initData() {
    }

    override fun initObservers() {
    }

    companion object {
        /**
         * Each key is written by a start function and read in initView; changing only one side
         * makes the read fall back to its default.
         */
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MODE = "extra_mode"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_EMPTY_CONTENT_RES = "extra_empty_content_res"
        private const val EXTRA_FREEZE_FRAME_EMPTY = "extra_freeze_frame_empty"
        private const val EXTRA_UNSUPPORTED = "extra_unsupported"

        /**
         * Stored under EXTRA_MODE; initView tests only for MODE_PID, so any other value takes the
         * freeze-frame branch.
         */
        const val MODE_PID = 0
        const val MODE_TID = 1

        /**
         * 启动PID模式页面
         * @param context 上下文
         * @param title 页面标题
         * @param groups PID分组数据列表
         */
        fun startPidMode(context: Context, title: String?, groups: List<PidGroup>) {
            context.startActivity(Intent(context, VehicleInfoDetailActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_MODE, MODE_PID)
                // The list is copied into an ArrayList because putParcelableArrayListExtra
                // requires that type; its elements must match what the PID branch reads back.
                putParcelableArrayListExtra(EXTRA_DATA, ArrayList(groups))
            })
        }

        /**
         * 启动TID模式页面
         * @param context 上下文
         * @param title 页面标题
         * @param groups TID分组数据列表
         */
        fun startTidMode(context: Context, title: String?, groups: List<FreezeFrameGroupBean>) {
            context.startActivity(Intent(context, VehicleInfoDetailActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_MODE, MODE_TID)
                // The elements must be FreezeFrameGroupBean, which is what the non-PID branch
                // reads back.
                putParcelableArrayListExtra(EXTRA_DATA, ArrayList(groups))
            })
        }

        /**
         * 启动页面，显示空态（适用于所有模式）
         * @param context 上下文
         * @param title 页面标题
         * @param emptyContentRes 空态显示的文本资源ID，默认为"暂无数据"
         */
        fun startEmpty(context: Context, title: String?, emptyContentRes: Int = R.string.no_data) {
            // Sends no mode or data, since initView returns at the empty-resource check before
            // reading either.
            context.startActivity(
                Intent(
                    context,
                    VehicleInfoDetailActivity::class.java
                ).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_EMPTY_CONTENT_RES, emptyContentRes)
                })
        }

        /**
         * 启动页面，显示冻结帧为空态（适用于所有模式）
         * @param context 上下文
         * @param title 页面标题
         */
        fun startFreezeFrameEmpty(context: Context, title: String?) {
            // This flag is checked second, so it is overridden only when the unsupported flag is
            // also set.
            context.startActivity(
                Intent(
                    context,
                    VehicleInfoDetailActivity::class.java
                ).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_FREEZE_FRAME_EMPTY, true)
                })
        }

        /**
         * 启动页面，显示暂不支持此功能（适用于所有模式）
         * @param context 上下文
         * @param title 页面标题
         */
        fun startUnsupported(context: Context, title: String?) {
            // The unsupported flag is checked first in initView, ahead of every other extra.
            context.startActivity(
                Intent(
                    context,
                    VehicleInfoDetailActivity::class.java
                ).apply {
                    putExtra(EXTRA_TITLE, title)
                    putExtra(EXTRA_UNSUPPORTED, true)
                })
        }
    }
}
