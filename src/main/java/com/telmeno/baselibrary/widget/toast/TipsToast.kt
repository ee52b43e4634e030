/*
 * Shows short or long toasts built from a custom layout that holds a message and an optional
 * leading icon. The texts are given directly or as string resources. init must run before any
 * other call because it fills the application context and package name used later. Every request
 * goes through showTipsImpl, which runs the work on the main thread at once or posts it there.
 * showTipsNow then replaces whatever toast is in currentToast, so a new tip hides the old one
 * instead of queuing. cancel clears both the pending posted work and the toast on screen.
 */
package com.telmeno.baselibrary.widget.toast

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telmeno.baselibrary.R
import com.telmeno.baselibrary.databinding.WidgetTipsToastBinding
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * Toast提示工具类
 */
object TipsToast {

    /**
     * lateinit: any show or foreground check before init throws, although the exception is caught
     * and logged inside showTipsNow.
     */
    private lateinit var appContext: Application

    private lateinit var packageName: String

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread, and cancel can
     * drop it all in one call.
     */
    private val mToastHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Only touched on the main thread, so it needs no locking.
     */
    private var currentToast: Toast? = null

    /**
     * Walks the running processes for the one whose name equals this app's package, and is true
     * only when that process has foreground importance.
     */
    private fun isAppInForeground(): Boolean {
        val activityManager =
            appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // No process list at all is treated as background.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    fun init(context: Application) {
        appContext = context
        packageName = context.packageName
    }

    /**
     * 显示提示信息
     * 如果在主线程中，会立即显示.否则会发送到主线程以后再显示
     *
     * @param messageProvider 提示信息
     * @param drawableId      前置图像的资源ID
     * @param duration        显示时长, 参考[Toast.LENGTH_LONG],[Toast.LENGTH_SHORT]
     */
    private fun showTipsImpl(
        messageProvider: () -> String?,
        duration: Int,
        @DrawableRes drawableId: Int = 0
    ) {
        val showTask = ShowTipsRunnable(messageProvider, drawableId, duration)
        // For example, a call from a worker thread is posted, so its message provider is only read
        // when the main thread runs the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTask.run()
        } else {
            mToastHandler.post(showTask)
        }
    }

    /**
     * 立即显示提示信息
     *
     * @param messageProvider 提示信息
     * @param drawableId      前置图像的资源ID
     * @param duration        显示时长, 参考[Toast.LENGTH_LONG],[Toast.LENGTH_SHORT]
     */
    private fun showTipsNow(
        messageProvider: () -> String?,
        @DrawableRes drawableId: Int,
        duration: Int
    ) {
        try {
            val message = messageProvider()
            // A null or empty message shows nothing and leaves the current toast in place.
            if (message.isNullOrEmpty()) {
                return
            }
            val inflater = LayoutInflater.from(appContext)
            val binding =
                WidgetTipsToastBinding.inflate(inflater.cloneInContext(appContext), null, false)
            binding.tipToastTxt.text = message
            binding.tipToastTxt.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            currentToast?.cancel()
            val toast = Toast(appContext)
            // Before Android 11 the custom view is always used. From Android 11 on it is used only
            // while the app is in the foreground.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || isAppInForeground()) {
                toast.view = binding.root
            } else {
                //Android 11及以上在后台时只显示文本
                toast.setText(message)
            }
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = duration
            currentToast = toast
            // Inflation or Toast errors are logged here instead of reaching the caller.
            toast.show()
        } catch (e: Exception) {
            LogUtil.e("show tips error", e)
        }
    }

    /**
     * 提示信息的runnable
     */
    private class ShowTipsRunnable(
        private val messageProvider: () -> String?,
        @DrawableRes
        private val drawableId: Int,
        private val duration: Int
    ) : Runnable {
        /**
         * Defers the whole show, including resolving the message, to the moment the runnable runs.
         */
        override fun run() {
            showTipsNow(messageProvider, drawableId, duration)
        }
    }

    /**
     * 取消当前正在显示的提示
     */
    private fun cancelCurrentToast() {
        currentToast?.cancel()
        currentToast = null
    }

    /**
     * 取消当前正在显示的提示，同时取消后面可能显示的其他提示
     */
    fun cancel() {
        //取消所有后面排队的提示
        mToastHandler.removeCallbacksAndMessages(null)
        //取消当前显示的提示
        val task = CancelToastRunnable()
        // The cancel runnable is posted after removeCallbacksAndMessages, so that call does not
        // remove it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelCurrentToast()
        } else {
            mToastHandler.post(task)
        }
    }

    /**
     * 取消提示的runnable
     */
    private class CancelToastRunnable : Runnable {
        override fun run() {
            cancelCurrentToast()
        }
    }

    /**
     * 创建一个短暂时间显示信息对象
     *
     * @param msg 提示信息
     */
    fun showTips(msg: String?) {
        // With no icon given, drawableId stays 0, which sets no leading drawable.
        showTipsImpl({ msg }, Toast.LENGTH_SHORT)
    }

    /**
     * 创建一个显示信息对象
     *
     * @param msg      提示信息
     * @param duration 显示时长, 参考[Toast.LENGTH_LONG],[Toast.LENGTH_SHORT]
     */
    fun showTips(
        msg: String?,
        duration: Int
    ) {
        showTipsImpl({ msg }, duration)
    }

    /**
     * 创建一个短暂时间显示警告信息对象
     *
     * @param msg 提示信息
     */
    fun showWarningTips(msg: String?) {
        showTipsImpl({ msg }, Toast.LENGTH_SHORT, R.mipmap.widget_toast_warning)
    }

    /**
     * 创建一个短暂时间显示成功信息对象
     *
     * @param msg 提示信息
     */
    fun showSuccessTips(msg: String?) {
        showTipsImpl({ msg }, Toast.LENGTH_SHORT, R.mipmap.widget_toast_success)
    }

    /**
     * 创建一个短暂时间显示信息对象
     *
     * @param stringId 提示信息的字符串资源Id
     */
    fun showTips(@StringRes stringId: Int) {
        // The resource is resolved lazily inside the provider, so a bad id only fails inside
        // showTipsNow's try block.
        showTipsImpl({ getStringFromResource(stringId) }, Toast.LENGTH_SHORT)
    }

    /**
     * 创建一个显示信息对象
     *
     * @param stringId 提示信息的字符串资源Id
     * @param duration        显示时长, 参考[Toast.LENGTH_LONG],[Toast.LENGTH_SHORT]
     */
    fun showTips(
        @StringRes stringId: Int,
        duration: Int
    ) {
        showTipsImpl({ getStringFromResource(stringId) }, duration)
    }

    /**
     * 创建一个短暂时间显示警告信息对象
     *
     * @param stringId 提示信息的字符串资源Id
     */
    fun showWarningTips(@StringRes stringId: Int) {
        // The warning icon goes in the left compound-drawable slot of the message text.
        showTipsImpl(
            { getStringFromResource(stringId) },
            Toast.LENGTH_SHORT,
            R.mipmap.widget_toast_warning
        )
    }

    /**
     * 创建一个短暂时间显示成功信息对象
     *
     * @param stringId 提示信息的字符串资源Id
     */
    fun showSuccessTips(@StringRes stringId: Int) {
        showTipsImpl(
            { getStringFromResource(stringId) },
            Toast.LENGTH_SHORT,
            R.mipmap.widget_toast_success
        )
    }
}
