package com.telmeno.telmeno.ui.specialcar.listener

/**
 * 刷新UI的 item
 */
interface RefreshUIDataListener {
    /**
     * 刷新UI
     * @param position 刷新 item的位置
     */
    fun onRefreshUIData(position: Int)
}
