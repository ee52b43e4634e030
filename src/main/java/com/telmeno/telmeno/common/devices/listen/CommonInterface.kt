package com.telmeno.telmeno.common.devices.listen

/**
 * Extends ClearedInterface, so implementers inherit the logging onCleared default.
 */
interface CommonInterface: ClearedInterface {
    /**
     * 是否执行返回结果
     */
    fun isExecuteResult(): Boolean

    /**
     * 返回命令结果
     */
    fun onResponse(response: String?)

    /**
     * 回调 发送命令
     */
    fun onSendCmd()

    /**
     * 回调 重置状态 需要初始化属性值
     */
    fun onResetStatus()

    /**
     * 发送重试命令 timeOut 后重发命令
     */
    fun onRetryRun()
}
