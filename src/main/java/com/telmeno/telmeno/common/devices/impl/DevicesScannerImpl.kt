/*
 * Implements CommonInterface with empty callbacks: isExecuteResult always returns true, and
 * onCleared only runs the inherited default, which logs.
 */
package com.telmeno.telmeno.common.devices.impl

import com.telmeno.telmeno.common.devices.listen.CommonInterface

class DevicesScannerImpl : CommonInterface {

    override fun isExecuteResult(): Boolean = true
    override fun onResponse(response: String?) {
    }

    override fun onSendCmd() {
    }

    override fun onResetStatus() {
    }

    override fun onRetryRun() {
    }

    override fun onCleared() {
        super.onCleared()
    }
}
