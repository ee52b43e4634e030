/*
 * Shows today's fuel prices for one city, with a load-state wrapper around the content area for
 * no-network and success states. Startup fetches the province list and, through initData, requests
 * prices with no city, so the response supplies the city. Picking a city in SelectCityActivity
 * returns a CitiesBean. Its provinceCode is matched against the loaded provinces to get the
 * province name that drives a new price request. Each request shows loading, fills the four price
 * fields or zero defaults, and dismisses loading.
 */
package com.telmeno.telmeno.ui.oilprice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.oilprice.CitiesBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.oilprice.viewmodel.TodayOilPriceViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.telmeno.databinding.ActivityTodayOilPriceBinding

/**
 *  描述 : 今日油价页面
 */
class TodayOilPriceActivity : BaseMvvmActivity<ActivityTodayOilPriceBinding, TodayOilPriceViewModel>() {
    private val loadPage by loadSirDelegate()
    private val oilPriceValue by lazy {
        getString(R.string.oil_price_value)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The retry callback re-runs initData, which requests prices again with no city.
        loadPage.registerAttachLayout(mBinding.clContent) {
            initData()
        }
        // Fills provincesList, which requestData searches to turn a city's provinceCode into a
        // province name.
        mViewModel.getProvincesData()
    }

    override fun initData() {
        requestData()
    }

    override fun initClick() = with(mBinding) {
        clCity.onClick {
            SelectCityActivity.toSelectCityPage(this@TodayOilPriceActivity, selectCityActivityResultLauncher)
        }
    }

    override fun initObservers() = with(mViewModel) {
        errorLiveData.observe(this@TodayOilPriceActivity) {
            // Only a true value switches to the no-network page; loading is dismissed either way.
            if (it) {
                loadPage.showNoNetwork()
            }
            dismissLoading()
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val selectCityActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleSelectCityResult(this, it)
    }

    private fun handleSelectCityResult(activity: TodayOilPriceActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val citiesBean: CitiesBean? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ConnIntentExtras.getCitiesBean(data) as CitiesBean?
                    } else {
                        data.getParcelableExtra("result_intent")
                    }

                if (citiesBean != null) {
                    // 更新UI或数据
                    activity.requestData(citiesBean, false)
                    activity.setCityData(citiesBean.name)
                }
            }
        }
    }

    private fun requestData(citiesBean: CitiesBean? = null, isShowCity: Boolean = true) {
        showLoading()
        // Yields an empty string when no city is given or no loaded province has a matching code.
        val provinceName = citiesBean?.let {
            mViewModel.provincesList.find { province -> province.code == citiesBean.provinceCode }?.name.orEmpty()
        }.orEmpty()
        mViewModel.getTodayOilPrice(provinceName).run {
            observe(this@TodayOilPriceActivity) {
                loadPage.showSuccess()
                // A null response resets the page to empty city text and "0.00" prices.
                if (it != null) {
                    if (isShowCity) {
                        setCityData(it.city)
                    }
                    mBinding.tvOilPrice92.text = it.p92 ?: ""
                    mBinding.tvOilPrice95.text = it.p95 ?: ""
                    mBinding.tvOilPrice98.text = it.p98 ?: ""
                    mBinding.tvOilPrice0.text = it.p0 ?: ""
                } else {
                    setDefaultData()
                }
                dismissLoading()
            }
        }
    }

    private fun setCityData(city: String?) {
        mBinding.tvCity.text = city ?: ""
        // oilPriceValue is a format string; a null city fills it with an empty string.
        mBinding.tvResultCity.text = String.format(oilPriceValue, city ?: "")
    }

    private fun setDefaultData() {
        mBinding.tvCity.text = ""
        mBinding.tvResultCity.text = String.format(oilPriceValue, "")
        mBinding.tvOilPrice92.text = "0.00"
        mBinding.tvOilPrice95.text = "0.00"
        mBinding.tvOilPrice98.text = "0.00"
        mBinding.tvOilPrice0.text = "0.00"
    }

    companion object {
        fun toTodayOilPricePage(context: Context) {
            val intent = Intent(context, TodayOilPriceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
