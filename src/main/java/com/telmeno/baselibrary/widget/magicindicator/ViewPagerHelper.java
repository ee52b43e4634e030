package com.telmeno.baselibrary.widget.magicindicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 把 ViewPager2 的页面事件交给 MagicIndicator
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /**
     * Events go to whatever navigator the indicator holds at the time, and the current page is
     * selected right away.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
