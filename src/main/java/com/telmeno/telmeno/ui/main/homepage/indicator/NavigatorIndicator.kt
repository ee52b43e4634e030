/*
 * Builds a row of page-indicator dots for a ViewPager2 and keeps the highlighted dot in step with
 * the selected page. createIndicator makes one View per page inside the given LinearLayoutCompat,
 * starting with dot 0 selected, then registers this object as the pager's page-change callback.
 * Each onPageSelected call restyles every dot so only the chosen one uses the wider select
 * drawable. createIndicator must run first, because the dot list starts empty and selection does
 * nothing until it is filled.
 */
package com.telmeno.telmeno.ui.main.homepage.indicator

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.utils.DisplayUtil

class NavigatorIndicator(val mContext: Context) : ViewPager2.OnPageChangeCallback() {
    private val indicatorList: MutableList<View> by lazy { mutableListOf() }
    private val defaultWidth by lazy { DisplayUtil.dpToPx(8) }
    private val spaceValue by lazy { DisplayUtil.dpToPx(6) }
    private val selectWidth by lazy { DisplayUtil.dpToPx(14) }

    private fun selectIndicator(index: Int) {
        for (i in 0 until indicatorList.size) {
            val view = indicatorList[i]
            // The cast holds for dots made by createIndicator, which always attach
            // LinearLayout.LayoutParams.
            val params = view.layoutParams as LinearLayout.LayoutParams
            if (i == index) {
                view.setBackgroundResource(R.drawable.shape_indicator_select_bg)
                params.width = selectWidth
            } else {
                view.setBackgroundResource(R.drawable.shape_indicator_default_bg)
                params.width = defaultWidth
            }
            params.marginEnd = spaceValue
            // Assigning the params back makes the view lay itself out again with the new width.
            view.layoutParams = params
        }
    }

    fun createIndicator(
        pageCount: Int,
        llIndicator: LinearLayoutCompat,
        viewPager: ViewPager2,
    ) {
        // Emptying the list first keeps list indices equal to page positions for the new page
        // count.
        indicatorList.clear()
        for (i in 0 until pageCount) {
            val view = View(mContext)
            val params: LinearLayout.LayoutParams
            if (i == 0) {
                view.setBackgroundResource(R.drawable.shape_indicator_select_bg)
                params = LinearLayout.LayoutParams(selectWidth, LinearLayout.LayoutParams.MATCH_PARENT)

            } else {
                view.setBackgroundResource(R.drawable.shape_indicator_default_bg)
                params = LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            }
            params.marginEnd = spaceValue
            view.layoutParams = params
            indicatorList.add(view)
            llIndicator.addView(view)
        }
        viewPager.registerOnPageChangeCallback(this)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // For position 2 of 4 pages, dot 2 becomes 14dp wide and the other three 8dp, each with a
        // 6dp end margin.
        selectIndicator(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }
}
