/*
 * Keeps the latest SpecialCarCommonBean and three lists taken from it as LiveData, and keeps a
 * search-filtered copy of the IS list. dealParams is the entry point for new data. It posts each
 * value only when it differs from the current one, so observers are not told again about equal
 * data. The mediator is wired once in init, so setSearchQuery or a new menu list updates the
 * filtered list on its own. A single pending command key, guarded by synchronized methods, makes
 * callers refuse a second user command until the first is cancelled or new params arrive.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Holds the special car menu, BS and main item data.
 * Also exposes the menu list filtered by the search query.
 */
class MenuCommonViewModel : BaseViewModel() {
    private val _specialCarCommonLiveData = MutableLiveData<SpecialCarCommonBean>()
    val specialCarCommonLiveData: LiveData<SpecialCarCommonBean> = _specialCarCommonLiveData

    /**
     * Starts as an empty list rather than null, so filtering and observers have a value before
     * dealParams runs.
     */
    private val _menuData = MutableLiveData<List<SpecialCarCommonBean.DataBean.ISBean>>(emptyList())
    val menuData: LiveData<List<SpecialCarCommonBean.DataBean.ISBean>> = _menuData

    private val _bsData = MutableLiveData<List<SpecialCarCommonBean.DataBean.BSBean>>(emptyList())
    val bsData: LiveData<List<SpecialCarCommonBean.DataBean.BSBean>> = _bsData

    private val _mainData = MutableLiveData<List<SpecialCarCommonBean.DataBean.MainItemsBean>>(emptyList())
    val mainData: LiveData<List<SpecialCarCommonBean.DataBean.MainItemsBean>> = _mainData

    /**
     * The empty default means no filter in updateFilteredData.
     */
    private val _searchQuery = MutableLiveData<String>("")
    val searchQuery: LiveData<String> = _searchQuery

    /**
     * As a MediatorLiveData it observes its sources only while it has active observers, so the
     * filtered list is computed only once something observes it.
     */
    private val _filteredMenuData = MediatorLiveData<List<SpecialCarCommonBean.DataBean.ISBean>>()
    val filteredMenuData: LiveData<List<SpecialCarCommonBean.DataBean.ISBean>> = _filteredMenuData

    init {
        _filteredMenuData.addSource(menuData) { updateFilteredData() }
        _filteredMenuData.addSource(searchQuery) { updateFilteredData() }
    }

    /**
     * Matching is a case-insensitive substring test on lb, and an item with a null lb never
     * matches a non-empty query. For example, "Eng" becomes "eng", which keeps an item with lb
     * "Engine Data" and drops one with lb null.
     */
    private fun updateFilteredData() {
        val query = _searchQuery.value?.lowercase() ?: ""
        val currentList = _menuData.value ?: emptyList()

        _filteredMenuData.value = if (query.isEmpty()) {
            currentList
        } else {
            currentList.filter { it.lb?.lowercase()?.contains(query) == true }
        }
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    @Synchronized
    fun tryBeginUserCommand(commandKey: String): Boolean {
        if (pendingUserCommandKey != null) {
            return false
        }
        pendingUserCommandKey = commandKey
        return true
    }

    @Synchronized
    fun cancelUserCommand(commandKey: String) {
        if (pendingUserCommandKey == commandKey) {
            pendingUserCommandKey = null
        }
    }

    // Key of the user command in progress; null when none is pending.
    @Volatile
    private var pendingUserCommandKey: String? = null

    /**
     * The equality checks read .value, which does not yet hold values from a postValue still
     * waiting for the main thread. A null data or null data.data leaves all lists unchanged.
     */
    fun dealParams(data: SpecialCarCommonBean?) {
        pendingUserCommandKey = null
        viewModelScope.launch {
            if (data != null && data != specialCarCommonLiveData.value) {
                _specialCarCommonLiveData.postValue(data)
            }

            data?.data?.let { dataBean ->
                val list = dataBean.isList()
                list?.firstOrNull() ?: -1
                if (_menuData.value != dataBean.isList()) {
                    _menuData.postValue(dataBean.isList())
                }

                // Only BS entries whose en is exactly true are kept, and a null bs gives an empty
                // list rather than null.
                val displayData = dataBean.bs?.filter {
                    it.en == true
                } ?: emptyList()
                if (_bsData.value != displayData) {
                    _bsData.postValue(displayData)
                }

                // mainItems is compared and posted as is, without the filtering applied to bs.
                if (_mainData.value != dataBean.mainItems) {
                    _mainData.postValue(dataBean.mainItems)
                }
            }
        }
    }
}
