/*
 * Holds at most one lazily built CenterLoadingView dialog per instance. showLoading creates and
 * shows it with an optional title, and dismissLoading drops the reference so the next show builds
 * a new dialog.
 */
package com.telmeno.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.WindowManager

import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.widget.loading.CenterLoadingView

class LoadingUtils(private val mContext: Context) {

    private var loadView: CenterLoadingView? = null

    fun showLoading(txt: String?, isCancelable: Boolean = false) {
        // Runs only for a non-Activity context or an Activity that is neither finishing nor
        // destroyed.
        if (mContext !is Activity || (!(mContext.isFinishing || mContext.isDestroyed))) {
            if (null == loadView) {
                loadView = CenterLoadingView(mContext, R.style.dialog)
                // The cancel flags are set only when the dialog is created, so a later
                // isCancelable value is ignored while the dialog is reused.
                loadView?.setCancelable(isCancelable)
                loadView?.setCanceledOnTouchOutside(isCancelable)
            }
            if (!TextUtils.isEmpty(txt)) {
                loadView?.setTitle(txt)
            }
            if (null != loadView && loadView!!.isShowing) {
                return
            }
            try {
                loadView?.show()
            } catch (e: WindowManager.BadTokenException) {
                // If show fails on a bad window token, the dialog is dropped so the next call
                // starts from a fresh one.
                loadView = null
            }
        }
    }


    fun dismissLoading() {
         loadView?.run {
            // The field is cleared before dismissing, so even a throwing dismiss leaves no stale
            // reference.
            loadView = null
            try {
                if (this.isShowing) {
                    this.dismiss()
                }
            } catch (e: IllegalArgumentException) {

            }
        }
    }
}
