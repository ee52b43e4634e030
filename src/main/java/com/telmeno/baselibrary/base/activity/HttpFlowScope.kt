/*
 * Runs a request as a cold flow collected in place. The loading callback gets true before
 * collectHttp runs and false when the flow completes, including after a caught error or a
 * cancellation.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun CoroutineScope.runHttpFlow(
    doAction: suspend CoroutineScope.() -> Unit,
    errorCall: IApiErrorCallback?,
    loading: (Boolean) -> Unit
) {
    flow<Unit> {
        collectHttp(doAction, this@runHttpFlow, errorCall)
    }.onStart {
        startLoading(loading)
    }.onCompletion {
        finishLoading(loading)
    }.collect()
}
