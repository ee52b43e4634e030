/*
 * Shows one fault code's details, taken from a Parcelable ReadCodesDefineKtxBean.Data and a maker
 * name passed in the Intent. initData fills the text views and maps level 1 to 3 to matching
 * advice text and icons. It also stores mMaker, mCode and define, which the click handlers read
 * later to build a web search or to open freeze-frame data. The freeze-frame button appears only
 * when the UDS list contains "27145" and a non-zero enter type was passed. The companion builder
 * adds only the extras that are non-null, so defaults apply on the reading side.
 */
package com.telmeno.telmeno.ui.diagnosis.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.databinding.ActivityFaultDiagnosisDetailsBinding
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.ext.checkLineFeed
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.freezeframe.activity.FreezeFrameActivity
import com.telmeno.telmeno.ui.report.activity.VehiclesActivity
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

class FaultDiagnosisDetailsActivity  : BaseDataBindActivity<ActivityFaultDiagnosisDetailsBinding>() {

    /**
     * 进入的类型
     * 非 0 时可显示冻结帧按钮
     */
    private val mEnterType: Int by lazy {
        // A missing extra gives 0, which keeps the freeze-frame button hidden.
        intent?.getIntExtra("ENTER_TYPE", 0) ?: 0
    }

    /**
     * These stay null until initData runs; the click handlers read them.
     */
    private var mMaker: String? = null
    private var mCode: String? = null
    private var define: String? = null

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            VehiclesActivity.toVehiclesPage(this)
        }
        mBinding.queryMoreButton.onClick {
            // A maker equal to the localized "other" label is sent to searchUrl as an empty
            // string.
            val replace = if (mMaker == getString(R.string.maker_other)) {
                ""
            } else {
                mMaker
            }
            CommonWebViewActivity.toCommonWebViewPage(
                this,
                getString(R.string.fault_search),
                searchUrl(replace, mCode, define)
            )
        }
        mBinding.freezeFrameButton.onClick {
            // A null code gives an empty list rather than a list holding null.
            val faultCodeList = mCode?.let { arrayListOf(it) }?: ArrayList()
            FreezeFrameActivity.toFreezeFramePage(this, faultCodeList, true)
        }
    }

    override fun initObservers() {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        val intent = intent
        // From API 33 the typed getter is used, and the deprecated one before that. A missing
        // extra gives null, which skips the whole details block below.
        val diagnoseData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("details_data", ReadCodesDefineKtxBean.Data::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<ReadCodesDefineKtxBean.Data>("details_data")
        }
        val vehicleLId = intent.getLongExtra("VehicleId", 0L)
        val deviceId = intent.getLongExtra("deviceId", 0L)
        // A missing maker becomes "", and that is also what reportMakeContent shows.
        mMaker = intent.getStringExtra("maker") ?: ""
        if (diagnoseData!= null ) {
            // Only a define that differs from the localized not-found text is copied into define,
            // which feeds the search URL. The shown definition below reads diagnoseData.define
            // directly.
            if (diagnoseData.define != getString(R.string.thefaultCodeisnotfoundinthedatabase)) {
                define = diagnoseData.define
            }else{
                diagnoseData.define?.apply {
                    if(isEmpty()){
                        define = getString(R.string.thefaultCodeisnotfoundinthedatabase)
                    }
                }
            }
            mBinding.reportMakeContent.text = mMaker
            mCode = diagnoseData.code ?: ""
            mBinding.faultCodeVariateContent.text = mCode
            // A null level becomes 0. For example, level 2 selects report_fault_code2 and
            // icon_level2, while 0 or 4 shows the no-fault text and hides the level rows, though
            // the number is still written.
            val level = diagnoseData.level ?: 0L
            mBinding.failureLevelContent.text = level.toString()
            if (level == 1) {
                mBinding.faultProposedMaintenance.text = getString(R.string.report_fault_code1)
                mBinding.failureLevelIcon.setImageResource(R.mipmap.icon_level1)
            } else if (level == 2) {
                mBinding.faultProposedMaintenance.text = getString(R.string.report_fault_code2)
                mBinding.failureLevelIcon.setImageResource(R.mipmap.icon_level2)
            } else if (level == 3) {
                mBinding.faultProposedMaintenance.text = getString(R.string.report_fault_code3)
                mBinding.failureLevelIcon.setImageResource(R.mipmap.icon_level3)
            } else {
                mBinding.faultProposedMaintenance.text = getString(R.string.report_no_fault_code)
                mBinding.failureLevel.visibility = View.GONE
                mBinding.failureLevelLayout.visibility = View.GONE
            }

            // Each null field is shown as an empty string after checkLineFeed.
            mBinding.faultDefinition.text = (diagnoseData.define ?: "").checkLineFeed()
            mBinding.faultFailureDescription.text = (diagnoseData.symptom ?: "").checkLineFeed()
            mBinding.faultCause.text = (diagnoseData.cause ?: "").checkLineFeed()
            mBinding.faultBgKnowledge.text = (diagnoseData.detail ?: "").checkLineFeed()
        }

        // Both conditions must hold; any other case hides the button.
        if (DevicesManager.getUds().contains("27145") && mEnterType != 0){
            mBinding.freezeFrameButton.visible()
        }else{
            mBinding.freezeFrameButton.gone()
        }

    }

    companion object{
        /**
         * Optional arguments default to null, and enterType defaults to 0. Null ones are not put,
         * so initData falls back to 0, 0L or "".
         */
        fun toFaultDiagnosisDetails(
            context: Context, data: ReadCodesDefineKtxBean.Data?, maker: String?,
            vehicleLId: Long? = null, deviceId: Long? = null, enterType: Int? = 0) {
            val intent = Intent(context, FaultDiagnosisDetailsActivity::class.java)
            data?.apply {
                // The cast selects the Parcelable overload of putExtra, which matches the
                // getParcelableExtra read in initData.
                intent.putExtra("details_data", this as Parcelable)
            }
            vehicleLId?.apply {
                intent.putExtra("VehicleId", this)
            }
            deviceId?.apply {
                intent.putExtra("deviceId", this)
            }
            maker?.apply {
                intent.putExtra("maker", this)
            }
            enterType?.apply {
                intent.putExtra("ENTER_TYPE", this)
            }
            context.startActivity(intent)
        }
    }

}
