/*
 * Shows a two-item list for choosing between metric (0) and imperial (1) units and applies the
 * chosen one. The list is rebuilt from the unit read back through SdkInfoKtx, and the item whose
 * value equals that unit is marked selected. A tap is first filtered: under Chinese app language
 * only 0 is accepted, and the unit already in use is ignored. Only then does switchUnitStandard
 * save the choice, clear cached data-flow values, push the unit to the SDK, rebuild the list and
 * return RESULT_OK to the caller.
 */
package com.telmeno.telmeno.ui.setting.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.telmeno.globalUnitStandard
import com.telmeno.telmeno.common.dataflow.DataFlowManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityUnitSettingBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity

/**
 * 单位设置页面
 */
class UnitSettingActivity : BaseDataBindActivity<ActivityUnitSettingBinding>() {

    /**
     * Last unit read from SdkInfoKtx; createItem compares against it to mark the selected item,
     * and the click handler uses it to skip re-selecting the current unit.
     */
    private var currentUnit = 0
    private val mAdapter: CommonSelectAdapter<Int> by lazy { CommonSelectAdapter<Int>() }

    /**
     * 创建单项。[title]标题，[content]内容（当前未使用），[value]该选项对应的单位标准
     */
    private fun createItem(title: String, content: String, value: Int): SelectItemBean<Int> {
        // Selection is fixed when the item is built, so currentUnit must already hold the new
        // value; with currentUnit 1 only the imperial item comes out selected.
        return SelectItemBean(
            title, value.toString(),
            value == currentUnit, data = value
        )
    }

    /**
     * 重新读取当前单位并刷新选项列表（0 公制，1 英制）
     */
    private fun refreshData() {
        // Must run before the items are created below, since createItem reads currentUnit to
        // decide selection.
        currentUnit = SdkInfoKtx.getUnitStandard()
        val body = listOf(
            createItem(
                getString(R.string.unit_setting_metric),
                getString(R.string.unit_setting_metric_desc),
                0,
            ),
            createItem(
                getString(R.string.unit_setting_imperial),
                getString(R.string.unit_setting_imperial_desc),
                1,
            ),
        )
        mAdapter.setData(body)
    }

    /**
     * 切换单位标准的具体操作
     */
    private fun switchUnitStandard(unitStandard: Int) {
        // 1. 将单位的选择结果存起来
        AppInfoManager.putUnitStandard(unitStandard)

        // 2. 重新读取当前单位
        currentUnit = SdkInfoKtx.getUnitStandard()

        // 3. 清理数据流中缓存的数据
        DataFlowManager.reset()

        // 4. 同步设置 SDK 的单位标准
        globalUnitStandard(TelmenoSDK.getTelmenoSdk(this), currentUnit)

        // 5. 重新设置一下选项
        refreshData()

        // 6. 设置返回结果
        setResult(RESULT_OK)

        // 7. 设置成功的提示
        showToast(R.string.set_success)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(getString(R.string.unit_settings))
        mBinding.rvSetting.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initObservers() {
    }

    override fun initData() {
        refreshData()
    }

    override fun initClick() {
        // Example: under Chinese language, tapping imperial (1) only shows a toast; tapping the
        // item that matches currentUnit does nothing; a null item ends at the elvis return below.
        mAdapter.setOnItemClickListener { _, position ->
            val data = mAdapter.getItem(position)?.data
            // 中文语言下只允许公制
            if (SdkInfoKtx.isChineseAppLanguage() && data != 0) {
                showToast(R.string.unit_setting_chinese_force_metric)
                return@setOnItemClickListener
            }
            if (data == currentUnit) {
                return@setOnItemClickListener
            }
            switchUnitStandard(data ?: return@setOnItemClickListener)
        }
    }
}
