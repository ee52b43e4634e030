/*
 * Hosts a subclass page inside a shared frame made of a title bar and a content container,
 * creating the page's binding and view model by reflection from the two generic type arguments.
 * Alongside the fragment's own lifecycle it drives a separate ContentLifecycleOwner that follows
 * start, resume, pause and stop, but is destroyed and replaced whenever the content is rebuilt. On
 * a configuration change it either lets the subclass resize in place or posts one full
 * re-inflation, which moves freshly inflated base children into the existing root and reruns the
 * init hooks. Scroll positions of recycler and scroll views are saved into the activity-shared
 * SpecialCarTestViewModel, keyed by page and view, and RecyclerView restores wait for adapter data
 * and layout before they settle.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import kotlinx.coroutines.flow.filterNotNull
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarTestDialogObserver
import com.telmeno.telmeno.common.specialcar.SpecialCarTestHelpDocObserver
import com.telmeno.telmeno.databinding.FragmentSpecialCarBaseBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.viewmodel.DownloadViewModel
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import com.telmeno.telmeno.ui.widget.TitleBar
import com.telmeno.baselibrary.base.fragment.BaseDataBindFragment
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.InsetsHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.lang.reflect.ParameterizedType
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class SpecialCarBaseFragment<DB : ViewBinding, VM : ViewModel> : BaseDataBindFragment<DB>() {

    /**
     * Backing field for baseBinding; null before getContentView and after onDestroyView, and
     * rebound to the same root during re-inflation.
     */
    private var _baseBinding: FragmentSpecialCarBaseBinding? = null
    /**
     * Cached popup; getOrCreateRightTopPopup reuses it only while it is still showing.
     */
    private var mCustomBubbleAttachPopup: CustomBubbleAttachPopup? = null  // 右上角气泡菜单
    private var mProgressDialog: MessageDialog.BuilderStyle? = null
    /**
     * Job of the session navigation collector, kept so collectSessionPageNavigationEvent runs at
     * most one active collector.
     */
    private var sessionPageEventJob: Job? = null
    /**
     * Owner for the current content views; a fresh instance is made per inflation, so work tied to
     * it stops when the content is rebuilt even though the fragment view lives on.
     */
    private var currentContentLifecycleOwner = ContentLifecycleOwner()
    /**
     * Configuration the content was last built for; onConfigurationChanged diffs new
     * configurations against it.
     */
    private var contentConfiguration: Configuration? = null
    /**
     * Navigation bar height from the last insets callback, applied as the content container's
     * bottom padding.
     */
    private var contentContainerBottomInset = 0
    /**
     * RecyclerViews whose initial position has already been restored or scheduled; weak keys let
     * discarded views drop out without explicit removal.
     */
    private val restoredInitialPositionViews = WeakHashMap<RecyclerView, Unit>()
    /**
     * Saved positions for this page, keyed as built in collectOwnedScrollTargets, such as
     * "recycler:id:list" or "nested:index:0".
     */
    private var restoredPageScrollPositions: Map<String, SpecialCarTestViewModel.PageScrollPosition> = emptyMap()
    /**
     * Restores still waiting for data or layout, at most one per RecyclerView, in insertion order.
     */
    private val pendingRecyclerRestores = LinkedHashMap<RecyclerView, PendingRecyclerRestore>()
    /**
     * True between posting a re-inflation and running it, so a burst of configuration callbacks
     * posts only one rebuild.
     */
    private var contentReinflatePosted = false

    /**
     * True only while reinflateContentForConfiguration runs, so the init hooks can tell a rebuild
     * from a first creation.
     */
    var isContentReinflating: Boolean = false
        private set

    /**
     * Activity 共享的专车测试 ViewModel
     */
    val mSpecialCarTestVM: SpecialCarTestViewModel by activityViewModels()

    /**
     * 专车测试相关弹窗的观察者
     */
    val mSpecialCarTestDialogObserver: SpecialCarTestDialogObserver by lazy {
        SpecialCarTestDialogObserver(requireActivity(), mSpecialCarTestVM)
    }

    /**
     * Lazy and needs the activity, so it must not be touched before the fragment is attached.
     */
    val mSpecialCarTestHelpDocObserver: SpecialCarTestHelpDocObserver by lazy {
        SpecialCarTestHelpDocObserver(requireActivity(), mDownloadViewModel)
    }

    /**
     * Assigned by initViewModel from the second type argument during getContentView.
     */
    lateinit var mViewModel: VM

    /**
     * Throws when read while the fragment has no view.
     */
    val baseBinding: FragmentSpecialCarBaseBinding
        get() = _baseBinding!!

    /**
     * Resolves to the current owner on each read; a reference captured before a re-inflation keeps
     * pointing at the destroyed instance.
     */
    val contentLifecycleOwner: LifecycleOwner
        get() = currentContentLifecycleOwner

    @Suppress("UNCHECKED_CAST")
    private fun createViewBinding(inflater: LayoutInflater, container: ViewGroup): DB {
        // 获取当前Fragment类的父类的泛型信息
        val type = javaClass.genericSuperclass as ParameterizedType
        // 获取泛型参数，DB 是第一个泛型类型，即索引为 0
        val bindingClass = type.actualTypeArguments[0] as Class<DB>
        // 通过反射调用 inflate 方法  DB.inflate(inflater)
        val method = bindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java
        )
        // 调用静态的 inflate 方法，并返回 DB 的实例
        val binding = method.invoke(null, inflater) as DB
        return binding
    }

    lateinit var titleBar: TitleBar
    private val mDownloadViewModel: DownloadViewModel by viewModels()
    lateinit var contentContainer: FrameLayout

    /**
     * 创建基础布局，并在其内容容器中 inflate 当前页面布局
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // A new owner per view creation, so one destroyed in a previous onDestroyView is never
        // reused.
        currentContentLifecycleOwner = ContentLifecycleOwner()
        // Copied so later changes to resources.configuration do not move the baseline used for
        // diffs.
        contentConfiguration = Configuration(resources.configuration)
        // inflate data binding layout
        _baseBinding = FragmentSpecialCarBaseBinding.inflate(inflater, container, false)
        // Must run before createViewBinding because it assigns contentContainer, which is used
        // just below.
        setupBaseViews()

        // Runs before the content binding is created, so mViewModel is set by the time the content
        // layout exists.
        initViewModel()

        mBinding = createViewBinding(inflater, contentContainer)
        contentContainer.addView(mBinding.root)

        // 返回基础布局的根视图
        return baseBinding.root
    }

    /**
     * Navigation bar padding goes on the content container, status bar padding on the title bar.
     */
    override fun getNavigationBarPaddingView(): View? {
        return baseBinding.fragmentContainer
    }

    override fun getStatusBarPaddingView(): View? {
        return baseBinding.titleBar
    }

    @Suppress("UNCHECKED_CAST")
    open fun initViewModel() {
        // Same direct-superclass rule as createViewBinding, using index 1 for VM; the model is
        // scoped to this fragment, so it outlives content re-inflation.
        val type = javaClass.genericSuperclass as ParameterizedType
        val viewModelClass = type.actualTypeArguments[1] as Class<VM>
        mViewModel = ViewModelProvider(this)[viewModelClass]
    }

    /**
     * Lets code that may run before getContentView check before touching mViewModel.
     */
    fun isViewModelInitialized(): Boolean = ::mViewModel.isInitialized

    /**
     * Runs again after every re-inflation, so anything added here must tolerate repeated calls;
     * LifecycleRegistry ignores an observer that is already registered, so the two observers below
     * are not doubled.
     */
    override fun initObservers() {
        // 注册页面生命周期观察者
        viewLifecycleOwner.lifecycle.addObserver(mSpecialCarTestDialogObserver)
        viewLifecycleOwner.lifecycle.addObserver(mSpecialCarTestHelpDocObserver)
        // Launched in the content owner's scope, so it is cancelled when that owner reaches
        // DESTROYED on re-inflation or view destruction.
        contentLifecycleOwner.lifecycleScope.launch {
            contentLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    /**
     * Return true when the subclass has adapted to a window-size change itself; false forces a
     * full re-inflation.
     */
    open fun onWindowSizeChangedInPlace(newConfig: Configuration): Boolean = false

    /**
     * Views returned here, together with their whole subtrees, keep their adapters and layout
     * managers during re-inflation.
     */
    open fun contentViewsRetainedForConfiguration(): Set<View> = emptySet()

    /**
     * Receives the bundle filled by onSaveInstanceState before the old content is torn down; the
     * same bundle is later passed to onAfterContentReinflate and initView.
     */
    open fun onBeforeContentReinflate(outState: Bundle) = Unit

    open fun onAfterContentReinflate(savedState: Bundle) = Unit

    /**
     * The default ignores previousBinding and inflates afresh; overrides may reuse parts of the
     * old binding.
     */
    open fun recreateContentBinding(inflater: LayoutInflater, container: ViewGroup, previousBinding: DB): DB {
        return createViewBinding(inflater, container)
    }

    private fun reinflateContentForConfiguration() {
        // Returns quietly when the fragment view is already gone.
        val root = _baseBinding?.rootView ?: return
        val previousBinding = mBinding
        val retainedViews = contentViewsRetainedForConfiguration()
        // State is captured through the normal save path before any views are touched.
        val savedState = Bundle().also { onSaveInstanceState(it) }
        // Reset in finally, so a step that throws does not leave the flag stuck at true.
        isContentReinflating = true

        try {
            // Pending restores are dropped first so their listeners do not act on views that are
            // about to be released.
            clearPendingRecyclerRestores()
            onBeforeContentReinflate(savedState)
            mSpecialCarTestDialogObserver.refreshForUiModeChange()

            // 停止旧内容的生命周期并释放视图资源
            mCustomBubbleAttachPopup?.dismiss()
            mCustomBubbleAttachPopup = null
            // Reaching DESTROYED cancels every coroutine launched in the old owner's scope.
            currentContentLifecycleOwner.moveTo(Lifecycle.State.DESTROYED)
            releaseViewResources(root, retainedViews)
            restoredInitialPositionViews.clear()

            // 按新配置重新 inflate 基础布局，并把它的子视图移入原根布局
            val replacementBase = FragmentSpecialCarBaseBinding.inflate(layoutInflater, null, false)
            // A view can have only one parent, so each child is detached from the fresh base
            // before being added to the root; index 0 is taken each time because the list shrinks
            // as children move.
            root.removeAllViews()
            while (replacementBase.rootView.childCount > 0) {
                val child = replacementBase.rootView.getChildAt(0)
                replacementBase.rootView.removeViewAt(0)
                root.addView(child)
            }
            // Rebinding against the kept root makes the binding's fields point at the moved
            // children.
            _baseBinding = FragmentSpecialCarBaseBinding.bind(root)
            setupBaseViews()

            mBinding = recreateContentBinding(layoutInflater, contentContainer, previousBinding)
            contentContainer.addView(mBinding.root)
            // Held at CREATED so collectors gated on STARTED do not run before scroll restores are
            // scheduled.
            currentContentLifecycleOwner = ContentLifecycleOwner().also {
                it.moveTo(Lifecycle.State.CREATED)
            }

            // Subclass hooks rerun in the same order as a first creation, fed with the state saved
            // before teardown.
            initView(root, savedState)
            initObservers()
            initData()
            initClick()
            onAfterContentReinflate(savedState)
            mSpecialCarTestHelpDocObserver.refreshForUiModeChange()
            // Reloaded from the view model, which received the snapshot taken when the
            // configuration change arrived.
            restoredPageScrollPositions = mSpecialCarTestVM.getPageScrollPositions(specialCarScrollPageKey())
            restorePageScrollPositions(root)
            // 新 owner 先停在 CREATED，安排好滚动恢复后再推进到 Fragment 当前应有的状态。
            currentContentLifecycleOwner.moveTo(contentLifecycleTargetState())
            applyContentContainerInsetsAfterLayout()
            ViewCompat.requestApplyInsets(root)
            // Overwrites the value set in onConfigurationChanged with the resources' configuration
            // at the end of this rebuild.
            contentConfiguration = Configuration(resources.configuration)
        } finally {
            isContentReinflating = false
        }
    }

    /**
     * Maps the fragment's state onto the content owner: RESUMED gives RESUMED, STARTED gives
     * STARTED, and anything lower gives CREATED.
     */
    private fun contentLifecycleTargetState(): Lifecycle.State {
        return when {
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> Lifecycle.State.RESUMED
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> Lifecycle.State.STARTED
            else -> Lifecycle.State.CREATED
        }
    }

    /**
     * Detaching adapters and layout managers lets them be released together with the discarded
     * views; a retained view returns before the recursion, so its children are skipped as well.
     */
    private fun releaseViewResources(view: View, retainedViews: Set<View>) {
        if (view in retainedViews) return
        when (view) {
            is ViewPager2 -> view.adapter = null
            is RecyclerView -> {
                view.adapter = null
                view.layoutManager = null
            }
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                releaseViewResources(view.getChildAt(index), retainedViews)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The content owner reaches CREATED before super.onViewCreated, so setup launched on it
        // there starts from that state.
        currentContentLifecycleOwner.moveTo(Lifecycle.State.CREATED)
        restoredPageScrollPositions = mSpecialCarTestVM.getPageScrollPositions(specialCarScrollPageKey())
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so views set up there can be found; a RecyclerView that still has no
        // adapter at this point gets no scheduled restore.
        restorePageScrollPositions(view)
    }

    override fun onStart() {
        super.onStart()
        currentContentLifecycleOwner.moveTo(Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        currentContentLifecycleOwner.moveTo(Lifecycle.State.RESUMED)
        changeStatusBarHeight()
    }

    override fun onPause() {
        // The content owner is lowered before super in pause and stop, mirroring how start and
        // resume raise it after super.
        currentContentLifecycleOwner.moveTo(Lifecycle.State.STARTED)
        super.onPause()
    }

    override fun onStop() {
        currentContentLifecycleOwner.moveTo(Lifecycle.State.CREATED)
        super.onStop()
    }

    override fun onDestroyView() {
        val root = _baseBinding?.root
        if (root != null) {
            // Positions are captured while the views still hold their scroll state.
            capturePageScrollPositions(root)
        }
        clearPendingRecyclerRestores()
        currentContentLifecycleOwner.moveTo(Lifecycle.State.DESTROYED)
        super.onDestroyView()
        dismissLoading()
        mCustomBubbleAttachPopup?.dismiss()
        mCustomBubbleAttachPopup = null
        restoredInitialPositionViews.clear()
        contentConfiguration = null
        _baseBinding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the first callback before a posted rebuild captures scroll positions.
        if (!contentReinflatePosted) {
            _baseBinding?.root?.let(::capturePageScrollPositions)
        }
        super.onConfigurationChanged(newConfig)
        val root = _baseBinding?.root ?: return
        val effectiveConfig = resolveSpecialCarThemeConfiguration(newConfig)
        val oldConfig = contentConfiguration
        val changes = oldConfig?.diff(effectiveConfig)
        // Updated even when a rebuild is already posted, so the next diff starts from the latest
        // configuration.
        contentConfiguration = effectiveConfig
        if (contentReinflatePosted) return

        // Example: if the subclass returns true for a change that isSpecialCarWindowResize
        // accepts, only the popup is dismissed and insets are reapplied; any other change falls
        // through to a posted re-inflation.
        if (oldConfig != null && isSpecialCarWindowResize(oldConfig, effectiveConfig) &&
            onWindowSizeChangedInPlace(effectiveConfig)
        ) {
            LogUtil.d("${javaClass.simpleName} resize in place, changes=$changes", tag = "SpecialCarConfiguration")
            mCustomBubbleAttachPopup?.dismiss()
            mCustomBubbleAttachPopup = null
            applyContentContainerInsetsAfterLayout()
            ViewCompat.requestApplyInsets(root)
            return
        }

        LogUtil.d("${javaClass.simpleName} reinflate resources, changes=$changes", tag = "SpecialCarConfiguration")

        contentReinflatePosted = true
        // Posting collapses several configuration callbacks into one rebuild after they have all
        // been handled.
        root.post {
            contentReinflatePosted = false
            // 只有根布局仍是当前 Fragment 的视图时才重建内容
            if (_baseBinding?.root === root && isAdded && view === root) {
                reinflateContentForConfiguration()
            }
        }
    }

    private fun changeStatusBarHeight() {
        // Hidden again on every resume.
        baseBinding.statusBarHeight.gone()
    }

    fun setTitle(title: String) {
        // Does nothing before setupBaseViews has run.
        if (::titleBar.isInitialized)
            titleBar.setMiddleText(title)
    }

    fun showTitleBar(isShow: Boolean) {
        if (::titleBar.isInitialized) {
            if (isShow)
                titleBar.visible()
            else
                titleBar.gone()
            // Top padding depends on title bar visibility, so it is recomputed after the next
            // layout.
            applyContentContainerInsetsAfterLayout()
        }
    }

    /**
     * When true, content sits under the title bar and gets no top padding.
     */
    open val drawContentUnderTitleBar: Boolean = false

    open val hasTitleBar: Boolean = true
    open val hasStatusBarView: Boolean = true

    /**
     * Read in a pre-draw pass, once the title bar has been measured; before its first layout the
     * height is 0.
     */
    open val contentTopPaddingWithTitleBar: Int
        get() = titleBar.height

    /**
     * Runs on every base-layout inflation, including re-inflation, to rewire titleBar and
     * contentContainer to the current views.
     */
    private fun setupBaseViews() {
        val root = baseBinding.root
        // The color is resolved against contentConfiguration when set, otherwise against the
        // current resources configuration.
        val statusBarColor = requireContext()
            .createConfigurationContext(contentConfiguration ?: resources.configuration)
            .getColor(R.color.cmBgPrimary)
        root.setBackgroundColor(statusBarColor)
        titleBar = baseBinding.titleBar
        contentContainer = baseBinding.fragmentContainer
        titleBar.mOnNoAllowReturnCallback =
            { mSpecialCarTestVM.clickBack() }

        titleBar.rightIvIconView.apply {
            visible()
            onClick {
                showRightTopPopList(it)
            }
        }
        showTitleBar(hasTitleBar)
    }

    /**
     * Shows only when not already visible, so repeated taps do not stack popups.
     */
    open fun showRightTopPopList(view: View) {
        getOrCreateRightTopPopup(view).apply {
            if (!this.isShow()) {
                show()
            }
        }
    }

    /**
     * Reuses the cached popup only while it is shown; otherwise a fresh one is built with
     * isDestroyOnDismiss(true), anchored to the given view.
     */
    private fun getOrCreateRightTopPopup(relativeView: View): CustomBubbleAttachPopup {
        mCustomBubbleAttachPopup?.takeIf { it.isShow() }?.let { return it }
        mCustomBubbleAttachPopup = null

        val builder = XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .atView(relativeView)
            .popupPosition(PopupPosition.Bottom)
        return (builder.asCustom(
            CustomBubbleAttachPopup(
                requireContext(),
                mSpecialCarTestVM.getRightTopList(
                    requireContext(),
                    {
                        // Help documents load in the fragment's lifecycleScope rather than the
                        // content owner's, so a content rebuild does not cancel them.
                        lifecycleScope.launch {
                            LoadHelpDocumentsBlock(this@SpecialCarBaseFragment)()
                        }
                    },
                    {
                        mSpecialCarTestDialogObserver.showExitProp()
                    }
                )
            )
        ) as CustomBubbleAttachPopup).also { popup ->
            mCustomBubbleAttachPopup = popup
        }
    }


    /**
     * Bound to viewLifecycleOwner rather than the content owner, so it keeps collecting across
     * re-inflation; while that job is active, later calls are ignored even if they pass different
     * filters.
     */
    fun collectSessionPageNavigationEvent(
        accepts: (SpecialCarNavigationEvent) -> Boolean,
        collector: suspend (SpecialCarNavigationEvent) -> Unit
    ) {
        if (sessionPageEventJob?.isActive == true) return    // 防止观察者反复注册
        sessionPageEventJob = viewLifecycleOwner.lifecycleScope.launch {
            mSpecialCarTestVM.pageNavigationEvent.filterNotNull().collect { event ->
                if (accepts(event)) {
                    collector(event)
                }
            }
        }
    }

    /**
     * Each call launches a new collector on the current content owner that collects only while
     * STARTED and is cancelled when the content is rebuilt, so calling it from the init hooks
     * gives one collector per content generation.
     */
    fun collectPageNavigationEvent(
        consumeOncePerViewModel: Boolean = true,
        collector: suspend (SpecialCarNavigationEvent) -> Unit
    ) {
        contentLifecycleOwner.lifecycleScope.launch {
            contentLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mSpecialCarTestVM.pageNavigationEvent.filterNotNull().collect { event ->
                    collector(event)
                }
            }
        }
    }

    /**
     * Lets a subclass stop a pending restore before moving the list itself.
     */
    fun RecyclerView.cancelScrollPositionRestore() {
        cancelPendingRecyclerRestore(this)
    }

    /**
     * The member function and the extension below compile to the same JVM signature, so this one
     * needs a distinct JVM name.
     */
    @JvmName("restoreInitialPositionOf")
    fun restoreInitialPosition(recyclerView: RecyclerView, position: Int?, offset: Int = 0) =
        recyclerView.restoreInitialPosition(position, offset)

    /**
     * Acts once per RecyclerView instance, the first time its adapter has items. With a
     * LinearLayoutManager the saved page position wins over the given one and goes through the
     * data- and layout-aware restore; other managers just scroll after one post. Example: 10 items
     * and position 15 scroll to 9.
     */
    fun RecyclerView.restoreInitialPosition(position: Int?, offset: Int = 0) {
        if ((adapter?.itemCount ?: 0) > 0 && !restoredInitialPositionViews.containsKey(this)) {
            // Marked before the check below, so a view excluded by shouldRestoreScrollPosition is
            // not reconsidered.
            restoredInitialPositionViews[this] = Unit
            if (shouldRestoreScrollPosition(this)) {
                if (layoutManager is LinearLayoutManager) {
                    scheduleRecyclerRestore(
                        recyclerView = this,
                        position = savedScrollPosition(this)
                            ?: SpecialCarTestViewModel.PageScrollPosition(position, offset)
                    )
                } else {
                    post {
                        val itemCount = adapter?.itemCount ?: 0
                        if (isAttachedToWindow && itemCount > 0) {
                            // A null position means the top; the value is clamped into 0 until
                            // itemCount - 1.
                            val targetPosition = (position ?: 0).coerceIn(0, itemCount - 1)
                            when (val manager = layoutManager) {
                                is LinearLayoutManager -> manager.scrollToPositionWithOffset(targetPosition, offset)
                                else -> manager?.scrollToPosition(targetPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only id-keyed recycler entries are found here; index-keyed ones come back only through
     * restorePageScrollPositions.
     */
    private fun savedScrollPosition(recyclerView: RecyclerView): SpecialCarTestViewModel.PageScrollPosition? {
        val entryName = resourceEntryNameOrNull(recyclerView) ?: return null
        return restoredPageScrollPositions["recycler:id:$entryName"]
    }

    /**
     * Walks the owned scroll targets and records one position per key, then merges them into the
     * view model. Example: with a linear list whose first visible item 4 is scrolled 30px past the
     * start padding, the snapshot is position 4, offset -30, plus the list orientation.
     */
    private fun capturePageScrollPositions(root: View) {
        val snapshots = LinkedHashMap<String, SpecialCarTestViewModel.PageScrollPosition>()
        collectOwnedScrollTargets(root).forEach { target ->
            when (val view = target.view) {
                is RecyclerView -> {
                    val pendingRestore = pendingRecyclerRestores[view]
                    if (pendingRestore != null) {
                        // 恢复尚未完成时，沿用待恢复的位置。
                        snapshots[target.key] = pendingRestore.position
                        return@forEach
                    }
                    // Lists with other layout managers are not captured.
                    val layoutManager = view.layoutManager as? LinearLayoutManager ?: return@forEach
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstPosition == RecyclerView.NO_POSITION) return@forEach
                    val firstView = layoutManager.findViewByPosition(firstPosition) ?: return@forEach
                    // offset 为第一个可见条目相对列表起始内边距的偏移
                    val orientationHelper = OrientationHelper.createOrientationHelper(
                        layoutManager,
                        layoutManager.orientation
                    )
                    snapshots[target.key] = SpecialCarTestViewModel.PageScrollPosition(
                        adapterPosition = firstPosition,
                        offset = orientationHelper.getDecoratedStart(firstView) -
                            orientationHelper.startAfterPadding,
                        orientation = layoutManager.orientation
                    )
                }
                is NestedScrollView -> {
                    snapshots[target.key] = SpecialCarTestViewModel.PageScrollPosition(
                        scrollX = view.scrollX,
                        scrollY = view.scrollY
                    )
                }
                is ScrollView -> snapshots[target.key] = SpecialCarTestViewModel.PageScrollPosition(
                    scrollX = view.scrollX,
                    scrollY = view.scrollY
                )
            }
        }
        // When no target yields a snapshot, nothing is written and previously saved entries stay
        // as they were.
        if (snapshots.isEmpty()) return
        val key = specialCarScrollPageKey()
        // 与 ViewModel 中已保存的滚动位置合并后写回
        val merged = mSpecialCarTestVM.getPageScrollPositions(key).toMutableMap().apply {
            putAll(snapshots)
        }
        mSpecialCarTestVM.savePageScrollPositions(key, merged)
        restoredPageScrollPositions = merged
    }

    /**
     * Recycler targets go through the deferred restore and are marked so restoreInitialPosition
     * will not override them; scroll views scroll after one post, once laid out.
     */
    private fun restorePageScrollPositions(root: View) {
        if (restoredPageScrollPositions.isEmpty()) return
        collectOwnedScrollTargets(root).forEach { target ->
            if (!shouldRestoreScrollPosition(target.view)) return@forEach
            val position = restoredPageScrollPositions[target.key] ?: return@forEach
            when (val view = target.view) {
                is RecyclerView -> {
                    restoredInitialPositionViews[view] = Unit
                    scheduleRecyclerRestore(view, position)
                }
                is NestedScrollView -> view.post { view.scrollTo(position.scrollX, position.scrollY) }
                is ScrollView -> view.post { view.scrollTo(position.scrollX, position.scrollY) }
            }
        }
    }

    open fun shouldRestoreScrollPosition(view: View): Boolean = true

    /**
     * RecyclerView 使用延迟恢复，避免在首次数据提交前直接滚动造成空缺。
     */
    private fun scheduleRecyclerRestore(
        recyclerView: RecyclerView,
        position: SpecialCarTestViewModel.PageScrollPosition
    ) {
        // Without an adapter no restore is scheduled.
        val adapter = recyclerView.adapter ?: return
        // At most one pending restore per list: a new one replaces the old one together with its
        // listeners.
        cancelPendingRecyclerRestore(recyclerView)
        // Declared before the observer so its callbacks can reach the record created after it;
        // they can only fire once it is registered, by which time the record is set.
        var pendingRestore: PendingRecyclerRestore? = null

        // 等待数据提交后再恢复；用户开始拖动时取消恢复。
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = tryScheduleRecyclerRestore(adapter, recyclerView, pendingRestore!!, position)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                tryScheduleRecyclerRestore(adapter, recyclerView, pendingRestore!!, position)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                tryScheduleRecyclerRestore(adapter, recyclerView, pendingRestore!!, position)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                tryScheduleRecyclerRestore(adapter, recyclerView, pendingRestore!!, position)
        }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A user drag takes priority over the restore.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    cancelPendingRecyclerRestore(recyclerView)
                }
            }
        }
        pendingRestore = PendingRecyclerRestore(adapter, position, observer, listener)
        val activeRestore = pendingRestore!!

        pendingRecyclerRestores[recyclerView] = activeRestore
        adapter.registerAdapterDataObserver(observer)
        recyclerView.addOnScrollListener(listener)
        // Tried at once in case the data is already present.
        tryScheduleRecyclerRestore(adapter, recyclerView, activeRestore, position)
    }

    /**
     * Posts at most one restore attempt: nothing happens while the adapter is empty, after the
     * restore was replaced or cancelled, or while a post or layout wait is outstanding.
     */
    private fun tryScheduleRecyclerRestore(
        adapter: RecyclerView.Adapter<*>,
        recyclerView: RecyclerView,
        pendingRestore: PendingRecyclerRestore,
        position: SpecialCarTestViewModel.PageScrollPosition
    ) {
        if (adapter.itemCount <= 0 || pendingRecyclerRestores[recyclerView] !== pendingRestore || pendingRestore.scheduled) return
        pendingRestore.scheduled = true
        // 延后到下一次消息循环再滚动
        recyclerView.post { restoreRecyclerPosition(adapter, recyclerView, pendingRestore, position) }
    }

    /**
     * Scrolls and then waits for the resulting layout; scheduled stays true during that wait so
     * data changes do not queue another scroll, and the layout listener removes itself and posts a
     * check.
     */
    private fun restoreRecyclerPosition(
        adapter: RecyclerView.Adapter<*>,
        recyclerView: RecyclerView,
        pendingRestore: PendingRecyclerRestore,
        position: SpecialCarTestViewModel.PageScrollPosition
    ) {
        if (pendingRecyclerRestores[recyclerView] !== pendingRestore || recyclerView.adapter !== adapter) return
        pendingRestore.scheduled = false
        if (adapter.itemCount <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager == null) {
            // Restores only work with a LinearLayoutManager, so any other manager ends the
            // restore.
            cancelPendingRecyclerRestore(recyclerView)
            return
        }

        // Example: saved position 12 with 5 items restores to 4; an entry without an adapter
        // position goes to 0.
        val targetPosition = position.adapterPosition?.coerceIn(
            0,
            adapter.itemCount - 1
        ) ?: 0
        // 仅在列表方向未变时沿用保存的 offset，否则偏移为 0。
        val restoredOffset = if (position.orientation == null || position.orientation == layoutManager.orientation) {
            position.offset
        } else {
            0
        }
        pendingRestore.scheduled = true
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            pendingRestore.layoutListener?.let(recyclerView::removeOnLayoutChangeListener)
            pendingRestore.layoutListener = null
            // 布局完成后再校验一次恢复结果
            recyclerView.post { retryRecyclerRestore(adapter, recyclerView, pendingRestore, position) }
        }
        pendingRestore.layoutListener = layoutListener
        recyclerView.addOnLayoutChangeListener(layoutListener)
        layoutManager.scrollToPositionWithOffset(targetPosition, restoredOffset)
    }

    /**
     * If layout is still pending or the list has emptied, the restore goes round the scheduling
     * again; otherwise it is settled and its listeners removed, so later data changes no longer
     * move the list.
     */
    private fun retryRecyclerRestore(
        adapter: RecyclerView.Adapter<*>,
        recyclerView: RecyclerView,
        pendingRestore: PendingRecyclerRestore,
        position: SpecialCarTestViewModel.PageScrollPosition
    ) {
        if (pendingRecyclerRestores[recyclerView] !== pendingRestore) return
        pendingRestore.scheduled = false
        if (recyclerView.isLayoutRequested || adapter.itemCount <= 0) {
            tryScheduleRecyclerRestore(adapter, recyclerView, pendingRestore, position)
            return
        }
        cancelPendingRecyclerRestore(recyclerView)
    }

    private fun cancelPendingRecyclerRestore(recyclerView: RecyclerView) {
        // Removing the entry first makes any runnable already posted for this restore see a
        // mismatch and return.
        val pendingRestore = pendingRecyclerRestores.remove(recyclerView) ?: return
        pendingRestore.adapter.unregisterAdapterDataObserver(pendingRestore.observer)
        recyclerView.removeOnScrollListener(pendingRestore.listener)
        pendingRestore.layoutListener?.let(recyclerView::removeOnLayoutChangeListener)
        pendingRestore.layoutListener = null
    }

    private fun clearPendingRecyclerRestores() {
        // Keys are copied to a list because cancelling removes entries from the map being
        // iterated.
        pendingRecyclerRestores.keys.toList().forEach(::cancelPendingRecyclerRestore)
    }

    /**
     * Depth-first walk collecting recycler and scroll views owned by this fragment's view.
     * Example: two id-less RecyclerViews get "recycler:index:0" and "recycler:index:1", while one
     * with id list gets "recycler:id:list"; indices count per type in visit order, so inserting a
     * view earlier shifts later index keys.
     */
    private fun collectOwnedScrollTargets(root: View): List<ScrollTarget> {
        val targets = mutableListOf<ScrollTarget>()
        fun visit(view: View, ordinals: MutableMap<String, Int>) {
            // 不属于当前 Fragment 视图生命周期的子视图（如子 Fragment 的页面）跳过，避免把滚动状态写串目标页。
            if (view !== root && view.findViewTreeLifecycleOwner() !== viewLifecycleOwner) return

            val type = when {
                // A RecyclerView directly inside a ViewPager2 is excluded, though its children are
                // still visited.
                view is RecyclerView && view.parent !is ViewPager2 -> "recycler"
                view is NestedScrollView -> "nested"
                view is ScrollView -> "scroll"
                else -> null
            }
            if (type != null) {
                // 优先使用资源 id 作为稳定键；没有 id 时退化为同类视图的顺序。
                val entryName = resourceEntryNameOrNull(view)
                val key = if (entryName != null) {
                    "id:$entryName"
                } else {
                    val index = ordinals.getOrDefault(type, 0)
                    ordinals[type] = index + 1
                    "index:$index"
                }
                targets += ScrollTarget("$type:$key", view)
            }
            if (view is ViewGroup) {
                repeat(view.childCount) { index ->
                    visit(view.getChildAt(index), ordinals)
                }
            }
        }
        visit(root, mutableMapOf())
        return targets
    }

    /**
     * Null for views with no id or with an id that has no resource entry.
     */
    private fun resourceEntryNameOrNull(view: View): String? {
        if (view.id == View.NO_ID) return null
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (_: Resources.NotFoundException) {
            null
        }
    }

    /**
     * When already showing only the progress is updated; otherwise a new progress dialog is built,
     * or none when there is no activity.
     */
    private fun showProgressDialog(maxProgress: Int, progress: Int, title: String) {
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog?.setProgress(progress)
            return
        }
        closeProgressDialog()
        mProgressDialog = activity?.let {
            MessageDialog.BuilderStyle(it, MessageDialog.DialogType.LOAD_PROGRESS_TYPE)
                .setMaxProgressValue(maxProgress)
                .setonCancelListener { }
                .setTitle(title)
        }
        mProgressDialog?.show()
    }

    private fun closeProgressDialog() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * Navigation bar insets are applied by the base; status bar insets are not.
     */
    override fun contentInsetConfig(): InsetsHelper.DispatchConfig =
        InsetsHelper.DispatchConfig(
            applyStatusBarInsets = false,
            applyNavigationBarInsets = true
        )

    /**
     * Horizontal safe insets pad the root, while the navigation bar height becomes the container's
     * bottom padding on the next pre-draw.
     */
    override fun onSystemBarInsetsChanged(statusBarHeight: Int, navBarHeight: Int, insets: WindowInsetsCompat) {
        super.onSystemBarInsetsChanged(statusBarHeight, navBarHeight, insets)

        val contentInsets = InsetsHelper.getContentSafeInsets(insets)
        InsetsHelper.applyPaddingFromInitial(
            baseBinding.root,
            start = contentInsets.left,
            end = contentInsets.right
        )

        contentContainerBottomInset = navBarHeight
        applyContentContainerInsetsAfterLayout()
    }

    private fun applyContentContainerInsetsAfterLayout() {
        val root = _baseBinding?.root ?: return
        // Deferred to pre-draw so the title bar height has been measured.
        root.doOnPreDraw { applyContentContainerInsets() }
    }

    /**
     * 按 TitleBar 的显示状态设置内容容器的上下内边距
     */
    internal fun applyContentContainerInsets() {
        val binding = _baseBinding ?: return
        val topPadding = resolveFragmentContainerTopPadding(binding.titleBar.isVisible)
        // drawContentUnderTitleBar=true: 内容绘制在 TitleBar 下方，顶部不留间距；
        // false: TitleBar 可见时顶部留出 TitleBar 高度，内容从 TitleBar 底部开始。
        binding.fragmentContainer.setPadding(0, topPadding, 0, contentContainerBottomInset)
    }

    /**
     * Example: a visible title bar measured at 120px, with hasTitleBar true and
     * drawContentUnderTitleBar false, gives 120; hiding it or setting drawContentUnderTitleBar
     * gives 0.
     */
    private fun resolveFragmentContainerTopPadding(isTitleBarVisible: Boolean): Int {
        return if (isTitleBarVisible && hasTitleBar && !drawContentUnderTitleBar) {
            contentTopPaddingWithTitleBar
        } else {
            0
        }
    }

    /**
     * Lifecycle driven by hand: moveTo sets the registry state directly and LifecycleRegistry
     * dispatches the intermediate events, so it has to be driven from the main thread.
     */
    class ContentLifecycleOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = registry

        fun moveTo(state: Lifecycle.State) {
            registry.currentState = state
        }
    }

    /**
     * 切换 TitleBar 背景色
     */
    fun switchTitleBarBg(bgClr: Int, isDarkFont: Boolean = true) {
        titleBar.setTitleBarBg(bgClr)
    }

    /**
     * Pairs a view with the stable key given to it by collectOwnedScrollTargets.
     */
    data class ScrollTarget(val key: String, val view: View)

    /**
     * Holds the listeners so cancelPendingRecyclerRestore detaches exactly these; scheduled is
     * true while a post or layout wait is outstanding.
     */
    class PendingRecyclerRestore(
        val adapter: RecyclerView.Adapter<*>,
        val position: SpecialCarTestViewModel.PageScrollPosition,
        val observer: RecyclerView.AdapterDataObserver,
        val listener: RecyclerView.OnScrollListener
    ) {
        var scheduled = false
        var layoutListener: View.OnLayoutChangeListener? = null
    }
}
