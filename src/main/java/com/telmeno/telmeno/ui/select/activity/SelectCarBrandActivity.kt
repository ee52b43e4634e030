/*
 * Lets the user pick a car brand from a list and returns it to the launching screen as an activity
 * result. initData asks the view model for the brand list, and the observer submits each non-null
 * list to the adapter. Tapping a brand returns its data with RESULT_OK and finishes. The item
 * labelled as the "other" brand instead opens a text dialog, and the entered name is looked up
 * through the view model in a coroutine before the result is returned.
 */
package com.telmeno.telmeno.ui.select.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivitySelectCarBrandBinding
import com.telmeno.telmeno.model.CarMakerBean
import com.telmeno.telmeno.ui.adapter.CommonItemAdapter
import com.telmeno.telmeno.ui.dialog.EditDialog
import com.telmeno.telmeno.ui.select.viewmodel.SelectCarBrandViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.chad.library.adapter4.BaseQuickAdapter
import kotlinx.coroutines.launch

class SelectCarBrandActivity : BaseMvvmActivity<ActivitySelectCarBrandBinding, SelectCarBrandViewModel>() {

    /**
     * Built lazily, so it is first created when initView attaches it to the list.
     */
    private val mAdapter: CommonItemAdapter<CarMakerBean> by lazy {
        CommonItemAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.carBrandList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
    }

    /**
     * 将品牌选择结果通过 Intent 回传调用页。
     */
    private fun resultActivity(result: CarMakerBean?) {
        val intent = Intent()
        // Callers must read the result with this same key; a null brand is still sent back with
        // RESULT_OK.
        intent.putExtra("result_intent", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        mViewModel.getCarBrandList()
    }

    override fun initObservers() {
        mViewModel.carBrandListLiveData.observe(this) {
            // Null emissions are skipped, so the list keeps showing its previous contents.
            it?.let {
                mAdapter.submitList(it)
            }
        }
    }

    private fun showOtherDialog() {
        EditDialog.Builder(this)
            .customConfig {
                it.inputType = InputType.TYPE_CLASS_TEXT
                // Limits manual entry to 30 characters.
                it.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            .setTitle(getString(R.string.please_enter))
            .setCancel(getString(R.string.cancel))
            .setHintVisibility(false)
            .setEditText("")
            .setonCancelListener { it?.dismiss() }
            .setonConfirmListener { str, dlg ->
                if (str == null || str.isEmpty()) {
                    // Returning before dismiss keeps the dialog open so the user can retype.
                    TipsToast.showTips(R.string.input_error)
                    return@setonConfirmListener
                }
                dlg?.dismiss()
                // 手动录入：在协程中按名称获取 CarMakerBean 并回传。
                lifecycleScope.launch() {
                    // lifecycleScope cancels the lookup if the activity is destroyed first, and a
                    // null data value is passed back unchanged.
                    resultActivity(mViewModel.getCarMakerBeanByName(str).data)
                }
            }
            .show()
    }

    override fun initClick() {
    }

    /**
     * 品牌 item 点击回调；「其它」弹出手动录入，否则 finish 并带回品牌实体。
     */
    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val item = mAdapter.getItem(position)
        // Matches on display text, so the item's content must equal this localized string exactly.
        if (item?.content == getString(R.string.brand_Other)) {
            showOtherDialog()
        } else {
            resultActivity(item?.data)
        }
    }

    companion object {
        fun toSelectCarBrandActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            // The caller registers the launcher and receives the chosen brand in its result
            // callback.
            launcher.launch(Intent(context, SelectCarBrandActivity::class.java))
        }
    }
}
