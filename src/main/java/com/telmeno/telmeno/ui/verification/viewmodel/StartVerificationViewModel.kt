/*
 * Runs an emissions readiness check on the connected vehicle as a chain of SDK requests and
 * gathers the replies into one ChinaCheckReportL record. sentCommand resets all per-run fields and
 * starts the chain. onResponseCallback sends each reply, by command code, to a handler that parses
 * the JSON, stores it in a field and issues the next request: vehicle info, all trouble codes,
 * code details when codes exist, distance, then readiness. If readiness data parses, only
 * obdDataReadyLiveData is raised, and the report waits for setManualCheckResults and
 * finalizeReport. Otherwise saveResult runs at once and posts its Long return value to
 * resultLiveData.
 */
package com.telmeno.telmeno.ui.verification.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.commonInstructionReadOneMilDistance
import com.telmeno.telmeno.telmeno.initOBBCopyCodeBin
import com.telmeno.telmeno.telmeno.obdReadImReadinessAll
import com.telmeno.telmeno.telmeno.obdReadVehicleInfo
import com.telmeno.telmeno.telmeno.readAllTroubleCode
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.CommonBean
import com.telmeno.dal.Mode09Bean
import com.telmeno.dal.TroubleCodeAllBean
import com.telmeno.dal.detail.ReadPidValueOne
import com.google.gson.reflect.TypeToken

class StartVerificationViewModel : BaseDeviceViewModel() {

    //加载loading
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Receives the Long that ChinaCheckReportLDBM.saveChinaCheckReportL returns for the stored
     * report.
     */
    val resultLiveData = MutableLiveData<Long>()

    /**
     * Set to true once readiness data has parsed; from then on nothing is saved until
     * finalizeReport is called.
     */
    val obdDataReadyLiveData = MutableLiveData<Boolean>()

    /**
     * While this is true, onResponseCallback drops every reply, so a running chain stops
     * advancing.
     */
    var isDisconnect = false

    //cid-cvn是否支持
    private var cidcvnSupport = 1

    //cvn是否支持
    private var onlyCvnSupport = 1
    /**
     * Code count for the report: the first code group's size when it is known, otherwise the
     * readiness bean's dtcCount.
     */
    private var readCodeSaveCodeNum = 0
    /**
     * Number of incomplete monitors in the filtered set; a value above 2 marks the check as
     * failing.
     */
    private var imStateUnfinishNumCount = 0

    //CHECK实际结果
    private var checkRealResult = 0
    /**
     * VIN taken from the first vins entry; if it stays empty, saveResult writes the not-supported
     * string instead.
     */
    private var strReportModeNine = ""
    private var milOnDistance = ""

    /**
     * Names of the incomplete monitors joined with "、", or a not-supported or not-present string
     * set later.
     */
    private var imStateUnfinishNum: String = ""

    /**
     * The manual answers arrive from setManualCheckResults; state three defaults to 1, and
     * finalizeReport overwrites it.
     */
    private var obdcheckSelectStateOne: Int = 0
    private var obdcheckSelectStateTwo: Int = 0
    private var obdcheckSelectStateThreeReal: Int = 1
    /**
     * Null means no readiness data was parsed, and saveResult treats that as readiness not
     * supported.
     */
    private var mSinceDTCsClearedBean: CommonBean.SinceDTCsClearedBean? = null
    private var mTroubleCodeAllBean: TroubleCodeAllBean? = null
    private var mTroubleCodeDetail: ReadCodesDefineKtxBean? = null
    private var mode09Bean: Mode09Bean? = null
    /**
     * Trimmed CID and CVN strings from the vehicle-info reply; both lists are emptied only in
     * sentCommand.
     */
    private val dataMode09Cid: ArrayList<String> = ArrayList()
    private val dataMode09Cvn: ArrayList<String> = ArrayList()

    /**
     * Ends the loading state on successful paths as well as failing ones.
     */
    private fun loadingFail() {
        loadingLiveData.value = false
    }

