/*
 * Wraps a function as a LiveData Observer that forwards each value it receives to that function.
 */
package com.telmeno.telmeno.ui.download.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** LiveData 观察适配 */
private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when they wrap the same function, so an observer built twice from one
     * function counts as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the wrapped function so that the hash agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
