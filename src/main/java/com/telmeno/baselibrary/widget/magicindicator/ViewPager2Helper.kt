/*
 * Forwards every page callback (scroll state, scroll offset and selection) that a ViewPager2
 * raises to the navigator of a MagicIndicator, so the indicator follows the pager as it is swiped
 * or switched.
 */
package com.telmeno.baselibrary.widget.magicindicator

import androidx.viewpager2.widget.ViewPager2

object ViewPager2Helper {

    /**
     * 简单绑定。将ViewPager2的页面回调转发给MagicIndicator的Navigator
     *
     * @param magicIndicator 原来的MagicIndicator
     * @param viewPager      需要绑定的ViewPager2
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // The navigator is read once, at bind time: with none set, nothing is registered, and a
        // navigator set later gets no callbacks from this binding.
        val navigator = magicIndicator.navigator ?: return
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                navigator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                navigator.onPageSelected(position)
            }
        })
    }
}
