package com.telmeno.baselibrary.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * 应用线程工厂
 */
object AppExecutors {

    private val threadCount = AtomicInteger(0)

    /**
     * A background thread named AppExecutors-n, numbered in creation order.
     */
    @JvmStatic
    fun createThread(runnable: Runnable): Thread {
        return Thread(runnable, "AppExecutors-${threadCount.incrementAndGet()}").apply {
            priority = Thread.NORM_PRIORITY
        }
    }
}
