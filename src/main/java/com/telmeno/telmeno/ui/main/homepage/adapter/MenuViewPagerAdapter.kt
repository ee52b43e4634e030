/*
 * Splits the full menu list into pages for a paging RecyclerView, one page per item. Each page is
 * bound to its own PagingItemMenuAdapter, which gets the shared list, the page index and the page
 * size. Clicks on an inner cell come back with an index into the whole list, and that index is
 * resolved to a MenuItem for onItemClickListener.
 */
package com.telmeno.telmeno.ui.main.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telmeno.telmeno.databinding.RecyclerviewBinding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import kotlin.math.ceil

class MenuViewPagerAdapter : RecyclerView.Adapter<BaseBindViewHolder<RecyclerviewBinding>>() {
    private val pageSize = 3
    /**
     * Loaded on first access, and the same list is handed to every page's inner adapter.
     */
    private val mDatas by lazy {MenuItem.getMenuItemList()}
    /**
     * Rounds up so a partly filled last page still counts: 7 items with pageSize 3 give ceil(2.33)
     * = 3 pages.
     */
    val pageCount by lazy { ceil(1.0 * mDatas.size / pageSize).toInt() }
    var onItemClickListener: ((MenuItem, View, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: BaseBindViewHolder<RecyclerviewBinding>, position: Int) {
        val binding = holder.binding

        // pageSize spans in a vertical grid, so a full page of 3 items fills one row of three
        // columns.
        val layoutManager = StaggeredGridLayoutManager(pageSize, RecyclerView.VERTICAL)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rootView.layoutManager = layoutManager
        // A new inner adapter is built on each bind, so a recycled page view is rebuilt for its
        // new position.
        val adapter = PagingItemMenuAdapter(mDatas, position, pageSize)
        binding.rootView.adapter = adapter
        // pos is already an index into the whole list (see getItemId in PagingItemMenuAdapter), so
        // getMenuItem reads mDatas directly.
        adapter.onItemClickListener = { view, pos ->
            onItemClickListener?.invoke(adapter.getMenuItem(pos), view, pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<RecyclerviewBinding> {
        val binding = RecyclerviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pageCount
    }
}
