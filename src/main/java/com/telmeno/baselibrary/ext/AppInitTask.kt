/*
 * Performs the app-wide startup wiring as a main-process task at level 0. init registers Activity
 * lifecycle tracking, then foreground and background logging, then initialises MyAppHelper and
 * AppManager with the application. Lifecycle callbacks only see activities created after they are
 * registered, so this task must run before the first Activity is created, or ActivityManager's
 * stack misses it.
 */
package com.telmeno.baselibrary.ext

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.helper.AppFrontBackListener
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil

class AppInitTask :  SyncInitTask(){
    override fun onlyMainProcess(): Boolean {
        return true
    }

    override fun level(): Int {
        return 0
    }



    override fun init(application: Application) {
        registerActivityLifecycle(application)
        appFrontBackRegister(application)
        // The second argument is the result of application.isApkInDebug(). This call must come
        // before anything that reads MyAppHelper.application, such as DefaultConfigClient's paths.
        MyAppHelper.init(application,application.isApkInDebug())
        // 全局Application管理类初始化
        AppManager.init(application)
    }

    override fun asyncTaskName(): String {
        return "App Init"
    }

    /**
     * The listener only logs each transition. It takes no other action.
     */
    private fun appFrontBackRegister(application: Application){
        // Activity前后台状态监听
        AppFrontBack.register(application, object : AppFrontBackListener {
            override fun onFront(activity: Activity) {
                LogUtil.logD("AppFrontBack=> onFront")
            }

            override fun onBack(activity: Activity) {
                LogUtil.logD("AppFrontBack=> onBack")
            }
        })
    }

    /**
     * Keeps ActivityManager's stack matching the live activities. Each Activity is pushed on
     * creation and popped on destruction. Other lifecycle events are ignored.
     */
    private fun registerActivityLifecycle(application: Application){
        // 全局Activity生命周期管理初始化
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 将Activity推入栈顶
                ActivityManager.push(activity)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                // 将Activity移除栈顶
                ActivityManager.pop(activity)
            }
        })
    }

}
