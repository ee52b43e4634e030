package com.telmeno.baselibrary.ext

import android.app.Application

/**
 * 启动初始化任务。
 */
interface InitTask {
    /**
     * 初始化任务
     */
    fun init(application: Application)

    /**
     * 优先级
     */
    fun level(): Int

    /**
     * 初始化任务的异步任务名
     */
    fun asyncTaskName(): String

    /**
     * 是否同步初始化
     */
    fun sync(): Boolean

    /**
     * 是否只有主进程才执行
     */
    fun onlyMainProcess(): Boolean
}
