/*
 * Backs a property whose reads and writes share one lock. Each write calls onSet while still
 * holding that lock.
 */
package com.telmeno.telmeno.download

import kotlin.reflect.KProperty

/**
 * 属性代理类，用于在属性设置时执行回调
 */
class SynchronizedDelegate<T>(
    initialValue: T,
    private val onSet: (T) -> Unit,
) {
    private var value: T = initialValue
    private val lock = Any()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        synchronized(lock) {
            return value
        }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        synchronized(lock) {
            value = newValue
            // The callback runs inside the lock for every assignment, even one that repeats the
            // current value. A read from the callback on the same thread still works because the
            // lock is reentrant.
            onSet(newValue)
        }
    }
}
