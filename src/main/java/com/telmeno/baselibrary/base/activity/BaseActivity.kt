/*
 * An abstract activity base that fixes one startup order for its subclasses and keeps system bars,
 * window insets and the night-mode response consistent across lifecycle events. onCreate applies
 * orientation, window background, optional edge-to-edge, back handling, the layout, bar style and
 * visibility, and the inset dispatcher, then runs the subclass hooks initView, initObservers,
 * initClick and initData in that order. Subclasses change behavior by overriding small open hooks
 * such as systemBarStyle, contentInsetConfig, hideStatusBarOnPage and
 * recreateOnUiModeNightChanged. The night bits recorded in appliedUiModeNight are compared on
 * configuration change and on resume to choose between recreating the activity and only refreshing
 * the bars.
 */
package com.telmeno.baselibrary.base.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.utils.InsetsHelper
import com.telmeno.baselibrary.utils.LoadingUtils
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.telmeno.baselibrary.utils.SystemBarHelper
import com.telmeno.baselibrary.widget.toast.TipsToast

abstract class BaseActivity : AppCompatActivity(){

    var TAG: String? = javaClass.simpleName
    /**
     * Built on first use; onDestroy calls dismissLoading, so it is created by then at the latest,
     * even if no loading was ever shown.
     */
    private val dialogUtils: LoadingUtils by lazy { LoadingUtils(this) }
    /**
     * Night bits of uiMode last applied by this instance; 0 means nothing recorded yet, and
     * shouldRecreateForCurrentUiMode never asks for a recreate while it is 0.
     */
    private var appliedUiModeNight = 0
    /**
     * Set once a recreate is scheduled and never cleared here, so repeated night changes or
     * resumes schedule at most one recreate per instance.
     */
    private var isRecreatingForUiMode = false
    /**
     * Enabled from construction, so once it is registered in onCreate, every back press goes
     * through handleBackPressed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    companion object {
        /**
         * Shared by all instances; it is read only through useOrientation in initOrientation, so a
         * change affects activities created afterwards that do not override useOrientation.
         */
        @JvmStatic
        var globalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    open fun initOrientation() {
        val useOrientation = useOrientation()
        // UNSPECIFIED leaves requestedOrientation untouched, so the manifest or system choice
        // stays.
        if (useOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = useOrientation
        }
    }

    public override fun attachBaseContext(newBase: Context) {
        // The wrapped context becomes the base before super runs, so every resource lookup in this
        // activity goes through it.
        super.attachBaseContext(LocaleContextHelper.attach(newBase))
    }

    fun rootPaddingContentInsets(
        enabled: Boolean = true,
        applyStatusBarInsets: Boolean = true,
        applyNavigationBarInsets: Boolean = true,
    ): InsetsHelper.DispatchConfig {
        return InsetsHelper.DispatchConfig(
            enabled,
            InsetsHelper.DispatchMode.ROOT_PADDING,
            applyStatusBarInsets,
            applyNavigationBarInsets,
            true,
            true,
        )
    }

    private fun setupWindowInsetsDispatcher(config: InsetsHelper.DispatchConfig) {
        // The fit views and root layout are passed as functions rather than values, so the
        // dispatcher can query them when needed instead of holding a snapshot taken here.
        InsetsHelper.installSystemBarDispatcher(
            contentParent,
            config,
            ::getStatusBarFitViews,
            ::getNavigationBarFitViews,
            { rootLayout },
            ::onSystemBarInsetsChanged,
        )
    }

