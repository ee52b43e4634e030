/*
 * Hosts the app's two main pages in a ViewPager2 and turns USB OTG activity into dialogs, toasts
 * and connection changes. USB attach and detach broadcasts go to OtgConnectionViewModel, and the
 * events it emits are collected and routed through handleOtgEvent to the prompt methods. The
 * showing flags and dialog references are shared by those prompts, the Detached and Error branches
 * and onDestroy, which dismisses whatever is still open. onCreate must set the resume-skip flag
 * and create PermissionManager before onResume reads them, and initObservers starts event
 * collection only once per instance. The activity also shows the user-agreement dialog, reacts to
 * login expiry and may end the process when destroyed in the background.
 */
package com.telmeno.telmeno.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.appupdate.AppUpdateManager
import com.telmeno.telmeno.appupdate.AppUpdateUi
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.permission.PermissionDialogMDP
import com.telmeno.telmeno.common.devices.permission.PermissionManager
import com.telmeno.telmeno.common.otg.OtgConnectionStatus
import com.telmeno.telmeno.common.otg.OtgConnectionViewModel
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.common.otg.OtgUiEvent
import com.telmeno.telmeno.common.otg.OtgUsbReceiver
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.databinding.ActivityMainBinding
import com.telmeno.telmeno.ext.getConnectDevicesManager
import com.telmeno.telmeno.ui.conne.viewmodel.ConnectDeviceManage
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.main.all.fragment.AllFragment
import com.telmeno.telmeno.ui.main.homepage.fragment.HomeFragment
import com.telmeno.telmeno.ui.main.my.fragment.MyFragment
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarOtgProductActivity
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarOtgVehicleModelActivity
import com.telmeno.telmeno.ui.test.TestActivity
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.registerReceiverCompat
import com.telmeno.baselibrary.framework.adapter.ViewPage2FragmentAdapter
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.AppExit
import com.telmeno.baselibrary.utils.InsetsHelper
import com.telmeno.baselibrary.utils.SystemBarHelper
import com.telmeno.baselibrary.widget.magicindicator.MagicIndicator
import com.telmeno.baselibrary.widget.magicindicator.ViewPager2Helper
import com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class MainActivity : BaseDataBindActivity<ActivityMainBinding>() {

    /**
     * Views are resolved lazily from the binding, so they must not be read before getMBinding()
     * can return it.
     */
    private val mMagicIndicator: MagicIndicator by lazy { getMBinding().bottomBar }
    private val mViewPager: ViewPager2 by lazy { getMBinding().viewPager }

    private val mConnectDeviceManage: ConnectDeviceManage by lazy { getConnectDevicesManager() }

    /**
     * Reuses a HomeFragment already registered under tag "f0", such as one restored after
     * recreation, and only creates a new instance when none is found; "f1" does the same for
     * MyFragment.
     */
    private val mHomeFragment: HomeFragment by lazy {
        supportFragmentManager.findFragmentByTag("f0") as? HomeFragment ?: HomeFragment.newInstance()
    }
    private val mMyFragment: MyFragment by lazy {
        supportFragmentManager.findFragmentByTag("f1") as? MyFragment ?: MyFragment.newInstance()
    }
    private val mAllFragment: AllFragment by lazy { AllFragment.newInstance() }

    private val mPermissionDialogMDP: PermissionDialogMDP by lazy { PermissionDialogMDP(this) }
    private lateinit var mPermissionManager: PermissionManager
    private val mOtgConnectionViewModel: OtgConnectionViewModel by viewModels()
    /**
     * Makes initObservers a one-time call per instance, even though onRestart calls it again on
     * every return from the background.
     */
    private var observersInitialized = false
    private var mOtgEventsJob: Job? = null
    /**
     * True only when onCreate ran with saved state; the next onResume reads and clears it, so the
     * OTG active-check retry is skipped exactly once after recreation.
     */
    private var skipOtgRetryOnNextResume = false
    /**
     * These two flags stop repeated OTG events from stacking duplicate prompts; each is cleared by
     * its dialog buttons, by the Detached and Error events and, for the root prompt, by the picker
     * result.
     */
    private var isOtgRootDialogShowing = false
    private var isOtgLoginDialogShowing = false
    private var mOtgRootDialog: BaseDialog? = null
    private var mOtgLoginDialog: BaseDialog? = null
    private var mOtgDetachedDialog: BaseDialog? = null
    private var mOtgUsbReceiver: OtgUsbReceiver? = null
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the Uri is null when the user backs out of the picker, and that null is
     * passed on unchanged.
     */
    private val openOtgRootLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        isOtgRootDialogShowing = false
        mOtgConnectionViewModel.onRootSelected(this, uri)
    }

    /**
     * Keys are page positions: 0 is home and 1 is mine. They must stay aligned with tabIcons,
     * tabLabels and the landscape buttons, which hard-code positions 0 and 1.
     */
    private val fragments by lazy {
        SparseArray<Fragment>().apply {
            put(0, mHomeFragment)
            put(1, mMyFragment)
        }
    }

    /**
     * The size of this list sets the tab count in the portrait navigator, so tabLabels needs an
     * entry for every index here.
     */
    private val tabIcons = listOf(
        R.drawable.selector_home,
        R.drawable.selector_mine
    )

    private val tabLabels = listOf(
        R.string.homepage,
        R.string.mine
    )

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig = InsetsHelper.DispatchConfig.none()

    /**
     * Runs on every page change. It first asks for an update check when home is selected, then
     * sends the selection either to the landscape buttons or to the portrait indicator, depending
     * on the current orientation.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Example: swiping to page 1 skips the check; swiping back to page 0 while the
            // activity is resumed calls scheduleAppUpdateCheck.
            if (position == 0 && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                scheduleAppUpdateCheck()
            }
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (isLandscape) {
                updateLandscapeNavigation(position)
            } else {
                mMagicIndicator.navigator?.onPageSelected(position)
            }
        }
    }

    private val btOpenObserve = Observer<Boolean> {
        fragments.indexOfValue(mHomeFragment)
    }

    private val gpsOpenObserve = Observer<Boolean> {
        fragments.indexOfValue(mHomeFragment)
    }

    /**
     * Every condition must hold: the activity is alive and resumed, the window has focus, page 0
     * is showing and the user agreement has been accepted.
     */
    private fun canShowAppUpdate(): Boolean {
        return !isFinishing &&
            !isDestroyed &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            hasWindowFocus() &&
            mViewPager.currentItem == 0 &&
            AppInfoManager.getUserAgreement()
    }

    private fun scheduleAppUpdateCheck() = Unit

    /**
     * Returns early when the gate fails or automatic checks are off. Otherwise it initializes the
     * manager with the application context and passes canShowAppUpdate as a lambda, so the gate is
     * evaluated again whenever AppUpdateUi calls it rather than captured once.
     */
    private fun runAppUpdateCheck() {
        if (!canShowAppUpdate() || !AppUpdateManager.shouldAutoCheck()) {
            return
        }

        AppUpdateManager.initialize(applicationContext)
        AppUpdateUi.check(this, false, { canShowAppUpdate() })
    }

    private fun unregisterOtgUsbReceiver() {
        // The early return covers the case where nothing is registered. runCatching absorbs the
        // IllegalArgumentException that unregisterReceiver throws for an unknown receiver, and
        // nulling the field lets registerOtgUsbReceiver register again.
        val receiver = mOtgUsbReceiver ?: return
        runCatching { unregisterReceiver(receiver) }
        mOtgUsbReceiver = null
    }

    private fun checkPermission(onSuccess: () -> Unit) {
        mPermissionManager.triggerPermissionCheck(object : PermissionManager.PermissionCallback { override fun onAllPermissionsGranted() = onSuccess() }, false)
    }

    /**
     * Retries only while the OTG session is not ready and the user is logged in. Example: status
     * LOGIN_REQUIRED after the user returns from logging in gives true, while any status outside
     * the four listed gives false.
     */
    private fun shouldRetryOtgActiveCheckOnResume(): Boolean {
        if (OtgSessionManager.isReady() || !AppInfoManager.isLogin()) {
            return false
        }
        return when (OtgSessionManager.getState().value.status) {
            OtgConnectionStatus.LOGIN_REQUIRED,
            OtgConnectionStatus.ACCOUNT_MISMATCH,
            OtgConnectionStatus.ACCOUNT_NOT_ACTIVE,
            OtgConnectionStatus.ERROR -> true
            else -> false
        }
    }

    private fun handleOtgEvent(event: OtgUiEvent) {
        when (event) {
            // Leads to the root prompt, whose confirm button opens the document-tree picker.
            OtgUiEvent.NeedSelectRoot -> showOtgRootPrompt()
            is OtgUiEvent.DeviceDetected -> {
                // A detected OTG device drops the connection held by mConnectDeviceManage; Ready
                // does the same below.
                mConnectDeviceManage.disconnect()
            }
            is OtgUiEvent.ActivationRequired -> {
                // This dialog has no showing flag, unlike the root and login prompts. Confirm asks
                // the view model to activate the current device, and cancel only closes the
                // dialog.
                MessageDialog.Builder(this)
                    .setMessage(R.string.device_not_activated_tips)
                    .setCancel(R.string.cancel)
                    .setConfirm(R.string.active_device)
                    .setonConfirmListener { _ ->
                        mOtgConnectionViewModel.activeCurrentDevice()
                    }
                    .show()
            }
            is OtgUiEvent.Ready -> {
                // Clearing the flag lets a later LoginRequired event show the login prompt again.
                isOtgLoginDialogShowing = false
                mConnectDeviceManage.disconnect()
            }
            OtgUiEvent.LoginRequired -> {
                // The login prompt is suppressed while either special-car OTG screen is in the
                // foreground.
                val isSpecialOtgPageForeground =
                    ActivityManager.isActivityForeground(SpecialCarOtgProductActivity::class.java) ||
                        ActivityManager.isActivityForeground(SpecialCarOtgVehicleModelActivity::class.java)
                if (isSpecialOtgPageForeground) {
                    return
                }
                showOtgLoginPrompt()
            }
            OtgUiEvent.Detached -> {
                // Both prompts are dismissed and their flags cleared before the session is reset
                // with false and connectivity is restored, so the detached notice is the only OTG
                // dialog left on screen.
                mOtgRootDialog?.dismiss()
                mOtgRootDialog = null
                mOtgLoginDialog?.dismiss()
                mOtgLoginDialog = null
                isOtgRootDialogShowing = false
                isOtgLoginDialogShowing = false
                OtgSessionManager.reset(false)
                mConnectDeviceManage.restoringConnectivity()
                showOtgDetachedPrompt()
            }
            is OtgUiEvent.Error -> {
                // Only the flags are cleared, not the dialogs, so the next NeedSelectRoot or
                // LoginRequired event can open a new prompt.
                isOtgRootDialogShowing = false
                isOtgLoginDialogShowing = false
                showToast(event.message)
            }
        }
    }

    private fun showOtgDetachedPrompt() {
        // The notice is shown over whichever screen is in front: the current foreground activity,
        // or else the top of ActivityManager's stack. It gives up silently when that screen is not
        // a FragmentActivity or is finishing or destroyed.
        val hostActivity = (AppFrontBack.getCurrentActivity() ?: ActivityManager.top()) as? FragmentActivity
            ?: return
        if (hostActivity.isFinishing || hostActivity.isDestroyed) {
            return
        }
        // An earlier notice is closed first, so at most one detached dialog is referenced at a
        // time.
        mOtgDetachedDialog?.dismiss()
        mOtgDetachedDialog = MessageDialog.Builder(hostActivity)
            .setMessage(R.string.tip_disconnected_return_home)
            .setCancel(null)
            .setonConfirmListener { _ ->
                hostActivity.startActivity(Intent(hostActivity, MainActivity::class.java).apply {
                    // With SINGLE_TOP, a MainActivity already at the top of its task receives the
                    // intent in onNewIntent instead of a new instance being created, and the extra
                    // there switches to page 0. A host that is not MainActivity then finishes
                    // itself.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("select_home_intent", true)
                })
                if (hostActivity !is MainActivity) {
                    hostActivity.finish()
                }
            }
            .addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    // Clearing the reference on dismiss keeps onDestroy and the next notice from
                    // acting on a stale dialog.
                    mOtgDetachedDialog = null
                }
            })
            .show()
    }

    private fun initLandscapeNavigation() {
        // The safe calls skip wiring when the current layout has no landscape buttons; the last
        // line syncs their selected state with the page already showing.
        getMBinding().root.findViewById<View>(R.id.landscape_nav_home)?.setOnClickListener { mViewPager.currentItem = 0 }
        getMBinding().root.findViewById<View>(R.id.landscape_nav_mine)?.setOnClickListener { mViewPager.currentItem = 1 }
        updateLandscapeNavigation(mViewPager.currentItem)
    }

    private fun updateLandscapeNavigation(position: Int) {
        // Exactly one button is selected for positions 0 and 1; any other position leaves both
        // unselected.
        getMBinding().root.findViewById<View>(R.id.landscape_nav_home)?.isSelected = position == 0
        getMBinding().root.findViewById<View>(R.id.landscape_nav_mine)?.isSelected = position == 1
    }

    private fun initViewPager(savedInstanceState: Bundle?) {
        mViewPager.adapter = ViewPage2FragmentAdapter(supportFragmentManager, lifecycle, fragments)
        // Example: saved state holding 1 reopens on the mine page, and no saved state opens page
        // 0. The page is set before the callback is registered, so this restore does not pass
        // through onPageSelected.
        mViewPager.currentItem = savedInstanceState?.getInt(KEY_SELECTED_PAGE) ?: 0
        mViewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // The navigation style is chosen once, from the orientation at setup time.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLandscapeNavigation()
        } else {
            val commonNavigator = CommonNavigator(
                this
            ).apply {
                isAdjustMode = true
                adapter = object : com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                    override fun getCount(): Int = tabIcons.size

                    override fun getTitleView(context: Context, index: Int): com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                        val title = com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView(
                            context
                        )
                        // Each tab inflates its own view, and the listener below closes over that
                        // view, so selecting or deselecting toggles only this tab's icon and label
                        // states.
                        val view = layoutInflater.inflate(R.layout.layout_custom_tab, null)
                        view.findViewById<ImageView>(R.id.imageView).setImageResource(tabIcons[index])
                        view.findViewById<TextView>(R.id.textView)
                            .setText(tabLabels[index])
                        title.setContentView(view)
                        title.onPagerTitleChangeListener = object : com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener {
                            override fun onSelected(index: Int, totalCount: Int) {
                                view.findViewById<TextView>(R.id.textView).isSelected = true
                                view.findViewById<ImageView>(R.id.imageView).isSelected = true
                            }

                            override fun onDeselected(index: Int, totalCount: Int) {
                                view.findViewById<TextView>(R.id.textView).isSelected = false
                                view.findViewById<ImageView>(R.id.imageView).isSelected = false
                            }

                            // onLeave and onEnter are empty, so tab visuals change only on
                            // selection, not while a swipe is in progress.
                            override fun onLeave(
                                index: Int,
                                totalCount: Int,
                                leavePercent: Float,
                                leftToRight: Boolean
                            ) {
                            }

                            override fun onEnter(
                                index: Int,
                                totalCount: Int,
                                enterPercent: Float,
                                leftToRight: Boolean
                            ) {
                            }
                        }
                        // Tapping a tab scrolls the pager to that page with animation.
                        title.setOnClickListener { mViewPager.setCurrentItem(index, true) }
                        return title
                    }

                    // Returning null draws no indicator under the tabs.
                    override fun getIndicator(context: Context?): com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? = null
                }
            }
            mMagicIndicator.setNavigator(commonNavigator)
            mViewPager.let {
                ViewPager2Helper.bind(
                    mMagicIndicator,
                    mViewPager
                )
            }
        }
    }

    override fun initClick() {
        // The test button gets a click listener only in debug builds; in other builds no listener
        // is set here.
        if (DebugConfig.isDebug()){
            getMBinding().fabTest.setOnClickListener{
                startActivity(
                    Intent(
                        this@MainActivity,
                        TestActivity::class.java
                    )
                )
            }
        }
    }

    override fun handleBackPressed() {
        // Back handling is delegated entirely to AppExit, with app exit enabled.
        AppExit.onBackPressed(this, exitApp = true)
    }

    override fun initData() {
        LogUtil.i("打开了主界面", tag = TAG, isPrintConsole = true)
        // Cancelling sends the user to the launcher and then kills this process. Confirming stores
        // the agreement, so the dialog is not shown again and canShowAppUpdate can pass.
        if (!AppInfoManager.getUserAgreement()) { //展示用户协议
            mPermissionDialogMDP.showUserAgreementDialog(onCancel = {
                //拒绝
                LogUtil.i("用户不同意隐私政策和许可协议，并退出！", tag = TAG, isPrintConsole = true)
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                android.os.Process.killProcess(android.os.Process.myPid())
            }, onConfirm = { _ ->
                LogUtil.i("用户同意隐私政策和许可协议！", tag = TAG, isPrintConsole = true)
                AppInfoManager.setUserAgreement(true)
            })
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Because of the observersInitialized guard, this call only has an effect if observers
        // were never set up.
        initObservers()
    }

    override fun initObservers() {
        if (observersInitialized) {
            return
        }
        observersInitialized = true
        mConnectDeviceManage.initObservers()
        // A new collector is launched only when no collection is running. restoreConnectedOtg is
        // posted to the root view, so it runs after the current setup pass rather than inside it.
        if (mOtgEventsJob?.isActive != true) {
            mOtgEventsJob = lifecycleScope.launch {
                mOtgConnectionViewModel.events.collect { handleOtgEvent(it) }
            }
            getMBinding().root.post {
                mOtgConnectionViewModel.restoreConnectedOtg(this)
            }
        }
        // A successful account activation retries the active check, but only when OTG has priority
        // and the session is not yet ready.
        LiveEventBus.get<Boolean>("ACCOUNT_ACTIVE_SUCCESS_BUS")
            .observe(this) { isActive ->
                if (isActive && OtgSessionManager.hasPriority() && !OtgSessionManager.isReady()) {
                    mOtgConnectionViewModel.retryCurrentDeviceActiveCheck()
                }
            }

        // Only a true value logs the user out and opens the login screen; false is ignored.
        LiveEventBus.get<Boolean>("login_expired")
            .observe(this) { isExpired ->
                if (isExpired) {
                    LogUtil.i("登录过期，跳转登录界面", tag = TAG, isPrintConsole = true)
                    TipsToast.showTips(com.telmeno.baselibrary.R.string.status_token_expired)
                    CommonManager.logoutAndGoToLogin(this)
                }
            }
    }
    private fun removeObservers() {
        mConnectDeviceManage.removeObservers()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The activity registers itself with the SDK, and the system-bar margins for the
        // navigation area are chosen by the orientation at creation.
        TelmenoSDK.getTelmenoSdk(this).setActivity(this)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val bottomNavigationArea = getMBinding().bottomNavigationArea
        InsetsHelper.applySystemBarMargins(
            bottomNavigationArea,
            !isLandscape,
            false,
            isLandscape,
            true
        )

        initViewPager(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        scheduleAppUpdateCheck()
        // The flag is read and cleared before anything else, so the skip applies to this resume
        // only.
        val shouldSkipRetry = skipOtgRetryOnNextResume
        skipOtgRetryOnNextResume = false
        // With OTG priority, this resume may retry the active check; without it, a permission
        // check runs instead, with an empty success callback.
        if (OtgSessionManager.hasPriority()) {
            if (!shouldSkipRetry && shouldRetryOtgActiveCheckOnResume()) {
                mOtgConnectionViewModel.retryCurrentDeviceActiveCheck()
            }
        } else {
            checkPermission {
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place for anything that runs during
        // base-class creation.
        skipOtgRetryOnNextResume = savedInstanceState != null
        super.onCreate(savedInstanceState)
        // Must be created before the first onResume, because checkPermission reads this lateinit
        // field and would throw if it were unset.
        mPermissionManager = PermissionManager(this, this, false)
        // Registered in onCreate and removed in onDestroy, so USB broadcasts still reach the view
        // model while this activity is stopped.
        registerOtgUsbReceiver()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining window focus while resumed is another trigger for the update check, since
        // canShowAppUpdate requires focus.
        if (hasFocus && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scheduleAppUpdateCheck()
        }
    }

    override fun onDestroy() {
        // Tear-down order: the page callback, the event collector, the three dialogs, the device
        // observers and then the USB receiver.
        mViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
        mOtgEventsJob?.cancel()
        mOtgEventsJob = null
        mOtgRootDialog?.dismiss()
        mOtgRootDialog = null
        mOtgLoginDialog?.dismiss()
        mOtgLoginDialog = null
        mOtgDetachedDialog?.dismiss()
        mOtgDetachedDialog = null
        removeObservers()
        unregisterOtgUsbReceiver()

        // Only a real destroy while the app is in the background disconnects the SDK device and
        // ends the process. Any exception from the disconnect is printed, so exitProcess still
        // runs.
        if (!isChangingConfigurations && !AppFrontBack.isAppInForeground()) {
            try {
                disconnectDevice(TelmenoSDK.getTelmenoSdk(this))
            }catch (e :Exception){
                e.printStackTrace()
            }
            exitProcess(0)
        }
    }

    private fun showOtgLoginPrompt() {
        // The flag blocks duplicates; confirm clears it together with the reference before opening
        // the login page.
        if (isOtgLoginDialogShowing) {
            return
        }
        isOtgLoginDialogShowing = true
        mOtgLoginDialog = MessageDialog.Builder(this)
            .setMessage(getString(R.string.please_login_first))
            .setonConfirmListener { _ ->
                isOtgLoginDialogShowing = false
                mOtgLoginDialog = null
                LoginActivity.toLoginPage(this@MainActivity)
            }
            .show()
    }

    private fun showOtgRootPrompt() {
        // Both buttons clear the flag and the reference. Cancel tells the view model the selection
        // was abandoned, and confirm opens the picker with no starting folder.
        if (isOtgRootDialogShowing) {
            return
        }
        isOtgRootDialogShowing = true
        mOtgRootDialog = MessageDialog.Builder(this)
            .setMessage(R.string.otg_select_file_tips)
            .setCancel(R.string.cancel)
            .setConfirm(R.string.ok)
            .setonCancelListener {
                isOtgRootDialogShowing = false
                mOtgRootDialog = null
                mOtgConnectionViewModel.cancelRootSelection()
            }
            .setonConfirmListener {
                isOtgRootDialogShowing = false
                mOtgRootDialog = null
                openOtgRootLauncher.launch(null)
            }
            .show()
    }

    private fun registerOtgUsbReceiver() {
        // Returns early when a receiver already exists, so a second call cannot register a second
        // receiver.
        if (mOtgUsbReceiver != null) {
            return
        }
        mOtgUsbReceiver = OtgUsbReceiver(
            onAttached = { intent ->
                mOtgConnectionViewModel.onUsbAttached(this, intent)
            },
            onDetached = {
                mOtgConnectionViewModel.onUsbDetached()
            }
        )
        val filter = IntentFilter().apply {
            // Media-mounted broadcasts are received along with USB attach and detach;
            // OtgUsbReceiver decides which callback each intent reaches.
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(Intent.ACTION_MEDIA_MOUNTED)
        }
        registerReceiverCompat(mOtgUsbReceiver, filter, exported = true)
    }

    /**
     * 处理 newIntent 不走声明周期
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("splash_intent", false)) {
        }

        // Set by the detached notice's confirm button, this extra returns the pager to the home
        // page.
        if (intent.getBooleanExtra("select_home_intent", false)) {
            getMBinding().viewPager?.currentItem = 0
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current page is stored under KEY_SELECTED_PAGE, where initViewPager reads it back
        // after recreation.
        outState.putInt(KEY_SELECTED_PAGE, mViewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun systemBarStyle(): SystemBarHelper.Style =
        edgeToEdgeSystemBarStyle(fullScreen = false, lightDarkStyle = !isNightModeActive())

    private companion object {
        const val KEY_SELECTED_PAGE = "main_selected_page"
    }
}
