/*
 * Keeps the special-car test screen's overlay windows in step with view-model state. bind()
 * subscribes to several LiveData values and flows, and every emission calls render(), which
 * ignores which source fired, re-reads all current state and picks one overlay by priority:
 * disconnect notice, exit waiting, interception, exit tip, BMW auto-VIN list, VIN selection, then
 * protocol dialog and loading text. The nullable dialog fields and the rendered* fields remember
 * what is on screen, so repeated renders leave existing windows alone instead of stacking new
 * ones. Once close() runs, render() does nothing more.
 */
package com.telmeno.telmeno.ui.specialcar.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarTestDialogObserver
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.dialog.SelectCarAndAddCarDialog
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel
import com.telmeno.baselibrary.base.dialog.BaseDialog
import kotlinx.coroutines.launch

class SpecialCarOverlayController(
    private val activity: FragmentActivity,
    private val viewModel: SpecialCarTestViewModel,
    private val showLoading: (String) -> Unit,
    private val dismissLoading: () -> Unit,
    private val returnHome: () -> Unit
) {

    /**
     * Registered as a lifecycle observer in bind() and removed again in close().
     */
    val protocolDialogs = SpecialCarTestDialogObserver(activity, viewModel)
    private var disconnectDialog: BaseDialog? = null
    private var exitDialog: BaseDialog? = null
    private var vinDialog: SelectCarAndAddCarDialog.Builder? = null
    private var bmwDialog: ListSelectDialog.Builder? = null
    /**
     * Compared by reference in render(), so the same event object is dispatched to protocolDialogs
     * only once.
     */
    private var renderedProtocolEvent: SpecialCarNavigationEvent? = null
    private var renderedLoading: String? = null
    private var renderedBmwItems: List<SpecialCarAutoVinServerReqBean>? = null
    /**
     * True only while closeVinDialog() runs, so the VIN dialog's dismiss listener can tell a
     * programmatic close from a user dismissal.
     */
    private var dismissingWindows = false
    private var closed = false

    fun bind() {
        activity.lifecycle.addObserver(protocolDialogs)
        viewModel.bmwAutoVinSelection.observe(activity) { render() }
        viewModel.waitDialogLiveData.observe(activity) { render() }
        viewModel.tipLiveData.observe(activity) { render() }
        activity.lifecycleScope.launch {
            // Collection stops when the activity drops below RESUMED and starts again on each
            // resume.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.disconnectDialogVisible.collect { render() } }
                launch { viewModel.vinSelectionVisible.collect { render() } }
                launch { viewModel.dialogEvent.collect { render() } }
                launch { viewModel.exitWaiting.collect { render() } }
            }
        }
    }

    private fun render() {
        // Windows are only created while resumed and not closed; state that changes while paused
        // is picked up by the next render after resuming.
        if (closed || activity.isFinishing || activity.isDestroyed ||
            !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            return
        }
        // A disconnect outranks everything and tears down every other window, the exit dialog
        // included. The notice is built only once, has no cancel button, and its confirm returns
        // home before clearing the flag.
        if (viewModel.disconnectDialogVisible.value) {
            closeSelections()
            closeProtocolDialog()
            hideLoading()
            exitDialog?.dismiss()
            exitDialog = null
            if (disconnectDialog == null) {
                disconnectDialog = MessageDialog.Builder(activity)
                    .setMessage(R.string.tip_disconnected_return_home)
                    .setCancel(null)
                    .setonConfirmListener { _ -> returnHome(); viewModel.dismissDisconnectDialog() }
                    .show()
            }
            return
        }
        disconnectDialog?.dismiss()
        disconnectDialog = null

        // The protocol dialogs are not closed here; the customer wait dialog is shown through the
        // same observer.
        if (viewModel.isExitWaiting()) {
            closeSelections()
            hideLoading()
            protocolDialogs.showCustomerWaitDialog()
            return
        }
        // Interception hides the selection windows and loading but leaves any protocol dialog as
        // it is.
        if (viewModel.isIntercepting()) {
            closeSelections()
            hideLoading()
            return
        }

        val tip = viewModel.tipLiveData.value
        // The exit tip's confirm finishes the activity, and the dialog is built only if none is
        // already showing.
        if (tip?.first == SpecialCarTestViewModel.TIP_TYPE_EXIT) {
            closeSelections()
            closeProtocolDialog()
            hideLoading()
            if (exitDialog == null) {
                exitDialog = MessageDialog.Builder(activity)
                    .setMessage(tip.second)
                    .setCancel(null)
                    .setonConfirmListener { _ -> activity.finish() }
                    .show()
            }
            return
        }

        val selection = viewModel.bmwAutoVinSelection.value
        // A non-empty BMW list wins over the VIN selection, so only the VIN dialog is closed
        // before the list is shown.
        if (!selection.isNullOrEmpty()) {
            closeVinDialog()
            closeProtocolDialog()
            hideLoading()
            showBmwSelection(selection)
            return
        }
        if (viewModel.vinSelectionVisible.value) {
            closeBmwDialog()
            closeProtocolDialog()
            hideLoading()
            showVinSelection()
            return
        }

        closeSelections()
        val event = viewModel.dialogEvent.value
        if (event == null) {
            closeProtocolDialog()
        } else if (event !== renderedProtocolEvent) {
            protocolDialogs.dealDialogData(event)
            renderedProtocolEvent = event
        }
        val wait = viewModel.waitDialogLiveData.value
        // Loading text only shows when the wait flag is set and no protocol event is pending; a
        // null message becomes "". For example, (true, null) with no event shows "", while the
        // same pair with an event hides loading.
        val loading = if (wait?.first == true && event == null) wait.second ?: "" else null
        if (loading == null) {
            hideLoading()
        } else if (loading != renderedLoading) {
            showLoading(loading)
            renderedLoading = loading
        }
    }

    private fun showVinSelection() {
        if (vinDialog?.isShowing == true) return
        val dialog = SelectCarAndAddCarDialog.Builder(activity).apply {
            onVehicleSelected = { vehicle ->
                vehicle?.let {
                    // The pending navigation event is cleared before the vehicle id is stored and
                    // the VIN is handled.
                    viewModel.clearNavigationEvent()
                    VehicleManager.setCurrentVehicleId(it.id)
                    viewModel.dealSelectVin(it)
                }
            }
            addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    // The reference check stops a listener left on an older dialog from clearing a
                    // newer one.
                    if (vinDialog === this@apply) {
                        vinDialog = null
                        // Only a dismissal by the user reaches the view model, not a close from
                        // code, a configuration change or a finishing activity.
                        if (!dismissingWindows && !closed && !activity.isChangingConfigurations &&
                            !activity.isFinishing && !activity.isDestroyed
                        ) {
                            viewModel.dismissVinSelection()
                        }
                    }
                }
            })
        }
        vinDialog = dialog
        dialog.show()
    }

    private fun showBmwSelection(items: List<SpecialCarAutoVinServerReqBean>) {
        // The list is rebuilt unless it is showing with equal items; renderedBmwItems is reset by
        // closeBmwDialog() and set again below.
        if (bmwDialog?.isShowing == true && renderedBmwItems == items) return
        closeBmwDialog()
        renderedBmwItems = items
        val dialog = ListSelectDialog.Builder(activity)
            .setCancel(null)
            .setConfirm(null)
            .setOnSelectItemListener { item ->
                (item.data as? SpecialCarAutoVinServerReqBean)?.let(viewModel::selectBmwAutoVin)
            }
            .setData(items.map {
                // trim() drops the space at either end when one of the two parts is blank.
                val text = "${it.productionDateYear} ${it.productionDateMonth}".trim()
                SelectItemBean<Any>(text, text, data = it)
            }.toMutableList())
        dialog.show()
        bmwDialog = dialog
    }

    private fun hideLoading() {
        dismissLoading()
        renderedLoading = null
    }

    fun close() {
        // close() runs only once; later calls return at once.
        if (closed) return
        closed = true
        closeSelections()
        disconnectDialog?.dismiss()
        disconnectDialog = null
        exitDialog?.dismiss()
        exitDialog = null
        hideLoading()
        // The observer's own teardown runs before it is removed from the lifecycle.
        protocolDialogs.onDestroy(activity)
        activity.lifecycle.removeObserver(protocolDialogs)
    }

    private fun closeProtocolDialog() {
        protocolDialogs.closeAllDialog()
        renderedProtocolEvent = null
    }

    private fun closeBmwDialog() {
        bmwDialog?.dismiss()
        bmwDialog = null
        renderedBmwItems = null
    }

    private fun closeVinDialog() {
        dismissingWindows = true
        vinDialog?.dismiss()
        vinDialog = null
        dismissingWindows = false
    }

    private fun closeSelections() {
        closeVinDialog()
        closeBmwDialog()
    }
}
