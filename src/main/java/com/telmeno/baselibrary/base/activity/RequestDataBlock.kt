/*
 * Runs the request block with the receiver scope and returns its result unchanged.
 */
package com.telmeno.baselibrary.base.activity

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestData(block: suspend CoroutineScope.() -> Any): Any {
    return block(this)
}
