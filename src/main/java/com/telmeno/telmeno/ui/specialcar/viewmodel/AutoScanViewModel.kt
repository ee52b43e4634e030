/*
 * Runs the auto-scan screen for special vehicles, moving it between the init, scanning and
 * complete states as device data packets arrive. dealParams takes each packet and chooses the
 * state. It then sends the data to dealResultData, which flattens the result list and saves a
 * record once, or to dealScanningListData, which posts the live list and calls nextScan to resend
 * the last command or report an empty reply. Session facts are kept in the extra map of the UI
 * stack entry found by the packet's ut: the finish flag, scroll position, report scan type,
 * return-from-detail flag and initial bean. Some of these are also cached in fields. dealItemClick
 * and clickAutoScanBack set pendingUserCommand to block further clicks, and the next dealParams
 * call clears it.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.content.Context
import android.graphics.Typeface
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
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.getSearchSpecialCarMaker
import com.telmeno.telmeno.model.diagnosis.SpecialCarMoto
import com.telmeno.telmeno.model.diagnosis.VideoSegment
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUIStackEntry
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
 * AutoScan 页面 ViewModel
 */
class AutoScanViewModel : BaseViewModel(), DefaultLifecycleObserver {


    /**
     * The UI state values are what uiState holds and what the methods compare it against. The
     * HISTORY keys index the map stored in the current stack entry's extra.
     */
    companion object {
        // 内部状态枚举值
        const val UI_STATE_INIT = 1  // 初始状态（待机状态，显示扫描选项）
        const val UI_STATE_SCANNING = 2  // 扫描中状态
        const val UI_STATE_COMPLETE = 3  // 扫描完成状态（显示结果列表）

        // 历史记录字段名
        private const val HISTORY_INITIAL_STATE_BEAN = "initialStateBean"
        /**
         * Only HISTORY_INITIAL_STATE_BEAN is private. The other keys name values that this class
         * writes into and reads back from the shared entry extra.
         */
        const val HISTORY_REPORT_SCAN_TYPE = "reportScanType"
        const val HISTORY_IS_SCAN_FINISH = "isScanFinish"
        const val HISTORY_LIST_POSITION = "listPosition"
        const val HISTORY_RETURNING_FROM_SYSTEM_DETAIL = "returningFromSystemDetail"
    }

    // ==================== 变量 ====================
    // 特殊车系列车名信息包
    private var mCarInitParams: CarInitParams? = null

    // 特殊车最新状态数据包
    private var mSpecialCarCommonBean: SpecialCarCommonBean? = null

    // 保存初始状态的数据（用于重置）
    private var initialStateBean: SpecialCarCommonBean? = null

    // 上次点击的额外事件类型标识
    @Volatile
    private var lastClickEventType: Int = -1

    // 待发送的用户指令（防止重复点击）
    // 使用 @Volatile 保证多线程可见性，确保多线程环境下的快速点击不会发送多条指令
    // 使用null表示没有待处理的指令，非null值表示有待处理的指令类型（≥0的指令，如无动作类型0）
    // 更新时机：在dealParams中清除以允许新的点击，点击按钮时检查pendingUserCommand != null，如果存在则拦截点击事件
    @Volatile
    private var pendingUserCommand: Int? = null

    // 中断提示信息：Pair<Boolean=是否显示, Int=ButtonId按钮ID>
    val interruptPrompt: MutableLiveData<Pair<Boolean, Int>> by lazy {
        // (false, 0) means no prompt is shown. clickAutoScanBack posts (true, state), where the
        // second value is the button id that will be sent once the user confirms.
        MutableLiveData(Pair(false, 0))
    }

    // 是否显示等待状态（雷达动画）：用于通知Activity显示/隐藏等待动画
    val waitStateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    // 上次点击的按钮项
    var mPreClickItemBean: SpecialCarCommonBean.DataBean.BSBean? = null

    // 导致停止扫描项
    var mStopScanBean: SpecialCarCommonBean.DataBean.BSBean? = null

    // 报告使用的扫描类型（1 或 2，由点击的按钮ID换算）
    private var reportScanType: Int? = null

    // ==================== 状态管理 ====================
    /**
     * 内部ui状态
     * 包含：待机状态、扫描中、扫描完成
     */
    val uiState: MutableLiveData<Int> by lazy { MutableLiveData(UI_STATE_INIT) }

    // ==================== LiveData 数据 ====================
    // 扫描中界面的系统列表数据
    val scanningListData: MutableLiveData<List<SpecialCarCommonBean.DataBean.ISBean>> by lazy { MutableLiveData<List<SpecialCarCommonBean.DataBean.ISBean>>() }

    // 当前正在扫描的系统标题
    val scanningSystemSubTitle: MutableLiveData<String> by lazy { MutableLiveData() }

    // 面板动画视频控制
    // 初始值为 null，只有 sysFamilyType == 1 时才更新为摩托车视频
    val scanningAnimFlow: StateFlow<VideoSegment?>
        get() = _scanningAnimFlow

