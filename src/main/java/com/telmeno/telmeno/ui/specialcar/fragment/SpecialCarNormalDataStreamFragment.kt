/*
 * Shows a live data-stream list for a special-car page, with a channel editor, a filter picker and
 * a chart dialog, all driven by LiveData from a DataStreamViewModel. The view model is taken from
 * the parent fragment when the page is embedded, so initViewModel must run before initView,
 * initObservers and the resume and pause hooks, which all read mViewModel. viewEpoch is bumped on
 * every view bind and teardown; posted runnables and dialog listeners capture it and drop their
 * work once it has moved on. Channel-editor input is written to the Bundle or kept in
 * pendingChannelEditor, then reopened after the next initView.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.databinding.FragmentSpecialCarNormalDataStreamBinding
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.DataStreamChartDialog
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarDataStreamAdapter
import com.telmeno.telmeno.ui.specialcar.viewmodel.DataStreamViewModel
import com.telmeno.baselibrary.R as BaseR
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// 专车普通数据流页面
class SpecialCarNormalDataStreamFragment :
    SpecialCarBasicPageFragment<FragmentSpecialCarNormalDataStreamBinding, DataStreamViewModel>() {
    companion object {
        /**
         * Stores the optional bean under KEY_PARAMS, and mParams reads it back lazily. A null bean
         * gives a null mParams, so the title falls back to "" and hasTitleBar to false.
         */
        @JvmStatic
        fun newInstance(params: SpecialCarCommonBean?): SpecialCarNormalDataStreamFragment {
            LogUtil.d("[newInstance] 创建专车数据流页面实例", tag = "SpecialCarNormalDataStream")
            return SpecialCarNormalDataStreamFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_PARAMS, params)
                }
            }
        }

        /**
         * Inclusive range, so both 0 and 255 are members (256 values). It is internal so other
         * classes in the module can read it.
         */
        internal val CHANNEL_RANGE = 0..255
        private const val KEY_PARAMS = "params"
        /**
         * Read by readChannelEditor: without this flag the bundle yields no editor state at all,
         * and a missing input string reads as "".
         */
        private const val KEY_CHANNEL_EDITOR_VISIBLE = "channel_editor_visible"
        private const val KEY_CHANNEL_EDITOR_INPUT = "channel_editor_input"
        private const val TAG = "SpecialCarNormalDataStream"
    }

    /**
     * Its presence alone means the channel editor should be reopened. writeTo therefore always
     * writes the visible flag as true, together with the typed text.
     */
    data class ChannelEditorState(
        val input: String
    ) {
        fun writeTo(outState: Bundle) {
            LogUtil.d("[ChannelEditorState.writeTo] 保存通道输入弹窗状态", tag = TAG)
            outState.putBoolean(KEY_CHANNEL_EDITOR_VISIBLE, true)
            outState.putString(KEY_CHANNEL_EDITOR_INPUT, input)
        }
    }

    /**
     * Read once per fragment instance. From API 33 it goes through
     * ConnIntentExtras.getSpecialCarParams and a cast; older releases use the deprecated
     * getParcelable with KEY_PARAMS. It is null when arguments are missing.
     */
    internal val mParams: SpecialCarCommonBean? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getSpecialCarParams(it) as SpecialCarCommonBean?
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<SpecialCarCommonBean>(KEY_PARAMS)
            }
        }
    }

    /**
     * One adapter per fragment instance, so it outlives view recreation; row clicks are handed to
     * DataAdapterItemClick with this fragment.
     */
    private val dataAdapter by lazy {
        SpecialCarDataStreamAdapter(
            DataAdapterItemClick(this@SpecialCarNormalDataStreamFragment)
        )
    }

    /**
     * True only when ut is 1019 or 1020. A null mParams, data or ut gives null, which is not in
     * the list, so the result is false. The flag gates back handling, blocks the channel editor
     * and hides the filter clear button.
     */
    override val hasTitleBar: Boolean
        get() {
            LogUtil.d("[hasTitleBar#get] 判断当前数据流页面是否显示标题栏", tag = TAG)
            return mParams?.data?.ut in listOf(
                1019,
                1020
            )
        }

    private val loadPage by loadSirDelegate()
    /**
     * Each dialog reference is checked with isShowing to avoid opening a duplicate. It is nulled
     * on dismissal, so identity checks in the listeners can tell a current dialog from a replaced
     * one.
     */
    internal var channelDialog: MessageDialog.BuilderStyle? = null
    internal var filterDialog: com.telmeno.baselibrary.base.dialog.BaseDialog? = null
    private var chartDialog: DataStreamChartDialog.Builder? = null
    // 待恢复的通道输入弹窗状态
    internal var pendingChannelEditor: ChannelEditorState? = null
    /**
     * Lets repeated chart exit events start only one ChartDialogExit run at a time.
     */
    private var chartExitJob: Job? = null
    /**
     * Holds the navigation collector started in initObservers; it is cancelled and nulled in
     * onDestroyView, so the next view can start a fresh one.
     */
    private var pageResponseJob: Job? = null
    // 视图会话序号，用于丢弃旧视图的延迟回调
    internal var viewEpoch = 0

    /**
     * The controller reads the epoch and reinflation status through wrapper objects bound to this
     * fragment, and reports the visible range to the view model.
     */
    private val listController by lazy {
        DataStreamListController(
            adapter = dataAdapter,
            currentEpoch = ListControllerViewEpoch(this),
            isContentReinflating = ListControllerReinflating(this),
            updateVisibleRange = ListControllerVisibleRange(mViewModel)
        )
    }

    /**
     * Returns false only for rvCommon, whose position is passed to listController.attach, so the
     * base class restores every other view.
     */
    override fun shouldRestoreScrollPosition(view: View): Boolean {
        return view !== mBinding.rvCommon
    }

    /**
     * The controller is told before super runs, so it sees the change before the base class reacts
     * to it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        listController.onConfigurationChanging()
        super.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveTransientViewState(outState)
        listController.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters here. Saving first captures the text of a still-showing channel editor;
     * dismissing first would leave only the older pendingChannelEditor. The epoch is bumped before
     * the dialogs close, so any cancel callback they fire sees a stale epoch and leaves view-model
     * state alone. The chart dialog is kept open.
     */
    override fun onBeforeContentReinflate(outState: Bundle) {
        saveTransientViewState(outState)
        listController.beforeViewReplacement()
        viewEpoch++
        dismissViewDialogs(dismissChart = false)
    }

    /**
     * Returns true to report that the resize was handled without rebuilding the view. Padding, the
     * chart and the list are each adjusted, and the view model defers its next data update.
     */
    override fun onWindowSizeChangedInPlace(newConfig: Configuration): Boolean {
        mViewModel.deferNextDataUpdateAfterWindowResize()
        applyOrientationLayout(newConfig)
        chartDialog?.onWindowSizeChanged(newConfig)
        listController.resizeInPlace()
        return true
    }

    /**
     * When the activity is changing configuration, the epoch is bumped before the dialogs close,
     * so their callbacks are ignored and the chart selection is kept. Otherwise it is bumped
     * after, so the callbacks still match and run their normal clean-up, and the chart selection
     * is cleared.
     */
    override fun onDestroyView() {
        LogUtil.d("[onDestroyView] 销毁数据流页面视图", tag = TAG)
        val replacingView = activity?.isChangingConfigurations == true
        pageResponseJob?.cancel()
        pageResponseJob = null
        if (replacingView) viewEpoch++
        dismissViewDialogs(clearChartSelection = !replacingView)
        if (!replacingView) viewEpoch++
        listController.detach()
        super.onDestroyView()
    }

    /**
     * When embedded, the parent fragment owns the view model, so both share one instance. It is
     * then registered with mSpecialCarTestVM as a data-stream response owner.
     */
    override fun initViewModel() {
        val vmOwner: Fragment = if (isEmbeddedBasicPage()) requireParentFragment() else this
        mViewModel = ViewModelProvider(vmOwner).get(DataStreamViewModel::class.java)
        mSpecialCarTestVM.registerDataStreamResponseOwner(mViewModel)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        LogUtil.d("[initView] 初始化数据流页面视图", tag = TAG)
        // Seeds the view model before any rows are read, so currentDisplayValues below has data
        // from mParams.
        mViewModel.seedInitialSnapshot(mParams)
        // Pre-increment, so the captured session equals viewEpoch right after this line.
        val currentViewEpoch = ++viewEpoch
        val key = specialCarScrollPageKey()
        // A position kept by the test view model under the page key. It is passed as the fallback,
        // with offset 0 when absent.
        val restoredScrollPosition =
            mSpecialCarTestVM.getPageScrollPositions(key)["recycler:id:rv_common"]
        listController.attach(
            epoch = currentViewEpoch,
            recyclerView = mBinding.rvCommon,
            savedState = savedInstanceState,
            fallbackPosition = restoredScrollPosition?.adapterPosition,
            fallbackOffset = restoredScrollPosition?.offset ?: 0
        )
        configureToolbarAndActions()
        configureSearch()
        renderFilterActions()
        applyOrientationLayout(resources.configuration)
        loadPage.registerAttachLayout(mBinding.rvCommon)
        // Fills the list at once from the view model instead of waiting for the LiveData observer.
        renderRows(mViewModel.currentDisplayValues())
        listController.publishAfterInitialLayout()
        val restoredChannelEditor = savedInstanceState?.let { bundle ->
            bundle.readChannelEditor()
        }
        // Bundle state replaces the in-memory pending state only when the bundle holds one.
        // Otherwise whatever onBeforeContentReinflate kept is used.
        if (restoredChannelEditor != null) {
            pendingChannelEditor = restoredChannelEditor
        }
        reopenPendingChannelEditor(currentViewEpoch)
        LogUtil.d("[initView] 已绑定视图会话，session=$currentViewEpoch", tag = TAG)
    }

    override fun initClick() {
        LogUtil.d("[initClick] 注册页面点击与搜索事件", tag = TAG)
        // Both callbacks push the text to the view model.
        mBinding.searchLayout.setOnTextSearchListener(
            { text -> mViewModel.updateSearchQuery(text) },
            { text -> mViewModel.updateSearchQuery(text) }
        )
        // Only asks the view model; the dialog itself appears through the filterDialogVisible
        // observer.
        mBinding.btnClearFaultCode.onClick { mViewModel.openFilterDialog() }
        mBinding.btnChannel.onClick {
            showChannelEditor(
                mViewModel.curSpecialCarCommonBean?.data?.chid ?: "1",
            )
        }
        mBinding.btnPreCh.onClick { mViewModel.sendPreChannel() }
        mBinding.btnNextCh.onClick { mViewModel.sendNextChannel() }
        if (hasTitleBar) {
            // Returning true tells the title bar the back action was consumed.
            titleBar.setMOnNoAllowReturnCallback {
                handleBackWithWaiting()
                true
            }
        }
    }

    override fun initObservers() {
        LogUtil.d("[initObservers] 注册数据流页面状态观察者", tag = TAG)
        // All observers use contentLifecycleOwner, so they stop when this view is destroyed.
        mViewModel.waitDialogLiveData.observe(contentLifecycleOwner) { showWait ->
            if (showWait == true) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        mViewModel.channelIdLiveData.observe(contentLifecycleOwner) { channelId ->
            renderChannel(channelId)
        }
        // The view model must not post null here or to filterDialogVisible, since the `!!` would
        // throw.
        mViewModel.realTimeValueListLiveData.observe(contentLifecycleOwner) { rows ->
            renderRows(rows!!)
        }
        mViewModel.filterSelectList.observe(contentLifecycleOwner) {
            renderFilterActions()
        }
        mViewModel.curFilterSelect.observe(contentLifecycleOwner) { selectedFilter ->
            mBinding.btnClearFaultCode.text = selectedFilter?.lb.orEmpty()
        }
        mViewModel.filterDialogVisible.observe(contentLifecycleOwner) { visible ->
            renderFilterDialog(visible!!)
        }
        mViewModel.chartDialogItem.observe(contentLifecycleOwner) { item ->
            renderChartDialog(item)
        }
        // Keeps a second collector from starting while one from an earlier call is still active.
        if (pageResponseJob?.isActive == true) return
        pageResponseJob = lifecycleScope.launch {
            // Starts PageNavigationObserver each time the fragment reaches RESUMED and cancels it
            // when it drops below that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PageNavigationObserver(this@SpecialCarNormalDataStreamFragment).run()
            }
        }
    }

    /**
     * Guarded because onResume can run before mViewModel is set. It marks this owner active and
     * restarts polling only if it was requested.
     */
    override fun onResume() {
        super.onResume()
        if (isViewModelInitialized()) {
            mSpecialCarTestVM.setDataStreamResponseOwnerActive(mViewModel, true)
            mViewModel.resumePollingIfRequested()
        }
    }

    override fun onPause() {
        // The owner is marked inactive before super.onPause runs.
        if (isViewModelInitialized()) {
            mSpecialCarTestVM.setDataStreamResponseOwnerActive(mViewModel, false)
        }
        super.onPause()
    }

    private fun configureToolbarAndActions() {
        LogUtil.d("[configureToolbarAndActions] 配置标题栏与操作入口", tag = TAG)
        if (hasTitleBar) {
            setTitle(
                mParams?.data?.tt ?: ""
            )
            // Bound to contentLifecycleOwner, so the callback is removed with the view and a
            // rebuilt view adds a single new one.
            requireActivity().onBackPressedDispatcher.addCallback(
                contentLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        LogUtil.d("[handleOnBackPressed] 处理系统返回键事件", tag = TAG)
                        handleBackWithWaiting()
                    }
                })
        }
    }

    private fun configureSearch() {
        LogUtil.d("[configureSearch] 配置并恢复搜索条件", tag = TAG)
        // The search box is shown only when ut is 1019.
        val shouldShowSearch = mParams?.data?.ut == 1019
        if (shouldShowSearch) {
            mBinding.searchLayout.visible()
            val query = mViewModel.currentSearchQuery()
            mBinding.searchLayout.searchEdit.apply {
                // The text is re-set only when it differs, and the cursor is moved to the end.
                if (text.toString() != query) {
                    setText(query)
                    setSelection(query.length)
                }
            }
        } else {
            mBinding.searchLayout.gone()
            // A hidden search box clears any query left in the view model, and only when the query
            // is not empty.
            if (mViewModel.currentSearchQuery().isNotEmpty()) {
                mViewModel.updateSearchQuery("")
            }
        }
    }

    /**
     * Landscape uses 8 dp for the vertical padding and both bottom margins; portrait uses 16 dp,
     * except 17 dp under the channel row. The search end margin is 8 dp in landscape and 12 dp in
     * portrait.
     */
    private fun applyOrientationLayout(config: Configuration) {
        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        val dp8 = resources.getDimensionPixelSize(BaseR.dimen.dp_8)
        val dp16 = resources.getDimensionPixelSize(BaseR.dimen.dp_16)
        mBinding.root.setPadding(
            mBinding.root.paddingLeft,
            if (isLandscape) dp8 else dp16,
            mBinding.root.paddingRight,
            if (isLandscape) dp8 else dp16
        )
        (mBinding.actionRow.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            lp.bottomMargin = if (isLandscape) dp8 else dp16
            // Assigning the params back makes the view pick up the changed margin.
            mBinding.actionRow.layoutParams = lp
        }
        (mBinding.rlChannel.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            lp.bottomMargin =
                if (isLandscape) dp8 else resources.getDimensionPixelSize(BaseR.dimen.dp_17)
            mBinding.rlChannel.layoutParams = lp
        }
        (mBinding.searchLayout.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            lp.marginEnd =
                resources.getDimensionPixelSize(if (isLandscape) BaseR.dimen.dp_8 else BaseR.dimen.dp_12)
            mBinding.searchLayout.layoutParams = lp
        }
        val root = mBinding.root
        root.requestLayout()
    }

    private fun showChannelEditor(
        initialText: String,
    ) {
        LogUtil.d("[showChannelEditor] 显示通道输入弹窗，initialText=$initialText", tag = TAG)
        // Returns early on title-bar pages, when an editor is already showing, or when the
        // fragment is detached. It also needs both a bean and its data.
        if (hasTitleBar || channelDialog?.isShowing == true || !isAdded) return
        val bean = mViewModel.curSpecialCarCommonBean ?: mParams ?: return
        val data = bean.data ?: return
        val currentEpoch = viewEpoch
        channelDialog = MessageDialog
            .BuilderStyle(requireActivity())
            .setAutoDismiss(false)
            .setAnimStyle(0)
            .updateDialogType(MessageDialog.DialogType.PASSWORD_TYPE)
        // The dialog is shown empty and filled 100 ms later.
        channelDialog?.let { builder ->
            builder.show()
            // 延迟填充弹窗内容，期间弹窗被替换或视图重建则放弃
            mBinding.root.postDelayed({
                // Gives up if a newer editor replaced this one or the view was rebuilt in the
                // meantime.
                if (channelDialog !== builder || currentEpoch != viewEpoch) return@postDelayed
                builder.setTitle(string(R.string.enter_channel))
                builder.setPasswordHint(data.channelDes.orEmpty())
                // Restricts the field to numeric input; the hint comes from ins.dv.
                builder.passwordEditView.inputType = InputType.TYPE_CLASS_NUMBER
                builder.passwordEditView.hint = data.ins?.dv.orEmpty()
                builder.setPasswordText(initialText)
                builder.setonConfirmListener(ChannelEditorConfirm(builder, this@SpecialCarNormalDataStreamFragment))
                // Cancel clears the pending state only in the same view session, so a rebuild
                // during cancellation keeps it for reopening.
                builder.setonCancelListener {
                    channelDialog = null
                    builder.dismiss()
                    if (currentEpoch == viewEpoch) {
                        pendingChannelEditor = null
                    }
                }
            }, 100)
        }
    }

    private fun renderRows(rows: List<RealTimeValueBean>) {
        dismissLoading()
        // submit returns Boolean?. true shows the empty page, false shows content, and null leaves
        // the load state unchanged.
        when (listController.submit(rows)) {
            true -> loadPage.showEmpty()
            false -> loadPage.showSuccess()
            null -> Unit
        }
    }

    private fun renderChannel(channelId: String?) {
        LogUtil.d("[renderChannel] 渲染通道信息，channelId=$channelId", tag = TAG)
        // A null channel hides the whole channel row.
        if (channelId == null) {
            mBinding.rlChannel.gone()
        } else {
            mBinding.rlChannel.visible()
            mBinding.btnChannel.text =
                "CH：$channelId"
        }
    }

    private fun renderFilterActions() {
        // The clear button needs no title bar and a non-empty filter list. The action row also
        // depends on the search box, so configureSearch must run before this.
        val showClear =
            !hasTitleBar && !mViewModel.filterSelectList.value.isNullOrEmpty()
        mBinding.btnClearFaultCode.isVisible = showClear
        mBinding.actionRow.isVisible =
            showClear || mBinding.searchLayout.isVisible
    }

    private fun renderFilterDialog(visible: Boolean) {
        LogUtil.d("[renderFilterDialog] 渲染筛选弹窗，visible=$visible", tag = TAG)
        if (!visible) {
            filterDialog?.dismiss()
            filterDialog = null
            return
        }
        if (filterDialog?.isShowing == true || !isAdded) return
        val epoch = viewEpoch
        // A mutable flag shared with FilterDialogSelect, so the cancel listener knows whether an
        // item was chosen.
        val selectionCommitted = kotlin.jvm.internal.Ref.BooleanRef()
        // Assigned after show() returns; the cancel listener compares against it so it never
        // clears a newer filterDialog.
        var shownDialog: BaseDialog? = null
        val dialog = ListSelectDialog
            .Builder(requireActivity())
            .setConfirm(null)
            .setOnCancelListener {
                if (filterDialog === shownDialog) filterDialog = null
                // 未选择就关闭时通知 ViewModel 收起筛选弹窗
                if (epoch == viewEpoch && !selectionCommitted.element) mViewModel.dismissFilterDialog(true)
            }
            .setOnSelectItemListener(
                FilterDialogSelect(selectionCommitted, this)
            )
            .setData(mViewModel.filterSelectList.value?.toMutableList() ?: mutableListOf())
            .show()
        shownDialog = dialog
        filterDialog = dialog
    }

    /**
     * chartDialog is nulled before dismiss, so the chart's onDismiss identity check fails and
     * sends nothing. The explicit sendChartCmd(null) is then the only clear, and only when
     * clearChartSelection is true.
     */
    private fun dismissViewDialogs(dismissChart: Boolean = true, clearChartSelection: Boolean = true) {
        LogUtil.d("[dismissViewDialogs] 关闭并清理当前视图弹窗", tag = TAG)
        channelDialog?.dismiss()
        channelDialog = null
        filterDialog?.dismiss()
        filterDialog = null
        if (dismissChart) {
            val dialog = chartDialog
            chartDialog = null
            dialog?.dismiss()
            if (clearChartSelection) mViewModel.sendChartCmd(null)
        }
    }

    private suspend fun stopPolling(waitForPendingResponse: Boolean = false) {
        LogUtil.d("[stopPolling] 停止数据流轮询，waitForPendingResponse=$waitForPendingResponse", tag = TAG)
        // Does nothing when mViewModel was never set.
        if (isViewModelInitialized()) mViewModel.stopPolling(waitForPendingResponse = waitForPendingResponse)
    }

    private fun saveTransientViewState(outState: Bundle) {
        LogUtil.d("[saveTransientViewState] 保存页面临时视图状态", tag = TAG)
        // A showing editor's current text wins; otherwise the earlier pending state is kept. For
        // example, with "12" typed during rotation, ChannelEditorState("12") is both stored here
        // and written to the bundle.
        val editorState = if (channelDialog?.isShowing == true) {
            ChannelEditorState(channelDialog?.passwordText.orEmpty())
        } else {
            pendingChannelEditor
        }
        pendingChannelEditor = editorState
        editorState?.writeTo(outState)
    }

    private fun Bundle.readChannelEditor(): ChannelEditorState? {
        LogUtil.d("[Bundle.readChannelEditor] 读取通道输入弹窗状态", tag = TAG)
        // A missing flag means there is no editor to restore.
        if (!getBoolean(KEY_CHANNEL_EDITOR_VISIBLE, false)) return null
        return ChannelEditorState(getString(KEY_CHANNEL_EDITOR_INPUT) ?: "")
    }

    private fun reopenPendingChannelEditor(session: Int) {
        LogUtil.d("[reopenPendingChannelEditor] 尝试恢复通道输入弹窗，session=$session", tag = TAG)
        val pendingState = pendingChannelEditor ?: return
        // Posted so it runs after the current frame. It acts only if the session is unchanged and
        // the pending state was not replaced, and it clears the pending state before calling
        // showChannelEditor, even if that call then returns early.
        mBinding.root.post {
            if (session == viewEpoch && pendingChannelEditor === pendingState) {
                pendingChannelEditor = null
                showChannelEditor(pendingState.input)
            }
        }
    }

    private fun renderChartDialog(item: RealTimeValueBean?) {
        LogUtil.d("[renderChartDialog] 渲染数据流图表弹窗，hasItem=${item != null}", tag = TAG)
        // A null item closes the chart; a non-null item opens it only when none is showing and the
        // fragment is attached.
        if (item == null) {
            chartDialog?.dismiss()
            chartDialog = null
            return
        }
        if (chartDialog?.isShowing == true || !isAdded) return
        val builder = DataStreamChartDialog.Builder(requireActivity())
            .setCurRealTimeValueBean(item)
        builder.setonExitListener {
            if (chartExitJob?.isActive == true) return@setonExitListener
            chartExitJob = lifecycleScope.launch { ChartDialogExit(this@SpecialCarNormalDataStreamFragment).run() }
        }
        builder.addOnDismissListener(object : BaseDialog.OnDismissListener {
            override fun onDismiss(dialog: com.telmeno.baselibrary.base.dialog.BaseDialog?) {
                LogUtil.d("[onDismiss] 数据流图表弹窗已关闭", tag = TAG)
                // Only the current builder clears the reference and the chart selection, so
                // dismissing a replaced builder has no effect.
                if (chartDialog === builder) {
                    chartDialog = null
                    mViewModel.sendChartCmd(null)
                }
            }
        })
        chartDialog = builder
        builder.show()
    }

    /**
     * Shows the waiting state, then stops polling and waits for any pending response before
     * handing ut to SpecialCarManager, or 0 when ut is missing. The coroutine runs in
     * lifecycleScope.
     */
    private fun handleBackWithWaiting() {
        LogUtil.d("[handleBackWithWaiting] 等待诊断响应后执行返回操作", tag = TAG)
        SpecialCarManager.printLog("#SpecialCarNormalDataStreamFragment返回键拦截")
        mSpecialCarTestVM.showActionWaiting()
        lifecycleScope.launch {
            stopPolling(waitForPendingResponse = true)
            SpecialCarManager.handleButtonClick(mViewModel.curSpecialCarCommonBean?.data?.ut ?: 0, 0)
        }
    }
}
