/*
 * Drives a paged list. Pull-to-refresh and load-more gestures on the refresh layout set the page
 * counter and the refresh flag, then call the caller's loadData lambda. The caller reports the
 * result through handleData or handleError and then calls finishRefreshLoadMore to stop the
 * animations. The isRefreshing flag set when a request starts decides two things: whether results
 * replace or append to the adapter, and whether a failure shows the error page or only a toast.
 * Pages count from 0, and any page shorter than pageSize ends paging.
 */
package com.telmeno.telmeno.common.helper

import com.telmeno.telmeno.ext.LoadSirDelegate
import com.chad.library.adapter4.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Purpose: 统一分页列表的刷新、加载更多、空状态、加载失败等状态处理，减少页面重复代码并保持交互一致性。
 * Reads: 分页请求参数、列表数据、分页状态。
 * Writes: 分页监听、列表状态和页面加载反馈。
 */
class PagingHelper<T : Any>(
    private val refreshLayout: SmartRefreshLayout,
    private val adapter: BaseQuickAdapter<T, *>,
    private val loadPage: LoadSirDelegate,
    private val pageSize: Int = 20,
    private val loadData: (page: Int, pageSize: Int) -> Unit
) {
    /** 当前页码，从 0 开始 */
    var currentPage = 0
        private set

    /** 是否是刷新操作（包含首次加载） */
    var isRefreshing = true
        private set

    /**
     * Listeners are only bound here, so constructing the helper loads nothing; refreshData must be
     * called for the first page.
     */
    init {
        // 统一配置刷新与加载更多监听，避免各页面重复绑定回调。
        refreshLayout.setOnLoadMoreListener {
            // 加载更多：递增页码并发起请求。
            currentPage++
            isRefreshing = false
            // The page number is raised before the request, so a failed load-more depends on
            // handleError to step it back.
            loadData(currentPage, pageSize)
        }
        // 下拉刷新：重置页码并发起请求。
        refreshLayout.setOnRefreshListener { refreshData() }
    }

    /**
     * 结束刷新和加载状态。
     * 通常在请求成功或失败后调用，停止下拉刷新和上拉加载的动画效果。
     */
    fun finishRefreshLoadMore() {
        // 回调链路最终要保证刷新头尾状态被复位，否则页面会长期停留加载态。
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    /**
     * 处理数据加载成功的结果。
     *
     * @param list 加载到的新数据列表
     * @param customEmptyCheck 可选参数，决定是否为空的判定逻辑。若不传，默认判断 list.isEmpty()
     */
    fun handleData(list: List<T>?, customEmptyCheck: ((List<T>) -> Boolean)? = null) {
        val list = list ?: emptyList()
        // A custom check can report empty for a non-empty list; the no-more-data tests below still
        // go by list.size alone.
        val isListEmpty = customEmptyCheck?.invoke(list) ?: list.isEmpty()

        // With pageSize 20, a first page of 12 items shows content and disables load-more, while a
        // load-more page of exactly 20 keeps it enabled.
        if (isRefreshing) {
            // 刷新时直接替换列表数据，并根据数据量切换状态页
            adapter.submitList(list)
            if (isListEmpty) {
                loadPage.showEmpty()
            } else {
                // 统一切成成功内容态，避免空态或错误态占位残留遮挡列表。
                loadPage.showSuccess()
            }
            // 本页数量不足 pageSize 时视为没有更多数据
            refreshLayout.setNoMoreData(list.size < pageSize)
        } else {
            // 加载更多时追加数据
            adapter.addAll(list)
            // 若本次返回数量小于 pageSize，说明已无更多数据。
            if (list.size < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * 处理数据加载失败的情况。
     *
     * @param msg 错误提示信息
     * @param showToast 可选的 Toast 提示回调
     */
    fun handleError(msg: String?, showToast: ((String) -> Unit)? = null) {
        // The toast only runs when both msg and showToast are non-null.
        if (isRefreshing) {
            // 刷新失败且没有旧数据时显示错误状态页
            if (adapter.itemCount == 0) {
                // The error page appears only when the adapter holds no items, so a failed refresh
                // never hides content already shown.
                loadPage.showError()
            } else {
                // 如果本地已有数据，仅显示提示，不更换当前所见内容
                msg?.takeIf { showToast != null }?.let(showToast!!)
            }
        } else {
            // 加载更多失败时回滚页码，方便用户继续重试
            if (currentPage > 0) currentPage--
            // 底部上滑阶段保持当前列表不动，仅提示失败原因。
            msg?.takeIf { showToast != null }?.let(showToast!!)
        }
    }

    /**
     * 手动刷新。
     * 通常在自定义刷新按钮或重试按钮点击时调用。
     */
    fun refreshData() {
        // 页码重置后重新请求首页。
        currentPage = 0
        isRefreshing = true
        // Page 0 is requested with isRefreshing true, so its result replaces the list rather than
        // appending.
        loadData(currentPage, pageSize)
    }
}
