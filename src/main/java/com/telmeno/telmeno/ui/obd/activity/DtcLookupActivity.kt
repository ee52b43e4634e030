/*
 * Lets the user pick a car brand from a list and look up a DTC code. initView attaches the adapter
 * and asks the view model for brands. initObservers feeds view model LiveData into the list, the
 * loading animation and toasts, and opens FaultScanDetailActivity when a search result arrives.
 * initClick sends the typed code and brand taps back to the view model.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityDtcLookupBinding
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.model.obd.enums.ObdCarBrandEnum
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.DtcLookupViewModel
import com.telmeno.baselibrary.ext.onClick

/**
 * @Description OBD DTC 查询页
 */
class DtcLookupActivity : BaseDeviceMvvmActivity<ActivityDtcLookupBinding, DtcLookupViewModel>() {

    private val mAdapter by lazy { CommonSelectAdapter<ObdCarBrandEnum>() }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.dtc_lookup))
        mBinding.rvBrands.apply {
            layoutManager = LinearLayoutManager(this@DtcLookupActivity)
            adapter = mAdapter
        }
        // Only starts the load; the list is filled later by the brandList observer.
        mViewModel.loadBrands()
    }

    override fun initObservers() {
        mViewModel.brandList.observe(this) { mAdapter.setData(it) }

        mViewModel.searchResult.observe(this) {
            // A null result opens nothing; a non-null one opens the detail screen with enterType 0
            // and the brand name the view model currently holds.
            it?.let { result ->
                FaultScanDetailActivity.toFaultScanDetail(
                    context = this,
                    data = ReadCodesDefineKtxBean.Data(
                        result.code, result.define, result.domain, result.detail
                    ),
                    maker = mViewModel.getSelectedBrandName(),
                    enterType = 0
                )
            }
        }

        mViewModel.isLoading.observe(this) { loading ->
            if (loading) showObdLoadingAnim() else dismissObdLoadingAnim()
        }
        mViewModel.errorEvent.observe(this) { showToast(it) }
    }

    override fun initData() {
    }

    override fun initClick() {
        mBinding.btnSearch.onClick {
            // Normalises input, so " p0301 " becomes "P0301"; null edit text becomes an empty
            // string, which is still passed to lookupDtc.
            val code = mBinding.searchLayout.searchEdit.text?.toString()?.trim()?.uppercase() ?: ""
            mViewModel.lookupDtc(code)
        }

        mAdapter.setOnItemClickListener { _, position ->
            val item = mAdapter.getItem(position)
            // getItem can yield null, so selectBrand may receive null.
            mViewModel.selectBrand(item?.data)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DtcLookupActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Closes any loading animation still showing from an unfinished lookup before the activity
        // is torn down.
        dismissObdLoadingAnim()
        super.onDestroy()
    }
}
