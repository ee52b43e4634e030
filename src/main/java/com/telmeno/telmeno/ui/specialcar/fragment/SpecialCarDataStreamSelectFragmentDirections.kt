/*
 * Lists the navigation actions reachable from the data-stream select screen. Each of its 18
 * companion functions forwards its nullable SpecialCarCommonBean to the same-named function of
 * NavSpecialCarDirections and returns that NavDirections. The set of actions and their targets
 * therefore match those of the custom data-stream main menu screen's directions. Nothing is
 * stored, so the functions can be called in any order and any number of times.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.navigation.NavDirections
import com.telmeno.telmeno.NavSpecialCarDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

/**
 * Cannot be instantiated; callers use the companion functions directly, as in
 * SpecialCarDataStreamSelectFragmentDirections.actionToBasicFunc(bean).
 */
class SpecialCarDataStreamSelectFragmentDirections private constructor() {
  companion object {
    /**
     * params is neither checked nor copied here; a null is forwarded unchanged.
     */
    fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToAutoScan3310Fragment(params)
    }

    fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToAutoScanFragment(params)
    }

    fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToBasicFunc(params)
    }

    fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToDataStreamSelectFragment(params)
    }

    fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToMenuMultiLevel(params)
    }

    fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToNormalDataStream(params)
    }

    fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToServiceResetMode(params)
    }

    /**
     * Leads to the custom data-stream main menu screen, whose directions offer this same list of
     * actions.
     */
    fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarCustomeDSMainMenuFragment(params)
    }

    fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarFullDialogFragment(params)
    }

    fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarMenuCommonFragment(params)
    }

    fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarMenuRootFragment(params)
    }

    fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarMenuSpecialFuncFragment(params)
    }

    fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarPictureFunFragment(params)
    }

    fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarSFDUnlockFragment(params)
    }

    fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarSoftVersionFragment(params)
    }

    fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarSpecialFuncFragment(params)
    }

    fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?):
        NavDirections {
      return NavSpecialCarDirections.actionToSpecialCarVehicleInspectionMenuFragment(params)
    }

    /**
     * Since each function only forwards, adding an action here without a matching one in
     * NavSpecialCarDirections would not compile.
     */
    fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections {
      return NavSpecialCarDirections.actionToVehicleVersion(params)
    }
  }
}
