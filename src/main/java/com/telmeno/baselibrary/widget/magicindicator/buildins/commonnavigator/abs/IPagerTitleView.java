package com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航器中的一个标题
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * While scrolling away from this title; leavePercent runs from 0 to 1.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * While scrolling towards this title; enterPercent runs from 0 to 1.
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
