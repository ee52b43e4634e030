/*
 * Drives the special-car diagnosis screens from messages that the Telmeno SDK sends. onRequest
 * queues each raw JSON string on a channel, and a processor coroutine on a background dispatcher
 * parses it into a SpecialCarCommonBean. On the main thread, handleUiType then maps its ut code to
 * one of these: a page or dialog event, a server request, or a direct reply through
 * SpecialCarManager. Page events go out through a replaying SharedFlow and dialogs through a
 * StateFlow, while page and data-stream view models record the events they handle through
 * consumePageEvent. Replies that follow a user action, such as a back click, can be parked in one
 * pending block and sent on the next acknowledgement. An intercept state pauses the queue while
 * the user decides whether to leave; initSpecialCar starts the SDK session once, and reset closes
 * the queue until restart replaces it.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.download.DownloadManager
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.initSpecialCar as sdkInitSpecialCar
import com.telmeno.telmeno.telmeno.unInitSpecialCar as sdkUnInitSpecialCar
import com.telmeno.telmeno.ui.specialcar.viewmodel.dealRecordVin as recordVin
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.model.EventBusMessage
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavType
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackManager
import com.telmeno.telmeno.ui.mycar.viewmodel.AddCarViewModel
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.specialcar.presentation.SpecialCarInputDraft
import com.telmeno.telmeno.ui.specialcar.repository.SpecialCarRepository
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.telmeno.sdk.Telmeno
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * 专车测试ViewModel
 */
class SpecialCarTestViewModel : BaseDeviceViewModel(), Telmeno.OnTelmenoRequestListener {

    companion object {
        private const val TAG = "SpecialCarTestViewModel"
        /**
         * Upper bound on the pages kept in pageScrollPositions; saving a 51st distinct page drops
         * the page that was inserted earliest.
         */
        private const val MAX_SAVED_SCROLL_PAGES = 50
        const val TIP_TYPE_EXIT = 0
        const val TIP_TYPE_EXIT_WAITING = 1
    }

    /**
     * Saved scroll state of one scrollable view; savePageScrollPositions stores these per page
     * key, in a map keyed by a string the caller chooses.
     */
    data class PageScrollPosition(
        val adapterPosition: Int? = null,
        val offset: Int = 0,
        val orientation: Int? = null,
        val scrollX: Int = 0,
        val scrollY: Int = 0
    )

    /**
     * Identifies a coding server call. As a data class it compares by value, so
     * launchCodingServerRequest skips a call equal to one still running. codingData stays null for
     * the 2005 fetch and is set for the 2004 upload.
     */
    data class CodingServerRequestKey(
        val uiType: Int,
        val vin: String?,
        val systemIdentity: String?,
        val codingData: String? = null
    )


    // ===================== UI 状态管理 =====================
    private val pageScrollPositions = LinkedHashMap<String, Map<String, PageScrollPosition>>()

    private val _title = MutableStateFlow("默认标题")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _selectedMenu = MutableStateFlow("默认菜单")
    val selectedMenu: StateFlow<String> = _selectedMenu.asStateFlow()

    private val _uiParameters = MutableStateFlow<String?>(null)
    val uiParameters: StateFlow<String?> = _uiParameters.asStateFlow()

    /**
     * Last parsed message, written by processCoreLogicSync before its ut is handled and set to
     * null when parsing fails; its data.wu flag decides whether replies go out at once or are
     * deferred.
     */
    internal val _curSpecialCarCommonBean = MutableStateFlow<SpecialCarCommonBean?>(null)
    val curSpecialCarCommonBean: StateFlow<SpecialCarCommonBean?> =
        _curSpecialCarCommonBean.asStateFlow()

    val lastSpecialCarNavigationEventWithPage: MutableLiveData<SpecialCarNavigationEvent?> by lazy {
        MutableLiveData<SpecialCarNavigationEvent?>(null)
    }

    // 页面导航事件（保留最近一次）
    private val _pageNavigationEvent = MutableSharedFlow<SpecialCarNavigationEvent?>(replay = 1)
    /**
     * A replay of 1 lets a page that starts collecting late still get the latest navigation event;
     * reset emits null to replace that replayed value.
     */
    val pageNavigationEvent: SharedFlow<SpecialCarNavigationEvent?> = _pageNavigationEvent

    /**
     * Holds the dialog now on screen; NAVIGATE events clear it, and clearNavigationEvent and
     * clearDialogEvent clear it together with inputDraft.
     */
    private val _dialogEvent = MutableStateFlow<SpecialCarNavigationEvent?>(null)
    val dialogEvent: StateFlow<SpecialCarNavigationEvent?> = _dialogEvent.asStateFlow()

    internal val inputDraft = SpecialCarInputDraft()

    private val _vinSelectionVisible = MutableStateFlow(false)
    val vinSelectionVisible: StateFlow<Boolean> = _vinSelectionVisible.asStateFlow()

    private val _disconnectDialogVisible = MutableStateFlow(false)
    val disconnectDialogVisible: StateFlow<Boolean> = _disconnectDialogVisible.asStateFlow()

    /**
     * Stays null until initialization fails, then becomes true so the page can close.
     */
    internal val _finishPage = MutableStateFlow<Boolean?>(null)
    val finishPage: StateFlow<Boolean?> = _finishPage.asStateFlow()

    /**
     * True until sdkInitSpecialCar has returned in this session; reset sets it back to true.
     */
    private val _isInit = MutableStateFlow(true)
    val isInit: StateFlow<Boolean> = _isInit.asStateFlow()

    val tipLiveData = MutableLiveData<Pair<Int, String>>()

    private val _downLoadInfo = MutableStateFlow<DownloadInfo?>(null)
    val downLoadInfo: StateFlow<DownloadInfo?> = _downLoadInfo.asStateFlow()

    /**
     * Makes a second initSpecialCar call, for example after a configuration change reuses this
     * view model, keep the running session; only reset clears it.
     */
    private var hasStartedSpecialCarSession = false
    var carInitParams: CarInitParams? = null
        private set

    var lastNavigationEvent: SpecialCarNavigationEvent? = null
        private set

    val waitDialogLiveData = MutableLiveData<Pair<Boolean, String?>>(Pair(false, null))
    /**
     * Marks that the wait dialog was opened by showActionWaiting, so dismissActionWaitingIfNeeded
     * hides only that wait and leaves other waits posted to waitDialogLiveData alone.
     */
    private var isActionWaiting = false

    /**
     * 退出等待状态
     */
    private val _exitWaiting = MutableStateFlow(false)
    val exitWaiting: StateFlow<Boolean> = _exitWaiting.asStateFlow()


    // ===================== 请求队列管理 =====================
    private var requestChannel: Channel<String> = createSpecialCarRequestChannel()

    // 独立的协程作用域
    private val processorScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // 处理任务引用
    private var processingJob: Job? = null

