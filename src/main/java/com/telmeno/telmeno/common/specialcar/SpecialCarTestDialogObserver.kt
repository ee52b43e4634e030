/*
 * Turns dialog navigation events from SpecialCarTestViewModel into dialogs on one
 * FragmentActivity, and keeps track of what is showing so that dialogs can be updated in place,
 * replaced or rebuilt. dealDialogData checks each event against the view model's disconnect,
 * exit-waiting and intercept states, then passes it to one show method. Each show method closes
 * the progress dialog and the active dialog before it builds its own, so a new dialog replaces the
 * previous one. Button listeners clear the view model's dialog event and send the click to
 * SpecialCarManager through interceptAndExecute. The exit confirmation locks the view model's
 * message flow from triggerIntercept until completeIntercept, and refreshForUiModeChange and
 * onResume rebuild the exit dialog or the last business dialog.
 */
package com.telmeno.telmeno.common.specialcar

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.normalizeTemperatureSymbols
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.dialog.CommonDialogViewMode
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog.DialogType
import com.telmeno.telmeno.ui.help.activity.HelpFeedBackActivity
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.telmeno.util.TimeMyUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 负责监听 [SpecialCarTestViewModel] 的 [SpecialCarNavigationEvent] 事件，
 * 并根据事件类型在 Activity 生命周期内管理并展示对应的对话框（进度框、消息框、输入框、项目列表、计时框等），
 * 以及退出确认框、退出等待框等拦截弹窗。
 */
