/*
 * Loads the city and province lists from bundled JSON assets and fetches today's oil price for a
 * province. getCitiesData builds one flat list: history rows (type 3) first, then, for each pinyin
 * initial, a title row (type 2) followed by that letter's cities. It publishes a copy of that list
 * through citiesJsonMap. putCityRecord edits recordList and citiesList in place, so it depends on
 * getCitiesData having already filled recordList through getCityRecord. getTodayOilPrice caches
 * its result in todayOilPriceBean and reports failures through errorLiveData.
 */
package com.telmeno.telmeno.ui.oilprice.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.ext.readAssetJsonFileTextAsync
import com.telmeno.telmeno.model.oilprice.CitiesBean
import com.telmeno.telmeno.model.oilprice.ProvincesBean
import com.telmeno.telmeno.model.oilprice.RecordBean
import com.telmeno.telmeno.model.oilprice.TodayOilPriceBean
import com.telmeno.telmeno.ui.oilprice.repository.TodayOilPriceRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class TodayOilPriceViewModel : BaseViewModel() {

    /**
     * Set to true by the error block of getTodayOilPrice; nothing here sets it back to false.
     */
    val errorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private val todayOilPriceRepository: TodayOilPriceRepository by lazy { TodayOilPriceRepository() }

    private val _citiesJsonMap: MutableStateFlow<List<CitiesBean>> by lazy { MutableStateFlow(emptyList()) }
    val citiesJsonMap: StateFlow<List<CitiesBean>> by lazy { _citiesJsonMap }

    private val _provincesJsonMap: MutableStateFlow<List<ProvincesBean>> by lazy { MutableStateFlow(emptyList()) }
    val provincesJsonMap: StateFlow<List<ProvincesBean>> by lazy { _provincesJsonMap }

    /**
     * Working list shared by getCitiesData and putCityRecord. Changes that putCityRecord makes
     * here do not reach citiesJsonMap, which holds a copy taken at load time.
     */
    val citiesList: MutableList<CitiesBean> by lazy { ArrayList() }

    val provincesList: MutableList<ProvincesBean> by lazy { ArrayList() }

    /**
     * Always the 26 letters, whatever initials the loaded cities actually have.
     */
    val letterArray: List<String> by lazy { ('A'..'Z').map { it.toString() }.toList() }

    private val recordList: MutableList<RecordBean> by lazy { ArrayList() }

    /**
     * Replaces the contents of recordList with the persisted records and returns that same list
     * instance, so callers that sort the result reorder recordList itself. A null or blank stored
     * value leaves the list empty.
     */
    private fun getCityRecord(): MutableList<RecordBean> {
        val cityRecord = AppInfoManager.getCityRecord()
        recordList.clear()
        if (!cityRecord.isNullOrBlank()) {
            val fromJson: List<RecordBean> = gson(true).fromJson(cityRecord, object : TypeToken<List<RecordBean>>() {}.type)
            if (fromJson.isNotEmpty()) {
                recordList.addAll(fromJson)
            }
        }
        return recordList
    }

    fun getCitiesData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emitted text rebuilds citiesList from scratch, which is why it is cleared
            // first.
            MyAppHelper.getApplication().readAssetJsonFileTextAsync("cities.json").collect {
                citiesList.clear()
                if (TextUtils.isEmpty(it)) {
                    citiesList.addAll(ArrayList())
                    _citiesJsonMap.value = ArrayList()
                } else {
                    // History records (itemType 3) go ahead of all letter sections, newest first
                    // by creationTime.
                    val localRecordBeans = getCityRecord()
                    if (localRecordBeans.isNotEmpty()) {
                        // Sorts recordList in place, newest first, which matches the index-0
                        // insertion in putCityRecord.
                        localRecordBeans.sortByDescending { localCity -> localCity.creationTime }
                        localRecordBeans.forEach { localCity ->
                            val citiesBean = CitiesBean(type = 3, record = localCity)
                            citiesList.add(citiesBean)
                        }
                    }
                    val citiesBeans: MutableList<CitiesBean> = gson(true).fromJson(it, object : TypeToken<MutableList<CitiesBean>>() {}.type)
                    val citiesMap: MutableMap<String, MutableList<CitiesBean>> = LinkedHashMap()
                    citiesBeans.forEach { cities ->
                        // Group cities by the upper-case initial of the first character's pinyin
                        val pinyin: String = PinyinHelper.convertToPinyinArray(cities.name[0], PinyinFormat.WITHOUT_TONE)[0]
                        val firstLetter = pinyin.substring(0, 1)
                        val key = firstLetter.uppercase(Locale.ROOT)
                        citiesMap.getOrPut(key) { mutableListOf() }.add(cities)
                    }
                    // Sorting by key makes the sections run alphabetically. A letter with no
                    // cities gets no title row.
                    citiesMap.entries.sortedBy { it.key }.forEach { entry ->
                        val title = entry.key
                        val titleBean = CitiesBean(name = title, type = 2)
                        citiesList.add(titleBean)
                        val provincesBeanList = entry.value
                        citiesList.addAll(provincesBeanList)
                    }
                    // toList copies the list, so the value that was emitted does not change when
                    // citiesList is edited later.
                    _citiesJsonMap.value = citiesList.toList()
                }
            }
        }
    }

    fun getProvincesData() {
        viewModelScope.launch(Dispatchers.IO) {
            MyAppHelper.getApplication().readAssetJsonFileTextAsync("provinces.json").collect {
                provincesList.clear()
                if (TextUtils.isEmpty(it)) {
                    provincesList.addAll(ArrayList())
                    _provincesJsonMap.value = ArrayList()
                } else {
                    // provincesList receives the elements, while the flow receives the parsed list
                    // instance itself.
                    val provincesBeans: MutableList<ProvincesBean> = gson(true).fromJson(it, object : TypeToken<MutableList<ProvincesBean>>() {}.type)
                    provincesList.addAll(provincesBeans)
                    _provincesJsonMap.value = provincesBeans
                }
            }
        }
    }

    var todayOilPriceBean: TodayOilPriceBean? = null

    /**
     * Every call returns a new LiveData that runs the request when it becomes active. On failure
     * it emits nothing, and only errorLiveData signals the error.
     */
    fun getTodayOilPrice(province: String?): LiveData<TodayOilPriceBean> {
        return liveData {
            val todayOilPrice = safeApiCall(
                errorBlock = { code, errorMsg ->
                    LogUtil.i("code= $code errorMsg= $errorMsg", tag = TAG, isSaveLog = true)
                    todayOilPriceBean = null
                    errorLiveData.value = true
                },
                responseBlock = { todayOilPriceRepository.getTodayOilPrice(province) }
            )
            if (todayOilPrice != null) {
                todayOilPriceBean = todayOilPrice
                emit(todayOilPrice)
            }
        }
    }

    /**
     * Returns true only when a new record was added. It returns false for null or for a city name
     * that is already recorded, and an existing record keeps its old timestamp.
     */
    fun putCityRecord(record: CitiesBean?): Boolean {
        if (record != null) {
            val localRecord: MutableList<RecordBean> = ArrayList()
            recordList.forEach {
                if (it.cities.name.contentEquals(record.name)) {
                    localRecord.add(it)
                }
            }
            if (localRecord.isEmpty()) {
                // Keep at most six records by dropping the oldest one
                if (recordList.size >= 6) {
                    recordList.minByOrNull {
                        it.creationTime
                    }?.let { removed ->
                        recordList.remove(removed)
                        citiesList.removeAll { row -> row.record === removed }
                    }
                }
                val element = RecordBean(System.currentTimeMillis(), record)
                recordList.add(element)
                val recordBean = CitiesBean(type = 3, record = element)
                // Inserted at index 0 so the newest record appears at the top, as getCitiesData
                // orders it.
                citiesList.add(0, recordBean)
                // Persists the whole list so the next getCityRecord call reads it back.
                AppInfoManager.setCityRecord(recordList.toJson())
                return true
            }
        }
        return false
    }

}
