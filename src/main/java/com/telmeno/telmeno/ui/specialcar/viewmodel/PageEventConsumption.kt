/*
 * Remembers, for each consumer object, which event instances it has already handled, so an event
 * delivered again is handled once. Consumers are weak map keys and events are weak references, so
 * entries go away once they are collected. A marker is added before handle() runs and removed
 * again if handle() returns false or throws.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class PageEventConsumption<E : Any> {
    private val entries = WeakHashMap<Any, MutableList<WeakReference<E>>>()

    fun clear() {
        entries.clear()
    }

    fun consume(consumer: Any, event: E, handle: () -> Boolean): Boolean {
        val handledEvents = entries.getOrPut(consumer) { mutableListOf() }
        handledEvents.removeAll { it.get() == null }
        // The test is by identity, so an equal but distinct event instance is handled again.
        if (handledEvents.any { it.get() === event }) {
            return false
        }

        val marker = WeakReference(event)
        handledEvents += marker
        val wasHandled = try {
            handle()
        } catch (error: Throwable) {
            handledEvents -= marker
            throw error
        }
        if (!wasHandled) {
            handledEvents -= marker
        }
        return wasHandled
    }
}
