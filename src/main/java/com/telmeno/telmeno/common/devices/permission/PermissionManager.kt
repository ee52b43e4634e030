/*
 * Checks whether Bluetooth device use is ready: the required runtime permissions are granted, the
 * adapter is on and, below Android 12, location service is on. It reports each outcome to a
 * PermissionCallback and can show dialogs or system screens to fix what is missing. The class
 * observes its lifecycle owner: onCreate registers the location-settings result launcher and two
 * broadcast receivers, and onDestroy cancels any pending job and unregisters them. Bluetooth
 * turning on, location provider changes, returns from settings screens and newly granted
 * permissions all lead back to checkBluetoothAndPermissions. A freshly granted permission is
 * confirmed only after an 800 ms wait, coordinated by permissionReadyJob and
 * bluetoothPermissionWasMissing. Callers set the callback and the dialog switch through
 * triggerPermissionCheck.
 */
package com.telmeno.telmeno.common.devices.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.ext.isActivityExist
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.color
import com.telmeno.baselibrary.ext.registerReceiverCompat
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.toClickSpan
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.GpsUtil
import com.telmeno.permissions.OnPermissionCallback
import com.telmeno.permissions.PermissionHelp
import com.telmeno.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 权限管理器类
 *
 * 封装了蓝牙和位置服务的权限检查、状态监听和用户交互逻辑
 */
