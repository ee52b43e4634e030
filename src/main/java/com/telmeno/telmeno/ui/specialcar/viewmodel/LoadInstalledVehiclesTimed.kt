/*
 * Scans installed vehicle versions from the OTG files without requiring a selected language, then
 * logs the elapsed milliseconds and the model count before returning the list.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import android.os.SystemClock
import com.telmeno.baselibrary.log.LogUtil

/**
 * 说明：扫描 OTG 文件中的已安装车型版本。
 * --------------------------------------
 * loadInstalledVehiclesTimed: 读取本地版本信息，并记录扫描耗时与车型数量。
 */
internal suspend fun SpecialCarOtgVehicleModelViewModel.loadInstalledVehiclesTimed(): List<SpecialCarOtgVehicleModelViewModel.InstalledVehicle> {
    // elapsedRealtime is monotonic, so wall-clock changes do not skew the duration.
    val start = SystemClock.elapsedRealtime()
    val models = loadInstalledVersions(requireSelectedLanguage = false)
    LogUtil.i(
        msg = "OTG卸载车型列表-OTG文件扫描完成，耗时=${SystemClock.elapsedRealtime() - start}ms，车型数量=${models.size}",
        tag = TAG
    )
    return models
}
