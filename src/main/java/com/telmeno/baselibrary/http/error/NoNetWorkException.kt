/*
 * IOException carrying an ERROR's code and text, or empty text when it has none.
 */
package com.telmeno.baselibrary.http.error

import java.io.IOException

class NoNetWorkException(error: ERROR, e: Throwable? = null) : IOException(e) {
    var errCode: Int = error.code
    var errMsg: String = error.errMsg ?: ""
}
