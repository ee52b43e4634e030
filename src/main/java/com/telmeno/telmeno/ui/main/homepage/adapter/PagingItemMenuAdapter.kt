/*
 * Shows one page of a shared MenuItem list, selected by page index and page size. Each row
 * position maps to the index curIndex * pageSize + position in that list. Clicks report that
 * absolute index, which getMenuItem takes back.
 */
package com.telmeno.telmeno.ui.main.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.databinding.PagingItemMenuBinding
import com.telmeno.telmeno.model.main.MenuItem
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder

class PagingItemMenuAdapter : RecyclerView.Adapter<BaseBindViewHolder<PagingItemMenuBinding>> {
    constructor(mDatas: List<MenuItem>, curIndex: Int, pageSize: Int) {
        this.mDatas = mDatas
        this.mCurIndex = curIndex
        this.mPageSize = pageSize
    }

    override fun onBindViewHolder(holder: BaseBindViewHolder<PagingItemMenuBinding>, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        holder.binding.textView.setText(item.name)
        holder.binding.iconView.setImageResource(item.iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<PagingItemMenuBinding> {
        val binding = PagingItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = BaseBindViewHolder(binding)
        // The listener is read when a holder is created, so a listener assigned later never
        // reaches holders that already exist.
        onItemClickListener?.apply {
            holder.itemView.setOnClickListener {
                val position = holder.adapterPosition
                // A row that is being removed or not yet laid out has no position, and its click
                // is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Reports the absolute index, not the row on this page: on page 1 with page size
                // 3, row 2 reports 5.
                this.invoke(holder.itemView, getItemId(position).toInt())
            }
        }
        return holder
    }

    fun getItem(position: Int): MenuItem {
        // Maps a row on this page to the shared list: page 2, size 3, row 0 reads index 6.
        return mDatas[mCurIndex * mPageSize + position]
    }

    override fun getItemCount(): Int {
        // Any page before the last is full. With 7 items and size 3, pages 0 and 1 give 3, and
        // page 2 fails 7 > 9 and gives 7 - 6 = 1.
        if (mDatas.size > (mCurIndex + 1) * mPageSize) {
            return mPageSize
        }

        // 最后一页
        return mDatas.size - mCurIndex * mPageSize
    }

    /**
     * Returns the same absolute index as getItem uses, widened to Long.
     */
    override fun getItemId(position: Int): Long {
        return mCurIndex * mPageSize + position.toLong()
    }

    private var mPageSize: Int = 0
    private var mCurIndex: Int = 0
    /**
     * Takes an absolute index, unlike getItem, which takes a row on this page.
     */
    fun getMenuItem(position: Int) = mDatas[position]

    val mDatas: List<MenuItem>

    var onItemClickListener: ((view: View, position: Int) -> Unit)? = null
}
