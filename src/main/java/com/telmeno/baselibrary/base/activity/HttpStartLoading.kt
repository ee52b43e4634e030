/*
 * Signals the start of a request by passing true to the loading callback.
 */
package com.telmeno.baselibrary.base.activity

internal fun startLoading(loading: (Boolean) -> Unit) {
    loading.invoke(true)
}
