/*
 * Builds the help-topic list for one device and publishes it through helpTypesLiveData.
 * loadHelpTypes stores the device name, starts from all nine topics, and removes some of them by a
 * per-device rule; some removals also depend on whether the app language is Chinese. getHelpUrl
 * and getDemoVideoUrl pass the stored deviceName to UserHelpUrlManager, so they should be called
 * after loadHelpTypes.
 */
package com.telmeno.telmeno.ui.help.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.ui.help.html.UserHelpUrlManager
import com.telmeno.telmeno.ui.help.model.UserHelpType
import com.telmeno.telmeno.ui.help.model.UserHelpTypeItem
import com.telmeno.baselibrary.base.activity.BaseViewModel

class UserHelpTypeViewModel : BaseViewModel() {
    val helpTypesLiveData = MutableLiveData<List<UserHelpTypeItem>>()

    /**
     * Only loadHelpTypes sets this, so it stays empty until the first load, and the URL lookups
     * would receive an empty name.
     */
    var deviceName: String = ""
        private set

    fun loadHelpTypes(device: String) {
        deviceName = device
        // The order here is the display order, because removeAll keeps the remaining items in
        // their relative order.
        val list = mutableListOf(
            UserHelpTypeItem(UserHelpType.HELP_VIDEO, R.string.help_video, R.drawable.ic_help_video2),
            UserHelpTypeItem(UserHelpType.DEVICE_CONNECTION, R.string.connect_device, R.drawable.ic_help_connect),
            UserHelpTypeItem(UserHelpType.SERVICE_RESET, R.string.maintenance_reset, R.drawable.ic_help_maintenance_reset),
            UserHelpTypeItem(UserHelpType.EPB_REPLACE_BRAKE_PADS, R.string.brake_pad_replace, R.drawable.ic_help_route_brakes),
            UserHelpTypeItem(UserHelpType.BATTERY_REGISTRATION, R.string.battery_registration, R.drawable.ic_help_battery_manage),
            UserHelpTypeItem(UserHelpType.THROTTLE_LEARNING, R.string.throttle_reset, R.drawable.ic_help_throttle_reset),
            UserHelpTypeItem(UserHelpType.BAT_CHECK, R.string.user_help_bat_check, R.drawable.ic_help_battery_check),
            UserHelpTypeItem(UserHelpType.COMPONENT_TEST, R.string.evap_test, R.drawable.ic_help_evap),
            UserHelpTypeItem(UserHelpType.FAQ, R.string.user_help_faq, R.drawable.ic_help_question),
        )

        // Names are compared ignoring case, and a name that matches no branch keeps all nine
        // topics; for example "3110" is left with HELP_VIDEO, DEVICE_CONNECTION, BAT_CHECK and
        // FAQ.
        when {
            device.equals("3110", true) -> {
                list.removeTypes(
                    UserHelpType.SERVICE_RESET,
                    UserHelpType.EPB_REPLACE_BRAKE_PADS,
                    UserHelpType.BATTERY_REGISTRATION,
                    UserHelpType.THROTTLE_LEARNING,
                    UserHelpType.COMPONENT_TEST
                )
            }
            // These six devices share one rule that keeps COMPONENT_TEST, so they are left with
            // five topics.
            device.equals("3210", true) ||
                    device.equals("DM5970", true) ||
                    device.equals("DM5900", true) ||
                    device.equals("HK1008", true) ||
                    device.equals("7610 Pro", true) ||
                    device.equals("7000", true) -> {
                list.removeTypes(
                    UserHelpType.SERVICE_RESET,
                    UserHelpType.EPB_REPLACE_BRAKE_PADS,
                    UserHelpType.BATTERY_REGISTRATION,
                    UserHelpType.THROTTLE_LEARNING
                )
            }
            device.equals("3610", true) -> {
                list.removeTypes(UserHelpType.BATTERY_REGISTRATION)
                if (SdkInfoKtx.isChineseAppLanguage()) {
                    list.removeTypes(UserHelpType.COMPONENT_TEST)
                }
            }
            device.equals("3910", true) -> {
                if (SdkInfoKtx.isChineseAppLanguage()) {
                    list.removeTypes(UserHelpType.COMPONENT_TEST)
                }
            }
            // When the language is not Chinese, SERVICE_RESET stays, which gives five topics
            // instead of four.
            device.equals("3310", true) -> {
                if (SdkInfoKtx.isChineseAppLanguage()) {
                    list.removeTypes(UserHelpType.SERVICE_RESET)
                }
                list.removeTypes(
                    UserHelpType.EPB_REPLACE_BRAKE_PADS,
                    UserHelpType.BATTERY_REGISTRATION,
                    UserHelpType.THROTTLE_LEARNING,
                    UserHelpType.COMPONENT_TEST
                )
            }
        }

        // The LiveData setValue call has to run on the main thread, and it replaces any list
        // published before.
        helpTypesLiveData.value = list
    }

    fun getHelpUrl(type: UserHelpType): String? {
        return UserHelpUrlManager.getRemoteHelpUrl(deviceName, type)
    }

    fun getDemoVideoUrl(): String? {
        return UserHelpUrlManager.getDemoVideoUrl(deviceName)
    }

    /**
     * Types that are not in the list are simply ignored, so repeated or overlapping removals are
     * harmless.
     */
    private fun MutableList<UserHelpTypeItem>.removeTypes(vararg types: UserHelpType) {
        removeAll { it.type in types }
    }
}
