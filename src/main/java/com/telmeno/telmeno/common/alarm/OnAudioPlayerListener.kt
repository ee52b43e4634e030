/*
 * Callback base for AudioPlayer.play. onPrepared fires before start, and onCompletion and
 * OnErrorListener fire before the player is released; currentTask stores a Task for callers.
 */
package com.telmeno.telmeno.common.alarm

import android.media.MediaPlayer

abstract class OnAudioPlayerListener{
    abstract fun onCompletion(mp: MediaPlayer) // 播放完成
    abstract fun onPrepared(mp: MediaPlayer) // 播放准备好
    abstract fun OnErrorListener(mp: MediaPlayer, what:Int, extra: Int) // 播放错误
    var currentTask: Task? = null

    @JvmName("currentTaskValue") fun getCurrentTask(): Task? = currentTask
    @JvmName("currentTaskUpdate") fun setCurrentTask(task: Task?) { currentTask = task }
}
