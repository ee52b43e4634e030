/*
 * Wraps a function as a lifecycle Observer that forwards each value to it. Equality and hash code
 * come from the wrapped function.
 */
package com.telmeno.telmeno.ui.order.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // 两个适配器包装同一个函数时视为同一个观察者。
    override fun equals(other: Any?): Boolean {
        // A plain Observer that is not a FunctionAdapter never equals this adapter.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
