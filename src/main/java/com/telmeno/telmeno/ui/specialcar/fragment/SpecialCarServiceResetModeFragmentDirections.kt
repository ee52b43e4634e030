/*
 * Offers one navigation action per destination reachable from the service reset mode screen. Each
 * action is built by handing the caller's SpecialCarCommonBean, which may be null, straight to the
 * matching factory in NavSpecialCarDirections and returning the NavDirections it gives back. The
 * class holds no state and cannot be instantiated, so callers use the companion functions directly
 * and pass the result to a NavController. No method checks the bean, so whatever the caller passes
 * is what goes into the action's params argument.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor leaves the companion object as the only way in, since there is nothing
 * per-instance to hold.
 */
class SpecialCarServiceResetModeFragmentDirections private constructor() {
  companion object {
    /**
     * A null bean is forwarded unchanged, so the resulting action carries a null params argument.
     */
    fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)

    fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    /**
     * As with each of the eighteen functions here, the action id and argument keys come entirely
     * from NavSpecialCarDirections, so a change to that shared graph changes these results without
     * any edit in this file.
     */
    fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)
  }
}
