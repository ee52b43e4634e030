/*
 * Turns a special-car payload into menu rows of RealTimeValueBean and publishes them through
 * menuData, then reports the rows the user picks back to SpecialCarManager. dealParams fills the
 * menu, and dealMultiItemSelect works on a selection made from those rows.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel

import kotlinx.coroutines.launch

class DataStreamSelectViewModel : BaseViewModel() {
    private val _menuData = MutableLiveData<List<RealTimeValueBean>>(emptyList())
    val menuData: LiveData<List<RealTimeValueBean>> = _menuData

    /**
     * When data or its data is null, nothing is posted and the menu keeps its old rows; a null
     * isList posts an empty menu. Each row shows only the first element of va, and a missing dsvt
     * becomes -1.
     */
    fun dealParams(data: SpecialCarCommonBean?) {
        viewModelScope.launch {
            data?.data?.let { dsValue ->
                _menuData.postValue(
                    dsValue.isList?.map { itemInfo ->
                        RealTimeValueBean(
                            pid = itemInfo.id,
                            fullName = itemInfo.lb,
                            simpleName = itemInfo.lb,
                            unit = itemInfo.unt,
                            value = itemInfo.va?.firstOrNull(),
                            showState = itemInfo.dsvt ?: -1
                        )
                    } ?: emptyList(),
                )
            }
        }
    }

    /**
     * A null or empty selection sends nothing, and a row with a null pid is sent as 0.
     */
    fun dealMultiItemSelect(selectList: List<RealTimeValueBean>?) {
        if (selectList.isNullOrEmpty()) return
        SpecialCarManager.handleButtonClick(
            1010,
            1,
            selectList.map {
                it.pid ?: 0
            }
        )
    }
}
