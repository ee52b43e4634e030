/*
 * Shows the details of one fault code that a caller passes in through toFaultScanDetail, which
 * packs a parcelable data item, a maker name and display flags into intent extras. initData
 * unpacks those extras, fills the bound views, picks repair advice and an icon from the level, and
 * hides brand-specific sections when full display is off. The code, maker and filtered define kept
 * in fields are read later by the click handlers to build a search URL or open the freeze frame
 * page, so initData must run before those buttons are used. The freeze frame button shows only for
 * one uds value together with a nonzero enter type.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.databinding.ActivityFaultScanDeatailBinding
import com.telmeno.telmeno.ext.checkLineFeed
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.telmeno.ui.report.activity.VehiclesActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

/**
 * 故障扫描-扫描结果-详情页面
 */
class FaultScanDetailActivity :
    BaseDataBindActivity<ActivityFaultScanDeatailBinding>() {

    /**
     * Falls back to 0 when the extra is missing, which hides the freeze frame button;
     * toFaultScanDetail always writes this extra and defaults it to 1.
     */
    private val mEnterType: Int by lazy { intent?.getIntExtra("ENTER_TYPE", 0) ?: 0}

    /**
     * The fallback here is true, while toFaultScanDetail defaults the extra to false, so launches
     * through it hide the brand sections unless the caller passes true.
     */
    private val mIsFullDisplay: Boolean by lazy { intent?.getBooleanExtra("IS_FULL_DISPLAY", true) ?: true }

    private var mCode: String? = null

    private var mMaker: String? = null

    /**
     * Stays null when the incoming define equals the not-found message, so searchUrl then receives
     * null for it.
     */
    private var define: String? = null


    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val launchIntent = intent!!
        // Android 13 added the class-typed getParcelableExtra; older versions use the untyped
        // call.
        val dashboardData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchIntent.getParcelableExtra("details_data", ReadCodesDefineKtxBean.Data::class.java)
        } else {
            launchIntent.getParcelableExtra<ReadCodesDefineKtxBean.Data>("details_data")
        }
        // Becomes an empty string when no maker extra was sent, so the brand label shows blank.
        mMaker = launchIntent.getStringExtra("maker") ?: ""
        //隐藏汽车品牌故障信息
        if (mIsFullDisplay.not()) {
            mBinding.tvFailureLevelTitle.gone()
            mBinding.llFailureLevelContent.gone()
            mBinding.tvFaultFailureDescriptionTitle.gone()
            mBinding.tvFaultFailureDescription.gone()
            mBinding.tvFaultFaultCauseTitle.gone()
            mBinding.tvFaultFaultCause.gone()
            mBinding.tvFaultProposedMaintenanceTitle.gone()
            mBinding.tvFaultProposedMaintenance.gone()
        }
        if (dashboardData != null){
            // A null or empty define is replaced with the not-found message; a define equal to that
            // message is not stored here.
            if (dashboardData.define.isNullOrEmpty()) {
                define = getString(R.string.thefaultCodeisnotfoundinthedatabase)
            }else if(!dashboardData.define.equals(getString(R.string.thefaultCodeisnotfoundinthedatabase))){
                define = dashboardData.define
            }

            mBinding.tvReportMakeContent.text = mMaker//品牌
            mCode = dashboardData.code ?: ""//故障码
            mBinding.tvFaultCodeVariateContent.text = mCode
            val level = dashboardData.level//级别
            mBinding.tvFailureLevelContent.text = level?.toString() ?: ""
            mBinding.ivFailureLevel.gone()
            // Levels 1 to 3 each pick their own advice string and icon, for example level 2 gives
            // report_fault_code2 and icon_level2; null or any other value clears the advice and
            // sets no icon.
            when (level) {
                1 -> {
                    mBinding.tvFaultProposedMaintenance.text = getString(R.string.report_fault_code1)//建议维修
                    mBinding.ivFailureLevel.setImageResource(R.mipmap.icon_level1)
                }
                2 -> {
                    mBinding.tvFaultProposedMaintenance.text = getString(R.string.report_fault_code2)
                    mBinding.ivFailureLevel.setImageResource(R.mipmap.icon_level2)
                }
                3 -> {
                    mBinding.tvFaultProposedMaintenance.text = getString(R.string.report_fault_code3)
                    mBinding.ivFailureLevel.setImageResource(R.mipmap.icon_level3)
                }
                else -> {
                    mBinding.tvFaultProposedMaintenance.text = ""
                }
            }
            // Uses the raw define, so the not-found message still shows here even when the define
            // field was left null.
            mBinding.tvFaultDefinition.text = (dashboardData.define ?: "").checkLineFeed()
            mBinding.tvFaultFailureDescription.text = (dashboardData.symptom ?: "").checkLineFeed()
            mBinding.tvFaultFaultCause.text = (dashboardData.cause ?: "").checkLineFeed()
            mBinding.tvFaultBgKnowledge.text =
                (dashboardData.detail ?: "").checkLineFeed()
        }
        if (DevicesManager.uds.equals("27145") && mEnterType != 0){
            mBinding.btnFaultFreezeFrame.visible()
        } else {
            mBinding.btnFaultFreezeFrame.gone()
        }


    }

    override fun initObservers() {

    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick(this::onTitleRightIconClick)

        //故障码查询更多
        mBinding.btnFaultQueryMore.onClick {
            //查询该故障码更多维修
            val maker =
                if (mMaker.equals(getString(R.string.maker_other))) "" else mMaker
            // A maker equal to the maker_other label is sent as an empty string, so the search is
            // not narrowed to that placeholder; a null maker stays null.
            CommonWebViewActivity.toCommonWebViewPage(
                context = this,
                title = getString(R.string.fault_search),
                url = searchUrl(maker, mCode, define)
            )

        }

        //故障码定格数据
        mBinding.btnFaultFreezeFrame.onClick {
            // A null code gives an empty list instead of a list holding null.
            val codeList = mCode?.let { arrayListOf(it) } ?: arrayListOf()
            FreezeFrameActivity.toFreezeFramePage(this, codeList, isSingleFaultCode = true)
        }
    }

    //跳转车辆页面
    private fun onTitleRightIconClick(view: View) {
        VehiclesActivity.toVehiclesPage(this)
    }
    //跳转页面
    companion object{
        /**
         * enterType 为 0 时不显示定格数据按钮
         */
        fun toFaultScanDetail(context: Context,
                              data: ReadCodesDefineKtxBean.Data?,
                              maker: String?,
                              vehicleLId:Long? = null,
                              deviceId: Long? = null,
                              enterType: Int = 1,
                              isFullDisplay: Boolean = false) {
            Intent(context, FaultScanDetailActivity::class.java).apply {
                data?.let {
                    // The cast selects the Parcelable overload of putExtra; when data is null no
                    // extra is added and initData leaves the detail views unfilled.
                    putExtra("details_data", data as Parcelable)
                }
                vehicleLId?.let {
                    putExtra("VehicleId", vehicleLId)
                }
                deviceId?.let {
                    putExtra("deviceId", deviceId)
                }
                maker?.let {
                    putExtra("maker", maker)
                }
                putExtra("ENTER_TYPE", enterType)
                putExtra("IS_FULL_DISPLAY", isFullDisplay)
            }.run(context::startActivity)
        }
    }
}