    private fun currentUiModeNight(configuration: Configuration): Int {
        // Example: uiMode 0x21 (night yes, normal type) masked with 0x30 gives 0x20, which is
        // UI_MODE_NIGHT_YES.
        return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    private fun shouldRecreateForCurrentUiMode(): Boolean {
        if (!recreateOnUiModeNightChanged() || isRecreatingForUiMode) return false

        val currentUiModeNight = currentUiModeNight(resources.configuration)
        // Example: applied 0x10 and current 0x20 returns true; applied 0 returns false.
        // onConfigurationChanged updates the applied value, so this only catches changes not
        // reported through it.
        return appliedUiModeNight != 0 && appliedUiModeNight != currentUiModeNight
    }

    private fun refreshSystemBarState() {
        applySystemBarVisibility()
        InsetsHelper.requestApplyInsetsWhenAttached(contentParent)
    }

    fun applySystemBarVisibility() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        val globalHide = SystemBarHelper.hideNavigationBarGlobally
        val hideNavigationBar = globalHide || hideNavigationBarOnPage()
        // A subclass override wins; otherwise a hidden navigation bar gets swipe-to-show transient
        // bars, and with neither the controller's current behavior is left as is.
        val behavior = systemBarsBehavior()
            ?: if (hideNavigationBar) WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE else null
        behavior?.let { windowInsetsController.systemBarsBehavior = it }
        // Both the resource flag and a smallest width of at least 600dp are needed to count as
        // large.
        val isLargeDevice = resources.getBoolean(R.bool.target_tablet_ui_enabled) && resources.configuration.smallestScreenWidthDp >= 600
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // On large devices the status bar is always shown, even when hideStatusBarOnPage returns
        // true; on others, landscape alone hides it.
        if (!isLargeDevice && (isLandscape || hideStatusBarOnPage())) {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        }
        // The global flag cannot be overridden by a page returning false.
        if (hideNavigationBar) {
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
        }
    }

    private fun applySystemBarStyle(style: SystemBarHelper.Style) {
        SystemBarHelper.applyStyle(this, style)
    }

    fun showLoading() {
        showLoading(getString(R.string.loading))
    }
    fun showLoading(@StringRes res: Int,isCancelable:Boolean = false) {
        showLoading(getString(res),isCancelable)
    }
    fun showToast(@StringRes resId: Int) {
        TipsToast. showTips(resId)
    }

    fun showToast(msg: String) {
        TipsToast. showTips(msg)
    }

    fun showLoading(msg:String?,isCancelable:Boolean = false) {
        dialogUtils.showLoading(msg ,isCancelable)
    }

    fun dismissLoading() {
        dialogUtils.dismissLoading()
    }

    /**
     * 加载资源ID
     */
    open fun setContentLayout() {
        // rootLayout reads child 0 of the content view, so an override must still place the page
        // layout there.
        setContentView(getLayoutResId())
    }

    abstract fun getLayoutResId():Int
    abstract fun initData()
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initClick()
    abstract fun initObservers()

    /**
     * 根 View - content的setContentLayout时的第一个view
     */
    val rootLayout: View?
        get() = contentParent.getChildAt(0)

    /** 内容根布局
     */
    val contentParent: ViewGroup
        get() = findViewById<ViewGroup>(android.R.id.content)!!

    /**
     * 如需使用适配，请在setContentLayout后调用
     */
    open fun getStatusBarFitViews(): List<View> {
        // A page-supplied view wins; otherwise a view with a common title bar id is searched, and
        // the list is empty when neither exists.
        return listOfNotNull(getStatusBarPaddingView() ?: findCommonTitleBar())
    }

    open fun getNavigationBarFitViews(): List<View> {
        return listOfNotNull(getNavigationBarPaddingView() ?: findCommonBottomBar())
    }

    open fun getStatusBarPaddingView(): View? {
        return null
    }

    open fun getNavigationBarPaddingView(): View? {
        return null
    }

    /**
     * Light flags default to the opposite of night mode, read from the current configuration at
     * call time.
     */
    fun fitSystemBarStyle(
        statusBarColor: Int = R.color.cmBgPrimaryBar,
        navigationBarColor: Int = R.color.cmBgPrimaryBar,
        lightStatusBar: Boolean = isNightModeActive().not(),
        lightNavigationBar: Boolean = isNightModeActive().not(),
    ): SystemBarHelper.Style {
        return SystemBarHelper.Style.fitSystemWindows(
            statusBarColor,
            navigationBarColor,
            lightStatusBar,
            lightNavigationBar
        )
    }

