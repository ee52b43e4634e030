/*
 * Exposes the navigation actions available from the special-function menu screen as static-style
 * factory methods. Each method takes a nullable SpecialCarCommonBean and passes it unchanged to
 * the factory of the same name on NavSpecialCarDirections, then returns that NavDirections as is.
 * The destination, the action id and how params is packed are all decided there, so this class
 * adds no logic and does no checks. Null params is accepted by every signature and is forwarded
 * without change.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * The private constructor prevents any instance; callers reach the actions only through the
 * companion.
 */
class SpecialCarMenuSpecialFuncFragmentDirections private constructor() {
  companion object {
    /**
     * To change where an action leads or how its argument is packed, edit NavSpecialCarDirections,
     * since this method only forwards the call.
     */
    fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToNormalDataStream(params)

    fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToVehicleVersion(params)

    /**
     * The action name matches this screen's own class name; the method still only forwards params,
     * so what it opens is set by NavSpecialCarDirections.
     */
    fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?):
        NavDirections = NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)

    fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)

    fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)

    fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToBasicFunc(params)

    fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScanFragment(params)

    fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)

    fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections =
        NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)

    fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)

    fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToDataStreamSelectFragment(params)

    fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)

    fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)

    /**
     * Both auto-scan actions take the same params type, so the caller alone chooses which of the
     * two is used.
     */
    fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToAutoScan3310Fragment(params)

    fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToServiceResetMode(params)

    fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)

    fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)

    /**
     * Like the methods above it, this returns the delegate's NavDirections without reading params,
     * so a null value passes straight through to that delegate.
     */
    fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
        NavSpecialCarDirections.actionToMenuMultiLevel(params)
  }
}
