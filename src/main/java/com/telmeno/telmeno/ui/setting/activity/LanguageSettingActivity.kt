/*
 * Lists the app's languages, switches the language at runtime when a row is tapped, and then
 * restarts into MainActivity. initData marks the current row. If the app follows the system
 * language, that is the system row; otherwise it is the row whose locale
 * MultiLanguages.equalsCountry matches to the app language. A tap logs the choice and calls
 * switchLanguage. That method guards against repeat taps with isSwitchingLanguage and a disabled
 * list, shows loading, and passes the choice and the system locale to LanguageSwitchCoordinator.
 * Its callback clears the task and opens MainActivity, and a false return undoes the guard.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.language.LanguageSwitchCoordinator
import com.telmeno.telmeno.databinding.ActivityLanguageSettingBinding
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.hjq.language.MultiLanguages

class LanguageSettingActivity : BaseDataBindActivity<ActivityLanguageSettingBinding>() {

    private val mLanguageSettingAdapter: CommonSelectAdapter<LanguageEnum> by lazy {
        CommonSelectAdapter()
    }
    /**
     * Set true when a switch begins. It is reset only when the coordinator refuses to start,
     * because on success this activity finishes.
     */
    private var isSwitchingLanguage = false

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvSetting.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mLanguageSettingAdapter
        }
    }

    private fun switchLanguage(selectedLanguage: LanguageEnum) {
        // A second tap while a switch is running gets a toast instead of starting another switch.
        if (isSwitchingLanguage) {
            showToast(R.string.operation_in_progress)
            return
        }

        isSwitchingLanguage = true
        mBinding.rvSetting.isEnabled = false
        val mCurrentLocale = MultiLanguages.getSystemLanguage(applicationContext)
        showLoading()
        val started = LanguageSwitchCoordinator.applyLanguageRuntime(
            application,
            this,
            selectedLanguage,
            mCurrentLocale!!
        ) {
            // The callback can arrive after this screen has closed. In that case it does nothing,
            // so no loading dismissal or restart is attempted from a closing activity.
            if (isFinishing || isDestroyed) {
                return@applyLanguageRuntime
            }
            dismissLoading()
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes every activity in the task. MainActivity becomes
            // the new root, and the whole stack is rebuilt under the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        // A false result means no switch began. The lock, the list and the loading view are
        // restored, and the same in-progress toast is shown.
        if (!started) {
            isSwitchingLanguage = false
            mBinding.rvSetting.isEnabled = true
            dismissLoading()
            showToast(R.string.operation_in_progress)
        }
    }

    override fun initClick() {
        mLanguageSettingAdapter.setOnItemClickListener { _, position ->
            val selectModel = mLanguageSettingAdapter.getItem(position)
            if (selectModel != null && selectModel.data != null) {
                LogUtil.d("saveLanguage:${selectModel.data?.locale?.language} country:${selectModel.data?.locale?.country}", tag = TAG)
                switchLanguage(selectModel.data as LanguageEnum)
            }
        }
    }

    override fun initData() {
        val languageList = SdkInfoKtx.getAppLanguageList()
        // The app language is mapped to a LanguageEnum once, then compared against every row
        // below.
        val appLanguage = LanguageEnum.fromSystemLocale(MultiLanguages.getAppLanguage(MyAppHelper.application))
        languageList.forEach { item ->
            if (MultiLanguages.isSystemLanguage(this)) {
                item.isSelect = item.data == LanguageEnum.system
            } else {
                val currentLocale = item.data?.locale
                if (currentLocale != null) {
                    item.isSelect = MultiLanguages.equalsCountry(currentLocale, appLanguage.locale)
                } else {
                    // A row without a locale is never selected when the app uses an explicit
                    // language.
                    item.isSelect = false
                }
            }
        }
        mLanguageSettingAdapter.setData(languageList)
    }

    override fun initObservers() {

    }

    companion object {
        /**
         * Opens the screen with a plain intent and no extras or flags.
         */
        fun startLanguageSettingActivity(context: Context) {
            val intent = Intent(context, LanguageSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
