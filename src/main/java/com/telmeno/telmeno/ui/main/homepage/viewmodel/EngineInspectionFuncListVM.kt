/*
 * Builds the engine-inspection menu for the connected device and current ECU, and turns SDK
 * replies into freeze-frame navigation events. sentCommand either reuses the support-function data
 * cached per ECU in DevicesManager or asks the SDK for it. The SDK answers through
 * onResponseCallback: command 321 caches the data and calls buildMenu, which publishes the
 * filtered list to menuItems. loadCodesForFreezeFrame either requests all trouble codes, whose 302
 * reply emits the deduplicated code list, or emits null at once. isLoading is raised before each
 * SDK request and cleared when its reply arrives.
 */
package com.telmeno.telmeno.ui.main.homepage.viewmodel

import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.checkSupportFunctions
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.MakeToClibrary
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.ext.gson
import com.telmeno.dal.DataBeanSupport
import com.telmeno.dal.TroubleCodeAllBean
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 发动机检查功能列表 ViewModel
 *
 * 根据设备类型、语言环境、当前ECU以及支持功能信息构建菜单项列表。
 */
class EngineInspectionFuncListVM : BaseDeviceViewModel() {

    /**
     * Holds the latest list published by buildMenu; reset empties it.
     */
    private val _menuItems = MutableStateFlow<List<MenuItem>>(emptyList())
    val menuItems: StateFlow<List<MenuItem>> = _menuItems.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * 冻结帧导航事件（携带故障码列表，可能为null）
     */
    private val _navigateToFreezeFrame = MutableSharedFlow<List<String>?>()
    /**
     * The SharedFlow is created with no replay, so an event emitted while nothing collects is not
     * delivered to a later collector.
     */
    val navigateToFreezeFrame: SharedFlow<List<String>?> = _navigateToFreezeFrame.asSharedFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * 根据支持功能构建菜单项列表
     */
    private fun buildMenu(supportFun: DataBeanSupport.Data?) {
        // 判断是否为3310设备
        val is3310 = DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3310)
        // 判断是否为3310/3610/3910设备
        val isObdLimitedDevice = is3310 ||
                DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3610) ||
                DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3910)
        // 判断是否为5000设备（隐藏车辆自检）
        val isCarDiag = DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_5000)
        // 判断是否为中文环境
        val isChineseLang = SdkInfoKtx.isChineseAppLanguage()
        // 判断是否为主ECU
        val isMainEcu = isMainEcu()

        // 1. 创建iOS工程顺序的菜单项列表
        val allItems = createEngineMenusInIosOrder()

        // 2. 受限设备只保留允许的菜单项
        val limitedMenuTypes = getLimitedDeviceMenuTypes(
            isChineseLang = isChineseLang,
            is3310 = is3310,
            isObdLimitedDevice = isObdLimitedDevice
        )
        // Null means the device is not limited and every item stays. A set keeps only its types in
        // the order of the full list; for example, a 3310 in a non-Chinese app is left with the
        // DTC, DATA_STREAM_TYPE, VEHICLE_INFO and DTC_LOOKUP items.
        if (limitedMenuTypes != null) {
            allItems.retainAll { it.menuItemType in limitedMenuTypes }
        }

        // 3. 按条件过滤
        // 国内特检：仅当主ECU且中文环境时显示
        if (!isChineseLang || !isMainEcu) {
            // This runs after the limited-set filter, so a limited set that contains CHINA_CHECK
            // still loses it on a non-main ECU.
            removeMenuItems(allItems, MenuItem.MenuItemType.CHINA_CHECK)
        }

        // 非主ECU不显示性能测试和计划分析
        if (!isMainEcu) {
            removeMenuItems(
                allItems,
                MenuItem.MenuItemType.PERFORMANCE_TEST,
                MenuItem.MenuItemType.SCHEDULE_ANALYSIS_TYPE
            )
        }

        // 3310/3610/3910设备（无受限菜单集合时）：不显示性能测试和计划分析；否则5000设备不显示车辆自检
        if (isObdLimitedDevice && limitedMenuTypes == null) {
            // A limited device reaches this branch only when it has no set, that is, a 3610 or
            // 3910 in a non-Chinese app; a 3310 always gets a set.
            removeMenuItems(
                allItems,
                MenuItem.MenuItemType.PERFORMANCE_TEST,
                MenuItem.MenuItemType.SCHEDULE_ANALYSIS_TYPE
            )
        } else if (isCarDiag) {
            // Because this is an else branch, VEHICLE_SELF is removed only when the branch above
            // did not run.
            removeMenuItems(allItems, MenuItem.MenuItemType.VEHICLE_SELF)
        }

        // 4. 根据支持功能信息动态移除菜单项
        supportFun?.let { data ->
            // O2传感器：根据 oxygenSensor 字段判断是否支持
            if (data.oxygenSensor == 0) {
                // A null supportFun skips all four checks, so these items stay. Only an exact 0
                // removes an item.
                removeMenuItems(allItems, MenuItem.MenuItemType.O2)
            }

            // 车载监测：根据 onBoardMonitor 字段判断是否支持
            if (data.onBoardMonitor == 0) {
                removeMenuItems(allItems, MenuItem.MenuItemType.VEHICLE_MOUNTED_TEST)
            }

            // 车辆信息：根据 vehicleInfo 字段判断是否支持
            if (data.vehicleInfo == 0) {
                removeMenuItems(allItems, MenuItem.MenuItemType.VEHICLE_INFO)
            }

            // EVAP：根据 evap 字段判断是否支持
            if (data.evap == 0) {
                removeMenuItems(allItems, MenuItem.MenuItemType.EVAP)
            }
        }

        // 5. 发布结果
        _menuItems.value = allItems
    }

    /**
     * 生成iOS工程顺序的菜单项列表
     */
    private fun createEngineMenusInIosOrder(): MutableList<MenuItem> {
        // This order is the display order. Every later step only removes items and never reorders
        // them.
        return mutableListOf(
            MenuItem.newFaultScanning(),
            MenuItem.newVehicleSelf(),            // 车辆自检
            MenuItem.newDtc(),                    // 故障检测
            MenuItem.newDataStream(),             // 读数据
            MenuItem.newInstrumentPanelType(),
            MenuItem.newFreeze(),                 // 冻结帧
            MenuItem.newO2(),                     // 氧传感器检测
            MenuItem.newVehicleMountedTest(),     // 车载监测
            MenuItem.newVehicleInfo(),            // 车辆信息
            MenuItem.newPerformanceTest(),        // 性能测试
            MenuItem.newScheduleAnalysisType(),
            MenuItem.newChinaCheck(),             // 国内特检
            MenuItem.newReadinessTest(),          // 就绪检测
            MenuItem.newEvap(),                   // EVAP
            MenuItem.newDtcLookup()               // 故障码检索
        )
    }

    /**
     * 获取受限设备允许显示的菜单类型集合，非受限设备返回null
     */
    private fun getLimitedDeviceMenuTypes(
        isChineseLang: Boolean,
        is3310: Boolean,
        isObdLimitedDevice: Boolean
    ): Set<MenuItem.MenuItemType>? {
        // is3310 is checked first, so a 3310 always gets a set. A 3610 or 3910 gets one only in a
        // Chinese app, and every other device, including a 5000, gets null.
        return if (is3310) {
            if (isChineseLang) {
                setOf(
                    MenuItem.MenuItemType.DTC,
                    MenuItem.MenuItemType.DATA_STREAM_TYPE,
                    MenuItem.MenuItemType.VEHICLE_INFO,
                    MenuItem.MenuItemType.CHINA_CHECK
                )
            } else {
                setOf(
                    MenuItem.MenuItemType.DTC,
                    MenuItem.MenuItemType.DATA_STREAM_TYPE,
                    MenuItem.MenuItemType.VEHICLE_INFO,
                    MenuItem.MenuItemType.DTC_LOOKUP
                )
            }
        } else if (isChineseLang && isObdLimitedDevice) {
            setOf(
                MenuItem.MenuItemType.DTC,
                MenuItem.MenuItemType.DATA_STREAM_TYPE,
                MenuItem.MenuItemType.VEHICLE_INFO,
                MenuItem.MenuItemType.CHINA_CHECK,
                MenuItem.MenuItemType.DTC_LOOKUP
            )
        } else {
            null
        }
    }

    /**
     * 当前是否为主 ECU（列表里第一个或ECU列表为空时）
     */
    private fun isMainEcu(): Boolean {
        val currentEcu = DevicesManager.getCurrentEcu()
        val firstEcu = DevicesManager.getEcusStrList().firstOrNull()
        // An empty ECU list makes firstEcu null, so the ECU counts as main. With the list [A, B],
        // current A gives true and current B gives false.
        return firstEcu == null || currentEcu == firstEcu
    }

    /**
     * 从菜单列表中移除指定类型的项
     */
    private fun removeMenuItems(list: MutableList<MenuItem>, vararg types: MenuItem.MenuItemType) {
        // Types that match no item remove nothing, and calling this again with the same types is
        // harmless.
        val typeSet = types.toSet()
        list.removeAll { it.menuItemType in typeSet }
    }

    /**
     * 获取初始菜单列表
     */
    fun getEngineInspectionFucList(): List<MenuItem> {
        // This list differs from the one built by buildMenu: it ignores device and ECU.
        return mutableListOf(
            MenuItem.newFaultScanning(),
            MenuItem.newDataStream(),
            MenuItem.newInstrumentPanelType(),
            MenuItem.newPerformanceTest(),
            MenuItem.newScheduleAnalysisType()
        )
    }

    /**
     * 是否存在错误
     */
    val hasError: Boolean
        get() = _errorMessage.value != null

    override fun isCompleteLifecycle(): Boolean = false

    /**
     * 读取故障码并传递给冻结帧页面
     *
     * 仅27145协议才调用 readAllTroubleCode
     */
    fun loadCodesForFreezeFrame() {
        // Only this branch raises isLoading. The 302 reply in onResponseCallback clears it and
        // emits the codes.
        if (DevicesManager.isProtocolType27145) {
            _isLoading.value = true
            val maker = MakeToClibrary.getCurrentMakerToClibrary()
            TelmenoSDK.getTelmenoSdk(this).readAllTroubleCode(maker)
        } else {
            // 非27145协议，直接通知进入冻结帧页面，codes为null
            viewModelScope.launch {
                _navigateToFreezeFrame.emit(null)
            }
        }
    }

    /**
     * SDK响应回调
     *
     * 处理两种命令类型：
     * - 命令302：故障码读取响应，解析后传递给冻结帧页面
     * - 命令321：支持功能检测响应
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        // Commands other than 302 and 321 are ignored, and null is returned in every case.
        when (cmd) {
            // 命令302：故障码读取响应，携带故障码列表导航到冻结帧
            302 -> {
                // isLoading is cleared before the success check, so a failed read also ends
                // loading.
                _isLoading.value = false
                if (TelmenoOBDParse.isSuccessful(
                        TelmenoSDK.getTelmenoSdk(this),
                        msg
                    )
                ) {
                    // A null msg gives a null bean and so a null code list, which reaches the
                    // freeze-frame page the same way as a failed read.
                    val troubleCodeAllBean = msg?.let {
                        gson(true).fromJson<TroubleCodeAllBean>(
                            it,
                            object : TypeToken<TroubleCodeAllBean>() {}.type
                        )
                    }
                    // 从 codes 二维列表提取所有故障码并去重
                    val codeList = troubleCodeAllBean?.codes?.let { codes ->
                        codes.flatMap { codeArr ->
                            codeArr!!.mapNotNull { it.code }
                        }.distinct()
                    }
                    // For example, codes [[A, B], [B]] become [A, B]. Entries whose code is null
                    // are dropped, and the first occurrence fixes each code's position.
                    viewModelScope.launch {
                        _navigateToFreezeFrame.emit(codeList)
                    }
                } else {
                    // 读取失败也导航（codes为null）
                    viewModelScope.launch {
                        _navigateToFreezeFrame.emit(null)
                    }
                }
            }

            // 命令321：支持功能检测响应
            321 -> {
                _isLoading.value = false
                if (TelmenoOBDParse.isSuccessful(
                        TelmenoSDK.getTelmenoSdk(this),
                        msg
                    )
                ) {
                    // 解析数据
                    val dataBean: DataBeanSupport? = msg?.let {
                        gson(true).fromJson(it, object : TypeToken<DataBeanSupport>() {}.type)
                    }
                    val supportData = dataBean?.datas
                    // The data is cached under the current ECU only when parsing yields datas, so
                    // a later sentCommand for this ECU skips the SDK query.
                    if (supportData != null) {
                        // 保存到Map中
                        DevicesManager.getCarEcuIdAndSupSys()[DevicesManager.getCurrentEcu()] = supportData
                        // 构建菜单
                        buildMenu(supportData)
                        _errorMessage.value = null
                    } else {
                        // 数据解析失败
                        buildMenu(null)
                        // The menu is still built, without support data, so none of the four
                        // support-based removals apply.
                        _errorMessage.value = "数据解析失败"
                    }
                } else {
                    // 调用失败，构建失败状态菜单
                    buildMenu(null)
                    // The raw reply text becomes the error; the fixed message is used only when
                    // msg is null.
                    _errorMessage.value = msg ?: "检测支持功能失败"
                }
            }
        }
        return null
    }

    /**
     * 重置状态
     */
    fun reset() {
        // Only this view model's state is cleared. The per-ECU support cache in DevicesManager is
        // kept, so the next sentCommand rebuilds the menu from it.
        _isLoading.value = false
        _errorMessage.value = null
        _menuItems.value = emptyList()
    }

    /**
     * 初始化发动机检查列表
     *
     * 检测是否需要查询支持功能，并执行相应操作
     */
    override fun sentCommand() {
        // Without a car connection nothing runs, and the menu and flags keep their previous
        // values.
        if (!isConnectCar()) return

        // This is called on every connected run, before the cache check, whether or not the query
        // follows.
        TelmenoSDK.getTelmenoSdk(this).initOBBCopyCodeBin()

        // 检测当前ECU是否已缓存支持功能信息
        val currentEcu = DevicesManager.getCurrentEcu()
        val supportData = DevicesManager.getCarEcuIdAndSupSys()[currentEcu]

        // A cache hit builds the menu synchronously. A miss leaves the menu unchanged until the
        // 321 reply arrives.
        if (supportData != null) {
            // 已查询过，直接构建菜单
            buildMenu(supportData)
            _isLoading.value = false
            _errorMessage.value = null
        } else {
            // 未查询，检测支持功能
            _isLoading.value = true
            _errorMessage.value = null
            TelmenoSDK.getTelmenoSdk(this).checkSupportFunctions()
        }
    }
}
