/*
 * Exposes, for the picture function screen, a fixed set of navigation actions, each of which
 * builds a NavDirections by handing its argument unchanged to the function of the same name in
 * NavSpecialCarDirections. No state is kept, so the functions can be called in any order. The
 * caller passes the result to a NavController to actually move. The action set is the same as in
 * SpecialCarSFDUnlockFragmentDirections, so both screens reach the same targets with the same
 * single params argument.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor leaves the companion object as the only entry point, so the class itself
 * is never instantiated.
 */
public class SpecialCarPictureFunFragmentDirections private constructor() {
  /**
   * Each function returns whatever NavSpecialCarDirections returns. The destination ids and the
   * argument key are therefore defined there, not in this object.
   */
  public companion object {
    /**
     * A null params is passed on as null. Whether the target screen accepts it is decided when its
     * arguments are read back; for one target, SpecialCarSFDUnlockFragmentArgs shows this.
     */
    public fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    public fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    public fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    public fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    public fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    public fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    public fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    public fun
        actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    public fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    public fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    public fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    public fun
        actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    /**
     * This action leads to a picture function destination again, carrying the new params instead
     * of the current ones.
     */
    public fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    public fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    public fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    public fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    public fun
        actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?): NavDirections
        =
        NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    public fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)
  }
}
