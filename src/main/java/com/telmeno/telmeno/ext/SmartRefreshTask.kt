/*
 * Installs process-wide default header and footer factories for SmartRefreshLayout at startup.
 * Every refresh layout created afterwards gets a ClassicsHeader themed with two app colors and a
 * ClassicsFooter with 20dp icons. The factories run once per layout, not here, so this task must
 * run before any refresh layout is built.
 */
package com.telmeno.telmeno.ext

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.SyncInitTask
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.util.SmartUtil

class SmartRefreshTask : SyncInitTask() {

    override fun asyncTaskName(): String {
        return "SmartRefresh"
    }

    override fun init(application: Application) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val primaryColorsId = intArrayOf(R.color.cmTextColor, R.color.cmBgPrimary)
            // The cast assumes the factory is only called with a SmartRefreshLayout; colors
            // resolve against that layout's context, so its theme applies.
            val refreshLayout = layout as SmartRefreshLayout
            var primaryColors = IntArray(primaryColorsId.size)
            for (i in primaryColors.indices) {
                primaryColors[i] = ContextCompat.getColor(refreshLayout.context, primaryColorsId[i])
            }
            // 直接设置头部、尾部的主题色
            refreshLayout.javaClass
                .run {
                    // The order follows primaryColorsId: the text color first, then the background
                    // color.
                    refreshLayout.setPrimaryColors(*primaryColors)
                }

            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            val footer = ClassicsFooter(context)
            val arrowView: View = footer.findViewById(ClassicsFooter.ID_IMAGE_ARROW)
            val progressView: View = footer.findViewById(ClassicsFooter.ID_IMAGE_PROGRESS)
            // The arrow and progress icons get the same 20dp square; reassigning layoutParams
            // makes each view take the new size.
            val arrowLayoutParams = arrowView.layoutParams
            val progressLayoutParams = progressView.layoutParams
            progressLayoutParams.width = SmartUtil.dp2px(20f)
            arrowLayoutParams.width = progressLayoutParams.width

            progressLayoutParams.height = SmartUtil.dp2px(20f)
            arrowLayoutParams.height = progressLayoutParams.height

            arrowView.layoutParams = arrowLayoutParams
            progressView.layoutParams = progressLayoutParams
            footer
        }
    }

    override fun level() = 0

    override fun onlyMainProcess() = true
}