    fun edgeToEdgeSystemBarStyle(
        statusBarColor: Int = android.R.color.transparent,
        navigationBarColor: Int = android.R.color.transparent,
        lightStatusBar: Boolean = isNightModeActive().not(),
        lightNavigationBar: Boolean = isNightModeActive().not(),
        // lightDarkStyle sets both light flags at once; fullScreen false keeps content out from
        // under the bars.
        fullScreen: Boolean = true,
        lightDarkStyle: Boolean? = null,
    ): SystemBarHelper.Style {
        // A non-null lightDarkStyle replaces both separate flags; for example false passes false
        // for status and navigation alike.
        return SystemBarHelper.Style.edgeToEdge(
            statusBarColor,
            navigationBarColor,
            lightDarkStyle ?: lightStatusBar,
            lightDarkStyle ?: lightNavigationBar
        ).copy(edgeToEdge = fullScreen)
    }

    fun edgeToEdgeContentInsets(
        enabled: Boolean = true,
        statusBarFallbackEnabled: Boolean = true,
        navigationBarFallbackEnabled: Boolean = true,
    ): InsetsHelper.DispatchConfig {
        return InsetsHelper.DispatchConfig.activityEdgeToEdge(
            enabled,
            InsetsHelper.DispatchMode.TARGETED,
            statusBarFallbackEnabled,
            navigationBarFallbackEnabled,
        )
    }

    /**
     * 页面系统栏颜色入口。
     *
     * - 默认沉浸式，统一走 InsetsHelper 做 padding 兜底。
     */
    open fun systemBarStyle(): SystemBarHelper.Style {
        return edgeToEdgeSystemBarStyle()
    }

    /**
     * 页面 inset 接入入口。
     *
     * - 沉浸式页面走 targeted padding
     * - root padding 兼容模式见 [rootPaddingContentInsets]
     */
    open fun contentInsetConfig(): InsetsHelper.DispatchConfig {
        // The dispatcher is enabled only for edge-to-edge styles, with both fallbacks off;
        // systemBarStyle is called again here, so it must return a consistent result.
        return edgeToEdgeContentInsets(
            enabled = systemBarStyle().edgeToEdge,
            statusBarFallbackEnabled = false,
            navigationBarFallbackEnabled = false
        )
    }

    /**
     * Default does nothing; subclasses receive the bar heights and raw insets from the dispatcher.
     */
    open fun onSystemBarInsetsChanged(
        statusBarHeight: Int,
        navBarHeight: Int,
        insets: WindowInsetsCompat,
    ) = Unit

    /**
     * 仅在需要主动切换系统栏行为时重写，例如渐变页面改用 [WindowInsetsControllerCompat.BEHAVIOR_DEFAULT]。
     */
    open fun systemBarsBehavior(): Int? = null

    /**
     * 需要保持隐藏导航栏的页面可重写返回 true。
     *
     * 返回 true 时，会隐藏导航栏。
     */
    open fun hideNavigationBarOnPage(): Boolean = false

    /**
     * 隐藏状态栏。
     */
    open fun hideStatusBarOnPage(): Boolean = false

    /**
     * 是否在夜间模式切换时自动重建 Activity，默认开启。
     *
     * 返回 false 时，仅刷新系统栏外观和 inset。
     */
    open fun recreateOnUiModeNightChanged(): Boolean = true

