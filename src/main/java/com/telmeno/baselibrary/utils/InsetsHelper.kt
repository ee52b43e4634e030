/*
 * Turns window insets into padding or margins on views, recomputing each side from a baseline
 * snapshot so that repeated dispatches never stack. The baseline padding or margin is stored as a
 * view tag on first use, and every later call adds the current inset to that baseline.
 * installSystemBarDispatcher puts a listener on the root view. In TARGETED mode, each dispatch
 * reads the safe insets, gathers per-view sides into a map through collectInsets, and then pads
 * each view once. ROOT_PADDING mode hands the work to applySystemBarPadding.
 * requestApplyInsetsWhenAttached triggers the first dispatch, and every listener returns the
 * insets unchanged so child views still receive them.
 */
package com.telmeno.baselibrary.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.telmeno.baselibrary.R

/**
 * Insets 处理入口：用于把系统栏安全区域（状态栏/导航栏等）的空隙通过 margin/padding 应用到业务视图上。
 */
object InsetsHelper {

    /** 分发策略：显式控制由谁来接管系统栏 insets。 */
    enum class DispatchMode {
        /**
         * 按显式指定的状态栏/导航栏视图分别写入 padding，没有指定视图时回退到兜底视图。
         */
        TARGETED,
        /**
         * 只应用 root 的 padding，让 root 内容节点继承。
         */
        ROOT_PADDING
    }

    /** 单个宿主的系统栏分发配置。 */
    data class DispatchConfig(
        val enabled: Boolean = true,
        val mode: DispatchMode = DispatchMode.TARGETED,
        /** 是否处理状态栏 inset。 */
        val applyStatusBarInsets: Boolean = true,
        /** 是否处理导航栏 inset。 */
        val applyNavigationBarInsets: Boolean = false,
        val statusBarFallbackEnabled: Boolean = true,
        val navigationBarFallbackEnabled: Boolean = true
    ) {
        /**
         * Arguments are passed by position, so the third is applyStatusBarInsets and the fourth is
         * applyNavigationBarInsets. fragmentEdgeToEdge defaults navigation handling to true,
         * unlike the constructor default of false.
         */
        companion object {
            /** 禁用任何自动分发。 */
            fun none() = DispatchConfig(enabled = false)

            /**
             * Activity 沉浸模式：同时处理状态栏与导航栏 inset。
             */
            fun activityEdgeToEdge(
                enabled: Boolean = true,
                mode: DispatchMode = DispatchMode.TARGETED,
                statusBarFallbackEnabled: Boolean = true,
                navigationBarFallbackEnabled: Boolean = true
            ) = DispatchConfig(
                enabled,
                mode,
                true,
                true,
                statusBarFallbackEnabled,
                navigationBarFallbackEnabled
            )

            /**
             * Fragment 沉浸模式：始终处理状态栏 inset，导航栏 inset 可选。
             */
            fun fragmentEdgeToEdge(
                enabled: Boolean = true,
                mode: DispatchMode = DispatchMode.TARGETED,
                applyNavigationBarInsets: Boolean = true,
                statusBarFallbackEnabled: Boolean = true,
                navigationBarFallbackEnabled: Boolean = true
            ) = DispatchConfig(
                enabled,
                mode,
                true,
                applyNavigationBarInsets,
                statusBarFallbackEnabled,
                navigationBarFallbackEnabled
            )
        }
    }

    /** applyPaddingFromInitial 的收集中间体。 */
    data class EdgeInsets(
        var left: Int? = null,
        var top: Int? = null,
        var right: Int? = null,
        var bottom: Int? = null
    )

    /**
     * 把各方向的 inset 合并到目标视图的收集项中，非 null 的值覆盖已有值。
     */
    private fun collectInsets(
        targetInsets: MutableMap<View, EdgeInsets>,
        target: View,
        leftInset: Int? = null,
        topInset: Int? = null,
        rightInset: Int? = null,
        bottomInset: Int? = null
    ) {
        /**
         * getOrPut gives one merged entry to a view that is collected more than once, for example
         * the fallback view first with left and right, then again with top. A non-null argument
         * overwrites the earlier value for that side, and a null argument leaves it as it was.
         */
        val collected = targetInsets.getOrPut(target) { EdgeInsets() }
        if (leftInset != null) collected.left = leftInset
        if (topInset != null) collected.top = topInset
        if (rightInset != null) collected.right = rightInset
        if (bottomInset != null) collected.bottom = bottomInset
    }

