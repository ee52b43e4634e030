/*
 * Entries for one list, either a Header with title, count and type, or a single Code; both carry
 * an Int type.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean

sealed class FaultScanItem {
    data class Header(val title: String, val count: Int, val type: Int) : FaultScanItem()
    data class Code(val code: ReadCodesDefineKtxBean.Data, val type: Int) : FaultScanItem()
}
