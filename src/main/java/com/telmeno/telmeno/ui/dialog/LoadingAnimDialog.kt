/*
 * Builds a fixed-width, centered loading dialog that plays an APNG animation and cannot be closed
 * by an outside touch or the back button. show starts the animation only while the activity is
 * still alive. dismiss clears the animation under the same check and then always dismisses.
 */
package com.telmeno.telmeno.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.LoadingAnimDialogBinding
import com.telmeno.telmeno.ext.clearApng
import com.telmeno.telmeno.ext.playApng
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dp2px

class LoadingAnimDialog {
    class Builder(
        private val activity: FragmentActivity
    ) : BaseDialog.Builder<Builder>(activity) {

        private val mBinding = LoadingAnimDialogBinding.inflate(LayoutInflater.from(activity))

        init {
            setContentView(mBinding.root)
            setAnimStyle(0)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setWidth(dp2px(300f))
        }

        private fun getLoadingResId(): Int {
            // 优先查找 anim_fun_loading，如果不存在则使用 anim_loading
            val rawId = activity.resources.getIdentifier("anim_fun_loading", "raw", activity.packageName)
            if (rawId != 0) return rawId
            return R.raw.anim_loading
        }

        override fun show(): BaseDialog? {
            // Returns null without playing or showing anything, so callers must handle a null
            // dialog.
            if (activity.isFinishing || activity.isDestroyed) {
                return null
            }
            val resId = getLoadingResId()
            mBinding.animationView.playApng(resId)
            return super.show()
        }

        override fun dismiss() {
            // BaseDialog 的 dismiss() 不受 activity 状态影响，始终调用
            if (!activity.isFinishing && !activity.isDestroyed) {
                mBinding.animationView.clearApng()
            }
            super.dismiss()
        }
    }
}
