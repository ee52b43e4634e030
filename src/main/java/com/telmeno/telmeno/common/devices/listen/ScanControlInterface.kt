/*
 * Declares scan lifecycle callbacks (before start, after stop, on cancelling a command). It also
 * declares checks for auto-scan, whether scanning is allowed, and whether the command is
 * connected, and inherits onCleared.
 */
package com.telmeno.telmeno.common.devices.listen

interface ScanControlInterface: ClearedInterface {
    /**
     * 在扫描开始前调用
     */
    fun onStartScan()

    /**
     * 在扫描结束后调用
     */
    fun onStopScan()

    /**
     * 终止命令调用
     */
    fun onCancellingCommand()

    /**
     * 当前是否自动扫描
     */
    fun isAutoScan(): Boolean

    /**
     * 扫描是否允许
     */
    fun isAllowScan(): Boolean

    /**
     * 命令是否连接成功
     */
    fun isConnected(): Boolean
}
