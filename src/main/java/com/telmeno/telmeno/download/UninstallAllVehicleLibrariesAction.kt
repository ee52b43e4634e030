/*
 * Only invokes the given callback; a null callback does nothing.
 */
package com.telmeno.telmeno.download

/**
 * 卸载全部车型库动作
 */
fun uninstallAllVehicleLibrariesAction(action: (() -> Unit)?) {
    action?.invoke()
}
