/*
 * Supplies the brand selection list as SelectItemBean rows, each wrapping a CarMakerBean that
 * pairs a brand name with an id from a name-to-id map. getCarBrandList and getCarMakerBeanByName
 * both load that map from the asset makerIDJson.txt the first time they need it and keep it in
 * markerResult. getCarBrandList turns each string resource in carBrandResIds into its text and
 * publishes the rows through carBrandListLiveData in that order.
 */
package com.telmeno.telmeno.ui.select.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.readAssetFileTextAsync
import com.telmeno.telmeno.model.CarMakerBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.toBean
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.getStringFromResource
import kotlinx.coroutines.launch

class SelectCarBrandViewModel : BaseViewModel() {

    private val _carBrandListLiveData = MutableLiveData<List<SelectItemBean<CarMakerBean>>>()
    val carBrandListLiveData: LiveData<List<SelectItemBean<CarMakerBean>>> = _carBrandListLiveData
    /**
     * Empty means not loaded yet, so a file that parses to an empty map or null is read again on
     * the next call.
     */
    private var markerResult: Map<String, Int> = mapOf()
    //所有品牌的资源
    private val carBrandResIds = listOf(
        R.string.brand_BMW,
        R.string.brand_Honda,
        R.string.brand_Yamaha,
        R.string.brand_Suzuki,
        R.string.brand_Harley_Davidson,
        R.string.brand_HERO,
        R.string.brand_Sanyang,
        R.string.brand_Kymco,
        R.string.brand_Other
    )

    /**
     * A name missing from the map gets id 0, for example CarMakerBean(name, 0).
     */
    private fun buildCarMakerItem(name: String) = SelectItemBean<CarMakerBean>(
        content = name,
        iconRes = R.drawable.ic_special_brand_default,
        data = CarMakerBean(name, markerResult[name] ?: 0)
    )


    /**
     * 获取与名字对应的id
     * */
    suspend fun getCarMakerBeanByName(name: String): SelectItemBean<CarMakerBean> {
        //判断是否已有数据，有直接构建，没有则查询兵构建
        if (markerResult.isNotEmpty()) {
            return buildCarMakerItem(name)
        } else {
            val jsonString =
                MyAppHelper.application.readAssetFileTextAsync(
                    "makerIDJson.txt"
                )
            // If parsing gives null, an empty map is stored.
            markerResult = jsonString.toBean<Map<String, Int>>() ?: mapOf()
            return buildCarMakerItem(name)
        }
    }


    fun getCarBrandList() {
        //查询json文件
        viewModelScope.launch {
            if (markerResult.isEmpty()) {
                val jsonString =
                    MyAppHelper.application.readAssetFileTextAsync(
                        "makerIDJson.txt"
                    )
                markerResult = jsonString.toBean<Map<String, Int>>() ?: mapOf()
            }
            // viewModelScope runs on the main dispatcher by default, so setting value directly is
            // allowed here; rows follow carBrandResIds order, which puts brand_Other last.
            _carBrandListLiveData.value = carBrandResIds.map {
                buildCarMakerItem(name = getStringFromResource(it))
            }
        }
    }
}
