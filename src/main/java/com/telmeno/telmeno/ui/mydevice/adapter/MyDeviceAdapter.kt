/*
 * Binds each saved device to a list row with its name and an identity line. The right-hand icon
 * shows only on the row of the device in use: an OTG match is checked first, and otherwise the
 * row's mac is compared with currentBluetoothDevices.
 */
package com.telmeno.telmeno.ui.mydevice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.databinding.ItemMyDeviceBinding
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter

class MyDeviceAdapter : BaseRecyclerViewAdapter<BluetoothDevices, ItemMyDeviceBinding>() {
    /**
     * Read only while a row is being bound, so assigning it does not by itself refresh rows
     * already on screen.
     */
    var currentBluetoothDevices: BluetoothDevices? = null

    override fun getViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int,
    ): ItemMyDeviceBinding = ItemMyDeviceBinding.inflate(layoutInflater, parent, false)

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemMyDeviceBinding>, item: BluetoothDevices?, position: Int,
    ) {
        if (item == null) {
            return
        }

        with(holder.binding) {
            nameText.text = item.devicesName ?: ""
            contentText.text = OtgDeviceRecord.displayIdentity(item)

            // Mark the row of the device currently in use (OTG or Bluetooth)
            val isOtgCurrent = OtgDeviceRecord.isCurrentOtgDevice(item)
            when {
                isOtgCurrent -> rightIcon.visible()
                // Covers both a null device and a null or empty mac, so the non-null assertion on
                // the next line cannot fail.
                currentBluetoothDevices?.mac.isNullOrEmpty() -> rightIcon.gone()
                // The comparison is case-sensitive, and a row whose own mac is null compares
                // unequal here, so its icon stays hidden.
                item.mac.equals(currentBluetoothDevices!!.mac) -> rightIcon.visible()
                else -> rightIcon.gone()
            }
        }
    }


}
