/*
 * Supplies the navigation actions that the normal data stream fragment can take, each accepting a
 * nullable SpecialCarCommonBean and returning NavDirections. All eighteen functions pass their
 * argument unchanged to the function of the same name on NavSpecialCarDirections and return its
 * result. Destination ids and argument packing are therefore settled in NavSpecialCarDirections,
 * not here. The class holds no state, and its functions need no particular call order.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor means no instance can be made; every action is reached through the
 * companion, as in SpecialCarNormalDataStreamFragmentDirections.actionToBasicFunc(bean).
 */
public class SpecialCarNormalDataStreamFragmentDirections private constructor() {
  public companion object {
    public
        /**
         * A null params is forwarded as null; whether the destination accepts it is decided by
         * NavSpecialCarDirections.
         */
        fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    public
        fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    public
        fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    public
        fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    public
        fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections
        = NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    public
        fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    public
        fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    public
        fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    public
        fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    public
        fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections
        = NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    public
        fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    /**
     * The shorter name must exactly match the one on NavSpecialCarDirections; renaming either side
     * breaks this delegation at compile time.
     */
    public fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    public fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)

    public fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    public
        fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    public fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)

    /**
     * This and the next function are separate auto scan actions, each forwarding to its own
     * NavSpecialCarDirections function, so the caller picks which one to use.
     */
    public fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    public fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)
  }
}
