/*
 * Shows the splash layout, then after 300 ms opens MainActivity with CLEAR_TOP and a splash_intent
 * extra and finishes itself. The window is put into short-edge cutout mode before super.onCreate.
 * Immersive bar styling is applied after super.onCreate and again on every focus gain. The delayed
 * jump runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
 */
package com.telmeno.telmeno.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.TargetTabletConfig
import com.telmeno.telmeno.ext.isActivityExist
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.telmeno.baselibrary.utils.SystemBarHelper

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private val TAG = "SplashActivity"

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextHelper.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableFullscreenWindow()
        super.onCreate(savedInstanceState)
        applySplashSystemBars()

        setContentView(R.layout.activity_splash)
        LogUtil.i("Autophix启动页打开了！", tag = TAG, save = true)
        // 第一次进入程序
        if (!AppInfoManager.firstInstallation) {
            AppInfoManager.putFirstInstallation()
            LogUtil.i("Autophix第一次安装！", tag = TAG, save = true)
        }

        // 延迟跳转
        lifecycleScope.launch {
            delay(300L)
            // 防止重复创建
            if (!isActivityExist(this@SplashActivity)) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                // CLEAR_TOP drops any activities above an existing MainActivity in the task, and
                // the extra marks this launch as coming from the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("splash_intent", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applySplashSystemBars()
        }
    }

    private fun applySplashSystemBars() {
        SystemBarHelper.applyStyle(
            this,
            SystemBarHelper.Style.edgeToEdge(lightStatusBar = false, lightNavigationBar = false)
        )
        val controller = WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Tablet targets keep the status bar visible and hide only the navigation bar; other
        // devices hide both, and a swipe shows them transiently.
        if (TargetTabletConfig.isEnabled(this)) {
            controller.show(WindowInsetsCompat.Type.statusBars())
            controller.hide(WindowInsetsCompat.Type.navigationBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
        }
    }

    private fun enableFullscreenWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

}
