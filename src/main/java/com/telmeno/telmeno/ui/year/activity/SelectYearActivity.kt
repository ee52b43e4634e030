/*
 * Shows a list of years and returns the tapped one to the caller. initView reads the current year
 * from the intent and attaches the adapter, and initData asks the view model to load years.
 * initObservers turns each emitted list into selectable items, marks the one equal to the current
 * year and scrolls to it. A tap sends that item's content back as result_intent with RESULT_OK and
 * finishes.
 */
package com.telmeno.telmeno.ui.year.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.ActivitySelectYearBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.telmeno.ui.year.viewmodel.SelectYearViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class SelectYearActivity : BaseMvvmActivity<ActivitySelectYearBinding, SelectYearViewModel>(){

    /**
     * This becomes null when the caller passes no year_intent, and then no item matches and none
     * is marked.
     */
    private var selectYear:String? = ""

    private  val mYearSelectAdapter:CommonSelectAdapter<String> by lazy {
        CommonSelectAdapter<String>()
    }

    override fun initObservers() {
        getMViewModel().yearList.observe(this){
            // Position of the preselected year, scrolled to once the data is set
            var selectIndex = -1
            mYearSelectAdapter.setData(it?.mapIndexed { index, year ->
                if (year == selectYear){
                    selectIndex = index
                }
                SelectItemBean(
                    content = year,
                    isSelect = year == selectYear
                )
            })
            // The scroll is skipped when no year matched; for example, a current year of 2020 that
            // is absent from the list leaves selectIndex at -1.
            if (selectIndex != -1) {
                getMBinding().yearList.scrollToPosition(selectIndex)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent?.run {
            selectYear = getStringExtra("year_intent")
        }
        getMBinding().yearList.run {
            layoutManager = LinearLayoutManager(this@SelectYearActivity)
            adapter = mYearSelectAdapter
        }
    }

    override fun initClick() {
        mYearSelectAdapter.setOnItemClickListener { _, position ->
            mYearSelectAdapter.getItem(position)?.run {
                resultActivity(content)
            }
        }
    }

    override fun initData() {
        getMViewModel().getYearData()
    }

    fun resultActivity(year: String) {
        // 创建一个 Intent 来返回数据
        val resultIntent = Intent().apply {
            putExtra("result_intent", year)
        }
        // 设置结果码和 Intent
        setResult(RESULT_OK, resultIntent)
        // 关闭 Activity
        finish()
    }
}
