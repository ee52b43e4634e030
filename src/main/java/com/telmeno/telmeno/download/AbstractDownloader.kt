/*
 * Abstract base for download managers that keeps a registry of DownloadTask objects keyed by a
 * string derived from each task's DownloadInfo, and builds DownloadInfo records and OSS download
 * tasks using a per-source DownloadConfiguration. Every task is created with the shared
 * downloadScope and the downloadEvent channel, and the processor started in init removes from the
 * registry any task received on that channel. Lookups, pause, cancel and status queries all read
 * the same registry, mostly through snapshot copies. Network changes are reported through
 * onNetworkChanged, which resumes every registered task when the new snapshot offers recovery.
 * Subclasses supply adding, restarting, uninstalling and querying; shutdown ends the event
 * processor and cancels every coroutine in the scope.
 */
package com.telmeno.telmeno.download

import androidx.lifecycle.Lifecycle

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkListenerHelper
import com.telmeno.baselibrary.network.NetworkSnapshot

import java.util.Locale

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class AbstractDownloader : NetworkListenerHelper.NetworkConnectedListener {

    /**
     * Last network snapshot seen by onNetworkChanged; null until the first callback, and the
     * baseline each new snapshot is compared against.
     */
    private var previousNetwork: NetworkSnapshot? = null

    // 使用懒加载来获取TAG
    val TAG: String by lazy {
        // Uses the runtime subclass name, so log lines name the concrete downloader rather than
        // this base class.
        this::class.java.simpleName
    }

    // 事件通道，用于从任务列表中移除下载任务
    private val downloadEvent: Channel<DownloadTask> by lazy {
        // A capacity of Int.MAX_VALUE makes the channel unlimited, so a task sending itself for
        // removal never suspends.
        Channel(Int.MAX_VALUE)
    }

    // 作用域
    val downloadScope: CoroutineScope by lazy {
        // Reads parentJob, which is declared further down; both are lazy and first touched from
        // init, after all property initializers above init have run.
        CoroutineScope(Dispatchers.IO + parentJob + CoroutineName("DownloadScope"))
    }

    // 父任务
    private val parentJob: CompletableJob by lazy { SupervisorJob() }

    // 下载任务列表
    private val downloadTasks: DownloadTaskRegistry<DownloadTask> = DownloadTaskRegistry()

    // 存储不同来源类型对应的下载配置策略
    private val pathConfigurators = mutableMapOf<SourceVehicleEnum, DownloadConfiguration>().apply {
        // 默认支持的来源：整车推送,车型下载，多车款下载，多车款下载文档
        put(SourceVehicleEnum.NETWORK_SINGLE_VEHICLE_SOURCE, LocalVehicleConfiguration())
        // Two sources each get their own LocalVehicleConfiguration instance;
        // registerPathConfigurator can replace any entry, keyed by the configurator's fileSource.
        put(SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE, LocalVehicleConfiguration())
        // Sources missing from this map make getPathConfigurator throw unless registered later.
        put(SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE, MultiVehicleNoLicenseConfiguration())
        put(SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT, DocumentConfiguration())
        put(SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE, MultiVehicleConfiguration())
        put(SourceVehicleEnum.OTG, OtgVehicleConfiguration())
        put(SourceVehicleEnum.OTG_SYS, OtgSystemConfiguration())
    }

    // 网络状态监听帮助类
    private val mNetworkListenerHelper by lazy {
        // Passes this as the listener, so network callbacks arrive in onNetworkChanged.
        NetworkListenerHelper(this)
    }


    init {
        // The processor runs for the life of the scope and ends once shutdown closes the channel
        // or cancels parentJob.
        downloadScope.launch(Dispatchers.IO) {
            startEventProcessor()
        }
        mNetworkListenerHelper.registerNetworkListener()
    }

    /**
     * 获取指定下载URL对应的下载任务
     * 先按键查找，找不到时按任务的下载地址查找
     * @param url 下载URL
     * @return 下载任务，如果不存在则返回null
     */
    fun getDownloadTask(url: String): DownloadTask? {
        // For non-OTG sources the key is the URL itself, so the direct get hits; OTG keys are
        // composite, so the fallback scans for a matching downloadUrl and returns the first found
        // if several OTG tasks share one URL.
        return downloadTasks.get(url) ?: downloadTasks.firstOrNull { it.downloadUrl == url }
    }

    /**
     * 获取指定下载信息对应的下载任务
     * @param downloadInfo 下载信息
     * @return 下载任务，如果不存在则返回null
     */
    fun getDownloadTask(downloadInfo: DownloadInfo): DownloadTask? {
        val downloadTaskKey = createDownloadTaskKey(downloadInfo)
        return downloadTasks.get(downloadTaskKey)
    }

    fun getDownloadTask(downloadData: DownloadRuntimeParam): DownloadTask? {
        val downloadTaskKey = createDownloadTaskKey(downloadData)
        return downloadTasks.get(downloadTaskKey)
    }

    /**
     * 添加下载任务
     * @param mDownloadInfo 下载信息
     * @param mLifecycle 生命周期，用于跟随生命周期管理任务
     * @param listener 下载进度监听器
     */
    abstract fun addDownloadTask(
        mDownloadInfo: DownloadInfo,
        listener: DownloadListener? = null,
        mLifecycle: Lifecycle? = null
    )

    /**
     * 添加下载任务
     * @param downloadData 下载运行时参数
     * @param mLifecycle 生命周期，用于跟随生命周期管理任务
     * @param listener 下载进度监听器
     */
    abstract fun addDownloadTask(
        downloadData: DownloadRuntimeParam,
        listener: DownloadListener? = null,
        mLifecycle: Lifecycle? = null
    )

    /**
     * 通过id恢复下载或者重新下载任务
     * @param downloadInfo 下载信息
     * @param action 获取下载任务后的回调
     */
    abstract fun restartDownload(
        downloadInfo: DownloadInfo,
        action: (suspend (DownloadInfo) -> Unit)? = null,
        listener: DownloadListener? = null,
        mLifecycle: Lifecycle? = null
    )

    /**
     * 暂停指定下载信息对应的任务
     * @param downloadInfo 下载信息
     */
    fun pauseDownload(downloadInfo: DownloadInfo) {
        val downloadTaskKey = createDownloadTaskKey(downloadInfo)
        val downloadTask = downloadTasks.get(downloadTaskKey)
        // No registered task for this info means nothing is paused and no error is raised.
        if (downloadTask != null) {
            downloadTask.pauseDownload()
        }
    }

    open fun pauseDownload(url: String) {
        // 获取下载任务并暂停
        val downloadTask = getDownloadTask(url)
        if (downloadTask != null) {
            downloadTask.pauseDownload()
        }
    }

    /**
     * 暂停所有下载任务
     */
    fun pauseAllDownloads() {
        // Iterates a snapshot, so tasks added or removed while pausing do not disturb the loop.
        downloadTaskSnapshot().forEach { (_, task) ->
            task.pauseDownload()
        }
    }

    /**
     * 取消并移除所有下载任务
     */
    fun cancelAllDownloadTask() {
        // drain empties the registry and hands back its tasks, so each is cancelled, detached from
        // its lifecycle and has its listener cleared after it is already unregistered.
        for (task in downloadTasks.drain()) {
            task.cancelDownload()
            task.removeLifecycle()
            task.setDownloadListener(null)
        }
    }

    /**
     * 取消并移除指定下载URL的任务
     * @param url 下载URL
     */
    fun cancelDownloadTask(url: String) {
        val downloadTask = getDownloadTask(url)
        if (downloadTask != null) {
            // The removal key is rebuilt from the task's own DownloadInfo rather than from url,
            // because an OTG task was found by URL but is stored under its composite key.
            downloadTasks.remove(createDownloadTaskKey(downloadTask.downloadInfo), downloadTask)
            downloadTask.cancelDownload()
            downloadTask.removeLifecycle()
            downloadTask.setDownloadListener(null)
        }
    }


    /**
     * 获取指定下载URL的任务进度
     * @param url 下载URL
     * @return 下载进度
     */
    fun getDownloadTaskProgress(url: String): Float {
        // 获取下载任务并返回其进度
        val downloadTask = getDownloadTask(url)
        // A missing task, or a null progress value, reads as 0f, so callers cannot tell "no task"
        // from "not started" here.
        return downloadTask?.countProgressValue()?.toFloat() ?: 0f
    }

    /**
     * 获取指定下载URL的任务状态
     * @param url 下载URL
     * @return 下载状态，任务不存在则返回null
     */
    fun getDownloadTaskStatus(url: String): DownloadStatus? {
        // 获取下载任务并返回其状态
        val downloadTask = getDownloadTask(url)
        // Null means no task is registered for this URL.
        return downloadTask?.downloadStatus
    }

    /**
     * 卸载授权文档
     * @param action 删除完成后的回调函数
     */
    abstract fun uninstallAllDocuments(action: (() -> Unit)? = null)

    /**
     * 卸载全部下载的车型库
     * @param action 删除完成后的回调函数
     */
    abstract fun uninstallAllDownloads(
        sourceVehicle: SourceVehicleEnum = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE,
        action: (() -> Unit)? = null
    )

    /**
     * 卸载全部下载的车型库
     * @param action 删除完成后的回调函数
     */
    abstract fun uninstallAllVehicleLibraries(action: (() -> Unit)? = null)

    /**
     * 卸载指定的下载内容
     * @param downloadInfo 下载信息
     */
    abstract suspend fun uninstallDownloadsSuspend(downloadInfo: DownloadInfo)

    /**
     * 卸载指定的下载内容
     * @param downloadInfo 下载信息
     */
    abstract fun uninstallDownloads(
        downloadInfo: DownloadInfo,
        action: (suspend (DownloadInfo) -> Unit)? = null
    )

    /**
     * 查找所有下载记录
     * @return 下载记录列表
     */
    abstract suspend  fun findAllDownloadInfo(): List<DownloadInfo>?

    /**
     * 根据id查找下载记录
     * @param id 下载ID
     * @return 下载记录
     */
    abstract suspend fun findByIdDownloadInfo(id: Long): DownloadInfo?

    /**
     * 根据传入的参数类型查找下载记录
     * @param sourceVehicle 查询类型
     * @param deviceName 设备名称
     * @param vehicleModel 车型
     * @param language 语言
     * @param deviceSn 设备序列号
     * @return 下载记录列表
     */
    abstract suspend fun findByParamsDownloadInfo(
        sourceVehicle: SourceVehicleEnum = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE,
        deviceName: String,
        vehicleModel: String? = null,
        language: String? = null,
        deviceSn: String? = null
    ): List<DownloadInfo>?

    /**
     * 根据传入的类型查找下载记录
     * @param sourceVehicle 查询类型
     * @return 下载记录列表
     */
    abstract suspend fun findByTypeDownloadInfo(sourceVehicle: SourceVehicleEnum): List<DownloadInfo>?

    /**
     * 验证下载ID是否有效
     * @param id 下载ID
     * @return 是否有效
     */
    fun isValidDownloadId(id: Long): Boolean = id > 0

    /**
     * 根据下载信息创建下载任务的唯一标识
     * @param downloadInfo 下载信息
     * @return 下载任务的唯一标识
     */
    fun createDownloadTaskKey(downloadInfo: DownloadInfo): String {
        // OTG example: url "u", type t, deviceName "D", deviceSn "S", model "M", language "EN"
        // gives "u#t#D#S#M#en"; lowercasing makes "EN" and "en" the same key, and a null field
        // would appear as the text "null".
        return when (downloadInfo.sourceVehicle) {
            SourceVehicleEnum.OTG, SourceVehicleEnum.OTG_SYS -> {
                listOf(
                    downloadInfo.downloadUrl,
                    downloadInfo.sourceVehicle.type,
                    downloadInfo.deviceName,
                    downloadInfo.deviceSn,
                    downloadInfo.vehicleModel,
                    downloadInfo.language.lowercase(Locale.ROOT)
                ).joinToString("#")

            }

            else -> {
                downloadInfo.downloadUrl
            }
        }
    }

    /**
     * Mirrors the DownloadInfo overload field by field; createDownloadInfo copies url, devicesName
     * and the lowercased language into the record, so the record it builds yields the same key as
     * these params.
     */
    fun createDownloadTaskKey(downloadData: DownloadRuntimeParam): String {
        return when (downloadData.sourceVehicle) {
            SourceVehicleEnum.OTG, SourceVehicleEnum.OTG_SYS -> {
                listOf(
                    downloadData.url,
                    downloadData.sourceVehicle.type,
                    downloadData.devicesName,
                    downloadData.deviceSn,
                    downloadData.vehicleModel,
                    downloadData.language.lowercase(Locale.ROOT)
                ).joinToString("#")

            }

            else -> {
                downloadData.url
            }
        }

    }

    /**
     * 初始化下载配置
     */
    abstract fun initDownloadConfig()

    /**
     * 启动事件处理器,监听事件通道,并从任务列表中移除收到的任务
     */
    private suspend fun startEventProcessor() {
        // Each task received here is removed under the key rebuilt from its DownloadInfo, together
        // with the task itself.
        try {
            for (task in downloadEvent) {
                val downloadTaskKey = createDownloadTaskKey(task.downloadInfo)
                downloadTasks.remove(downloadTaskKey, task)
            }
        } catch (e: ClosedReceiveChannelException) {
            // 对象关闭，正常退出
        } catch (e: Exception) {
            LogUtil.e("下载事件通道错误", e, TAG, true)
        }
    }

    fun createDownloadInfo(downloadData: DownloadRuntimeParam): DownloadInfo {
        // 获取对应来源的下载路径配置策略
        val downloadConfiguration = getPathConfigurator(downloadData.sourceVehicle)
        // The runtime devicesName field becomes the record's deviceName, which the OTG key also
        // uses.
        val downloadId = downloadData.devicesName

        // The source's configurator decides both where the file is written and where it is
        // unpacked.
        val downloadPath = downloadConfiguration.getDownloadPath(downloadData)
        val language = downloadData.language.lowercase(Locale.ROOT)
        val server = downloadData.serverLanguage?.lowercase(Locale.ROOT)
        // getUncompressPath is suspending, so runBlocking blocks the calling thread until it
        // returns on the IO dispatcher.
        val unCompressPath = runBlocking(Dispatchers.IO) {
            downloadConfiguration.getUncompressPath(downloadData)
        }
        // Every new record starts as WAITING, with language and serverLanguage already lowercased.
        val downloadInfo = DownloadInfo(
            sourceVehicle = downloadData.sourceVehicle,
            downloadUrl = downloadData.url,
            deviceName = downloadId,
            bucketFileName = downloadData.bucketFileName,
            downloadFilePath = downloadPath,
            uncompressPath = unCompressPath,
            downloadStatus = DownloadStatus.WAITING,
            vehicleModel = downloadData.vehicleModel,
            language = language,
            serverLanguage = server,
            version = downloadData.version,
            description = downloadData.description,
            names = downloadData.names,
            md5 = downloadData.md5,
            fileSize = downloadData.fileSize,
            deviceSn = downloadData.deviceSn,
            registerCodeBase64 = downloadData.registerCodeBase64,
            icon = downloadData.icon,

            )
        return downloadInfo


    }


    /**
     * 获取下载任务代理类实例
     * @param downloadInfo 下载信息
     * @param listener 下载进度监听器
     * @param retryMaxCount 最大重试次数
     * @param delayMillis 重试延迟时间
     * @return 下载任务代理类实例
     */
    fun createDownloadTask(
        downloadInfo: DownloadInfo,
        listener: DownloadListener? = null,
        retryMaxCount: Int = 3,
        delayMillis: Long = 10_000,
    ): DownloadTask {
        // 获取对应来源的下载路径配置策略

        val configurator = getPathConfigurator(downloadInfo.sourceVehicle)
        // These checks and write steps are fixed per source by its configurator and handed to the
        // task unchanged.
        val checkVehicleMD5 = configurator.isCheckoutMD5
        val checkVehicleFileSize = configurator.isCheckoutFileSize
        val writeVehicleLibVersionToDB = configurator.isWriteIniVersion
        val writeFile2DeviceLib = configurator.isWriteLicense(downloadInfo)

        // All tasks share the client held by OssStsManager.
        val mOSSClient = OssStsManager.mOSSClient
        // The task gets downloadScope, so its coroutines are children of parentJob, and
        // downloadEvent, the channel through which it can be sent back for removal; defaults are 3
        // retries 10 000 ms apart.
        val task = OSSDownloadTask(
            mOSSClient,
            downloadScope,
            downloadInfo,
            downloadEvent,
            listener,
            retryMaxCount,
            delayMillis,
            checkVehicleMD5,
            checkVehicleFileSize,
            writeVehicleLibVersionToDB,
            writeFile2DeviceLib,
        )
        return task
    }

    /**
     * 向下载任务列表中添加一个新的下载任务
     */
    fun putDownloadTask(
        task: DownloadTask
    ): DownloadTask {

        // Stored under the same key that lookups and removals rebuild from the task's
        // DownloadInfo.
        val downloadTaskKey = createDownloadTaskKey(task.downloadInfo)
        // 使用 putIfAbsent 确保原子性
        return downloadTasks.putIfAbsent(downloadTaskKey, task)

    }



    /**
     * 获取所有下载任务的快照
     * @return 下载任务键与下载任务的列表
     */
    fun downloadTaskSnapshot(): List<Pair<String, DownloadTask>> {
        return downloadTasks.snapshot()
    }

    /**
     * 按照优先级排序下载任务
     */
    fun sortDownloadTasksByPriority() {
        // Sorts in ascending order of priority.
        downloadTasks.sortBy { it.priority }
    }

    fun getPathConfigurator(source: SourceVehicleEnum): DownloadConfiguration {
        // Any source without a configurator makes createDownloadInfo and createDownloadTask throw
        // IllegalArgumentException.
        return pathConfigurators[source] ?: throw IllegalArgumentException(
            "Unsupported source type: $source"
        )
    }


    /**
     * 下载加密文件的授权文件
     * @param downloadInfo 下载信息
     * @param onSuccess 可选的成功回调
     * @param onError 可选的错误回调
     */
    abstract suspend fun downFileLicenseFile(
        downloadInfo: DownloadInfo,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    )

    /**
     * 注册新的下载路径配置策略
     * @param configurator 下载路径配置策略
     */
    fun registerPathConfigurator(configurator: DownloadConfiguration) {
        // Replaces any existing configurator for the same source; the map is a plain mutable map
        // with no locking.
        pathConfigurators[configurator.fileSource] = configurator
    }

    /**
     * 检查是否有下载中的任务
     * @return 是否存在下载中的任务
     */
    fun hasDownloadingTask(): Boolean {
        // Only DOWNLOADING counts, so a registry holding just waiting or paused tasks returns
        // false, unlike hasActiveDownloadTasks, which counts any registered task.
        val downloadTaskList = downloadTaskSnapshot()
        return if (downloadTaskList.isEmpty()) false else {
            for (downloadTask in downloadTaskList) {
                val status = downloadTask.second.downloadStatus
                if (status == DownloadStatus.DOWNLOADING) {
                    return true
                }
            }
            false
        }

    }

    /**
     * 检查是否有正在执行的下载任务
     * @return true表示存在下载任务，false表示没有下载任务
     */
    fun hasActiveDownloadTasks(): Boolean {
        // 只要 downloadTasks 非空，就返回 true
        return !downloadTasks.isEmpty()
    }

    /**
     * 关闭下载管理器
     */
    fun shutdown() {
        // Unregistering first stops network callbacks from resuming tasks; closing the channel
        // ends the processor loop, and cancelling parentJob cancels every coroutine in
        // downloadScope, so later launches in that scope are cancelled at once.
        mNetworkListenerHelper.unregisterNetworkCallback()
        downloadEvent.close()
        parentJob.cancel()  // 取消父任务及其所有子任务
    }

    override fun onNetworkChanged(snapshot: NetworkSnapshot) {
        // The new snapshot is compared with the previous one before that one is overwritten; on
        // the first callback the comparison is against null.
        val offersRecoveryOpportunity = snapshot.offersRecoverySince(previousNetwork)
        previousNetwork = snapshot
        if (offersRecoveryOpportunity) {
            // Every registered task is told of the change, whatever its status; what resuming
            // means is left to each task.
            downloadTaskSnapshot().forEach { (_, task) ->
                task.resumeAfterNetworkChange()
            }
        }
    }

}
