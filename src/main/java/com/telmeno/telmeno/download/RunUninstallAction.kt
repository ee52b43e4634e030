/*
 * Invokes the optional uninstall action, or does nothing when it is null.
 */
package com.telmeno.telmeno.download

private fun runUninstallAction(action: (() -> Unit)?) {
    action?.invoke()
}
