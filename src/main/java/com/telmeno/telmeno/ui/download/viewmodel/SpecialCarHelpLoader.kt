/*
 * Fetches the special car help list for one vehicle. It builds request parameters from the device,
 * vehicle and login state, then passes a paired request and error handler to the view model's
 * safeApiCall. A non-null response comes back as a success; otherwise the loader returns whatever
 * failure the error handler stored in the shared holder.
 */
package com.telmeno.telmeno.ui.download.viewmodel

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.download.SpecialCarHelpModel
import com.telmeno.baselibrary.log.LogUtil
import kotlin.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class SpecialCarHelpLoader(
    private val deviceName: String,
    private val vehicleModel: String,
    private val deviceSn: String,
    private val vehicleVersion: String,
    private val viewModel: DownloadViewModel
) : suspend (CoroutineScope) -> Result<List<SpecialCarHelpModel>> {

    override suspend fun invoke(scope: CoroutineScope): Result<List<SpecialCarHelpModel>> {
        val sourceVehicle = SourceVehicleEnum.NETWORK_MULTI_VEHICLE_DOCUMENT
        // The map keeps insertion order, so the logged and sent parameters follow this key order.
        // Account and token are added first, and only for premium multi-vehicle projects.
        val specialParam = linkedMapOf<String, Any>().also { map ->
            if (CommonManager.isPremiumMultiVehicleProject(deviceName)) {
                map["account"] = AppInfoManager.loginUserAccount
                map["token"] = AppInfoManager.loginToken
            }

            map["language"] = SdkInfoKtx.appHttpLanguage
            map["model"] = vehicleModel
            // When a test serial number is returned for this device name, it replaces the real
            // device serial.
            map["sn"] = CommonManager.getTestDownLoadSn(deviceName) ?: deviceSn
            map["system"] = sourceVehicle.system
            map["version"] = vehicleVersion
        }
        // The error handler sets element when safeApiCall invokes it. The loader reads the holder
        // only when no response came back.
        var failure: Ref.ObjectRef<Result<List<SpecialCarHelpModel>>> =
            Ref.ObjectRef()
        val response = viewModel.safeApiCall(SpecialCarHelpErrorHandler(viewModel, failure),
            SpecialCarHelpRequest(viewModel, specialParam))
        if (response != null) {
            LogUtil.i("专车帮助数据：$response", tag = viewModel.TAG)
            return Result.success(response)
        }
        return failure.element
    }
}