    /**
     * updateScanningAnim is the only writer, and it assigns only when the new segment differs from
     * the current one.
     */
    private val _scanningAnimFlow = MutableStateFlow<VideoSegment?>(null)

    // 扫描进度 Flow
    // Pair<Int, Int>：Pair(第几个系统, 系统总数量)
    // StateFlow 重复发送相同值时不会通知
    // 在扫描中状态和扫描完成状态，都要更新进度（用于同步进度）
    val scanningProgressFlow: StateFlow<Pair<Int, Int>>
        get() = _scanningProgressFlow

    /**
     * dealParams fills this with (dataBean.idx, dataBean.cnt), using 0 for a missing value, so a
     * packet with idx 3 and cnt 12 emits (3, 12).
     */
    private val _scanningProgressFlow = MutableStateFlow(Pair(0, 0))  // 初始值 (0, 0)

    // 扫描结果列表数据
    // Pair<List<SpecialCarCommonBean.DataBean.ISBean>, Pair<Int,Int>> - 数据列表和列表滚动位置（可为null）
    val scanResultListData: MutableLiveData<Pair<List<SpecialCarCommonBean.DataBean.ISBean>, Pair<Int, Int>?>> by lazy {
        // The second element comes from resultListPosition. It is null when there is nothing to
        // show or no scroll position has been saved.
        MutableLiveData()
    }

    // 清码按钮数据（清码项可用时为该项，否则为 null）
    // 更新时机：dealParams 中直接更新
    val clearCodeLiveData: MutableLiveData<SpecialCarCommonBean.DataBean.BSBean> by lazy {
        // At the end of each dealParams coroutine this is set to the first item with id 3 and en
        // == true, or to null. restoreInitialStateFromResult also sets it to null.
        MutableLiveData()
    }
    // 停止扫描事件触发器
    // 更新时机：在dealItemClick()中点击扫描按钮时立即发送
    val stopScanLiveData: MutableLiveData<SpecialCarCommonBean.DataBean.BSBean> by lazy {
        // dealItemClick sets this to the clicked item, and restoreInitialStateFromResult clears
        // it.
        MutableLiveData()
    }

    // 显示保存确认对话框事件（数据发生变化时：显示保存记录确认对话框）
    // 使用SingleLiveEvent：对话框触发是单次事件，使用后即失效
    val showSaveConfirmDialog = SingleLiveEvent<SpecialCarCommonBean.DataBean>()

    /**
     * 清除 reportScanType（本次点击已完成，避免影响下次点击）
     */
    internal fun clearReportScanType() {
        // Both the field and the stored copy are cleared, so getReportScanType cannot fall back to
        // an old value from the entry extra.
        reportScanType = null
        // 更新历史数据
        val entry = findCurEntryByUt()
        // Nothing is written when the entry or its extra map is missing.
        entry?.extra?.let { mutableExtra ->
            mutableExtra.remove(HISTORY_REPORT_SCAN_TYPE)
            entry.extra = mutableExtra
        }
    }

    /**
     * 消费系统详情返回标志（检查并清除标志）
     * @return 是否是从系统详情返回且扫描已完成
     */
    internal fun consumeSystemDetailReturn(): Boolean {
        // remove() returns the stored value and deletes it in one step, so the flag is read once.
        // Later calls return false until markSystemDetailNavigation sets the flag again.
        val entry = findCurEntryByUt() ?: return false
        val extra = entry.extra ?: return false
        // The flag is removed even when the scan is not marked finished, so it never outlives one
        // dealParams call.
        val returnFromSystemDetail = extra.remove(HISTORY_RETURNING_FROM_SYSTEM_DETAIL) as? Boolean
        // The result is true only when the flag was true and the stored finish state is exactly
        // true; a missing finish key counts as not finished.
        return returnFromSystemDetail == true && extra[HISTORY_IS_SCAN_FINISH] == true
    }

