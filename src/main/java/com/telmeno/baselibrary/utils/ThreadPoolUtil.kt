/*
 * Runs submitted tasks on a shared, lazily created pool of nine fixed threads, and logs any
 * submission failure instead of throwing it.
 */
package com.telmeno.baselibrary.utils

import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadPoolUtil {

    private const val nThreads = 9

    private const val TAG="ThreadPoolUtil"

    private val mThreadPool: ExecutorService by lazy {
        Executors.newFixedThreadPool(nThreads)
    }

    fun run(r: Runnable) {
        try {
            // A rejected task is logged and dropped, and the caller is not told.
            mThreadPool.execute(r)
        } catch (e: Exception) {
            LogUtil.e(e.message ?: "", tag = TAG)
        }
    }

}
