/*
 * Gives callers navigation actions by forwarding calls. Each companion function passes its
 * optional SpecialCarCommonBean unchanged to the function of the same name on
 * NavSpecialCarDirections, then returns that NavDirections as it is. Nothing is built, checked or
 * cached here, so the target destination and the argument handling come entirely from
 * NavSpecialCarDirections.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor rules out instances. Callers use the companion functions on the class
 * name, for example SpecialCarVehicleVersionFragmentDirections.actionToBasicFunc(bean).
 */
class SpecialCarVehicleVersionFragmentDirections private constructor() {
  companion object {
    /**
     * A null sPCAR_PAGE_PARAMS is accepted and passed on with no default put in its place, so any
     * handling of a missing bean happens in NavSpecialCarDirections.
     */
    fun actionToAutoScan3310Fragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToAutoScan3310Fragment(sPCAR_PAGE_PARAMS)

    fun actionToAutoScanFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(sPCAR_PAGE_PARAMS)

    fun actionToBasicFunc(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(sPCAR_PAGE_PARAMS)

    fun actionToDataStreamSelectFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(sPCAR_PAGE_PARAMS)

    fun actionToMenuMultiLevel(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(sPCAR_PAGE_PARAMS)

    fun actionToNormalDataStream(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(sPCAR_PAGE_PARAMS)

    fun actionToServiceResetMode(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarCustomeDSMainMenuFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarFullDialogFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarMenuCommonFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarMenuRootFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarMenuSpecialFuncFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarPictureFunFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarSFDUnlockFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarSoftVersionFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(sPCAR_PAGE_PARAMS)

    fun actionToSpecialCarSpecialFuncFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(sPCAR_PAGE_PARAMS)

    /**
     * Like every function here, this one adds no logic of its own, so a change to a destination or
     * an argument belongs in NavSpecialCarDirections, not in this wrapper.
     */
    fun actionToSpecialCarVehicleInspectionMenuFragment(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?):
        NavDirections =
        NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(sPCAR_PAGE_PARAMS)

    /**
     * To add an action, follow the same pattern: a companion function that takes
     * SpecialCarCommonBean? and returns the matching NavSpecialCarDirections call.
     */
    fun actionToVehicleVersion(sPCAR_PAGE_PARAMS: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(sPCAR_PAGE_PARAMS)
  }
}
