/*
 * Shows a modal dialog where the user either picks a vehicle already stored through VehicleDBM or
 * adds a new one by name and VIN, then passes the chosen or newly inserted vehicle to
 * onVehicleSelected and dismisses. The Builder sets everything up in create(): it registers the
 * load-state overlay on the list, sets up the tabs, list, VIN filter and click handlers, and then
 * loads vehicles in the activity's lifecycleScope. showTab keeps isAddTabSelected and the tabs'
 * selected flags in step, and the confirm button reads those flags to choose its path. showTab
 * also records whether the list was empty, so switching back to the list tab brings that state
 * back.
 */
package com.telmeno.telmeno.ui.dialog

import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.DialogSelectAndAddCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.vehicle.InputMode
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.telmeno.ui.widget.form.textwatchers.AlphanumericInputFilter
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.widget.toast.TipsToast
import kotlinx.coroutines.launch

class SelectCarAndAddCarDialog {
    class Builder(private val activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        private val binding by lazy { DialogSelectAndAddCarBinding.inflate(LayoutInflater.from(activity)) }
        private val selectCarAdapter by lazy { CommonSelectAdapter<VehicleL>() }
        /**
         * Holds the tab last passed to showTab; loadData reuses it so a finished load does not
         * switch away from a tab the user opened.
         */
        private var isAddTabSelected = false
        /**
         * Replayed whenever the list tab is shown; it is only recaptured when switching to the
         * list tab, from the adapter's item count at that moment.
         */
        private var lastLoadPageState: (() -> Unit)? = null
        private val loadPage by loadSirDelegate()
        /**
         * Receives either the ticked existing vehicle or the vehicle read back after insertion,
         * right before the dialog dismisses.
         */
        var onVehicleSelected: ((VehicleL) -> Unit)? = null

        init {
            setContentView(binding.root)
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
            // With outside touches and back cancelling turned off, the dialog closes only through
            // the close icon or a successful confirm.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        override fun create(): BaseDialog {
            // Registration must come before showSuccess, showTab and loadData, since all of them
            // drive the overlay attached to rvVehicles.
            loadPage.registerAttachLayout(binding.rvVehicles)
            loadPage.showSuccess()
            setupTabs()
            setupRecyclerView()
            setupVinInputFilter()
            setupListeners()
            // Loading is asynchronous, so create returns while the list is still empty and the tab
            // state is refreshed again once the data arrives.
            loadData()
            return super.create()
        }

        private fun loadData() {
            activity.lifecycleScope.launch {
                // A null result keeps assembledList null, which is then treated like an empty
                // list; a missing vin or name becomes an empty id or label.
                val carList = VehicleDBM.findAll()
                val assembledList: MutableList<SelectItemBean<VehicleL>>? =
                    carList?.map {
                        SelectItemBean(
                            id = it.vin ?: "",
                            isSelect = false,
                            data = it,
                            content = it.name ?: ""
                        )
                    }?.toMutableList()
                selectCarAdapter.setData(assembledList)
                // With no vehicles the add tab is forced open without animation so the user can
                // create one; otherwise the current tab is kept.
                if (assembledList.isNullOrEmpty()) {
                    loadPage.showEmpty()
                    showTab(true, false)
                } else {
                    loadPage.showSuccess()
                    showTab(isAddTabSelected, false)
                }
            }

        }

        private fun setupVinInputFilter() {
            // AllCaps runs first, then the alphanumeric filter, then LengthFilter caps the text at
            // 17 characters, the same length the confirm handler requires.
            binding.etVin.filters = arrayOf(
                InputFilter.AllCaps(),
                AlphanumericInputFilter(),
                InputFilter.LengthFilter(17),
            )
        }

        // 设置 Tab 切换
        private fun setupTabs() {
            binding.tvTitle.setOnClickListener {
                showTab(false)
            }
            binding.tvAddVehicle.setOnClickListener {
                showTab(true)
            }
            // 默认显示第一个 Tab（已有车辆）
            showTab(false, false)
        }

        private fun setupRecyclerView() {
            binding.rvVehicles.layoutManager = LinearLayoutManager(context)
            binding.rvVehicles.adapter = selectCarAdapter
            // Keeps a single choice: every flag is cleared, the clicked row is flagged, and the
            // whole list is redrawn; a null getItem leaves nothing selected.
            selectCarAdapter.setOnItemClickListener { _, position ->
                selectCarAdapter.data.forEach { it.isSelect = false }
                selectCarAdapter.getItem(position)?.isSelect = true
                selectCarAdapter.notifyDataSetChanged()
            }
        }

        private fun setupListeners() {
            binding.ivClose.setOnClickListener {
                dismiss()
            }

            binding.btnConfirm.setOnClickListener {
                // The path is chosen from the tab's selected flag, which showTab sets together
                // with isAddTabSelected.
                val isAddVehicle = binding.tvAddVehicle.isSelected
                if (isAddVehicle) {
                    var carName = binding.etCarName.text.trim().toString()
                    val vin = binding.etVin.text.trim().toString()
                    // The VIN is optional; a non-empty one must be exactly 17 characters, so a
                    // 16-character entry shows the length tip and stops before any database call.
                    if (vin.isNotEmpty() && vin.length != 17) {
                        TipsToast.showTips(R.string.add_car_please_vin_len_limit)
                        return@setOnClickListener
                    }
                    // The duplicate and name checks query the database, so they run in a
                    // coroutine; carName is a var because an empty name is replaced by a generated
                    // default.
                    activity.lifecycleScope.launch {

                        if (vin.isNotEmpty() && VehicleDBM.isDuplicateVin(vin)) {
                            TipsToast.showTips(R.string.add_car_vin_already_exists)
                            return@launch
                        }
                        if (carName.isEmpty()) {
                            carName = VehicleDBM.generateDefaultName()
                        }
                        // A generated default name also goes through this check, so a clash with
                        // it blocks the insert as well.
                        if (VehicleDBM.isExistCarName(carName)) {
                            TipsToast.showTips(R.string.add_car_car_name_exists)
                            return@launch
                        }
                        val vehicleL = VehicleL().apply {
                            name = carName
                            this.vin = vin
                            //固定使用输入VIN的方式
                            inputMode = mutableMapOf(
                                "vin" to InputMode("vin", false, order = 1)
                            )
                        }
                        val newId = VehicleDBM.insert(vehicleL)
                        // The vehicle is read back by the returned id; if find gives null, no
                        // callback fires and the dialog stays open.
                        val insertedVehicle = VehicleDBM.find(newId)
                        if (insertedVehicle != null) {
                            onVehicleSelected?.invoke(insertedVehicle)
                            dismiss()
                        }
                    }
                } else {
                    // Takes the first flagged item; the click handler ensures at most one is
                    // flagged.
                    val selectedItem = selectCarAdapter.data.find { it.isSelect }
                    if (selectedItem == null) {
                        TipsToast.showTips(R.string.show_select_car)
                    } else {
                        // data is always set in loadData, so every item built there carries a
                        // vehicle.
                        onVehicleSelected?.invoke(selectedItem.data!!)
                        dismiss()
                    }
                }
            }
        }


        private fun showTab(isAddTab: Boolean, withAnim: Boolean = true) {
            this.isAddTabSelected = isAddTab
            if (!isAddTab) {
                // The snapshot reflects the item count at switch time, and it is replayed later
                // when the list tab is shown again.
                lastLoadPageState = if (selectCarAdapter.itemCount == 0) {
                    { loadPage.showEmpty() }
                } else {
                    { loadPage.showSuccess() }
                }
            }
            // Update selected state for indicator selector
            binding.tvTitle.isSelected = !isAddTab
            binding.tvAddVehicle.isSelected = isAddTab

            // 切换文本颜色
            // 设置文本颜色（选中蓝色，未选中默认色）
            binding.tvTitle.setTextColor(
                if (!isAddTab) activity.resources.getColor(
                    R.color.cmTextColorBlue
                ) else activity.resources.getColor(R.color.cmTextColorPrimary)
            )
            binding.tvAddVehicle.setTextColor(
                if (isAddTab) activity.resources.getColor(
                    R.color.cmTextColorBlue
                ) else activity.resources.getColor(R.color.cmTextColorPrimary)
            )

            // 平滑移动并匹配宽度
            val target = if (isAddTab) binding.tvAddVehicle else binding.tvTitle
            val targetX = target.left.toFloat()
            val targetWidth = target.width

            // The animated path scales the indicator by targetWidth over its current width, for
            // example a 120 px tab over a 100 px indicator gives scaleX 1.2.
            if (withAnim) {
                // 位移动画
                binding.tabIndicator.animate()
                    .x(targetX)
                    .setDuration(200)
                    .start()
                // 宽度动画（scaleX 方式）
                binding.tabIndicator.animate()
                    .setDuration(200)
                    .scaleX(targetWidth.toFloat() / binding.tabIndicator.width)
                    .start()
            } else {
                // 无动画也同步宽度
                binding.tabIndicator.x = targetX
                // Without animation the real layout width is changed instead of scale, so later
                // scale ratios are measured against this new width.
                binding.tabIndicator.layoutParams.width = targetWidth
                binding.tabIndicator.requestLayout()
            }

            // 显示/隐藏内容区域
            binding.rvVehicles.visibility = if (!isAddTab) View.VISIBLE else View.GONE
            binding.llAddVehicle.visibility = if (isAddTab) View.VISIBLE else View.GONE
            // The add tab always shows success so no empty overlay covers the form, and the list
            // tab replays the remembered state.
            if (isAddTab) {
                loadPage.showSuccess()
            } else lastLoadPageState?.invoke()

        }
    }

}
