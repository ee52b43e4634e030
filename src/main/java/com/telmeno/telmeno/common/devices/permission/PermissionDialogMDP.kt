/*
 * Shows the permission, pairing, user-agreement and general message dialogs for one
 * FragmentActivity, each built with MessageDialog.Builder. Each show method returns early when
 * isActivityExist() is true, either directly or through commShowDialog. Otherwise it dismisses the
 * dialog it showed before and stores the new one in its own field, so at most one dialog of each
 * kind is tracked at a time. Button taps go back to caller lambdas or, for the settings dialog,
 * open the system permission page through XXPermissions. onCleared dismisses and drops every
 * tracked dialog, and onDestroy calls it when the observed lifecycle is destroyed.
 */
package com.telmeno.telmeno.common.devices.permission

import android.Manifest
import android.app.Dialog
import android.text.SpannableString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telmeno.telmeno.R
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.ext.isActivityExist
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.toClickSpan
import com.telmeno.permissions.PermissionHelp
import com.telmeno.permissions.XXPermissions

class PermissionDialogMDP constructor(val activity: FragmentActivity) : DefaultLifecycleObserver {

    /**
     * Each field holds the dialog last shown by the matching method, so a new call or onCleared
     * can dismiss it. It is null when nothing of that kind is tracked.
     */
    private var commShowDialog: BaseDialog? = null
    private var showUserAgreementDialog: BaseDialog? = null
    private var showRequestPermissionDialog: BaseDialog? = null
    private var showGoToPhonePermissSettingDialog: BaseDialog? = null
    private var showPleasePairDialog: BaseDialog? = null

    /**
     * 相机权限说明
     */
    fun showCameraPermissionIntroDialog(onCancel: (Dialog?) -> Unit, onConfirm: (Dialog?) -> Unit) {
        // The cancel label is passed, so the cancel button appears. The dialog goes through the
        // commShowDialog slot, so it replaces any general dialog that is already open.
        commShowDialog(
            activity.getString(R.string.text_camera_permission_intro), activity.getString(R.string.ok), activity.getString(R.string.cancel),
            msg = activity.getString(R.string.text_camera_permission_intro_detail), onCancel, onConfirm
        )

    }

    fun showGoToCameraPermissSettingDialog() {
        // A list holding only CAMERA makes the settings dialog use the camera title and message,
        // and limits the settings page to that permission.
        showGoToPhonePermissSettingDialog(mutableListOf(Manifest.permission.CAMERA))
    }

    /**
     * 显示需要去手机设置权限页
     */
    fun showGoToPhonePermissSettingDialog(permissions: List<String>? = null) {
        // A copy is used so the default can be filled in: a null argument becomes the list from
        // PermissionManager.requiredBluetoothPermissions().
        val permissionList = ArrayList<String>()
        if (permissions != null) {
            permissionList.addAll(permissions)
        } else {
            permissionList.addAll(PermissionManager.requiredBluetoothPermissions())
        }
        // When isActivityExist() is true, any tracked settings dialog is closed and nothing new is
        // shown.
        if (activity.isActivityExist()) {
            showGoToPhonePermissSettingDialog?.dismiss()
            showGoToPhonePermissSettingDialog = null
            return
        }
        showGoToPhonePermissSettingDialog?.dismiss()
        showGoToPhonePermissSettingDialog = null
        // The camera check runs before the Android 12 check. A list with both CAMERA and Bluetooth
        // permissions therefore still gets the camera title and message.
        val hasCameraPermission = permissionList.contains(Manifest.permission.CAMERA)
        showGoToPhonePermissSettingDialog = MessageDialog.Builder(activity)
            .setTitle(
                if (hasCameraPermission){
                    activity.getString(R.string.text_camera_permission_intro)
                }else if (PermissionHelp.isAndroid12()) {
                    activity.getString(R.string.gotoPermissSettingTitleAndroid12)
                } else {
                    activity.getString(R.string.gotoPermissSettingTitle)
                }
            )
            .setMessage(
                if (hasCameraPermission){
                    activity.getString(R.string.text_permission_lack_of_camera)
                }else if (PermissionHelp.isAndroid12()) {
                    activity.getString(R.string.gotoPermissSettingContentAndroid12)
                } else {
                    activity.getString(R.string.gotoPermissSettingContent)
                }
            )
            .setCancel(activity.getString(R.string.cancel))
            .setonCancelListener {
                it?.dismiss()
            }
            .setonConfirmListener {
                it?.dismiss()
                // The dialog closes first, then the permission page opens for the same list that
                // chose the text.
                XXPermissions.startPermissionActivity(activity, permissionList)
            }
            .show()
    }


    /**
     * Only confirm reports back: it dismisses the dialog, then calls onConfirm. Cancel just
     * dismisses it, with no callback.
     */
    fun showPleasePairDialog(onConfirm: (Dialog?) -> Unit) {
        if (activity.isActivityExist()) {
            showPleasePairDialog?.dismiss()
            showPleasePairDialog = null
            return
        }
        showPleasePairDialog?.dismiss()
        showPleasePairDialog = null
        showPleasePairDialog = MessageDialog.Builder(activity)
            .setTitle(activity.getString(R.string.alert_tips))
            .setMessage(activity.getString(R.string.pleasematchfirst))
            .setCancel(activity.getString(R.string.cancel))
            .setonCancelListener { it?.dismiss() }
            .setonConfirmListener {
                it?.dismiss()
                onConfirm(it)
            }
            .show()
    }

