/*
 * Collects the navigation actions reachable from the auto-scan screen as companion functions, each
 * turning a nullable SpecialCarCommonBean into NavDirections. None of them builds anything itself.
 * Each delegates to the function of the same name in NavSpecialCarDirections, passes params
 * through as given, and returns that result. The set is identical to the one in
 * SpecialCarAutoScan3310FragmentDirections, so the two screens offer the same exits.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * No instance can be created from outside, so callers use the functions through the class name.
 */
class SpecialCarAutoScanFragmentDirections private constructor() {
  public companion object {
    /**
     * A null params is forwarded as null, and this layer adds no default and no check.
     */
    public fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    public fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    public fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    public fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    public fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    public fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    public fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections
        = NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    public fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    public fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)

    public fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    public fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    public fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections
        = NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    public fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    /**
     * Every body here is a single delegating call. An action added to NavSpecialCarDirections is
     * therefore not offered from this screen until a matching forwarder is written.
     */
    public fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections =
        NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    public fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    public fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    public fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    public fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)
  }
}
