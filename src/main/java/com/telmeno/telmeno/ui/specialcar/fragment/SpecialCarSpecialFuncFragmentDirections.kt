/*
 * Lists the navigation actions that lead away from the special-function screen. Each function
 * passes its SpecialCarCommonBean to the action of the same name on NavSpecialCarDirections and
 * returns that NavDirections unchanged. Because the constructor is private, callers use the
 * companion functions without making an instance.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

class SpecialCarSpecialFuncFragmentDirections private constructor() {
  /**
   * None of these functions checks or changes params, so a null passed in goes on to
   * NavSpecialCarDirections as null. These functions choose no destinations themselves: the target
   * and argument handling of each action come only from the NavSpecialCarDirections call it makes.
   */
  companion object {
    fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    /**
     * The only difference from its neighbours is how the expression is laid out across lines. It
     * forwards params in the same way as the others.
     */
    fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(
        params)

    fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)

    fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    /**
     * This action has the same name as the screen whose actions this class lists. Its target is
     * still whatever NavSpecialCarDirections returns for this call.
     */
    fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    /**
     * Like every function above, this adds no argument or option of its own and returns the
     * NavSpecialCarDirections result directly.
     */
    fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)
  }
}
