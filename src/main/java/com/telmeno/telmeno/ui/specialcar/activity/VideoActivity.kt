/*
 * Plays one video whose path and title come from intent extras written by toVideoActivity.
 * initData shows the title and a loading indicator, sets the global GSY display type and hands the
 * path to VideoPlayerManager. It then hides the indicator once the cover load calls back, or at
 * once when there is no path.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telmeno.telmeno.common.video.VideoPlayerManager
import com.telmeno.telmeno.databinding.ActivityVideoBinding
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

/**
 * 视频页
 */
class VideoActivity : BaseDataBindActivity<ActivityVideoBinding>() {

    /**
     * 视频路径
     */
    val videoPath by lazy {
        // Null when the extra is missing; initData then skips playback.
        intent.getStringExtra(VIDEO_PATH)
    }

    /**
     * 视频标题
     */
    val videoTile by lazy {
        intent.getStringExtra(VIDEO_TITLE)
    }


    /**
     * 播放器管理类
     */
    private val videoPlayerManager: VideoPlayerManager by lazy {
        // Lazy, because it needs mBinding.player; it is created on first use in initData.
        VideoPlayerManager(this, mBinding.player)
    }

    /**
     * 初始化View
     */
    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化OnClick
     */
    override fun initClick() {

    }

    /**
     * 初始化Data
     */
    override fun initData() {
        mBinding.titleBar.setMiddleText(videoTile)
        showLoading()
        //初始化播放器
        videoPlayerManager.apply {
            //播放器设置
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
            //播放视频
            videoPath?.let {
                setUp(it)
            }
            if (videoPath != null) {
                // The loading indicator from initData is hidden only when the cover-load callback
                // runs.
                setLoadCoverByUrl(videoPath!!, 1000L) {  //顺便缓存封面
                    dismissLoading()
                }
            } else {
                // Without a path there is nothing to wait for, so loading is hidden at once.
                dismissLoading()
            }

        }
    }

    /**
     * 初始化Observers
     */
    override fun initObservers() {

    }

    companion object {
        /**
         * Keys shared by toVideoActivity and the lazy videoPath/videoTile readers.
         */
        private const val VIDEO_PATH = "videoPath"
        private const val VIDEO_TITLE = "videoTitle"

        /**
         * 页面跳转
         */
        fun toVideoActivity(context: Context, videoPath: String, videoTitle: String) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(VIDEO_PATH, videoPath)
            intent.putExtra(VIDEO_TITLE, videoTitle)
            context.startActivity(intent)
        }
    }
}
