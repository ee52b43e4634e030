/*
 * Shows the signed-in user's account name, points and daily sign-in state above a grouped settings
 * menu, and leads into a vehicle software store for a device. initData draws a default menu and
 * requests the profile. The profile collector then fills the header and redraws the menu for the
 * account type. openStore starts one of two store paths: an activation check for the connected OTG
 * device, or a fetch of the user's devices. Six collectors launched in initObservers handle the
 * results, and they share pendingStoreSn as the serial waiting to enter the store. activeViewModel
 * is registered as a lifecycle observer in initViewModel and removed in onDestroy.
 */
package com.telmeno.telmeno.ui.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityUserInfoBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.mydevice.viewmodel.DeviceActiveViewModel
import com.telmeno.telmeno.ui.order.activity.OrderListActivity
import com.telmeno.telmeno.ui.store.VehicleStoreActivity
import com.telmeno.telmeno.ui.store.VehicleStorePolicy
import com.telmeno.telmeno.ui.user.adapter.UserInfoGroupAdapter
import com.telmeno.telmeno.ui.user.adapter.UserMenuGroup
import com.telmeno.telmeno.ui.user.adapter.UserMenuItem
import com.telmeno.telmeno.ui.user.viewmodel.UserViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.http.response.UiResult
import com.telmeno.baselibrary.utils.SystemBarHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserInfoActivity :
    BaseMvvmActivity<ActivityUserInfoBinding, UserViewModel>() {

    /**
     * Created on first access, which is initView attaching it to the list; updateMenu replaces its
     * whole content on each call.
     */
    private val mAdapter: UserInfoGroupAdapter by lazy { UserInfoGroupAdapter() }
    /**
     * Activity-scoped view model for device activation status and activation requests; it is also
     * added to the lifecycle as an observer.
     */
    private val activeViewModel: DeviceActiveViewModel by viewModels()
    /**
     * Set from the profile's accountType so that onResume can rebuild the menu for the same
     * account kind without refetching.
     */
    private var isRandomAccount = false
    /**
     * Serial of the device whose store entry waits on an activation or access check; null means no
     * store flow is pending, and every store handler acts only when it is set. enterStore, a
     * dialog cancel and the failure branches clear it.
     */
    private var pendingStoreSn: String? = null

    override fun initClick() {
        // The tag holds the signed-in flag written by the profile collector; until a profile
        // arrives it is null, so a click still calls signIn.
        mBinding.tvSignStatus.onClick {
            if (mBinding.tvSignStatus.tag != true) {
                mViewModel.signIn()
            }
        }
        // Login data is cleared before the login page opens, and finish removes this screen from
        // the back stack.
        mBinding.btnLogout.onClick {
            AppInfoManager.clearLogin()
            LoginActivity.toLoginPage(this@UserInfoActivity)
            finish()
        }
        mBinding.ivBack.onClick {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Focus moves to the scroll container only on a fresh start, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            mBinding.scrollContent.requestFocus()
        }
        val recyclerView = mBinding.rvSettings;
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

    }

    override fun initData() {
        // Builds the menu as a non-random account and shows the stored account name until
        // getProfile replies.
        updateMenu(false)
        mBinding.tvAccountName.text = AppInfoManager.getLoginUserAccount()
        mViewModel.getProfile()
    }

    override fun initViewModel() {
        // The observer is added before the base setup runs and is removed again in onDestroy.
        lifecycle.addObserver(activeViewModel)
        super.initViewModel()
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // collectLatest drops the handling of an older emission when a newer one arrives.
            // Loading shows the spinner, Error hides it and toasts only a non-empty message, and
            // Success fills the header.
            mViewModel.profileResult.collectLatest { result ->
                if (result is UiResult.Loading) {
                    showLoading()                    // ✅ 显示加载中
                }
                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()  // ✅ 关闭加载动画
                    if (!msg.isNullOrEmpty()) {
                        showToast(msg)                    // ✅ Toast 提示错误
                    }
                }
                if (result is UiResult.Success) {
                    val data = result.data
                    dismissLoading()                 // ✅ 关闭加载动画
                    data?.let {
                        val type = it.accountType
                        // Only accountType 2 counts as a random account; for example 2 gives true,
                        // which hides the password item and adds the account-setting item, while
                        // null or 1 gives false.
                        isRandomAccount = type != null && type == 2
                        updateMenu(isRandomAccount)
                        // Falls back from account to name and then to an empty string, so the
                        // label is always overwritten.
                        val account = it.account
                            ?: it.name
                            ?: ""
                        mBinding.tvAccountName.text = account

                        val points = it.points?.toString() ?: "0"
                        mBinding.tvPoints.text = points

                        // Only isSigned == 1 counts as signed; null or 0 leaves the button active.
                        // The tag stores the flag for the click handler.
                        val isSigned = (it.isSigned ?: 0) == 1
                        mBinding.tvSignStatus.tag = isSigned
                        mBinding.tvSignStatus.text =
                            if (isSigned) string(this@UserInfoActivity, R.string.str_user_signed_in)
                            else string(this@UserInfoActivity, R.string.signin)

                    }
                }
            }
        }
        lifecycleScope.launch {
            // Result of signIn. On success it toasts and calls getProfile again, so the points and
            // sign state shown come from the server.
            mViewModel.actionResult.collectLatest { result ->
                if (result is UiResult.Loading) {
                    showLoading()                    // ✅ 显示加载中
                }
                if (result is UiResult.Error) {
                    val code = result.code
                    val msg = result.msg
                    dismissLoading()                     // ✅ 关闭加载动画
                    if (!msg.isNullOrEmpty()) {
                        showToast(msg)                    // ✅ Toast 提示错误
                    }
                }
                if (result is UiResult.Success) {
                    val data = result.data
                    dismissLoading()                 // ✅ 关闭加载动画
                    showToast(string(this@UserInfoActivity, R.string.str_user_sign_success))
                    mViewModel.getProfile()
                }
            }
        }

        lifecycleScope.launch {
            // Reached only when no device is connected. The fetched list is narrowed by
            // VehicleStorePolicy before it is used.
            mViewModel.storeDevicesResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        showToast(result.msg?.takeIf { it.isNotBlank() }
                            ?: string(this@UserInfoActivity, R.string.vehicle_store_device_list_failed))
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        val devices = VehicleStorePolicy.eligibleDevices(
                            devices = result.data?.data.orEmpty(),
                            d7000Name = AppConfig.BTNAMEJUDGE_7000
                        )
                        // Zero eligible devices ask the user to connect one; exactly one enters
                        // the store directly without an activation check; two or more open a
                        // picker.
                        when (devices.size) {
                            0 -> showToast(string(
                                this@UserInfoActivity,
                                R.string.vehicle_store_connect_device
                            ))
                            1 -> enterStore(devices.first().serialNumber.orEmpty())
                            else -> {
                                // Each picker row carries the serial as both its data and title
                                // and the model as its content; confirm ignores a null or blank
                                // selection.
                                ListSelectDialog.Builder(this@UserInfoActivity)
                                    .setTitle(R.string.vehicle_store_select_device)
                                    .setData(devices.map {
                                        SelectItemBean<Any>(
                                            data = it.serialNumber.orEmpty(),
                                            title = it.serialNumber.orEmpty(),
                                            content = it.model.orEmpty()
                                        )
                                    }.toMutableList())
                                    .setonConfirmListener { item, _ ->
                                        (item?.data as? String)
                                            ?.takeIf { it.isNotBlank() }
                                            ?.let(::enterStore)
                                    }
                                    .show()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Activation status for pendingStoreSn, requested by openStore. An error coded
            // DeviceNotActive offers activation, while any other error falls back to
            // checkStoreAccess for the same serial.
            activeViewModel.activeStatusResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        pendingStoreSn?.let { sn ->
                            if (result.code == ApiStatus.DeviceNotActive.code) {
                                showStoreActivationDialog(sn)
                            } else {
                                mViewModel.checkStoreAccess(sn)
                            }
                        }
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        pendingStoreSn?.let { sn ->
                            if (result.data?.activeStatus == 2 || result.data?.activeStatus == 3) {
                                enterStore(sn)
                            } else {
                                showStoreActivationDialog(sn)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Result of checkStoreAccess. true enters the store. false, null or a
            // non-DeviceNotActive error clears the pending serial and toasts, while
            // DeviceNotActive keeps it and offers activation.
            mViewModel.storeAccessResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        pendingStoreSn?.let { sn ->
                            if (result.code == ApiStatus.DeviceNotActive.code) {
                                showStoreActivationDialog(sn)
                            } else {
                                pendingStoreSn = null
                                showToast(result.msg?.takeIf { it.isNotBlank() }
                                    ?: string(this@UserInfoActivity, R.string.vehicle_store_device_status_failed))
                            }
                        }
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        if (result.data == true) {
                            pendingStoreSn?.let(::enterStore)
                        } else {
                            pendingStoreSn = null
                            showToast(string(
                                this@UserInfoActivity,
                                R.string.vehicle_store_device_status_failed
                            ))
                        }
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Result of activeDevice from the activation dialog. Success enters the store with the
            // still-pending serial; an error only toasts and leaves pendingStoreSn set.
            activeViewModel.activeDeviceResult.collectLatest { result ->
                when (result) {
                    is UiResult.Loading -> showLoading()
                    is UiResult.Error -> {
                        dismissLoading()
                        showToast(result.msg?.takeIf { it.isNotBlank() }
                            ?: string(this@UserInfoActivity, R.string.vehicle_store_activation_failed))
                    }
                    is UiResult.Success -> {
                        dismissLoading()
                        pendingStoreSn?.let(::enterStore)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDestroy() {
        // Matches the addObserver call in initViewModel.
        lifecycle.removeObserver(activeViewModel)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here refreshes the store entry, whose visibility depends on the current
        // device connection when the screen returns.
        updateMenu(isRandomAccount)
    }

    /**
     * A logged-out user goes to login. With a connected, supported device, a blank serial toasts;
     * otherwise the serial is stored as pending and its activation is checked. With no device, the
     * device list is fetched instead. A connected but unsupported device does nothing.
     */
    private fun openStore() {
        if (!AppInfoManager.isLogin()) {
            LoginActivity.toLoginPage(this)
            return
        }

        val hasDevice = DevicesManager.isConnectDevice()
        val deviceName = OtgDeviceContext.deviceName()
        if (hasDevice && VehicleStorePolicy.isSupportedDevice(deviceName, AppConfig.BTNAMEJUDGE_7000)) {
            val sn = OtgDeviceContext.deviceSn()
            if (sn.isBlank()) {
                showToast(string(this, R.string.vehicle_store_connect_device))
                return
            }
            pendingStoreSn = sn
            activeViewModel.getDeviceActiveStatus(sn)
        } else if (!hasDevice) {
            mViewModel.getStoreDevices()
        }
    }

    /**
     * Cancel drops the pending serial. Confirm requests activation and keeps it, so that
     * activeDeviceResult can enter the store afterwards.
     */
    private fun showStoreActivationDialog(sn: String) {
        MessageDialog.Builder(this)
            .setMessage(R.string.device_not_activated_tips)
            .setonCancelListener { pendingStoreSn = null }
            .setonConfirmListener { activeViewModel.activeDevice(sn) }
            .show()
    }

    /**
     * The pending serial is cleared before launch, so later emissions of the activation or access
     * flows do not open the store a second time.
     */
    private fun enterStore(sn: String) {
        pendingStoreSn = null
        VehicleStoreActivity.start(this, sn)
    }

    override fun systemBarStyle(): SystemBarHelper.Style =
        edgeToEdgeSystemBarStyle(navigationBarColor = R.color.cmBgPage)

    /**
     * Rebuilds three groups on every call: profile, security and account deletion. The lists are
     * new each time and handed to the adapter as a replacement. Item ids are not in display order.
     */
    private fun updateMenu(isRandomAccount: Boolean) {
        val groups = ArrayList<UserMenuGroup>()

        val profileItems = ArrayList<UserMenuItem>().apply {
            add(
                UserMenuItem(
                    id = 1,
                    iconRes = R.drawable.ic_user_info_basic,
                    title = string(this@UserInfoActivity, R.string.str_user_profile)
                ) {
                    UserProfileActivity.start(this@UserInfoActivity)
                }
            )

            add(
                UserMenuItem(
                    id = 3,
                    iconRes = R.drawable.ic_user_info_my_order,
                    title = string(this@UserInfoActivity, R.string.str_user_my_order)
                ) {
                    OrderListActivity.start(this@UserInfoActivity)
                }
            )

            // The store item depends on the connection state and device name read at the moment of
            // rebuilding.
            if (VehicleStorePolicy.shouldShowEntry(
                    connected = DevicesManager.isConnectDevice(),
                    model = OtgDeviceContext.deviceName(),
                    d7000Name = AppConfig.BTNAMEJUDGE_7000
                )
            ) {
                add(
                    UserMenuItem(
                        id = 8,
                        iconRes = R.drawable.ic_user_info_store,
                        title = string(this@UserInfoActivity, R.string.vehicle_software_store)
                    ) { openStore() }
                )
            }
        }

        groups.add(UserMenuGroup(profileItems))

        val securityItems = ArrayList<UserMenuItem>().apply {
            // The password item is shown only for non-random accounts; the account-setting item
            // with id 2 is shown only for random ones.
            if (!isRandomAccount) {
                add(
                    UserMenuItem(
                        id = 4,
                        iconRes = R.drawable.ic_user_info_password,
                        title = string(this@UserInfoActivity, R.string.str_user_modify_password)
                    ) { ModifyPasswordActivity.start(this@UserInfoActivity) }
                )
            }

            add(
                UserMenuItem(
                    id = 5,
                    iconRes = R.drawable.ic_user_info_email,
                    title = string(this@UserInfoActivity, R.string.str_user_modify_email)
                ) { BindEmailActivity.start(this@UserInfoActivity) }
            )

            // The phone binding item appears only when isChineseLanguage returns true.
            if (isChineseLanguage()) {
                add(
                    UserMenuItem(
                        id = 6,
                        iconRes = R.drawable.ic_user_info_phone,
                        title = string(this@UserInfoActivity, R.string.str_user_modify_phone)
                    ) { BindPhoneActivity.start(this@UserInfoActivity) }
                )
            }

            if (isRandomAccount) {
                add(
                    UserMenuItem(
                        id = 2,
                        iconRes = R.drawable.ic_user_info_basic,
                        title = string(this@UserInfoActivity, R.string.str_account_set)
                    ) { ModifyAccountActivity.start(this@UserInfoActivity) }
                )
            }
        }

        groups.add(UserMenuGroup(securityItems))

        val dangerItems = ArrayList<UserMenuItem>().apply {
            add(
                UserMenuItem(
                    id = 7,
                    iconRes = R.drawable.ic_user_info_delete_account,
                    title = string(this@UserInfoActivity, R.string.str_user_delete_account)
                ) { DeleteAccountActivity.start(this@UserInfoActivity) }
            )
        }

        groups.add(UserMenuGroup(dangerItems))
        mAdapter.submitList(groups)
    }

    companion object {
        /**
         * Launches the screen with a plain intent carrying no extras; the profile is always loaded
         * fresh in initData.
         */
        fun start(context: Context) {
            val intent = Intent(context, UserInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

}
