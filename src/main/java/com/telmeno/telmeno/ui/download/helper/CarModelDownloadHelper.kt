package com.telmeno.telmeno.ui.download.helper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity

class CarModelDownloadHelper(caller: ActivityResultCaller, private val context: FragmentActivity, private val onDownloadComplete: (DownloadInfo) -> Unit) {
    private val downloadActivityResultLauncher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onDownloadResult(result) }

    private fun onDownloadResult(result: ActivityResult) {
        // Any result other than RESULT_OK ends here without calling back.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val data = result.data
        if (data == null) {
            return
        }

        // Android 13+ requires the typed overload of getParcelableExtra
        val downloadInfo: DownloadInfo? = if (SDK_INT >= TIRAMISU) {
            data.getParcelableExtra("result_download", DownloadInfo::class.java)
        } else {
            data.getParcelableExtra("result_download")
        }

        // A missing extra gives null, and the callback is then skipped.
        if (downloadInfo == null) {
            return
        }

        onDownloadComplete(downloadInfo)
    }

    fun toDownload(downloadInfo: DownloadInfo?, vehicleModel: String, devicesName: String, deviceSn: String) {
        // A null downloadInfo fails this check, as does any status other than COMPLETED, and both
        // go on to a new download.
        if (downloadInfo?.downloadStatus == DownloadStatus.COMPLETED) {
            onDownloadComplete(downloadInfo)
            return
        }

        // The device name decides which SourceVehicleEnum is sent as sourceVehicle.
        val deviceNameType: SourceVehicleEnum = CommonManager.findDeviceNameType(devicesName)

        // The parameters are built before the dialog is shown, so the confirm listener uses the
        // values captured at this call.
        val commParam = DownloadRuntimeParam.simpleCarModelDownload(
            devicesName,
            vehicleModel,
            SdkInfoKtx.getAppHttpLanguage(),
            sourceVehicle = deviceNameType,
            deviceSn = deviceSn
        )

        MessageDialog.Builder(context)
            .setMessage(R.string.confirm_download_car_model_package)
            .setonConfirmListener { dialog: Dialog? ->
                dialog?.dismiss()
                // The result of the details page comes back through downloadActivityResultLauncher
                // to onDownloadResult.
                DownloadDetailsActivity.toDownloadDetailsPage(context, commParam, downloadActivityResultLauncher, true, true)
            }.show()
    }
}
