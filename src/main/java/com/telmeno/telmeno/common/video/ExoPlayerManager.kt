/*
 * Plays one media item through ExoPlayer as a chain of animation segments, each replayed between
 * its centre and end time until its loop count runs out, or forever if it loops. initExoAnimPlayer
 * builds the player and schedules a repeating message at every segment's end time. handleMessage,
 * run on the main looper, then seeks back, moves on to the next remaining segment or reports
 * completion through videoAnimStatus. The linked map segments and currentCustomTriple hold the
 * shared progress, and setVideoSegments resets both. initializeExoPlayer must run before
 * startPlayLogic; lifecycle callbacks pause, resume and release the player, and playback errors
 * trigger up to three rebuilds before being reported.
 */
package com.telmeno.telmeno.common.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.telmeno.telmeno.model.diagnosis.CustomTriple
import com.telmeno.telmeno.model.diagnosis.VideoSegment
import com.telmeno.baselibrary.log.LogUtil

/**
 * Subclasses supply the segment list and the media item; when isBgPlayer is false, the player
 * listener is tied to the owner's resumed state.
 */
@SuppressLint("UnsafeOptInUsageError")
abstract class ExoPlayerManager(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val videoPlayer: PlayerView,
    private val isBgPlayer: Boolean = true
) :
    DefaultLifecycleObserver, Player.Listener {

    /**
     * Read again on every reset, so each rebuild starts from whatever this returns at that moment.
     */
    abstract val videoSegments: List<VideoSegment>
    abstract val videoMediaItem: MediaItem?
    private val segments by lazy { linkedMapOf<VideoSegment, CustomTriple>() }//视频动画
    private val TAG by lazy { "ExoPlayerManager" }
    private var currentCustomTriple: CustomTriple? = null
    /**
     * Built at construction, and built again on demand whenever stopPlayer has set this to null.
     */
    private var mExoPlayer: ExoPlayer? = ExoPlayer.Builder(context).build()
    val showThumbLiveData by lazy { MutableLiveData<Boolean>() }
    val playerErrorLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Only ever incremented, so over this manager's life at most three retries happen before an
     * error is final.
     */
    private var retryCount = 0

    private val _videoAnimStatus = MutableLiveData<Pair<VideoSegment, Boolean>>()
    val videoAnimStatus: MutableLiveData<Pair<VideoSegment, Boolean>> = _videoAnimStatus

    companion object {
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * 错误处理机制
     */
    private fun handleErrorPermanently(error: PlaybackException) {
        // Posts true only when the value is unset or false, so observers are not sent a repeated
        // true.
        playerErrorLiveData.apply {
            if (this.value != null) {
                if (!this.value!!) {
                    this.postValue(true)
                }
            } else {
                this.postValue(true)
            }
        }
        val errorCode = error.errorCode
        val errorCodeName = error.errorCodeName
        val message = error.message
        val stackTrace = error.stackTrace
        val sb = StringBuilder()
        sb.append("onPlayerError").append("#").append("errorCode=").append(errorCode)
            .append(",").append("errorCodeName=").append(errorCodeName)
            .append(",").append("message=").append(message)
            .append(",").append("stackTrace=").append(stackTrace)
        LogUtil.d(sb.toString(), tag = TAG, showDialog = true)
    }

    /**
     * 视频播放失败正在重试
     */
    private fun retryPlaying() {
        // restExoAnimPlayer calls stopPlayer again, which does nothing on a null player, then
        // rebuilds segments and messages before playback restarts from the first segment.
        stopPlayer()
        restExoAnimPlayer()
        firstVideoSegment()?.let { startPlayLogic(it) }
    }

    private fun firstVideoSegment(): VideoSegment? {
        return videoSegments.let {
            it.firstOrNull()
        }
    }

    /**
     * 初始化
     */
    fun initializeExoPlayer() {
        // Registers the lifecycle callbacks and fills segments before the player is prepared.
        // startPlayLogic relies on this, because the player built at construction is not null and
        // would otherwise skip setup.
        lifecycleOwner.lifecycle.addObserver(this)
        setVideoSegments(videoSegments)
        initExoAnimPlayer()
    }

    /**
     * 开启播放逻辑
     * 1.指定VideoSegment时
     *  a.如果是第一个，跳转并播放
     *  b.否则移除当前Segment，跳转到指定Segment
     * 2.不指定时从第一个VideoSegment开始播放
     */
    fun startPlayLogic(mVideoSegment: VideoSegment? = null) {
        // A null player here means stopPlayer ran, so segments and messages are rebuilt first.
        if (mExoPlayer == null) {
            setVideoSegments(videoSegments)
            initExoAnimPlayer()
        }
        mExoPlayer?.apply {
            mVideoSegment?.run {
                // Identity comparison: only the very same object as the list's first element takes
                // this branch.
                if (this === firstVideoSegment()) {
                    currentCustomTriple = segments[this]
                    this@apply.seekTo(this.startTime)
                    this@apply.play()
                } else {
                    // Drops the segment being played and jumps to the requested one without
                    // calling play. If the requested segment was already removed,
                    // currentCustomTriple becomes null and handleMessage then ignores end
                    // messages.
                    if (segments.isNotEmpty()) {
                        if (currentCustomTriple != null)
                            segments.remove(currentCustomTriple!!.segment)
                        currentCustomTriple = segments[this]
                        this@apply.seekTo(this.startTime)
                    }
                }
            } ?: run {
                // With no segment given, playback starts from the first list entry, but only if
                // that entry is still in segments.
                val firstElementNullable: VideoSegment? = firstVideoSegment()
                if (firstElementNullable != null) {
                    currentCustomTriple = segments[firstElementNullable]
                    if (currentCustomTriple != null) {
                        this@apply.seekTo(currentCustomTriple!!.segment.startTime)
                        this@apply.play()
                    }
                }
            }
        }
    }

    /**
     * Each triple starts from the segment's own loopCount and isLoop; returning this lets calls be
     * chained.
     */
    private fun setVideoSegments(videoSegments: List<VideoSegment>): ExoPlayerManager {
        this.segments.clear()
        currentCustomTriple = null
        videoSegments.forEach {
            segments[it] = CustomTriple(it.loopCount, it.isLoop, it)
        }
        return this
    }

    /**
     * Creates the player if needed, binds it to the view, queues the media item and prepares it
     * before scheduling the messages.
     */
    private fun initExoAnimPlayer() {
        if (mExoPlayer == null) {
            mExoPlayer = ExoPlayer.Builder(context).build()
        }
        videoPlayer.run {
            player = mExoPlayer
            setShutterBackgroundColor(Color.TRANSPARENT)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            clipToPadding = false;
            clipChildren = false;
            background = null
        }
        videoMediaItem?.let {
            mExoPlayer?.addMediaItem(it)
        }
        mExoPlayer?.prepare()
        if (isBgPlayer || lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // A foreground player also attaches and detaches its listener in onResume and
            // onPause.
            mExoPlayer?.addListener(this@ExoPlayerManager);
        }
        mExoPlayer?.apply {
            // One message per segment, at its end time. setDeleteAfterDelivery(false) keeps each
            // message, so it fires again every time playback passes that position after a seek
            // back.
            segments.forEach { (_, u) ->
                this.createMessage { messageType, payload ->
                    if (payload is VideoSegment) {
                        handleMessage(messageType, payload)
                    }
                }
                    .setLooper(Looper.getMainLooper())
                    .setPosition(u.segment.endTime)
                    .setPayload(u.segment)
                    .setDeleteAfterDelivery(false)
                    .send()
            }
        }
    }

    private fun restExoAnimPlayer() {
        stopPlayer()
        setVideoSegments(videoSegments)
        initExoAnimPlayer()
    }

    /**
     * Called on the main looper when playback reaches a segment's end time; only the segment held
     * in currentCustomTriple drives looping.
     */
    private fun handleMessage(messageType: Int, payload: VideoSegment) {
        val currentWindowIndex = mExoPlayer?.currentMediaItemIndex ?: 0
        val currentPosition = mExoPlayer?.currentPosition ?: 0L
        LogUtil.d("currentWindowIndex=$currentWindowIndex,currentPosition=$currentPosition", tag = TAG)
        val currentTriple: CustomTriple? = segments[payload]
        if (currentCustomTriple != null && currentTriple != null) {
            if (currentCustomTriple === currentTriple) {
                if (currentTriple.isLoop) {
                    // Looping segments replay from centerTime every time, without any count.
                    mExoPlayer?.seekTo(currentTriple.segment.centerTime)
                } else {
                    // 剩余循环次数减一，不低于-1
                    currentTriple.loopCount = (currentTriple.loopCount - 1).coerceAtLeast(-1)
                    // Example: loopCount 2 goes to 1 and seeks back; the next pass takes it to 0,
                    // which removes the segment and switches on. A starting count of 0 or less
                    // settles at -1 and never reaches 0, so that segment keeps repeating.
                    if (currentTriple.loopCount == 0) {
                        segments.remove(currentTriple.segment)
                        if (segments.isNotEmpty()) {
                            val firstKey = segments.keys.first()
                            val nextVideoSegment = segments[firstKey]
                            if (nextVideoSegment != null) {
                                currentCustomTriple = nextVideoSegment
                                // No seek here: playback runs on from this end point, and false
                                // tells observers a switch happened rather than completion.
                                triggerVideoAnimStatus(nextVideoSegment.segment to false)
                                LogUtil.d("切换下个视频动画：${nextVideoSegment.segment}", tag = TAG)
                                return
                            }
                        } else {
                            currentCustomTriple = null
                            LogUtil.d("视频动画加载完成！", tag = TAG)
                            // true marks that every segment has finished; payload is the last one.
                            triggerVideoAnimStatus(payload to true)
                            return
                        }
                    } else {
                        mExoPlayer?.seekTo(currentTriple.segment.centerTime)
                    }
                }
            } else {
                if (segments.isEmpty()) {
                    currentCustomTriple = null
                    LogUtil.d("视频动画加载完成！", tag = TAG)
                    triggerVideoAnimStatus(payload to true)
                }
            }
        }
    }

    /**
     * Uses setValue, so it must run on the main thread, which main-looper message delivery
     * provides.
     */
    private fun triggerVideoAnimStatus(status: Pair<VideoSegment, Boolean>) {
        _videoAnimStatus.value = status
    }

    /**
     * 销毁
     */
    fun stopPlayer() {
        // A released instance cannot be reused, so the field is cleared and startPlayLogic or
        // initExoAnimPlayer rebuild it.
        mExoPlayer?.stop()
        mExoPlayer?.release()
        mExoPlayer = null
    }

    /**
     * Background players keep playing and listening; foreground ones pause and stop receiving
     * player callbacks.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!isBgPlayer) {
            mExoPlayer?.removeListener(this)
            videoPlayer.onPause()
            mExoPlayer?.pause()
        }
    }

    /**
     * Reattaches the listener but does not resume playback; that needs a later play call.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!isBgPlayer) {
            mExoPlayer?.addListener(this)
            videoPlayer.onResume()
        }
    }

    /**
     * Final teardown: the observer is removed and the player released.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
        LogUtil.d("onDestroy 视频播放结束！", tag = TAG)
        stopPlayer()
    }


    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Every state except ended hides the thumbnail; postValue delivers the value later on the
        // main thread.
        when (playbackState) {
            Player.STATE_IDLE -> {
                LogUtil.d("视频初始状态！", tag = TAG)
                showThumbLiveData.postValue(false)
            }

            Player.STATE_BUFFERING -> {
                LogUtil.d("视频加载中！", tag = TAG)
                showThumbLiveData.postValue(false)
            }

            Player.STATE_READY -> {
                LogUtil.d("视频播放中！", tag = TAG)
                showThumbLiveData.postValue(false)
            }

            // Ended leaves showThumbLiveData unchanged.
            Player.STATE_ENDED -> {
                LogUtil.d("视频播放完成！", tag = TAG)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Each retry rebuilds the player, so a failing source can fail three more times before the
        // error is reported.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            retryPlaying()
            return
        }
        handleErrorPermanently(error)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
        // Same de-duplicated flag as handleErrorPermanently, set only for non-null errors; a
        // cleared error (null) does not set it back to false.
        if (error != null) playerErrorLiveData.apply {
            if (this.value != null) {
                if (!this.value!!) {
                    this.postValue(true)
                }
            } else {
                this.postValue(true)
            }
        }
        error?.run {
            val errorCode = errorCode
            val errorCodeName = errorCodeName
            val message = message
            val stackTrace = stackTrace
            val sb = StringBuilder()
            sb.append("onPlayerErrorChanged").append("#").append("errorCode=").append(errorCode)
                .append(",").append("errorCodeName=").append(errorCodeName)
                .append(",").append("message=").append(message)
                .append(",").append("stackTrace=").append(stackTrace)
            LogUtil.d(sb.toString(), tag = TAG, showDialog = true)
        }
    }
}
