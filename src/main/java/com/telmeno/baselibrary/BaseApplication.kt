/*
 * Application base that swaps in a context wrapped by LocaleContextHelper before the framework
 * uses it, then in onCreate sets up MultiLanguages and hands a fixed list of init tasks to
 * InitTaskRunner. Subclasses can override shouldInitializeInCurrentProcess to skip all of that
 * setup in a given process.
 */
package com.telmeno.baselibrary

import android.app.Application
import android.content.Context
import com.telmeno.baselibrary.ext.AppDbInitTask
import com.telmeno.baselibrary.ext.AppInitTask
import com.telmeno.baselibrary.ext.InitTaskRunner
import com.telmeno.baselibrary.ext.LiveEventBusInitTask
import com.telmeno.baselibrary.ext.LoggerInitTask
import com.telmeno.baselibrary.ext.MonitorAppInitTask
import com.telmeno.baselibrary.ext.ScreenAdaptationTask
import com.telmeno.baselibrary.ext.ToastInitTask
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.hjq.language.MultiLanguages
import timber.log.Timber

open class BaseApplication: Application(){

    override fun attachBaseContext(base: Context) {
        // 绑定语种
        Timber.tag("BaseApplication")
            .d("触发了BaseApplication#attachBaseContext")
        // Passing the attach result to super makes it the base context that the rest of the
        // application reads from.
        super.attachBaseContext(
            LocaleContextHelper.attach(
                base
            )
        )
    }
    override fun onCreate() {
        super.onCreate()
        // super.onCreate has already run here, so returning early only skips the language and task
        // setup below.
        if (!shouldInitializeInCurrentProcess()) {
            return
        }

        MultiLanguages.init(this)

        InitTaskRunner.Builder(this)
            .addTask(MonitorAppInitTask())
            .addTask(ScreenAdaptationTask())
            .addTask(AppDbInitTask())
            .addTask(LiveEventBusInitTask())
            .addTask(LoggerInitTask())
            .addTask(AppInitTask())
            .addTask(ToastInitTask())
            .build()
            .run()
    }

    open fun shouldInitializeInCurrentProcess(): Boolean = true
}