    //遍历数据
    private fun obdReadAllTroubleCode(cmd: Int, msg: String?) {
        mTroubleCodeAllBean =
            gson(true).fromJson<TroubleCodeAllBean?>(msg, object : TypeToken<TroubleCodeAllBean?>() {}.type)
        val codeList = mTroubleCodeAllBean?.codes?.firstOrNull() ?: emptyList()
        val stringList = arrayListOf<String>()
        codeList.forEach {
            stringList.add(it.code)
        }
        // Only the first code group is read. If it holds codes, their details are requested next;
        // if not, the chain skips straight to the distance read.
        if (stringList.isNotEmpty()) {
            readTroubleCodesInfo(TelmenoSDK.getTelmenoSdk(this), VehicleManager.vehicleMakeId, stringList)
        } else {
            commonInstructionReadOneMilDistance(TelmenoSDK.getTelmenoSdk(this))
        }
    }

    private fun obdReadImReadinessAll(cmd: Int, msg: String?) {
        // flag stays true when the reply has no sinceDTCsCleared section; the fallback block below
        // then handles that case.
        var flag = true
        gson(true).fromJson<CommonBean?>(msg, object : TypeToken<CommonBean?>() {}.type)
            ?.sinceDTCsCleared?.let {
                flag = false
                mSinceDTCsClearedBean = it
                // If codes exists, the first group's size wins, and an empty codes list falls back
                // to dtcCount; if codes is null, dtcCount is used. For example, a group of 3 codes
                // gives 3 and sets checkRealResult to 1.
                val codeSum = mTroubleCodeAllBean?.codes?.let { code ->
                    code.firstOrNull()?.size ?: it.dtcCount
                } ?: it.dtcCount
                readCodeSaveCodeNum = codeSum
                if (codeSum > 0) {
                    checkRealResult = 1
                }

                imStateUnfinishNumCount = 0
                imStateUnfinishNum = ""
                //ignitionType点火方式：1压燃 2点燃
                val itemList = it.data
                for (item in itemList) {
                    // ignitionType 1 picks the first monitor set, and every other value picks the
                    // second.
                    val filterChann = if (it.ignitionType == 1) {
                        listOf("HCCAT", "NCAT", "PM", "EGR")
                    } else {
                        listOf("CAT", "O2S", "HTR", "EGR")
                    }
                    // Only status 3 (incomplete) entries whose simpleName is in the set are
                    // counted. For example, incomplete CAT and O2S named A and B give "A、B" with a
                    // count of 2.
                    if (item.status == 3 && filterChann.contains(item.simpleName)) {
                        imStateUnfinishNum = if (imStateUnfinishNum.isEmpty()) {
                            item.name
                        } else {
                            "$imStateUnfinishNum、${item.name}"
                        }
                        imStateUnfinishNumCount++
                    }
                }
                // Two incomplete monitors are tolerated, while three or more fail the check.
                if (imStateUnfinishNumCount > 2) {
                    checkRealResult = 1
                }
                loadingFail()
                // The report is not saved here; the UI is expected to collect manual answers and
                // call finalizeReport.
                obdDataReadyLiveData.value = true
            }

        // With no readiness data, the result depends only on the trouble-code count, and the
        // report is saved right away.
        if (flag) {
            imStateUnfinishNumCount = 0

            imStateUnfinishNum = getStringFromResource(R.string.obd_nonsupport)
            readCodeSaveCodeNum = mTroubleCodeAllBean?.codes?.firstOrNull()?.size ?: 0
            checkRealResult = if (readCodeSaveCodeNum > 0) {
                1
            } else {
                0
            }
            loadingFail()
            saveResult()
        }
    }

