/*
 * Pages through a list supplied by a subclass's fetchData, keeping the accumulated items in
 * dataList and reporting progress through loadState. loadFirstPage resets the page counter and the
 * list, and loadNextPage appends the following page. Both share currentPage, hasMore and isLoading
 * to decide which page to request and whether to run at all. Each call launches in viewModelScope,
 * sets isLoading before its first suspension and clears it in finally, so a call made while
 * another is running is dropped rather than queued. A page shorter than pageSize marks the end of
 * the data.
 */
package com.telmeno.baselibrary.base.activity

import androidx.lifecycle.viewModelScope
import com.telmeno.baselibrary.http.error.ExceptionHandler
import com.telmeno.baselibrary.log.LogUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 通用分页基类（内置加载状态）
 * 泛型 T：列表数据类型
 */
 abstract class BasePagingViewModel<T> : BaseViewModel() {

    // 分页配置
    val pageSize: Int = 20  // 每页固定20条

    // 对外暴露的数据列表
    val _dataList = MutableStateFlow<List<T>>(emptyList())
    val dataList: StateFlow<List<T>> = _dataList.asStateFlow()

    /**
     * 加载状态（常用状态内置，业务可直接用）
     */
    sealed class LoadState {
        data object Idle : LoadState()           // 初始/空闲状态
        data object Refreshing : LoadState()    // 初始加载/刷新中
        data object Loading : LoadState()       // 加载更多中
        data object Success : LoadState()       // 加载成功（还有更多）
        data object NoMore : LoadState()        // 无更多数据（正常结束）
        data object Empty : LoadState()         // 空数据（首次加载无结果）
        data class Error(val state:Int,val message: String) : LoadState()  // 加载失败（带错误信息）
    }

    // 加载状态流（对外暴露，UI直接监听）
    val _loadState = MutableSharedFlow<LoadState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With no replay and a one-slot buffer that drops the oldest entry, emit never suspends, and a
     * collector that subscribes late or falls behind sees only the newest state, not a history.
     */
    val loadState: SharedFlow<LoadState> = _loadState.asSharedFlow()

    // 内部状态管理（当前页码/是否有更多/是否正在加载）
    var currentPage = 0
    var hasMore = true
    var isLoading = false

    // ---------------------- 核心抽象方法（子类必实现） ----------------------
    /**
     * 加载核心数据（只需实现这个方法即可！）
     * @param page 页码（从1开始）
     * @param size 每页条数（默认20）
     * @return 加载到的数据列表（空列表=无更多数据）
     */
    abstract suspend fun fetchData(page: Int, size: Int): List<T>

    // ---------------------- 基类封装的核心方法（子类直接调用，无需重写） ----------------------
    /**
     * 加载首页（初始/刷新通用，自动重置状态）
     */
    open fun loadFirstPage() {
        viewModelScope.launch {
            // 防重复加载
            if (isLoading) return@launch

            isLoading = true
            // 重置状态
            currentPage = 1
            hasMore = true
            // The list is cleared before fetching, so the UI shows an empty list during a refresh,
            // and it stays empty if the fetch fails.
            _dataList.value  = emptyList()
            // 初始加载中
            _loadState.emit( LoadState.Refreshing)

           try {
                val newData = fetchData(currentPage, pageSize)
                _dataList.value = newData
                // Example with pageSize 20: 20 items emit Success, 7 items emit NoMore and 0 items
                // emit Empty.
                hasMore = newData.size == pageSize // 数据不满一页 = 无更多
               if (hasMore){
                   _loadState.emit(LoadState.Success)
               }else if (newData.isEmpty()){
                   _loadState.emit( LoadState.Empty)
               }else{
                   _loadState.emit( LoadState.NoMore)
               }

            } catch (e: Exception) {
               LogUtil.e(e)
                val err= ExceptionHandler.handleException(e)
                _loadState.emit( LoadState.Error(err.errCode,err.errMsg))
                // Together with the increment after finally, a failure leaves currentPage at 1 (1,
                // then 0, then 1), so the next loadNextPage asks for page 1 again.
                currentPage-- // 加载失败回退页码
            } finally {
                isLoading = false
            }
            // Runs after finally on every path, so after the first page loads loadNextPage asks for
            // page 2.
            currentPage ++
        }
    }

    /**
     * 加载下一页
     */
    open fun loadNextPage() {
        viewModelScope.launch {
            // 前置校验：正在加载 → 直接返回；无更多数据 → 提示并退出
            if (isLoading ) return@launch
            // hasMore becomes false after a short page, so this branch only re-emits NoMore and
            // does not fetch.
            if (!hasMore) {
                _loadState.emit( LoadState.NoMore)
                return@launch
            }

            isLoading = true
            // 加载中（加载更多）
            _loadState.emit(LoadState.Loading)

            try {
                val newData = fetchData(currentPage, pageSize)
                // 追加数据
                _dataList.value = _dataList.value + newData
                // Unlike in loadFirstPage, an empty page here yields NoMore, never Empty.
                hasMore = newData.size == pageSize
                 if (hasMore){
                     _loadState.emit(LoadState.Success)
                 }else{
                     _loadState.emit( LoadState.NoMore)
                 }
            } catch (e: Exception) {
                val err= ExceptionHandler.handleException(e)
                _loadState.emit( LoadState.Error(err.errCode,err.errMsg))
                // Net of the increment below, a failed page leaves currentPage unchanged, so the
                // next call retries the same page.
                currentPage-- // 加载失败回退页码
            } finally {
                isLoading = false
            }
            currentPage ++
        }
    }

    /**
     * 判断是否可以加载下一页
     */
    fun canLoadMore(): Boolean = hasMore && !isLoading
}
