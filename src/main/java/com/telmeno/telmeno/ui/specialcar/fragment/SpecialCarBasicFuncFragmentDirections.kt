/*
 * Exposes the navigation actions reachable from the basic-function screen, each building a
 * NavDirections that carries a SpecialCarCommonBean, possibly null, as the destination's argument.
 * Every method hands its argument unchanged to the same-named action on NavSpecialCarDirections,
 * so destinations and argument handling are defined there, and this class adds no state or checks.
 * The private constructor and the companion mean callers use the functions statically, as in
 * SpecialCarBasicFuncFragmentDirections.actionToBasicFunc(params), and never create an instance.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

class SpecialCarBasicFuncFragmentDirections private constructor() {
    /**
     * Adding a destination means adding a matching function on NavSpecialCarDirections first,
     * since each entry here only forwards to it.
     */
    companion object {
        /**
         * params is passed through as is, so a null bean reaches the destination's args as null
         * rather than being rejected here.
         */
        fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

        fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToAutoScanFragment(params)

        fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToBasicFunc(params)

        fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

        fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToMenuMultiLevel(params)

        fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToNormalDataStream(params)

        fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToServiceResetMode(params)

        fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

        fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

        fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

        fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

        fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

        fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

        fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

        fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

        fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

        fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
                NavDirections =
            NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

        /**
         * Like the rest, this returns whatever NavDirections the delegate builds; its action id
         * and argument bundle come from there.
         */
        fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
            NavSpecialCarDirections.actionToVehicleVersion(params)
    }
}
