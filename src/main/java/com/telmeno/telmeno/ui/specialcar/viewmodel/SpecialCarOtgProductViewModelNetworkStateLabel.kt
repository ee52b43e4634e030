/*
 * Formats connectivity as a fixed prefix followed by true or false.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

private object SpecialCarOtgProductViewModelNetworkStateLabel : (Boolean) -> String {
    override fun invoke(connected: Boolean): String = "已连接=$connected"
}
