/*
 * Shows a searchable list of countries or phone area codes and returns the picked one to the
 * caller. initView reads the previous selection and the mode from the intent and wires the
 * RecyclerView and load-state layout. initData sets the title and hint for that mode and asks the
 * view model for matching data. The observer turns each bean into a select item, flags and scrolls
 * to the earlier choice, and keeps the full list for search. A click on an item puts its bean in
 * the result intent and finishes.
 */
package com.telmeno.telmeno.ui.select.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivitySelectAreaCodeBinding
import com.telmeno.telmeno.ext.LoadPageState
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.CountryCodeBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.ui.adapter.CommonSelectAdapter
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.select.viewmodel.SelectCountryCodeViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.string

/**
 *  <pre>
 *     desc  : 选择 手机区号  / 汽车产地
 * </pre>
 */
class SelectCountryCodeActivity :
    BaseMvvmActivity<ActivitySelectAreaCodeBinding, SelectCountryCodeViewModel>() {

    /**
     * Values read from the "select_type_intent" extra to choose between phone area codes and
     * countries.
     */
    companion object {
        // 手机区号
        const val TYPE_SELECT_PHONE = 0

        // 国家
        const val TYPE_SELECT_COUNTRY = 1
    }

    // 已选择结果
    private var selectCode: CountryCodeBean? = null

    // 国家编码适配器
    private val mCountryCodeSelectAdapter: CommonSelectAdapter<CountryCodeBean> by lazy {
        CommonSelectAdapter()
    }

    // 列表原始数据
    private var mSelectData: List<SelectItemBean<CountryCodeBean>>? = emptyList()

    // 当前选择类型
    private var selectType = TYPE_SELECT_COUNTRY

    private val loadPage: LoadSirDelegate by loadSirDelegate()
    override fun initClick() {
        mCountryCodeSelectAdapter.setOnItemClickListener { view, position ->
            val item = mCountryCodeSelectAdapter.getItem(position) ?: return@setOnItemClickListener

            resultActivity(item.data!!)
        }

        // Matching ignores case and looks for the keyword anywhere in the shown text; in phone
        // mode that text is like "+86 China", so typing "86" finds it by code.
        mBinding.searchLayout.setOnTextSearchListener({
            loadPage.setState(LoadPageState.Loading)
            val keyword = it.lowercase()
            // Filtering into a new ArrayList leaves mSelectData unchanged for later searches.
            val searchList = mSelectData?.filterTo(ArrayList<SelectItemBean<CountryCodeBean>>()) { item ->
                item.content.lowercase().contains(keyword)
            }
            // A null or empty result shows the Empty state over the list.
            if (searchList.isNullOrEmpty()) {
                loadPage.setState(LoadPageState.Empty)
            } else {
                loadPage.setState(LoadPageState.Success)
            }
            mCountryCodeSelectAdapter.clear()
            mCountryCodeSelectAdapter.setData(searchList)
            mCountryCodeSelectAdapter.notifyDataSetChanged()
        }, { })
    }

    private fun resultActivity(countryCode: CountryCodeBean) {
        val intent = Intent()
        // The caller reads the chosen bean back under the "result_intent" key.
        intent.putExtra("result_intent", countryCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {

        // The mode decides the title, the search hint and which view model request fills
        // countryCodeList.
        if (selectType == TYPE_SELECT_COUNTRY) {
            mBinding.titleBar.setMiddleText(R.string.car_origin)
            mBinding.searchLayout.setHint(string(R.string.select_please_enter_origin_car))
            mViewModel.getCountryCodeData()
        } else {
            mBinding.titleBar.setMiddleText(R.string.select_area_code)
            mBinding.searchLayout.setHint( string(R.string.select_please_enter_area_code))
            mViewModel.getPhoneCodeData()
        }
    }

    override fun initObservers() {

        mViewModel.countryCodeList.observe(this) {

            var selectPosition = -1
            mSelectData = it?.mapIndexed { index: Int, countryCode: CountryCodeBean ->
                //  该方法用于将列表映射(map)为一个新的列表，同时提供索引(index)的访问能力。
                val texts = if (selectType == TYPE_SELECT_COUNTRY) {
                    // Country mode matches on countryCode alone.
                    val selected = selectCode?.countryCode == countryCode.countryCode
                    Pair(selected, countryCode.countryName)
                } else {
                    // Phone mode also needs countryCode to match, so countries that share a phone
                    // code are told apart.
                    val selected = selectCode?.phoneCode == countryCode.phoneCode
                            && selectCode?.countryCode == countryCode.countryCode
                    Pair(selected, "+${countryCode.phoneCode}" + " ${countryCode.countryName}")
                }
                if (texts.first) {
                    // If several items match, the last index wins.
                    selectPosition = index
                }

                // A null country name is shown as an empty string.
                SelectItemBean(
                    content = texts.second ?: "",
                    isSelect = texts.first,
                    data = countryCode
                )
            }
            mCountryCodeSelectAdapter.setData(mSelectData)

            // -1 means no earlier choice was found, so the list keeps its scroll position.
            if (selectPosition != -1) {
                mBinding.areaCodeRecyclerView.scrollToPosition(selectPosition)
            }

        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        intent?.let { intent ->
            selectCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getCountryCodeBean(intent) as CountryCodeBean?
            } else {
                intent.getParcelableExtra("country_code_intent")
            }
            selectType = intent.getIntExtra("select_type_intent", TYPE_SELECT_COUNTRY)
        }
        mBinding.areaCodeRecyclerView.run {
            layoutManager = LinearLayoutManager(this@SelectCountryCodeActivity)
            adapter = mCountryCodeSelectAdapter
        }

        // Loading, Empty and Success states are shown over the RecyclerView.
        loadPage.registerAttachLayout(mBinding.areaCodeRecyclerView)
    }

}
