/*
 * Builds the navigation actions that leave the special-car root menu. Each one takes the same
 * nullable SpecialCarCommonBean and passes it unchanged to the factory of the same name on
 * NavSpecialCarDirections. Each result is a NavDirections, which a NavController can navigate
 * with. No state is kept between calls, so the methods can be called in any order.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor leaves the companion factories as the only entry points, so no instance
 * of this class is ever made.
 */
class SpecialCarMenuRootFragmentDirections private constructor() {
    companion object {
        /**
         * params, including null, is passed through untouched. This class adds no checks or
         * defaults of its own, so any argument rule must live in NavSpecialCarDirections or in the
         * target screen.
         */
        fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

        fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToAutoScanFragment(params)

        fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToBasicFunc(params)

        fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

        fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToMenuMultiLevel(params)

        fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToNormalDataStream(params)

        fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToServiceResetMode(params)

        fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

        fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

        fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

        /**
         * Like the other factories, this one only forwards params. Its target name matches this
         * class's own screen.
         */
        fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

        fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

        fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

        fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

        fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

        fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

        fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

        /**
         * Every method here only delegates. A new destination therefore needs its factory on
         * NavSpecialCarDirections first, and a matching forwarder here only if callers should
         * reach it through this class.
         */
        fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
                NavSpecialCarDirections.actionToVehicleVersion(params)
    }
}
