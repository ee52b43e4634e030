/*
 * Shows a three-page swipeable HUD panel of live vehicle readings and coordinates page changes, a
 * flip toggle and loading states with HudViewModel. initData shows loading and, after a 500 ms
 * delay, starts the multi-PID requests through the view model. Each later page selection asks the
 * view model to read the PID values for that page index. The view model's LiveData drives the
 * loading dialog and the unsupported-function layout. finish cancels the pending start job and any
 * running execution.
 */
package com.telmeno.telmeno.ui.hud.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.telmeno.anim.TranslateAnimationHelper
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.common.ecu.CancelAndSwitchEcuHelper
import com.telmeno.telmeno.databinding.ActivityHudBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.ui.hud.fragment.HudOneFragment
import com.telmeno.telmeno.ui.hud.fragment.HudThreeFragment
import com.telmeno.telmeno.ui.hud.fragment.HudTwoFragment
import com.telmeno.telmeno.ui.hud.viewmodel.HudViewModel
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.framework.adapter.ViewPage2FragmentAdapter
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.widget.magicindicator.ViewPagerHelper
import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HudActivity : BaseDeviceMvvmActivity<ActivityHudBinding, HudViewModel>() {

    companion object {

        /**
         * Starts the panel with a bare intent and no extras, so every page and setting starts at
         * its defaults.
         */
        fun toHudPanelPage(context: Context) {
            context.startActivity(Intent(context, HudActivity::class.java))
        }

    }

    /**
     * Showing a state needs the attach layout registered first; initView registers it on
     * contentContainer before any observer can fire.
     */
    private val loadPage by loadSirDelegate()

    /**
     * 是否第一次初始化
     */
    private var isInIt = false
    /**
     * Set only in initData and cancelled in finish.
     */
    private var pidStartJob: Job? = null
    /**
     * The index passed to each newInstance matches the key the fragment gets in the fragments
     * array.
     */
    private val hudOneFragment by lazy { HudOneFragment.newInstance(0) }

    private val hudTwoFragment by lazy { HudTwoFragment.newInstance(1) }

    private val hudThreeFragment by lazy { HudThreeFragment.newInstance(2) }


    @Deprecated("\u6682\u65f6\u65e0\u7528\uff0c\u8fdb\u884c\u5e9f\u5f03")
    private val translateAnimationHelper by lazy { TranslateAnimationHelper() }

    /**
     * Keys 0 to 2 are the page positions, and the array's size (3) sets the adapter's page count,
     * the indicator's circle count and the offscreen limit.
     */
    private val fragments by lazy {
        SparseArray<Fragment>().apply {
            this.put(0, hudOneFragment)
            this.put(1, hudTwoFragment)
            this.put(2, hudThreeFragment)
        }
    }


    /**
     * The job runs in a CoroutineScope not bound to this lifecycle, so cancelling it here stops a
     * delayed sentCommand from running after cancelExecute has been called.
     */
    override fun finish() {
        pidStartJob?.cancel()
        mViewModel.cancelExecute()
        super.finish()
    }


    override fun initView(savedInstanceState: Bundle?) {
        loadPage.registerAttachLayout(mBinding.contentContainer)

        //初始化指示器
        val indicator = CircleRectNavigator(this).apply {
            setSelectRect(true)
            circleCount = fragments.size()
            strokeWidth = dpToPx(1)
            circleSpacing = dpToPx(10)
            circleColor = R.color.speed_bcv_line1
            selectCircleColor = R.color.speed_bcv_line1
            // Setting currentItem also fires onPageSelected, so a tap on a circle sends the same
            // PID request as a swipe.
            setCircleClickListener {
                mBinding.viewPager.currentItem = it
            }
        }
        mBinding.viewPager.apply {
            this.adapter = ViewPage2FragmentAdapter(supportFragmentManager, lifecycle, fragments)

            // A limit of 3 keeps all three fragments created while any page is shown.
            this.offscreenPageLimit = fragments.size()
            this.registerOnPageChangeCallback(onPageChangeCallback)
        }
        mBinding.magicIndicator.let {
            it.navigator = indicator
            ViewPagerHelper.bind(it, mBinding.viewPager)
        }

        //反转
        mBinding.titleBar.rightIvIcon.tag = true
        mBinding.titleBar.setRightIvIconImageResource(R.drawable.selector_bt_reversal_reverse)
    }

    /**
     * The screen is kept awake only while the activity is in the foreground, and onPause clears
     * the flag.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun disconnect() {
        super.disconnect()
        mViewModel.seConnectDisconnect(true)
    }

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            reversalHud()
        }
    }

    /**
     * 反转Hud
     */
    private fun reversalHud() {

        // Starting from true, a click shows the jest icon, stores false and posts false to
        // reversalLiveData; the next click shows the reverse icon and posts true.
        if (mBinding.titleBar.rightIvIcon.tag as Boolean) {
            mBinding.titleBar.setRightIvIconImageResource(R.drawable.selector_bt_reversal_jest)
        } else {
            mBinding.titleBar.setRightIvIconImageResource(R.drawable.selector_bt_reversal_reverse)
        }
        mBinding.titleBar.rightIvIcon.tag = !(mBinding.titleBar.rightIvIcon.tag as Boolean)
        mViewModel.reversalLiveData.value = (mBinding.titleBar.rightIvIcon.tag as Boolean)

    }


    override fun initData() {
        // The cancel callback destroys the helper, shows loading, then waits 500 ms on IO before
        // switching to Main, where sentCommand must run.
        CancelAndSwitchEcuHelper(this).let {
            it.cancel {
                it.destroy()
                mViewModel.loadingLivData.value = true
                pidStartJob = CoroutineScope(Dispatchers.IO).launch {
                    kotlinx.coroutines.delay(500)
                    withContext(Dispatchers.Main) {
                        //开始发送请求多个PID值
                        mViewModel.sentCommand()
                    }
                }
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
        // Requests resume only when the whole app is in the foreground, not just when this
        // activity restarts.
        if (AppFrontBack.isAppInForeground()) {
            //开始发送请求多个PID值
            mViewModel.sentCommand()
        }
    }


    override fun initObservers() {
        mViewModel.animationLiveData.observe(this) {
            LogUtil.d("点击的Fragment位置：$it", classTag = TAG)
            startAnimation()
        }
        mViewModel.loadingLivData.observe(this) {
            if (it) {
                showLoading(getString(R.string.detecting_please_wait))
            } else {
                dismissLoading()
            }
        }
        //不支持读取数据流
        mViewModel.dataStreamUnsupportedLiveData.observe(this) {
            // True swaps the content for the unsupported-function layout; false restores the
            // normal content.
            if (it) {
                loadPage.showUnsupportedFunction()
            } else {
                loadPage.showSuccess()
            }
        }
    }


    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        // The first call only sets isInIt, so no request goes out for the initial page. After
        // that, choosing page 1 calls sendObdReadMultiplePidValue(1), but only while isStartPid is
        // true.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (isInIt) {
                if (mViewModel.isStartPid) {
                    mViewModel.sendObdReadMultiplePidValue(position)
                }
            } else {
                isInIt = true
            }
            startAnimation()
        }
    }

    private fun startAnimation() {
    }


}
