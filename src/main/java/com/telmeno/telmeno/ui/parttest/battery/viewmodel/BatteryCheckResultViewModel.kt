/*
 * Holds the state of the battery test result screen. dealCharData turns a chart result into a
 * report bean and into expanded chart points, and posts each through its own LiveData field. A
 * frame animation is built by initAnimation and then started or stopped through the same stored
 * drawable.
 */
package com.telmeno.telmeno.ui.parttest.battery.viewmodel

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.battery.BatteryManager
import com.telmeno.telmeno.ui.report.model.ReportBatteryBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.utils.getDrawable
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.telmeno.dal.BatteryChartBean

/**
 * 电池检测动画
 */
class BatteryCheckResultViewModel : BaseViewModel() {

    private var animationDrawable: AnimationDrawable? = null

    val reportBatteryLiveData = MutableLiveData<ReportBatteryBean>()   //电池报告数据
    val chartEntriesLiveData = MutableLiveData<ArrayList<BatteryChartBean.Chart.Data>>()  //电池图表里面的数据点

    /**
     * 处理电池检测过程中的实际数据
     */
    fun dealCharData(batteryResult: BatteryChartBean.Chart?, context: Context) {
        // A null result only shows a warning toast; neither LiveData receives a value.
        if (batteryResult == null) {
            // 无检测结果，提示检测失败
            TipsToast.showWarningTips(getStringFromResource(R.string.bat_tip_check_fail))
        } else {
            val batteryVolRangeBean = BatteryManager.dealBatteryData(batteryResult, 0, context)

            // postValue may be called from any thread; observers receive the value on the main
            // thread.
            reportBatteryLiveData.postValue(batteryVolRangeBean)

            val chartData = BatteryManager.expandElements(batteryResult)

            chartEntriesLiveData.postValue(chartData)

        }

    }

    /**
     *  初始化动画
     */
    fun initAnimation(frameIds: List<Int>, duration: Int = 50): AnimationDrawable {
        // Each call creates a new drawable and overwrites the stored one, so startAnimation and
        // stopAnimation act only on the latest one.
        animationDrawable = AnimationDrawable()
        // Frames whose resource yields no drawable are skipped. Each frame lasts duration ms, so
        // 10 frames at the default 50 give a 500 ms cycle.
        frameIds.forEach { id ->
            getDrawable(id)?.let { animationDrawable!!.addFrame(it, duration) }
        }
        return animationDrawable!!
    }

    //开始帧动画播放
    fun startAnimation(){
        // Does nothing until initAnimation has run; once started, the animation loops until
        // stopped.
        animationDrawable?.let {
            if (!it.isRunning) {
                it.isOneShot=false
                it.start()
            }
        }
    }

    //停止帧动画播放
    fun stopAnimation(){
        animationDrawable?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }
}
