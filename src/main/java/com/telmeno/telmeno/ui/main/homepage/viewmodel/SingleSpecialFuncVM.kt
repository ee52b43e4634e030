/*
 * Builds the special-function menu for the connected device and exposes it to the UI, optionally
 * filtered by a search keyword. At construction the list is chosen once by device name, kept in
 * originList and posted to funcListLiveData. search later re-posts either that full list or a
 * filtered copy of it. Each entry pairs a localized title with an icon and a
 * SpecialCarFunctionType, so a click handler can act on the type rather than the text.
 */
package com.telmeno.telmeno.ui.main.homepage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.main.SpecialCarFunctionType
import com.telmeno.baselibrary.utils.getStringFromResource

class SingleSpecialFuncVM : BaseDeviceViewModel() {

    /**
     * Computed once while the view model is constructed, so a device change afterwards does not
     * alter the menu until a new instance is created. search always filters this list, never the
     * one currently shown.
     */
    private val originList = getSpecialFuncList()
    private val _funcListLiveData = MutableLiveData<List<SelectItemBean<SpecialCarFunctionType>>>()
    val funcListLiveData: LiveData<List<SelectItemBean<SpecialCarFunctionType>>> = _funcListLiveData

    /**
     * Posts the unfiltered list so observers see the full menu before any search. Assigning value
     * means this and every later update must happen on the main thread.
     */
    init {
        _funcListLiveData.value = originList

    }

    /**
     * Calls getStringFromResource when the item is built, so the title text is fixed at that
     * moment and searches match that stored text.
     */
    private fun item(nameRes: Int, iconRes: Int, type: SpecialCarFunctionType) =
        SelectItemBean(getStringFromResource(nameRes), iconRes = iconRes, data = type)

    var curClickFunType = 0

    fun getSpecialFuncList(): List<SelectItemBean<SpecialCarFunctionType>> {
        // Branches are checked top to bottom and the first matching name wins. BTNAMEJUDGE_3910
        // gets five entries, and BTNAMEJUDGE_3610 gets the same entries without BMS_RESET, so
        // four. BTNAMEJUDGE_3310 or BTNAMEJUDGE_7610_PRO gets FULL_CHECK and OIL_RESET, and any
        // other device gets only FULL_CHECK.
        return when {
            //根据不同设备 返回不同功能
            DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3910) -> listOf(
                item(
                    R.string.full_check,
                    R.drawable.ic_special_menu_root_1,
                    SpecialCarFunctionType.FULL_CHECK
                ),
                item(
                    R.string.maintenance_reset,
                    R.drawable.ic_special_func_0x00000001,
                    SpecialCarFunctionType.OIL_RESET
                ),
                item(
                    R.string.throttle_reset,
                    R.drawable.ic_special_func_0x00000004,
                    SpecialCarFunctionType.ETC_RESET
                ),
                item(
                    R.string.brake_pad_replace,
                    R.drawable.ic_special_func_0x00000002,
                    SpecialCarFunctionType.EPB_RESET
                ),
                item(
                    R.string.battery_registration,
                    R.drawable.ic_special_func_0x00000003,
                    SpecialCarFunctionType.BMS_RESET
                )
            )
            DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3610) -> listOf(
                item(
                    R.string.full_check,
                    R.drawable.ic_special_menu_root_1,
                    SpecialCarFunctionType.FULL_CHECK
                ),
                item(
                    R.string.maintenance_reset,
                    R.drawable.ic_special_func_0x00000001,
                    SpecialCarFunctionType.OIL_RESET
                ),
                item(
                    R.string.throttle_reset,
                    R.drawable.ic_special_func_0x00000004,
                    SpecialCarFunctionType.ETC_RESET
                ),
                item(
                    R.string.brake_pad_replace,
                    R.drawable.ic_special_func_0x00000002,
                    SpecialCarFunctionType.EPB_RESET
                )
            )
            DevicesManager.isCurDeviceByName(AppConfig.BTNAMEJUDGE_3310) || DevicesManager.isCurDeviceByName(
                AppConfig.BTNAMEJUDGE_7610_PRO
            ) -> listOf(
                item(
                    R.string.full_check,
                    R.drawable.ic_special_menu_root_1,
                    SpecialCarFunctionType.FULL_CHECK
                ),
                item(
                    R.string.maintenance_reset,
                    R.drawable.ic_special_func_0x00000001,
                    SpecialCarFunctionType.OIL_RESET
                )
            )
            else -> listOf(
                item(
                    R.string.full_check,
                    R.drawable.ic_special_menu_root_1,
                    SpecialCarFunctionType.FULL_CHECK
                ),
            )
        }
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        return null
    }

    override fun sentCommand() {


    }


    /**
     * Trims the keyword, then keeps items whose title contains it, ignoring case. For example "
     * Reset " becomes "reset" and keeps any title containing that text in any case. A null, empty
     * or whitespace-only keyword restores the full list, and a keyword with no match posts an
     * empty list.
     */
    fun search(keyword: String?) {
        if (keyword.isNullOrBlank()) {
            _funcListLiveData.value = originList
        } else {
            val lowerKeyword = keyword.trim().lowercase()
            _funcListLiveData.value = originList.filter { item ->
                item.content.lowercase().contains(lowerKeyword)
            }
        }
    }
}
