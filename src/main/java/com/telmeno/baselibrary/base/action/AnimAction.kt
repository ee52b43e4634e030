package com.telmeno.baselibrary.base.action

/**
 * 动画样式
 */
interface AnimAction {

    companion object {
        /**
         * The platform's toast animation: a short fade in and out.
         */
        const val TOAST: Int = android.R.style.Animation_Toast
    }
}