    //查询行驶里程数据
    private fun obdReadPidValue(cmd: Int, msg: String?) {
        var flag = true
        gson(true).fromJson<ReadPidValueOne?>(
            msg,
            object : TypeToken<ReadPidValueOne?>() {}.type
        )
            ?.let {
                flag = false
                // Status 0 means a value was read: for example, 120 becomes "120" followed by the
                // km string. Any other status records not supported.
                milOnDistance = if (it.status == 0) {
                    "${it.value.value}${getStringFromResource(R.string.home_km)}"
                } else {
                    getStringFromResource(R.string.obd_nonsupport)
                }

                // The readiness request follows whether or not the distance reply parsed.
                obdReadImReadinessAll(TelmenoSDK.getTelmenoSdk(this))
            }
        if (flag) {
            milOnDistance = getStringFromResource(R.string.obd_nonsupport)
            obdReadImReadinessAll(TelmenoSDK.getTelmenoSdk(this))
        }
    }

    private fun obdReadTroubleCodesInfo(cmd: Int, msg: String?) {
        mTroubleCodeDetail =
            gson(true).fromJson<ReadCodesDefineKtxBean?>(
                msg,
                object : TypeToken<ReadCodesDefineKtxBean?>() {}.type
            )
        // Details are only stored; the chain then moves on to the distance read.
        commonInstructionReadOneMilDistance(TelmenoSDK.getTelmenoSdk(this))
    }

    //查询车辆信息 09
    private fun obdReadVehicleInfo(cmd: Int, msg: String?) {
        var flag = true
        this.mode09Bean =
            gson(true).fromJson<Mode09Bean?>(msg, object : TypeToken<Mode09Bean?>() {}.type)
        // The chain continues only when the vehicle-info reply parses.
        mode09Bean?.let {
            flag = false
            it.vins.firstOrNull()?.let { vin ->
                strReportModeNine = vin.vin
            }
            // Values are appended, so each run relies on sentCommand having cleared both lists
            // first.
            it.cids.forEach { item ->
                dataMode09Cid.add(item.cid.trim())
            }
            it.cvns.forEach { item ->
                dataMode09Cvn.add(item.cvn.trim())
            }
            //当前cid-cvn是否支持
            cidcvnSupport = if (dataMode09Cid.isEmpty()) {
                1
            } else {
                0
            }
            //当前cvn是否支持
            onlyCvnSupport = if (dataMode09Cvn.isEmpty()) {
                1
            } else {
                0
            }
            readAllTroubleCode(TelmenoSDK.getTelmenoSdk(this), VehicleManager.vehicleMakeId)
        }
        // An unparsed vehicle-info reply ends the run with loading off and nothing saved.
        if (flag) {
            loadingFail()
        }
    }

