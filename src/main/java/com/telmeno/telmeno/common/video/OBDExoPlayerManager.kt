package com.telmeno.telmeno.common.video

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.model.diagnosis.CoolingSystem
import com.telmeno.telmeno.model.diagnosis.DischargeSystem
import com.telmeno.telmeno.model.diagnosis.DynamicSystem
import com.telmeno.telmeno.model.diagnosis.Ignition
import com.telmeno.telmeno.model.diagnosis.IntakeSystem
import com.telmeno.telmeno.model.diagnosis.NetworkSystem
import com.telmeno.telmeno.model.diagnosis.StartingSystem
import com.telmeno.telmeno.model.diagnosis.VehicleConditionDetect
import com.telmeno.telmeno.model.diagnosis.VideoSegment

/**
 * 故障诊断动画：发动机检测视频，车况检测之后依次播放各系统的片段
 */
class OBDExoPlayerManager(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    videoPlayer: PlayerView,
    isBgPlayer: Boolean = true
) : ExoPlayerManager(context, lifecycleOwner, videoPlayer, isBgPlayer) {

    override val videoSegments: List<VideoSegment> = listOf(
        VehicleConditionDetect,
        StartingSystem,
        Ignition,
        IntakeSystem,
        DynamicSystem,
        NetworkSystem,
        CoolingSystem,
        DischargeSystem
    )

    override val videoMediaItem: MediaItem?
        get() = MediaItem.fromUri(HttpConstant.VIDEO_ENGINE_DETECTION)

    @JvmName("showThumbLiveDataValue")
    fun getShowThumbLiveData(): MutableLiveData<Boolean> = showThumbLiveData

    @JvmName("videoAnimStatusValue")
    fun getVideoAnimStatus(): MutableLiveData<Pair<VideoSegment, Boolean>> = videoAnimStatus

    @JvmName("playerErrorLiveDataValue")
    fun getPlayerErrorLiveData(): MutableLiveData<Boolean> = playerErrorLiveData

    @JvmName("videoSegmentsValue")
    fun getVideoSegments(): List<VideoSegment> = videoSegments
}
