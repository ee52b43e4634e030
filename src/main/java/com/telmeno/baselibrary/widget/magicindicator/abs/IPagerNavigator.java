package com.telmeno.baselibrary.widget.magicindicator.abs;

/**
 * 指示器的导航器：接收页面滚动与选中事件
 */
public interface IPagerNavigator {

    /**
     * Called once the navigator's view has been added to a MagicIndicator.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
