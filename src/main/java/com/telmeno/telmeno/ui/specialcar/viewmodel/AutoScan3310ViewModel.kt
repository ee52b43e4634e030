/*
 * Drives an automatic vehicle system scan screen. Each SpecialCarCommonBean passed to dealParams
 * selects the init, scanning or complete state, reshapes the nested system list for the scanning
 * or report view, and publishes button menus through LiveData and StateFlow. User commands from
 * item clicks, back and continue go to SpecialCarManager.handleButtonClick. pendingUserCommand
 * blocks further commands until the next dealParams call or onCleared. While scanning, a bean with
 * wu false leads to nextScan, which either reports no data or resends lastClickEventType. On
 * completion the result is saved through CodeRecordDBM, and the list scroll position and report
 * scan type live in the extra map of the SpecialCarUIStackManager entry matched by ut.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.getSearchSpecialCarMaker
import com.telmeno.telmeno.model.diagnosis.SpecialCarMoto
import com.telmeno.telmeno.model.diagnosis.VideoSegment
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackManager
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarFaultCodeListActivity
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.baselibrary.utils.viewmodel.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The lint check is suppressed for the whole class because several setters pass nullable values
 * into non-null LiveData types, such as the firstOrNull result stored in clearCodeLiveData and the
 * filtered bs list posted to _bsMenuData.
 */
@SuppressLint("NullSafeMutableLiveData")
class AutoScan3310ViewModel : BaseViewModel() , DefaultLifecycleObserver {

    /**
     * The UI_STATE values are what uiState holds; the HISTORY_ keys index the extra map of the UI
     * stack entry found by findCurEntryByUt.
     */
    companion object {
        const val UI_STATE_INIT = 1
        const val UI_STATE_SCANNING = 2
        const val UI_STATE_COMPLETE = 3

        const val HISTORY_LIST_POSITION = "listPosition"
        const val HISTORY_REPORT_SCAN_TYPE = "reportScanType"
        const val HISTORY_IS_SCAN_FINISH = "isScanFinish"
    }

    /**
     * Set on every dealParams call; used for the vehicle system id update and for the maker passed
     * to the fault code list page.
     */
    internal var mCarInitParams: CarInitParams? = null
    /**
     * Latest bean from dealParams. When it is null, button commands fall back to ut -1 and stack
     * lookups fall back to ut 0.
     */
    private var mSpecialCarCommonBean: SpecialCarCommonBean? = null