    /**
     * 记录 margin 的“初始值”，后续统一从初始值叠加，避免重复叠加。
     */
    data class InitialMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

    /**
     * 记录 padding 的“初始值”，后续统一从初始值叠加，避免重复叠加。
     */
    data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

    /**
     * The first call snapshots the current margins into the tag, and every later call returns that
     * snapshot even if the layout params changed since. Example: with an initial top margin of 8
     * and an inset of 24, the margin becomes 32. A later dispatch with an inset of 30 gives 38,
     * not 62.
     */
    private fun initialMargin(view: View, lp: ViewGroup.MarginLayoutParams): InitialMargin {
        val tag = view.getTag(R.id.window_insets_initial_margin)
        if (tag is InitialMargin) return tag
        val initial = InitialMargin(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
        view.setTag(R.id.window_insets_initial_margin, initial)
        return initial
    }

    /**
     * This is the padding counterpart of initialMargin. applySystemBarInsets also checks whether
     * this tag exists to tell if the fallback view has been padded before.
     */
    private fun initialPadding(view: View): InitialPadding {
        val tag = view.getTag(R.id.window_insets_initial_padding)
        if (tag is InitialPadding) return tag
        val initial = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        view.setTag(R.id.window_insets_initial_padding, initial)
        return initial
    }

    /**
     * 将 [view] 的 margin 写成“初始 margin + insets 值”。
     *
     * - 左：insets.left → margin.left
     * - 上：insets.top → margin.top
     * - 右：insets.right → margin.right
     * - 下：insets.bottom → margin.bottom
     *
     * 传入 null 的方向保持初始 margin。
     */
    fun applyMarginFromInitial(
        view: View,
        leftInset: Int? = null,
        topInset: Int? = null,
        rightInset: Int? = null,
        bottomInset: Int? = null
    ) {
        // A view whose layout params are not MarginLayoutParams is skipped without recording any
        // initial margin.
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val initial = initialMargin(view, lp)
        // A null inset adds 0, so a side that an earlier call enlarged is reset to its initial
        // margin.
        val nextLeft = initial.left + (leftInset ?: 0)
        val nextTop = initial.top + (topInset ?: 0)
        val nextRight = initial.right + (rightInset ?: 0)
        val nextBottom = initial.bottom + (bottomInset ?: 0)

        lp.leftMargin = nextLeft
        lp.topMargin = nextTop
        lp.rightMargin = nextRight
        lp.bottomMargin = nextBottom

        // Assigning layoutParams back makes the view request a new layout with the changed
        // margins.
        view.layoutParams = lp
    }

    /**
     * 将 [view] 的 padding 写成“初始 padding + insets 值”。
     * 始终从初始 padding 叠加，避免重复累积。
     */
    fun applyPaddingFromInitial(
        view: View,
        leftInset: Int? = null,
        topInset: Int? = null,
        rightInset: Int? = null,
        bottomInset: Int? = null,
        start: Int? = null,
        end: Int? = null
    ) {
        val initial = initialPadding(view)
        // start is used only when leftInset is null, and end only when rightInset is null. Both
        // are added to the physical left and right sides. Example: leftInset null with start 16
        // gives a left padding of initial.left + 16.
        view.setPadding(
            initial.left + (leftInset ?: start ?: 0),
            initial.top + (topInset ?: 0),
            initial.right + (rightInset ?: end ?: 0),
            initial.bottom + (bottomInset ?: 0)
        )
    }

    /**
     * 按配置把系统栏 insets 以 padding 形式分发到状态栏/导航栏视图或兜底视图。
     * 左右 inset 写到兜底视图上。
     *
     * 若没有特殊需求，建议改用 [applySystemBarPadding] / [applySystemBarMargins]。
     */
    fun applySystemBarInsets(
        root: View,
        systemBarLeft: Int,
        statusBarHeight: Int,
        systemBarRight: Int,
        navBarHeight: Int,
        config: DispatchConfig,
        statusBarViews: List<View>,
        navigationBarViews: List<View>,
        fallbackView: View? = root
    ) {
        // The map is keyed by view, and its insertion order is the order in which views are
        // padded.
        val targetInsets = LinkedHashMap<View, EdgeInsets>()

        // Collecting the fallback view even when both side insets are 0, if it was padded before,
        // resets its left and right to the initial padding. Its top and bottom stay null unless
        // collected later, so they also return to the initial values.
        if (fallbackView != null && (systemBarLeft > 0 || systemBarRight > 0 ||
                    fallbackView.getTag(R.id.window_insets_initial_padding) != null)
        ) {
            collectInsets(targetInsets, fallbackView, leftInset = systemBarLeft, rightInset = systemBarRight)
        }

        if (config.applyStatusBarInsets) {
            // distinct keeps one view from being collected twice. Explicit views receive only the
            // top inset, never left or right.
            val explicit = statusBarViews.distinct()
            if (explicit.isNotEmpty()) {
                explicit.forEach { v -> collectInsets(targetInsets, v, topInset = statusBarHeight) }
            } else if (config.statusBarFallbackEnabled && fallbackView != null) {
                // The fallback view is used only when no explicit status bar views are given and
                // the status bar fallback is enabled. It then takes left, top and right.
                collectInsets(
                    targetInsets,
                    fallbackView,
                    leftInset = systemBarLeft,
                    topInset = statusBarHeight,
                    rightInset = systemBarRight
                )
            }
        }

        if (config.applyNavigationBarInsets) {
            // Navigation views follow the same rule as status bar views, with the bottom inset in
            // place of the top inset.
            val explicit = navigationBarViews.distinct()
            if (explicit.isNotEmpty()) {
                explicit.forEach { v -> collectInsets(targetInsets, v, bottomInset = navBarHeight) }
            } else if (config.navigationBarFallbackEnabled && fallbackView != null) {
                collectInsets(
                    targetInsets,
                    fallbackView,
                    leftInset = systemBarLeft,
                    rightInset = systemBarRight,
                    bottomInset = navBarHeight
                )
            }
        }

        // Any side left null in an entry goes back to its initial padding. Example: with status
        // views [toolbar], a statusBarHeight of 24, navigation off, both side insets 0 and a
        // fallback view never padded, only the toolbar is padded, with initial top + 24.
        for ((v, entry) in targetInsets) {
            applyPaddingFromInitial(
                view = v,
                leftInset = entry.left,
                topInset = entry.top,
                rightInset = entry.right,
                bottomInset = entry.bottom
            )
        }
    }

    /**
     * 为指定“单个 View”安装系统栏 insets 监听，并在 onApplyWindowInsets 时修改其 margin。
     * 始终从记录的原始 margin 叠加，避免重复累积。
     *
     * @param applyLeft 若为 true，在 View 的左 margin 上叠加系统安全区域的左侧 inset。
     * @param applyTop 若为 true，在 View 的上 margin 上叠加系统安全区域的上侧 inset。
     * @param applyRight 若为 true，在 View 的右 margin 上叠加系统安全区域的右侧 inset。
     * @param applyBottom 若为 true，在 View 的下 margin 上叠加系统安全区域的下侧 inset。
     */
    fun applySystemBarMargins(
        view: View,
        applyLeft: Boolean = true,
        applyTop: Boolean = true,
        applyRight: Boolean = true,
        applyBottom: Boolean = true,
        // Short names some callers use for the same switches; a side applies only if both allow it.
        left: Boolean = true,
        top: Boolean = true,
        right: Boolean = true,
        bottom: Boolean = true
    ) {
        // Setting this listener replaces any listener already set on the view through ViewCompat.
        // A side receives the inset only when both its long and short flags are true. Otherwise it
        // gets null, which restores its initial margin.
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val systemBarsInsets = getContentSafeInsets(insets)
            applyMarginFromInitial(
                view = target,
                leftInset = if (applyLeft && left) systemBarsInsets.left else null,
                topInset = if (applyTop && top) systemBarsInsets.top else null,
                rightInset = if (applyRight && right) systemBarsInsets.right else null,
                bottomInset = if (applyBottom && bottom) systemBarsInsets.bottom else null
            )
            // Returning the insets unconsumed lets dispatch continue into the view's children.
            insets
        }
        // Without this request, the listener would run only when the system next dispatches
        // insets.
        requestApplyInsetsWhenAttached(view)
    }

