/*
 * Immutable network state that decides whether a request may be tried and whether a later state
 * counts as recovery.
 */
package com.telmeno.baselibrary.network

data class NetworkSnapshot(
    val networkId: Long? = null,
    val internet: InternetState = InternetState.UNKNOWN,
    val transport: NetworkStatus = NetworkStatus.OTHER,
    val recoveryId: Long = 0,
) {
    val canAttemptRequest: Boolean
        get() = networkId != null && internet != InternetState.BLOCKED

    val legacyStatus: NetworkStatus
        get() = if (internet == InternetState.VALIDATED) {
            transport
        } else {
            NetworkStatus.NO_NETWORK
        }

    fun offersRecoverySince(previous: NetworkSnapshot?): Boolean {
        if (!canAttemptRequest) return false
        if (previous == null || !previous.canAttemptRequest) return true

        // Otherwise recovery needs a new network, a higher recoveryId or newly validated internet,
        // e.g. the same network going UNKNOWN to VALIDATED.
        return networkId != previous.networkId ||
            recoveryId > previous.recoveryId ||
            internet == InternetState.VALIDATED &&
            previous.internet != InternetState.VALIDATED
    }
}
