/*
 * Looks up the stored device for the first id only; ids must be non-empty, or ids[0] throws.
 */
package com.telmeno.telmeno.ui.help.activity

import com.telmeno.telmeno.db.device.manager.DevicesDBM

internal suspend fun findFirstBluetoothDevice(ids: List<Long>) = DevicesDBM.find(ids[0])
