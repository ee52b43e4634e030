/*
 * Video player view that refuses to start playback without a network connection, showing a toast
 * instead, and toggles fullscreen with a back button shown only while fullscreen. The fullscreen
 * view returned by the library receives this view's listener, so entering and leaving fullscreen
 * are both reported through it. A main-looper handler ticks once a second after every surface
 * update. Three ticks without a new update mark the player stopped and trigger a network check,
 * and the next surface update clears that mark and checks again.
 */
package com.telmeno.telmeno.ui.widget.gsyplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Surface
import android.view.View

import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.TargetTabletConfig
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.network.NetworkUtils
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

class CustomerGSYVideoPlayer : StandardGSYVideoPlayer {

    /**
     * Called with true on entering fullscreen and false on leaving it.
     */
    private var fullScreenListener: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * フルスクリーンボタン用の共通クリックハンドラ。
         * 利用側はこのメソッドを呼ぶだけでフルスクリーン切り替えが可能。
         */
        @JvmStatic
        fun onFullscreenClick(player: CustomerGSYVideoPlayer, context: Context, view: View) {
            handleFullscreenClick(player, context, view)
        }

        /**
         * フルスクリーン状態を切り替えるロジック。
         */
        private fun handleFullscreenClick(player: CustomerGSYVideoPlayer, context: Context, view: View) {
            // Leaving fullscreen goes through the back button's click handling.
            if (player.mIfCurrentIsFullscreen) {
                player.backButton.performClick()
            } else {
                player.startWindowFullscreen(context, true, true)
            }
        }

    }

    /**
     * Seconds counted since the last surface update; reset to zero there.
     */
    private var updateTimer = 0L
    /**
     * Set after three ticks without a surface update; cleared on the next update.
     */
    private var isStop = false

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            updateTimer++
            sendEmptyMessageDelayed(1, 1000)
            // Ticks 1 and 2 only repost; on tick 3 the chain is cancelled and the only effect is
            // the possible network toast.
            if (updateTimer >= 3) {
                isStop = true
                removeMessages(1)
                isNetworkAvailable()
            }
        }
    }

    fun setOnFullScreenChangeListener(listener: (Boolean) -> Unit) {
        fullScreenListener = listener
    }

    fun setStartButtonVisibility(visibility: Int) {
        mStartButton.visibility = visibility
    }

    // ネットワーク未接続の場合は再生しない
    override fun clickStartIcon() {
        // Pausing while playing is allowed offline; every other state needs a connection.
        if (mCurrentState != CURRENT_STATE_PLAYING && !isNetworkAvailable()) return
        super.clickStartIcon()
    }

    override fun startPlayLogic() {
        if (!isNetworkAvailable()) return
        super.startPlayLogic()
    }

    override fun init(context: Context) {
        setNeedShowWifiTip(false)
        super.init(context)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        backButton.visibility = View.GONE
        titleTextView.visibility = View.GONE
        // Routes the button through the shared companion toggle.
        fullscreenButton.setOnClickListener { onFullscreenClick(this, context, it) }
        setAutoFullWithSize(false)
        setReleaseWhenLossAudio(false)
        setIsTouchWiget(false)
        changeUiToNormal()
        setNeedShowWifiTip(false)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if(isStop) {
        isStop = false
        isNetworkAvailable()
        }
        updateTimer = 0L
        // Drops any pending tick before restarting the one-second countdown, so only one tick
        // chain runs.
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessageDelayed(1, 1000)
    }


    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        isNetworkAvailable()
        LogUtil.d("CustomerGSYVideoPlayer#onError#what："+ what + " extra:" + extra)
    }

    override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
        // Reapplied after every state change so the back button shows only in fullscreen.
        backButton.visibility = if (mIfCurrentIsFullscreen) View.VISIBLE else View.GONE
    }

    override fun onBackFullscreen() {
        super.onBackFullscreen()
        backButton.visibility = View.GONE
        fullScreenListener?.invoke(false)
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // タブレット設定が有効な場合はステータスバーを表示しない
        val actualStatusBar = statusBar && !(context != null && TargetTabletConfig.isEnabled(context))
        val player = super.startWindowFullscreen(context, actionBar, actualStatusBar)
        // The cast assumes the library builds the fullscreen view as this same class; otherwise it
        // throws.
        val customerPlayer = player as CustomerGSYVideoPlayer
        customerPlayer.backButton.visibility = View.VISIBLE
        customerPlayer.fullScreenListener = fullScreenListener
        fullScreenListener?.invoke(true)
        return customerPlayer
    }

    /**
     * Shows the network error toast on every failed check; callers that ignore the result use it
     * only for that toast.
     */
    fun isNetworkAvailable(): Boolean {
        if (!NetworkUtils.hasNetworkConnection()) {
            TipsToast.showTips(R.string.network_error)
            return false
        }
        return true
    }

    // WiFi接続確認のダイアログを表示しない
    override fun isShowNetConfirm(): Boolean {
        return false
    }

    override fun release() {
        super.release()
        // Stops the tick chain, which would otherwise keep reposting itself.
        mHandler.removeCallbacksAndMessages(null)
    }
}