class PermissionManager(
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    
    // 是否在从系统权限设置页返回后重新触发权限检查
    private val hasSettingPermissionCall: Boolean = true
) : DefaultLifecycleObserver {
    
    // 对话框引用
    private var showGoToPhonePermissSettingDialog: BaseDialog? = null
    /**
     * Each dialog field holds at most one live dialog of its kind; the show methods dismiss the
     * old one before building a new one.
     */
    private var showRequestPermissionDialog: BaseDialog? = null
    private var showUserAgreementDialog: BaseDialog? = null
    /**
     * The pending delayed re-check, or null. While it is active, checkBluetoothAndPermissions
     * returns early so only this job continues the chain.
     */
    private var permissionReadyJob: Job? = null
    /**
     * Set when a check finds permissions missing. The first check that then sees them granted
     * waits for the settle delay instead of moving on to the adapter check.
     */
    private var bluetoothPermissionWasMissing = false

    // 权限回调接口
    private var callback: PermissionCallback? = null
    
    // 是否显示权限对话框
    var shouldShowPermissionDialog = true
    
    // 权限提示弹窗
    private val mPermissionDialogMDP by lazy { PermissionDialogMDP(activity) }
    
    /**
     * 权限回调接口
     * 定义了权限检查过程中可能出现的各种回调事件
     */
    interface PermissionCallback {
        // 所有权限都已获取，可以进行下一步操作
        fun onAllPermissionsGranted()
        
        // 位置服务未启用
        fun onGpsDisabled() {}

        // 蓝牙未启用
        fun onBluetoothDisabled() {}

        // 蓝牙权限被拒绝
        fun onBluetoothPermissionDenied() {}

        // 位置权限被拒绝
        fun onLocationPermissionDenied() {}

        // 权限被永久拒绝，需要去设置页面开启
        fun onPermissionsDeniedPermanently() {}

        // 权限被暂时拒绝，但可以再次请求
        fun onPermissionsDeniedTemporarily() {}
    }
    
    // 蓝牙适配器
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter() // -->获取设备的蓝牙适配器
    
    // 广播接收器
    private var bluetoothReceiver: BroadcastReceiver? = null // 监听蓝牙状态的广播
    /**
     * Fires on any location provider change and reruns the whole check, which can show its dialogs
     * again each time.
     */
    private var gpsReceiver: BroadcastReceiver? = null // 监听位置服务状态的广播
    
    // 标记蓝牙当前是否打开，默认true
    private var bluetoothOnFlag = true
    
    // 授予位置服务的回调处理：需在 onCreate 阶段通过 registerForActivityResult 注册
    private lateinit var locationBasedServiceResultLauncher: ActivityResultLauncher<Intent>
    
    /**
     * Lifecycle catch-up means onCreate runs here if the owner is already created.
     * registerForActivityResult in onCreate must happen before the activity is STARTED, so the
     * manager has to be built early.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }
    
    /**
     * 检查蓝牙权限和位置权限
     * 先检查蓝牙权限，然后检查蓝牙是否开启，最后检查位置服务是否开启
     */
    internal fun checkBluetoothAndPermissions() {
        // 检查蓝牙权限
        if (!hasBluetoothPermissions(activity)) {  // 无蓝牙权限，去检查的时候
            // Remembered so that the pass after permissions appear goes through
            // schedulePermissionReadyCheck.
            bluetoothPermissionWasMissing = true
            // The request dialog is skipped while the go-to-settings dialog is up or when dialogs
            // are turned off. In that case only the denial callback fires.
            if (showGoToPhonePermissSettingDialog?.isShowing != true && shouldShowPermissionDialog) {
                showRequestPermissionDialog(
                    onCancel = {
                        // 蓝牙/位置权限未处理
                    },
                    onConfirm = {
                        requestBluetoothPermissions()
                    }
                )
            } else {
                // Below Android 12 the required permission is a location permission, which is why
                // the location callback is used there.
                if (PermissionHelp.isAndroid12()) {
                    callback?.onBluetoothPermissionDenied()
                } else {
                    callback?.onLocationPermissionDenied()
                }
            }
            // Each failed step returns, so at most one problem is reported per pass.
            return
        }
        // Checks from receivers or dialogs during the settle delay are dropped; the job reruns the
        // check when it finishes.
        if (permissionReadyJob?.isActive == true) {
            return
        }
        // Permissions have just appeared after being missing, so this pass defers to the delayed
        // check rather than continuing now.
        if (bluetoothPermissionWasMissing) {
            schedulePermissionReadyCheck()
            return
        }
        // 检查蓝牙是否开启
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled || !bluetoothOnFlag) {
            // bluetoothOnFlag is false from STATE_TURNING_OFF until 1.5 s after STATE_ON. In that
            // window the adapter counts as off even if isEnabled already reports true.
            callback?.onBluetoothDisabled()
            if (shouldShowPermissionDialog) {
                // Only the system enable prompt is shown; the outcome arrives later through
                // bluetoothReceiver.
                openBlueTooth()
            }
            return
        }
        // 检查位置服务是否开启
        if (!isAndroid12() && !GpsUtil.isOPen(activity)) {
            // Location service is checked only below Android 12, matching
            // requiredBluetoothPermissions, which asks for a location permission only there.
            callback?.onGpsDisabled()
            if (shouldShowPermissionDialog) {
                //打开位置服务弹窗
                showLocationBasedService()
            }
            return
        }
        // 所有权限检查都通过
        callback?.onAllPermissionsGranted()
    }


    /**
     * 检查位置服务是否开启
     */
    private fun isLocationEnabled(): Boolean {
        // Returns true when either the GPS or the network provider is enabled; one of them is
        // enough.
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
    }
    
    /**
     * 注册蓝牙和位置状态的广播接收器
     */
    private fun registerReceivers() {
        // 监听蓝牙状态变化
        bluetoothReceiver = object : BroadcastReceiver() { // 蓝牙状态改变监听
            // Runs on each adapter state broadcast. Only STATE_OFF, STATE_ON and STATE_TURNING_OFF
            // change anything.
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                    // A missing extra defaults to ERROR, which matches no branch and is ignored.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    LogUtil.d("蓝牙状态广播接收器:蓝牙状态：$state")
                    
                    //在关闭之后，开启蓝牙之前的这个中间状态为10
                    if (state == BluetoothAdapter.STATE_OFF) {
                        // 蓝牙已关闭
                        callback?.onBluetoothDisabled()

                    }else if(state == BluetoothAdapter.STATE_ON){
                        // 蓝牙已开启，延迟后再检查
                        lifecycleOwner.lifecycleScope.launch {
                            // The check waits 1.5 s after STATE_ON. Running in lifecycleScope, it
                            // is cancelled if the owner is destroyed first.
                            delay(1_500)
                            withContext(Dispatchers.Main){
                                // Clearing the flag here is what lets the adapter check pass
                                // again.
                                bluetoothOnFlag = true
                                checkBluetoothAndPermissions()
                            }
                        }
                    }else if(state == BluetoothAdapter.STATE_TURNING_OFF){
                        // Marks Bluetooth off early so checks made while it is shutting down fail
                        // the adapter test.
                        bluetoothOnFlag = false
                    }
                }
            }
        }
        // 注册指定广播
        registerReceiverCompat(activity,
            bluetoothReceiver!!,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            exported = true // 是否允许系统其他应用的广播   true 允许其他应用的广播
        )
        
        // 监听位置服务状态变化
        gpsReceiver = object : BroadcastReceiver() { // GPS状态改变监听
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null && LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                    // No provider details are read; the full chain simply reruns.
                    checkBluetoothAndPermissions()
                }
            }
        }
        // This receiver is registered together with bluetoothReceiver in onCreate and removed with
        // it in onDestroy.
        registerReceiverCompat(activity,
            gpsReceiver!!,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),// GPS状态改变监听
            exported = true
        )
    }
    
    /**
     * 请求蓝牙权限
     * 根据Android版本请求不同的权限组
     */
    internal fun requestBluetoothPermissions() {
        // XXPermissions reports the result through onDenied or onGranted below.
        XXPermissions.with(activity)
            .permission(requiredBluetoothPermissions())
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never=true means the system will no longer prompt, so the user is sent
                    // toward the settings dialog instead of being asked again.
                    if (never) {
                        showPermissionDeniedPermanentlyDialog()
                        callback?.onPermissionsDeniedPermanently()
                        return
                    }
                    callback?.onPermissionsDeniedTemporarily()
                    // On a temporary denial the request dialog is shown again, and confirming
                    // requests again. This can repeat for as long as the user keeps confirming and
                    // denying.
                    showRequestPermissionDialog(
                        onCancel = {
                            // 蓝牙权限未处理
                        },
                        onConfirm = {
                            requestBluetoothPermissions()
                        }
                    )
                }

                // Grant is judged by re-reading every required permission rather than by the all
                // flag, so a partial grant takes the retry path below.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // 权限被授予后需要短暂等待，避免系统状态尚未稳定时误判为未授权
                    if (hasBluetoothPermissions(activity)) {
                        // The next step waits for the settle delay instead of checking the adapter
                        // right away.
                        schedulePermissionReadyCheck()
                        return
                    }
                    callback?.onPermissionsDeniedTemporarily()
                    showRequestPermissionDialog(
                        onCancel = {
                            // 权限未处理
                        },
                        onConfirm = {
                            requestBluetoothPermissions()
                        }
                    )
                }
            })
    }

    /**
     * At most one delayed check exists; a call while one is pending does nothing.
     */
    private fun schedulePermissionReadyCheck() {
        if (permissionReadyJob?.isActive == true) {
            return
        }
        permissionReadyJob = lifecycleOwner.lifecycleScope.launch {
            // Waits PERMISSION_STATE_SETTLE_DELAY_MILLIS, 800 ms, before trusting the permission
            // state.
            delay(PERMISSION_STATE_SETTLE_DELAY_MILLIS)
            // Cleared first so the re-check does not schedule yet another delay at the
            // bluetoothPermissionWasMissing step.
            bluetoothPermissionWasMissing = false
            // Nulled before the re-check because this job is still active while it runs. Otherwise
            // the isActive guard in checkBluetoothAndPermissions would make it return at once.
            permissionReadyJob = null
            checkBluetoothAndPermissions()
        }
    }
    
    /**
     * 显示位置服务提示对话框
     * 当位置服务未开启时显示
     */
    private fun showLocationBasedService() {
        // Two resource strings joined by a newline form the dialog body.
        val tipMsg = "${string(activity,R.string.inandroidsix)}\n${
            string(activity,R.string.ifyounotarrge)
        }"

        // Confirm opens the system location settings through the launcher registered in onCreate;
        // its result handler decides whether to check again.
        mPermissionDialogMDP.commShowDialog(
            cancelStr = string(activity,R.string.cancel),
            msg = tipMsg,
            onCancel = {
                LogUtil.i("点击了取消申请打开位置服务！")
            },
            onConfirm = {
                // 跳转位置服务页面  ：打开系统设置-》打开位置服务-》切换回app后
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                locationBasedServiceResultLauncher.launch(intent)
            },
            tipIcon = R.drawable.ic_tip_location  // -->对话框中的位置服务 icon
        )
    }
    
    /**
     * 取消注册广播接收器
     * 防止内存泄漏
     */
    private fun unregisterReceivers() {
        // Each receiver is unregistered only if it was created, so a missing onCreate does not
        // cause a second failure here.
        bluetoothReceiver?.let {
            // 移除蓝牙状态广播监听
            activity.unregisterReceiver(it)
        }
        gpsReceiver?.let {
            // 移除gps状态广播监听
            activity.unregisterReceiver(it)
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Both OK and CANCELED are handled alike, since returning from the settings page is what
        // matters. The chain reruns only when GPS is now on.
        locationBasedServiceResultLauncher = activity.registerForActivityResult( // 注册 ActivityResultLauncher，在生命周期创建期就把回调注册好
            ActivityResultContracts.StartActivityForResult() // 跳到系统设置位置服务页面
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                // 从系统设置页面返回后，再次检查位置服务是否开启
                val isGpsEnabled = GpsUtil.isOPen(activity)
                LogUtil.i("Gps是否开启:${isGpsEnabled}")
                // If GPS is still off, nothing is reported; the user must trigger another check.
                if (isGpsEnabled) {
                    // 位置服务已开启，继续检查
                    checkBluetoothAndPermissions()
                }
            }
        }
        // Receivers live from onCreate to onDestroy of the observed owner.
        registerReceivers()
    }
    
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling keeps the delayed check from running against a destroyed activity.
        permissionReadyJob?.cancel()
        permissionReadyJob = null
        unregisterReceivers()
    }
    
    /**
     * 打开蓝牙
     */
    @SuppressLint("MissingPermission")
    fun openBlueTooth() {
        // The system shows its own enable prompt; the request code's result is not handled in this
        // class.
        val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(enableBluetoothIntent,10001)
    }

    
    /**
     * 显示需要去设置页面开启权限的对话框
     */
    fun showPermissionDeniedPermanentlyDialog(permissions: List<String>? = null) {
        // A null permission list falls back to the permissions required for the running Android
        // version.
        val list = ArrayList<String>()
        if (permissions != null) {
            list.addAll(permissions)
        }else {// 如果权限信息为空，添加需要的蓝牙或位置权限
            list.addAll(requiredBluetoothPermissions())
        }

        // When isActivityExist() returns true, any existing dialog is dismissed and no new one is
        // shown.
        if (activity.isActivityExist()) {
            showGoToPhonePermissSettingDialog?.dismiss()
            showGoToPhonePermissSettingDialog = null
            return
        }
        
        // An older instance is dismissed so only one settings dialog remains.
        if (showGoToPhonePermissSettingDialog != null) {
            showGoToPhonePermissSettingDialog?.dismiss()
            showGoToPhonePermissSettingDialog = null
        }
        
        // Title and body change at Android 12, matching the switch from location to nearby-device
        // permissions.
        val title = if (isAndroid12()) {
            activity.getString(R.string.gotoPermissSettingTitleAndroid12)
        } else {
            activity.getString(R.string.gotoPermissSettingTitle)
        }
        
        val content = if (isAndroid12()) {
            activity.getString(R.string.gotoPermissSettingContentAndroid12)
        } else {
            activity.getString(R.string.gotoPermissSettingContent)
        }
        
        // Confirm opens the app's permission settings for the listed permissions. On return, the
        // check reruns only if hasSettingPermissionCall is true.
        showGoToPhonePermissSettingDialog = MessageDialog
            .Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setCancel(
                activity.getString(
                    R.string.cancel ))
            .setonCancelListener { dialog -> dialog?.dismiss() }
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                // 获取系统拒绝权限后，而弹出的跳转到系统设置权限界面
                XXPermissions.startPermissionActivity(activity, list) {
                    // 从系统设置页面返回后，再次检查权限
                    if (hasSettingPermissionCall) {
                        checkBluetoothAndPermissions()
                    }
                }
            }
            .show()
    }
    
    /**
     * 显示请求权限的对话框
     */
    fun showRequestPermissionDialog( onCancel: (Dialog?) -> Unit,onConfirm: (Dialog?) -> Unit) {
        // Same guard as the settings dialog: when isActivityExist() is true, any dialog is cleared
        // and nothing is shown.
        if (activity.isActivityExist()) {
            showRequestPermissionDialog?.dismiss()
            showRequestPermissionDialog = null
            return
        }
        
        if (showRequestPermissionDialog != null) {
            showRequestPermissionDialog?.dismiss()
            showRequestPermissionDialog = null

        }
        
        val message = if (isAndroid12()) {
            activity.getString(R.string.text_permission_nearby_devices)
        } else {
            activity.getString(R.string.text_location_permission)
        }
        
        // The dialog cannot be dismissed by back or an outside touch, so only Cancel or OK closes
        // it.
        showRequestPermissionDialog = MessageDialog
            .Builder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(activity.getString(R.string.home_permission_tips_title))
            .setMessage(message)
            .setCancel(activity.getString(R.string.cancel))
            .setImgTip(R.drawable.ic_tip_location)
            .setConfirm(activity.getString(R.string.ok))
            .setonCancelListener { dialog->
                onCancel(dialog)
                // The caller's handler runs before dismiss, so a handler that reopens this dialog
                // replaces the field before this dismiss executes.
                dialog?.dismiss()
            }
            .setonConfirmListener { dialog ->
                onConfirm(dialog)
                // 权限已处理
                dialog?.dismiss()
            }
            .show()
    }
    
    /**
     * 显示用户协议弹窗
     */
    fun showUserAgreementDialog( onCancel:(Dialog?) -> Unit,onConfirm: (Dialog?) -> Unit) {
        // Same guard and single-instance rule as the other dialogs.
        if (activity.isActivityExist()) {
            showUserAgreementDialog?.dismiss()
            showUserAgreementDialog = null
            return
        }
        
        if (showUserAgreementDialog != null) {
            showUserAgreementDialog?.dismiss()
            showUserAgreementDialog = null
        }
        
        val message = activity.getString(R.string.app_welcom)
        val privacyPolicy = activity.getString(R.string.privacy_policy)
        // Link ranges come from where each phrase appears in the welcome text. If a phrase sits at
        // index 10 and is 6 characters long, the range is 10..16. If it is absent, indexOf gives
        // -1 and the range becomes -1..5.
        val privacyPolicyStart = message.indexOf(privacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length
        val licenseAgreement = activity.getString(R.string.license_agreement)
        val licenseAgreementStart = message.indexOf(licenseAgreement)
        val licenseAgreementEnd = licenseAgreementStart + licenseAgreement.length
        
        val spannable = SpannableString(message)
            .toClickSpan(
                privacyPolicyStart..privacyPolicyEnd,
                color(activity,R.color.cmTextColorBlue2)
            ) {
                // Tapping a link opens a web page titled with the phrase, using the URL constant
                // from HttpConstant.
                CommonWebViewActivity.toCommonWebViewPage(
                    activity,
                    privacyPolicy,
                    HttpConstant.HTML_PRIVACY_POLICY_ZH
                )
            }
            .toClickSpan(
                licenseAgreementStart..licenseAgreementEnd,
                color(activity,R.color.cmTextColorBlue2)
            ) {
                CommonWebViewActivity.toCommonWebViewPage(
                    activity,
                    licenseAgreement,
                    HttpConstant.HTML_LICENSE_ZH
                )
            }

        // Like the permission dialog, it can be closed only through Disagree or Agree.
        showUserAgreementDialog = MessageDialog
            .Builder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setTitle(activity.getString(R.string.warm_tips))
            .setMessage(spannable)
            .setCancel(activity.getString(R.string.disagree))
            .setConfirm(activity.getString(R.string.agree))
            .setonCancelListener {dialog ->
                onCancel(dialog)
                // onCancel and onConfirm each run before the dialog is dismissed.
                dialog?.dismiss()
            }
            .setonConfirmListener { dialog ->
                onConfirm(dialog)
                dialog?.dismiss()

            }
            .show()
    }
    
    /**
     * These helpers need no instance, so other code can check permissions without building a
     * manager.
     */
    companion object {
        /**
         * 检查是否为Android 12及以上版本
         * @return 如果设备运行Android 12或更高版本则返回true
         */
        private fun isAndroid12(): Boolean {
            // VERSION_CODES.S is API 31, Android 12.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

        /**
         * True only if every permission for the running version is granted; one missing permission
         * makes it false.
         */
        fun hasBluetoothPermissions(context: Context): Boolean {
            return requiredBluetoothPermissions().all { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }

        fun requiredBluetoothPermissions(): Array<String> {
            return when {
                // API 31 and up needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT. API 29–30 needs fine
                // location, and anything older needs coarse location. The result is never empty.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> BLUE_PERMISSION
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->         // >=29，位置
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                else -> arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }
        
        // 权限常量
        @RequiresApi(Build.VERSION_CODES.S)
        val BLUE_PERMISSION = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        
        /**
         * Holds both coarse and fine location permission.
         */
        val LOCATION_PERMISSION = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Wait used by schedulePermissionReadyCheck after a grant.
         */
        private const val PERMISSION_STATE_SETTLE_DELAY_MILLIS = 800L
    }
    
    /**
     * 手动触发权限检查
     */
    fun triggerPermissionCheck(callback: PermissionCallback? = null, shouldShowPermissionDialog: Boolean = true) {
        // The callback and dialog switch set here stay in effect for all later checks, including
        // those started by receivers and settings returns.
        this.shouldShowPermissionDialog = shouldShowPermissionDialog
        this.callback = callback
        checkBluetoothAndPermissions()
    }

}
