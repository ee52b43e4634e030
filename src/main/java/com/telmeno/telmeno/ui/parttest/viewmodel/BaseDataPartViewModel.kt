/*
 * Device view model whose command sending does nothing and whose response callback returns null
 * for every command.
 */
package com.telmeno.telmeno.ui.parttest.viewmodel

import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel

class BaseDataPartViewModel : BaseDeviceViewModel() {
    override fun sentCommand() {

    }

    override fun onResponseCallback(
        cmd: Int,
        msg: String?
    ): String? {
        return null
    }

}
