package com.telmeno.baselibrary.network

import java.util.concurrent.atomic.AtomicBoolean

/** One-shot flag: set by [awaitRecovery], consumed once by [takeRecovery]. */
class NetworkRecoveryGate {
    private val waiting = AtomicBoolean(false)

    fun awaitRecovery() {
        waiting.set(true)
    }

    fun clear() {
        waiting.set(false)
    }

    /**
     * Only one caller gets true per awaitRecovery, even under concurrent calls.
     */
    fun takeRecovery(): Boolean = waiting.compareAndSet(true, false)
}
