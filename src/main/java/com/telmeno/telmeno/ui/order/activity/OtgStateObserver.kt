/*
 * Redraws every order row when the OTG session changes which device serial is ready.
 */
package com.telmeno.telmeno.ui.order.activity

import com.telmeno.telmeno.common.otg.OtgSessionManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class OtgStateObserver(private val activity: OrderListActivity) {
    suspend fun observe() {
        // Each state is reduced to the device serial when ready and to null otherwise. With
        // distinctUntilChanged, a device going from ready to not ready emits once, while repeated
        // states with the same serial emit nothing.
        OtgSessionManager.state
            .map { state ->
                if (state.isReady) {
                    state.deviceInfo?.deviceSn
                } else {
                    null
                }
            }
            .distinctUntilChanged()
            .collect {
                val count = activity.mAdapter.itemCount
                // An empty adapter has no rows to rebind, so the notify call is skipped.
                if (count > 0) {
                    activity.mAdapter.notifyItemRangeChanged(0, count)
                }
            }
    }
}