    fun showRequestPermissionDialog(onCancel: (Dialog?) -> Unit, onConfirm: (Dialog?) -> Unit) {
        if (activity.isActivityExist()) {
            showRequestPermissionDialog?.dismiss()
            showRequestPermissionDialog = null
            return
        }
        showRequestPermissionDialog?.dismiss()
        showRequestPermissionDialog = null
        // The dialog is neither cancelable nor closed by an outside touch, so the user has to
        // answer with one of the two buttons.
        showRequestPermissionDialog = MessageDialog.Builder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(activity.getString(R.string.home_permission_tips_title))
            .setMessage(
                if (PermissionHelp.isAndroid12()) {
                    activity.getString(R.string.text_permission_nearby_devices)
                } else {
                    activity.getString(R.string.text_location_permission)
                }
            )
            .setCancel(activity.getString(R.string.cancel))
            .setConfirm(activity.getString(R.string.ok))
            .setonCancelListener {
                // Here the callback runs before the dismiss, which is the reverse of
                // commShowDialog and showPleasePairDialog.
                onCancel(it)
                it?.dismiss()
            }
            .setonConfirmListener {
                onConfirm(it)
                it?.dismiss()
            }
            .show()
    }

    //region 用户协议
    fun showUserAgreementDialog(onCancel: (Dialog?) -> Unit, onConfirm: (Dialog?) -> Unit) {
        if (activity.isActivityExist()) {
            showUserAgreementDialog?.dismiss()
            showUserAgreementDialog = null
            return
        }
        showUserAgreementDialog?.dismiss()
        showUserAgreementDialog = null
        val welcomeStr = activity.getString(R.string.app_welcom)
        val privacyPolicyStr = activity.getString(R.string.privacy_policy)
        // The span bounds come from where each label sits in the welcome text. For example, with
        // "Read Privacy Policy" and "Privacy Policy", the start is 5, the end is 5 + 14 = 19, and
        // the range passed is 5..19.
        val privacyPolicyStart = welcomeStr.indexOf(privacyPolicyStr)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyStr.length
        val licenseAgreementStr = activity.getString(R.string.license_agreement)
        val licenseAgreementStart = welcomeStr.indexOf(licenseAgreementStr)
        val licenseAgreementEnd = licenseAgreementStart + licenseAgreementStr.length
        val span = SpannableString(welcomeStr)
            .toClickSpan(
                privacyPolicyStart..privacyPolicyEnd,
                color(activity, R.color.cmTextColorBlue2)
            ) {
                CommonWebViewActivity.toCommonWebViewPage(
                    activity,
                    privacyPolicyStr,
                    HttpConstant.HTML_PRIVACY_POLICY_ZH
                )
            }.toClickSpan(
                licenseAgreementStart..licenseAgreementEnd,
                color(activity, R.color.cmTextColorBlue2)
            ) {
                CommonWebViewActivity.toCommonWebViewPage(
                    activity,
                    licenseAgreementStr,
                    HttpConstant.HTML_LICENSE_ZH
                )
            }
        // Like the permission request, this dialog can be left only through disagree, which runs
        // onCancel, or agree, which runs onConfirm.
        showUserAgreementDialog = MessageDialog.Builder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(activity.getString(R.string.warm_tips))
            .setMessage(span)
            .setCancel(activity.getString(R.string.disagree))
            .setConfirm(activity.getString(R.string.agree))
            .setonCancelListener {
                onCancel(it)
                it?.dismiss()
            }
            .setonConfirmListener {
                onConfirm(it)
                it?.dismiss()
            }
            .show()
    }



    /**
     * 通用 choose dialog
     */
    fun commShowDialog(
        title: String = activity.getString(R.string.alert_tips),
        confirm: String = activity.getString(R.string.ok),
        cancelStr: String? = null,
        msg: String,
        onCancel: ((Dialog?) -> Unit)? = null,
        onConfirm: ((Dialog?) -> Unit)? = null,
        tipIcon: Int? = null
    ) {
        // The previous general dialog is dismissed before the isActivityExist() check, so it is
        // closed even when this call returns without showing anything.
        commShowDialog?.dismiss()
        commShowDialog = null
        if (activity.isActivityExist()) {
            return
        }
        val builder = MessageDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setConfirm(confirm)
            .setonConfirmListener {
                it?.dismiss()
                onConfirm?.invoke(it)
            }
        // The tip image is set only when an icon id is given. Otherwise the builder keeps its own
        // default.
        if (tipIcon != null){
            builder.setImgTip(tipIcon)
        }
        // With a null cancelStr the dialog has only a confirm button, and onCancel is never
        // called.
        if (cancelStr != null) {
            builder.setCancel(cancelStr)
                .setonCancelListener {
                    it?.dismiss()
                    onCancel?.invoke(it)
                }
        }
        // The result of show() is stored so the next call or onCleared can close this dialog.
        commShowDialog = builder.show()
    }


    //endregion
    fun onCleared() {
        // All five tracked dialogs are dismissed and nulled, so the class keeps no references to
        // dialogs after cleanup.
        showUserAgreementDialog?.dismiss()
        showUserAgreementDialog = null
        showRequestPermissionDialog?.dismiss()
        showRequestPermissionDialog = null
        showGoToPhonePermissSettingDialog?.dismiss()
        showGoToPhonePermissSettingDialog = null
        commShowDialog?.dismiss()
        commShowDialog = null
        showPleasePairDialog?.dismiss()
        showPleasePairDialog = null
    }

    /**
     * onCleared runs only if this object has been added as an observer to a lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onCleared()
    }

}