    /**
     * 为指定“单个 View”安装系统栏 insets 监听，并在 onApplyWindowInsets 时修改其 padding。
     * 始终从记录的原始 padding 叠加，避免重复累积。
     *
     * @param applyLeft 若为 true，在 View 的左 padding 上叠加系统安全区域的左侧 inset。
     * @param applyTop 若为 true，在 View 的上 padding 上叠加系统安全区域的上侧 inset。
     * @param applyRight 若为 true，在 View 的右 padding 上叠加系统安全区域的右侧 inset。
     * @param applyBottom 若为 true，在 View 的下 padding 上叠加系统安全区域的下侧 inset。
     */
    fun applySystemBarPadding(
        view: View   ,
        applyLeft: Boolean = true,
        applyTop: Boolean = true,
        applyRight: Boolean = true,
        applyBottom: Boolean = true,
        // Short names some callers use for the same switches; a side applies only if both allow it.
        left: Boolean = true,
        top: Boolean = true,
        right: Boolean = true,
        bottom: Boolean = true
    ) {
        // Works like applySystemBarMargins but writes padding. installSystemBarDispatcher uses it
        // on the root view in ROOT_PADDING mode.
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val systemBarsInsets = getContentSafeInsets(insets)
            applyPaddingFromInitial(
                view = target,
                leftInset = if (applyLeft && left) systemBarsInsets.left else null,
                topInset = if (applyTop && top) systemBarsInsets.top else null,
                rightInset = if (applyRight && right) systemBarsInsets.right else null,
                bottomInset = if (applyBottom && bottom) systemBarsInsets.bottom else null
            )
            insets
        }
        requestApplyInsetsWhenAttached(view)
    }

    /**
     * 获取用于页面布局的安全区域 insets：状态栏 + 刘海，未全局隐藏导航栏时再加上导航栏。
     */
    fun getContentSafeInsets(insets: WindowInsetsCompat): Insets {
        // getInsets with a combined mask gives, for each side, the union of status bar and display
        // cutout insets.
        val baseType = WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.displayCutout()
        // When hideNavigationBarGlobally is true, navigation bar insets are left out, so the
        // bottom usually comes only from a cutout.
        val mask =
            if (SystemBarHelper.hideNavigationBarGlobally) baseType
            else baseType or WindowInsetsCompat.Type.navigationBars()
        return insets.getInsets(mask)
    }

    /**为 root 安装系统栏 insets 分发监听。
     * @param statusBarViewsProvider / navigationBarViewsProvider：回调里返回需要接受 inset 的视图列表（可随数据变化返回不同列表）。
     * @param fallbackViewProvider：可选；显式列表为空时的兜底视图（每次回调时返回当前视图）。
     * @param onInsetsChanged：可选，用于回调处理自定义视图。
     */
    fun installSystemBarDispatcher(
        root: View,
        config: DispatchConfig,
        statusBarViewsProvider: () -> List<View>,
        navigationBarViewsProvider: () -> List<View>,
        fallbackViewProvider: () -> View? = { root },
        onInsetsChanged: (statusTop: Int, navigationBottom: Int, insets: WindowInsetsCompat) -> Unit = { _, _, _ -> }
    ) {
        // A disabled config installs no listener and requests no insets, so any listener already
        // on the root view stays in place.
        if (!config.enabled) return

        // In this mode the view providers, the fallback flags and onInsetsChanged are all ignored.
        // Left and right are always applied because applySystemBarPadding defaults them to true.
        if (config.mode == DispatchMode.ROOT_PADDING) {
            applySystemBarPadding(
                view = root,
                applyTop = config.applyStatusBarInsets,
                applyBottom = config.applyNavigationBarInsets
            )
            return
        }

        // The providers are called on every dispatch, so the target views can change between
        // dispatches. This listener replaces any earlier one on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val safeInsets = getContentSafeInsets(insets)

            applySystemBarInsets(
                root = root,
                systemBarLeft = safeInsets.left,
                statusBarHeight = safeInsets.top,
                systemBarRight = safeInsets.right,
                navBarHeight = safeInsets.bottom,
                config = config,
                statusBarViews = statusBarViewsProvider(),
                navigationBarViews = navigationBarViewsProvider(),
                fallbackView = fallbackViewProvider()
            )

            // The callback runs after the padding has been written. It receives the safe top and
            // bottom insets along with the raw insets.
            onInsetsChanged(safeInsets.top, safeInsets.bottom, insets)
            insets
        }
        requestApplyInsetsWhenAttached(root)
    }

    /**已附加到窗口时立即请求 insets，否则在附加后请求一次。*/
    fun requestApplyInsetsWhenAttached(view: View) {
        // An attached view can take the request right away. A view that is not yet attached would
        // not receive a dispatch.
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view)
            return
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself so the request is made only once, on the first
                // attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            // Detaching needs no action. The listener stays registered until the view is attached.
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
