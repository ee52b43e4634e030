/*
 * Wraps an API payload with status, message and tag; any nonzero status means failure.
 */
package com.telmeno.baselibrary.http.response

import java.io.Serializable

open class BaseResponse<out T>(
    val data: T?,
    override var status: Int = -1,
    val errorMsg: String? = "",
    val tag: String? = ""
) : Serializable, IApiStatus {
    fun isFailed(): Boolean {
        return status != 0
    }

    val isFailed: Boolean
        /**
         * JvmName keeps this getter from clashing on the JVM with the isFailed() function.
         */
        @JvmName("failed") get() = isFailed()
}
