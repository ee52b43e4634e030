/*
 * Edits the HUD colours for the items on one dashboard page, whose index arrives in KEY_POSITION.
 * The view model loads the config, and that page's items fill a list in which each item has a
 * title, a value and a unit colour row. Tapping a row records the item and the colour target, then
 * reveals one shared option strip. Tapping an option hides the strip and asks the view model to
 * store that colour index for the recorded pair. The default-colour switch follows
 * hudUseDefaultColorLiveData and writes back only real changes.
 */
package com.telmeno.telmeno.ui.dashboard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityClassicDashboardHudSettingBinding
import com.telmeno.telmeno.databinding.ItemClassicDashboardHudSettingBinding
import com.telmeno.telmeno.databinding.LayoutClassicDashboardHudColorRowBinding
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardHudColor
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.viewmodel.ClassicDashboardViewModel
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.suke.widget.SwitchButton

/**
 * HUD 颜色设置：每个仪表的标题、数值、单位颜色，以及是否使用默认颜色。
 *
 * Opened from ClassicDashboardHudActivity for one HUD page; any change sets RESULT_OK so the HUD
 * reloads its config. Tapping a colour row opens the option row; picking an option saves it.
 */
class ClassicDashboardHudSettingActivity :
    BaseDeviceMvvmActivity<ActivityClassicDashboardHudSettingBinding, ClassicDashboardViewModel>() {

    /**
     * Set from KEY_POSITION in initData; a missing extra selects page 0.
     */
    private var pageIndex = 0
    /**
     * -1 means no colour row has been tapped yet, and onColorOptionClick ignores options until a
     * row sets it.
     */
    private var selectedItemIndex = -1
    /**
     * Holds one of the view model's HUD_COLOR_TARGET_* values and is always paired with
     * selectedItemIndex.
     */
    private var selectedTarget = 0

    private val adapter = HudSettingAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(R.string.classic_dashboard_hud_setting)
        mBinding.hudSettingList.layoutManager = LinearLayoutManager(this)
        mBinding.hudSettingList.adapter = adapter
        // The option strip starts hidden and is shown only by openColorOptions.
        mBinding.colorOptionContainer.visibility = View.GONE
        // The option views are built once. Each passes its own option to the click handler, so the
        // strip never needs rebinding.
        ClassicDashboardHudColor.options.forEach { option ->
            val optionView = LayoutClassicDashboardHudColorRowBinding.inflate(layoutInflater, mBinding.colorOptionContainer, false)
            optionView.tvColorTitle.setText(option.labelRes)
            optionView.viewColor.setBackgroundColor(ClassicDashboardHudColor.colorInt(option.index))
            optionView.root.setOnClickListener { onColorOptionClick(option, this, it) }
            mBinding.colorOptionContainer.addView(optionView.root)
        }
    }

    override fun initData() {
        pageIndex = intent.getIntExtra(KEY_POSITION, 0)
        mViewModel.loadConfig()
    }

    override fun initObservers() {
        // A pageIndex beyond config.pages gives an empty list rather than an error, through
        // getOrNull and orEmpty.
        mViewModel.configLiveData.observe(this) { config ->
            adapter.setData(config.pages.getOrNull(pageIndex)?.items.orEmpty())
        }
        mViewModel.hudUseDefaultColorLiveData.observe(this) { useDefault ->
            if (mBinding.switchDefaultColor.isChecked != useDefault) {
                mBinding.switchDefaultColor.isChecked = useDefault
            }
        }
    }

    override fun initClick() {
        mBinding.switchDefaultColor.setOnCheckedChangeListener { view, isChecked ->
            onUseDefaultColorChanged(this, view, isChecked)
        }
    }

    private fun openColorOptions(itemIndex: Int, target: Int) {
        // Records which item and which colour part the next option applies to. Tapping another row
        // before choosing overwrites both.
        selectedItemIndex = itemIndex
        selectedTarget = target
        mBinding.colorOptionContainer.visibility = View.VISIBLE
    }

    /**
     * An inner class, so its rows can call openColorOptions and getString on the activity.
     */
    private inner class HudSettingAdapter :
        BaseRecyclerViewAdapter<ClassicDashboardItem, ItemClassicDashboardHudSettingBinding>() {

        override fun getViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int,
        ): ItemClassicDashboardHudSettingBinding = ItemClassicDashboardHudSettingBinding.inflate(layoutInflater, parent, false)

        override fun onBindDefViewHolder(
            holder: BaseBindViewHolder<ItemClassicDashboardHudSettingBinding>, item: ClassicDashboardItem?, position: Int,
        ) {
            item ?: return
            val binding = holder.binding
            binding.pidNameText.text = item.title
            // The adapter position doubles as the item index on the page, because setData receives
            // that page's items in order.
            bindColorRow(binding.titleColorRow, R.string.classic_dashboard_hud_title_color, item.hudTitleColorIndex, position,
                ClassicDashboardViewModel.HUD_COLOR_TARGET_TITLE)
            bindColorRow(binding.valueColorRow, R.string.classic_dashboard_hud_value_color, item.hudValueColorIndex, position,
                ClassicDashboardViewModel.HUD_COLOR_TARGET_VALUE)
            bindColorRow(binding.unitColorRow, R.string.classic_dashboard_hud_unit_color, item.hudUnitColorIndex, position,
                ClassicDashboardViewModel.HUD_COLOR_TARGET_UNIT)
        }

        private fun bindColorRow(row: LayoutClassicDashboardHudColorRowBinding, titleRes: Int, colorIndex: Int, position: Int, target: Int) {
            // The text has the form "<row title>: <colour name>", with both parts taken from
            // string resources.
            row.tvColorTitle.text = "${getString(titleRes)}: ${getString(ClassicDashboardHudColor.labelRes(colorIndex))}"
            row.viewColor.setBackgroundColor(ClassicDashboardHudColor.colorInt(colorIndex))
            // The lambda captures the position at bind time; a later rebind replaces it.
            row.root.setOnClickListener { openColorOptions(position, target) }
        }
    }

    companion object {
        private const val KEY_POSITION = "KEY_POSITION"

        /**
         * 打开第 [position] 页的 HUD 颜色设置；结果经 [launcher] 返回。
         */
        fun toHudSettingPage(context: Context, position: Int, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, ClassicDashboardHudSettingActivity::class.java).putExtra(KEY_POSITION, position))
        }

        @JvmStatic
        fun onColorOptionClick(option: ClassicDashboardHudColor.Option, activity: ClassicDashboardHudSettingActivity, v: View) {
            // The strip closes on every pick, even when no row had been tapped.
            activity.mBinding.colorOptionContainer.visibility = View.GONE
            if (activity.selectedItemIndex < 0) return
            // RESULT_OK is set only when updateHudColor returns true. A false result leaves any
            // earlier result in place.
            if (activity.mViewModel.updateHudColor(activity.pageIndex, activity.selectedItemIndex, activity.selectedTarget, option.index)) {
                activity.setResult(RESULT_OK)
            }
        }

        @JvmStatic
        fun onUseDefaultColorChanged(activity: ClassicDashboardHudSettingActivity, view: SwitchButton, isChecked: Boolean) {
            // Returns early when the LiveData already holds the new state. That is the case when
            // the observer set the switch, so a value coming from the view model is not written
            // back.
            if (activity.mViewModel.hudUseDefaultColorLiveData.value == isChecked) return
            activity.mViewModel.setHudUseDefaultColor(isChecked)
            activity.setResult(RESULT_OK)
        }
    }
}
