/*
 * Implements LoadSirDelegate on one held LoadService, mapping each LoadPageState to one callback
 * class. registerAttachLayout wraps the target with the default LoadSir, whose callbacks
 * LoadSirInitTask registers, and starts on the success state. Until registerAttachLayout has run,
 * mLoadService is null and every show call does nothing, so registration must come first. A second
 * registration replaces the held service.
 */
package com.telmeno.telmeno.ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.widget.page.ConnectCarCallback
import com.telmeno.telmeno.ui.widget.page.DeviceUnConnectCallback
import com.telmeno.telmeno.ui.widget.page.EmptyCallback
import com.telmeno.telmeno.ui.widget.page.ErrorCallback
import com.telmeno.telmeno.ui.widget.page.FreezeFrameEmptyCallback
import com.telmeno.telmeno.ui.widget.page.LoadingCallback
import com.telmeno.telmeno.ui.widget.page.NoNetworkCallback
import com.telmeno.telmeno.ui.widget.page.UnsupportedFunctionCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class LoadSirDelegateImpl : LoadSirDelegate {

    private var mLoadService: LoadService<*>? = null

    override fun setState(state: LoadPageState) {
        when (state) {
            LoadPageState.Loading -> showLoading()
            LoadPageState.Success -> showSuccess()
            LoadPageState.Error -> showError()
            // Uses the interface defaults, so the page shows the no-data text and the empty icon.
            LoadPageState.Empty -> showEmpty()
            LoadPageState.DeviceDisconnect -> showDeviceDisconnect()
            LoadPageState.FreezeFrameEmpty -> showFreezeFrameEmpty()
            LoadPageState.UnsupportedFunction -> showUnsupportedFunction()
            LoadPageState.NO_NETWORK -> showNoNetwork()
            LoadPageState.CONNECT_CAR -> showConnectCar()
        }
    }

    override fun registerAttachLayout(
        target: Any,
        onReloadListener: ((v: View) -> Unit)?
    ) {
        // The reload lambda forwards to onReloadListener only when one was given; with null,
        // reload clicks are ignored.
        mLoadService = LoadSir.getDefault().register(
            target
        ) { v -> onReloadListener?.invoke(v)}
        // Shows the original content right away, so the page does not start on a status screen.
        setState(LoadPageState.Success)
    }

    override fun showLoading() {
        mLoadService?.showCallback(LoadingCallback::class.java)
    }

    override fun showSuccess() {
        mLoadService?.showSuccess()
    }

    override fun showError() {
        mLoadService?.showCallback(ErrorCallback::class.java)
    }

    override fun showEmpty(
        emptyContentRes: Int?,
        emptyIconRes: Int?
    ) {
        mLoadService?.showCallback(EmptyCallback::class.java)
        // Runs after switching to EmptyCallback and fills that page's views. A null text resource
        // blanks the tip, a non-null one is resolved through the callback's context, and a null
        // icon leaves the current background unchanged. For example, showEmpty(null, null) shows
        // the empty page with blank text and its existing icon.
        mLoadService?.setCallBack(EmptyCallback::class.java) { context, view ->
            val tvEmptyTip: TextView? = view?.findViewById(R.id.tv_empty_tip)
            val ivIcon: ImageView? = view?.findViewById(R.id.iv_empty)

            // 设置空内容
            when(emptyContentRes){
                null -> tvEmptyTip?.text = ""
                else -> tvEmptyTip?.text = context?.getString(emptyContentRes) ?: ""
            }
            // 设置空图标
            emptyIconRes?.let {
                ivIcon?.setBackgroundResource(it)
            }
        }
    }

    override fun showDeviceDisconnect() {
        mLoadService?.showCallback(DeviceUnConnectCallback::class.java)
    }

    override fun showFreezeFrameEmpty() {
        mLoadService?.showCallback(FreezeFrameEmptyCallback::class.java)
    }

    override fun showUnsupportedFunction() {
        mLoadService?.showCallback(UnsupportedFunctionCallback::class.java)
    }

    override fun showNoNetwork() {
        mLoadService?.showCallback(NoNetworkCallback::class.java)
    }

    override fun showConnectCar() {
        mLoadService?.showCallback(ConnectCarCallback::class.java)
    }
}
