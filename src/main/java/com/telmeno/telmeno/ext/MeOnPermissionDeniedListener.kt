/*
 * Handles a denied picker permission by showing a reminder dialog whose message depends on the
 * first requested permission, with a button that opens the app's settings screen and then closes
 * the dialog.
 */
package com.telmeno.telmeno.ext

import android.Manifest
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.utils.getStringFromResource
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.permissions.PermissionUtil
import com.luck.picture.lib.utils.SdkVersionUtils

internal class MeOnPermissionDeniedListener : OnPermissionDeniedListener {
    override fun onDenied(
        fragment: Fragment,
        permissionArray: Array<String>,
        requestCode: Int,
        call: OnCallbackListener<Boolean>
    ) {
        // Only permissionArray[0] is inspected, so the array must be non-empty; camera is matched
        // against the first entry of PermissionConfig.CAMERA, and anything that is neither camera
        // nor audio is treated as a media or storage request.
        val show = if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            getStringFromResource(R.string.text_permission_lack_of_camera)
        } else if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
            getStringFromResource(R.string.text_permission_lack_of_recorded)
        } else {
            // When SdkVersionUtils reports Tiramisu or later, the message speaks of image access
            // instead of storage.
            if (SdkVersionUtils.isTIRAMISU()) getStringFromResource(R.string.text_permission_lack_of_image)
            else getStringFromResource(R.string.text_permission_lack_of_storage)
        }
        val dialog = RemindDialog.buildDialog(fragment.context, show)
        dialog.setButtonText(getStringFromResource(R.string.text_go_to_Settings))
        dialog.setButtonTextColor(-0x828201)
        dialog.setContentTextColor(0xFF333333.toInt())
        dialog.setOnDialogClickListener {
            PermissionUtil.goIntentSetting(fragment, requestCode)
            dialog.dismiss()
        }
        dialog.show()
    }

}
