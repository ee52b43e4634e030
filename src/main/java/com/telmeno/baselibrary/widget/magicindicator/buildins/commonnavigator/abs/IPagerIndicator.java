/*
 * Receives the scroll, selection and scroll-state callbacks that CommonNavigator passes on
 * unchanged.
 */
package com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * 标题下方的指示物（需同时是 View）
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