    /**
     * 处理扫描结果数据
     * 将系统列表平铺后post给扫描结果列表，扫描完成时保存记录
     * @param thisTime 本次扫描结果
     */
    internal fun dealResultData(thisTime: SpecialCarCommonBean?, specialCarInitParams: CarInitParams?) {
        // Flattens the two-level system list into rows. A parent with children becomes a type-0
        // row followed by its children as type-1 rows; a system without children is a type-1 row.
        // For example, [A(a1, a2), B] becomes A(0), a1(1), a2(1), B(1).
        val topList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        // A parent is added only together with its non-empty children, so needShow ends true
        // exactly when at least one row is added.
        var needShow = false
        val listData = thisTime?.data?.isList()
        if (listData != null) {
            for (item in listData) {
                val sysSubList = item.isList()
                if (sysSubList != null && sysSubList.isNotEmpty()) {
                    // 一级列表项，有子项（可折叠）
                    item.itemType = 0
                    topList.add(item)
                    // 添加该系统下的所有子项
                    val sysSubList = item.isList()
                    if (sysSubList != null) {
                        for (subItem in sysSubList) {
                            subItem.itemType = 1
                            val subCurSysState = subItem.curSysState
                            // A child in state 0 is the system being scanned, and the subtitle
                            // shows its parent's label, with a null label posted as an empty
                            // string. If several are in state 0, postValue delivers only the last
                            // pending value.
                            if (subCurSysState != null && subCurSysState == 0) {
                                // 当前是正在扫描状态，更新扫描子标题显示
                                scanningSystemSubTitle.postValue(item.lb?.ifEmpty { "" } ?: "")
                            }
                            topList.add(subItem)
                            needShow = true
                        }
                    }
                } else {
                    // 二级列表项，无子项（不可折叠）
                    item.itemType = 1
                    val curSysState = item.curSysState
                    // For a system without children, the subtitle uses the system's own label.
                    if (curSysState != null &&curSysState == 0) {
                        // 当前是正在扫描状态，更新扫描子标题显示
                        scanningSystemSubTitle.postValue(item.lb?.ifEmpty { "" } ?: "")
                    }
                    topList.add(item)
                    needShow = true
                }
            }
        }

        // 推送数据
        if (needShow) {
            // The saved scroll position is sent with the list so the view can restore where the
            // user was.
            scanResultListData.postValue(Pair(topList, resultListPosition))
        } else {
            // When there are no rows, the position is dropped along with the list.
            scanResultListData.postValue(Pair(emptyList(), null))
        }

        // 如果是特殊车且扫描完成，保存记录到数据库（只在扫描完成时保存一次）
        // 检查条件：sysScanState = true（特殊车不需要读码，sysScanState=true 就表示扫描完成）
        val shouldSaveSpecialCarRecord = thisTime?.data?.sysScanState == true && !getHistoryScanFinishState()

        // A record is saved when this is called with sysScanState == true and the stored finish state is not yet true.
        if (shouldSaveSpecialCarRecord) {
            viewModelScope.launch {
                // The packet bean itself is changed and saved, so the fields written below also
                // show on the object the caller passed in.
                val dataBean = thisTime?.data ?: return@launch
                // 双重检查：确保扫描完成
                if (dataBean.sysScanState == true) {
                    dataBean.carInitParams = specialCarInitParams

                    // 优先使用报告扫描类型，没有则保留原值
                    dataBean.scanType = getReportScanType() ?: dataBean.scanType

                    // 更新车辆系统信息（扫描到的系统ID）- 只在扫描完成时更新一次
                    VehicleManager.currentVehicle?.apply {
                        // 从 dataBean 中提取所有系统ID
                        val systemIds = ArrayList<String>()
                        // Only top-level system ids are collected; child systems are not walked,
                        // and null or empty ids are skipped.
                        dataBean.isList()?.forEach { systemItem ->
                            systemItem.sysNameId?.let { sysNameId ->
                                if (sysNameId.isNotEmpty()) {
                                    systemIds.add(sysNameId)
                                }
                            }
                        }
                        // The current device name and the car name from the last dealParams call
                        // are passed with the collected ids.
                        updateCarSystemIds(
                            DevicesManager.device?.name,
                            mCarInitParams?.carName,
                            false,
                            systemIds
                        )
                        // The vehicle object changed above is written back through VehicleDBM.
                        VehicleDBM.update(this)
                    }

                    // 保存记录到数据库
                    CodeRecordDBM.saveSpecialAllCarScanRecord(dataBean)
                }
            }
        }
    }

    /**
     * 处理扫描中状态的数据
     * 扫描中状态：更新正在扫描的系统列表到 scanningListData
     * @param thisTime 本次扫描过程数据
     */
    internal fun dealScanningListData(thisTime: SpecialCarCommonBean?) {
        // Uses the same flattening as dealResultData, but always posts the list, including an
        // empty one.
        val topList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        val listData = thisTime?.data?.isList()
        if (listData != null) {
            for (item in listData) {
                val sysSubList = item.isList()
                if (sysSubList != null && sysSubList.isNotEmpty()) {
                    // 一级列表项，有子项（可折叠）
                    item.itemType = 0
                    topList.add(item)
                    // 添加该系统下的所有子项
                    val sysSubList = item.isList()
                    if (sysSubList != null) {
                        for (subItem in sysSubList) {
                            subItem.itemType = 1
                            val subCurSysState = subItem.curSysState
                            if (subCurSysState != null && subCurSysState == 0) {
                                // 当前是正在扫描状态，更新扫描子标题显示
                                scanningSystemSubTitle.postValue(item.lb?.ifEmpty { "" } ?: "")
                            }
                            topList.add(subItem)
                        }
                    }
                } else {
                    // 二级列表项，无子项（不可折叠）
                    item.itemType = 1
                    val curSysState = item.curSysState
                    if (curSysState != null &&curSysState == 0) {
                        // 当前是正在扫描状态，更新扫描子标题显示
                        scanningSystemSubTitle.postValue(item.lb?.ifEmpty { "" } ?: "")
                    }
                    topList.add(item)
                }
            }
        }

        // 推送数据到扫描中列表
        scanningListData.postValue(topList)
        // Each scanning packet triggers nextScan, so the exchange with the device continues after
        // every reply.
        nextScan()
    }

