/*
 * Narrows USB and media broadcasts down to mass-storage devices and forwards them to the two
 * callbacks. A mass-storage attach calls onAttached and arms a pending flag. The next
 * media-mounted broadcast calls onAttached again, with the mount intent, and disarms the flag. A
 * detach is forwarded only for a mass-storage device while an attach is pending or
 * OtgSessionManager reports priority.
 */
package com.telmeno.telmeno.common.otg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build

class OtgUsbReceiver(
    private val onAttached: (Intent) -> Unit,
    private val onDetached: () -> Unit
) : BroadcastReceiver() {

    /**
     * Set by a mass-storage attach and cleared by the next mount or detach, so a mount with no
     * attach before it is ignored.
     */
    private var pendingMassStorageAttach = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> if (isMassStorageDevice(intent)) {
                pendingMassStorageAttach = true
                onAttached(intent)
            }

            Intent.ACTION_MEDIA_MOUNTED -> if (pendingMassStorageAttach) {
                pendingMassStorageAttach = false
                onAttached(intent)
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> if (isMassStorageDevice(intent) &&
                (pendingMassStorageAttach || OtgSessionManager.hasPriority())
            ) {
                pendingMassStorageAttach = false
                onDetached()
            }
        }
    }

    private fun isMassStorageDevice(intent: Intent): Boolean {
        val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra<UsbDevice>(
                UsbManager.EXTRA_DEVICE,
                UsbDevice::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        }

        if (device == null) return false
        // A device can declare storage in its device class or only in an interface, so both are
        // checked.
        if (device.deviceClass == UsbConstants.USB_CLASS_MASS_STORAGE) return true

        repeat(device.interfaceCount) { index ->
            if (device.getInterface(index).interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE) {
                return true
            }
        }

        return false
    }
}
