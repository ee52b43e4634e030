/*
 * Wraps an operation's result together with optional raw JSON text, a message and a status code.
 * createSuccessResult and createFailedResult set status to RESULT_SUCCESS (0) or RESULT_FAILED (1)
 * and leave the text fields null unless given. isSuccess and isFailed compare status with those
 * two codes. A status passed straight to the constructor with any other value, such as 2, makes
 * both of them false.
 */
package com.telmeno.telmeno.common.devices.params

/**
 * 返回结果统一的返回
 */
data class ResultEntity<T>(
    /**
     * 返回结果的数据
     */
    val resultData: T,

    /**
     * 返回结果为json字符串
     */
    val originalData: String?,

    /**
     * 返回信息的msg消息
     */
    val msg: String?,
    /**
     * 返回结果的状态，0为成功，1为失败
     */
    val status: Int

) {

    companion object {
        /**
         * 返回结果成功
         */
        const val RESULT_SUCCESS = 0

        /**
         * 返回结果失败
         */
        const val RESULT_FAILED = 1

        fun <T> createSuccessResult(
            resultData: T,
            originalData: String? = null,
            msg: String? = null
        ): ResultEntity<T> {
            return ResultEntity(resultData, originalData, msg, RESULT_SUCCESS)
        }

        /**
         * 返回结果失败
         */
        fun <T> createFailedResult(
            resultData: T,
            originalData: String? = null,
            msg: String? = null
        ): ResultEntity<T> {
            return ResultEntity(resultData, originalData, msg, RESULT_FAILED)
        }
    }

    /**
     * 返回结果是否成功 true为成功
     */
    val isSuccess: Boolean
        get() {
            return this.status == RESULT_SUCCESS
        }

    /**
     * 返回结果是否失败 true为失败
     */
    val isFailed: Boolean
        get() {
            return this.status == RESULT_FAILED
        }



}
