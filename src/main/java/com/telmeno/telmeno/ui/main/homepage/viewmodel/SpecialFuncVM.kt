/*
 * Provides a fixed menu of eleven special functions that does not depend on the connected device,
 * and exposes it through funcListLiveData. It offers the same keyword search as
 * SingleSpecialFuncVM. The list is built once at construction into originList and posted
 * unfiltered. search then re-posts either that list or a filtered copy.
 */
package com.telmeno.telmeno.ui.main.homepage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.main.SpecialCarFunctionType
import com.telmeno.baselibrary.utils.getStringFromResource

class SpecialFuncVM : BaseDeviceViewModel() {

    /**
     * Initialized before the LiveData field. getSpecialFuncList only calls item, so it does not
     * depend on any field declared below it.
     */
    private val originList = getSpecialFuncList()
    private val _funcListLiveData = MutableLiveData<List<SelectItemBean<SpecialCarFunctionType>>>()
    val funcListLiveData: LiveData<List<SelectItemBean<SpecialCarFunctionType>>> = _funcListLiveData

    init {
        _funcListLiveData.value = originList

    }

    /**
     * The title is looked up through getStringFromResource when the list is built, so later
     * searches compare against that stored text rather than a fresh lookup.
     */
    private fun item(nameRes: Int, iconRes: Int, type: SpecialCarFunctionType) =
        SelectItemBean(getStringFromResource(nameRes), iconRes = iconRes, data = type)

    var curClickFunType = 0

    /**
     * The order here is the order of the list. There is no device check and no FULL_CHECK entry,
     * so every device gets all eleven items. ABS_BLEEDING uses a common-system icon, unlike the
     * other entries.
     */
    fun getSpecialFuncList(): List<SelectItemBean<SpecialCarFunctionType>> {


        val list = listOf(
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
            ),
            item(
                R.string.tpms_reset,
                R.drawable.ic_special_func_0x00000005,
                SpecialCarFunctionType.TPMS_RESET
            ),
            item(
                R.string.steering_angle,
                R.drawable.ic_special_func_0x00000006,
                SpecialCarFunctionType.SAS_RESET
            ),

            item(
                R.string.airbag_reset,
                R.drawable.ic_special_func_0x0000000a,
                SpecialCarFunctionType.SRS_RESET
            ),
            item(
                R.string.injector_matching,
                R.drawable.ic_special_func_0x00000008,
                SpecialCarFunctionType.IQA_INJECTOR_CODING
            ),
            item(
                R.string.brake_system_bleeding,
                R.drawable.ic_commonsystem_0x00000003,
                SpecialCarFunctionType.ABS_BLEEDING
            ),
            item(
                R.string.gearbox_adaptation,
                R.drawable.ic_special_func_gearbox_adaptation,
                SpecialCarFunctionType.TRANSMISSION_ADAPTATION
            ),
            item(
                R.string.diesel_special,
                R.drawable.ic_special_func_0x00000009,
                SpecialCarFunctionType.DIESEL_SPECIAL_FUNCTION
            )
        )

        return list
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        return null
    }

    override fun sentCommand() {


    }


    /**
     * Always filters originList, so typing "re" and then "res" filters the full list each time
     * instead of narrowing the previous result. A blank or null keyword restores all eleven items.
     * This must run on the main thread because it assigns LiveData.value.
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
