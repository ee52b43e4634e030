/*
 * Flattens the nested mids and their tids of an O2CommonBean into one SelfCheckMonitorBean list,
 * adding a header row and then a data row for each tid, so two tids give four rows.
 */
package com.telmeno.telmeno.model.obd

import com.telmeno.dal.O2CommonBean

object MonitorItemsMapper {

    /**
     * 将解析器的 O2CommonBean 转为 UI 可直接显示的列表（两行：标题行 isTitle=true + 数据行）
     */
    fun toGroupedItems(bean: O2CommonBean): List<SelfCheckMonitorBean> {
        val list = mutableListOf<SelfCheckMonitorBean>()
        // Null mids or tids lists are treated as empty, giving an empty result instead of failing.
        for (m in bean.mids ?: emptyList()) {
            val mid = m.mid ?: ""
            for (t in m.tids ?: emptyList()) {
                // A non-blank tid name is preferred, otherwise the mid; the data row's label falls
                // back to this title when mid is blank.
                val title = t.name?.takeIf { it.isNotBlank() } ?: mid.ifBlank { "" }

                // 标题行（单独一行）
                list += SelfCheckMonitorBean(
                    title,
                    isHeader = true
                )

                // 数据行（再来一行）
                list += SelfCheckMonitorBean(
                    mid.ifBlank { title },
                    t.unit,
                    title,
                    t.minValue,
                    t.value,
                    t.maxValue,
                    result = t.result
                )
            }
        }
        return list
    }
}
