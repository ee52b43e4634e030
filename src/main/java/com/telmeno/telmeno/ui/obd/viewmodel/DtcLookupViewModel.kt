/*
 * Looks up the detail of a diagnostic trouble code, optionally for a chosen car brand, and exposes
 * the brand list, result, loading flag and error text as LiveData. loadBrands builds the list,
 * selectBrand marks one entry in it, and lookupDtc sends the request through the SDK with the
 * brand's decimal id. The answer arrives in onResponseCallback as command 304. Status 0 there
 * publishes the result, and other statuses become error messages. loadBrands must run before
 * selectBrand can mark anything, because selection only rewrites a list that already exists.
 */
package com.telmeno.telmeno.ui.obd.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.obdReadTroubleCodeDetail
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.obd.enums.ObdCarBrandEnum
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.getStringFromResource
import com.telmeno.dal.ReadCodeDetailBean
import com.google.gson.reflect.TypeToken

class DtcLookupViewModel : BaseDeviceViewModel() {


    private val _brandList = MutableLiveData<List<SelectItemBean<ObdCarBrandEnum>>>()
    val brandList: LiveData<List<SelectItemBean<ObdCarBrandEnum>>> = _brandList


    private val _searchResult = MutableLiveData<ReadCodeDetailBean?>()
    val searchResult: LiveData<ReadCodeDetailBean?> = _searchResult

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorEvent = MutableLiveData<String>()
    val errorEvent: LiveData<String> = _errorEvent

    /**
     * Null until a brand is chosen. Lookups made while it is null send brand id 0.
     */
    private var selectedBrand: ObdCarBrandEnum? = null


    private fun string(resId: Int) = getStringFromResource(resId)

    fun getSelectedBrand(): ObdCarBrandEnum? {
        return selectedBrand
    }

    /**
     * Other returns an empty string without formatting. A null selection passes a null name to
     * formatBrandForDisplay.
     */
    fun getSelectedBrandName(): String {
        if (selectedBrand == ObdCarBrandEnum.Other) {
            return ""
        }
        val selectedBrandName =
            selectedBrand?.nameResId?.let { getStringFromResource(it) }
        return CommonManager.formatBrandForDisplay(selectedBrandName)
    }

    fun loadBrands() {
        val list = ArrayList<SelectItemBean<ObdCarBrandEnum>>()
        val brandSelectItemList =
            ObdCarBrandEnum.getAllBrandSelectItems(MyAppHelper.getApplication())
        // An entry whose data is not an ObdCarBrandEnum gets null data, so selectBrand(null) would
        // mark that entry as selected.
        brandSelectItemList.forEach {
            list.add(
                SelectItemBean<ObdCarBrandEnum>(
                    CommonManager.formatBrandForDisplay(it.content),
                    isSelect = false,
                    data = it.data as? ObdCarBrandEnum
                )
            )
        }
        _brandList.value = list
    }


    fun lookupDtc(code: String) {
        // Input that is blank, including whitespace only, posts the error without setting loading
        // or calling the SDK.
        if (code.isBlank()) {
            _errorEvent.value = string(R.string.please_enter)
            return
        }
        _isLoading.value = true
        val brandId = selectedBrand?.decimalId ?: 0
        obdReadTroubleCodeDetail(
            TelmenoSDK.getTelmenoSdk(this@DtcLookupViewModel),
            brandId,
            code
        )
    }

    override fun sentCommand() {
    }

    /**
     * Commands other than 304 are ignored, and null is returned in every case.
     */
    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            304 -> {
                // Loading is cleared before parsing, so every outcome below ends the loading
                // state.
                _isLoading.postValue(false)
                var readCodeDetailBean: ReadCodeDetailBean? = null
                if (msg != null) {
                    // Malformed JSON, or any other throwable during parsing, yields null and falls
                    // through to the not-found message.
                    readCodeDetailBean = try {
                        gson(true).fromJson(
                            msg, object : TypeToken<ReadCodeDetailBean>() {}.type
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
                if (readCodeDetailBean != null) {
                    if (readCodeDetailBean.status == 0) {
                        _searchResult.postValue(readCodeDetailBean)
                    } else {
                        // For example, status 305 posts the first-character message, 306 posts the
                        // last-four-digits message, and any unlisted non-zero status posts not
                        // found.
                        when (readCodeDetailBean.status) {
                            304 -> _errorEvent.postValue(string(R.string.lengthdoesnotmeettherequirements))
                            305 -> _errorEvent.postValue(string(R.string.thefirstonedoesnotmeettherequirements))
                            306 -> _errorEvent.postValue(string(R.string.pleasefillinthenumbersforthelastfourdigits))
                            else -> {
                                _errorEvent.postValue(string(R.string.thefaultCodeisnotfoundinthedatabase))
                            }
                        }
                    }
                } else {
                    _errorEvent.postValue(string(R.string.thefaultCodeisnotfoundinthedatabase))
                }

            }
        }

        return null
    }

    fun selectBrand(brand: ObdCarBrandEnum?) {
        selectedBrand = brand
        val list = _brandList.value
        // For example, with list [A, B], selectBrand(B) gives A false and B true. If loadBrands
        // never ran, the list stays null.
        _brandList.value = list?.map { it.copy(isSelect = it.data == brand) }
    }
}