    /**
     * 根据 ut 获取当前的 entry
     * @return 当前的 entry，如果不存在则返回 null
     */
    internal fun findCurEntryByUt(): SpecialCarUIStackEntry? {
        // With no packet yet, ut 0 is used for the lookup, and the last stack entry with that ut
        // is returned.
        return SpecialCarUIStackManager.findLastEntryByUt(mSpecialCarCommonBean?.data?.ut?:0)
    }

    /**
     * 查找指定ID、已启用且有标题的按钮项
     */
    private fun List<SpecialCarCommonBean.DataBean.BSBean>.firstOrNullEnabled(id: Int): SpecialCarCommonBean.DataBean.BSBean? {
        // en must be exactly true, so a null en counts as disabled, and the label must be
        // non-empty.
        return firstOrNull { it.id == id && it.en == true && !it.lb.isNullOrEmpty() }
    }

    /**
     * 获取功能状态栏内容（用于功能说明提示框）
     * 根据不同界面状态返回对应的功能说明内容，通过 SpannableString 返回以便设置颜色和样式
     * - 初始状态：显示可用扫描项的说明
     * - 扫描完成状态：显示清码项的说明（仅清码项有效时）
     * @return 功能说明内容
     */
    fun getFuncNotice(context: Context): SpannableString? {
        val bsList = mSpecialCarCommonBean?.data?.bs
        if (bsList.isNullOrEmpty()) return null
        
        val notices = mutableListOf<String>()
        // Only the init and complete states produce notices; the scanning state or a null state
        // leads to the null return below.
        when (uiState.value) {
            UI_STATE_INIT -> {
                bsList.firstOrNullEnabled(1)?.let {
                    // Button id 1 is paired with the deep scan text, id 2 with the fast scan text,
                    // and id 3 with the clear code text. Each line reads as the button label, a
                    // full-width colon, then the description.
                    notices.add("${it.lb}：${getStringFromResource(R.string.special_deep_scan_desc)}")
                }
                bsList.firstOrNullEnabled(2)?.let {
                    notices.add("${it.lb}：${getStringFromResource(R.string.special_fast_scan_desc)}")
                }
            }
            UI_STATE_COMPLETE -> {
                bsList.firstOrNullEnabled(3)?.let {
                    notices.add("${it.lb}：${getStringFromResource(R.string.special_clear_code_desc)}")
                }
            }
        }
        
        if (notices.isEmpty()) return null
        
        // Each notice is split at its first full-width colon. The title part, colon included, gets
        // blue and bold spans. For "Scan：text", the spans cover the 5 characters "Scan：" starting
        // at the builder's current length. If a label itself contains the colon, the split falls
        // inside the label.
        val sb = SpannableStringBuilder()
        notices.forEach {
            val index = it.indexOf("：")
            if (index != -1) {
                val title = it.substring(0, index + 1)
                val content = it.substring(index + 1)
                sb.run {
                    val start = sb.length
                    append(title)
                    setSpan(
                        ForegroundColorSpan(context.color(R.color.clr_4880F8)),
                        start,
                        start + title.length,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + title.length,
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Every line ends with a newline, the last one included.
                    append(content).append("\n")
                }
            } else {
                sb.append(it).append("\n")
            }
        }
        
        return SpannableString(sb)
    }

    /**
     * 获取结果列表滚动位置
     * 从当前 entry 的 extra 中读取保存的滚动位置
     */
    val resultListPosition: Pair<Int, Int>?
        get() {
            // The stored value is returned only when both pair elements are Int; any other stored
            // value gives null.
            val entry = findCurEntryByUt()
            val pos = entry?.extra?.get(HISTORY_LIST_POSITION) as? Pair<*, *>
            return if (pos?.first is Int && pos.second is Int) {
                pos as Pair<Int, Int>
            } else null
        }

    /**
     * 获取右上角弹窗列表
     * @param context 上下文
     * @param reportCallback 测试报告点击回调
     * @param funNoticeCallback 功能说明点击回调
     * @param exitCallBack 退出点击回调
     * @return 弹窗列表
     */
    fun getRightTopList(
        context: Context,
        reportCallback: (BubbleItemBean) -> Unit,
        funNoticeCallback: (BubbleItemBean) -> Unit,
        exitCallBack: (BubbleItemBean) -> Unit
    ): List<BubbleItemBean> {
        // The order is the report item, then the optional function notice, then exit. The report
        // and exit items are always present.
        return mutableListOf<BubbleItemBean>().apply {
            // 测试报告（点击回调，总是显示）
            add(
                BubbleItemBean(
                    R.drawable.ic_report,
                    context.string(R.string.special_test_report),
                    reportCallback,
                    "report"
                )
            )
            
            // 功能说明（点击回调，根据条件决定是否显示）
            val showFuncNotice = when {
                // Outside the scanning state, the full notice is built just to test whether it is
                // null.
                uiState.value == UI_STATE_SCANNING -> false  // 扫描中不显示功能说明
                getFuncNotice(context) != null -> true  // 有功能说明内容时显示
                else -> false
            }
            if (showFuncNotice) {
                add(
                    BubbleItemBean(
                        R.drawable.ic_common_help_blue,
                        context.string(R.string.function_description),
                        funNoticeCallback,
                        "funcNotice"
                    )
                )
            }
            
            // 退出（点击回调，总是显示）
            add(
                BubbleItemBean(
                    R.drawable.ic_special_exit,
                    context.string(R.string.exit_private_car_diagnosis),
                    exitCallBack,
                    "exit"
                )
            )
        }
    }

    /**
     * Uses the id of mStopScanBean first, then the last clicked button, then 0.
     */
    val stopScanId: Int
        get() = (mStopScanBean?.id) ?: mPreClickItemBean?.id ?: 0

    /**
     * 标记即将进入系统详情（仅扫描完成状态），返回时用于恢复结果界面
     */
    fun markSystemDetailNavigation() {
        // Only the complete state records this flag. The next dealParams consumes it, so returning
        // from a detail page does not clear the session history.
        if (uiState.value != UI_STATE_COMPLETE) {
            return
        }
        val entry = findCurEntryByUt() ?: return
        // A new map is created and assigned when the entry has none.
        val mutableExtra = entry.extra ?: mutableMapOf()
        mutableExtra[HISTORY_RETURNING_FROM_SYSTEM_DETAIL] = true
        entry.extra = mutableExtra
    }

    /**
     * 清除所有扫描会话相关的历史数据
     * 当重新发起扫描时调用，确保之前的扫描结果、状态等不会影响新的扫描
     * 注意：此方法会删除以下数据：
     * - HISTORY_IS_SCAN_FINISH：扫描完成状态（置为 false）
     * - HISTORY_LIST_POSITION：列表滚动位置
     * - HISTORY_REPORT_SCAN_TYPE：扫描类型
     * - HISTORY_RETURNING_FROM_SYSTEM_DETAIL：系统详情返回标志
     * - HISTORY_INITIAL_STATE_BEAN：初始状态数据
     */
    internal fun resetScanSessionHistory() {
        // 清除内存中的变量
        reportScanType = null
        // 清除当前 ut 的所有扫描会话相关历史数据
        val entry = findCurEntryByUt() ?: return
        
        // 清除所有扫描会话相关字段
        val mutableExtra = entry.extra ?: mutableMapOf()
        // The finish flag is set to false rather than removed; getHistoryScanFinishState treats
        // both the same. If no entry is found, only reportScanType is cleared.
        mutableExtra[HISTORY_IS_SCAN_FINISH] = false
        mutableExtra.remove(HISTORY_LIST_POSITION)
        mutableExtra.remove(HISTORY_REPORT_SCAN_TYPE)
        mutableExtra.remove(HISTORY_RETURNING_FROM_SYSTEM_DETAIL)
        // initialStateBean 会在进入初始状态时重新保存
        mutableExtra.remove(HISTORY_INITIAL_STATE_BEAN)
        
        entry.extra = mutableExtra
    }

    /**
     * 查找当前正在扫描的系统并打印日志，扫描中状态下继续推进扫描
     * 逻辑：
     * 1. 没有点击事件（lastClickEventType == -1）时，通知无数据响应
     * 2. 否则重新发送上次点击的按钮指令
     */
    fun nextScan() {
        // 1. 查找当前正在扫描的系统（扫描中状态）
        val curScanningSystem = mSpecialCarCommonBean?.data?.isList()
            // 先平铺系统列表
            ?.flatMap { it.isList() ?: emptyList() }
            ?.find { it.curSysState == 0 }
        // The current scanning system is searched for and logged in every state, before the state
        // check.
        SpecialCarManager.printLog("当前扫描列表中状态为${curScanningSystem?.toJson()}")

        // Commands are resent or empty replies reported only while scanning.
        if ((uiState.value) != UI_STATE_SCANNING) {
            return
        }
        val ut = mSpecialCarCommonBean?.data?.ut ?: -1
        // -1 means no user action is waiting, so the device is told that the last reply carried no
        // data for this ut.
        if (lastClickEventType == -1) {
            // 没有点击事件，通知无数据响应
            SpecialCarManager.handleNoDataResponse(ut)
            return
        }

        // A command of 0 or above is resent, and the waiting animation is hidden first. Values
        // below -1 do nothing here.
        if (lastClickEventType >= 0) {
            // 重新发送上次点击的按钮指令
            waitStateLiveData.postValue(false)
            SpecialCarManager.handleButtonClick(mSpecialCarCommonBean?.data?.ut ?: -1,lastClickEventType)
        }
    }

    /**
     * Clears the click markers and the in-memory initial bean; the copy stored in the entry extra
     * is kept.
     */
    override fun onCleared() {
        super.onCleared()
        // 清理所有状态变量
        lastClickEventType = -1
        pendingUserCommand = null
        // 清除初始状态缓存（避免内存泄漏）
        initialStateBean = null
    }
    /**
     * 从结果界面恢复到初始状态并重置所有状态
     * 逻辑：
     * 1. 检查 uiState（不在扫描完成状态时，返回false）
     * 2. 从内存或 entry.extra 中获取初始状态数据（HISTORY_INITIAL_STATE_BEAN）
     * 3. 重置 LiveData 数据和所有内部状态变量
     * @return 是否成功恢复（false表示不在结果界面）
     */
    fun restoreInitialStateFromResult(): Boolean {
        // Returns false without changing anything unless the result screen is showing.
        if (uiState.value != UI_STATE_COMPLETE) {
            return false
        }
        // 1. 从 entry 中获取初始状态数据
        val initialState = initialStateBean ?: run {
            val entry = findCurEntryByUt()
            entry?.extra?.get(HISTORY_INITIAL_STATE_BEAN) as? SpecialCarCommonBean
        }

        // 2.更新功能状态
        initialState?.let {
            mSpecialCarCommonBean = it
            // 重新更新 LiveData 数据
            DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_5000)
            // Uses the same menu filter as dealParams: the clear code item (id 3) and disabled
            // items are left out.
            _bsMenuData.value = initialState.data?.bs?.filter { it.id != 3 && it.en == true } ?: emptyList()
        }

        // These LiveData values are set directly, so this method must run on the main thread.
        pendingUserCommand = null
        lastClickEventType = -1
        interruptPrompt.value = Pair(false, 0)
        waitStateLiveData.value = false
        clearCodeLiveData.value = null
        stopScanLiveData.value = null

        // This removes the stored initial bean, but initialStateBean in memory is kept, so a later
        // restore can still use it.
        resetScanSessionHistory()

        // The state changes last, after the data has been reset.
        uiState.value = UI_STATE_INIT
        return true
    }
    /**
     * 保存扫描记录到数据库
     * @param data 要保存的 DataBean 数据
     * @param saveName 保存名称
     */
    fun saveRecord(data: SpecialCarCommonBean.DataBean, saveName: String) {
        // Unlike the automatic save in dealResultData, this passes a user-given save name.
        CodeRecordDBM.saveSpecialAllCarScanRecord(data, saveName)
    }
    /**
     * Only top-level systems with a non-null dtcItems are passed on; an empty dtcItems list still
     * counts.
     */
    fun toSpecialCarFaultCodeListPage(context: Context) {
        // 只放有故障码的列表
        val faultList = ArrayList<SpecialCarCommonBean.DataBean.ISBean>()
        mSpecialCarCommonBean?.data?.isList()?.forEach {
            if (it.dtcItems != null) {
                faultList.add(it)
            }
        }
        SpecialCarFaultCodeListActivity.toSpecialCarFaultCodeListPage(
            context,
            faultList,
            getSearchSpecialCarMaker(mCarInitParams),
        )
    }
    /**
     * 更新结果列表滚动位置并保存到当前 entry 的 extra
     * @param position 列表位置
     * @param offset 列表偏移量
     */
    fun updateResultListPosition(position: Int, offset: Int) {
        // When no entry is found, the map built here is discarded and the position is not stored.
        val entry = findCurEntryByUt()
        val mutableExtra = entry?.extra ?: mutableMapOf()
        mutableExtra[HISTORY_LIST_POSITION] = Pair(position, offset)
        entry?.extra = mutableExtra
    }
    // 特殊车系列特殊处理
    // 更新背景动画（当 sysFamilyType 变化时，通知UI更新背景动画）
    fun updateScanningAnim(sysFamilyType: Int?) {
        // Only family type 1 selects the motorcycle video; any other value, null included, clears
        // it to show the default background.
        when (sysFamilyType) {
            1 -> SpecialCarMoto  // 摩托车视频
            else -> null  // 清空视频（显示默认背景）
        }.let {
            if (_scanningAnimFlow.value != it) {
                _scanningAnimFlow.value = it
            }
        }
    }

