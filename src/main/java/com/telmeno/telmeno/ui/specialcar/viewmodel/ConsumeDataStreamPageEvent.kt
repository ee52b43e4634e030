/*
 * Wraps an event in a handler that, when invoked later, passes the event's params to dealParams
 * and returns its Boolean.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent

/**
 * 消费数据流页面事件
 * */
fun DataStreamViewModel.consumeDataStreamPageEvent(event: SpecialCarNavigationEvent): () -> Boolean {
    return { ->
        this.dealParams(event.params)
    }
}
