package com.telmeno.telmeno.ui.order.activity

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        if (other is FunctionObserver) {
            return function == other.function
        }
        return false
    }

    /**
     * Hashes the wrapped function so the hash agrees with equals for hash-based lookups.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
