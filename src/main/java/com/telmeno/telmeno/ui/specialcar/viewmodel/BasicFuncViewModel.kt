/*
 * Keeps the left menu, one page description per item and the latest response in a single UiState
 * flow. beginMenuSelection records a pending target and returns a command for the caller to send;
 * acceptResponse later drops or applies the reply, rebuilding menu, pages and selection and
 * clearing the pending target.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * UiState：菜单和每个功能页都只有单一输入源。
 */
class BasicFuncViewModel : BaseViewModel() {
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Returns null without changing state while a switch is pending, or when the position is
     * already selected, out of range or has no id; otherwise the selection moves at once.
     */
    fun beginMenuSelection(position: Int): MenuCommand? {
        val current = _state.value
        if (current.pendingMenuItemId != null || position == current.selectedIndex) {
            return null
        }
        val selected = current.menuItems.getOrNull(position) ?: return null
        val targetId = selected.id ?: return null
        // 未确认的目标保留在 UiState 里，直到收到响应。
        _state.value = current.copy(selectedIndex = position, pendingMenuItemId = targetId)
        return MenuCommand(sourceUiType = current.currentUiType, targetMenuItemId = targetId)
    }

    fun acceptResponse(response: SpecialCarCommonBean?): Boolean {
        val data = response?.data ?: return false
        val current = _state.value
        val pendingId = current.pendingMenuItemId
        // A null data, or a ut 1002/1003 reply whose mainCs differs from the pending target, is
        // rejected and the pending state kept; other mismatches are applied.
        if (pendingId != null && data.mainCs != pendingId && data.ut.isDataStreamUiType()) {
            LogUtil.d("丢弃功能切换期间的过期数据流响应，target=$pendingId, response=${data.mainCs}")
            return false
        }
        if (pendingId != null && data.mainCs != pendingId) {
            LogUtil.d("功能切换响应未命中目标，target=$pendingId, response=${data.mainCs}，同步实际页面")
        }

        val menuItems = data.mainItems ?: current.menuItems
        // For example, menu ids [5, 7, 9] with mainCs 7 select index 1; with mainCs 8 and a
        // previous selectedIndex of 4, the index is clamped to 2.
        val selectedIndex = menuItems.indexOfFirst { it.id == data.mainCs }
            .takeIf { it >= 0 } ?: menuItems.coerceInMenu(current.selectedIndex)
        // A fresh UiState leaves pendingMenuItemId null, so every accepted response ends the
        // pending switch.
        _state.value = UiState(
            menuItems = menuItems,
            pages = menuItems.reconcilePages(
                previousPages = current.pages,
                selectedIndex = selectedIndex,
                response = response
            ),
            selectedIndex = selectedIndex,
            currentResponse = response
        )
        return true
    }

    /**
     * 每个左侧项目仅在首次进入或 ut 变化时注入初始参数；其余情况复用已有页面。
     */
    private fun List<SpecialCarCommonBean.DataBean.MainItemsBean>.reconcilePages(
        previousPages: List<PageSpec>,
        selectedIndex: Int,
        response: SpecialCarCommonBean
    ): List<PageSpec> {
        // Pages match items by id; an id-less item reuses the page at its own index only if that
        // page is also id-less, else starts empty.
        val previousByMenuId = previousPages.mapNotNull { page ->
            page.menuItemId?.let { it to page }
        }.toMap()
        return mapIndexed { index, item ->
            val menuItemId = item.id
            val previous = menuItemId?.let { previousByMenuId[it] }
                ?: previousPages.getOrNull(index)?.takeIf { menuItemId == null && it.menuItemId == null }
                ?: PageSpec(menuItemId = menuItemId)
            // Only the selected item matching mainCs takes the response, keeping its page when ut
            // is unchanged and params exist.
            if (index == selectedIndex && response.data?.mainCs == item.id) {
                val uiType = response.data?.ut ?: UNKNOWN_UI_TYPE
                if (previous.uiType == uiType && previous.initialParams != null) previous
                else PageSpec(menuItemId, uiType, response)
            } else previous
        }
    }

    private fun List<SpecialCarCommonBean.DataBean.MainItemsBean>.coerceInMenu(index: Int): Int {
        // An empty menu yields 0, since coerceIn would fail with lastIndex -1.
        if (isEmpty()) return 0
        return index.coerceIn(0, lastIndex)
    }

    private fun Int?.isDataStreamUiType(): Boolean = this == 1002 || this == 1003

    data class UiState(
        val menuItems: List<SpecialCarCommonBean.DataBean.MainItemsBean> = emptyList(),
        val pages: List<PageSpec> = emptyList(),
        val selectedIndex: Int = 0,
        val pendingMenuItemId: Int? = null,
        val currentResponse: SpecialCarCommonBean? = null
    ) {
        val currentUiType: Int get() = currentResponse?.data?.ut ?: UNKNOWN_UI_TYPE
    }

    /**
     * 同一左菜单项按 id 复用同一个页面描述。
     */
    data class PageSpec(
        val menuItemId: Int? = null,
        val uiType: Int = UNKNOWN_UI_TYPE,
        val initialParams: SpecialCarCommonBean? = null
    )

    data class MenuCommand(val sourceUiType: Int, val targetMenuItemId: Int)

    companion object {
        const val UNKNOWN_UI_TYPE = -1
    }
}
