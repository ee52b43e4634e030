package com.telmeno.baselibrary.framework.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 为每个列表项四周留出固定间距
 */
class NormalItemDecoration : RecyclerView.ItemDecoration() {

    private val bounds = Rect()

    /**
     * Whether the first item keeps the top margin too; false leaves it flush with the list's top.
     */
    private var firstHeadMargin = true

    fun setBounds(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        bounds.set(left, top, right, bottom)
    }

    fun setFirstHeadMargin(firstHeadMargin: Boolean) {
        this.firstHeadMargin = firstHeadMargin
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(bounds)
        if (!firstHeadMargin && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0
        }
    }
}
