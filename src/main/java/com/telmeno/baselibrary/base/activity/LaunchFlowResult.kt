/*
 * Pushes UiResult.Loading into the shared flow when showLoading is true, then pushes whatever
 * executeApi returns for the block.
 */
package com.telmeno.baselibrary.base.activity

import com.telmeno.baselibrary.http.response.UiResult

import kotlinx.coroutines.flow.MutableSharedFlow

private suspend inline fun BaseViewModel.launchFlowResult(
    showLoading : Boolean,
    mutableFlow: MutableSharedFlow<UiResult<Any?>>,
    noinline block: suspend () -> Any?
) {
    //执行接口
    if(showLoading){
        mutableFlow.emit(UiResult.Loading())
    }
    mutableFlow.emit(executeApi(block))
}