    private fun saveResult() {
        val currentVehicle = VehicleManager.getCurrentVehicle()
        val strVin = strReportModeNine.ifEmpty {
            getStringFromResource(R.string.obd_nonsupport)
        }

        // Readiness counts as consistent only when data exists, manual state two is 0, and manual
        // state three agrees with the code count (0 with codes present, 1 with no codes). For
        // example, 2 codes with state three set to 1 gives false.
        val readinessObdCheck =
            mSinceDTCsClearedBean != null && obdcheckSelectStateTwo == 0
                    && (
                    (readCodeSaveCodeNum > 0 && obdcheckSelectStateThreeReal == 0)
                            || (readCodeSaveCodeNum == 0 && obdcheckSelectStateThreeReal == 1)
                    )
        // An inconsistent readiness result forces the check to fail.
        if (mSinceDTCsClearedBean != null && !readinessObdCheck) {
            checkRealResult = 1
        }
        if (mSinceDTCsClearedBean == null) {
            imStateUnfinishNum = getStringFromResource(R.string.obd_nonsupport)
        } else {
            if (imStateUnfinishNum.isEmpty()) {
                imStateUnfinishNum = getStringFromResource(R.string.obd_not_str)
            }
        }
        // readinessFuel is 2 when there is no readiness data, 0 when it is consistent, and 1 when
        // it is not.
        val readinessFuel =
            if (mSinceDTCsClearedBean == null) 2 else if (readinessObdCheck) 0 else 1
        // 检查实际结果
        val checkResultNow =
            if (checkRealResult == 0) {
                // dispositionState is 0 for a passing check, 2 for a failure with consistent
                // readiness and more than two incomplete monitors, and 1 for any other failure.
                0
            } else if (readinessObdCheck && imStateUnfinishNumCount > 2) {
                2
            } else {
                1
            }
        val reportModeTwoL = ChinaCheckReportL(
            vehicleId = currentVehicle?.id ?: 0,
            maker = currentVehicle?.maker,
            cidcvnSupport = cidcvnSupport,
            onlycvnSupport = onlyCvnSupport,
            realResult = checkRealResult,
            vinNum = strVin,
            mode09Bean = mode09Bean,
            //是否存在准备就绪
            obdFaultIndicator = readinessFuel,
            obdCommonState = obdcheckSelectStateOne,
            notStartCar = obdcheckSelectStateThreeReal,
            codeNum = readCodeSaveCodeNum,
            imstateNum = imStateUnfinishNumCount,
            imstateNumStr = imStateUnfinishNum,
            milDistance = milOnDistance,
            troubleCodeAllBean = mTroubleCodeAllBean,
            troubleCodeDetails = mTroubleCodeDetail?.data,
            sinceDTCsClearedBean = mSinceDTCsClearedBean,
            dispositionState = checkResultNow,
            bluetoothDevices = DevicesManager.bluetoothDevices,
            ecuId = DevicesManager.currentEcu,
            reportEcuId = DevicesManager.reportEcuId
        )
        val longPost = ChinaCheckReportLDBM.saveChinaCheckReportL(reportModeTwoL)
        resultLiveData.value = longPost
    }

    /**
     * Replies with a null message are ignored, and the return value is always null.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        msg ?: return null
        if (!isDisconnect) {
            when (cmd) {
                318 -> {
                    obdReadVehicleInfo(cmd, msg)
                } //查询车辆信息09

                302 -> {
                    obdReadAllTroubleCode(cmd, msg)
                } //查询所有故障码

                315 -> {
                    obdReadTroubleCodesInfo(cmd, msg)
                } //获取故障码详情

                308 -> {
                    obdReadPidValue(cmd, msg)
                } //查询里程数据

                311 -> {
                    obdReadImReadinessAll(cmd, msg)
                } //获取故障码准备就绪参数
            }
        }
        return null
    }

    /**
     * Nothing happens unless isConnectCar returns true; every per-run field is reset before the
     * first request, so earlier results cannot leak in.
     */
    override fun sentCommand() {
        if (isConnectCar()) {
            cidcvnSupport = 1
            onlyCvnSupport = 1
            readCodeSaveCodeNum = 0
            imStateUnfinishNumCount = 0
            checkRealResult = 0
            strReportModeNine = ""
            milOnDistance = ""
            imStateUnfinishNum = ""
            mTroubleCodeAllBean = null
            mSinceDTCsClearedBean = null
            mode09Bean = null
            mTroubleCodeDetail = null
            dataMode09Cid.clear()
            dataMode09Cvn.clear()
            loadingLiveData.value = true
            // initOBBCopyCodeBin is called before the vehicle-info request that starts the chain.
            initOBBCopyCodeBin(TelmenoSDK.getTelmenoSdk(this))
            obdReadVehicleInfo(TelmenoSDK.getTelmenoSdk(this))
        }
    }

    /**
     * Stores the manual answers used by saveResult; this method does not save anything itself.
     */
    fun setManualCheckResults(stateOne: Int, stateTwo: Int, stateThree: Int) {
        obdcheckSelectStateOne = stateOne
        obdcheckSelectStateTwo = stateTwo
        obdcheckSelectStateThreeReal = stateThree
    }

    /**
     * Overwrites manual state three with the value given here, then saves the report, so it should
     * follow the readiness step.
     */
    fun finalizeReport(engineRunningMilState: Int) {
        this.obdcheckSelectStateThreeReal = engineRunningMilState
        saveResult()
    }
}
