package com.telmeno.telmeno.common.specialcar

import androidx.lifecycle.Observer

/**
 * Simple Observer implementation using lambda functions
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(data: T) {
        function.invoke(data)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function instance, so two wrappers around one lambda match.
        if (other is FunctionObserver<*>) {
            return function == other.function
        }
        return false
    }

    /**
     * Kept consistent with equals for hash-based lookups.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
