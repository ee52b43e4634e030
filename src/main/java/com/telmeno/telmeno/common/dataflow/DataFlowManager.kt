/*
 * Keeps process-wide lists of readable PID entries, each built from a CommonBean PID with the
 * value "N/A". Only refreshDataAllowPidList fills dataAllowPidList. fullDataAllowPidList is never
 * filled here, and reset only clears it. reset empties and drops both lists.
 */
package com.telmeno.telmeno.common.dataflow

import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.dal.CommonBean

/**
 * 数据流管理类
 */
object DataFlowManager {

    /**
     * 可用Pid集合
     */
    var dataAllowPidList: MutableList<RealTimeValueBean>? = null
    /**
     * Nothing here assigns a list to it, so it stays null unless set from outside through its
     * public setter.
     */
    var fullDataAllowPidList: MutableList<RealTimeValueBean>? = null

    /**
     * 判断Pid集合是否有值
     */
    fun isExitDataAllowPidList(): Boolean {
        // True only when the list exists and holds at least one entry, so a list that reset has
        // emptied counts as absent.
        return dataAllowPidList != null && dataAllowPidList?.isNotEmpty() == true
    }

    /**
     * 判断完整的Pid集合是否有值
     */
    fun isExitFullDataAllowPidList(): Boolean {
        return fullDataAllowPidList != null && fullDataAllowPidList?.isNotEmpty() == true
    }


    /**
     * 根据pidBean刷新Pid集合，pidBean或其pids为空时集合置为null
     */
    fun refreshDataAllowPidList(pidBean: CommonBean?) {
        var list: MutableList<RealTimeValueBean>? = null
        // If pidBean or its pids is null, the whole chain yields null, and the list is replaced by
        // null rather than an empty list.
        val allList: MutableList<RealTimeValueBean>? = pidBean?.pids?.map {
            RealTimeValueBean(
                it.pid,
                it.name,
                it.simpleName,
                it.unit,
                "N/A"
            )
        }?.toMutableList()

        list = allList
        dataAllowPidList = list
    }

    /**
     * 重置数据，清空数据集合
     */
    fun reset() {
        // Clearing first also empties the list for any caller still holding the same reference.
        dataAllowPidList?.clear()
        fullDataAllowPidList?.clear()
        dataAllowPidList = null
        fullDataAllowPidList = null
    }



    /**
     * The JvmName keeps this function's JVM signature from clashing with the getter generated for
     * the public property.
     */
    @JvmName("dataAllowPidListValue") fun getDataAllowPidList(): MutableList<RealTimeValueBean>? = dataAllowPidList
    @JvmName("fullDataAllowPidListValue") fun getFullDataAllowPidList(): MutableList<RealTimeValueBean>? = fullDataAllowPidList
}
