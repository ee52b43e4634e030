/*
 * Shows a three-row list of theme modes and lets a tap store and apply the chosen mode. initData
 * loads the saved mode into currentSetting and builds the rows through refreshData. Each click
 * normalizes the row's Int value, saves it with AppInfoManager, rebuilds the rows so the selected
 * icon moves, and then hands the mode and this activity's delegate to ThemeModeManager.apply.
 * currentSetting is the state that the click handler and refreshData share.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.ThemeModeManager
import com.telmeno.telmeno.databinding.ActivityDisplaySettingBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity

class DisplaySettingActivity : BaseDataBindActivity<ActivityDisplaySettingBinding>() {
    private val mAdapter: CommonSelectAdapter<Int> by lazy {
        CommonSelectAdapter()
    }
    /**
     * Holds 1 (the light row) only until initData replaces it with the saved mode.
     */
    private var currentSetting = 1

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.display_setting))
        mBinding.settingList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initClick() {
        mAdapter.setOnItemClickListener { _, position ->
            val selectModel = mAdapter.getItem(position)
            if (selectModel != null && selectModel.data != null) {
                // The normalized value, not the raw row value, is what gets saved, highlighted and
                // applied.
                val selectedThemeMode = ThemeModeManager.normalize(selectModel.data as Int)
                currentSetting = selectedThemeMode
                // The mode is saved and the rows are rebuilt before apply runs, so the stored
                // choice and the highlight are already updated when the theme changes.
                AppInfoManager.putThemeMode(selectedThemeMode)
                refreshData()
                ThemeModeManager.apply(currentSetting, delegate)
            }
        }
    }

    override fun initData() {
        currentSetting = AppInfoManager.getThemeMode()
        refreshData()
    }

    /**
     * Marks a row as selected when its value equals currentVal. For example, value 2 with
     * currentVal 2 gives isSelect true, the id string "2" and the selected icon.
     */
    private fun createItem(content: String, value: Int, currentVal: Int): SelectItemBean<Int> {
        val isSelect = value == currentVal
        return SelectItemBean(
            content,
            value.toString(),
            isSelect,
            null,
            value,
            if (isSelect) R.drawable.ic_choice_selected else R.drawable.ic_choice_unselect
        )
    }

    /**
     * Rebuilds all rows from currentSetting in the fixed order 0, 1, 2 and replaces the adapter
     * data. Exactly one row is selected when currentSetting is 0 to 2, and none otherwise.
     */
    private fun refreshData() {
        // 0 = follow system, 1 = light, 2 = dark
        val list = listOf(
            createItem(getString(R.string.Follow_system), 0, currentSetting),
            createItem(getString(R.string.light_mode), 1, currentSetting),
            createItem(getString(R.string.dark_mode), 2, currentSetting)
        )
        mAdapter.setData(list)
    }

    override fun initObservers() {

    }
}