class SpecialCarTestDialogObserver(
    private val mActivity: FragmentActivity,
    private val mViewModel: SpecialCarTestViewModel,
) : DefaultLifecycleObserver {

    private val TAG = "SpecialCarDialog"

    /**
     * True while mActiveDialog is the "exiting, please wait" dialog. showCustomerWaitDialog and
     * refreshForUiModeChange use it to tell that dialog apart from a business dialog, because both
     * are held in mActiveDialog.
     */
    @Volatile
    private var mIsExitWaitDialog: Boolean = false

    /**
     * Tracked apart from mActiveDialog so that a progress update can change the open dialog
     * instead of rebuilding it. Opening a progress dialog dismisses the active dialog, and every
     * other show method closes this one.
     */
    private var mProgressDialog: MessageDialog.BuilderStyle? = null
    private var mActiveDialog: MessageDialog.BuilderStyle? = null
    /**
     * Debounce window before a progress dialog appears. If another dialog closes the progress
     * dialog within it, the progress dialog never flashes on screen.
     */
    private val progressDialogShowDelayMs = 200L
    private var mProgressDialogShowJob: Job? = null
    /**
     * Holds only the newest progress data still waiting for the delay. Events at 0 ms and 150 ms
     * start one job, and at 200 ms that job shows the 150 ms data.
     */
    private var mPendingProgressData: SpecialCarCommonBean.DataBean? = null
    /**
     * Set in onCreate and cleared in onDestroy. Until onCreate, coroutines run on the activity's
     * own scope, and after onDestroy the exit branch of showExitProp no longer opens the wait
     * dialog.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * 标记 Activity 是否至少完成过一次 resume。
     * 仅在首次 resume 且处于消息拦截期间时，才恢复退出确认弹窗。
     */
    private var hasCompletedActivityResume = false

    /**
     * 自定义共用弹窗模式。
     */
    private val commonDialogViewMode = CommonDialogViewMode(mActivity)

    /**
     * 标记退出确认弹窗是否已经展示且尚未处理。
     */
    private var isExitConfirmDialogShowing = false

    /**
     * 退出确认弹窗“取消”分支的补充回调。
     */
    private var exitCancelListener: (() -> Unit)? = null

    /**
     * 统一关闭进度弹窗。
     */
    private fun closeProgressDialog() {
        // Cancelling the job and dropping the pending data keeps a delayed progress dialog from
        // appearing after it has been closed.
        mProgressDialogShowJob?.cancel()
        mProgressDialogShowJob = null
        mPendingProgressData = null
        mProgressDialog?.dismiss()
        mProgressDialog = null
    }

    /**
     * 关闭当前页面相关的所有弹窗。
     */
    fun closeAllDialog() {
        // Besides dismissing dialogs, this resets the pending lock and the exit-wait flag. Callers
        // such as the ShowDiagExit branch rely on that reset so the wait dialog is built fresh.
        closeProgressDialog()
        commonDialogViewMode.closeCommDialog()
        isExitConfirmDialogShowing = false
        exitCancelListener = null
        mActiveDialog?.dismiss()
        mActiveDialog = null
        mIsExitWaitDialog = false
        mIsDialogPending = false
    }

    /**
     * 供 Activity 收到弹窗事件后调用，统一过滤并分发。
     */
    fun dealDialogData(event: SpecialCarNavigationEvent) {
        // 逻辑一：如果已经处于掉线状态，一律不显示
        if (mViewModel.disconnectDialogVisible.value) return

        // 逻辑二：如果处于等待退出状态，仅允许处理退出事件 (ShowDiagExit)
        if (mViewModel.isExitWaiting() && event !is SpecialCarNavigationEvent.ShowDiagExit) return

        // 逻辑三：如果正在拦截显示消息框（如退出确认框），也不显示新的弹窗，避免覆盖
        if (mViewModel.isIntercepting()) {
            return
        }

        // Reached only after all three filters pass, in that order. Once an exit is waiting, only
        // ShowDiagExit gets through, and that only when neither the disconnect dialog nor an
        // intercept is active. Event types not listed here are ignored.
        when (event) {
            is SpecialCarNavigationEvent.ShowProgress -> showProgressDialog(event.params)
            is SpecialCarNavigationEvent.ShowMessageBox -> showMessageBox(event.params)
            is SpecialCarNavigationEvent.ShowWaitingMessageBox -> showMessageBox(event.params)
            is SpecialCarNavigationEvent.ShowSingleInputBox -> showSingleInputBox(event.params)
            is SpecialCarNavigationEvent.ShowSoftwareInfoWindow -> showSoftwareInfoWindow(event.params)
            is SpecialCarNavigationEvent.ShowTimer -> showTimerDialog(event.params)
            is SpecialCarNavigationEvent.ShowDiagExit -> {
                closeAllDialog()
                showCustomerWaitDialog()
            }
            else -> {}
        }
    }

    /**
     * logic: 进度条对话框：控制流程进度
     */
    private fun showProgressDialog(params: SpecialCarCommonBean?) {
        // A missing bean or missing data is dropped with no change to the open dialogs.
        val data = params?.data ?: return
        if (mActiveDialog != null) {
            mActiveDialog?.dismiss()
            mActiveDialog = null
        }
        // A progress dialog that is already open is updated in place. Later events therefore never
        // restart the delay or recreate the dialog.
        if (mProgressDialog?.isShowing == true) {
            updateProgressDialog(data)
            return
        }
        mPendingProgressData = data
        // A job already waiting will pick up the newest mPendingProgressData, so a second job is
        // not started.
        if (mProgressDialogShowJob?.isActive == true) {
            return
        }
        mProgressDialogShowJob =
            (lifecycleOwner ?: mActivity).lifecycleScope.launch {
                delay(progressDialogShowDelayMs)
                // The pending data can be null here if closeProgressDialog ran during the delay,
                // and in that case nothing is shown.
                val pendingData = mPendingProgressData ?: return@launch
                mPendingProgressData = null
                showProgressDialogImmediately(pendingData)
            }
    }

    /**
     * 延迟结束后，才真正创建并展示进度弹窗。
     */
    private fun showProgressDialogImmediately(data: SpecialCarCommonBean.DataBean) {
        // The delay can outlive the activity, so no dialog is attached to one that is finishing or
        // destroyed.
        if (mActivity.isFinishing || mActivity.isDestroyed) return
        mProgressDialog?.dismiss()
        val style = MessageDialog.BuilderStyle(mActivity, DialogType.LOAD_PROGRESS_TYPE).apply {
            setTitle(data.tt ?: "")
            setMessage(data.msg ?: "")
            setMaxProgressValue(data.mv ?: 0)
            setProgress(data.pg ?: 0)
            controlMessageShow(!data.msg.isNullOrEmpty())
            // Cancelling the progress dialog does not answer the event. It opens the exit
            // confirmation instead.
            setonCancelListener {
                // 弹出退出确认框
                showExitProp()
            }
            setAnimStyle(0)
        }
        style.show()
        mProgressDialog = style
    }

    private fun updateProgressDialog(data: SpecialCarCommonBean.DataBean) {
        mProgressDialog?.apply {
            setTitle(data.tt ?: "")
            // Applies the same values as showProgressDialogImmediately, with missing numbers read
            // as 0 and a missing message as empty. The message area is hidden when the message is
            // null or empty.
            setMaxProgressValue(data.mv ?: 0)?.setProgress(data.pg ?: 0)?.setMessage(data.msg ?: "")
                ?.controlMessageShow(!data.msg.isNullOrEmpty())
        }
    }

    /**
     * logic: 普通消息对话框
     */
    private fun showMessageBox(params: SpecialCarCommonBean?) {
        val data = params?.data ?: return

        // 【重要】检查当前是否已显示 LOAD_ANIM_TYPE 类型的弹窗（退出等待框）
        // 如果已显示且出现退出或退出结果消息，则更新已有弹窗而不是创建新的
        if (mActiveDialog?.isShowing == true && mActiveDialog?.getDialogType() == DialogType.LOAD_ANIM_TYPE) {
            when (data.messageType) {
                4, 5 -> { // 退出消息 或 退出结果消息
                    // 更新已有弹窗内容，而不是关闭和重新创建
                    mActiveDialog?.setTitle(data.tt ?: "")?.setMessage(data.msg ?: "")
                    // 重新应用按钮逻辑
                    mActiveDialog?.let { setupStandardButtons(it, data) }
                    return
                }
            }
        }

        // mIsDialogPending works as a re-entry guard: while a dialog is being built, other build
        // requests are dropped, not queued. closeAllDialog clears it as well.
        if (mIsDialogPending) return
        mIsDialogPending = true // 加锁，拦截渲染
        closeProgressDialog()
        mActiveDialog?.dismiss()
        mActiveDialog = null
        // Clearing the flag means a later showCustomerWaitDialog builds its wait dialog again
        // instead of taking this message box for it.
        mIsExitWaitDialog = false // 如果这时候收到消息框（例如退出流程正常结束），关掉可能残留的等待框
        // For example, messageType 3 gives ERROR_TYPE plus a feedback-page action, 4 or 5 gives
        // LOAD_ANIM_TYPE, and 1 or null gives GENERAL_TYPE.
        val styleType = when (data.messageType) {
            2 -> DialogType.WARN_TYPE
            3 -> DialogType.ERROR_TYPE
            4, 5 -> DialogType.LOAD_ANIM_TYPE
            else ->DialogType.GENERAL_TYPE
        }
        mActiveDialog = MessageDialog.BuilderStyle(mActivity).apply {
            setAnimStyle(0)
            // Auto-dismiss is off, so the dialog stays open until a listener calls dismiss.
            setAutoDismiss(false)
            updateDialogType(styleType).setTitle(data.tt ?: "").setMessage(data.msg ?: "")
            if (data.messageType == 3) setOnCustomListener {
                HelpFeedBackActivity.toFeedbackPage(mActivity)
            }
            // 【统一逻辑】将按钮配置抽取到方法中
            setupStandardButtons(this, data)
        }
        mActiveDialog?.show()
        mIsDialogPending = false // 解锁渲染状态
    }

    /**
     * logic: 文本输入框
     */
    private fun showSingleInputBox(params: SpecialCarCommonBean?) {
        val data = params?.data ?: return
        // A null or zero limit becomes 100. The takeIf also runs on a null value, and the elvis
        // operator then replaces that null. A limit of 12 stays 12.
        val inputMaxLen = data.ins?.iptlen.takeIf{it != 0} ?: 100
        if (mIsDialogPending) return
        mIsDialogPending = true // 加锁，拦截渲染
        closeProgressDialog()
        mActiveDialog?.dismiss()
        mActiveDialog = null
        mIsExitWaitDialog = false
        mActiveDialog = MessageDialog.BuilderStyle(mActivity).apply {
            setAnimStyle(0)
            setAutoDismiss(false)
            updateDialogType(DialogType.PASSWORD_TYPE)
            setTitle(data.tt ?: "").setPasswordHint(data.msg?.normalizeTemperatureSymbols() ?: "")
            with(passwordEditView) {
                hint = data.ins?.dv ?: ""
                // Only the raw input type is set here, so the keyboard changes but the filters
                // still decide which characters are accepted.
                if (data.ins?.kb == 4) {
                    // Raw type only: the numeric keyboard is offered, and the filters below still
                    // decide which characters are taken (signs and operators included).
                    setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    filters = SpecialCarInputHelper.getDecimalFilters(maxLength = inputMaxLen)
                } else {
                    inputType = InputType.TYPE_CLASS_TEXT
                    filters = SpecialCarInputHelper.getHexFilters(maxLength = inputMaxLen, regex = data.ins?.mk)
                }
                // Restores the draft saved for this same params object, so text typed before a
                // recreation comes back. The text is set before the watcher is added, so restoring
                // it does not write the draft again.
                setText(mViewModel.inputDraft.textFor(params))//避免界面切换后输入框信息清空
                setSelection(text.length)//光标移到末尾

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        mViewModel.inputDraft.update(params, s?.toString().orEmpty())
                    }
                })
            }

            this.setonConfirmListener {
                // 1. 获取输入框中的文本内容
                val text = passwordText
                // 2. 按 data.ins?.mk 中的正则规则校验输入内容
                val regex = data.ins?.mk ?: ""
                var isMatched = true
                // An empty or missing pattern skips the check. Regex.matches needs the whole text
                // to match: with pattern [0-9]+, "12a" is rejected and the dialog stays open.
                if (regex.isNotEmpty()) {
                    // 如果正则表达式不匹配当前输入内容
                    if (!Regex(regex).matches(text)) {
                        isMatched = false
                    }
                }
                // 3. 校验不通过，直接返回
                if (!isMatched) {
                    TipsToast.showTips(R.string.please_enter_the_correct_content)
                    return@setonConfirmListener // 中断后续逻辑
                }
                // The dialog event is cleared and the dialog dismissed before the click is sent,
                // and this happens only after validation has passed.
                mViewModel.clearDialogEvent()
                it?.dismiss()
                // Only a limit of exactly 17 upper-cases the text, so "ab1" becomes "AB1". With
                // any other limit the text is sent as typed.
                val finalValue = if (inputMaxLen == 17) text.uppercase() else text

                mViewModel.interceptAndExecute(data.ut) {
                    // 按钮动作 1 代表点击确定/提交，并传入输入框里的文本 (finalValue)
                    SpecialCarManager.handleButtonClick(
                        uiType = data.ut ?: -1,
                        bs = 1,
                        ins = finalValue
                    )
                }
            }
            // Cancelling skips validation and sends button action 0 with no text.
            setonCancelListener {
                mViewModel.clearDialogEvent()
                it?.dismiss()
                mViewModel.interceptAndExecute(data.ut) {
                    SpecialCarManager.handleButtonClick(
                        uiType = data.ut ?: -1,
                        bs = 0
                    )
                }
            }
        }
        mActiveDialog?.show()
        mIsDialogPending = false // 解锁渲染状态
    }

    /**
     * logic: 项目列表展示
     */
    private fun showSoftwareInfoWindow(params: SpecialCarCommonBean?) {
        val data = params?.data ?: return
        if (mIsDialogPending) return
        mIsDialogPending = true // 加锁，拦截渲染
        closeProgressDialog()
        mActiveDialog?.dismiss()
        mActiveDialog = null
        mIsExitWaitDialog = false
        mActiveDialog = MessageDialog.BuilderStyle(mActivity).apply {
            setAnimStyle(0)
            setAutoDismiss(false)
            updateDialogType(DialogType.GENERAL_TYPE)
            // 每项显示为：标签 + 第一个取值
            val messageText = buildString {
                // Each item becomes one line made of its label and the first entry of its value
                // list, or an empty string when that list is null or empty. A null list gives an
                // empty message.
                data.isList?.forEach { item ->
                    append(item.lb)
                    append(item.va?.firstOrNull() ?: "")
                    append("\n")
                }
            }
            setTitle(data.tt ?: "").setMessage(messageText).setSingleBt(true)
            // 【统一逻辑】将按钮配置抽取到方法中
            setupStandardButtons(this, data)
        }
        mActiveDialog?.show()
        mIsDialogPending = false // 解锁渲染状态
    }

    /**
     * logic: 计时弹窗
     */
    private fun showTimerDialog(params: SpecialCarCommonBean?) {
        val data = params?.data ?: return

        // 检查当前是否已经有“计时类型”的弹窗在显示
        if (mActiveDialog?.isShowing == true && mActiveDialog?.getDialogType() ==DialogType.COUNT_DOWN_ANIM_TYPE) {
            // 如果是同一种类型的弹窗，直接更新文本，不要销毁重建，防止动画撕裂
            mActiveDialog?.setTitle(data.tt ?: "")
                ?.setMessage(data.msg ?: "")
                ?.updateTimerProgress((TimeMyUtil.getDurTime(data.rmtime ?: 0L)))
            return
        }
        if (mIsDialogPending) return
        mIsDialogPending = true // 加锁，拦截渲染
        closeProgressDialog()
        mActiveDialog?.dismiss()
        mActiveDialog = null
        mIsExitWaitDialog = false
        // 使用本地变量持有 builder，彻底消除对 mActiveDialog 的重复校验
        val builder = MessageDialog.BuilderStyle(mActivity).apply {
            setAnimStyle(0)
            setAutoDismiss(false)
            updateDialogType(DialogType.COUNT_DOWN_ANIM_TYPE)
                .setTitle(data.tt ?: "")
                .setMessage(data.msg ?: "")
                .updateTimerProgress((TimeMyUtil.getDurTime(data.rmtime ?: 0L)))
                .setConfirm(null).setCancel(null)
        }
        builder.setonCancelListener { dialog ->
            mViewModel.clearDialogEvent()
            mViewModel.interceptAndExecute(data.ut) {
                SpecialCarManager.handleButtonClick(
                    uiType = data.ut ?: -1,
                    bs = 0
                )
                // Unlike the other dialogs, the timer is dismissed inside the interceptAndExecute
                // block, after the click has been handed over.
                dialog?.dismiss()
            }
        }
        builder.setCancel(R.string.cancel)
        // 最后统一赋值
        builder.show()
        mActiveDialog = builder
        mIsDialogPending = false // 解锁渲染状态
    }

    /**
     * 界面模式变化后，重建并恢复原先显示中的弹窗。
     */
    fun refreshForUiModeChange() {
        // The flags and the listener are read before closeAllDialog, because closeAllDialog resets
        // all of them.
        val shouldRestoreExitConfirm = isExitConfirmDialogShowing
        val cachedExitCancelListener = exitCancelListener
        val hadExitWaitDialog = mIsExitWaitDialog &&
                mActiveDialog?.isShowing == true
        // A progress dialog still waiting out its delay also counts as showing, so it is rebuilt
        // as well.
        val hadManagedDialog = mActiveDialog?.isShowing == true ||
                mProgressDialog?.isShowing == true ||
                mPendingProgressData != null ||
                mProgressDialogShowJob?.isActive == true
        // The latest event is replayed only if some business dialog was showing or waiting.
        // Otherwise the view model's event is ignored.
        val latestEvent = mViewModel.dialogEvent.value.takeIf { hadManagedDialog }

        // 先关闭挂在当前 Activity 上的所有业务弹窗。
        closeAllDialog()

        // 断连弹窗由收尾流程统一接管，不再补恢复其他弹窗。
        if (mViewModel.disconnectDialogVisible.value) return

        // 如果原先正处于退出确认或退出等待阶段，优先恢复对应退出弹窗并结束后续分支。
        if (shouldRestoreExitConfirm) {
            // Priority after recreation: the disconnect dialog first, then the exit confirmation
            // with its original cancel callback, then the wait dialog, then the last business
            // event.
            showExitProp(cachedExitCancelListener)
            return
        }
        if (hadExitWaitDialog) {
            showCustomerWaitDialog()
            return
        }
        // 按最近的弹窗事件恢复常规业务弹窗。
        latestEvent?.let { dealDialogData(it) }
    }

    /**
     * 显示当前 Activity 的等待退出弹窗。
     */
    fun showCustomerWaitDialog() {
        // The view model's exit-waiting state is set on every call, even when no dialog is built,
        // so dealDialogData keeps filtering out non-exit events.
        mViewModel.setExitWaiting(true)
        // When the wait dialog is already showing, this call does nothing more, which lets
        // onResume and refresh call it again safely.
        if (mIsExitWaitDialog && mActiveDialog?.isShowing == true) return
        if (!mIsDialogPending) {
            mIsDialogPending = true // 加锁，拦截渲染
            closeProgressDialog()
            mActiveDialog?.dismiss()
            mActiveDialog = null
            mIsExitWaitDialog = false
            val style = MessageDialog.BuilderStyle(mActivity).apply {
                setAnimStyle(0)
                setAutoDismiss(false)
                updateDialogType(DialogType.GENERAL_TYPE).setMessage(R.string.exiting_please_wait)
                    .setConfirm(null).setCancel(null)
            }
            style.show()
            mActiveDialog = style
            mIsDialogPending = false // 解锁渲染状态
        }
        // The flag is set even when the pending lock blocked the build. In that case it marks
        // whatever mActiveDialog currently holds.
        mIsExitWaitDialog = true
    }

    /**
     * 展示退出确认弹窗。
     */
    fun showExitProp(onCancelListener: (() -> Unit)? = null) {
        // 如果处于断连状态，禁止弹出退出提示框
        if (mViewModel.disconnectDialogVisible.value || isExitConfirmDialogShowing) return

        // Closing everything before triggerIntercept leaves the confirmation as the only dialog
        // while the message flow is locked.
        closeAllDialog()
        // 【核心拦截开关】锁定 ViewModel 的全局消息流，直到 completeIntercept 被调用
        mViewModel.triggerIntercept()
        isExitConfirmDialogShowing = true
        exitCancelListener = onCancelListener
        // onConfirm is the branch that keeps the test running and onCancel is the branch that
        // exits. The message asks whether to exit.
        commonDialogViewMode.showCommDialog(
            cancelStr = string(mActivity, R.string.cancel),
            msg = string(mActivity, R.string.are_you_sure_you_want_to_exit),
            onConfirm = { dialog ->
                isExitConfirmDialogShowing = false
                val callback = exitCancelListener
                exitCancelListener = null
                // 用户取消了退出，恢复到拦截前的状态
                mViewModel.completeIntercept(false)

                // 用户取消退出时，从 ViewModel 缓存的最后一条消息重新渲染弹窗
                mViewModel.lastNavigationEvent?.let { event ->
                    dealDialogData(event)
                }
                callback?.invoke()
            },
            onCancel = { dialog ->
                isExitConfirmDialogShowing = false
                exitCancelListener = null
                mActivity.lifecycleScope.launch {
                    // 1. 立即清空底层事件
                    mViewModel.clearDialogEvent()
                    // 2. 以确认退出的方式结束拦截
                    mViewModel.completeIntercept(true)
                    // lifecycleOwner is the activity only between onCreate and onDestroy, so a
                    // destroyed page does not reopen the wait dialog.
                    if (lifecycleOwner === mActivity) {
                        showCustomerWaitDialog()
                    }
                }
            }
        )
    }
    /**
     * 统一配置确认/取消按钮的点击逻辑与显示状态。
     */
    private fun setupStandardButtons(dialog: MessageDialog.BuilderStyle, data: SpecialCarCommonBean.DataBean) {
        // Confirm always clears the event, dismisses the dialog and sends button action 1,
        // whatever the message type.
        dialog.setonConfirmListener {
            mViewModel.clearDialogEvent()
            it?.dismiss()
            // 拦截点击逻辑
            mViewModel.interceptAndExecute(data.ut) {
                SpecialCarManager.handleButtonClick(data.ut ?: -1, 1)
            }
        }
        // 统一取消/退出按钮逻辑
        // 非 eoc 的退出消息(messageType为4或5)，点击退出按钮弹出二次确认
        dialog.setonCancelListener {
            // Exit messages (4 or 5) without eoc ask for confirmation through showExitProp instead
            // of sending action 0, and the dialog stays open.
            if (data.eoc != true && (data.messageType == 4 || data.messageType == 5)) {
                showExitProp()
                return@setonCancelListener
            }
            // 点击普通取消按钮
            mViewModel.clearDialogEvent()
            it?.dismiss()
            // 拦截点击逻辑
            mViewModel.interceptAndExecute(data.ut) {
                SpecialCarManager.handleButtonClick(data.ut ?: -1, 0)
            }
        }
        // With eoc, cancelEn and okEn choose the buttons, so both false gives a dialog with no
        // buttons. Without eoc, only types 4 and 5 change: they get an Exit button and no confirm
        // button. Other types keep the builder's own buttons.
        if (data.eoc == true) {
            if (data.cancelEn) dialog.setCancel(R.string.cancel) else dialog.setCancel(null)
            if (data.okEn) dialog.setConfirm(R.string.ok) else dialog.setConfirm(null)
        } else {
            when (data.messageType) {
                4,5 -> dialog.setCancel(R.string.Exit).setConfirm(null)
            }
        }
    }
    // 【标志位】是否正在创建新弹窗，防止异步冲突
    @Volatile
    private var mIsDialogPending = false

    /**
     * Saves the owner so that coroutine launches and the exit branch can tell whether the activity
     * is still alive.
     */
    override fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    /**
     * 生命周期回调：当组件销毁时，关闭所有弹窗（进度条、退出确认框等）。
     *
     * @param owner 生命周期拥有者
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Dialogs are closed and the dialog helper released before lifecycleOwner is cleared, so
        // no dialog stays attached to the destroyed activity.
        closeAllDialog()
        // 清理 commonDialogViewMode
        commonDialogViewMode.onCleared()
        isExitConfirmDialogShowing = false
        lifecycleOwner = null
    }

    /**
     * 生命周期回调：当组件恢复（可见）时，检查是否有待处理的退出拦截弹窗。
     *
     * @param owner 生命周期拥有者
     */
    override fun onResume(owner: LifecycleOwner) {
        // 断连流程会重建当前 observer 对应的页面，此时不允许再补弹退出确认框或退出等待框。
        if (mViewModel.disconnectDialogVisible.value) return
        // 只有当 owner 就是持有当前 Observer 的 Activity 时才执行
        if (owner === mActivity) { // 使用 === 判断是否是同一个内存实例
            // 处于等待退出状态时，恢复等待退出弹窗
            if (mViewModel.isExitWaiting()) {
                // Exit-waiting takes precedence over the exit confirmation, and it is restored on
                // every resume.
                showCustomerWaitDialog()
            } else if (!hasCompletedActivityResume && mViewModel.isIntercepting()) {
                // 只有消息拦截期间首次恢复页面时才重新显示退出确认框。
                showExitProp()
            }
            // Set after the first resume whatever the branch, so later resumes never reopen the
            // exit confirmation from here.
            hasCompletedActivityResume = true
        }
    }
}