    /**
     * 处理特殊车数据回调，更新界面状态
     * @param data 本次数据
     */
    fun dealParams(data: SpecialCarCommonBean?, carInitParams: CarInitParams?) {
        // Any incoming packet clears the pending command, so clicks are allowed again. The fields
        // are set before the coroutine starts, so findCurEntryByUt inside it uses this packet's
        // ut.
        pendingUserCommand = null // 清除待发送的指令
        mCarInitParams = carInitParams
        mSpecialCarCommonBean = data
        // 在 viewModelScope 中启动协程，按顺序处理（状态更新 → 推送UI数据 → 检查是否需要推送下一条指令）
        viewModelScope.launch {
            // 数据为空时不处理
            val dataBean = data?.data ?: return@launch

            // 可用的清码按钮
            val clearCode = dataBean.bs?.firstOrNull { it.id == 3 && it.en == true }
            // A missing sysScanState is treated as not finished.
            val isScanFinish = (dataBean.sysScanState ?: false)
            // 是否有子系统正在扫描
            val isScanning = dataBean.isList()
                ?.flatMap { item -> item.isList() ?: emptyList() }
                ?.any { subItem -> subItem.curSysState == 0 }
                ?: false

            // The return flag must be consumed before the reset check, otherwise coming back from
            // a detail page would wipe the finished session.
            val isReturnFromSystemDetail = consumeSystemDetailReturn()
            // The session history is reset when the screen is in init, wu is true or null, the
            // scan is not finished, and the user did not return from a detail page.
            if (uiState.value == UI_STATE_INIT && dataBean.wu != false && !isScanFinish && !isReturnFromSystemDetail) {
                // 清除历史记录，让用户重新扫描
                resetScanSessionHistory()
            }

            // 使用局部变量保存历史扫描完成状态，确保同一轮 dealParams 中只读取一次
            val isScanFinishFromHistory = getHistoryScanFinishState()
            // 更新进度 Flow（在扫描中状态和扫描完成状态，都要更新进度）
            _scanningProgressFlow.tryEmit(Pair(dataBean.idx ?: 0, dataBean.cnt ?: 0))
            // 判断是否进入结果界面
            val showResult = when {
                // 扫描刚完成
                dataBean.sysScanState == true && !isScanFinishFromHistory -> true
                // 上次点击的是清码
                clearCode != null && lastClickEventType == clearCode.id -> true
                // 扫描中设备回到待机且扫描未完成
                uiState.value == UI_STATE_SCANNING && dataBean.wu == true && dataBean.sysScanState == false -> true
                // 历史已完成且所有系统已扫描
                isScanFinishFromHistory && !isScanning && (dataBean.cnt ?: 0) > 0 && dataBean.cnt == dataBean.idx -> true
                else -> isScanFinishFromHistory
            }
            // The finish flag is set right after dealResultData, which is what limits record
            // saving to one per session.
            if (showResult) {
                // 显示结果列表
                // The result list is posted before uiState changes. dealResultData uses postValue,
                // so the list is delivered later on the main thread.
                dealResultData(data, carInitParams)
                updateHistoryScanFinishState(true)
                // Setting the state with value requires the main thread; the result list still
                // arrives later through postValue.
                uiState.value = UI_STATE_COMPLETE
                waitStateLiveData.postValue(false)
                // Resetting the click type stops nextScan from resending after results are shown.
                lastClickEventType = -1
            } else if (dataBean.wu == false) {
                // 系统开始工作了，切换到扫描中状态
                uiState.value = UI_STATE_SCANNING
                // 扫描中：更新正在扫描的系统列表
                dealScanningListData(data)
            } else {
                // Standby data is kept in memory and in the entry so restoreInitialStateFromResult
                // can bring the screen back.
                uiState.value = UI_STATE_INIT
                // 保存初始状态数据到 entry 的 extra 中
                initialStateBean = data
                findCurEntryByUt()?.let { entry ->
                    val mutableExtra = entry.extra ?: mutableMapOf()
                    mutableExtra[HISTORY_INITIAL_STATE_BEAN] = data
                    entry.extra = mutableExtra
                }
                // 重置所有状态变量
                waitStateLiveData.postValue(false)
                lastClickEventType = -1
                // 只标记为重置后初始状态
                updateHistoryScanFinishState(false)
                // 开始新的扫描，清除之前的 reportScanType
                clearReportScanType()
            }

            DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_5000)
            // The menu list leaves out the clear code item and disabled buttons; the clear code
            // item is published separately below.
            _bsMenuData.postValue(dataBean.bs?.filter { it.id != 3 && it.en == true } ?: emptyList())

            // Set last, after the state, so observers see the state that matches this clear code
            // item.
            clearCodeLiveData.value = clearCode
        }
    }

    /**
     * 处理按钮点击事件逻辑
     * 包括防重复点击、发送指令、更新扫描类型等
     * @param specialBean 被点击的按钮数据
     */
    fun dealItemClick(specialBean: SpecialCarCommonBean.DataBean.BSBean) {
        // 检查是否有待发送的用户指令，防止重复执行
        if (pendingUserCommand != null) {
            // Taps are ignored while a command still waits for a device reply.
            return
        }

        mPreClickItemBean = specialBean
        stopScanLiveData.value = specialBean
        // A null id becomes 0, which maps to no report type.
        updateReportScanType(specialBean.id?:0)
        // The pending marker is set before sending, so a second tap before the reply is dropped.
        pendingUserCommand = specialBean.id?:0
        // 发送按钮指令
        val ut = mSpecialCarCommonBean?.data?.ut ?: -1
        // ut is -1 when no packet has arrived yet.
        SpecialCarManager.handleButtonClick(ut,specialBean.id?:0)
    }

    /**
     * Starts empty so the menu shows no buttons before the first packet.
     */
    private val _bsMenuData = MutableLiveData<List<SpecialCarCommonBean.DataBean.BSBean>>(emptyList())
    // 按钮菜单列表的数据（不含清码项，仅已启用项）
    val bsMenuData: LiveData<List<SpecialCarCommonBean.DataBean.BSBean>> = _bsMenuData

    /**
     * 将按钮 ID 换算为报告扫描类型并写入当前页面的 extra 中（无对应类型时不处理）
     */
    private fun updateReportScanType(newScanType: Int?) {
        // Button id 2 maps to scan type 1 and id 1 to type 2. Any other id, such as clear code
        // (3), leaves the earlier type unchanged in memory and in the entry.
        val validType = when(newScanType) {
            2 -> 1 // 按钮ID 2 对应 scanType=1
            1 -> 2 // 按钮ID 1 对应 scanType=2
            else ->  null
        }
        validType?.let {
            reportScanType = validType
            // 更新历史数据
            val entry = findCurEntryByUt()
            // Without an entry the type is held only in memory.
            val mutableExtra = entry?.extra ?: mutableMapOf()
            mutableExtra[HISTORY_REPORT_SCAN_TYPE] = validType
            entry?.extra = mutableExtra
        }
    }

    /**
     * 获取当前扫描类型（用于生成报告）
     * 优先返回内存中的值，如果为null则从 entry.extra 中读取
     * @return 扫描类型，如果都为null则返回null
     */
    internal fun getReportScanType(): Int? {
        // The stored value is used only when the field is null, for example after the view model
        // is recreated.
        return reportScanType ?: run {
            // 从 entry.extra 中读取
            val entry = findCurEntryByUt()
            entry?.extra?.get(HISTORY_REPORT_SCAN_TYPE) as? Int
        }
    }

    /**
     * 获取历史数据中的扫描完成状态
     */
    internal fun getHistoryScanFinishState(): Boolean {
        val entry = findCurEntryByUt()
        // A missing or non-Boolean value reads as false.
        return entry?.extra?.get(HISTORY_IS_SCAN_FINISH) as? Boolean ?: false
    }

    /**
     * 更新历史数据中的扫描完成状态
     */
    internal fun updateHistoryScanFinishState(isFinish: Boolean) {
        val entry = findCurEntryByUt()
        // 只保存扫描完成状态（不保存列表数据）
        val mutableExtra = entry?.extra ?: mutableMapOf()
        // Without an entry the flag is not stored, and getHistoryScanFinishState keeps returning
        // false.
        mutableExtra[HISTORY_IS_SCAN_FINISH] = isFinish
        entry?.extra = mutableExtra
    }

    fun dismissInterruptPrompt() {
        // Hides the prompt without sending any command.
        interruptPrompt.value = Pair(false, 0)
    }

    /**
     * 返回/中断扫描处理
     * 逻辑：
     * 1. 扫描中或需要确认时，弹出中断确认提示（rightNowRun 为 true 时直接执行）
     * 2. 否则隐藏提示并发送 state 对应的按钮指令
     * 3. 扫描中时显示等待状态
     */
    fun clickAutoScanBack(
        state: Int = -1,
        rightNowRun: Boolean = false,
        requireConfirmation: Boolean = false
    ): Boolean {
        // 如果已经在等待发送指令，不再重复触发
        if (pendingUserCommand != null) {
            // While a command is pending, the caller is told the back action was handled.
            return true
        }
        val isScanning = uiState.value == AutoScanViewModel.UI_STATE_SCANNING
        // 根据界面状态决定是否需要弹出确认提示
        return if ((isScanning||requireConfirmation)&& !rightNowRun) {
            interruptPrompt.postValue(Pair(true, state))
            false
        } else {
            // 隐藏弹窗
            interruptPrompt.value = Pair(false, 0)
            // The pending marker blocks other clicks until dealParams clears it.
            pendingUserCommand = state
            // 发送指令
            val ut = mSpecialCarCommonBean?.data?.ut ?: -1
            SpecialCarManager.handleButtonClick(ut,state)
            // The waiting animation is shown only when the command interrupts a running scan.
            if (isScanning) {
                // 只有扫描时才显示雷达动画
                waitStateLiveData.postValue(true)
            }
            // Recorded so nextScan resends this command if the device is still scanning when the
            // next packet arrives.
            lastClickEventType = state
            true
        }
    }

    /**
     * 处理"继续"按钮点击
     * 逻辑：
     * 1. 重置lastClickEventType为-1（无动作）
     * 2. 调用nextScan()继续扫描
     */
    fun continueScan() {
        // Ignored while a command is pending, so it cannot race with a command that has not been
        // answered.
        if (pendingUserCommand != null) {
            return
        }
        // 重置用户点击标志为-1（无动作）
        lastClickEventType = -1
        // With the click type at -1, nextScan reports an empty reply instead of resending, which
        // lets the device carry on scanning.
        nextScan()
    }
}
