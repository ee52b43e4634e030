package com.telmeno.telmeno.ui.specialcar.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.specialcar.SpecialCarNavType
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarAutoScan3310FragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarAutoScanFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarBasicFuncFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarCustomeDSMainMenuFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarFullDialogFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuCommonFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuRootFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuSpecialFuncFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarNormalDataStreamFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarPictureFunFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarServiceResetModeFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarSoftVersionFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarSpecialFuncFragmentDirections
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarVehicleInspectionMenuFragmentDirections

/**
 * 负责处理特殊功能模块的导航。
 * 
 * 此类管理特殊功能界面的导航栈恢复逻辑。它的作用是
 * 确定是否应该初始化导航图或使用当前目的地，具体取决于
 * 这是否是第一次导航事件以及当前目的地是否是特殊车辆的初始目的地。
 * 它还处理导航命令的构建，并确保避免重复导航。
 * 
 * 主要功能：
 * - 处理第一次导航事件，具有适当的导航图初始化
 * - 构建并发出具有正确参数的导航命令
 * - 处理重复页面导航检查
 * - 处理不同UI类型的导航事件
 */
class SpecialCarNavigator {
    /**
     * Lives as long as this instance. It is cleared after the first event that resolves to a page
     * and is not skipped, or sooner when no graph initialization is needed.
     */
    private var isFirstNavigation = true

    /**
     * 处理导航事件。
     *
     * @param navController 用于导航的NavController
     * @param event 要处理的特殊车辆导航事件
     * @param lastPageEvent 上一次显示的页面事件
     * @param onUpdateLastPageEvent 回调，用于使用此事件更新上次事件
     * @param onExternalJumpHandled 回调，在处理EXTERNAL_JUMP事件后调用
     * @param onShowVinInput 回调，用于显示VIN输入窗口
     */
    fun handleEvent(
        navController: NavController,
        event: SpecialCarNavigationEvent?,
        lastPageEvent: SpecialCarNavigationEvent?,
        onUpdateLastPageEvent: (SpecialCarNavigationEvent) -> Unit,
        onExternalJumpHandled: () -> Unit,
        onShowVinInput: () -> Unit
    ) {
        // ShowVinInputWindow falls through after its callback. It has no nav command, so it is
        // only recorded as the last page, and only if its navType is NAVIGATE.
        when (event) {
            is SpecialCarNavigationEvent.ShowVinInputWindow -> {
                onShowVinInput()
            }

            // A null event is ignored: no callback runs and the last page is left unchanged.
            null -> return
            else -> Unit
        }

        val navCommand = resolveNavCommand(event)
        // Events without a page of their own never touch the NavController or isFirstNavigation.
        if (navCommand == null) {
            syncLastNavigationEvent(event, onUpdateLastPageEvent)
            return
        }

        // sameEventInstance uses reference identity (===), so an equal but newly created event
        // does not count as the same instance.
        val restoreDecision = SpecialCarNavigationRestorePolicy.decide(
            isFirstNavigation = isFirstNavigation,
            currentDestinationId = navController.currentDestination?.id,
            targetDestinationId = navCommand.destinationId,
            initialDestinationId = R.id.specialCarInitFragment,
            isReplayOfLastPageEvent = event === lastPageEvent
        )

        // The restored page is kept as it is. Nothing is navigated, but a NAVIGATE event is still
        // recorded as the last page.
        if (restoreDecision.reuseRestoredDestination) {
            isFirstNavigation = false
            syncLastNavigationEvent(event, onUpdateLastPageEvent)
            return
        }

        // When the graph still has to be initialized, the flag is left true here and cleared only
        // after the graph is set below.
        if (isFirstNavigation && !restoreDecision.initializeGraph) {
            isFirstNavigation = false
        }

        // The duplicate check runs before the graph is inflated, so a skipped event never rebuilds
        // the graph. If the graph was due to be initialized, isFirstNavigation stays true and the
        // next event tries again.
        if (shouldSkipCurrentPageRefresh(
                event,
                navCommand,
                lastPageEvent,
                onUpdateLastPageEvent
            )
        ) {
            return
        }

        // When the graph is rebuilt, the target becomes its start destination, so assigning the
        // graph already opens that page. The navigate call below still runs and opens it again,
        // and the pop-up-to leaves it as the only entry.
        if (restoreDecision.initializeGraph) {
            val navGraph = navController.navInflater.inflate(R.navigation.nav_special_car)
            navGraph.setStartDestination(navCommand.destinationId)
            navController.graph = navGraph
            isFirstNavigation = false
        }

        // Popping up to nav_special_car inclusive clears every earlier special-car page, so back
        // never returns to a previous page of this graph.
        navController.navigate(
            navCommand.action,
            NavOptions.Builder()
                .setPopUpTo(R.id.nav_special_car, true)
                .build()
        )
        // The last page is recorded only after navigate returns, so a navigate that throws leaves
        // the previous record.
        syncLastNavigationEvent(event, onUpdateLastPageEvent)

        // The external-jump callback runs only after a real navigation. A skipped or restored
        // EXTERNAL_JUMP never triggers it.
        if (event.navType == SpecialCarNavType.EXTERNAL_JUMP) {
            onExternalJumpHandled()
        }
    }

