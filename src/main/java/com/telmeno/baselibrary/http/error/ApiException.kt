/*
 * Exception with a numeric code and text, built from raw values, an ERROR, or a string resource; a
 * null resource id gives empty text.
 */
package com.telmeno.baselibrary.http.error

import androidx.annotation.StringRes
import com.telmeno.baselibrary.utils.getStringFromResource

open class ApiException(
    code: Int,
    msg: String,
    e: Throwable? = null
) : Exception(e) {

    /**
     * 构造方法：通过 ERROR 获取 code 和 message
     */
    constructor(error: ERROR, e: Throwable? = null) : this(
        error.code, error.errMsg ?: "", e
    )

    /**
     * 构造方法：支持自定义 code 和 msgRes（使用资源message）
     */
    constructor(code: Int, @StringRes msgRes: Int?, e: Throwable? = null) : this(
        code, msgRes?.let { getStringFromResource(it) ?: "" } ?: "", e
    )

    /**
     * msg is kept only here, and Exception's own message comes from the cause.
     */
    var errCode = code
    var errMsg = msg
}
