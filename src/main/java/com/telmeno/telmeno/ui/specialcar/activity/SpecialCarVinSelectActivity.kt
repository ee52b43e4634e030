/*
 * Lists the vehicles that belong to one downloaded model package and, when one is tapped, opens
 * the special-car test page with it. The companion launcher stores the DownloadInfo as JSON plus a
 * function type in the intent. Lazy fields read these back, and a missing or unparsable JSON gives
 * null. initData binds the adapter, looks up vehicles by model name on the IO dispatcher, wraps
 * them as SelectItemBean and submits them on the main thread. A tap only goes on while a device is
 * connected: it builds CarInitParams from the download info and the chosen vehicle, starts the
 * test page and closes this one.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VinFrontJudgeManager
import com.telmeno.telmeno.databinding.ActivitySpecialCarVinSelectBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.vehicle.VehicleVinBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarVinSelectViewModel
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 特殊车型VIN选择页
 */
class SpecialCarVinSelectActivity :
    BaseDeviceMvvmActivity<ActivitySpecialCarVinSelectBinding, SpecialCarVinSelectViewModel>() {
    /**
     * Vin适配器
     */
    private val mCommonItemAdapter by lazy {
        // One adapter instance serves both the list loaded in initData and the lookup by position
        // in onVinItemClick.
        CommonItemAdapter<VehicleVinBean>()
    }

    /**
     * 功能单元类型
     */
    private val mFuncType by lazy {
        // Falls back to 0 when the extra is absent, which is the same as the launcher's default
        // funcType.
        intent.getIntExtra(CAR_FUNC_TYPE, 0)
    }

    /**
     * 下载信息
     */
    private val mDownloadInfo by lazy {
        // A parse failure is printed and becomes null; initData then loads no list, and the click
        // path falls back to its defaults.
        intent?.getStringExtra(CAR_DOWNLOAD_INFO)?.let {
            kotlin.runCatching {
                gson(true).fromJson<DownloadInfo>(
                    it,
                    object : TypeToken<DownloadInfo>() {}.type
                )
            }.onFailure { throwable ->
                throwable.printStackTrace()
            }.getOrNull()
        }
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化OnClick
     */
    override fun initClick() {
        //点击适配器点击事件
        mCommonItemAdapter.setOnItemClickListener { adapter, view, position ->
            onVinItemClick(adapter, view, position)
        }
    }

    /**
     * Vin点击
     */
    private fun onVinItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // With no connected device the user only gets the disconnect dialog, and no page is
        // opened.
        if (mViewModel.isConnectDevice()) {
            // The safe cast yields null for an item of another class, so no page is opened for it.
            with(mCommonItemAdapter.getItem(position) as? SelectItemBean<VehicleVinBean>) {
                // Navigation needs a vehicle bean; missing download fields fall back to "" for
                // model and path, -1L for the id, and 0 for a missing vehID.
                this?.data?.let {
                    //前往特殊车型
                    CarInitParams(
                        mFuncType,
                        mDownloadInfo?.vehicleModel ?: "",
                        mDownloadInfo?.uncompressPath ?: "",
                        this.data?.vehID ?: 0,
                        downloadInfoId = mDownloadInfo?.id ?: -1L,
                        vehicleVinBean = this.data
                    ).also { initParams ->
                        SpecialCarTestActivity.toSpecialCarTestPage(
                            context = this@SpecialCarVinSelectActivity,
                            carInitParams = initParams.toJson()
                        )
                        // Closing this page means going back from the test page skips the VIN
                        // list.
                        this@SpecialCarVinSelectActivity.finish()
                    }
                }
            }
        } else {
            showDisConnectDialog()
        }
    }

    /**
     * 初始化Data
     */
    override fun initData() {
        mBinding.vinRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SpecialCarVinSelectActivity)
            adapter = mCommonItemAdapter
        }
        //按车型名获取车型数据，展示到页面
        mDownloadInfo?.let { downloadInfo ->
            showLoading()
            // The loading indicator shown just before this is dismissed only at the end of this
            // coroutine, after the list is submitted.
            lifecycleScope.launch(Dispatchers.IO) {
                val vehicles =
                    VinFrontJudgeManager.getVehiclesByModelNames(listOf(downloadInfo.vehicleModel))

                // The display name uses the detail description when there is one, otherwise
                // vehName, and is passed through CommonManager.formatBrandForDisplay.
                val vinList = vehicles.map { bean ->
                    SelectItemBean(
                        CommonManager.formatBrandForDisplay(
                            bean.detail?.description ?: bean.vehName
                        ), iconRes = R.drawable.ic_special_car, data = bean
                    )
                }

                // The adapter update and the dismissal touch views, so they run back on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    //展示页面数据
                    mCommonItemAdapter.submitList(vinList)
                    dismissLoading()
                }
            }
        }

    }

    /**
     * 初始化Observers
     */
    override fun initObservers() {

    }

    companion object {
        /**
         * Intent keys shared by toSpecialCarVinSelectPage and the lazy readers above.
         */
        private const val CAR_DOWNLOAD_INFO = "CAR_DOWNLOAD_INFO"
        private const val CAR_FUNC_TYPE = "CAR_FUNC_TYPE"

        /**
         * 前往特殊车型VIN选择页
         * @param funcType 功能类型
         */
        fun toSpecialCarVinSelectPage(
            context: Context,
            downloadInfo: DownloadInfo,
            funcType: Int = 0
        ) {
            val intent = Intent(context, SpecialCarVinSelectActivity::class.java)
            // DownloadInfo travels as a JSON string and is rebuilt with gson in mDownloadInfo.
            intent.putExtra(CAR_DOWNLOAD_INFO, downloadInfo.toJson())
            intent.putExtra(CAR_FUNC_TYPE, funcType)
            context.startActivity(intent)
        }
    }
}
