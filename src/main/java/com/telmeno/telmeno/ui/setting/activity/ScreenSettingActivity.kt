/*
 * Shows three screen-orientation choices, stores the tapped one and applies it. initData loads the
 * saved orientation into currentSetting and builds the rows. Each click normalizes the row's Int
 * value, saves it with AppInfoManager, applies it through ScreenOrientationManager and then
 * rebuilds the rows so the highlight follows. currentSetting is the state that the click handler
 * and refreshData share.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.ScreenOrientationManager
import com.telmeno.telmeno.databinding.ActivityScreenSettingBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity

class ScreenSettingActivity : BaseDataBindActivity<ActivityScreenSettingBinding>() {
    /**
     * Holds 0 (the follow-system row) only until initData loads the saved orientation.
     */
    private var currentSetting: Int = 0
    private val mAdapter: CommonSelectAdapter<Int> by lazy {
        CommonSelectAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.screensetting))
        mBinding.settingRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initClick() {
        mAdapter.setOnItemClickListener { _, position ->
            val selectModel = mAdapter.getItem(position)
            if (selectModel != null && selectModel.data != null) {
                // The normalized value is the one saved, applied and highlighted, so the list
                // shows the stored value rather than the raw tap.
                val selectedSetting = ScreenOrientationManager.normalize(selectModel.data as Int)
                currentSetting = selectedSetting
                AppInfoManager.putScreenOrientation(selectedSetting)
                // Here the orientation is applied before the rows are rebuilt.
                ScreenOrientationManager.apply(currentSetting)
                refreshData()
            }
        }
    }

    override fun initData() {
        currentSetting = AppInfoManager.getScreenOrientation()
        refreshData()
    }

    /**
     * Marks a row as selected when its value equals currentVal. For example, currentVal 1 gives
     * the landscape row isSelect true, the id string "1" and the selected icon.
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
     * Rebuilds all three rows from currentSetting and replaces the adapter data. No row is
     * highlighted if currentSetting is outside 0 to 2.
     */
    private fun refreshData() {
        // 0 = follow system, 1 = landscape, 2 = portrait
        val list = listOf(
            createItem(getString(R.string.Follow_system), 0, currentSetting),
            createItem(getString(R.string.landscape), 1, currentSetting),
            createItem(getString(R.string.portrait), 2, currentSetting)
        )
        mAdapter.setData(list)
    }

    override fun initObservers() {

    }
}
