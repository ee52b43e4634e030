/*
 * Supplies a page count, a title for each index from 0 to getCount() − 1, and an optional
 * indicator; CommonNavigator asks for all of them again on each rebuild.
 */
package com.telmeno.baselibrary.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * 为 CommonNavigator 提供标题和指示物
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Null draws no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