    // 拦截状态管理
    enum class InterceptState {
        NONE,        // 正常处理
        WAIT_USER,   // 等待用户决策
        CONFIRMED    // 用户已确认，清理中
    }

    /**
     * Read by the processor, which suspends before each message while the state is WAIT_USER, and
     * by updateNavigationEvent, which drops events in that state; triggerIntercept and
     * completeIntercept move it between NONE, WAIT_USER and CONFIRMED.
     */
    private val _interceptState = MutableStateFlow(InterceptState.NONE)
    private var interceptTimeoutJob: Job? = null
    private var isSpecialHelpCfgShow = false
    private var isShowOtherHelp = false
    private var specialHelpCfgShowContent: String? = null
    private var specialHelpVideoList: MutableList<SpecialCarCommonBean.DataBean.VideoListBean?>? =
        null  // 帮助的视频列表
    /**
     * Used by consumePageEvent to record page events per consumer; shouldHandlePageEvent and the
     * data-stream paths both go through it.
     */
    private val consumedPageEvents = PageEventConsumption<SpecialCarNavigationEvent>()
    /**
     * Data-stream view models that may own a pending reply, kept as a set in a WeakHashMap so
     * registering does not keep an owner alive; its keys are copied to a list before each scan.
     */
    private val dataStreamResponseOwners = java.util.WeakHashMap<DataStreamViewModel, Unit>()
    /**
     * Shared with every registered owner through attachRequestGate and switched per owner by
     * setDataStreamResponseOwnerActive.
     */
    private val dataStreamRequestGate = DataStreamRequestGate()

    /**
     * Set by unInitSpecialCar, replaced on each call and cleared by reset.
     */
    internal var mOnSvUnInitCallback: (() -> Unit)? = null

    private var lastUpdateTime: Long = 0
    private var lastUiType: Int = -1

    // 懒加载 Repository
    internal val mSpecialCarRepository: SpecialCarRepository by lazy {
        SpecialCarRepository()
    }

    // 车辆 VM
    private val mAddCarViewModel: AddCarViewModel by lazy {
        AddCarViewModel()
    }

    private val _bmwAutoVinSelection = MutableLiveData<List<SpecialCarAutoVinServerReqBean>?>(null)
    val bmwAutoVinSelection: LiveData<List<SpecialCarAutoVinServerReqBean>?> = _bmwAutoVinSelection
    private var lastHandledBmwAutoVinRequest: SpecialCarNavigationEvent.GetBMWVINData? = null
    private var bmwAutoVinRequestJob: Job? = null
    private var codingServerRequestJob: Job? = null
    /**
     * Key of the job held in codingServerRequestJob; read and written under this view model's lock
     * and cleared when that job ends.
     */
    internal var activeCodingServerRequestKey: CodingServerRequestKey? = null
    /**
     * Set by completeIntercept(true) and read through shouldReturnHomeAfterConfirmedExit.
     */
    private var returnHomeAfterConfirmedExit = false
    /**
     * Single slot for a reply held back until the next no-data or 3310 acknowledgement; a second
     * interceptAndExecute before then replaces the first block, which then never runs.
     */
    private var mHandleNoDataIntercept: (() -> Unit)? = null


    /**
     * The queue consumer starts with the view model, so every message accepted by onRequest is
     * processed in arrival order.
     */
    init {
        startRequestProcessor()
    }

    /**
     * 初始化专车
     */
    fun initSpecialCar(params: CarInitParams) {
        // A repeat call returns before touching carInitParams, so the first parameters stay in
        // effect.
        if (hasStartedSpecialCarSession) {
            SpecialCarManager.printLog("配置重建复用现有专车会话，忽略重复初始化")
            return
        }
        hasStartedSpecialCarSession = true
        carInitParams = params
        // Without a connected device nothing happens: no SDK init, no tip, and the page stays
        // open.
        if (isConnectDevice()) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    // Runs before the disconnect broadcast below is posted.
                    cancelSendingAndWaitAndDelaySuspend()

                    //主动发送断开车连接命令
                    LiveEventBus.get<EventBusMessage>("disconnect_vehice_bus").post(EventBusMessage(true))

                    // _isInit turns false only after sdkInitSpecialCar returns, so a failure
                    // before that point leaves it true for a later attempt after reset.
                    if (_isInit.value) {
                        waitDialogLiveData.postValue(Pair(true,null))

                        // 获取下载信息
                        val downInfo =
                            withContext(Dispatchers.IO) {
                                // The lookup runs on the IO dispatcher; a null result ends the
                                // start with a failure tip and finishPage set to true.
                                findDownloadInfo(params)
                            }
                        if (downInfo == null) {
                            waitDialogLiveData.postValue(Pair(false,null))
                            TipsToast.showTips(getStringFromResource(R.string.request_failed))
                            _finishPage.emit(true)
                            return@launch
                        } else {
                            _downLoadInfo.value = downInfo
                            waitDialogLiveData.postValue(Pair(false,null))

                            // 不同的车辆，调用相应的方法
                            if(CommonManager.isPremiumMultiVehicleProject(
                                    DevicesManager.getDevice()?.name ?: ""
                                )){
                                // Only a device whose name CommonManager reports as premium
                                // multi-vehicle downloads the license file, and the SDK init below
                                // waits for that call to return; a missing device is checked as an
                                // empty name.
                                downFileLicenseFileSuspend(downInfo)
                            }
                        }

                        // Runs on Main after the optional license download; _isInit is set to
                        // false only if this call returns without throwing.
                        TelmenoSDK.getTelmenoSdk(this@SpecialCarTestViewModel).sdkInitSpecialCar(params)
                        _isInit.value = false
                        SpecialCarManager.printLog("✅ 专车初始化成功")
                    }
                } catch (e: Exception) {
                    // Cancellation of viewModelScope is not treated as an init failure, so no tip
                    // is shown and the page is not finished.
                    if (e is CancellationException) return@launch

                    waitDialogLiveData.postValue(Pair(false,null))

                    val errorMsg = e.message ?: getStringFromResource(R.string.request_failed)
                    TipsToast.showTips(errorMsg)
                    _finishPage.emit(true)
                    SpecialCarManager.printLog("❌ 初始化专车失败：$errorMsg")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 下载许可文件，挂起直到下载结束；取消时通知停止下载
     */
    private suspend fun downFileLicenseFileSuspend(downloadInfo: DownloadInfo) {
        // The continuation resumes only after DownloadManager.downFileLicenseFile returns on the
        // IO dispatcher; the inner launch belongs to viewModelScope, not to the suspended caller.
        suspendCancellableCoroutine<Unit> { continuation ->
            viewModelScope.launch(Dispatchers.IO) {
                DownloadManager.downFileLicenseFile(downloadInfo, null, null)
                continuation.resume(Unit)
            }
        }
    }


    /**
     * 处理ui_type
     */
    private suspend fun handleUiType(
        uiType: Int,
        uiTypeBean: DataBean,
        specialCarCommonBean: SpecialCarCommonBean
    ) {
        // 处理后需要通知底层的方式：1 = 无数据回应，2 = 3310主界面回传
        var handleNoDataResponses = 0

        // Each ut code maps to one action. Codes that need an acknowledgement after showing
        // something set handleNoDataResponses, so the reply goes out once, after the when; for
        // example, ut 1008 with messageType 1 shows the full-screen wait and then
        // handleNoDataResponse replies. Codes 2002 and 2003 reply directly.
        when (uiType) {
            1000 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowBasicFuncInfo(specialCarCommonBean))

            //主菜单
            1001 -> dealNormalMenu(uiTypeBean, specialCarCommonBean)

            1002 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowBasicFuncInfo(specialCarCommonBean))

            1003 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowBasicFuncInfo(specialCarCommonBean))

