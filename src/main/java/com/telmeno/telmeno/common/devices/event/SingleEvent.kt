/*
 * Wraps a value so getContentIfNotConsumed returns it once and then null, while peekContent always
 * returns it.
 */
package com.telmeno.telmeno.common.devices.event

class SingleEvent<T>(private val content: T) {

    private var hasBeenConsumed = false

    fun getContentIfNotConsumed(): T? = if (hasBeenConsumed) {
        null
    } else {
        hasBeenConsumed = true
        content
    }

    fun hasBeenConsumed(): Boolean = hasBeenConsumed

    fun peekContent(): T = content
}
