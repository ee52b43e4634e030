/*
 * Passes network snapshots on to the registered listeners. registerNetworkListener starts one
 * coroutine on the main dispatcher that collects NetworkUtils.networkSnapshots, keeps the latest
 * in lastState and hands it to each listener. addListener replays that stored snapshot to a newly
 * added listener. unregisterNetworkCallback cancels the collection and forgets the snapshot, and
 * registering again starts a fresh collection.
 */
package com.telmeno.baselibrary.network

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class NetworkListenerHelper(listener: NetworkConnectedListener?) {

    @Volatile
    internal var lastState: NetworkSnapshot? = null

    internal val listeners = CopyOnWriteArrayList<NetworkConnectedListener>()

    interface NetworkConnectedListener {
        // Connected means the internet state is VALIDATED, so the UNVALIDATED, CAPTIVE_PORTAL,
        // BLOCKED and other states report false.
        fun onNetworkChanged(snapshot: NetworkSnapshot) {
            onNetworkConnected(
                isConnected = snapshot.internet == InternetState.VALIDATED,
                networkStatus = snapshot.legacyStatus
            )
        }

        fun onNetworkConnected(isConnected: Boolean, networkStatus: NetworkStatus?) = Unit
    }

    init {
        addListener(listener)
    }

    companion object {
        @Deprecated("API 26+ always uses default-network capability callbacks")
        @Suppress("DEPRECATION")
        var isCompatListener = true
    }

    fun addListener(listener: NetworkConnectedListener?) {
        // addIfAbsent keeps duplicates out, only a newly added listener gets the replay, and null
        // is ignored.
        if (listener != null && listeners.addIfAbsent(listener)) {
            lastState?.let(listener::onNetworkChanged)
        }
    }

    @Suppress("DEPRECATION")
    fun notifyAllListeners(isConnected: Boolean, networkStatus: NetworkStatus?) {
        // Calls the older callback directly, skipping onNetworkChanged and leaving lastState
        // unchanged.
        listeners.forEach { it.onNetworkConnected(isConnected, networkStatus) }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var job: Job? = null

    @Suppress("DEPRECATION")
    @Synchronized
    fun registerNetworkListener() {
        // Synchronized together with unregisterNetworkCallback, so at most one collecting job runs
        // at a time.
        if (job != null) return
        job = scope.launch {
            NetworkUtils.networkSnapshots.collect { snapshot ->
                lastState = snapshot
                listeners.forEach { listener -> listener.onNetworkChanged(snapshot) }
            }
        }
    }

    fun removeListener(listener: NetworkConnectedListener?) {
        listener?.let(listeners::remove)
    }

    @Synchronized
    fun unregisterNetworkCallback() {
        job?.cancel()
        job = null
        // Cleared so that a listener added after unregistering gets no stale replay.
        lastState = null
    }
}