    /**
     * Returns null for any event type not listed, including ShowVinInputWindow.
     * ShowNormalDataStream and ShowNormalDSNoMainMenu share a destination, but only the latter is
     * deduplicated.
     */
    private fun resolveNavCommand(event: SpecialCarNavigationEvent): SpecialCarNavCommand? {
        return when (event) {
            is SpecialCarNavigationEvent.ShowNormalMenuRoot ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarMenuRootFragment,
                    action = SpecialCarMenuRootFragmentDirections.actionToSpecialCarMenuRootFragment(event.params)
                )
            is SpecialCarNavigationEvent.ShowVehicleInspectionMenu ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarVehicleInspectionMenuFragment,
                    action = SpecialCarVehicleInspectionMenuFragmentDirections.actionToSpecialCarVehicleInspectionMenuFragment(event.params)
                )
            is SpecialCarNavigationEvent.ShowNormalMenuSpecialFunc ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarMenuSpecialFuncFragment,
                    action = SpecialCarMenuSpecialFuncFragmentDirections.actionToSpecialCarMenuSpecialFuncFragment(event.params)
                )
            is SpecialCarNavigationEvent.ShowNormalMenuCommon ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarMenuCommonFragment,
                    action = SpecialCarMenuCommonFragmentDirections.actionToSpecialCarMenuCommonFragment(event.params)
                )
            is SpecialCarNavigationEvent.ShowNormalDataStream ->
                SpecialCarNavCommand(
                    destinationId = R.id.normalDataStreamFragment,
                    action = SpecialCarNormalDataStreamFragmentDirections.actionToNormalDataStream(event.params)
                )
            is SpecialCarNavigationEvent.ShowMultiLevelMenu ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarMenuMultiLevelFragment,
                    action = SpecialCarNormalDataStreamFragmentDirections.actionToMenuMultiLevel(event.params),
                    deduplicateSameUiType = true
                )
            is SpecialCarNavigationEvent.ShowServiceResetMode1 ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarServiceResetModeFragment,
                    action = SpecialCarServiceResetModeFragmentDirections.actionToServiceResetMode(event.params)
                )
            is SpecialCarNavigationEvent.ShowBasicFuncInfo ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarBasicFuncFragment,
                    action = SpecialCarBasicFuncFragmentDirections.actionToBasicFunc(event.params),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowMultiItemSelect ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarDataStreamSelectFragment,
                    action = SpecialCarNormalDataStreamFragmentDirections.actionToDataStreamSelectFragment(event.params)
                )
            is SpecialCarNavigationEvent.ShowAutoScan ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarAutoScanFragment,
                    action = SpecialCarAutoScanFragmentDirections.actionToAutoScanFragment(event.params),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowFullWaitingMessageBox ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarFullDialogFragment,
                    action = SpecialCarFullDialogFragmentDirections.actionToSpecialCarFullDialogFragment(
                        event.params
                    ),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowPicturesFun ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarPictureFunFragment,
                    action = SpecialCarPictureFunFragmentDirections.actionToSpecialCarPictureFunFragment(
                        event.params
                    )
                )
            is SpecialCarNavigationEvent.ShowSoftwareInfoWindow ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarSoftVersionFragment,
                    action = SpecialCarSoftVersionFragmentDirections.actionToSpecialCarSoftVersionFragment(
                        event.params
                    )
                )
            is SpecialCarNavigationEvent.ShowSpecialFun ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarSpecialFuncFragment,
                    action = SpecialCarSpecialFuncFragmentDirections.actionToSpecialCarSpecialFuncFragment(
                        event.params
                    ),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowCustomeDSMainMenu ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarCustomeDSMainMenuFragment,
                    action = SpecialCarCustomeDSMainMenuFragmentDirections.actionToSpecialCarCustomeDSMainMenuFragment(
                        event.params
                    ),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowSFDUnlock ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarSFDUnlockFragment,
                    action = SpecialCarSoftVersionFragmentDirections.actionToSpecialCarSFDUnlockFragment(
                        event.params
                    ),
                    deduplicateSameUiType = true
                )
            is SpecialCarNavigationEvent.ShowAutoScanNoEnterSys,
            is SpecialCarNavigationEvent.ShowAutoScanWithModule ->
                SpecialCarNavCommand(
                    destinationId = R.id.specialCarAutoScan3310Fragment,
                    action = SpecialCarAutoScan3310FragmentDirections.actionToAutoScan3310Fragment(
                        event.params
                    ),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            is SpecialCarNavigationEvent.ShowNormalDSNoMainMenu ->
                SpecialCarNavCommand(
                    destinationId = R.id.normalDataStreamFragment,
                    action = SpecialCarNormalDataStreamFragmentDirections.actionToNormalDataStream(
                        event.params
                    ),
                    deduplicateSameUiType = true,
                    updateLastEventWhenSkipped = true
                )
            else -> null
        }
    }

    private fun shouldSkipCurrentPageRefresh(
        event: SpecialCarNavigationEvent,
        navCommand: SpecialCarNavCommand,
        lastPageEvent: SpecialCarNavigationEvent?,
        onUpdateLastPageEvent: (SpecialCarNavigationEvent) -> Unit
    ): Boolean {
        val lastPage = lastPageEvent
        // Matching is by uiType alone; params are not compared. With no previous page, or a
        // different uiType, the event always navigates.
        if (lastPage == null || event.uiType != lastPage.uiType) {
            return false
        }

        // A deduplicated event skips navigation even when its params differ. Without
        // updateLastEventWhenSkipped, the older event stays recorded as the last page.
        if (navCommand.deduplicateSameUiType) {
            if (navCommand.updateLastEventWhenSkipped) {
                onUpdateLastPageEvent(event)
            }
            return true
        }

        return false
    }

    private fun syncLastNavigationEvent(
        event: SpecialCarNavigationEvent,
        onUpdateLastPageEvent: (SpecialCarNavigationEvent) -> Unit
    ) {
        // Only NAVIGATE events become the last page. An EXTERNAL_JUMP navigates but leaves the
        // previous last page in place for later duplicate checks.
        if (event.navType == SpecialCarNavType.NAVIGATE) {
            onUpdateLastPageEvent(event)
        }
    }

    /**
     * destinationId is compared with the current and initial destinations to decide restore. When
     * deduplicateSameUiType is false, updateLastEventWhenSkipped has no effect.
     */
    data class SpecialCarNavCommand(
        val destinationId: Int,
        val action: NavDirections,
        val deduplicateSameUiType: Boolean = false,
        val updateLastEventWhenSkipped: Boolean = false
    )
}
