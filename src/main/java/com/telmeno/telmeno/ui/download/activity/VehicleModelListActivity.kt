/*
 * Shows one device's vehicle models as a list and opens the download details page for the model
 * the user taps. initData picks a source: locally stored download records when isOnlyInstall is
 * set, or a server request otherwise. The server path builds items through the view model,
 * replaces their titles, and falls back to the local list when nothing usable comes back. A tap
 * builds a DownloadRuntimeParam from the server selection or from the best local record, and sets
 * a flag so onResume rebuilds the list once on return. listData is shared by the loaders and the
 * click handler and is only rewritten inside Main-dispatcher blocks.
 */
package com.telmeno.telmeno.ui.download.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VehicleBrandDisplayResolver
import com.telmeno.telmeno.databinding.ActivityVehicleModelListBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.download.VehicleModelItemBean
import com.telmeno.telmeno.ui.download.adapter.VehicleModelListAdapter
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VehicleModelListActivity :
    BaseMvvmActivity<ActivityVehicleModelListBinding, DownloadViewModel>() {


    /**
     * 数据列数据
     */
    private val listData by lazy { ArrayList<VehicleModelItemBean>() }

    /**
     * 适配器
     */
    private val vehicleModelListAdapter by lazy { VehicleModelListAdapter() }

    /**
     * 设备名称
     */
    private val deviceName by lazy { intent.getStringExtra("deviceName") ?: "" }

    /**
     * 设备序列号
     */
    private val deviceSn by lazy { intent.getStringExtra("deviceSn") ?: "" }

    /**
     * 是否仅安装
     */
    private val isOnlyInstall by lazy { intent.getBooleanExtra("isOnlyInstall", true) }
    /**
     * Last server response whose softwares list was non-empty. Only requestData sets it, and
     * refreshListByCurrentState reuses it so the server-based list can be rebuilt without a new
     * request.
     */
    private var latestResponse: BeanCarModel? = null
    /**
     * One-shot flag: set just before opening the details page and cleared by onResume, so the list
     * is rebuilt once per return from that page.
     */
    private var shouldRefreshAfterDetails = false

    private val loadPage: LoadSirDelegate by loadSirDelegate()


    override fun initView(savedInstanceState: Bundle?) {
        // The retry action on the load page runs initData again, which repeats the choice between
        // local and server data.
        loadPage.registerAttachLayout(mBinding.flContent) {
            initData()
        }
        mBinding.arlRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = vehicleModelListAdapter
        }


    }

    override fun initData() {
        LogUtil.i("deviceName=$deviceName,deviceSn=$deviceSn,isOnlyInstall=$isOnlyInstall", tag = TAG)
        mViewModel.checkMemory(this)
        // isOnlyInstall is true when the extra is absent (see the getBooleanExtra default above),
        // so that case reads only the local database.
        if (isOnlyInstall){
            loadLocalData()
        }else{
            requestData()
        }
    }

    override fun initClick() {
        vehicleModelListAdapter.setOnItemClickListener { _, position ->
            if (listData.isEmpty()) return@setOnItemClickListener
            val clickData = listData[position]
            // The lookups below are suspend calls, so they run on IO. Only the navigation switches
            // back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                val runtimeParam = if (isOnlyInstall) {
                    buildLocalDownloadRuntimeParam(clickData.vehicleModel ?: clickData.title)
                } else {
                    // If the server-side selection yields null, the local record for the same
                    // model is used instead. Both use vehicleModel, or title when vehicleModel is
                    // null.
                    mViewModel.selectDownloadCarModel(
                        clickData.vehicleModel ?: clickData.title,
                        CommonManager.findDeviceNameType(deviceName),
                        deviceName, deviceSn
                    ) ?: buildLocalDownloadRuntimeParam(
                        clickData.vehicleModel ?: clickData.title
                    )
                }
                withContext(Dispatchers.Main) {
                    // A null param means no matching record was found, and the tap is ignored.
                    if (runtimeParam != null) {
                        // Set before navigating, so the list is refreshed when this page resumes.
                        shouldRefreshAfterDetails = true
                        DownloadDetailsActivity.toDownloadDetailsPage(
                            this@VehicleModelListActivity,
                            runtimeParam
                        )
                    }
                }
            }
        }

    }

    /**
     * Loads this device's local rows for one model in the current app language, takes the best one
     * via findCurrentDownloadInfo, and copies its fields one-to-one. Returns null when there is no
     * row.
     */
    private suspend fun buildLocalDownloadRuntimeParam(selectVehicleModel: String): DownloadRuntimeParam? {
        val info = findCurrentDownloadInfo(
            mViewModel.getDeviceNameVehicleModel(
                deviceName = deviceName,
                vehicleModel = selectVehicleModel,
                language = SdkInfoKtx.appHttpLanguage,
                deviceSn = deviceSn
            )
        ) ?: return null
        return DownloadRuntimeParam(
            devicesName = info.deviceName,
            vehicleModel = info.vehicleModel,
            sourceVehicle = info.sourceVehicle,
            language = info.language,
            serverLanguage = info.serverLanguage,
            url = info.downloadUrl,
            bucketFileName = info.bucketFileName,
            version = info.version,
            md5 = info.md5,
            fileSize = info.fileSize,
            deviceSn = info.deviceSn,
            registerCodeBase64 = info.registerCodeBase64,
            description = info.description,
            names = info.names,
            icon = info.icon
        )
    }

    private suspend fun createLocalListData(serviceData: BeanCarModel? = null): MutableList<VehicleModelItemBean> {
        val language = SdkInfoKtx.appHttpLanguage
        val titleMap = VehicleBrandDisplayResolver.getChineseTitles(deviceName)
        // Maps each software tag to its latest server version. A null tag becomes the "" key, and
        // with duplicate tags associate keeps the last one.
        val servicerVersionMap = serviceData?.softwares.orEmpty()
            .filterNotNull()
            .associate { (it.tag ?: "") to findLatestVersion(it) }
        val localInfos = mViewModel.getDeviceNameVehicleModel(
            deviceName = deviceName,
            language = language,
            deviceSn = deviceSn
        ).filter { shouldShowLocalDownload(it) }
        val currentVersionText = getString(R.string.current_version) + getString(R.string.colon)
        val latestText = getString(R.string.lastestversion)

        return localInfos
            .groupBy { it.vehicleModel }
            .mapNotNull { (vehicleModel, localVersions) ->
                val currentInfo = findCurrentDownloadInfo(localVersions) ?: return@mapNotNull null
                // Commas inside each name become spaces and blank names are dropped. The rest are
                // joined with a backslash for carModels.
                val nameList = currentInfo.names?.map {
                    it.replace(",", " ").trim()
                }?.filter { it.isNotEmpty() }?.toMutableList() ?: ArrayList()
                VehicleModelItemBean(
                    title = titleMap[vehicleModel.uppercase()]
                        ?: CommonManager.formatBrandForDisplay(vehicleModel),
                    content = currentVersionText + (localVersions.filter { it.downloadStatus == DownloadStatus.COMPLETED }
                        .takeIf { it.isNotEmpty() }
                        ?.let { findCurrentDownloadInfo(it)?.version }
                        ?: getString(R.string.notavailable)),
                    carModels = nameList.joinToString("\\"),
                    nameList,
                    value = latestText + (servicerVersionMap[vehicleModel]?.takeIf { it.isNotEmpty() }
                        ?: currentInfo.version),
                    vehicleModel = vehicleModel
                )
            }
            .sortedBy { it.title }
            .toMutableList()
    }

    /**
     * If any COMPLETED row exists, only those are compared, otherwise all rows are. info1 ranks
     * above info2 when isSpecialVehicleLibNeedUpgrade(info1.version, info2.version) holds. On ties
     * maxWithOrNull keeps the earlier row, and an empty list gives null.
     */
    private fun findCurrentDownloadInfo(downloadInfos: List<DownloadInfo>): DownloadInfo? {
        val completedInfos = downloadInfos.filter { it.downloadStatus == DownloadStatus.COMPLETED }
        val candidates = completedInfos.ifEmpty { downloadInfos }
        return candidates.maxWithOrNull { info1, info2 ->
            when {
                StringUtil.isSpecialVehicleLibNeedUpgrade(info1.version, info2.version) -> 1
                StringUtil.isSpecialVehicleLibNeedUpgrade(info2.version, info1.version) -> -1
                else -> 0
            }
        } ?: candidates.firstOrNull()
    }

    /**
     * Reads only the first non-null data entry and skips blank versions. The fold replaces the
     * kept value whenever the check says the candidate beats it. With no versions the result is
     * "", which the caller treats as absent.
     */
    private fun findLatestVersion(carModel: BeanCarModel.SoftwaresBean): String {
        return carModel.data.orEmpty().filterNotNull().firstOrNull()
            ?.versions
            .orEmpty()
            .mapNotNull { it?.version?.takeIf { version -> version.isNotBlank() } }
            .fold("") { latestVersion, version ->
                if (latestVersion.isBlank() || StringUtil.isSpecialVehicleLibNeedUpgrade(
                        version,
                        latestVersion
                    )
                ) {
                    version
                } else {
                    latestVersion
                }
            }
    }

    /**
     * serviceData is passed only from setListData, so the local list can still show server latest
     * versions when the server items map to nothing.
     */
    private fun loadLocalData(serviceData: BeanCarModel? = null) {
        lifecycleScope.launch(Dispatchers.IO) {
            val localData = createLocalListData(serviceData)
            withContext(Dispatchers.Main) {
                listData.clear()
                listData += localData
                if (listData.isEmpty()) {
                    // The empty-state text depends on the mode: nodata when only installing,
                    // no_car_model_downloaded otherwise.
                    showNoDataView(if (isOnlyInstall) R.string.nodata else R.string.no_car_model_downloaded)
                } else {
                    loadPage.showSuccess()
                    vehicleModelListAdapter.setData(listData)
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Prefers rebuilding from the cached server response and falls back to local data when none
     * was kept.
     */
    private fun refreshListByCurrentState() {
        latestResponse?.takeIf {
            !it.softwares.isNullOrEmpty()
        }?.let {
            setListData(it)
        } ?: loadLocalData()
    }

    private fun requestData() {
        showLoading()
        mViewModel.requestVehicleVersion(
            deviceName,
            deviceSn,
            CommonManager.findDeviceNameType(deviceName)
        ).observe(this) {
            // A null response or one without softwares falls back to the local list. Every later
            // emission of this LiveData goes through the same check.
            if (it != null &&
                !it.softwares.isNullOrEmpty()
            ) {
                latestResponse = it
                setListData(it)
            } else {
                loadLocalData()
            }
        }
    }


    private fun setListData(response: BeanCarModel) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Null entries are dropped. If none remain, the local list is built instead and this
            // coroutine ends.
            val responseSoftwares = response.softwares.orEmpty().filterNotNull()
            if (responseSoftwares.isEmpty()) {
                // loadLocalData launches its own IO coroutine, so calling it from Main does not
                // block.
                withContext(Dispatchers.Main) { loadLocalData() }
                return@launch
            }
            val data = mViewModel.createVehicleModelItemBean(
                this@VehicleModelListActivity,
                deviceName,
                deviceSn,
                isOnlyInstall,
                responseSoftwares
            )

            val titleMap = VehicleBrandDisplayResolver.getChineseTitles(deviceName)
            // Titles from the view model are replaced. The lookup is by uppercased model, else the
            // formatted model, or the formatted original title when the model is blank.
            val mappedData = data.map { bean ->
                val vehicleModel = bean.vehicleModel ?: ""
                bean.copy(
                    title = titleMap[vehicleModel.uppercase()]
                        ?: CommonManager.formatBrandForDisplay(vehicleModel.ifBlank { bean.title })
                )
            }
            withContext(Dispatchers.Main) {
                listData.clear()
                listData += mappedData
                if (listData.isEmpty()) {
                    // Empty mapped data falls back to local rows, passing the response so server
                    // latest versions still appear.
                    loadLocalData(response)
                } else {
                    loadPage.showSuccess()
                    vehicleModelListAdapter.setData(listData)
                    dismissLoading()
                }
            }

        }
    }

    /**
     * Outside install-only mode every local row is listed. In install-only mode only completed or
     * still-progressing rows are listed.
     */
    private fun shouldShowLocalDownload(downloadInfo: DownloadInfo): Boolean {
        return !isOnlyInstall ||
            downloadInfo.downloadStatus == DownloadStatus.COMPLETED ||
            downloadInfo.downloadStatus.isInProgress()
    }

    /**
     * The exhaustive when makes a new DownloadStatus constant a compile error until it is
     * classified here. COMPLETED returns false because shouldShowLocalDownload already checks it
     * separately.
     */
    private fun DownloadStatus.isInProgress(): Boolean = when (this) {
        DownloadStatus.WAITING,
        DownloadStatus.DOWNLOADING,
        DownloadStatus.DOWNLOAD_SUCCESS,
        DownloadStatus.UNCOMPRESS,
        DownloadStatus.UNCOMPRESS_SUCCESS -> true

        DownloadStatus.DOWNLOAD_PAUSE,
        DownloadStatus.DOWNLOAD_FAILED,
        DownloadStatus.DOWNLOAD_CANCELED,
        DownloadStatus.UNCOMPRESS_FAILURE,
        DownloadStatus.COMPLETED -> false
    }


    /**
     * Clears the loading indicator before showing the empty state with the given string resource.
     */
    private fun showNoDataView(content: Int) {
        dismissLoading()
        loadPage.showEmpty(content)
    }


    override fun initObservers() {
        mViewModel.errorLiveData.observe(this) {
            // A non-zero first value of the error pair rebuilds the list from local data. Zero or
            // null only hides the loading indicator.
            if ((it?.first ?: 0) != 0) {
                loadLocalData()
            } else {
                dismissLoading()
            }
        }
        mViewModel.memoryLiveData.observe(this) {
            mBinding.tvMemory.text = getString(R.string.phoneavailablespace) + it
        }

    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so later resumes without a new tap do not reload.
        if (shouldRefreshAfterDetails) {
            shouldRefreshAfterDetails = false
            refreshListByCurrentState()
        }
    }

    companion object {

        /**
         * 页面跳转
         */

        fun toVehicleModelListPage(
            context: Context,
            deviceName: String,
            deviceSn: String = "",
            isOnlyInstall: Boolean = true
        ) {
            // These extra keys must match the lazy readers above. The isOnlyInstall default of
            // true matches the reader's default.
            val intent = Intent(context, VehicleModelListActivity::class.java)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("deviceSn", deviceSn)
            intent.putExtra("isOnlyInstall", isOnlyInstall)
            context.startActivity(intent)
        }
    }


}
