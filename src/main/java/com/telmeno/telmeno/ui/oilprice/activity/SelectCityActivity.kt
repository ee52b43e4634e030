/*
 * Lets the user pick a city from a grouped grid and returns it to the caller as an activity
 * result. The view model loads province and city data. Each city emission replaces a master list,
 * which feeds the adapter and which the search box filters. A side letter bar scrolls the grid to
 * the matching header. The adapter's sticky-header callback keeps the bar's highlighted letter in
 * step. Clicking a city or record item finishes the activity with that CitiesBean under
 * "result_intent".
 */
package com.telmeno.telmeno.ui.oilprice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.databinding.ActivitySelectCityBinding
import com.telmeno.telmeno.model.oilprice.CitiesBean
import com.telmeno.telmeno.ui.oilprice.adapter.SelectCityAdapter
import com.telmeno.telmeno.ui.oilprice.viewmodel.TodayOilPriceViewModel
import com.telmeno.telmeno.ui.widget.LetterIndexBar
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.launch

class SelectCityActivity : BaseMvvmActivity<ActivitySelectCityBinding, TodayOilPriceViewModel>(),
    LetterIndexBar.OnSideBarListener {
    private val mSelectCityAdapter: SelectCityAdapter by lazy { SelectCityAdapter(this) }
    /**
     * Master list of headers, cities and records. Only the citiesJsonMap collector replaces it;
     * search and letter scrolling read it.
     */
    private val mCitiesSectionList: MutableList<CitiesBean> by lazy { mutableListOf() }
    /**
     * What the adapter shows after a text change: either a full copy of the master list or only
     * the matching cities.
     */
    private var mFilteredData: MutableList<CitiesBean> = mutableListOf()

    /**
     * Finishes with RESULT_OK, so the launcher passed to toSelectCityPage receives the chosen
     * bean.
     */
    private fun resultActivity(result: CitiesBean) {
        val intent = Intent().apply {
            putExtra("result_intent", result)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun scrollPosition(selectedValue: String?) {
        // Type 2 items are the letter section headers; the last matching one wins
        val number = mCitiesSectionList.indexOfLast {
            // A null value becomes "", which every non-null header name contains, so the last
            // header is picked.
            it.type == 2 && it.name?.contains(selectedValue ?: "") == true
        }.takeIf { it != -1 }
        // Offset 0 puts the header at the top. Positions come from the master list, which matches
        // the adapter while the bar is visible, since search hides it.
        number?.let {
            (mBinding.cityList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                it,
                0
            )
        }
    }

    private fun searchData(value: String?) {
        // Typing before city data arrives changes nothing.
        if (mCitiesSectionList.isEmpty()) {
            return
        }
        // A blank query restores the full grouped list and the letter bar.
        if (value.isNullOrBlank()) {
            mFilteredData.apply {
                clear()
                addAll(mCitiesSectionList)
            }
            mBinding.letterIndexBar.visible()
        } else {
            mFilteredData.clear()
            mCitiesSectionList
                .filter {
                    // Keeps only type 1 city items; headers and records are dropped. For example,
                    // "an" keeps every city whose name contains "an", matched case-sensitively.
                    it.name?.contains(value) ?: false && it.type == 1
                }
                .map {
                    // Flags a copy, so master list entries keep isSearch false.
                    it.copy().apply {
                        isSearch = true
                    }
                }
                .let { mFilteredData.addAll(it) }

            mBinding.letterIndexBar.gone()
        }
        mSelectCityAdapter.setData(mFilteredData)
    }

    override fun initClick() {
        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                searchData(s?.toString())
            }

        })
        // The index refers to adapter data, which is the filtered list while a search is active.
        mSelectCityAdapter.onItemClickListener = { view, i ->
            val cities = mSelectCityAdapter.data[i]

            when (cities.type) {
                1 -> {
                    // Only cities picked from search results are stored as records.
                    if (cities.isSearch) {
                        mViewModel.putCityRecord(cities)
                    }
                    resultActivity(cities)
                }

                // Type 3 record items return the city they wrap. A null record does nothing, and
                // the activity stays open.
                3 -> {
                    cities.record?.run {
                        resultActivity(this.cities)
                    }

                }
            }
        }
        mSelectCityAdapter.onStickListener = {
            val name = mSelectCityAdapter.data[it].name
            name?.let {
                // The first character of the stuck item's name selects the bar letter.
                mBinding.letterIndexBar.updateSideBarItem(it.first().toString())
            }

        }

    }

    override fun initData() {
        // Loading is dismissed only when the city flow emits.
        showLoading()
        mViewModel.apply {
            getProvincesData()
            getCitiesData()
        }
    }

    override fun initObservers() {
        lifecycleScope.launch {
            // Province data is only logged here.
            mViewModel.provincesJsonMap.collect {
                LogUtil.d(it.toString(), tag = TAG)
            }
        }
        lifecycleScope.launch {
            mViewModel.citiesJsonMap.collect {
                LogUtil.d(it.toString(), tag = TAG)
                mCitiesSectionList.let { list ->
                    list.clear()
                    list.addAll(it)
                }
                // The adapter gets the full list, replacing any filtered view on screen.
                mSelectCityAdapter.setData(it)
                dismissLoading()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initSideBar()
        initRecycleView()
    }

    private fun initSideBar() {
        mBinding.letterIndexBar.setLetters(mViewModel.letterArray)
        mBinding.letterIndexBar.setSideBarListener(this)
    }

    private fun initRecycleView() {
        mBinding.cityList.run {
            // Three spans per row, shared by the spanSizeLookup below.
            val manager = GridLayoutManager(this@SelectCityActivity, 3)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // City and record items share a row three to a line; others take the full row
                    return when (mSelectCityAdapter.getItemViewType(position)) {
                        1, 3 -> {
                            1
                        }

                        else -> {
                            3
                        }
                    }
                }

            }
            layoutManager = manager
            adapter = mSelectCityAdapter
        }
    }

    override fun onSideSelected(
        letterIndexBar: LetterIndexBar?,
        position: Int,
        currentY: Float,
        selectedValue: String?
    ) {
        scrollPosition(selectedValue)
        mBinding.sideHint.run {
            // The hint bubble follows the touch position on the bar.
            translationY = currentY
            text = selectedValue
            visibility = View.VISIBLE
        }
    }

    override fun onSideTouchState(letterIndexBar: LetterIndexBar?, isTouch: Boolean) {
        // The hint stays visible while touching and hides when the touch ends.
        if (!isTouch) {
            mBinding.sideHint.visibility = View.GONE
        }

    }

    companion object {
        /**
         * The caller must register the launcher for activity results to receive the chosen city.
         */
        fun toSelectCityPage(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, SelectCityActivity::class.java))
        }
    }

}
