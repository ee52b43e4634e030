/*
 * Signals the end of a request by passing false to the loading callback.
 */
package com.telmeno.baselibrary.base.activity

internal fun finishLoading(loading: (Boolean) -> Unit) {
    loading.invoke(false)
}
