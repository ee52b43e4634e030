/*
 * Maps each alarm voice, performance notice and guide video to a relative asset path. Where a
 * language variant exists, it picks the _zh file when the application language is Chinese and the
 * _en file otherwise. The language is checked on every call, so a locale change takes effect at
 * the next lookup. The two fault diagnosis animations use one path for every language. The mp3
 * paths have the relative form that AudioPlayer.play resolves against assets, the OBB file and the
 * asset pack.
 */
package com.telmeno.telmeno.common.alarm

import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.MyAppHelper

object AudioResource {
    /**
     * 超转报警语音
     */
    fun getRevAudio(): String {
        // For example, a Chinese application gets "video/alarm_rotation_zh.mp3" and any other
        // language gets the _en file.
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/alarm_rotation_zh.mp3"
        } else {
            "video/alarm_rotation_en.mp3"
        }
    }

    /**
     * 超速
     */
    fun getSpeedAudio(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/alarm_speed_zh.mp3"
        } else {
            "video/alarm_speed_en.mp3"
        }
    }

    /**
     * 疲劳驾驶
     */
    fun getFatigueDrivingAudio(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/alarm_tired_zh.mp3"
        } else {
            "video/alarm_tired_en.mp3"
        }
    }

    /**
     * 温度过高语音
     */
    fun getTemperatureAudio(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/alarm_water_zh.mp3"
        } else {
            "video/alarm_water_en.mp3"
        }
    }

    /**
     * One file for every language.
     */
    fun getFaultDiagnosisAnim(): String {
        return "video/fault_diagnosis_anim.mp4"
    }

    fun getDeviceNotFoundOrNoConnection(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/device_not_found_or_no_connection_zh.mp4"
        } else {
            "video/device_not_found_or_no_connection_en.mp4"
        }
    }

    fun getCommunicationErrorBetweenDeviceAndVehicle(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/communication_error_between_device_and_vehicle_zh.mp4"
        } else {
            "video/communication_error_between_device_and_vehicle_en.mp4"
        }
    }

    fun getConnectedDeviceIntroductionVideo(): String {
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/connected_device_introduction_video_zh.mp4"
        } else {
            "video/connected_device_introduction_video_en.mp4"
        }
    }

    /**
     * One file for every language, like getFaultDiagnosisAnim.
     */
    fun getSpecialCarFaultDiagnosisAnim(): String {
        return "video/special_car_fault_diagnosis_anim.mp4"
    }


    /**
     * 性能开始语音通知
     */
    fun getPerformanceBeginNotice(): String{
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/performance_begin_notice_zh.mp3"
        } else {
            "video/performance_begin_notice_en.mp3"
        }
    }
    /**
     * 性能结束语音通知
     */
    fun getPerformanceEndNotice(): String{
        return if (MyAppHelper.application.isChineseLanguage()) {
            "video/performance_end_notice_zh.mp3"
        } else {
            "video/performance_end_notice_en.mp3"
        }
    }

    // Property forms other classes use
    val revAudio: String @JvmName("revAudioValue") get() = getRevAudio()
    /**
     * Each getter is renamed on the JVM because its default name would clash with the explicit
     * function, as speedAudio would compile to getSpeedAudio(); every read recomputes the path.
     */
    val speedAudio: String @JvmName("speedAudioValue") get() = getSpeedAudio()
    val fatigueDrivingAudio: String @JvmName("fatigueDrivingAudioValue") get() = getFatigueDrivingAudio()
    val temperatureAudio: String @JvmName("temperatureAudioValue") get() = getTemperatureAudio()
    val performanceBeginNotice: String @JvmName("performanceBeginNoticeValue") get() = getPerformanceBeginNotice()
    val performanceEndNotice: String @JvmName("performanceEndNoticeValue") get() = getPerformanceEndNotice()
}
