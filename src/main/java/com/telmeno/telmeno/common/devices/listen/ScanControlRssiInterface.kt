/*
 * Adds a single onScanRssi callback that takes a delay in milliseconds.
 */
package com.telmeno.telmeno.common.devices.listen

interface ScanControlRssiInterface: ClearedInterface {

    /**
     * 开启扫描 rssi
     */
    fun onScanRssi(delayMillis: Long)
}