            // ut 1004 does nothing here; only the title and stack steps after the when apply.
            1004 -> {
            }

            1024 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowAutoScanWithModule(specialCarCommonBean))

            1005 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowBasicFuncInfo(specialCarCommonBean))

            // 自动扫描
            1006 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowAutoScan(specialCarCommonBean))

            // 消息框
            1007 -> {
                // A message box ends any data-stream update still waiting on a reply, with the ut
                // and eoc recorded as the reason.
                failPendingDataStreamUpdate("ui_type=$uiType,eoc=${uiTypeBean.eoc}")
                // messageType 1 with eoc true shows the full-screen waiting box. messageType 1
                // with eoc false or null, any other messageType, and a null messageType all show
                // the plain message box.
                uiTypeBean.messageType?.takeIf { 1 == it }?.let {
                    //显示全屏等待 -- 只有 eoc = true 才隐藏
                    if (uiTypeBean.eoc == true) {
                        updateNavigationEvent(SpecialCarNavigationEvent.ShowFullWaitingMessageBox(specialCarCommonBean))
                    } else {
                        updateNavigationEvent(SpecialCarNavigationEvent.ShowMessageBox(specialCarCommonBean))
                    }
                } ?: run {
                    updateNavigationEvent(SpecialCarNavigationEvent.ShowMessageBox(specialCarCommonBean))
                }
                // Message boxes get a no-data reply right after they are shown.
                handleNoDataResponses = 1

            }

            // 等待框
            1008 -> {
                if (uiTypeBean.messageType == 1) {
                    //显示全屏等待
                    updateNavigationEvent(SpecialCarNavigationEvent.ShowFullWaitingMessageBox(specialCarCommonBean))
                } else {
                    //显示小的共通等待
                    updateNavigationEvent(SpecialCarNavigationEvent.ShowWaitingMessageBox(specialCarCommonBean))
                }
                handleNoDataResponses = 1
            }

            // 输入框显示/隐藏/更新
            1009 -> {
                updateNavigationEvent(SpecialCarNavigationEvent.ShowSingleInputBox(specialCarCommonBean))
                handleNoDataResponses = 1
            }

            // 列表选择框显示
            1010 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowMultiItemSelect(specialCarCommonBean))

            // 倒计时
            1011 -> {
                //显示
                updateNavigationEvent(SpecialCarNavigationEvent.ShowTimer(specialCarCommonBean))
                handleNoDataResponses = 1
            }

            // 进度条显示/隐藏/更新
            1012 -> {
                //显示
                updateNavigationEvent(SpecialCarNavigationEvent.ShowProgress(specialCarCommonBean))
                handleNoDataResponses = 1
            }

            // 退出专车诊断
            1013 -> dealDiagExit(specialCarCommonBean)

            // 特殊功能
            1014 -> {
                updateNavigationEvent(SpecialCarNavigationEvent.ShowSpecialFun(specialCarCommonBean))
                handleNoDataResponses = 1
            }

            // 显示Picture
            1015 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowPicturesFun(specialCarCommonBean))

            // 功能说明
            1016 -> {
                //下载的数据是否有帮助
                val menuHelpNameLength = uiTypeBean.menuHelpName?.length ?: 0
                val videoCount = uiTypeBean.videoList?.size ?: 0
                // Help is offered when either the text or the video list is non-empty: a null
                // menuHelpName with two videos gives 0 and 2, so isShowOtherHelp is true. When
                // both are empty, only the flag turns false and the earlier content is kept.
                if (menuHelpNameLength > 0 || videoCount > 0) {  //文本或者视频不为空
                    isShowOtherHelp = true
                    specialHelpCfgShowContent = uiTypeBean.menuHelpName
                    specialHelpVideoList = uiTypeBean.videoList?.toMutableList()
                } else {
                    isShowOtherHelp = false
                }
                updateNavigationEvent(SpecialCarNavigationEvent.ShowServiceResetMode1(
                    specialCarCommonBean
                ))
            }

            // vin输入框
            1017 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowVinInputWindow(
                specialCarCommonBean
            ))

            // 2级菜单
            1018 -> dealMultiLevelMenu(specialCarCommonBean) // 处理多级菜单

            // 数据流主界面
            1019 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalDSNoMainMenu(
                specialCarCommonBean
            ))

            // 数据流主界面（无主菜单）
            1020 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalDSNoMainMenu(
                specialCarCommonBean
            ))

            // 自动扫描（不进入系统）
            1021 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowAutoScanNoEnterSys(
                specialCarCommonBean
            ))

            // 数据流自定义
            1022 -> {
                //显示
                updateNavigationEvent(SpecialCarNavigationEvent.ShowCustomeDSMainMenu(
                    specialCarCommonBean
                ))
                handleNoDataResponses = 2
            }

            // 显示版本详情界面
            1023 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowSoftwareInfoWindow(
                specialCarCommonBean
            ))

            // SFD解锁
            1025 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowSFDUnlock(specialCarCommonBean))

            // 弹出车型记录信息提示框
            2001 -> dealRecordVin(uiTypeBean.carvin)

            // 获取当前车辆的系统id
            2002 -> {
                // Replies with the system id list of the first entry that the current vehicle's
                // filterCarSystemIds returns for the device name and carInitParams carName; with
                // no current vehicle or no match, the reply carries null.
                val carInitInfo = VehicleManager.getCurrentVehicle()
                SpecialCarManager.getSystemIdByVinResponse(
                    carInitInfo?.filterCarSystemIds(
                        DevicesManager.getDevice()?.name, carInitParams?.carName, false
                    )?.firstOrNull()?.systemIdList
                )
            }

            // 获取功能帮助说明
            2003 -> {
                // Stores the help settings used later by getRightTopList and getRightPopList, then
                // replies at once; a null showHelpState counts as false.
                isSpecialHelpCfgShow = uiTypeBean.showHelpState ?: false
                specialHelpCfgShowContent = uiTypeBean.menuHelpName
                specialHelpVideoList = uiTypeBean.videoList?.toMutableList()
                handleNoDataResponse()
            }

            // 从业务服务器获取coding数据
            2005 -> getCodingData(specialCarCommonBean)

            // 上传到业务服务器
            2004 -> setCodingData(specialCarCommonBean)

            // BMW autoVin
            3001 -> updateNavigationEvent(SpecialCarNavigationEvent.GetBMWVINData(specialCarCommonBean))

            // 同步系统时间
            3002 -> SpecialCarManager.setRealTimeSystemTime()

            // 未知类型
            else -> LogUtil.i("该类型${uiTypeBean.ut}未处理")
        }

        // 1 sends a no-data reply and 2 a 3310 main-view reply. Both run any pending intercepted
        // block in place of the reply, and both do nothing when no device is connected.
        when (handleNoDataResponses) {
            1 -> handleNoDataResponse()
            2 -> upData3310MainViewBack()
        }
        //更新标题
        val titleTmp: String? = uiTypeBean.tt
        // lastNavigationEvent is only replaced by updateNavigationEvent, so for a ut that sends no
        // event, these checks see the event of an earlier message. Dialog events keep the page
        // title; a null tt sets an empty title.
        if (lastNavigationEvent?.navType != SpecialCarNavType.DIALOG) {
            updateTitle(titleTmp ?: "")
        }
        // Only page navigations are pushed onto SpecialCarUIStackManager, with this message's ut
        // and tt.
        if (lastNavigationEvent?.navType == SpecialCarNavType.NAVIGATE) {
            SpecialCarUIStackManager.push(uiType, null, uiTypeBean.tt)
            // 记录堆栈历史用于调试
            SpecialCarUIStackManager.logStackHistory()
        }
    }


    /**
     * 处理normal menu
     */
    private suspend fun dealNormalMenu(
        uiTypeBean: DataBean?,
        specialCarCommonBean: SpecialCarCommonBean?
    ) {
        if (uiTypeBean == null || specialCarCommonBean == null) {
            return
        }
        // The first item's menuTypeId picks the page: 1 and 8 show the root menu, 4 special
        // functions, 11 vehicle inspection. A missing list or item gives -1, which, like any other
        // id, shows the common menu.
        val appTypeId = uiTypeBean.isList()?.firstOrNull()?.menuTypeId ?: -1
        when (appTypeId) {
            1 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalMenuRoot(
                specialCarCommonBean
            ))

            4 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalMenuSpecialFunc(
                specialCarCommonBean
            ))

            8 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalMenuRoot(
                specialCarCommonBean
            ))

            11 -> updateNavigationEvent(SpecialCarNavigationEvent.ShowVehicleInspectionMenu(
                specialCarCommonBean
            ))

            else -> updateNavigationEvent(SpecialCarNavigationEvent.ShowNormalMenuCommon(
                specialCarCommonBean
            ))
        }
    }

    /**
     * 处理多级菜单
     */
    private suspend fun dealMultiLevelMenu(specialCarCommonBean: SpecialCarCommonBean?) {
        if (specialCarCommonBean == null) {
            return
        }
        updateNavigationEvent(SpecialCarNavigationEvent.ShowMultiLevelMenu(specialCarCommonBean))
    }

    /**
     * 处理诊断退出
     */
    private fun dealDiagExit(specialCarCommonBean: SpecialCarCommonBean?) {
        /*
        0	全部正常，程序正常运行
        1	运行程序所在目录存在问题
        2	车型配置文件存在问题
        3	无可用的语言包
        4	序列号验证失败
         */
        val exitReasons = mapOf(
            -1 to R.string.special_car_exit_unknown_err,
            1 to R.string.special_car_exit_filepath_err,
            2 to R.string.special_car_exit_config_file_err,
            3 to R.string.special_car_exit_no_existing_langfile,
            4 to R.string.special_car_exit_verify_license_err
        )
        // der is looked up after toInt(): -1 and 1 to 4 map to error strings shown as a tip, while
        // 0 or any other value is logged as a normal exit with no tip. A null data or der skips
        // this step, but the car is still uninitialized below.
        specialCarCommonBean?.data?.der?.let { der ->
            val exitReason = exitReasons[der.toInt()]
            val reasonText = if (exitReason == null) "正常退出" else exitReason
            SpecialCarManager.printLog("车型退出>>>$reasonText")
            exitReason?.let { TipsToast.showTips(it) }
        }
        //卸载专车
        unInitSpecialCar {
            // This callback is stored in mOnSvUnInitCallback; when invoked, it runs the
            // no-argument dealDiagExit on Main.
            viewModelScope.launch(Dispatchers.Main) {
                dealDiagExit()
            }
        }
    }

    /**
     * vin处理
     */
    private suspend fun dealRecordVin(vin: String?) {
        // A null or empty VIN is answered at once with a no-data reply for ut 2001; otherwise
        // recordVin does the work on IO and this method sends no reply itself.
        if (vin.isNullOrEmpty()) {
            SpecialCarManager.handleNoDataResponse(2001)
            return
        }
        withContext(Dispatchers.IO) {
            recordVin(vin)
        }
    }

    /**
     * 重置ViewModel状态
     */
    fun reset() {
        // Called from onCleared and from restart. It cancels requestChannel without creating a new
        // one, so after reset onRequest only logs that messages were not queued, until restart
        // builds a new channel and processor.
        SpecialCarManager.printLog("🔄 开始重置 ViewModel...")

        // 取消所有协程
        processingJob?.cancel()
        interceptTimeoutJob?.cancel()
        bmwAutoVinRequestJob?.cancel()
        bmwAutoVinRequestJob = null
        codingServerRequestJob?.cancel()
        codingServerRequestJob = null
        activeCodingServerRequestKey = null

        // 关闭Channel
        requestChannel.cancel()

        // 重置拦截状态
        _interceptState.value = InterceptState.NONE

        // 重置UI状态
        _curSpecialCarCommonBean.value = null

        // 清理新的状态
        _exitWaiting.value = false

        // 重置其他状态
        _isInit.value = true

        // 重置缓存
        lastUiType = -1
        lastUpdateTime = 0
        // Clearing this together with carInitParams lets initSpecialCar start a fresh session with
        // new parameters.
        hasStartedSpecialCarSession = false
        carInitParams = null
        lastHandledBmwAutoVinRequest = null
        _bmwAutoVinSelection.postValue(null)

        // 清理UI事件
        _pageNavigationEvent.tryEmit(null)
        // Together with the null emitted just above, which replaces the replayed page event, this
        // leaves no dialog or page event for a page that collects later.
        _dialogEvent.value = null
        _vinSelectionVisible.value = false
        _disconnectDialogVisible.value = false
        // Consumption records and data-stream owners are also dropped, so owners must register
        // again for the next session.
        consumedPageEvents.clear()
        dataStreamResponseOwners.clear()
        dataStreamRequestGate.clear()

        // 重置通讯 - 移除请求监听器
        TelmenoSDK.removeOnTelmenoRequestListener(this)

        mOnSvUnInitCallback = null
        isSpecialHelpCfgShow = false
        isShowOtherHelp = false
        specialHelpCfgShowContent = null
        specialHelpVideoList = null
        mHandleNoDataIntercept = null
        _downLoadInfo.value = null

        // 🔥 清理 UI 栈
        SpecialCarUIStackManager.clear()

        SpecialCarManager.printLog("✅ ViewModel 已重置")
    }

    /**
     * 重新启动处理器（用于恢复）
     * 仅在确实需要重启处理队列时调用
     */
    fun restart() {
        // Runs the full reset first, then swaps in a new request channel and a new processor
        // reading from it; the SDK listener removed by reset comes back only through onResume.
        SpecialCarManager.printLog("🔄 重新启动 ViewModel...")

        // 首先执行完整的重置
        reset()

        // 重新创建Channel（替换原来的Channel）
        requestChannel = createSpecialCarRequestChannel()

        // 重新启动处理器
        startRequestProcessor()

        SpecialCarManager.printLog("✅ ViewModel 已重新启动")
    }

    /**
     * 更新标题
     */
    fun updateTitle(newTitle: String) {
        _title.value = newTitle
    }

    /**
     * 更新选中菜单
     */
    fun updateSelectedMenu(newMenu: String) {
        _selectedMenu.value = newMenu
    }

    /**
     * 更新界面参数
     */
    fun updateUiParameters(params: String) {
        _uiParameters.value = params
    }

    fun getHelpName(): String? {
        return specialHelpCfgShowContent
    }

    fun getHelpVideos(): MutableList<SpecialCarCommonBean.DataBean.VideoListBean?>? {
        return specialHelpVideoList
    }

    /**获取车型下载信息*/
    fun getVehicleDownloadInfo(): DownloadInfo? {
        return _downLoadInfo.value
    }

    fun getRightTopList(
        context: Context,
        helpCallback: (BubbleItemBean) -> Unit = {},
        exitCallBack: (BubbleItemBean) -> Unit = {}
    ): MutableList<BubbleItemBean> {
        val list = mutableListOf<BubbleItemBean>()
        // The help item appears when the ut 2003 help config is on, or when the current screen is
        // ut 1016 and it brought help text or videos; the exit item is always added last.
        if (isSpecialHelpCfgShow || (curSpecialCarCommonBean.value?.data?.ut == 1016 && isShowOtherHelp)) {
            list.add(
                BubbleItemBean(
                    R.drawable.ic_common_help_blue,
                    context.getString(R.string.function_description),
                    helpCallback, "funcNotice"
                )
            )
        }

        list.add(
            BubbleItemBean(
                R.drawable.ic_special_exit, context.getString(R.string.exit_private_car_diagnosis),
                exitCallBack, "exit"
            )
        )

        return list
    }

    fun getRightPopList(context: Context): MutableList<SelectItemBean<Any>> {
        val list = mutableListOf<SelectItemBean<Any>>()
        // Same visibility rule as getRightTopList, built as select items instead of bubbles.
        if (isSpecialHelpCfgShow || (curSpecialCarCommonBean.value?.data?.ut == 1016 && isShowOtherHelp)) {
            list.add(
                SelectItemBean<Any>(
                    context.getString(R.string.function_description), "funcNotice", iconRes = R.drawable.ic_common_help_blue
                )
            )
        }
        list.add(SelectItemBean<Any>(context.getString(R.string.exit_private_car_diagnosis), "exit", iconRes = R.drawable.ic_special_exit))

        return list
    }

    fun dismissActionWaitingIfNeeded() {
        // Does nothing unless the wait was started by showActionWaiting.
        if (!isActionWaiting) return

        isActionWaiting = false
        waitDialogLiveData.postValue(Pair(false, null))
    }

    fun showActionWaiting(message: String? = null) {
        // The flag lets the next UI event in updateNavigationEvent hide this wait.
        isActionWaiting = true
        waitDialogLiveData.postValue(Pair(true, message))
    }

    /**
     * 处理并发送界面数据到对应页面
     */
    @Suppress("ReturnCount")
    private suspend fun updateNavigationEvent(event: SpecialCarNavigationEvent) {
        // Data-stream replies are routed to their owner before the intercept check, so a pending
        // data-stream request still gets its answer while the user is being asked about exiting.
        dispatchPendingDataStreamResponse(event)
        // While the user is deciding, events are dropped, not kept for later.
        if (isIntercepting()) {
            SpecialCarManager.printLog("⏳ 拦截中，丢弃 UI 事件: $event")
            return
        }
        // The answer to a user's action has come, so the wait shown for that action ends.
        dismissActionWaitingIfNeeded()
        // lastNavigationEvent is set before dispatch, so the title and stack checks in
        // handleUiType see this event's navType.
        try {
            lastNavigationEvent = event

            when (event.navType) {
                SpecialCarNavType.NAVIGATE -> {
                    // 页面导航：清除所有弹窗，同时将事件发射到SharedFlow以触发正常导航
                    _dialogEvent.value = null
                    _vinSelectionVisible.value = false
                    // Opening a page first hides any dialog and the VIN picker.
                    _pageNavigationEvent.emit(event)
                }

                SpecialCarNavType.DIALOG -> {
                    // 弹窗显示：直接更新StateFlow
                    _dialogEvent.value = event
                }

                SpecialCarNavType.REQUEST_SERVER -> {
                    // 服务器请求
                    if (event is SpecialCarNavigationEvent.GetBMWVINData) {
                        // Only the autoVin event is acted on for REQUEST_SERVER; other server
                        // events are ignored here.
                        handleBmwAutoVinRequest(event)
                    }
                }

                SpecialCarNavType.EXTERNAL_JUMP -> {
                    // 外部跳转：显示vin选择
                    if (event is SpecialCarNavigationEvent.ShowVinInputWindow) {
                        _vinSelectionVisible.value = true
                    }
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            if (e !is CancellationException) {
                SpecialCarManager.printLog("❌ 发送导航事件失败：${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 清除导航事件
     */
    fun clearNavigationEvent() {
        _dialogEvent.value = null
        inputDraft.clear()
        _vinSelectionVisible.value = false
    }

    /**
     * 清除弹窗事件
     */
    fun clearDialogEvent() {
        _dialogEvent.value = null
        inputDraft.clear()
    }

    /**
     *  单项选择(提供确认按钮)中点击某一项
     */
    fun selectBmwAutoVin(bean: SpecialCarAutoVinServerReqBean) {
        // Only the same object as an element of the current list is accepted. A match clears the
        // list and reports that element with status 0; any other bean, or an empty list, is
        // ignored.
        val choseList = _bmwAutoVinSelection.value ?: mutableListOf()
        if (choseList.isEmpty())
            return
        choseList.forEachIndexed { _, item ->
            if (item === bean) {
                // 发送数据给底层
                _bmwAutoVinSelection.value = null
                SpecialCarManager.getBMWVinDataResponse(0, "请求成功", item)
                return
            }
        }
    }

    @Synchronized
    fun getPageScrollPositions(pageKey: String): Map<String, PageScrollPosition> {
        // Returns a copy, so callers cannot change the stored map; an unknown page gives an empty
        // map.
        return pageScrollPositions[pageKey]?.toMap() ?: emptyMap()
    }

    @Synchronized
    fun savePageScrollPositions(
        pageKey: String,
        positions: Map<String, PageScrollPosition>
    ) {
        // An empty map is ignored and leaves any earlier positions for the page in place.
        if (positions.isEmpty()) {
            return
        }

        // The LinkedHashMap keeps insertion order, and re-saving an existing key keeps its place.
        // With 50 pages stored, saving a new 51st key drops the page saved first; saving one of
        // the 50 again drops nothing.
        if (!pageScrollPositions.containsKey(pageKey) &&
            pageScrollPositions.size >= MAX_SAVED_SCROLL_PAGES
        ) {
            pageScrollPositions.keys.firstOrNull()?.let(pageScrollPositions::remove)
        }
        // Stores a copy, so later changes to the caller's map do not leak in.
        pageScrollPositions[pageKey] = positions.toMap()
    }

    /**
     * 无数据时回应底层：优先执行挂起的拦截操作
     */
    private fun handleNoDataResponse() {
        // With no connected device nothing is sent, and any pending intercept block stays for a
        // later call.
        if (DevicesManager.isNotConnected()) return
        // A pending block from interceptAndExecute is sent in place of the reply and is used only
        // once.
        val intercept = mHandleNoDataIntercept
        if (intercept != null) {
            intercept.invoke()
            mHandleNoDataIntercept = null
            return
        }
        // When the current data is marked wu the acknowledgement is skipped; otherwise the reply
        // carries the current ut, or -1 if there is none.
        if (curSpecialCarCommonBean.value?.data?.wu != true) {
            SpecialCarManager.handleNoDataResponse(curSpecialCarCommonBean.value?.data?.ut ?: -1)
        }
    }

    fun upData3310MainViewBack() {
        // Same steps as handleNoDataResponse, but the reply goes to handleDataUpdate; handleUiType
        // uses it for ut 1022.
        if (DevicesManager.isNotConnected()) return
        val intercept = mHandleNoDataIntercept
        if (intercept != null) {
            intercept.invoke()
            mHandleNoDataIntercept = null
            return
        }
        if (curSpecialCarCommonBean.value?.data?.wu != true) {
            SpecialCarManager.handleDataUpdate(curSpecialCarCommonBean.value?.data?.ut ?: -1)
        }
    }

    /**
     * vin界面处理
     */
    fun dismissVinSelection() {
        _vinSelectionVisible.value = false
    }

    fun dealSelectVin(vehicleL: VehicleL) {
        // 给底层返回数据
        val vinRes = vehicleL.vin?.uppercase(Locale.ROOT) ?: ""
        // The VIN is sent upper-cased with the root locale, and a null VIN is sent as an empty
        // string; the chosen vehicle also becomes the current vehicle.
        SpecialCarManager.showVinInputResponse(
            vinRes
        )
        VehicleManager.setCurrentVehicleId(vehicleL.id)

        SpecialCarManager.printLog("处理选择的vin:" + vehicleL.toJson())
    }

    /**
     * 断开连接弹窗
     */
    fun dismissDisconnectDialog() {
        _disconnectDialogVisible.value = false
    }

    fun requestDisconnectDialog() {
        _disconnectDialogVisible.value = true
    }

    // ===================== 拦截管理 =====================

    /**
     * 触发拦截
     */
    fun triggerIntercept() {
        // 防止重复触发
        if (_interceptState.value != InterceptState.NONE) {
            SpecialCarManager.printLog("⚠️ 已在拦截状态，忽略重复触发 (当前状态: ${_interceptState.value})")
            return
        }

        // From here until completeIntercept is called, the processor waits before the next message
        // and updateNavigationEvent drops events.
        _interceptState.value = InterceptState.WAIT_USER
        SpecialCarManager.printLog("⏸️ 暂停处理请求，进入拦截模式")
    }

    /**
     * 完成拦截
     *
     * @param confirmExit true=退出并清理 | false=继续处理
     */
    fun completeIntercept(confirmExit: Boolean) {
        // Any pending timeout job is cancelled in both branches.
        interceptTimeoutJob?.cancel()

        if (confirmExit) {
            // CONFIRMED does not count as intercepting, so queued messages are processed again
            // while the no-argument completeIntercept runs on Main; exitWaiting stays true until
            // setExitWaiting or reset changes it.
            returnHomeAfterConfirmedExit = true
            _interceptState.value = InterceptState.CONFIRMED
            _exitWaiting.value = true
            SpecialCarManager.printLog("❌ 用户确认退出，清理资源")

            // ✅ 执行清理逻辑
            viewModelScope.launch(Dispatchers.Main) {
                completeIntercept()
            }
        } else {
            // 不退出
            _exitWaiting.value = false
            SpecialCarManager.printLog("▶️ 用户取消拦截，恢复处理")
            // NONE releases the processor, which then handles the messages queued during the wait
            // in their original order.
            _interceptState.value = InterceptState.NONE

            // 打印当前Channel状态
            val channelStatus = if (requestChannel.isEmpty) "空（等待新请求）" else "有数据（立即处理）"
            SpecialCarManager.printLog("📊 当前 Channel 状态: $channelStatus")
        }
    }

    /**
     * 检查是否被拦截
     */
    fun isIntercepting(): Boolean = _interceptState.value == InterceptState.WAIT_USER

    fun shouldReturnHomeAfterConfirmedExit(): Boolean = returnHomeAfterConfirmedExit

    fun setExitWaiting(isWaiting: Boolean) {
        _exitWaiting.value = isWaiting
    }

    fun isExitWaiting(): Boolean = _exitWaiting.value


    /**
     * 通用的拦截处理模板方法
     * 当前数据未标记 wu 时，将操作延后到下一次无数据回应时执行
     */
    fun <T : Any> interceptAndExecute(
        data: T?,
        block: (T) -> Unit
    ): Boolean {
        // Returns false only for null data, in which case block never runs. For example, clickBack
        // with ut 1001 on data without wu stores the click and returns true, and the click is sent
        // on the next no-data or 3310 acknowledgement.
        if (data == null) return false
        val isNoData = curSpecialCarCommonBean.value?.data?.wu == true
        if (!isNoData) {
            mHandleNoDataIntercept = {
                block(data)
            }
        } else {
            block(data)
        }

        return true
    }

    /**
     * 页面拦截
     */
    fun clickBack(isShowWaiting: Boolean = true): Boolean {
        // The back click is sent as button 0 for the current ut, either now or on the next
        // acknowledgement; with no current ut nothing is sent and false is returned.
        val isIntercepted = interceptAndExecute(curSpecialCarCommonBean.value?.data?.ut) {
            SpecialCarManager.handleButtonClick(it, 0)

        }
        // The wait shown here is hidden by the next UI event that reaches updateNavigationEvent.
        if (isIntercepted && isShowWaiting) {
            showActionWaiting()
        }
        return isIntercepted
    }

    // ===================== 请求处理 =====================

    private fun startRequestProcessor() {
        // 如果之前有处理任务在运行，先取消
        processingJob?.cancel()

        // Any earlier processor is cancelled first. Messages are handled one at a time in arrival
        // order, since each processCoreLogicSync call, including its main-thread part, finishes
        // before the next message is read.
        processingJob = processorScope.launch {
            // The loop ends when requestChannel is cancelled, as reset does.
            for (params in requestChannel) {
                // 拦截期间暂停处理，等待用户决策
                _interceptState.first { it != InterceptState.WAIT_USER }
                processCoreLogicSync(params)
            }
        }
    }


    /**
     * SDK请求回调，之后处理将数据入队，排队处理
     *
     */
    override fun onRequest(originData: String?): String? {
        // A null payload is queued as an empty string; Gson parses that to null, which clears the
        // current bean without handling any ut.
        val safeParams = originData ?: ""
        // trySend does not suspend the SDK thread; when the channel cannot take the message, as
        // after reset cancelled it, only a log line is written.
        val sendResult = requestChannel.trySend(safeParams)
        if (sendResult.isFailure) {
            SpecialCarManager.printLog("专车回包未入队：会话队列已关闭")
        }
        SpecialCarManager.printLog("params: $safeParams")
        // Always returns null; any reply to the SDK goes out later through SpecialCarManager, once
        // the message is processed.
        return null
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // 在主线程中执行（因为可能需要更新UI）
        viewModelScope.launch(Dispatchers.Main) {
            handleResponseCallback(cmd, msg)
        }

        // handleResponseCallback runs later on Main, while the SDK gets null at once.
        return null
    }



    // ===================== 生命周期处理 =====================
    override fun onResume(owner: LifecycleOwner) {
        // 注册通讯监听
        TelmenoSDK.registerOnTelmenoRequestListener(this)
        // The listener is registered on every resume, while it is removed only in reset and in
        // onDestroy outside a configuration change.
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // 配置变更导致的重建不解除监听
        if (!((owner as? Activity)?.isChangingConfigurations == true)) {
            // super.onDestroy is also skipped during a configuration change, so the base class
            // sees no destroy while the Activity is being recreated.
            TelmenoSDK.removeOnTelmenoRequestListener(this)
            super.onDestroy(owner)
        }
    }

    override fun sentCommand() {

    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the view model also removes the SDK listener and cancels the request queue
        // through reset.
        reset()
    }


    private fun handleBmwAutoVinRequest(
        event: SpecialCarNavigationEvent.GetBMWVINData
    ) {
        // Compared by identity, so the same event object is answered once even if it is dispatched
        // again.
        if (lastHandledBmwAutoVinRequest === event) {
            return
        }
        lastHandledBmwAutoVinRequest = event
        // Any open dialog and the VIN picker are closed before the lookup; an event without data
        // stops right after that.
        clearNavigationEvent()
        val paramsBean = event.params
        val params = paramsBean?.data ?: return
        // Without a network connection the SDK gets status 2 at once and no request is made.
        if (!NetworkUtils.hasNetworkConnection()) {
            _bmwAutoVinSelection.value = null
            SpecialCarManager.getBMWVinDataResponse(2, "网络连接失败")
            return
        }

        // A new lookup cancels one still running, so only the latest result is reported.
        bmwAutoVinRequestJob?.cancel()
        bmwAutoVinRequestJob = viewModelScope.launch {
            // setValue works here because viewModelScope runs on the main dispatcher; the finally
            // block hides the wait even on cancellation.
            waitDialogLiveData.setValue(Pair(true, null))
            try {
                val result = withContext(Dispatchers.IO) {
                    requestBmwAutoVin(params)
                }
                val data = result
                    ?.filterNotNull()
                    .orEmpty()
                LogUtil.i("专车autoVin服务器数据：$data", tag = TAG)
                // Null items are dropped first. No item answers status 0 with no vehicle, one item
                // answers status 0 with that item, and two or more are published for the user to
                // pick through selectBmwAutoVin.
                when {
                    data.isEmpty() -> {
                        _bmwAutoVinSelection.value = null
                        SpecialCarManager.getBMWVinDataResponse(0, "未查询到设备")
                    }

                    data.size == 1 -> {
                        _bmwAutoVinSelection.value = null
                        SpecialCarManager.getBMWVinDataResponse(
                            0,
                            "请求成功",
                            data.first()
                        )
                    }

                    else -> {
                        _bmwAutoVinSelection.value = data
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a replaced lookup sends nothing to the SDK; any
                // other failure answers status 1.
                throw e
            } catch (e: Exception) {
                LogUtil.e(e, TAG)
                _bmwAutoVinSelection.value = null
                SpecialCarManager.getBMWVinDataResponse(1, "请求超时")
            } finally {
                waitDialogLiveData.setValue(
                    Pair(
                        false,
                        null
                    )
                )
            }
        }
    }


    /**
     * ut 2004 uploads the message's coding data; a message without data is ignored.
     */
    private fun setCodingData(specialCarCommonBean: SpecialCarCommonBean?) {
        val data = specialCarCommonBean?.data ?: return
        // codingData is part of the key, so two uploads for the same VIN and system with different
        // data count as different requests, and the newer one cancels the older.
        val requestKey = CodingServerRequestKey(
            uiType = 2004,
            vin = data.carvin,
            systemIdentity = data.sysDentInfo,
            codingData = data.codingData
        )
        launchCodingServerRequest(requestKey) {
            saveCodingData(data, requestKey)
        }
    }

    /**
     * ut 2005 fetches coding data for the VIN and system identity; the key leaves codingData null.
     */
    private fun getCodingData(specialCarCommonBean: SpecialCarCommonBean?) {
        val data = specialCarCommonBean?.data ?: return
        val requestKey = CodingServerRequestKey(
            uiType = 2005,
            vin = data.carvin,
            systemIdentity = data.sysDentInfo
        )
        launchCodingServerRequest(requestKey) {
            fetchCodingData(data, requestKey)
        }
    }

    @Synchronized
    private fun launchCodingServerRequest(
        requestKey: CodingServerRequestKey,
        block: suspend () -> Unit
    ) {
        val activeJob = codingServerRequestJob
        // An equal request that is still running is not started again; any other request replaces
        // the running job.
        if (activeCodingServerRequestKey == requestKey && activeJob?.isActive == true) {
            return
        }

        activeCodingServerRequestKey = requestKey
        activeJob?.cancel()
        codingServerRequestJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } finally {
                synchronized(this@SpecialCarTestViewModel) {
                    // Only a request that is still current clears the slot, so an older job that
                    // ends late after being cancelled does not erase the newer key.
                    if (activeCodingServerRequestKey == requestKey) {
                        activeCodingServerRequestKey = null
                        codingServerRequestJob = null
                    }
                }
            }
        }
    }

    @Synchronized
    internal fun isCurrentCodingServerRequest(requestKey: CodingServerRequestKey): Boolean {
        // Compares by value, which lets coding work check whether its key is still the active one.
        return activeCodingServerRequestKey == requestKey
    }

    // ===================== SV 反初始化资源管理 =====================
    /**
     * 卸载SV资源
     */
    fun unInitSpecialCar(callback: (() -> Unit)? = null) {
        // The callback replaces any earlier one and is stored before the SDK call; this class
        // never invokes it itself.
        mOnSvUnInitCallback = callback
        TelmenoSDK.getTelmenoSdk(this).sdkUnInitSpecialCar()
    }

    /**
     * 解包核心逻辑：JSON 解析、推导 UI Type，再切到主线程统一处理 UI
     */
    private suspend fun processCoreLogicSync(jsonData: String) {
        try {
            // ---------- JSON 安全解析 ----------
            val uiTypeModelData: SpecialCarCommonBean? = runCatching {
                // A parse error is printed and gives null instead of ending the processor loop.
                gson(true).fromJson(jsonData, SpecialCarCommonBean::class.java)
            }
                .onFailure { it.printStackTrace() }
                .getOrNull()

            // Written before the null checks, so a bad message also clears the current bean used
            // by the reply and help logic.
            _curSpecialCarCommonBean.value = uiTypeModelData

            // A message without a bean or data stops here, with no UI change and no reply.
            val bean = uiTypeModelData ?: return
            val data = bean.data ?: return

            // ---------- 兜底解析 UI_TYPE ----------
            val currentUiType = data.ut ?: -1

            // ---------- 推送到主线程，统一处理 UI ----------
            withContext(Dispatchers.Main) {
                // withContext waits for the main-thread handling, so the processor reads no new
                // message until handleUiType finishes.
                handleUiType(currentUiType, data, bean)
            }
        } catch (e: Exception) {
            // 只打印真正的解析异常，忽略取消异常
            if (e !is CancellationException) {
                SpecialCarManager.printLog("❌ 解析专车数据失败：${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 消费指定 consumer 对应的单个页面导航事件。
     *
     * @param consumer 同一事件的消费方，由具体页面或功能模块的 ViewModel 传入。
     * @param event 当前页面导航事件。
     * @param handle 消费事件时的业务处理。
     * @return 事件消费结果。
     */
    fun consumePageEvent(
        consumer: Any,
        event: SpecialCarNavigationEvent,
        handle: () -> Boolean
    ): Boolean = consumedPageEvents.consume(consumer, event, handle)

    fun consumeDataStreamPageEvent(
        owner: DataStreamViewModel,
        event: SpecialCarNavigationEvent
    ): Boolean {
        // An owner with a pending protocol request may take the event only if it is the single
        // registered owner claiming these params; with zero or several claimants, false is
        // returned and the event is left alone.
        if (owner.hasPendingProtocolRequest()) {
            val pendingOwners = dataStreamResponseOwners.keys.toList()
                .filter { candidate -> candidate.ownsPendingResponse(event.params) }
            if (pendingOwners.singleOrNull() !== owner) return false
        }
        // dealParams runs only when consumePageEvent accepts this event for this owner.
        return consumePageEvent(owner, event) {
            owner.dealParams(event.params)
        }
    }

    fun registerDataStreamResponseOwner(owner: DataStreamViewModel) {
        // Registering the same owner twice keeps one entry; registration also hands the owner the
        // shared request gate.
        dataStreamResponseOwners[owner] = Unit
        owner.attachRequestGate(dataStreamRequestGate)
    }

    fun setDataStreamResponseOwnerActive(owner: DataStreamViewModel, active: Boolean) {
        if (active) {
            dataStreamRequestGate.activate(owner)
        } else {
            dataStreamRequestGate.deactivate(owner)
        }
    }

    /**
     * 判断本次页面导航事件是否需要交给当前消费方处理（经由 [consumePageEvent] 记录）。
     */
    fun shouldHandlePageEvent(
        consumer: Any,
        event: SpecialCarNavigationEvent
    ): Boolean = consumePageEvent(consumer, event) { true }

    private fun dispatchPendingDataStreamResponse(event: SpecialCarNavigationEvent) {
        // Only basic function info and data-stream screens can carry a data-stream reply; all
        // other events pass through untouched.
        if (event !is SpecialCarNavigationEvent.ShowBasicFuncInfo &&
            event !is SpecialCarNavigationEvent.ShowNormalDSNoMainMenu
        ) {
            return
        }
        val pendingOwners = dataStreamResponseOwners.keys.toList().filter { owner ->
            owner.ownsPendingResponse(event.params)
        }
        // With two or more claimants nothing is consumed and the reply stays pending; with none
        // nothing happens either.
        if (pendingOwners.size > 1) {
            val ut = event.params?.data?.ut
            SpecialCarManager.printLog("数据流回包归属不唯一，保留在途等待：ut=$ut")
            return
        }
        pendingOwners.singleOrNull()?.let { owner ->
            consumeDataStreamPageEvent(owner, event)
        }
    }

    private fun failPendingDataStreamUpdate(reason: String) {
        // The filter also fails each pending update, so every owner with a pending update is
        // ended, not just one; more than one is only logged.
        val pendingOwners = dataStreamResponseOwners.keys.toList().filter { owner ->
            owner.hasPendingDataUpdate() && owner.failPendingDataUpdate(reason)
        }
        if (pendingOwners.size > 1) {
            SpecialCarManager.printLog(
                "数据流终端错误归属不唯一，已终止 ${pendingOwners.size} 条等待：reason=$reason"
            )
        }
    }


    internal fun getStringFromResource(resId: Int): String {
        // Falls back to a fixed text if the resource lookup throws.
        return try {
            com.telmeno.baselibrary.utils.getStringFromResource(resId)
        } catch (e: Exception) {
            "未知错误"
        }
    }
}