    /**
     * Starts at UI_STATE_INIT and is only changed by dealParams, through a direct value
     * assignment.
     */
    val uiState: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(UI_STATE_INIT)
    }

    /**
     * Holds the enabled bs buttons, excluding id 2.
     */
    private val _bsMenuData = MutableLiveData<List<SpecialCarCommonBean.DataBean.BSBean>>(emptyList())
    val bsMenuData: LiveData<List<SpecialCarCommonBean.DataBean.BSBean>> = _bsMenuData

    val scanningListData: MutableLiveData<List<SpecialCarCommonBean.DataBean.ISBean>> by lazy {
        MutableLiveData()
    }

    /**
     * 正在扫描的系统标题
     */
    val scanningSystemSubTitle: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    // 扫描动画
    private val _scanningAnimFlow = MutableStateFlow<VideoSegment?>(null)
    val scanningAnimFlow: StateFlow<VideoSegment?> = _scanningAnimFlow

    // 扫描进度
    private val _scanningProgressFlow = MutableStateFlow(Pair(0, 0))
    val scanningProgressFlow: StateFlow<Pair<Int, Int>> = _scanningProgressFlow

    /**
     * Pairs the flattened report list with the saved (position, offset) scroll state, or null when
     * nothing should be restored.
     */
    val scanResultListData: MutableLiveData<Pair<List<SpecialCarCommonBean.DataBean.ISBean>, Pair<Int, Int>?> > by lazy {
        MutableLiveData()
    }
    val clearCodeLiveData: MutableLiveData<SpecialCarCommonBean.DataBean.BSBean> by lazy {
        MutableLiveData()
    }
    val stopScanLiveData: MutableLiveData<SpecialCarCommonBean.DataBean.BSBean> by lazy {
        MutableLiveData()
    }

    /**
     * The first value says whether the interrupt prompt is shown; the second holds the state the
     * user tried to send, so it can be resent after confirmation.
     */
    val interruptPrompt: MutableLiveData<Pair<Boolean, Int>> by lazy {
        MutableLiveData(Pair(false, 0))
    }

    val waitStateLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * Last bs item the user clicked; stopScanId prefers its id over mStopScanBean.
     */
    var mPreClickItemBean : SpecialCarCommonBean.DataBean.BSBean? = null

    /**
     * 互斥的标志
     */
    @Volatile
    private var pendingUserCommand: Int? = null

    /**
     * -1 means there is nothing to replay. A value of 0 or more is resent by nextScan while
     * scanning continues. It is reset on finish, on the init state, by continueScan and in
     * onCleared.
     */
    @Volatile
    private var lastClickEventType = -1

    // 退出扫描
    var mStopScanBean: SpecialCarCommonBean.DataBean.BSBean? = null

    /**
     * One-shot event, so an observer that subscribes again does not reopen the dialog.
     */
    val showSaveConfirmDialog = SingleLiveEvent<SpecialCarCommonBean.DataBean>()

    /**
     * Ignored while a command is pending. Otherwise it marks the item id (0 when null) as pending
     * before sending it, so a second tap is dropped until dealParams runs again.
     */
    fun dealItemClick(specialBean: SpecialCarCommonBean.DataBean.BSBean) {
        if (pendingUserCommand != null) return
        mPreClickItemBean = specialBean
        stopScanLiveData.value = specialBean
        pendingUserCommand = specialBean.id ?: 0
        SpecialCarManager.handleButtonClick(mSpecialCarCommonBean?.data?.ut ?: -1 , specialBean.id ?: 0)
    }

    /**
     * Returns false only when it diverted to the interrupt prompt. It returns true both when the
     * command is sent and when it is ignored because another command is pending. For example,
     * state 3 during a scan first posts (true, 3) and returns false; calling again with
     * rightNowRun true sends 3, shows the wait dialog and stores 3 for replay.
     */
    fun clickAutoScanBack(state: Int = -1, rightNowRun: Boolean = false, isShowWaitDialog: Boolean = true): Boolean {
        if (pendingUserCommand != null) return true
        val tempUiState = this.uiState.value
        if (tempUiState == UI_STATE_SCANNING && !rightNowRun) {
            interruptPrompt.postValue(Pair(true, state))
            return false
        }
        // 清除之前保存的事件
        interruptPrompt.value = Pair(false, 0)
        pendingUserCommand = state
        SpecialCarManager.handleButtonClick(mSpecialCarCommonBean?.data?.ut ?: -1, state)
        if (tempUiState == UI_STATE_SCANNING && isShowWaitDialog) {
            waitStateLiveData.postValue(true)
        }
        // Stored after sending, so nextScan can resend the same command on later scanning updates.
        lastClickEventType = state
        return true
    }

    /**
     * 继续
     */
    fun continueScan() {
        // Sends command 1 and clears the replay value, so the next nextScan reports no data
        // instead of repeating an earlier back or stop command.
        if (pendingUserCommand != null) return
        lastClickEventType = -1
        pendingUserCommand = 1
        SpecialCarManager.handleButtonClick(mSpecialCarCommonBean?.data?.ut ?: -1, 1)
    }

    /**
     * 处理扫描完报告页面的数据
     */
    private fun dealResultData(data: SpecialCarCommonBean?, carInitParams: CarInitParams?) {
        // Flattens two levels. A parent with children becomes a header (itemType 0) followed by
        // all of its children (itemType 1); a parent without children becomes a single row. For
        // example, A with children a1 (state 2) and a2 (state 0), plus childless B, gives [A, a1,
        // a2, B] and posts subtitle "A".
        val scanResultList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        val scanResultIsList = data?.data?.isList()
        // 列表中是否有需要显示的系统
        var hasScanningItems = false
        scanResultIsList?.forEach { specialResultBean ->
            val isList = specialResultBean.isList()
            if(!isList.isNullOrEmpty()){
                specialResultBean.itemType = 0
                scanResultList.add(specialResultBean)
                specialResultBean.isList()?.forEach { temporaryScanResultBean ->
                    temporaryScanResultBean.itemType = 1
                    when (temporaryScanResultBean.curSysState) {
                        0, 1 -> {
                            scanningSystemSubTitle.postValue(specialResultBean.lb ?: "")
                        }
                        else -> {}
                    }
                    scanResultList.add(temporaryScanResultBean)
                    hasScanningItems = true
                }
            }else{
                specialResultBean.itemType = 1
                when (specialResultBean.curSysState) {
                    0 -> {
                        scanningSystemSubTitle.postValue(specialResultBean.lb ?: "")
                    }
                    else -> {}
                }
                scanResultList.add(specialResultBean)
                hasScanningItems = true
            }
        }
        // When there are no rows, the position is null so the view does not restore an old scroll
        // offset onto an empty list.
        if (hasScanningItems) {
            scanResultListData.postValue(Pair(scanResultList, resultListPosition))
        } else {
            // 没有系统直接清除列表
            scanResultListData.postValue(Pair(emptyList(), null))
        }

        // 扫描完成后，记录列表
        val hasSaveRecord = data?.data?.sysScanState == true
        if (hasSaveRecord) {
            // 这里是异步执行的不用处理
            viewModelScope.launch {
                data?.data?.let { data ->
                    if(data.sysScanState == true){
                        data.carInitParams = carInitParams
                        // A scan type saved on the stack entry overrides the one carried by the
                        // bean.
                        val scanType = reportScanType ?: data.scanType
                        data.scanType = scanType
                        // 更新车辆的系统 id
                        VehicleManager.getCurrentVehicle ()?.let { vehicle ->
                            val ids : MutableList<String> = mutableListOf ()
                            // Only top-level entries with a non-empty sysNameId are collected;
                            // children are not included.
                            data.isList()?.forEach {
                                val id = it.sysNameId
                                if(id.isNullOrEmpty ().not()){
                                    ids.add (id!!)
                                }
                            }
                            vehicle.updateCarSystemIds(
                                DevicesManager.getDevice()?.name,
                                mCarInitParams?.carName,
                                false,
                                ids
                            )
                            VehicleDBM.update (vehicle)
                        }
                        // 保存扫描完成的数据
                        CodeRecordDBM.saveSpecialAllCarScanRecord(data)
                    }
                }
            }
        }
    }

    // 处理扫描中显示状态，去除已经扫描完成的系统
    private fun dealScanningListData(data: SpecialCarCommonBean?) {
        // Unlike dealResultData, this keeps only children and leaves in state 0 or 1. A header is
        // added even when all of its children are finished, so it can appear with no rows under
        // it.
        val scanningList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        val scanningIsList = data?.data?.isList()
        scanningIsList?.forEach { specialResultBean ->
            val isList = specialResultBean.isList()
            if(!isList.isNullOrEmpty()){
                specialResultBean.itemType = 0
                scanningList.add(specialResultBean)
                specialResultBean.isList()?.forEach { temporaryScanResultBean ->
                    temporaryScanResultBean.itemType = 1
                    when (temporaryScanResultBean.curSysState) {
                        0, 1 -> {
                            scanningList.add(temporaryScanResultBean)
                        }

                        else -> {}
                    }
                }
            }else{
                specialResultBean.itemType = 1
                when (specialResultBean.curSysState) {
                    0, 1 -> {
                        scanningSystemSubTitle.postValue(specialResultBean.lb ?: "")
                        scanningList.add(specialResultBean)
                    }

                    else -> {}
                }
            }
        }
        // When wu is false the bean is treated as needing a follow-up, so the scan is advanced
        // right after the list is posted.
        scanningListData.postValue(scanningList)
        // 进入下一次扫描
        if (data?.data?.wu == false) {
            // 继续扫描
            nextScan()
        }
    }

    /**
     * 下一次扫描的逻辑
     */
    fun nextScan() {
        // currentScanSystem is only logged. It is the first state-0 child among the parents that
        // have children; childless top-level entries are not searched.
        var currentScanSystem: SpecialCarCommonBean.DataBean.ISBean? = null
        val scanningList = mutableListOf<SpecialCarCommonBean.DataBean.ISBean>()
        mSpecialCarCommonBean?.data?.isList()?.forEach{ isBean ->
           val isList = isBean.isList()?: emptyList()
            scanningList.addAll(isList)
        }
        // 获取正在扫描的系统
        currentScanSystem = scanningList.firstOrNull { it.curSysState == 0 }
        SpecialCarManager.printLog("当前扫描列表中状态为${currentScanSystem?.toJson()}")
        //判断界面是否是扫描状态
        if (uiState.value != UI_STATE_SCANNING) return
        //根据上一个点击的返回内容 判断如何给卡片发送指令
        if (lastClickEventType == -1) {
            // With no pending replay, this signals no data for the current ut. A value of 0 or
            // more hides the wait dialog and resends that command. Other negative values send
            // nothing.
            SpecialCarManager.handleNoDataResponse(mSpecialCarCommonBean?.data?.ut ?: -1)
        } else if (lastClickEventType >= 0) {
            waitStateLiveData.postValue(false)
            SpecialCarManager.handleButtonClick(mSpecialCarCommonBean?.data?.ut ?: -1,lastClickEventType)
        }
    }

    /**
     * Clears pendingUserCommand first so the user can act again once any new bean arrives. Params
     * and bean are stored before the coroutine runs, so other methods see the new ut.
     */
    fun dealParams(data: SpecialCarCommonBean?, carInitParams: CarInitParams?) {
        pendingUserCommand = null
        // 初始化数据
        this.mCarInitParams = carInitParams
        mSpecialCarCommonBean = data
        viewModelScope.launch {
            data?.data?.let { dataBean ->
                // 判断有没有在扫描中的系统，结果未使用
                dataBean.isList().orEmpty().any { list ->
                    list.isList().orEmpty().any { it.curSysState == 0 }
                }
                historyScanFinishState
                // 更新扫描进度
                _scanningProgressFlow.tryEmit(Pair(dataBean.idx ?: 0, dataBean.cnt ?: 0))
                // 更新ui显示状态
                val isScanFinish = dataBean.sysScanState == true || (uiState.value == UI_STATE_COMPLETE && dataBean.wu == true && dataBean.cnt == dataBean.idx)
                when {
                    isScanFinish -> {
                        updateHistoryScanFinishState(isScanFinish = true)
                        dealResultData(data, carInitParams)
                        uiState.value = UI_STATE_COMPLETE
                        waitStateLiveData.postValue(false)
                        lastClickEventType = -1
                    }
                    // A finished bean never reaches this branch, so wu false or sysScanState false
                    // here means scanning.
                    dataBean.wu == false || dataBean.sysScanState == false -> {
                        // 处于扫描阶段
                        uiState.value = UI_STATE_SCANNING
                        dealScanningListData(data)

                    }

                    else -> {
                        // 处于准备状态
                        uiState.value = UI_STATE_INIT
                        waitStateLiveData.postValue(false)
                        lastClickEventType = -1
                        // Dropping the saved report scan type keeps a stale type from being
                        // applied to the next completed scan.
                        clearReportScanType ()
                    }
                }
                // The clear-code button is the first enabled bs item with id 1 when finished and
                // id 2 otherwise; when there is none, clearCodeLiveData is set to null.
                val clearItem = if(isScanFinish)1 else 2
                _bsMenuData.postValue(dataBean.bs?.filter { it.id!=2  && it.en==true })
                // The stop button is the enabled bs item with id 1; when there is none, observers
                // get null.
                mStopScanBean =
                    dataBean.bs?.filter { it.id == 1 && it.en==true }?.firstOrNull()
                // 清除码
                clearCodeLiveData.value = dataBean.bs?.firstOrNull { it.id == clearItem && it.en==true }
                stopScanLiveData.value  = mStopScanBean
            }
        }
    }

    fun dismissInterruptPrompt() {
        interruptPrompt.value = Pair(false, 0)
    }

    /**
     * 功能说明文字
     */
    fun getFuncNotice(context: Context): SpannableString? {
        // Gives null when there are no bs items or uiState is unset. In INIT it uses the labels of
        // enabled ids 1 and 2; in COMPLETE it uses only id 2. Items with an empty label are
        // skipped by firstOrNullEnabled.
        val bs = mSpecialCarCommonBean?.data?.bs ?: return null
        val tips = mutableListOf<String>()
        val state = uiState.value ?: return null
        if (state == UI_STATE_INIT) {
            bs.firstOrNullEnabled(1)?.let { item ->
                tips.add(item.lb + "：" + getStringFromResource(R.string.special_deep_scan_desc))
            }
            bs.firstOrNullEnabled(2)?.let { item ->
                tips.add(item.lb + "：" + getStringFromResource(R.string.special_fast_scan_desc))
            }
        } else if (state == UI_STATE_COMPLETE) {
            bs.firstOrNullEnabled(2)?.let { item ->
                tips.add(item.lb + "：" + getStringFromResource(R.string.special_clear_code_desc))
            }
        }
        if (tips.isNotEmpty()) {
            // Each tip is split after the full-width colon. For "Deep：desc", the title "Deep："
            // gets blue and bold spans over [start, start + 5), then the content and a newline are
            // appended; a tip without the colon is appended plain.
            return SpannableString(SpannableStringBuilder().apply {
                tips.forEach {
                    val index = it.indexOf("：")
                    if(index!=-1){
                        val colonIndex = index+1
                        val title = it.substring(0, colonIndex)
                        val content = it.substring(colonIndex)
                        // The builder length is read before the append, so each span starts where
                        // its own title begins rather than at 0.
                        var length = this.length
                        append(title)
                        setSpan(
                            ForegroundColorSpan(color(context, R.color.clr_4880F8)),
                            length,
                            length + title.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            length,
                            length + title.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(content)
                        append("\n")
                    }else{
                        append(it)
                        append("\n")
                    }
                }
            })
        }
        return null
    }

    /**
     * Returns a pair only when both stored values are Int; any other shape, or a missing entry,
     * gives null.
     */
    val resultListPosition: Pair<Int, Int>?
        get() {
            (findCurEntryByUt()?.extra?.get(HISTORY_LIST_POSITION) as? Pair<*, *>)?.let {
                val first = it.first
                val second = it.second
                if (first is Int && second is Int) {
                    return Pair(first, second)
                }
            }
            return null
        }

    /**
     * When the entry has no extra map, a new LinkedHashMap is attached. When no entry matches the
     * current ut, nothing is stored.
     */
    fun updateResultListPosition(position: Int, offset: Int) {
        val entry = findCurEntryByUt()
        val extra = entry?.extra ?: LinkedHashMap()
        extra[HISTORY_LIST_POSITION] = Pair(position, offset)
        entry?.extra = extra
    }

    /**
     * Falls back to ut 0 when no bean has been received yet.
     */
    private fun findCurEntryByUt() = SpecialCarUIStackManager.findLastEntryByUt(mSpecialCarCommonBean?.data?.ut ?: 0)

    /**
     * Only an existing extra map is edited; when the entry or its map is missing, nothing happens.
     */
    private fun clearReportScanType() {
        val entry = findCurEntryByUt()
        entry?.extra?.apply {
            remove(HISTORY_REPORT_SCAN_TYPE)
        }?.let { entry.extra = it }
    }

    /**
     * Looks first at the current entry, then at the last stack entry whose ut is 1001.
     */
    internal val reportScanType : Int?
        get() {
            return (findCurEntryByUt()?.extra?.get(HISTORY_REPORT_SCAN_TYPE) as? Int)
                ?: (SpecialCarUIStackManager.findLastEntryByUt(1001)?.extra?.get(HISTORY_REPORT_SCAN_TYPE) as? Int)
        }

    // 暂不记录历史扫描完成状态
    private val historyScanFinishState: Boolean
        get() = false

    private fun updateHistoryScanFinishState(isScanFinish: Boolean){
    }

    /**
     * 保存扫描结果到本地
     * @param data 扫描结果数据
     * @param saveName 保存名称
     */
    fun saveRecord(data: SpecialCarCommonBean.DataBean,saveName: String) {
        // Unlike the automatic save in dealResultData, this version also passes a user-chosen
        // name.
        CodeRecordDBM.saveSpecialAllCarScanRecord(data, saveName)
    }

    /**
     * Collects every entry at either level that has fault codes, with each parent placed before
     * its own children.
     */
    fun toSpecialCarFaultCodeListPage(context: Context) {
        val scanResultList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        mSpecialCarCommonBean?.data?.isList().orEmpty().let {
            it.forEach { specialResultBean->
                if (specialResultBean.dtcItems.isNullOrEmpty().not()) {
                    scanResultList.add(specialResultBean)
                }
                specialResultBean.isList().orEmpty().forEach {
                    if (it.dtcItems.isNullOrEmpty().not()) {
                        scanResultList.add(it)
                    }
                }
            }
        }

        var searchSpecialCarMake = getSearchSpecialCarMaker(mCarInitParams)
        SpecialCarFaultCodeListActivity.toSpecialCarFaultCodeListPage(context, scanResultList, searchSpecialCarMake)
    }

    /**
     * The report item is always first and exit is always last. The function notice sits between
     * them only when not scanning and getFuncNotice gives a value. The last argument of each item
     * is a tag string.
     */
    fun getRightTopList(
        context: Context,
        reportCallback: (BubbleItemBean) -> Unit,
        funNoticeCallback: (BubbleItemBean) -> Unit,
        exitCallBack: (BubbleItemBean) -> Unit,
    ): MutableList<BubbleItemBean> {
        return mutableListOf<BubbleItemBean>().apply {
            // 测试报告
            add(
                BubbleItemBean(
                    R.drawable.ic_report,
                    string(context, R.string.special_test_report),
                    reportCallback,
                    "report"
                )
            )

            // 功能说明
            if (uiState.value != UI_STATE_SCANNING && getFuncNotice(context) != null) {
                add(
                    BubbleItemBean(
                        R.drawable.ic_common_help_blue,
                        string(context, R.string.function_description),
                        funNoticeCallback,
                        "funcNotice"
                    )
                )
            }

            // 退出
            add(
                BubbleItemBean(
                    R.drawable.ic_special_exit,
                    string(context, R.string.exit_private_car_diagnosis),
                    exitCallBack,
                    "exit"
                )
            )
        }
    }

    /**
     * Only family type 1 maps to SpecialCarMoto; null or any other value clears the animation. The
     * flow is written only when the segment changes.
     */
    fun updateScanningAnim(sysFamilyType: Int?) {
        val animSegment = when (sysFamilyType) {
            1 -> SpecialCarMoto
            else -> null
        }
        if (_scanningAnimFlow.value != animSegment) {
            _scanningAnimFlow.value = animSegment
        }
    }

    /**
     * Priority is the id of the last clicked item, then the enabled stop button's id, then 0.
     */
    val stopScanId: Int
        get() {
            if (mPreClickItemBean?.id!=null) {
                return mPreClickItemBean!!.id!!
            }
            if (mStopScanBean?.id!=null) {
                return  mStopScanBean!!.id!!
            }
            return 0
        }

    /**
     * An item matches only when its id is equal, it is enabled and its label is non-empty.
     */
    private fun List<SpecialCarCommonBean.DataBean.BSBean>.firstOrNullEnabled(id: Int): SpecialCarCommonBean.DataBean.BSBean? {
        return firstOrNull { it.id == id && it.en==true && it.lb.isNullOrEmpty().not() }
    }

    /**
     * Clearing both flags means no command is left pending or queued for replay after the screen
     * ends.
     */
    override fun onCleared() {
        super.onCleared()
        // 页面结束，不用记录了
        this.lastClickEventType = -1
        pendingUserCommand = null
    }
}