    open fun useOrientation(): Int {
        return globalOrientation
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Bars are refreshed on every configuration change, such as rotation, because the status
        // bar rule depends on orientation.
        refreshSystemBarState()

        val currentUiModeNight = currentUiModeNight(newConfig)
        if (appliedUiModeNight != currentUiModeNight) {
            // The new night value is stored before the hook runs, so later checks compare against
            // it and do not trigger a second time.
            appliedUiModeNight = currentUiModeNight
            refreshWindowBackground()
            onUiModeNightChanged(newConfig)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOrientation()
        // Recorded first, so shouldRecreateForCurrentUiMode and onConfigurationChanged have a
        // baseline from creation.
        appliedUiModeNight = currentUiModeNight(resources.configuration)
        refreshWindowBackground()
        val systemBarStyle = systemBarStyle()
        if (systemBarStyle.edgeToEdge) {
            // Edge-to-edge is enabled before the layout is set, so content is laid out under the
            // bars from the start.
            enableEdgeToEdge()
        }
        // Registering with this activity as owner removes the callback when it is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The layout must exist before style, visibility and the inset dispatcher, which read
        // content children and fit views; the init hooks run last so views are ready.
        setContentLayout()
        applySystemBarStyle(systemBarStyle)
        applySystemBarVisibility()
        setupWindowInsetsDispatcher(contentInsetConfig())
        initView(savedInstanceState)
        initObservers()
        initClick()
        initData()
    }

    public override fun onResume() {
        super.onResume()
        // A night change while this activity was in the background either recreates it or, if
        // unchanged, refreshes bars that another screen may have altered.
        if (shouldRecreateForCurrentUiMode()) {
            requestRecreateForUiModeChange()
        } else {
            refreshSystemBarState()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a dialog closes, reapplies hidden bars that may have
        // been shown.
        if (hasFocus) {
            refreshSystemBarState()
        }
    }

    fun isNightModeActive(
        configuration: Configuration = resources.configuration,
    ): Boolean {
        return currentUiModeNight(configuration) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 在 onConfigurationChanged 检测到夜间模式变化后调用。
     *
     * 默认重建 Activity；[recreateOnUiModeNightChanged] 返回 false 时只刷新系统栏外观和 inset。
     */
    open fun onUiModeNightChanged(newConfig: Configuration) {
        if (recreateOnUiModeNightChanged()) {
            requestRecreateForUiModeChange()
        } else {
            updateSystemBarAppearance()
            ViewCompat.requestApplyInsets(contentParent)
        }
    }

    private fun requestRecreateForUiModeChange() {
        // Posting defers the recreate until the current callback returns; the state is checked
        // again because the activity may finish in between.
        if (isRecreatingForUiMode || isFinishing || isDestroyed) return
        isRecreatingForUiMode = true
        window.decorView.post {
            if (!isFinishing && !isDestroyed) {
                recreate()
            }
        }
    }

    private fun refreshWindowBackground() {
        // The window background is read from the current theme, so after a night change it matches
        // the new resources; recycle runs even if reading fails.
        val backgroundColorResource = obtainStyledAttributes(
            intArrayOf(android.R.attr.windowBackground)
        )
        try {
            window.setBackgroundDrawable(backgroundColorResource.getDrawable(0))
        } finally {
            backgroundColorResource.recycle()
        }
    }

    fun updateSystemBarAppearance(style: SystemBarHelper.Style = systemBarStyle()) {
        applySystemBarStyle(style)
        applySystemBarVisibility()
    }

    private fun findCommonBottomBar():View?{
        val list =  listOf("bottomNavigationView","nav_view","bottom_container")

        // Names are tried in list order and the first one that resolves to a view is returned.
        list.forEach { name ->
            findViewByNameSafely(name)?.let {
                return it
            }
        }
        return null
    }
    private fun findCommonTitleBar():View?{
        val list =  listOf("arlTitleBar","titleBar","title_bar")
        list.forEach { name ->
            findViewByNameSafely(name)?.let {
                return it
            }
        }
        return null
    }
    private fun findViewByNameSafely(idName: String): View? {
        return runCatching {
            // getIdentifier returns 0 for an unknown name, which yields null; runCatching also
            // turns any thrown exception into null.
            val id = resources.getIdentifier(idName, "id", applicationInfo.packageName)
            if (id != 0) findViewById<View>(id) else null
        }.getOrNull()
    }

    open fun handleBackPressed() {
        // Temporarily disable this callback so the dispatcher falls back to the default back handling.
        backPressedCallback.isEnabled = false
        try {
            onBackPressedDispatcher.onBackPressed()
        } finally {
            // If the default handling finished the activity, the callback stays disabled.
            if (!isFinishing && !isDestroyed) {
                backPressedCallback.isEnabled = true
            }
        }
    }

    public override fun onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is closed while the activity is still
        // valid.
        dismissLoading()
        super.onDestroy()
    }
}
