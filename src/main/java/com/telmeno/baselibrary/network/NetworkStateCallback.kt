/*
 * Tracks a single network through ConnectivityManager callbacks and forwards each distinct
 * NetworkSnapshot to the listener. onAvailable resets capabilities and blocked state, and a full
 * snapshot is built only once both are known for that network. dispatchInitialState posts a
 * fallback snapshot on the main looper that is skipped if onAvailable already ran, and deactivate
 * stops all further publishing.
 */
package com.telmeno.baselibrary.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper

internal class NetworkStateCallback(
    private val listener: (NetworkSnapshot) -> Unit,
) : ConnectivityManager.NetworkCallback() {
    val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var active = true
    private var receivedEvent = false
    private var lastStatus: NetworkSnapshot? = null
    private var network: Network? = null
    private var capabilities: NetworkCapabilities? = null
    private var blocked: Boolean? = null

    private fun publish(status: NetworkSnapshot) {
        // Data class equality skips repeats, so a capabilities update yielding an identical
        // snapshot does not reach the listener.
        if (active && status != lastStatus) {
            lastStatus = status
            listener(status)
        }
    }

    private fun publishCurrentState() {
        // Returns without publishing until both values are set after onAvailable.
        val currentCapabilities = capabilities ?: return
        val currentBlocked = blocked ?: return
        publish(NetworkUtils.snapshotOf(network, currentCapabilities, currentBlocked))
    }

    fun deactivate() {
        active = false
    }

    fun dispatchInitialState() {
        handler.post {
            if (active && !receivedEvent) {
                publish(NetworkUtils.networkSnapshot)
            }
        }
    }

    override fun onAvailable(network: Network) {
        // Once a real callback has arrived, the initial snapshot dispatch is skipped.
        receivedEvent = true
        this.network = network
        capabilities = null
        // Pre-Q callbacks do not carry blocked-status updates, so assume unblocked
        // there; newer APIs wait for the blocked-status callback.
        blocked = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) false else null
        publish(NetworkSnapshot(networkId = network.networkHandle))
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        // Ignores events for any network other than the one from the latest onAvailable.
        if (network != this.network) return
        capabilities = networkCapabilities
        publishCurrentState()
    }

    override fun onBlockedStatusChanged(
        network: Network,
        blocked: Boolean,
    ) {
        if (network != this.network) return
        this.blocked = blocked
        publishCurrentState()
    }

    override fun onLost(network: Network) {
        if (network != this.network) return

        this.network = null
        capabilities = null
        // Publishes an explicit NO_DEFAULT_NETWORK state with no networkId, so canAttemptRequest
        // becomes false.
        publish(NetworkSnapshot(internet = InternetState.NO_DEFAULT_NETWORK))
    }
}
