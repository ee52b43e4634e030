package com.telmeno.baselibrary.ext

import android.view.View

/**
 * 防抖任务类，实现 [Runnable]。
 *
 * 该类用于在 UI 防抖场景下执行指定操作。适合在短时间内防止重复点击等。
 *
 * 使用方式：
 * ```
 * val task = DebounceAction(view) { v -> // 点击处理逻辑 }
 * view.postDelayed(task, 300L)
 * ```
 *
 * @param view 当前触发防抖的 View，用于判断是否已添加到视图树。
 * @param block 实际要执行的操作。
 */
class DebounceAction(
    val view: View,
    var block: (view: View) -> Unit
) : Runnable {

    /**
     * 防抖任务执行入口，仅在 View 依然挂载时才进行处理。
     */
    override fun run() {
        // The check runs when the posted task fires, so a view detached during the delay skips
        // block.
        if (view.isAttachedToWindow) block(view)
    }
}
