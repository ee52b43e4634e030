/*
 * Builds the content of a diagnostic report screen from stored code records and publishes each
 * part through its own LiveData. Each of the three public entry points launches a coroutine in
 * viewModelScope and posts its results with postValue. getHeadData fills the header, getFaultCodes
 * reloads the first report's record and merges its current and pending fault codes into one list
 * with an advice text, and getSystems turns every record into a row of system statuses plus a
 * conclusion sentence. The entry points share no mutable state besides their own LiveData fields,
 * so they can be called in any order. getFaultCodes and getSystems read the first element of their
 * input, so they expect a non-empty list.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.report.model.ReportFaultCodeBean
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.telmeno.ui.report.model.ReportSystemBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.baselibrary.utils.getStringFromResource

import kotlinx.coroutines.launch

class ReportAnalyzeViewModel : BaseViewModel() {
    /**
     * One row per report that has data, holding the formatted date and the seven system statuses;
     * posted by getSystems.
     */
    val systemLiveData = MutableLiveData<List<ReportSystemBean<String>>>()
    /**
     * Current fault codes of the first report followed by its pending codes that are not already
     * listed; posted by getFaultCodes.
     */
    val faultCodeLiveData = MutableLiveData<List<ReportFaultCodeBean<ReadCodesDefineKtxBean.Data>>>()
    /**
     * Advice text chosen from the most severe fault level found, or the no-fault text when none
     * applies.
     */
    val adviceLiveData = MutableLiveData<String>()
    /**
     * Single header used when more than two reports are shown; it carries a begin and an end time.
     */
    val headLiveData = MutableLiveData<ReportHeadBean<String>>()
    /**
     * Left and right headers are posted only when exactly two reports are compared, the left one
     * from the first report.
     */
    val headLeftLiveData = MutableLiveData<ReportHeadBean<String>>()
    val headRightLiveData = MutableLiveData<ReportHeadBean<String>>()
    /**
     * Summary sentence built from the first system row, the report count and the first report's
     * creation time.
     */
    val conclusionLiveData = MutableLiveData<String>()

    /**
     * Maps each report to a ReportSystemBean. Reports with null data are skipped, so the result
     * can be shorter than the input and its indexes need not match. The localized system names are
     * read once, before the loop, and serve as fallbacks when an entry has no name of its own.
     */
    private fun convert(list: List<ReportListBean<CodeRecord>>): List<ReportSystemBean<String>> {
        val systemStart = getStringFromResource(R.string.fault_start_system)
        val systemIgnition = getStringFromResource(R.string.fault_ignition_system)
        val systemAirIntake = getStringFromResource(R.string.fault_air_intake_system)
        val systemPower = getStringFromResource(R.string.fault_dynamical_system)
        val systemNetwork = getStringFromResource(R.string.fault_network_system)
        val systemCooling = getStringFromResource(R.string.fault_cooling_system)
        val systemEmission = getStringFromResource(R.string.fault_draindown_system)

        val systemList = mutableListOf<ReportSystemBean<String>>()
        list.forEach { echo ->
            val record = echo.data
            if (record != null) {
                // Stays empty when creationTime is null or fails to parse; otherwise the same
                // timestamp is reformatted so that the date and the time sit on two lines.
                var timeStr = ""
                record.creationTime?.let { str ->
                    timeStr = TimeUtils.parseDateTime(str, "yyyy-MM-dd HH:mm:ss")?.let {
                        return@let TimeUtils.formatDateTime(it, "yyyy-MM-dd\nHH:mm:ss")
                    } ?: ""
                }
                // Each slot stays null when the record has no entry with the matching key, and
                // getSystems skips null slots when it lists faulty systems.
                var startingSystem: Pair<String, Boolean>? = null
                var ignitionSystem: Pair<String, Boolean>? = null
                var intakeSystem: Pair<String, Boolean>? = null
                var powerSystem: Pair<String, Boolean>? = null
                var networkSystem: Pair<String, Boolean>? = null
                var coolingSystem: Pair<String, Boolean>? = null
                var emissionSystem: Pair<String, Boolean>? = null

                // Entries with a null or unrecognized systemNameKey are ignored. If a key appears
                // more than once, the later entry overwrites the earlier one.
                record.systemResult?.forEach {
                    val systemNameKey = it.systemNameKey
                    if (systemNameKey != null) {
                        when (systemNameKey) {
                            "STARTING_SYSTEM" -> {
                                startingSystem = Pair(
                                    it.system
                                        ?: systemStart,
                                    it.status
                                )
                            }
                            "IGNITION_SYSTEM" -> {
                                ignitionSystem =
                                    Pair(it.system ?: systemIgnition, it.status)
                            }
                            "INTAKE_SYSTEM" -> {
                                intakeSystem =
                                    Pair(it.system ?: systemAirIntake, it.status)
                            }
                            "POWER_SYSTEM" -> {
                                powerSystem =
                                    Pair(it.system ?: systemPower, it.status)
                            }
                            "NETWORK_SYSTEM" -> {
                                networkSystem =
                                    Pair(it.system ?: systemNetwork, it.status)
                            }
                            "COOLING_SYSTEM" -> {
                                coolingSystem =
                                    Pair(it.system ?: systemCooling, it.status)
                            }
                            "EMISSION_SYSTEM" -> {
                                emissionSystem =
                                    Pair(it.system ?: systemEmission, it.status)
                            }
                        }
                    }
                }

                systemList.add(
                    ReportSystemBean(
                        date = timeStr,
                        startingSystem = startingSystem,
                        ignitionSystem = ignitionSystem,
                        intakeSystem = intakeSystem,
                        powerSystem = powerSystem,
                        networkSystem = networkSystem,
                        coolingSystem = coolingSystem,
                        emissionSystem = emissionSystem
                    )
                )
            }
        }

        return systemList
    }

    /**
     * Resolves the vehicle through VehicleDBM using the record's vehicleLId; the name and VIN stay
     * empty when the id is null or no vehicle is found. The title is the record's reportName only
     * when useRecordName is true and that name is non-empty, and the creation time otherwise. A
     * report without data yields a header of seven empty strings.
     */
    suspend fun getReportHeadBean(
        bean: ReportListBean<CodeRecord>,
        useRecordName: Boolean = false
    ): ReportHeadBean<String> {
        val record = bean.data
        if (record == null) {
            return ReportHeadBean("", "", "", "", "", "", "")
        } else {
            var vehicleName = ""
            var vehicleVin = ""
            record.vehicleLId?.let { id ->
                VehicleDBM.find(id.toLong())?.let { vehicle ->
                    vehicleName = vehicle.name ?: ""
                    vehicleVin = vehicle.vin ?: ""
                }
            }

            // The elvis after the null check only satisfies the nullable type, since the
            // isNullOrEmpty test has already excluded null here.
            val reportName = if (useRecordName && !record.reportName.isNullOrEmpty())
                record.reportName ?: ""
            else
                record.creationTime ?: ""
            val maker = CommonManager.formatBrandForDisplay(record.maker)
            val deviceId = record.deviceName ?: ""
            // The last two fields start empty; getHeadData fills beginTime and endTime afterwards
            // for the multi-report header.
            return ReportHeadBean(reportName, vehicleName, vehicleVin, maker, deviceId, "", "")
        }
    }

    /**
     * Only the first report is used. Its record is fetched again from CodeRecordDBM by id, and the
     * !! requires that report's data to be non-null. If no record is found, an empty list and the
     * no-fault advice are posted.
     */
    fun getFaultCodes(reports: List<ReportListBean<CodeRecord>>) {
        viewModelScope.launch {
            // Severity ranks are inverted against the fault levels: level 1 maps to 3, level 2 to
            // 2, level 3 to 1, and 0 means nothing found. Advice is replaced only by a higher
            // rank. For example, levels 3, 1, 2 in that order give rank 1, then 3, and the final 2
            // is ignored, so report_fault_code1 is posted.
            var adviceSeverity = 0
            var advice = getStringFromResource(R.string.report_no_fault_code)

            val faultCodeList = mutableListOf<ReportFaultCodeBean<ReadCodesDefineKtxBean.Data>>()
            CodeRecordDBM.find(reports.first().data!!.id)?.let {
                // 故障码列表
                it.detailsResult?.currentData?.forEach { fault ->
                    val level = when (fault.level) {
                        1 -> {
                            if (adviceSeverity < 3) {
                                adviceSeverity = 3
                                advice = getStringFromResource(R.string.report_fault_code1)
                            }
                            ReportFaultCodeBean.Level.Level1
                        }
                        2 -> {
                            if (adviceSeverity < 2) {
                                adviceSeverity = 2
                                advice = getStringFromResource(R.string.report_fault_code2)
                            }
                            ReportFaultCodeBean.Level.Level2
                        }
                        3 -> {
                            if (adviceSeverity < 1) {
                                adviceSeverity = 1
                                advice = getStringFromResource(R.string.report_fault_code3)
                            }
                            ReportFaultCodeBean.Level.Level3
                        }
                        else -> {
                            // Levels other than 1 to 3 keep the entry with a null level and leave
                            // the advice unchanged.
                            null
                        }
                    }

                    faultCodeList.add(
                        ReportFaultCodeBean(
                            code = fault.code ?: "",
                            level = level,
                            define = fault.define ?: "",
                            data = fault
                        )
                    )
                }

                // 未决码列表，去重
                it.detailsResult?.pendingData?.let { list ->
                    outer@ for (fault in list) {
                        // A pending code is dropped when its code equals any entry already in the
                        // list, including earlier pending entries. Null or blank codes skip this
                        // check, so all of them are kept.
                        if (!fault.code.isNullOrBlank()) {
                            for (listedFault in faultCodeList) {
                                if (fault.code == listedFault.code) {
                                    continue@outer
                                }
                            }
                        }

                        // Uses the same level-to-advice ranking as the current codes, so a pending
                        // code can also raise the advice.
                        val level = when (fault.level) {
                            1 -> {
                                if (adviceSeverity < 3) {
                                    adviceSeverity = 3
                                    advice = getStringFromResource(R.string.report_fault_code1)
                                }
                                ReportFaultCodeBean.Level.Level1
                            }
                            2 -> {
                                if (adviceSeverity < 2) {
                                    adviceSeverity = 2
                                    advice = getStringFromResource(R.string.report_fault_code2)
                                }
                                ReportFaultCodeBean.Level.Level2
                            }
                            3 -> {
                                if (adviceSeverity < 1) {
                                    adviceSeverity = 1
                                    advice = getStringFromResource(R.string.report_fault_code3)
                                }
                                ReportFaultCodeBean.Level.Level3
                            }
                            else -> {
                                null
                            }
                        }

                        faultCodeList.add(
                            ReportFaultCodeBean(
                                code = fault.code ?: "",
                                level = level,
                                define = fault.define ?: "",
                                data = fault
                            )
                        )
                    }
                }
            }

            // Both values are posted even when no record was found, so observers always receive a
            // result.
            adviceLiveData.postValue(advice)
            faultCodeLiveData.postValue(faultCodeList)
        }
    }

    fun getHeadData(reports: List<ReportListBean<CodeRecord>>) {
        viewModelScope.launch {
            // Exactly two reports post a left and a right header, each titled by its record name.
            // With zero or one report nothing is posted.
            if (reports.size <= 2) {
                if (reports.size == 2) {
                    val left = getReportHeadBean(reports.first(), true)
                    val right = getReportHeadBean(reports.last(), true)
                    headLeftLiveData.postValue(left)
                    headRightLiveData.postValue(right)
                }
                return@launch
            }

            // For more than two reports, the last report's creation time becomes the begin time
            // and the first report supplies the rest of the header. Its time field is then copied
            // into endTime.
            var beginTime = ""
            reports.last().data?.let {
                beginTime = it.creationTime ?: ""
            }
            val headBean = getReportHeadBean(reports.first())
            headBean.beginTime = beginTime
            headBean.endTime = headBean.time

            headLiveData.postValue(headBean)
        }
    }

    /**
     * Every report is converted for the table, but only the first row is examined for the
     * conclusion. Because first() is called on the converted list, at least one report must carry
     * data.
     */
    fun getSystems(data: List<ReportListBean<CodeRecord>>) {
        viewModelScope.launch {
            val systemList = convert(data)

            // 总结故障系统
            var faultSystem = ""
            // Turns false once any system in the first row reports a false status, which selects
            // the fault wording of the conclusion.
            var isNormal = true

            val leftBracket = getStringFromResource(R.string.report_left_bracket)
            val rightBracket = getStringFromResource(R.string.report_right_bracket)
            val caesuraSign = getStringFromResource(R.string.report_caesura_sign)

            // Faulty system names are each wrapped in the localized brackets and joined with the
            // caesura sign, in the fixed order starting, ignition, intake, power, network,
            // cooling, emission. For example, failed ignition and cooling give bracketed ignition,
            // caesura, bracketed cooling.
            systemList.first().let {
                it.startingSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        faultSystem = system.first ?: getStringFromResource(R.string.fault_start_system)
                        faultSystem = "$leftBracket$faultSystem$rightBracket"
                    }
                }
                it.ignitionSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_ignition_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
                it.intakeSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_air_intake_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
                it.powerSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_dynamical_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
                it.networkSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_network_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
                it.coolingSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_cooling_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
                it.emissionSystem?.let { system ->
                    if (!system.second) {
                        isNormal = false
                        var tmp = system.first ?: getStringFromResource(R.string.fault_draindown_system)
                        tmp = "$leftBracket$tmp$rightBracket"
                        faultSystem = if (faultSystem.isNotEmpty())
                            "$faultSystem$caesuraSign$tmp"
                        else
                            tmp
                    }
                }
            }

            // The table is posted before the conclusion is built, so observers can receive the
            // rows before the summary text.
            systemLiveData.postValue(systemList)

            // 生成总结语句
            val date = TimeUtils.parseDateTime(data.first().data?.creationTime, "yyyy-MM-dd HH:mm:ss")
            // For a Chinese locale, the localized unit words are placed between the date fields in
            // single quotes, so they are kept as literal text instead of being read as pattern
            // letters.
            var pattern = "yyyy-MM-dd HH:mm:ss"
            if (MyAppHelper.application.isChineseLanguage()) {
                val patternYear = getStringFromResource(R.string.report_year)
                val patternMonth = getStringFromResource(R.string.report_month)
                val patternDay = getStringFromResource(R.string.report_day)
                val patternHour = getStringFromResource(R.string.hour)
                val patternMinute = getStringFromResource(R.string.minute)
                val patternSecond = getStringFromResource(R.string.second)
                pattern =
                    "yyyy'$patternYear'MM'$patternMonth'dd'$patternDay'HH'$patternHour'mm'$patternMinute'ss'$patternSecond'"
            }

            LogUtil.d("解析时间数据格式：$pattern")
            // The date comes from the first report's creationTime. If that value is null or fails
            // to parse, the result depends on how TimeUtils handles a null date.
            val timeStr = TimeUtils.formatDateTime(date, pattern)

            // 发布总结语句
            isNormal.let {
                // data.size counts every report passed in, including any that convert skipped for
                // having null data. The normal format receives the count and the time, and the
                // fault format also receives the joined fault system names.
                conclusionLiveData.postValue(
                    if (it)
                        String.format(getStringFromResource(R.string.report_conclusion_normal), data.size, timeStr)
                    else
                        String.format(getStringFromResource(R.string.report_conclusion), data.size, timeStr, faultSystem)
                )
            }
        }
    }
}
