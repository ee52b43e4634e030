/*
 * A shared callback that always answers true when asked whether page events should be handled.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

object ShouldHandlePageEventCallback : () -> Boolean {
    override fun invoke(): Boolean = true
}
