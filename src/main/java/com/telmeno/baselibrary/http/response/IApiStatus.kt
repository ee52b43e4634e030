/*
 * Exposes an optional status code; implementers that don't override it report null.
 */
package com.telmeno.baselibrary.http.response

interface IApiStatus {
    val status: Int?
        get() {
            return null
        }
}
