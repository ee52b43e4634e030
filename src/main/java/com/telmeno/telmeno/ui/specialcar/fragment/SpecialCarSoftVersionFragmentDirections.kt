/*
 * Builds navigation actions for the soft-version screen of the special-car flow by handing each
 * request to the same-named factory in NavSpecialCarDirections. Every function takes the nullable
 * SpecialCarCommonBean and passes it through unchanged, so the screen being left and the screen
 * being opened share one parameter object. The functions live in the companion, hold no state,
 * check nothing, and return a NavDirections value that carries the destination and its arguments
 * for navigation.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor leaves the companion functions as the only entry points, since no
 * instance can be created from outside.
 */
class SpecialCarSoftVersionFragmentDirections private constructor() {
  companion object {
    /**
     * A null params is forwarded as null and no default is substituted, so the target receives
     * exactly what the caller passed.
     */
    public fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    public fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    public fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    public fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    public fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    public fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    public fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    public fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    public fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    public fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    public fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    public fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    public fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    public fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    /**
     * Its target is the soft-version screen that these directions belong to.
     */
    public fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    public fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    public fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    public fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)
  }
}
