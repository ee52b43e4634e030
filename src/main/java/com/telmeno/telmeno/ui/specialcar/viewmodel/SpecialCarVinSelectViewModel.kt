/*
 * A device view model for VIN selection that sends no command and returns null for every response.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel

class SpecialCarVinSelectViewModel:BaseDeviceViewModel() {
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        return null
    }

    override fun sentCommand() {

    }
}
