/*
 * Concrete BaseDeviceViewModel whose command hook does nothing and whose response callback always
 * returns null.
 */
package com.telmeno.telmeno.base.viewmodel

class CommonDeviceViewModel : BaseDeviceViewModel() {
    override fun sentCommand() {
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        return null
    }
}
