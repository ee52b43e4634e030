/*
 * Wraps a callback and its data as a no-argument function.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

private class InterceptAndExecuteAction<T>(
    private val block: (T?) -> Unit,
    private val data: T?
) : () -> Unit {
    override fun invoke() {
        block(data)
    }
}
