/*
 * Shows the download packages for one vehicle, described by a DownloadRuntimeParam in the
 * launching intent, and lets the user install, pause, resume, reinstall or uninstall them. Loading
 * runs initData, then the notification-permission check, then dealData, which reads the stored
 * record, the installed OTG vehicle and the localized titles on the IO dispatcher. dealDataResult
 * then either shows the installed record at once or asks requestData to fetch versions from the
 * server. The view model's LiveData streams, wired in initObservers, feed every later change into
 * listData, the row list handed to the adapter. The download result goes back to the caller
 * through setResult.
 */
package com.telmeno.telmeno.ui.download.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.vehicle.VehicleBrandDisplayResolver
import com.telmeno.telmeno.databinding.ActivityDownloadDetailsBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadException
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.telmeno.model.download.ItemPair
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.adapter.DownloadDetailsAdapter
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The base class supplies mBinding, mViewModel and the showLoading/dismissLoading helpers; this
 * class fills in the initView, initObservers, initClick and initData hooks.
 */
class DownloadDetailsActivity : BaseMvvmActivity<ActivityDownloadDetailsBinding, DownloadViewModel>() {

    private val mDownloadRuntimeParam: DownloadRuntimeParam? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getCarModelDownloadParam(intent) as DownloadRuntimeParam?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("carModelDownload")
        }
    }

    /**
     * When set, requestData starts one download automatically after the first server list arrives;
     * initialDownloadStarted keeps it to one.
     */
    private val isDownloadNow: Boolean by lazy {
        intent.getBooleanExtra("isDownloadNow", false)
    }

    /**
     * When set, downloadSuccess closes the screen as soon as a download reaches COMPLETED.
     */
    private val isDownloadBack: Boolean by lazy {
        intent.getBooleanExtra("isDownloadBack", false)
    }

    /**
     * When set, dealDataResult never calls requestData, so only the stored record can appear.
     */
    private val isLocalOnly: Boolean by lazy {
        intent.getBooleanExtra(IS_LOCAL_ONLY, false)
    }

    private val downloadDetailsAdapter: DownloadDetailsAdapter by lazy { DownloadDetailsAdapter() }

    /**
     * Rows of (download URL, DownloadInfo) in display order; the same list object is passed to the
     * adapter's setData each time, and addOrUpdateData keeps COMPLETED rows ahead of the others.
     */
    private val listData: MutableList<ItemPair<String, DownloadInfo>> by lazy { arrayListOf() }

    private val cacheList: MutableList<DownloadInfo> by lazy { arrayListOf() }

    private val loadPage: LoadSirDelegate by loadSirDelegate()

    internal var networkDialog: BaseDialog? = null
    private var noVersionDialog: BaseDialog? = null
    private var uninstallDialog: BaseDialog? = null
    private var versionDialog: BaseDialog? = null
    /**
     * Holds the OTG vehicle found on the device during the last dealData; it is cleared after an
     * OTG uninstall so the next load detects it again.
     */
    private var installedOtgVehicle: DownloadViewModel.InstalledOtgVehicle? = null
    /**
     * Keyed by the upper-cased vehicle model, matching the lookup in setUIData.
     */
    private var localizedVehicleTitles: Map<String, String> = emptyMap()
    private var downloadFailureDialog: BaseDialog? = null
    /**
     * Set by startInitialDownload so that later server results do not start a second automatic
     * download; reset only after an OTG uninstall.
     */
    private var initialDownloadStarted = false

    /**
     * 处理权限请求结果
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            // Data loads whether or not the permission is granted; only the log message differs.
            dealData()
            LogUtil.d("通知权限已授予", tag = TAG)
        } else {
            dealData()
            LogUtil.e("通知权限被拒绝", tag = TAG, reportToFirebase = true)
        }
    }

    /**
     * Finds the row for newData with isSameDownload and replaces its DownloadInfo, or appends a
     * new row. It re-sorts only when the row is new or has just become COMPLETED. It returns (row
     * existed before, row position now).
     */
    private fun addOrUpdateData(
        newData: DownloadInfo,
        isAscending: Boolean = false
    ): Pair<Boolean, Int> {
        // 查找是否已存在相同下载项的数据
        val index = listData.indexOfFirst { isSameDownload(it.second, newData) }
        if (index != -1) {
            // 如果存在，更新该位置的数据
            listData[index].second = newData

            // 未完成的数据保持原位置，不重新排序
            if (newData.downloadStatus != DownloadStatus.COMPLETED) {
                // A row that already exists and is not COMPLETED keeps its position, so a progress
                // or status change never reorders the list.
                return Pair(true, index)
            }
        } else {
            listData.add(ItemPair(newData.downloadUrl, newData))
        }
        // 按是否已安装排序，isAscending 决定方向
        listData.sortWith { first, second ->
            val comparison = compareValues(
                first.second.downloadStatus == DownloadStatus.COMPLETED,
                second.second.downloadStatus == DownloadStatus.COMPLETED,
            )
            // compareValues orders false before true, and the default descending direction flips
            // that, so COMPLETED rows come first. For example, [A pending, B completed] becomes
            // [B, A]. The sort is stable, so rows within each group keep their order.
            if (isAscending) comparison else -comparison
        }
        // 重新查找并返回更新/添加后的位置
        val newIndex = listData.indexOfFirst { isSameDownload(it.second, newData) }
        // The row is looked up again because the sort may have moved it; the first value is false
        // only when the row was newly added.
        return Pair(index != -1, newIndex)
    }
    /**
     * 检查窗口是否可以安全更新UI
     */
    private fun canUpdateWindow(): Boolean =
        !isFinishing && !isDestroyed

    /**
     * 检查并请求通知权限（Android 13+）
     */
    private fun checkAndRequestNotificationPermission() {
        // On Android 13 and up without the permission, loading waits until the permission dialog
        // returns through requestPermissionLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    dealData()
                }

                else -> {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            dealData()
        }
    }

    /**
     * 处理数据加载
     */
    private fun dealData() {
        // Runs again after a permission result or an OTG uninstall, so it must not touch a
        // finishing or destroyed window.
        if (!canUpdateWindow()) return
        showOtgContentLoading()
        // Empties the list before the background work, so each load rebuilds the rows from scratch
        // instead of mixing them with earlier ones.
        listData.clear()
        downloadDetailsAdapter.setData(listData)
        mViewModel.checkMemory(this)
        // The database and device lookups run on IO; only dealDataResult touches views, after
        // switching to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val param = mDownloadRuntimeParam ?: return@launch
            val localizedTitles = VehicleBrandDisplayResolver.getChineseTitles(param.devicesName)
            val installedOtgVehicle = mViewModel.getInstalledOtgVehicle(
                context = this@DownloadDetailsActivity,
                downloadRuntimeParam = param,
            )
            // Several stored records can match; getDbDownloadInfo keeps one of them.
            val dbDownloadInfo = getDbDownloadInfo(param)
            // markAsInstalled is consulted only when both a stored record and an installed OTG
            // vehicle exist. For other sources a stored COMPLETED record is the installed one.
            val isAlreadyInstalled = if (dbDownloadInfo != null && installedOtgVehicle != null) {
                mViewModel.markAsInstalled(dbDownloadInfo, installedOtgVehicle)
            } else {
                // An OTG source with no detected installed vehicle counts as not installed,
                // whatever the stored status.
                param.sourceVehicle != SourceVehicleEnum.OTG && dbDownloadInfo?.downloadStatus == DownloadStatus.COMPLETED
            }
            // Holds zero or one stored record; it is mutable because mergeInstalledOtgVehicle
            // receives it before it goes to the main thread.
            val installedDownloadList = mutableListOf<DownloadInfo>().apply {
                dbDownloadInfo?.let(::add)
            }
            mViewModel.mergeInstalledOtgVehicle(
                downloadInfos = installedDownloadList,
                downloadRuntimeParam = param,
                installedVehicle = installedOtgVehicle,
            )
            withContext(Dispatchers.Main) {
                dealDataResult(
                    installedOtgVehicle = installedOtgVehicle,
                    localizedVehicleTitles = localizedTitles,
                    dbDownloadInfo = dbDownloadInfo,
                    installedDownloadList = installedDownloadList,
                    isAlreadyInstalled = isAlreadyInstalled,
                    downloadRuntimeParam = param,
                )
            }
        }
    }

    private suspend fun getDbDownloadInfo(downloadRuntimeParam: DownloadRuntimeParam): DownloadInfo? {
        // The record chosen is the one whose status is declared latest in DownloadStatus. The
        // reversed list gives the last entry index 0, and minByOrNull takes the smallest index. An
        // empty result gives null.
        val priority = DownloadStatus.entries.reversed()
        return mViewModel.getDeviceNameVehicleModel(
            deviceName = downloadRuntimeParam.devicesName,
            vehicleModel = downloadRuntimeParam.vehicleModel,
            language = downloadRuntimeParam.language,
            deviceSn = downloadRuntimeParam.deviceSn,
            sourceVehicle = downloadRuntimeParam.sourceVehicle,
        ).minByOrNull { info ->
            priority.indexOf(info.downloadStatus)
        }
    }

    private fun hasInstalledDownload(): Boolean {
        return listData.isNotEmpty() && listData.any { it.second.downloadStatus == DownloadStatus.COMPLETED }
    }

    private fun dealDataResult(
        installedOtgVehicle: DownloadViewModel.InstalledOtgVehicle?,
        localizedVehicleTitles: Map<String, String>,
        dbDownloadInfo: DownloadInfo?,
        installedDownloadList: List<DownloadInfo>,
        isAlreadyInstalled: Boolean,
        downloadRuntimeParam: DownloadRuntimeParam,
    ) {
        // The window can close while the IO work runs; the loaded state is stored only if it is
        // still open.
        if (!canUpdateWindow()) return
        this.installedOtgVehicle = installedOtgVehicle
        this.localizedVehicleTitles = localizedVehicleTitles
        when {
            // A stored record that is already installed is shown with no network request. Unless
            // the screen is local-only, a stored record not yet installed, no record (a first
            // download) or an installed OTG vehicle fetches versions from the server.
            dbDownloadInfo != null && isAlreadyInstalled -> {
                // 离线安装：直接使用已安装版本
                val info = dbDownloadInfo.apply {
                    // apply changes dbDownloadInfo itself, the same object dealData placed into
                    // installedDownloadList.
                    downloadStatus = DownloadStatus.COMPLETED
                }
                listData.clear()
                installedDownloadList.forEach { downloadInfo ->
                    addOrUpdateData(downloadInfo, false)
                }
                downloadDetailsAdapter.setData(listData)
                setUIData(info)
                loadPage.showSuccess()
            }

            // Once the first branch has failed, the right side of this condition is always true:
            // either there is no record, or a record exists that is not installed. So the else
            // branch is taken only when isLocalOnly is set, and the list then stays empty as
            // dealData left it.
            !isLocalOnly && ((dbDownloadInfo != null && !isAlreadyInstalled) || (dbDownloadInfo == null || installedOtgVehicle != null)) -> {
                // 从服务器获取安装包
                requestData(downloadRuntimeParam, true)
            }
            else -> {
                // 设备未连接
                loadPage.showSuccess()
            }
        }
    }

    override fun initObservers() {
        with(mViewModel) {
            // A non-zero error code replaces the page with the network-failure view only when no
            // installed row exists. A code of 0 with no installed row leaves the page as it is. In
            // every case the request loading flag is cleared.
            errorLiveData.observe(this@DownloadDetailsActivity) { pair ->
                if ((pair?.first ?: 0) != 0 && !hasInstalledDownload()) {
                    loadPage.showEmpty(pair.second, R.mipmap.icon_loading_net_failed)
                } else if (hasInstalledDownload()) {
                    loadPage.showSuccess()
                }
                setRequestLoading(false)
            }

            uninstallCompleteLiveData.observe(this@DownloadDetailsActivity) {
                // Inside with(mViewModel) this clears the view model's currentDownloadInfoTemp,
                // the value startDownload compares versions against.
                currentDownloadInfoTemp = null
                if (mDownloadRuntimeParam?.sourceVehicle == SourceVehicleEnum.OTG) {
                    installedOtgVehicle = null
                    initialDownloadStarted = false
                    // For OTG the whole screen reloads, and initialDownloadStarted is reset so
                    // isDownloadNow can start a download again.
                    dealData()
                } else {
                    updateDownloadData(it)
                    // With no argument the header version falls back to installedOtgVehicle.
                    setUIData()
                }
                // Tells the caller something changed even though no data extra is attached.
                setResult(Activity.RESULT_OK)
            }

            reDownloadCompleteLiveData.observe(this@DownloadDetailsActivity) {
                updateDownloadData(it)
                setUIData()
            }

            // The first value is the row to refresh and the second is the download to start after
            // the current reference is cleared.
            replaceDownloadLiveData.observe(this@DownloadDetailsActivity) {
                updateDownloadData(it.first)
                currentDownloadInfoTemp = null
                setUIData()
                mViewModel.startDownload(it.second)
            }

            memoryLiveData.observe(this@DownloadDetailsActivity) {

                // The view model's value is appended directly to the localized label.
                val text = getString(R.string.phoneavailablespace) + it
                mBinding.tvMemory.text = text
            }

            updateDownloadLiveData.observe(this@DownloadDetailsActivity) { info ->
                updateDownloadProgress(info)
            }

            downloadStatusLiveData.observe(this@DownloadDetailsActivity) { info ->
                updateUncompressLoading(info.downloadStatus)
                // The uncompress flag is updated before the row, so the loading message follows
                // the status even if the row update fails.
                updateDownloadData(info)
                if (info.downloadStatus == DownloadStatus.COMPLETED) {
                    setUIData(info)
                    // Sets the activity result and may finish the screen, so it runs after the row
                    // and the header are updated.
                    downloadSuccess(info)
                }
            }

            // Shows at most one failure dialog at a time; see showDownloadFailureDialog.
            downloadFailureEvent.observe(this@DownloadDetailsActivity) {
                showDownloadFailureDialog(it)
            }

            // The started download becomes the view model's current one, so a later INSTALL of
            // another version goes through the version dialog in startDownload.
            startDownloadLiveData.observe(this@DownloadDetailsActivity) { info ->
                currentDownloadInfoTemp = info
                setUIData(info)
                updateDownloadData(info)
            }

            networkLiveData.observe(this@DownloadDetailsActivity) {
                if (!it) {
                    // Reuses the dialog while a reference is kept. Confirming clears the
                    // reference, so the next network loss builds a new dialog.
                    networkDialog?.show() ?: run {
                        networkDialog = MessageDialog.Builder(this@DownloadDetailsActivity)
                            .setMessage(R.string.commonCueNetErrorToast)
                            .setCancel(null)
                            .setonConfirmListener {
                                networkDialog?.dismiss()
                                networkDialog = null
                            }
                            .show()
                    }
                } else {
                    // Only dismisses; the reference stays, so the next loss shows the same dialog
                    // again.
                    networkDialog?.dismiss()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUIData(downloadInfo: DownloadInfo? = null) {

        // The model comes from the given record first, then from the intent parameter; an empty
        // result hides the title.
        val carModel = downloadInfo?.vehicleModel ?: mDownloadRuntimeParam?.vehicleModel ?: ""
        // A non-empty name list on the record wins, then the installed OTG vehicle's supported
        // models, then the intent's names.
        val subCarModel =
            downloadInfo?.names?.takeIf { it.isNotEmpty() } ?: installedOtgVehicle?.supportModels
            ?: mDownloadRuntimeParam?.names ?: emptyList()

        if (carModel.isNotEmpty()) {
            // Titles are looked up by the upper-cased model; with no match, CommonManager formats
            // the raw model instead.
            val brandCode = carModel.uppercase()
            val localizedTitle = localizedVehicleTitles[brandCode]
            // 优先显示本地化标题，没有则显示格式化后的车型
            val displayBrand = localizedTitle ?: CommonManager.formatBrandForDisplay(carModel)
            mBinding.tvTitle.visible()
            mBinding.tvTitle.text = displayBrand
        } else {
            mBinding.tvTitle.gone()
        }

        if (subCarModel.isNotEmpty()) {
            mBinding.tvSubcarmodel.visible()
            // The Kotlin literal is a single backslash, so ["A", "B"] shows as A\B.
            mBinding.tvSubcarmodel.text = subCarModel.joinToString("\\")
        } else {
            mBinding.tvSubcarmodel.gone()
        }

        mBinding.tvVersionTitle.text =
            getString(R.string.current_version) + getString(R.string.colon)
        // The record's version is shown only when it is COMPLETED; otherwise the installed OTG
        // vehicle's version is used, and with neither the field shows "not available".
        val version = when {
            downloadInfo?.downloadStatus == DownloadStatus.COMPLETED -> downloadInfo.version
            else -> installedOtgVehicle?.version
        }
        if (version.isNullOrBlank()) {
            mBinding.tvversion.setTextColor(getColor(R.color.cmTextColorSecondary))
            mBinding.tvversion.text = getString(R.string.notavailable)
        } else {
            mBinding.tvversion.setTextColor(getColor(R.color.cmTextColorBlue))
            // A "V" is added only when none is present, so "1.2" shows as "V1.2" and "V1.2" is
            // unchanged.
            mBinding.tvversion.text = if (!version.contains("V")) "V$version" else version
        }
    }

    private fun downloadSuccess(downloadInfo: DownloadInfo) {
        val intent = Intent().apply {
            // The caller receives the completed DownloadInfo under the "result_download" key.
            putExtra("result_download", downloadInfo as Parcelable)
        }
        setResult(Activity.RESULT_OK, intent)
        if (isDownloadBack) {
            finish()
        }
    }

    private fun startDownload(downloadInfo: DownloadInfo) {
        // With no current download the request starts at once. Otherwise both versions are
        // normalized by replaceVersion and compared without regard to case.
        mViewModel.currentDownloadInfoTemp?.let {

            val version1 = mViewModel.replaceVersion(it.version)
            val version2 = mViewModel.replaceVersion(downloadInfo.version)

            if (version1.equals(version2, ignoreCase = true)) {
                mViewModel.startDownload(downloadInfo)
            } else {
                val textCue = getString(R.string.currentversionis)
                val textCuesoftname = getString(R.string.currentversionlast)
                // Builds "current version is V<old> … V<new>?" from the two localized fragments;
                // confirming hands both records to replaceUninstallDownloads.
                val content =
                    "$textCue" + "V" + version1 + "$textCuesoftname" + "V" + version2 + "?"
                versionDialog(content, it, downloadInfo)
            }
        } ?: run {
            mViewModel.startDownload(downloadInfo)
        }
    }

    /**
     * Records whether a server request is pending; updateLoadingDialog decides what the single
     * loading indicator shows.
     */
    private fun setRequestLoading(isLoading: Boolean) {
        isRequestLoading = isLoading
        updateLoadingDialog()
    }

    /**
     * Two flags share one indicator: the uncompress message takes priority over plain request
     * loading, and with neither set, or with the window closing, the indicator is dismissed.
     */
    private fun updateLoadingDialog() {
        if (!canUpdateWindow()) {
            dismissLoading()
            return
        }
        if (isUncompressing) {
            showLoading(R.string.special_help_uncompressing)
            return
        }
        if (isRequestLoading) {
            showLoading()
            return
        }
        dismissLoading()
    }

    private fun updateUncompressLoading(status: DownloadStatus) {
        // DOWNLOAD_SUCCESS and UNCOMPRESS both count as uncompressing. An unchanged value returns
        // early, so repeated status events do not show the loading indicator again.
        val nextValue = status == DownloadStatus.DOWNLOAD_SUCCESS ||
                status == DownloadStatus.UNCOMPRESS
        if (isUncompressing == nextValue) return
        isUncompressing = nextValue
        updateLoadingDialog()
    }

    /**
     * Picks the download that isDownloadNow starts automatically, or null if none applies.
     */
    private fun findInitialDownload(remoteDownloads: List<DownloadInfo>): DownloadInfo? {
        val sourceVehicle = mDownloadRuntimeParam?.sourceVehicle
        // For sources other than OTG and OTG_SYS the choice comes from listData, not the server
        // list: the first row that is not COMPLETED and has a URL.
        if (sourceVehicle != SourceVehicleEnum.OTG && sourceVehicle != SourceVehicleEnum.OTG_SYS) {
            return listData.firstOrNull {
                it.second.downloadStatus != DownloadStatus.COMPLETED && it.second.downloadUrl.isNotBlank()
            }?.second
        }

        // For OTG sources it takes the highest remote version that has a URL. For example, "1.10"
        // beats "1.9".
        return remoteDownloads
            .filter { it.downloadUrl.isNotBlank() }
            .maxWithOrNull { first, second -> compareVersions(first.version, second.version) }
            ?.takeIf { latestDownload ->
                val installedVersion = installedOtgVehicle?.version
                // The candidate is kept only when no version is installed or it is strictly newer.
                // For example, remote "1.10" against installed "V1.2" gives 10 > 2, so it is kept.
                installedVersion.isNullOrBlank() ||
                        compareVersions(latestDownload.version, installedVersion) > 0
            }
            ?.let { latestDownload ->
                listData.firstOrNull { isSameDownload(it.second, latestDownload) }
                    ?.second
                    ?: latestDownload
            }
    }

    /**
     * Two records match on the same non-blank URL. Two OTG records also match on the same model,
     * ignoring case, and the same version ignoring a leading V, so a URL that changed between
     * stored and remote data still finds its row.
     */
    private fun isSameDownload(left: DownloadInfo, right: DownloadInfo): Boolean {
        if (left.downloadUrl.isNotBlank() && left.downloadUrl == right.downloadUrl) {
            return true
        }
        return left.sourceVehicle == SourceVehicleEnum.OTG &&
            right.sourceVehicle == SourceVehicleEnum.OTG &&
            left.vehicleModel.equals(right.vehicleModel, ignoreCase = true) &&
            isSameVersion(left.version, right.version)
    }

    /**
     * Trims, drops one leading "V" and then one leading "v", and compares ignoring case, so
     * "V1.0", "v1.0" and " 1.0" are all equal.
     */
    private fun isSameVersion(left: String, right: String): Boolean {
        return left.trim().removePrefix("V").removePrefix("v")
            .equals(right.trim().removePrefix("V").removePrefix("v"), ignoreCase = true)
    }

    /**
     * Returns a negative number, zero or a positive number, like compareTo.
     */
    private fun compareVersions(leftVersion: String, rightVersion: String): Int {
        val left = leftVersion.trim().removePrefix("V").removePrefix("v")
        val right = rightVersion.trim().removePrefix("V").removePrefix("v")
        val leftParts = left.split(".").map { it.toIntOrNull() }
        val rightParts = right.split(".").map { it.toIntOrNull() }
        // If any dot-separated part is not an integer, as in "1.2b" or an empty string, it falls
        // back to plain text comparison, where "1.10" sorts before "1.9".
        if (leftParts.any { it == null } || rightParts.any { it == null }) {
            return left.compareTo(right, ignoreCase = true)
        }
        // Missing parts count as 0, so "1.2" equals "1.2.0", and the first differing part decides:
        // "1.10" beats "1.9".
        val size = maxOf(leftParts.size, rightParts.size)
        for (index in 0 until size) {
            val leftPart = leftParts.getOrNull(index) ?: 0
            val rightPart = rightParts.getOrNull(index) ?: 0
            val comparison = leftPart.compareTo(rightPart)
            if (comparison != 0) return comparison
        }
        return 0
    }

    private fun startInitialDownload(downloadInfo: DownloadInfo) {
        // Set first, so a result that arrives during the start cannot trigger a second automatic
        // download.
        initialDownloadStarted = true
        // An OTG record that is already COMPLETED is downloaded again with restartDownload;
        // anything else goes through startDownload and its version check.
        if (
            (downloadInfo.sourceVehicle == SourceVehicleEnum.OTG ||
                downloadInfo.sourceVehicle == SourceVehicleEnum.OTG_SYS) &&
            downloadInfo.downloadStatus == DownloadStatus.COMPLETED
        ) {
            mViewModel.restartDownload(downloadInfo)
        } else {
            startDownload(downloadInfo)
        }
    }

    private fun versionDialog(
        showContent: String,
        downloadInfoTemp: DownloadInfo,
        downloadInfo: DownloadInfo
    ) {
        // While a previous dialog is still referenced it is shown again as it was built. The
        // reference is cleared on confirm or cancel, so the next call builds a new one.
        versionDialog?.show() ?: run {
            versionDialog = MessageDialog.Builder(this)
                .setMessage(showContent)
                .setonConfirmListener {
                    mViewModel.replaceUninstallDownloads(downloadInfoTemp, downloadInfo)
                    it?.dismiss()
                    versionDialog = null
                }
                .setonCancelListener {
                    it?.dismiss()
                    versionDialog = null
                }
                .show()
        }
    }

    /**
     * Maps the adapter's button action codes. INSTALL goes through the version check in
     * startDownload, while CONTINUE_INSTALL calls the view model directly.
     */
    private fun downloadAction(type: Int, downloadInfo: DownloadInfo, position: Int) {
        when (type) {
            DownloadDetailsAdapter.UNINSTALL_TYPE -> uninstallDialog(downloadInfo)
            DownloadDetailsAdapter.INSTALL_TYPE -> startDownload(downloadInfo)
            DownloadDetailsAdapter.PAUSE_TYPE -> mViewModel.pauseDownload(downloadInfo)
            DownloadDetailsAdapter.CONTINUE_INSTALL_TYPE -> mViewModel.startDownload(downloadInfo)

            DownloadDetailsAdapter.REINSTALL_TYPE -> mViewModel.restartDownload(downloadInfo)
        }
    }

    private fun uninstallDialog(downloadInfo: DownloadInfo) {
        // The uninstall runs only after confirmation; its result returns through
        // uninstallCompleteLiveData.
        uninstallDialog?.show() ?: run {
            uninstallDialog = MessageDialog.Builder(this)
                .setMessage(R.string.uninstalltoast)
                .setonConfirmListener {
                    mViewModel.uninstallDownloads(downloadInfo)
                    it?.dismiss()
                    uninstallDialog = null
                }
                .setonCancelListener {
                    it?.dismiss()
                    uninstallDialog = null
                }
                .show()
        }
    }

    /**
     * 更新下载数据
     */
    @Synchronized
    private fun updateDownloadData(downloadInfo: DownloadInfo) {
        try {
            // The position before the update; comparing it with the returned position shows
            // whether the row moved.
            val index = listData.indexOfFirst { isSameDownload(it.second, downloadInfo) }
            val addOrUpdateResult = addOrUpdateData(downloadInfo, false)
            // 如果位置发生变化或者是新增数据
            if (addOrUpdateResult.first && index != addOrUpdateResult.second) {
                // A moved row means the order changed, so the whole list is handed to the adapter
                // again.
                downloadDetailsAdapter.setData(listData)
            } else if (addOrUpdateResult.first && addOrUpdateResult.second != -1) {
                // 单条更新
                downloadDetailsAdapter.updateItem(
                    addOrUpdateResult.second,
                    listData[addOrUpdateResult.second]
                )
            } else if (!addOrUpdateResult.first && addOrUpdateResult.second != -1) {
                // Reached for a newly added row, which goes to the adapter at its sorted position.
                downloadDetailsAdapter.setItem(
                    addOrUpdateResult.second,
                    listData[addOrUpdateResult.second]
                )
            }
        } catch (e: Exception) {
            LogUtil.e("updateDownloadData更新数据：${e.message}", tag = TAG)
        }
    }

    @Synchronized
    private fun updateDownloadProgress(downloadInfo: DownloadInfo) {
        // Progress ticks update the row in place with no sort. A record with no row yet takes the
        // full update path so that it gets a row.
        val index = listData.indexOfFirst { isSameDownload(it.second, downloadInfo) }
        if (index == -1) {
            updateDownloadData(downloadInfo)
            return
        }
        // The progress record replaces the stored one, so later isSameDownload lookups see its
        // latest status.
        listData[index].second = downloadInfo
        downloadDetailsAdapter.updateProgressItem(index, downloadInfo)
    }

    /**
     * Both flags are read by updateLoadingDialog and reset in onDestroy.
     */
    private var isUncompressing = false
    private var isRequestLoading = false

    override fun initData() {
        // Android 13+ 需要先请求通知权限，其他版本直接加载数据
        checkAndRequestNotificationPermission()
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The callback registered with the load page runs initData again, which repeats the
        // permission check and the full load.
        loadPage.registerAttachLayout(mBinding.flContent) {
            initData()
        }
        // Only OTG sources show the loading page while data loads.
        showOtgContentLoading()

        mBinding.arlRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            divider(getColor(R.color.transparent), this@DownloadDetailsActivity.dpToPx(10), true)
            adapter = downloadDetailsAdapter

            // 禁用条目变更动画
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The adapter starts from the same list that dealData and the observers later fill.
        downloadDetailsAdapter.setData(listData)
    }

    private fun showDownloadFailureDialog(error: DownloadException) {
        if (!canUpdateWindow()) return
        val dialog = downloadFailureDialog
        // A failure that arrives while the dialog is still showing is dropped, not queued.
        if (dialog != null && dialog.isShowing) return
        val msg = error.getUserFriendlyMessage(this)
        downloadFailureDialog = MessageDialog.Builder(this)
            .setTitle(R.string.error_dialog)
            .setMessage(msg)
            .setCancel(null)
            .setonConfirmListener {
                it?.dismiss()
                downloadFailureDialog = null
            }
            .show()
    }

    /**
     * Each call observes a new LiveData tied to the activity lifecycle, so every server reply is
     * handled by the callback of the call that made it.
     */
    private fun requestData(
        downloadRuntimeParam: DownloadRuntimeParam,
        showLoading: Boolean,
    ) {
        if (!canUpdateWindow()) return
        if (showLoading) setRequestLoading(true)
        val liveData = mViewModel.requestVehicleVersion(
            deviceName = downloadRuntimeParam.devicesName,
            deviceSn = downloadRuntimeParam.deviceSn,
            sourceVehicleEnum = downloadRuntimeParam.sourceVehicle
        )
        // A reply that arrives after the window has started closing only clears the loading flag.
        liveData.observe(this) { beanCarModel: BeanCarModel ->
            if (!canUpdateWindow()) {
                setRequestLoading(false)
                return@observe
            }
            try {
                // The page switches to content before parsing; an empty result below may replace
                // it with the empty view.
                loadPage.showSuccess()
                // A null list is treated as empty; installed OTG data is merged into it before the
                // empty check.
                val remoteDownloads = mViewModel.newDownloadInfoVersionList(beanCarModel, downloadRuntimeParam)
                    ?: mutableListOf()
                mViewModel.mergeInstalledOtgVehicle(
                    downloadInfos = remoteDownloads,
                    downloadRuntimeParam = downloadRuntimeParam,
                    installedVehicle = installedOtgVehicle,
                )
                // With no remote versions, the existing installed rows stay on screen; with
                // nothing installed the empty view and the no-version dialog appear.
                if (remoteDownloads.isEmpty()) {
                    if (hasInstalledDownload()) {
                        loadPage.showSuccess()
                    } else {
                        showNoDataView()
                        showNoVersionDialog()
                    }
                } else {
                    cacheList.clear()
                    cacheList.addAll(remoteDownloads)
                    // Only remote entries whose URL is not yet in the list are added, so a stored
                    // row keeps its current status.
                    val newDownloads = remoteDownloads.filterNot { remote ->
                        listData.any { installed -> installed.second.downloadUrl == remote.downloadUrl }
                    }
                    newDownloads.forEach(::updateDownloadData)

                    // The automatic start runs at most once per load.
                    if (isDownloadNow && !initialDownloadStarted) {
                        findInitialDownload(remoteDownloads)?.let(::startInitialDownload)
                    }
                }
            } finally {
                // In finally, so the loading indicator is cleared even when parsing or the list
                // update throws.
                if (showLoading) {
                    setRequestLoading(false)
                }
            }
        }
    }

    /**
     * With no resource id the load page's default empty view is used.
     */
    private fun showNoDataView(contentResId: Int? = null) {
        contentResId?.let { loadPage.showEmpty(it) } ?: loadPage.showEmpty()
    }

    private fun showOtgContentLoading() {
        if (!canUpdateWindow()) return
        // OTG_SYS sources do not get this loading page.
        if (mDownloadRuntimeParam?.sourceVehicle == SourceVehicleEnum.OTG) {
            loadPage.showLoading()
        }
    }

    /**
     * Only one no-version dialog exists at a time; confirming clears the reference so a later
     * empty result can show it again.
     */
    private fun showNoVersionDialog() {
        noVersionDialog?.show() ?: run {
            noVersionDialog = MessageDialog.Builder(this)
                .setMessage(R.string.no_version_toast)
                .setCancel(null)
                .setonConfirmListener {
                    it?.dismiss()
                    noVersionDialog = null
                }
                .show()
        }
    }

    companion object {
        private const val IS_LOCAL_ONLY = "isLocalOnly"

        /**
         * @param launcher 若传入，使用 startActivityForResult 方式启动，结果通过 launcher 回调返回；
         *                 若不传，使用普通 startActivity 启动。
         */
        fun toDownloadDetailsPage(
            context: Context,
            downloadRuntimeParam: DownloadRuntimeParam,
            launcher: ActivityResultLauncher<Intent>? = null,
            isDownloadNow: Boolean = false,
            isDownloadBack: Boolean = false,
            isLocalOnly: Boolean = false,
        ) {
            // The keys must match the lazy readers at the top of the class; without a launcher,
            // the caller gets no result back.
            val intent = Intent(context, DownloadDetailsActivity::class.java).apply {
                putExtra("carModelDownload", downloadRuntimeParam as Parcelable)
                putExtra("isDownloadNow", isDownloadNow)
                putExtra("isDownloadBack", isDownloadBack)
                putExtra(IS_LOCAL_ONLY, isLocalOnly)
            }
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun initClick() {
        // Both buttons share one handler; the action code sent by the adapter decides what
        // happens.
        downloadDetailsAdapter.onLeftBtClickListener = { action, downloadInfo, position ->
            downloadAction(action, downloadInfo, position)
        }

        downloadDetailsAdapter.onRightBtClickListener = { action, downloadInfo, position ->
            downloadAction(action, downloadInfo, position)
        }
    }

    /**
     * Clearing both loading flags before dismissLoading leaves no state that could show the
     * indicator again, and every dialog the activity created is dismissed before super.onDestroy.
     */
    override fun onDestroy() {
        isRequestLoading = false
        isUncompressing = false
        dismissLoading()
        dismissOwnedDialogs()
        super.onDestroy()
    }

    /**
     * Each reference is also set to null, so none of the reuse checks in the show methods find a
     * dialog from a destroyed window.
     */
    private fun dismissOwnedDialogs() {
        noVersionDialog?.dismiss()
        noVersionDialog = null
        uninstallDialog?.dismiss()
        uninstallDialog = null
        networkDialog?.dismiss()
        networkDialog = null
        versionDialog?.dismiss()
        versionDialog = null
        downloadFailureDialog?.dismiss()
        downloadFailureDialog = null
    }
}
