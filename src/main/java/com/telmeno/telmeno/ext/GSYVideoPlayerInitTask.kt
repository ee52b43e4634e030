/*
 * Startup task that configures GSYVideoPlayer through static setters only. It selects the manager
 * backed by the system MediaPlayer, silences IJK logging and passes 4 as the show type. It holds
 * no state, reports level 0 and returns true from onlyMainProcess.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import com.telmeno.baselibrary.ext.SyncInitTask
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class GSYVideoPlayerInitTask : SyncInitTask() {
    override fun asyncTaskName(): String = "GSYVideoPlayer init"
    override fun init(application: Application) {
        // 使用系统 MediaPlayer 内核
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        // 关闭 IJK 日志输出
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
        // 设置视频画面显示类型
        GSYVideoType.setShowType(4)
    }

    override fun level(): Int = 0

    override fun onlyMainProcess(): Boolean = true
}
