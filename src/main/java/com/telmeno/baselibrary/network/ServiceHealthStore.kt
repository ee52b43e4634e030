package com.telmeno.baselibrary.network

/**
 * Caches the latest request outcome per origin for the current network,
 * expiring entries after [ttlMillis].
 */
class ServiceHealthStore(
    private val clockMillis: () -> Long = {
        System.nanoTime() / 1_000_000
    },
    private val ttlMillis: Long = 30_000L,
) {
    data class Observation(
        val networkId: Long?,
        val observedAtMillis: Long,
        val httpCode: Int?,
        val failure: NetworkFailure?,
    )

    private val observations =
        mutableMapOf<String, Observation>()

    // Stale entries are filtered, not removed: recorded at 10,000 ms, an entry is returned until
    // 39,999 ms, and only for the same network.
    @Synchronized
    fun get(
        origin: String,
        networkId: Long?,
    ): Observation? = observations[origin]
        ?.takeIf { observation ->
            observation.networkId == networkId &&
                clockMillis() - observation.observedAtMillis < ttlMillis
        }

    @Synchronized
    fun record(
        origin: String,
        startedNetworkId: Long?,
        currentNetworkId: Long?,
        httpCode: Int?,
        failure: NetworkFailure?,
    ) {
        // A request that started on another network says nothing about the current one, so it is
        // dropped.
        if (startedNetworkId != currentNetworkId) return

        // Re-insert so the freshest entry sits at the tail; the oldest is evicted first.
        observations.remove(origin)
        observations[origin] = Observation(
            networkId = currentNetworkId,
            observedAtMillis = clockMillis(),
            httpCode = httpCode,
            failure = failure,
        )
        // Caps the map at 64 origins.
        if (observations.size > 64) {
            observations.remove(observations.keys.first())
        }
    }
}
