/*
 * Internet state of the default network, from none up to validated.
 */
package com.telmeno.baselibrary.network

enum class InternetState {
    UNKNOWN,
    NO_DEFAULT_NETWORK,
    UNVALIDATED,
    CAPTIVE_PORTAL,
    BLOCKED,
    VALIDATED
}
