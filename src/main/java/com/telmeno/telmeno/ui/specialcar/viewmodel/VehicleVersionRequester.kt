/*
 * Builds a nested map request for the OTG vehicle version lookup that embeds the app version and
 * the device serial. It returns whatever the download repository yields.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.BeanCarModel
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * 按指定语言组装元数据载荷并拉取车型版本号。
 *
 * `data[0]` 为单软件描述，软件类型取自 [SourceVehicleEnum.OTG]；
 * 顶层携带账号与令牌，交给 `downloadRepo.requestVehicleVersion`。
 */
internal suspend fun SpecialCarOtgVehicleModelViewModel.requestVehicleVersion(language: String): BeanCarModel {
    // Values are typed Any so the map can hold both strings and the nested list; the data list
    // carries exactly one software entry.
    val payload = mutableMapOf<String, Any>(
        "account" to AppInfoManager.loginUserAccount,
        "token" to AppInfoManager.loginToken,
        "data" to mutableListOf(
            mutableMapOf(
                "type" to SourceVehicleEnum.OTG.softType,
                "system" to SourceVehicleEnum.OTG.system,
                "language" to language,
                "appVersion" to AppManager.getAppVersionName(MyAppHelper.getApplication()),
                "tag" to "Telmeno ",
                "sn" to OtgDeviceContext.deviceSn()
            )
        )
    )
    // This function catches nothing, so any exception from requestVehicleVersion propagates to the
    // caller.
    return downloadRepo.requestVehicleVersion(payload)
}
