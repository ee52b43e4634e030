package com.telmeno.telmeno.common.video

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer

/**
 * 视频播放管理：设置地址、封面、全屏与返回，随页面生命周期释放播放器
 */
class VideoPlayerManager(
    private val activity: Activity,
    private val videoPlayer: CustomerGSYVideoPlayer
) : DefaultLifecycleObserver {

    /**
     * Cover shown over the player until playback starts; created on first use.
     */
    private val coverView: ImageView by lazy {
        ImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            videoPlayer.addView(
                this, 0,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    fun setUp(url: String) {
        videoPlayer.setUp(url, true, "")
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.fullscreenButton.setOnClickListener { view ->
            CustomerGSYVideoPlayer.onFullscreenClick(videoPlayer, activity, view)
        }
    }

    fun setLoadCoverByImage(@DrawableRes resId: Int) {
        coverView.setImageResource(resId)
    }

    /**
     * Uses the frame at [frameTimeMs] of the video as the cover. [onLoaded] runs once the load
     * ends, whether it succeeded or not.
     */
    fun setLoadCoverByUrl(url: String, frameTimeMs: Long, onLoaded: (() -> Unit)? = null) {
        Glide.with(activity)
            .setDefaultRequestOptions(RequestOptions().frame(frameTimeMs * 1000))
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    onLoaded?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    onLoaded?.invoke()
                    return false
                }
            })
            .into(coverView)
    }

    /**
     * Closes the fullscreen copy of the player when one is showing.
     * @return true when the back press was used for that
     */
    fun onBackPressed(): Boolean {
        val decorView = activity.window.decorView as ViewGroup
        for (i in decorView.childCount - 1 downTo 0) {
            val child = decorView.getChildAt(i)
            if (child is CustomerGSYVideoPlayer && child !== videoPlayer) {
                child.backButton.performClick()
                return true
            }
        }
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        videoPlayer.release()
    }
}
