/*
 * Wraps the connectivity check as a suspend function that returns true when a connection exists.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.baselibrary.network.NetworkUtils

private class SpecialCarOtgProductViewModelNetworkConnectionCheck : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = NetworkUtils.hasNetworkConnection()
}
