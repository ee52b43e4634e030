package com.telmeno.telmeno.ui.specialcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.baselibrary.base.activity.BaseViewModel

/**
 * Multi-level special car menu: the root grid, the level opened below it, and a search over every
 * level. uiStateLiveData is 0 for the root, 1 for search results and 2 for an opened level.
 */
class MenuMultiLevelViewModel : BaseViewModel() {

    private var uiType: Int? = null
    private var rootTitle: String? = null

    /** Items from the root down to the level now open; empty while the root is shown. */
    private val openPath = ArrayList<ISBean>()

    private val _uiTitleLiveData = MutableLiveData<String?>()
    val uiTitleLiveData: LiveData<String?> = _uiTitleLiveData

    private val _menuData = MutableLiveData<List<ISBean>>(emptyList())
    val menuData: LiveData<List<ISBean>> = _menuData

    private val _nextLevelDataLiveData = MutableLiveData<List<ISBean>>(emptyList())
    val nextLevelDataLiveData: LiveData<List<ISBean>> = _nextLevelDataLiveData

    private val _uiStateLiveData = MutableLiveData(0)
    val uiStateLiveData: LiveData<Int> = _uiStateLiveData

    val scrollToIndexLiveData = MutableLiveData<Int>()

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    private val _filteredMenuData = MediatorLiveData<List<ISBean>>()
    val filteredMenuData: LiveData<List<ISBean>> = _filteredMenuData

    init {
        _filteredMenuData.addSource(menuData) { updateFilteredData() }
        _filteredMenuData.addSource(searchQuery) { updateFilteredData() }
    }

    private fun updateFilteredData() {
        val query = _searchQuery.value?.lowercase() ?: ""
        val root = _menuData.value ?: emptyList()
        _filteredMenuData.value = if (query.isEmpty()) {
            root
        } else {
            flatten(root).filter { it.lb?.lowercase()?.contains(query) == true }
        }
        showCurrentLevel()
    }

    private fun flatten(items: List<ISBean>): List<ISBean> =
        items.flatMap { listOf(it) + flatten(it.isList.orEmpty()) }

    /** The chain of items from the root down to target, or null when it is not in the tree. */
    private fun pathTo(items: List<ISBean>, target: ISBean): List<ISBean>? {
        for (item in items) {
            if (item === target) return listOf(item)
            pathTo(item.isList.orEmpty(), target)?.let { return listOf(item) + it }
        }
        return null
    }

    private fun showCurrentLevel() {
        if (!_searchQuery.value.isNullOrEmpty()) {
            _uiStateLiveData.value = 1
            return
        }
        val open = openPath.lastOrNull()
        if (open == null) {
            _uiTitleLiveData.value = rootTitle
            _uiStateLiveData.value = 0
        } else {
            _uiTitleLiveData.value = open.lb
            _nextLevelDataLiveData.value = open.isList.orEmpty()
            _uiStateLiveData.value = 2
        }
    }

    fun setSearchQuery(query: String) {
        if (_searchQuery.value != query) {
            _searchQuery.value = query
        }
    }

    fun dealParams(data: SpecialCarCommonBean?) {
        val dataBean = data?.data ?: return
        uiType = dataBean.ut
        rootTitle = dataBean.tt
        openPath.clear()
        _menuData.value = dataBean.isList.orEmpty()
        showCurrentLevel()
    }

    /**
     * An item with sub items opens them; any other item is sent to the vehicle, with the ids from
     * the root when it sits below the root.
     */
    fun dealItemClick(item: ISBean) {
        val path = pathTo(_menuData.value.orEmpty(), item) ?: listOf(item)
        if (!item.isList.isNullOrEmpty()) {
            openPath.clear()
            openPath.addAll(path)
            scrollToIndexLiveData.value = 0
            if (!_searchQuery.value.isNullOrEmpty()) {
                setSearchQuery("")
            } else {
                showCurrentLevel()
            }
            return
        }
        val ids = path.mapNotNull { it.id }
        SpecialCarManager.handleItemClick(
            uiType ?: -1,
            item.id ?: 0,
            if (path.size > 1) ids else null
        )
    }

    /**
     * Back leaves the search, then goes up one level; at the root the vehicle is told to go back
     * and onWaiting shows the wait. The back press is always consumed here.
     */
    fun clickBack(ut: Int?, onWaiting: () -> Unit): Boolean {
        when {
            !_searchQuery.value.isNullOrEmpty() -> setSearchQuery("")
            openPath.isNotEmpty() -> {
                openPath.removeAt(openPath.size - 1)
                showCurrentLevel()
            }
            else -> {
                SpecialCarManager.handleButtonClick(ut ?: uiType ?: 0, 0)
                onWaiting()
            }
        }
        return true
    }
}
