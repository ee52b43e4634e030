/*
 * Runs a callback only once the OBB package is present. If it is already installed, onReady runs
 * at once on the caller's thread. Otherwise a coroutine installs it first and then calls onReady.
 * On a failed install the error is logged, its message is shown as a toast, and onReady is
 * skipped.
 */
package com.telmeno.telmeno.obb

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.widget.toast.TipsToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 进入特殊车功能前确保 OBB 资源包已安装：已安装时直接进入，否则先下载安装，失败时提示且不进入
 */
object ObbEntryGuard {
    private const val TAG = "ObbEntryGuard"

    fun open(context: Context, onReady: () -> Unit) {
        if (ObbPackageManager.isInstalled(context)) {
            onReady()
            return
        }
        // An activity context ties the install to its lifecycle; any other context uses a main scope.
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            try {
                ObbPackageManager.ensureInstalled(context)
            } catch (throwable: Throwable) {
                LogUtil.e("OBB 资源包安装失败", throwable, TAG, true)
                TipsToast.showTips(throwable.message)
                return@launch
            }
            // Reached only when ensureInstalled returned normally.
            onReady()
        }
    }
}
