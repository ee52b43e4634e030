/*
 * Base screen for a part test page. It plays an optional video, shows optional
 * background-knowledge text, and sets up a title bar with a right icon and a start button.
 * Subclasses supply the content through the abstract hooks and handle the two clicks. initView and
 * initViewModel attach the player and view model to the lifecycle, and onDestroy detaches them.
 * onCreate watches for a lost device connection and for a Bluetooth-off bus event. Either can end
 * in disconnect(), which shows a go-home dialog only if a subclass opts in.
 */
package com.telmeno.telmeno.ui.parttest

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.telmeno.globalCancelSending
import com.telmeno.telmeno.common.devices.params.BluetoothConnectState
import com.telmeno.telmeno.common.video.VideoPlayerManager
import com.telmeno.telmeno.databinding.ActivityBaseDataPartBinding
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.telmeno.ui.parttest.viewmodel.BaseDataPartViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class BaseDataPartActivity : BaseMvvmActivity<ActivityBaseDataPartBinding, BaseDataPartViewModel>() {

    /**
     * 是否发送全局的中断
     */
    open val isSendGlobalCancelSending: Boolean = true
    /**
     * Built on first use rather than at construction, because it needs mBinding.viewPlayer.
     */
    private val videoPlayerManager by lazy {
        VideoPlayerManager(this, mBinding.viewPlayer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //播放器生命周期绑定
        lifecycle.addObserver(videoPlayerManager)
    }

    override fun initData() {

        videoPlayerManager.apply {
            val videoResource = getVideoResource()
            videoResource?.let { setUp(it) }
            // Cover rule: a nonzero videoCoverRes always wins. With 0, a frame at videoFrame is
            // taken from the video URL. With 0 and no video, no cover is set.
            if (videoCoverRes != 0) {
                setLoadCoverByImage(videoCoverRes)
            } else {
                videoResource?.let { setLoadCoverByUrl(it, videoFrame) }
            }
        }

        getBackgroundKnowledge().run {
            // A null or empty text hides both the title and the content, so no heading is left
            // without a body.
            if (!isNullOrEmpty()) {
                mBinding.tvContent.visible()
                mBinding.tvBackgroundKnowledgeTitle.visible()
                mBinding.tvContent.text = this
            } else {
                mBinding.tvContent.gone()
                mBinding.tvBackgroundKnowledgeTitle.gone()
            }
        }

        getRightIconResourceId().apply {
            // The default ic_report id is positive, so the icon shows. An override returning 0 or
            // less hides it.
            if(this > 0) {
                mBinding.titleBar.setRightIvIconVisibility(View.VISIBLE)
                mBinding.titleBar.setRightIvIconImageResource(this)
            }else {
                mBinding.titleBar.setRightIvIconVisibility(View.GONE)
            }
        }

        mBinding.titleBar.setMiddleText(getMiddleTitle())
        // Subclasses can turn this off by overriding isSendGlobalCancelSending with false.
        if (isSendGlobalCancelSending) {
            TelmenoSDK.getTelmenoSdk(this).globalCancelSending()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        //ViewModel生命周期绑定
        lifecycle.addObserver(mViewModel)
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            dealRightIvIconClick()
        }
        mBinding.btnStartDiagnosis.onClick {
            dealStartClick()
        }
    }

    abstract fun getVideoResource(): String?

    abstract fun getBackgroundKnowledge(): String?

    open val videoCoverRes: Int = 0

    open val videoFrame: Long = 0

    open fun getRightIconResourceId(): Int {
        return R.drawable.ic_report
    }

    abstract fun dealRightIvIconClick()

    abstract fun getMiddleTitle(): String

    abstract fun dealStartClick()

    override fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only DISCONNECT_STATE reacts here; any other state value is ignored.
        mViewModel.disconnectLiveData.observe(this) {
            if (it == BluetoothConnectState.DISCONNECT_STATE) {
                disconnect()
            }
        }

        LiveEventBus.get<Boolean>("bt_open_bus").observe(this) {
            LogUtil.d("it=$it")
            // False means Bluetooth was switched off. Commands are unlocked first. The device is
            // disconnected only after cancelSendingAndWait runs its callback, and then the view
            // model's disconnect state is changed.
            if (!it) {
                TelmenoSDK.getTelmenoSdk(this@BaseDataPartActivity).unCmdLock()
                mViewModel.cancelSendingAndWait {
                    TelmenoSDK.getTelmenoSdk(this@BaseDataPartActivity).disconnectDevice()
                    mViewModel.changeDisconnectState()
                }
            }
        }
    }

    open fun disconnect() {
        LogUtil.d("设备连接已经断开！", tag = TAG)
        showDisConnectDialog()
    }

    private var mDisconnectDialog: BaseDialog? = null
    open fun isShowDisConnectDialog(): Boolean {
        return false
    }

    open fun showDisConnectDialog() {
        // The default is false, so the base class never shows the dialog; subclasses opt in by
        // overriding.
        if (!isShowDisConnectDialog()) {
            return
        }
        // Any earlier dialog is dismissed first, so repeated disconnect events leave at most one
        // dialog open.
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null
        mDisconnectDialog =
            MessageDialog.Builder(this).setMessage(R.string.tip_disconnected_return_home)
                .setCancel(null).setonConfirmListener { dialog ->
                    toHomePage()
                    dialog?.dismiss()
                }.show()
    }

    open fun toHomePage(isSelectHome: Boolean = false) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("select_home_intent", isSelectHome)
        // CLEAR_TOP clears activities above an existing MainActivity. Calling finish also closes
        // this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun handleBackPressed() {
        // The player handles back first, then the normal back handling runs.
        videoPlayerManager.onBackPressed()
        super.handleBackPressed()
    }

    /**
     * Undoes the observers added in initView and initViewModel, and drops the dialog so it is not
     * left attached to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(videoPlayerManager)
        mDisconnectDialog?.dismiss()
        mDisconnectDialog = null

        lifecycle.removeObserver(mViewModel)
    }
}
