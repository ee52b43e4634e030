/*
 * Queues, resumes and removes file downloads, keeping each one as a database record plus an
 * in-memory task held by the base downloader. Adding a download runs on downloadScope under
 * addTaskMutex. The code reuses or creates the stored record, fetches and writes a licence file
 * when the source's path configurator asks for one, and only then looks up or creates the task,
 * starts it and requests the foreground service. Uninstalling either hands off to a live task or
 * deletes the files and the row directly, then stops the foreground service once nothing is
 * downloading. Initialisation resumes unfinished network multi-vehicle downloads, then removes
 * those whose stored version range excludes the running app version.
 */
package com.telmeno.telmeno.download

import android.content.Intent

import androidx.lifecycle.Lifecycle

import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.download.manager.DownloadInfoDBM
import com.telmeno.telmeno.ext.compareVersion
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.FileUtils
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.util.FileUtil

import java.util.Base64

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object DownloadManager : AbstractDownloader() {

    /**
     * Created on first use; both licence paths, downFileLicenseFile and requestAndCacheLicense,
     * send their request through this repository.
     */
    private val mDownloadRepository: DownloadRepository by lazy { DownloadRepository() }
    /**
     * Both addDownloadTask overloads hold it across the whole lookup, store, licence and start
     * sequence, so two calls for the same URL cannot both create a record or a task.
     */
    internal val addTaskMutex = Mutex()// 添加互斥锁，就是避免重复添加下载任务
    /**
     * Only stopForegroundService writes it; the running check there asks DownloadForegroundService
     * itself.
     */
    private var isServiceRunning: Boolean = false

    /**
     * Returns the listener unchanged; addDownloadTask passes every listener through here before
     * createDownloadTask receives it.
     */
    internal fun wrapCreateDownloadListener(curListener: DownloadListener?):DownloadListener?{
        return curListener
    }
    /**
     * 添加下载任务
     * @param downloadData {DownloadRuntimeParam}
     * @param listener {DownloadListener} 不为空就是监听下载状态的改变，为空就不回调
     */
    override fun addDownloadTask(
        downloadData: DownloadRuntimeParam,
        listener: DownloadListener?,
        mLifecycle: Lifecycle?
    ) {
        // Returns at once; the database lookup and the task start happen later on downloadScope.
        downloadScope.launch {
            addTaskMutex.withLock {// 添加锁，就是避免重复添加下载任务
                // 先查询数据库中是否存在匹配的任务，有就使用，没有就创建下载信息
                val downloadInfo = findExistingDownloadInfo(downloadData) ?: downloadData.convert()
                // The source from the caller always replaces the one on a reused record, so
                // licence handling and the path configurator follow the current request.
                downloadInfo.sourceVehicle = downloadData.sourceVehicle
                // This overload launches its own coroutine, which waits for addTaskMutex until
                // this block releases it. Mutex is not reentrant, so a direct suspend call here
                // would deadlock.
                addDownloadTask(downloadInfo, listener, mLifecycle)
            }
        }
    }

    /**
     * 添加下载任务（重载方法，用于手动下载扩展）
     * @param mDownloadInfo [DownloadInfo] 不为空就是手动添加下载任务
     * @param listener {DownloadListener} 不为空就是监听下载状态的改变，为空就不回调
     */
    override fun addDownloadTask(
        mDownloadInfo: DownloadInfo,
        listener: DownloadListener?,
        mLifecycle: Lifecycle?
    ) {
        // onSuccess and onError run on the main thread, because downFileLicenseFile switches to
        // Dispatchers.Main before calling them.
        downloadScope.launch {
            addTaskMutex.withLock {// 添加锁，就是避免重复添加下载任务
                // A new download is stored first (in the row already kept for its URL, if any): the
                // licence step and the task's status updates work on the stored record.
                if (!isValidDownloadId(mDownloadInfo.id)) mDownloadInfo.id = DownloadInfoDBM.findByUrl(mDownloadInfo.downloadUrl).firstOrNull()?.id ?: DownloadInfoDBM.newDownloadInfo(mDownloadInfo)
                // 先处理校验码，成功后再创建并启动下载任务
                downFileLicenseFile(
                    downloadInfo = mDownloadInfo,
                    onSuccess = {
                        val task = getDownloadTask(mDownloadInfo)
                            ?: createDownloadTask(mDownloadInfo, wrapCreateDownloadListener(listener)).also { putDownloadTask(it) }
                        task.startDownload()
                        startForegroundService()
                    },
                    onError = { LogUtil.e(it, tag = TAG, backUpLog = true) }
                )
            }
        }
    }

    /**
     * 初始化下载配置
     * 恢复未完成的下载任务并做版本检查
     */
    override fun initDownloadConfig() {
        downloadScope.launch {
            resumeUnfinishedDownloads()
            checkMultiVehicleVersion()
        }
    }

    /**
     * 处理下载前的授权流程：先请求校验码并写入本地，完成后回调 onSuccess，失败回调 onError。
     */
    override suspend fun downFileLicenseFile(
        downloadInfo: DownloadInfo,
        onSuccess: (() -> Unit)?,
        onError: ((msg: String) -> Unit)?
    ) {
        // The configurator chosen by source decides whether a licence is needed and where its file
        // goes; when none is needed, onSuccess runs with no request.
        val configurator = getPathConfigurator(downloadInfo.sourceVehicle)
        if (!configurator.isWriteLicense(downloadInfo)) {
            withContext(Dispatchers.Main) { onSuccess?.invoke() }
            return
        }

        val licensePathConfig = configurator.getLicensePathConfig(downloadInfo = downloadInfo)
        val licensePathDir = licensePathConfig.first
        val licensePathFileNameStr = licensePathConfig.second
        // An existing licence file is reused without a network request. The check joins directory
        // and file name with nothing between them.
        if (FileUtil.isExists("$licensePathDir$licensePathFileNameStr")) {
            withContext(Dispatchers.Main) { onSuccess?.invoke() }
            return
        }

        try {
            // A null result, an exception and a record without a valid id all end in onError with
            // the same license_download_failed text.
            val fetchedLicense = mDownloadRepository.requestVehicleLicense(buildLicenseParams(downloadInfo))
            if (fetchedLicense == null) {
                LogUtil.e("addDownloadTask#，获取校验码出错", tag = TAG, backUpLog = true)
                withContext(Dispatchers.Main) { onError?.invoke(getStringFromResource(R.string.license_download_failed)) }
                return
            }
            // The licence is saved on the database row, so the record must already have an id;
            // addDownloadTask stores it before calling here.
            if (!isValidDownloadId(downloadInfo.id)) {
                withContext(Dispatchers.Main) { onError?.invoke(getStringFromResource(R.string.license_download_failed)) }
                return
            }
            downloadInfo.registerCodeBase64 = fetchedLicense.license
            DownloadInfoDBM.updateDownloadInfo(downloadInfo)
            // The base64 text is kept on the record, and the decoded bytes get a length prefix
            // before they are written. Malformed base64 makes the decoder throw, and the catch
            // below reports it.
            val licenseBytes: ByteArray = Base64.getDecoder().decode(fetchedLicense.license)
            val byteArray = FileUtils.addLengthPrefix(licenseBytes)
            // The old file is removed first, so the new licence fully replaces any file left at
            // the same path.
            FileUtils.deleteFile("${licensePathDir}${licensePathFileNameStr}")
            FileUtils.writeBytesToFile(
                byteContent = byteArray,
                filePath = licensePathDir,
                fileName = licensePathFileNameStr
            )
            withContext(Dispatchers.Main) { onSuccess?.invoke() }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("addDownloadTask#，获取校验码出错${Unit}", tag = TAG, backUpLog = true)
            withContext(Dispatchers.Main) { onError?.invoke(getStringFromResource(R.string.license_download_failed)) }
        }
    }

    /**
     * Builds the licence request body; account and token are added only for premium multi-vehicle
     * devices.
     */
    private fun buildLicenseParams(downloadInfo: DownloadInfo): Map<String, Any?> {
        val sourceVehicle = downloadInfo.sourceVehicle
        val params = mutableMapOf<String, Any?>().apply {
            if (CommonManager.isPremiumMultiVehicleProject(downloadInfo.deviceName)) {
                put("account", AppInfoManager.loginUserAccount)
                put("token", AppInfoManager.loginToken)
            }
            // A test serial number registered for the device name takes precedence over the
            // record's own deviceSn.
            put(
                "sn",
                CommonManager.getTestDownLoadSn(downloadInfo.deviceName) ?: downloadInfo.deviceSn
            )
            // Falls back in order. For example, with serverLanguage null and language "" the value
            // becomes SdkInfoKtx.appHttpLanguage; with language "en" it is "en".
            put(
                "language",
                downloadInfo.serverLanguage
                    ?: downloadInfo.language.takeIf { it.isNotBlank() }
                    ?: SdkInfoKtx.appHttpLanguage
            )
            put("version", downloadInfo.version)
            put("vehicleModel", downloadInfo.vehicleModel)
            put("system", sourceVehicle.system)
        }
        return params
    }


    /**
     * 处理暂停下载
     *
     * @param url 下载URL
     */
    override fun pauseDownload(url: String) {
        // The base class pauses the task; the service is stopped only when no other download is
        // still running.
        super.pauseDownload(url)
        // 如果没有正在下载的任务，停止前台服务
        if (!hasDownloadingTask()) {
            stopForegroundService()
        }
    }

    /**
     * 恢复未完成的下载任务
     */
    internal suspend fun resumeUnfinishedDownloads(sourceVehicle:SourceVehicleEnum = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE) {
        // By default only network multi-vehicle source records are resumed; initDownloadConfig
        // uses this default.
        val unfinishedDownloadsInDb = DownloadInfoDBM.findByUnfinishedStatus(sourceVehicle)
        withContext(Dispatchers.Main) {
            LogUtil.d("待恢复下载任务数：${unfinishedDownloadsInDb.size}", tag = TAG)
        }
        for (downloadInfo in unfinishedDownloadsInDb) {
            // A record that already has an in-memory task keeps that instance, so resuming twice
            // does not create duplicates.
            if (getDownloadTask(downloadInfo) == null) {
                val task = createDownloadTask(downloadInfo)
                putDownloadTask(task)
            }
        }

        if (hasActiveDownloadTasks()) {
            // 对所有要恢复的下载任务进行优先级排序
            sortDownloadTasksByPriority()

            // Each entry of the snapshot is started in the order left by
            // sortDownloadTasksByPriority, not only the tasks just created.
            downloadTaskSnapshot().forEach { e ->
                val (url, task) = e
                task.startDownload()
                LogUtil.e("恢复下载任务：${url}", tag = TAG, backUpLog = true)
            }
        }else{
            // With nothing to run, a service left over from earlier is stopped on the main thread.
            withContext(Dispatchers.Main) {
                stopForegroundService()
            }
        }
    }

    /**
     * 启动前台下载服务
     *
     * 只有在应用处于前台状态且具备所需权限时才启动服务
     */
    internal fun startForegroundService() {
        val application= MyAppHelper.application
        // Starts nothing while the app is in the background or lacks the permissions that
        // DownloadForegroundService checks for.
        if (AppFrontBack.isAppInForeground() && DownloadForegroundService.hasRequiredPermissions(application)) {
            val serviceIntent = Intent(application, DownloadForegroundService::class.java)
            application.startForegroundService(serviceIntent)
        }
    }

    /**
     * 停止前台下载服务
     */
    fun stopForegroundService() {
        try {
            val application= MyAppHelper.application
            // The stop is sent as an intent action through startService, so the service handles
            // its own shutdown; nothing is sent when it is not running.
            if (DownloadForegroundService.isServiceRunning()) {
                val serviceIntent = Intent(application, DownloadForegroundService::class.java)
                // 发送停止服务的Action
                serviceIntent.action = "com.telmeno.suichebao.download.STOP_SERVICE"
                application.startService(serviceIntent)
                isServiceRunning = false
                LogUtil.d("停止前台下载服务", tag = TAG)
            }
        } catch (e: Exception) {
            // Even if the stop attempt throws, the flag is cleared and the exception is only
            // printed.
            isServiceRunning = false
            e.printStackTrace()
        }
    }

    /**
     * Runs in order on downloadScope: uninstall and reset the record, run the optional action,
     * then queue the record again as a new download.
     */
    override fun restartDownload(downloadInfo: DownloadInfo, action :(suspend   (downloadInfo: DownloadInfo) -> Unit)?, listener: DownloadListener?, mLifecycle: Lifecycle?) {
        downloadScope.launch {
            uninstallDownloadsSuspend(downloadInfo)
            action?.invoke(downloadInfo)
            addDownloadTask(downloadInfo, listener, mLifecycle)
        }
    }


    /**
     * 卸载所有下载文档
     */
    override fun uninstallAllDocuments(action: (() -> Unit)?) {
        // 在下载协程作用域中处理数据库操作，避免阻塞UI线程
        downloadScope.launch {
            // Records are uninstalled one at a time; each call finishes before the next begins,
            // and the action runs on the main thread after all of them.
            findByTypeDownloadInfo(SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT).forEach { uninstallDownloadsSuspend(it) }
            withContext(Dispatchers.Main) { action?.invoke() }
        }
    }

    /**
     * 卸载指定来源的所有下载
     */
    override fun uninstallAllDownloads(sourceVehicle: SourceVehicleEnum, action: (() -> Unit)?) {
        downloadScope.launch {
            // Same sequence as uninstallAllDocuments, for any chosen source.
            findByTypeDownloadInfo(sourceVehicle).forEach { uninstallDownloadsSuspend(it) }
            withContext(Dispatchers.Main) { action?.invoke() }
        }
    }

    /**
     * 卸载所有车辆的诊断包
     */
    override fun uninstallAllVehicleLibraries(action: (() -> Unit)?) {
        // 在下载协程作用域中处理数据库操作，避免阻塞UI线程
        downloadScope.launch {
            // Removes only the vehicle library records, as the top-level uninstallAllVehicleLibraries does.
            findAllDownloadInfo().filter { SourceVehicleEnum.isVehicleLibrary(it.sourceVehicle) }
                .forEach { uninstallDownloadsSuspend(it) }
            // Runs after every matching record has been removed, even if some removals failed,
            // because uninstallDownloadsSuspend catches its own errors.
            withContext(Dispatchers.Main) { action?.invoke() }
        }
   }

    /**
     * 卸载指定的下载任务，完成后执行 action
     */
    override fun uninstallDownloads(downloadInfo: DownloadInfo, action: (suspend   (downloadInfo: DownloadInfo) -> Unit)?) {
        // The action runs on downloadScope after the uninstall, not on the main thread.
        downloadScope.launch {
            uninstallDownloadsSuspend(downloadInfo)
            action?.invoke(downloadInfo)
        }
    }

    /**
     * 根据 deviceName 和 deviceSn 卸载下载任务
     * @param deviceName 设备名称
     * @param sn 设备序列号
     */
    fun uninstallDownloadsByDeviceNameSn(deviceName: String?, sn: String?) {
        downloadScope.launch {
            // Plain equality, so a null deviceName and a null sn match only records where both
            // fields are null.
            findAllDownloadInfo()
                .filter { it.deviceName == deviceName && it.deviceSn == sn }
                .forEach { uninstallDownloadsSuspend(it) }
        }
    }

    /**
     * 卸载下载任务（协程挂起版本）
     *
     * 已有下载任务时交由任务卸载，否则直接删除文件和数据库记录并重置下载信息
     * @param downloadInfo 下载信息
     */
    override suspend fun uninstallDownloadsSuspend(downloadInfo: DownloadInfo) {
        try {
            val task = getDownloadTask(downloadInfo)
            if (task != null) {
                // Turns the task's completion callback into a suspension, so callers wait until
                // the task has finished removing its files.
                val deferred = CompletableDeferred<Unit>()
                task.uninstallDownloadFile {
                    deferred.complete(Unit)
                }
                deferred.await()
            } else {
                // With no in-memory task, files, row and configurator-specific data are removed
                // here.
                val downloadDir = downloadInfo.downloadFilePath
                val uncompressDir = downloadInfo.uncompressPath
                DownloadTask.deleteDownloadFile(downloadDir)
                DownloadTask.deleteUncompressFile(uncompressDir)
                // A record without a valid id has no row to delete; its files are still removed.
                if (isValidDownloadId(downloadInfo.id)) {
                    DownloadInfoDBM.delete(downloadInfo)
                }
                getPathConfigurator(downloadInfo.sourceVehicle).customProcessing(downloadInfo)
                // Resets the same object in place (id 0L, status WAITING, counters and times
                // cleared), so restartDownload can pass it straight back to addDownloadTask.
                downloadInfo.apply {
                    id = 0L
                    currentFileSize = 0L
                    retryCount = 0
                    errorMessage = ""
                    downloadStatus = DownloadStatus.WAITING
                    creationTime = ""
                    updateTime = ""
                }
            }
            // Checked after every uninstall, whichever branch ran.
            withContext(Dispatchers.Main) {
                if (!hasDownloadingTask()) {
                    stopForegroundService()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so bulk uninstall loops carry on with the next record.
            LogUtil.e("uninstallDownloads#卸载库失败：$downloadInfo", exception = e, tag = TAG, backUpLog = true)
        }
    }

    /**
     * 检查并在版本范围不符合要求时释放诊断包
     * 解析 bucketFileName 的版本范围（格式：app版本最小值-app版本最大值_sdk版本最小值-sdk版本最大值）
     * 如果当前APP版本不在范围内，则调用 uninstallDownloads 释放该诊断包
     */
    internal suspend fun checkMultiVehicleVersion() {
        // 获取所有 sourceVehicle 为诊断包类型的 DownloadInfo
        val multiVehicleSourceDownloadInfos = DownloadInfoDBM.findByType(
            SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE
        )
        // 使用 APP 版本号（VersionName）进行比较，而不是 SDK 版本（VersionCode）
        val version = AppManager.getAppVersionName(MyAppHelper.application)

        // Example: bucketFileName "1.2.0-2.0.0_x" gives "1.2.0-2.0.0", then ["1.2.0","2.0.0"]. App
        // version 2.1.0 is above the maximum, so the record is uninstalled. A name without "_" is
        // used whole.
        for (downloadInfo in multiVehicleSourceDownloadInfos) {
            val bucketFileName = downloadInfo.bucketFileName
            if (bucketFileName.isNotEmpty()) {
                try {
                    // 取 "_" 之前的 app 版本范围：app版本最小值-app版本最大值
                    val appVersionRangeParts = bucketFileName.substringBefore("_").trim().split("-")
                    // Ranges with no "-" or more than one "-" do not give two parts and are left
                    // installed.
                    if (appVersionRangeParts.size == 2) {
                        val minVersion = appVersionRangeParts[0]
                        val maxVersion = appVersionRangeParts[1]

                        // Both bounds are inclusive: versions equal to the minimum or the maximum
                        // count as in range.
                        val isVersionInRange = (compareVersion(version, minVersion) >= 0) &&
                                (compareVersion(version, maxVersion) <= 0)
                        if (!isVersionInRange) {
                            // uninstallDownloads launches its own coroutine, so this loop goes on
                            // without waiting for the removal.
                            uninstallDownloads(downloadInfo) { _ ->
                                LogUtil.e("版本不在范围内，已卸载：${downloadInfo.bucketFileName}", tag = TAG, backUpLog = true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败，记录错误但不中断流程
                    LogUtil.e(
                        "解析版本范围失败：$bucketFileName，错误：${e.message}",
                        tag = TAG,
                        backUpLog = true
                    )
                }
            }
        }
    }

    /**
     * 查询数据库中是否存在匹配的任务
     */
    internal suspend fun findExistingDownloadInfo(downloadData: DownloadRuntimeParam): DownloadInfo? {
        // OTG sources match on device, model, lowercased language and serial number, then on URL.
        // Other sources match on URL alone and take the first row.
        if (downloadData.sourceVehicle == SourceVehicleEnum.OTG || downloadData.sourceVehicle == SourceVehicleEnum.OTG_SYS) {
            val otgDownloadList = DownloadInfoDBM.findByParams(
                sourceVehicle = downloadData.sourceVehicle,
                deviceName = downloadData.devicesName,
                vehicleModel = downloadData.vehicleModel,
                language = downloadData.language.lowercase(), // 语言统一转为小写
                deviceSn = downloadData.deviceSn
            )
            return otgDownloadList.firstOrNull { it.downloadUrl == downloadData.url }
        } else{
            return DownloadInfoDBM.findByUrl(downloadData.url).firstOrNull()
        }
    }


    /**
     * 查询所有下载信息
     */
    override suspend fun findAllDownloadInfo(): MutableList<DownloadInfo> {
        try {
            // A null result from the database becomes an empty list; an exception is logged and
            // also gives an empty list.
            return DownloadInfoDBM.findAll()?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            LogUtil.e("未能找到所有下载信息", exception = e, tag = TAG, backUpLog = true)
        }
        return mutableListOf()
    }

    /**
     * 查询下载信息通过 id
     */
    override suspend fun findByIdDownloadInfo(id: Long): DownloadInfo? {
        return DownloadInfoDBM.findById(id)
    }

    /**
     * 查询下载信息通过 sourceVehicle, deviceName, vehicleModel, language, deviceSn
     */
    override suspend fun findByParamsDownloadInfo(
        sourceVehicle: SourceVehicleEnum,
        deviceName: String,
        vehicleModel: String?,
        language: String?,
        deviceSn: String?
    ): List<DownloadInfo> {
        // For LOCAL_DOWNLOAD_SOURCE the language filter is dropped and null is passed instead.
        return DownloadInfoDBM.findByParams(sourceVehicle, deviceName, vehicleModel, language?.takeIf { sourceVehicle != SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE }, deviceSn)
    }

    /**
     * 查询下载信息通过 sourceVehicle
     */
    override suspend fun findByTypeDownloadInfo(sourceVehicle: SourceVehicleEnum): List<DownloadInfo> {
        return DownloadInfoDBM.findByType(sourceVehicle)
    }

    /**
     * 请求校验码并保存到下载信息
     *
     * @param downloadInfo [DownloadInfo]
     * @return 返回请求结果
     */
    suspend fun requestAndCacheLicense(downloadInfo: DownloadInfo): Result<Unit> {
        // Sources that need no licence succeed at once, with no network request.
        if (!getPathConfigurator(downloadInfo.sourceVehicle).isWriteLicense(downloadInfo)) {
            return Result.success(Unit)
        }
        return try {
            val license = mDownloadRepository.requestVehicleLicense(buildLicenseParams(downloadInfo))
            val licenseCodeBase64 = license?.license
            // Unlike downFileLicenseFile, a blank licence counts as failure, and only the base64
            // text is saved; no file is written.
            if (licenseCodeBase64.isNullOrBlank()) {
                Result.failure(Exception(getStringFromResource(R.string.license_download_failed)))
            } else if (!isValidDownloadId(downloadInfo.id)) {
                Result.failure(Exception(getStringFromResource(R.string.license_download_failed)))
            } else {
                downloadInfo.registerCodeBase64 = licenseCodeBase64
                DownloadInfoDBM.updateDownloadInfo(downloadInfo)
                Result.success(Unit)
            }
        } catch (e: Exception) {
            LogUtil.e("requestAndCacheLicense#获取校验码出错", exception = e, tag = TAG, backUpLog = true)
            Result.failure(e)
        }
    }

}
