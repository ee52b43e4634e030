package com.telmeno.telmeno.model.obd

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 自检屏幕UI状态数据类
 *
 * 用于管理自检界面的UI状态，包括测试状态、
 * 进度信息、车辆动画状态和错误信息。
 *
 * @param isTesting 是否正在测试
 * @param isCompleted 测试是否完成
 * @param isPaused 测试是否暂停
 * @param errorMessage 错误信息
 * @param progressText 进度文本
 * @param progress 进度
 * @param showCarStatic 是否显示静态车辆图
 * @param showCarAnimating 是否显示车辆动画
 * @param showMakerDialog 是否显示厂商对话框
 */
@Parcelize
data class SelfCheckScreenState(
    val isTesting: Boolean = false,
    val isCompleted: Boolean = false,
    val isPaused: Boolean = false,
    val errorMessage: String? = null,
    val progressText: String = "",
    val progress: Float = 0f,
    val showCarStatic: Boolean = true,
    val showCarAnimating: Boolean = false,
    val showMakerDialog: Boolean = false
) : Parcelable
