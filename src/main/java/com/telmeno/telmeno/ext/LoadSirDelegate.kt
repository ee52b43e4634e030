/*
 * Contract for switching a page between LoadSir status screens: registerAttachLayout binds a
 * target, then setState or the show methods choose which screen covers it. showEmpty defaults to
 * the no-data text and the empty icon.
 */
package com.telmeno.telmeno.ext

import android.view.View
import com.telmeno.telmeno.R

/**
 * page status
 */
interface LoadSirDelegate {

    fun setState(state: LoadPageState)

    /**
     * 注册一个附加的layout
     */
    fun registerAttachLayout(
        target: Any,
        onReloadListener: ((v: View) -> Unit)? = null
    )

    fun showLoading()

    fun showSuccess()

    fun showError()

    fun showEmpty(
        emptyContentRes: Int? = R.string.no_data,
        emptyIconRes: Int? = R.mipmap.icon_loading_empty
    )

    fun showDeviceDisconnect()

    fun showFreezeFrameEmpty()

    fun showUnsupportedFunction()

    fun showNoNetwork()

    fun showConnectCar()
}
