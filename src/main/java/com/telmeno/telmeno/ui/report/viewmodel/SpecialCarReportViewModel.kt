/*
 * Loads one saved special-car scan record by its database id and turns it into report data
 * published through LiveData: a header, a diagnosis-mode label, a status icon with advice text,
 * flattened system lists and flattened fault nodes. getRecord runs the loaders one after another
 * inside a single coroutine: header first, which suspends on a vehicle lookup, then systems, then
 * faults. System and fault data both come from the same nested isList tree under the record's
 * allCarScanBean, walked recursively. combinedLiveData emits only once both the fault and system
 * LiveData hold a value.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.getSearchSpecialCarMaker
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.telmeno.ui.report.model.ReportHeadBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.LogTextFormatter

class SpecialCarReportViewModel : BaseViewModel() {

    /** 系统 */
    val systemLiveData by lazy { MutableLiveData<List<ISBean>>() }

    /** 按一级系统分组、只含叶子节点的系统树 */
    val systemModuleLiveData by lazy { MutableLiveData<List<ISBean>>() }

    /** 故障 */
    val faultCodeLiveData by lazy { MutableLiveData<List<ISBean>>() }

    /** 头部信息 */
    val headLiveData by lazy { MutableLiveData<ReportHeadBean<String>>() }

    /** 建议 */
    val adviceLiveData by lazy { MutableLiveData<Pair<Int, String>>() }

    /** 诊断模式 */
    val diagnosisModeLiveData by lazy { MutableLiveData<String>() }

    /** 车种 */
    var subBrand: String? = null

    /** 故障码和系统统一订阅 */
    val combinedLiveData: LiveData<Pair<List<ISBean>, List<ISBean>>> by lazy {
        // combine waits until each flow has emitted once, then re-pairs the latest fault and
        // system lists whenever either one changes.
        combine(faultCodeLiveData.asFlow(), systemLiveData.asFlow()) { faults, systems ->
            faults to systems
        }.asLiveData()
    }

    /**
     * 根据数据库 ID 查找保存的特殊车种报告。
     */
    fun getRecord(id: String) {
        viewModelScope.launch {
            // A non-numeric id makes toLong throw inside the coroutine. A null result is passed
            // on, and each loader then returns without posting anything.
            val codeRecord = CodeRecordDBM.find(id.toLong())
            getHeadData(codeRecord)
            getSystemData(codeRecord)
            getFaultCodes(codeRecord)
        }
    }

    /**
     * 按一级系统重新组装系统树，每个一级系统只保留其叶子节点，没有叶子节点的系统被丢弃。
     */
    private fun buildSystemModules(systemTreeList: List<ISBean>): List<ISBean> {
        // Example: top node A has children B (children C, D) and E (no children), so the result
        // holds A with isList [C, D, E]. A top node with no children yields no leaves and is
        // dropped.
        return systemTreeList.mapNotNull { topNode ->
            val leafNodes = flattenSystemNodes(topNode.isList.orEmpty())
            if (leafNodes.isEmpty()) {
                null
            } else {
                // copy gives a new node, so the tree read by getSystemData and getFaultCodes keeps
                // its original isList.
                topNode.copy(isList = leafNodes)
            }
        }
    }

    /**
     * 将任意层级的特殊车种故障树铺平为携带故障项的节点列表。
     */
    private fun flattenFaultSystemNodes(nodeList: List<ISBean>): MutableList<ISBean> {
        val result = mutableListOf<ISBean>()
        nodeList.forEach { node ->
            collectFaultNodes(result, node)
        }
        return result
    }

    /**
     * 递归保留所有携带故障项的节点。
     */
    private fun collectFaultNodes(result: MutableList<ISBean>, node: ISBean) {
        val dtcItems = node.dtcItems
        // A matching node is kept and its children are still visited, so a parent and a child that
        // both carry items both appear, parent first.
        if (!dtcItems.isNullOrEmpty()) {
            result += node
        }
        node.isList.orEmpty().forEach { childNode ->
            collectFaultNodes(result, childNode)
        }
    }

    /**
     * 将任意层级的系统树递归铺平为叶子节点。
     */
    private fun flattenSystemNodes(nodeList: List<ISBean>): List<ISBean> {
        val result = mutableListOf<ISBean>()
        nodeList.forEach { node ->
            collectSystemLeaves(result, node)
        }
        return result
    }

    /**
     * 逐层下钻系统树，只保留没有子节点的系统节点。
     */
    private fun collectSystemLeaves(result: MutableList<ISBean>, node: ISBean) {
        val childNodes = node.isList.orEmpty()
        // A null isList and an empty one both count as a leaf.
        if (childNodes.isEmpty()) {
            result += node
            return
        }
        childNodes.forEach { childNode ->
            collectSystemLeaves(result, childNode)
        }
    }

    /**
     * 把扫描类型码统一转换成报告页可直接展示的诊断模式文案。
     */
    private fun getDiagnosisModeText(scanType: Int?): String {
        val diagnosisModeRes = when (scanType) {
            1 -> R.string.quick_test
            2 -> R.string.deep_test
            else -> null
        }
        // Any scanType other than 1 or 2, including null, gives an empty label.
        return diagnosisModeRes?.getStringFromResource().orEmpty()
    }

    /**
     * 封装删除报告操作
     */
    fun deleteReport(id: String) {
        viewModelScope.launch {
            // Deletes by matching the "id" column to the string id. The result is only logged, so
            // nothing reports back to the caller.
            val deleteResult = CodeRecordDBM.deleteByParams("id", id)
            LogUtil.i(LogTextFormatter.formatLog(deleteResult.toInt(), "删除报告，结果："))
        }
    }

    /**
     * 获取故障码
     */
    internal fun getFaultCodes(codeRecord: CodeRecord?) {
        codeRecord?.allCarScanBean?.run {
            subBrand = this@SpecialCarReportViewModel.getSearchSpecialCarMaker(carInitParams)
            val dtcNum: Int = totalDtcNum ?: 0
            val systemTreeList: List<ISBean> = isList ?: arrayListOf()
            // Example: an empty tree always gives fault_result_2. A non-empty tree uses a
            // non-empty repairSuggestion first. Otherwise it picks fault_result_1 when totalDtcNum
            // > 0, and fault_result_0 when the count is 0 or null.
            val stateRes: String = if (systemTreeList.isEmpty()) {
                R.string.fault_result_2.getStringFromResource()
            } else {
                repairSuggestion.takeUnless { it.isNullOrEmpty() }
                    ?: (if (dtcNum > 0) R.string.fault_result_1.getStringFromResource() else R.string.fault_result_0.getStringFromResource())
            }
            // The icon follows the same empty-tree and count split but ignores repairSuggestion.
            val iconRes = if (systemTreeList.isEmpty()) {
                R.drawable.special_car_fault_level_no_support
            } else {
                if (dtcNum > 0) R.drawable.special_car_fault_level_error
                else R.drawable.special_car_fault_level_normal
            }
            adviceLiveData.postValue((iconRes to stateRes))
            // 递归展开故障树，保留所有带故障项的节点
            faultCodeLiveData.postValue(flattenFaultSystemNodes(systemTreeList))
        }
    }

    /**
     * 获取头部信息
     */
    internal suspend fun getHeadData(codeRecord: CodeRecord?) {
        codeRecord ?: return
        var carName: String = ""
        var vin: String = ""
        codeRecord.maker
        // Without a vehicleLId or a matching vehicle row, the name and VIN stay empty strings.
        codeRecord.vehicleLId?.let {
            VehicleDBM.find(it.toLong())?.let { vL: VehicleL ->
                carName = vL.name.orEmpty()
                vin = vL.vin.orEmpty()
            }
        }
        val formattedVersionBrandName: String = CommonManager.formatBrandForDisplay(
            getSearchSpecialCarMaker(codeRecord.allCarScanBean?.carInitParams)
        )
        val vehicleHeadBean = ReportHeadBean<String>(
            time = codeRecord.creationTime.orEmpty(),
            vehicleName = carName,
            vin = vin,
            make = formattedVersionBrandName,
            deviceName = codeRecord.deviceName.orEmpty(),
            null,
            null
        )
        headLiveData.postValue(vehicleHeadBean)
        // The mode label is posted separately from the header, after it.
        diagnosisModeLiveData.postValue(
            getDiagnosisModeText(codeRecord.allCarScanBean?.scanType)
        )
    }

    /**
     * 获取系统
     */
    internal fun getSystemData(codeRecord: CodeRecord?) {
        codeRecord?.allCarScanBean?.run {
            val systemTreeList: List<ISBean> = isList ?: arrayListOf()
            // systemLiveData also lists top-level nodes that have no children, because they are
            // leaves themselves. systemModuleLiveData drops such nodes.
            systemLiveData.postValue(flattenSystemNodes(systemTreeList))
            systemModuleLiveData.postValue(buildSystemModules(systemTreeList))
        }
    }
}
