/*
 * Runs a battery start-check screen that shows live voltage while telling the user to turn the car
 * off, then sends a check command when they confirm. The view model posts back a voltage, and that
 * value decides between an undervoltage warning, a high-voltage warning, or the restart-car view
 * with startup-process detection. A chart result opens the result page and puts the screen back in
 * the turn-off view. mShowType records the current view, so onResume resumes real-time voltage
 * only in the turn-off view and only when no chart command or exit is pending. Back and the
 * title-bar return both go through dealFinish.
 */
package com.telmeno.telmeno.ui.parttest.battery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityBatteryStartCheckBinding
import com.telmeno.telmeno.ui.dialog.CommonWebViewDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.help.html.UserHelpUrlManager
import com.telmeno.telmeno.ui.help.model.UserHelpType
import com.telmeno.telmeno.ui.parttest.battery.viewmodel.BatteryStartCheckViewModel
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import java.text.DecimalFormat

class BatteryStartCheckActivity : BaseDeviceMvvmActivity<ActivityBatteryStartCheckBinding,BatteryStartCheckViewModel>() {
    private var mUnderVoltageDialog: BaseDialog? = null

    companion object{
        //欠压判定点
        private const val LOW_VOLTAGE_LIMIT = 10.8
        //熄火和发动机运转时电压的判定点
        private const val ENGINE_OFF_HIGH_VOLTAGE_LIMIT = 13.0

        //可切换的界面类型
        private const val VIEW_TURN_OFF_CAR = 0
        /**
         * View types passed to changeControlView and stored in mShowType.
         */
        private const val VIEW_RESTART_CAR = 1



        fun toBatStartCheckPage(context: Context) {
            context.startActivity(Intent(context, BatteryStartCheckActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?){

    }

    override fun initData() {
        changeControlView(VIEW_TURN_OFF_CAR)
    }

    override fun initClick() {
        mBinding.btnConfirm.onClick {
            mViewModel.sentCommand()
        }
        mBinding.titleBar.setRightIvIconClick {
            //电池检测页面对应的帮助页面
            CommonWebViewDialog.Builder(this)
                .setTitle(getString(R.string.bat_check))
                .setConfirm(getString(R.string.ok))
                .setUrl(UserHelpUrlManager.getRemoteHelpUrl("", UserHelpType.BAT_CHECK))
                .show()
        }
        // Title-bar return uses the same exit path as the back key, then returns true.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            dealFinish()
            true
        }
    }

    override fun initObservers() {
        //监听当前电压
        mViewModel.curEleLiveData.observe(this) {
            showCurrentVoltage(it!!)
        }
        //监听是否发起检测请求
        mViewModel.startCheckLiveData.observe(this) {
            startBatteryChart(it)
        }

        // The pair's first value switches the loading indicator on or off, and its second value is
        // the loading message.
        mViewModel.showStateLiveData.observe(this) {
            if (it.first) {
                showLoading(it.second)
            } else {
                dismissLoading()
            }
        }

        mViewModel.batteryChartLiveData.observe(this) {
            if (it != null){
                BatteryCheckResultActivity.toBatCheckResultPage(this,it)
                changeControlView(VIEW_TURN_OFF_CAR)
            }
        }

        mViewModel.tipLiveData.observe(this) {
           // Tip codes: 0 shows the message and resets to the turn-off view, 2 asks the user to
           // confirm the engine started, and 1 closes loading and finishes the activity.
           when(it.first){
               0 -> {
                   MessageDialog.Builder(this).
                   setMessage(it.second).
                   setCancel(null).setonConfirmListener { dialog ->
                       dialog?.dismiss()
                       changeControlView(VIEW_TURN_OFF_CAR)
                   }.
                   show()
               }
               2 -> {
                   showConfirmEngineStartedDialog()
               }
               1 -> {
                   dismissLoading()
                   finish()
               }
           }
        }

    }

    /**
     * Stores the type in mShowType, which onResume reads. The turn-off view shows the confirm
     * button and voltage, while the restart view hides both.
     */
    private fun changeControlView(type: Int) {
        mShowType = type
        when(type){
            VIEW_TURN_OFF_CAR -> {
                mBinding.tvTips.text = getStringFromResource(R.string.bat_please_turn_off_car)
                mBinding.btnConfirm.visible()
                mBinding.tvCurrentVoltage.visibility = View.VISIBLE
            }
            VIEW_RESTART_CAR -> {
                mBinding.tvTips.text = getStringFromResource(R.string.bat_please_restart_car)
                mBinding.btnConfirm.gone()
                mBinding.tvCurrentVoltage.visibility = View.GONE
            }
        }
    }

    private fun dealFinish(){
        // Ignores repeated exits while an exit request is already in progress.
        if(mViewModel.isExitingDetection)return
        // While a chart command is active, only an exit request is sent and the activity stays
        // open. Otherwise commands are stopped and the activity finishes immediately.
        if (mViewModel.isEnterChartCmd){
            LogUtil.d("正在检测中，发送退出指令")
            mViewModel.requestExitDetection()
        }else {
            mViewModel.stopCommandsOnExit()
            finish()
        }
    }

    private fun showCurrentVoltage(curEle: Double) {
        // Non-positive readings show "N/A V". A reading of 12.3456, for example, becomes "12.35
        // V".
        val str = if(curEle > 0){
            val df = DecimalFormat("0.00")
            val curEleTemp =  df.format(curEle)
            "$curEleTemp V"
        }else{
            "N/A V"
        }
        mBinding.tvCurrentVoltage.text = str
    }

    private fun startBatteryChart(curEle: Double) {
        // Examples: 10.5 shows the undervoltage dialog, 13.4 shows the high-voltage warning, and
        // 12.4 goes straight to detection. Exactly 10.8 or 13.0 takes the normal branch.
        if (curEle < LOW_VOLTAGE_LIMIT) {
            //电池欠压
            MessageDialog.Builder(this).setMessage(R.string.bat_tip_low_voltage).setCancel(null)
                .setonConfirmListener { dialog ->
                    dialog?.dismiss()
                    changeControlView(VIEW_TURN_OFF_CAR)
                }
                .show()
        }else if (curEle > ENGINE_OFF_HIGH_VOLTAGE_LIMIT) {
            //电池无法判断启动过程
            MessageDialog.Builder(this).setMessage(R.string.bat_tip_engine_voltage_high)
                .setConfirm(R.string.bat_continue)
                .setonCancelListener { dialog ->
                    dialog?.dismiss()
                    changeControlView(VIEW_TURN_OFF_CAR)
                }
                .setonConfirmListener { dialog ->
                    dialog?.dismiss()
                    changeControlView(VIEW_RESTART_CAR)
                    // Choosing continue on the high-voltage warning proceeds the same way as the
                    // normal case.
                    mViewModel.startupProcessDetection()
                }
                .show()
        } else {
            //正常情况
            changeControlView(VIEW_RESTART_CAR)
            mViewModel.startupProcessDetection()
        }
    }

    /**
     * Both buttons cancel the current detection and return to the turn-off view. Confirm also
     * shows a message that no voltage change was detected.
     */
    private fun showConfirmEngineStartedDialog() {
        dismissLoading()
        MessageDialog.Builder(this).setMessage(R.string.please_confirm_engine_started)
            .setCancel(R.string.cancel)
            .setConfirm(R.string.ok)
            .setonConfirmListener { dialog ->
                dialog?.dismiss()
                mViewModel.cancelCurrentDetection()
                changeControlView(VIEW_TURN_OFF_CAR)
                MessageDialog.Builder(this).setMessage(R.string.no_voltage_change_detected)
                    .setCancel(null).show()
            }
            .setonCancelListener{
                dialog ->
                dialog?.dismiss()
                mViewModel.cancelCurrentDetection()
                changeControlView(VIEW_TURN_OFF_CAR)
            }
            .show()

    }

    override fun handleBackPressed() {
        dealFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mUnderVoltageDialog?.dismiss()
    }

    /**
     * Starts in the turn-off view. It is updated only by changeControlView.
     */
    private var mShowType = VIEW_TURN_OFF_CAR
    override fun onResume() {
        super.onResume()
        // Live voltage reading resumes only in the turn-off view, and only when no chart command
        // is running and no exit is pending.
        if (mShowType == VIEW_TURN_OFF_CAR){
            if (!mViewModel.isEnterChartCmd && !mViewModel.isExitingDetection){//未打开图表，开始 读取实时电压
                mViewModel.resumeRealTimeVoltage()
            }
        }
    }

}
