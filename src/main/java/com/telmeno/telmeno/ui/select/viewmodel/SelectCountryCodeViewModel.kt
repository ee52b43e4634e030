/*
 * Supplies the country list that a selection screen observes, from one of two sources.
 * getCountryCodeData builds entries from the JDK's ISO country codes, names them in the app's
 * chosen language and sorts them with that locale's collator. getPhoneCodeData instead parses a
 * bundled asset JSON with Gson. Both launch in viewModelScope and overwrite the same LiveData, so
 * whichever call finishes last decides what observers see.
 */
package com.telmeno.telmeno.ui.select.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.ext.readAssetFileTextAsync
import com.telmeno.telmeno.model.CountryCodeBean
import com.telmeno.telmeno.model.CountryCodeListBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.google.gson.reflect.TypeToken
import com.hjq.language.MultiLanguages
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.launch

class SelectCountryCodeViewModel : BaseViewModel() {

    private val _countryCodeList = MutableLiveData<List<CountryCodeBean>>()
    val countryCodeList: LiveData<List<CountryCodeBean>> get() = _countryCodeList

    private fun getISOCountriesWithNames(): List<CountryCodeBean> {
        val locale = MultiLanguages.getAppLanguage(MyAppHelper.application)
        val resultList = ArrayList<CountryCodeBean>()
        val isoCountries = Locale.getISOCountries()
        val collator = Collator.getInstance(locale) // 排序

        isoCountries.forEach {
            // A locale with an empty language and only a region makes getDisplayCountry return
            // that country's name in the target locale, e.g. "DE" rendered in English gives
            // "Germany".
            val countryName = Locale("", it).getDisplayCountry(locale)
            resultList.add(
                CountryCodeBean(
                    countryName,
                    countryCode = it
                )
            )
        }
        // Collation keys compare names by the locale's rules rather than raw character codes, so
        // accented or non-Latin names land where readers of that language expect them.
        return resultList.sortedWith(compareBy { collator.getCollationKey(it.countryName) })
    }

    fun getCountryCodeData() {
        viewModelScope.launch {
            val countryWithNames = getISOCountriesWithNames()
            _countryCodeList.value = countryWithNames
        }
    }

    fun getPhoneCodeData() {
        viewModelScope.launch {
            val fileTextAsync = MyAppHelper.application.readAssetFileTextAsync("chineseCountryJson.txt")
            val listBean = gson(true).fromJson<CountryCodeListBean>(
                fileTextAsync,
                object : TypeToken<CountryCodeListBean>() {}.type
            )
            // A missing data array yields an empty list, so observers still get an update instead
            // of a null value.
            _countryCodeList.value = listBean.data ?: emptyList()
        }
    }
}
