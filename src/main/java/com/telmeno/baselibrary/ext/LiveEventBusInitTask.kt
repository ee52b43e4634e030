/*
 * Configures LiveEventBus at startup as a level-0 task limited to the main process. It turns on
 * auto-clear for observeForever observers, sets lifecycle observers to always active, and installs
 * a Logger that maps the library's java.util.logging levels onto LogUtil calls under one tag.
 */
package com.telmeno.baselibrary.ext

import android.app.Application
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.logger.Logger
import java.util.logging.Level

class LiveEventBusInitTask : SyncInitTask() {
    /**
     * Tag passed to every LogUtil call below so these lines can be filtered together.
     */
    private val TAG = "[LiveEventBus]"

    override fun init(application: Application)   {
        LiveEventBus.config().run {
            enableLogger(false)
            /** 启用[LiveData.observeForever]自动取消监听功能 */
            autoClear(true)
            lifecycleObserverAlwaysActive(true)
            setLogger(object : Logger{
                override fun log(level: Level?, msg: String?) {
                    msg ?: return
                    // Mapping: SEVERE goes to e, WARNING to w, INFO to i, CONFIG to d, OFF is
                    // dropped; any other level, including FINE, FINER, FINEST, ALL and null, falls
                    // to v.
                    when (level) {
                        Level.SEVERE -> {
                            LogUtil.e(msg = msg , tag = TAG)
                        }

                        Level.WARNING -> {
                            LogUtil.w(msg = msg  , tag = TAG)
                        }

                        Level.INFO -> {
                            LogUtil.i(msg  = msg , tag = TAG)
                        }

                        Level.CONFIG -> {
                            LogUtil.d(msg = msg , tag = TAG)

                        }

                        Level.OFF -> {}
                        else -> {
                            LogUtil.v(msg = msg, tag = TAG)
                        }
                    }
                }

                override fun log(level: Level?, msg: String?, throwable: Throwable?) {
                    msg ?: return
                    // Same mapping as the two-argument overload, with the throwable passed
                    // through, which may be null.
                    when (level) {
                        Level.SEVERE -> {
                            LogUtil.e(msg = msg, throwable = throwable, tag = TAG)
                        }

                        Level.WARNING -> {
                            LogUtil.w(msg = msg , throwable = throwable , tag = TAG)
                        }

                        Level.INFO -> {
                            LogUtil.i(msg  = msg , throwable = throwable, tag = TAG)
                        }

                        Level.CONFIG -> {
                            LogUtil.d(msg = msg, throwable = throwable , tag = TAG)
                        }

                        Level.OFF -> {}
                        else -> {
                            LogUtil.v(msg = msg , throwable = throwable , tag = TAG)
                        }
                    }
                }
            })
        }
    }

    /**
     * LoggerInitTask also uses level 0, so the stable sort in the runner keeps whichever of the
     * two was added first ahead.
     */
    override fun level() = 0

    override fun asyncTaskName(): String {
        return "LiveEventBus"
    }

    override fun onlyMainProcess() = true

}
