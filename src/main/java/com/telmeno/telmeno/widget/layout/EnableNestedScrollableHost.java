/*
 * A FrameLayout that finds its nearest ViewPager2 ancestor before its first draw, then uses touch
 * interception to let its first child keep the drags it can still scroll. On a move past the touch
 * slop, with the distance along the pager's axis halved, a drag across that axis unblocks the
 * ancestors. A drag along the axis asks the child whether it can scroll that way; if so the
 * ancestors stay blocked, and otherwise they are unblocked and this view intercepts.
 */
package com.telmeno.telmeno.widget.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * viewPager嵌套滑动协助类，子view滑动方向
 *
 */
public class EnableNestedScrollableHost extends FrameLayout {
    public int touchSlop = 0;
    public float downX = 0f;
    public float downY = 0f;
    public ViewPager2 viewPager;

    public EnableNestedScrollableHost(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 向上查找父ViewPager2
                ViewParent currentView = getParent();
                // Stops at a ViewPager2 or at the first parent that is not a View, such as the
                // view root; only the first case sets viewPager.
                while (currentView != null && !(currentView instanceof ViewPager2) && currentView instanceof View) {
                    currentView = currentView.getParent();
                }
                if (currentView instanceof ViewPager2) {
                    viewPager = (ViewPager2) currentView;
                }
                // Runs once; returning false skips that first draw pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPager != null) {
            int direction = viewPager.getOrientation();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts with the ancestors blocked, and the down is left to the
                // children.
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 横向滑动
                boolean isHorizontal = direction == ViewPager2.ORIENTATION_HORIZONTAL;
                // 获取触屏的滑动距离
                float scaledDx = Math.abs(dx) * (isHorizontal ? .5f : 1);
                float scaledDy = Math.abs(dy) * (isHorizontal ? 1 : .5f);
                // 这里是否要拦截事件，这瞬间拦截，后续也就会回调到onTouchEvent中
                // 滑动的距离如果大于系统最小滑动距离判定，再进行上下左右滑动距离判定，否则不做处理
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // 滑动方向与父ViewPager2滑动方向垂直，允许父view拦截
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else {
                        // 滑动方向与父ViewPager2滑动方向一致
                        float offset = isHorizontal ? dx : dy;
                        // 在这里查子view是否支持滚动
                        // 子view到底或者到顶的时候，requestDisallowInterceptTouchEvent置为没有拦截(父view可以拦截处理)
                        boolean isEnable;
                        if (direction == ViewPager2.ORIENTATION_HORIZONTAL) {
                            // The sign is flipped because a finger moving right or down (positive
                            // offset) scrolls content toward its start, which canScroll checks
                            // with a negative direction. A child at index 0 must exist.
                            isEnable = getChildAt(0).canScrollHorizontally((int) -offset);
                        } else {
                            if (direction != ViewPager2.ORIENTATION_VERTICAL) {
                                // ViewPager2 has only horizontal and vertical orientations; any
                                // other value is rejected.
                                throw new IllegalArgumentException();
                            }
                            isEnable = getChildAt(0).canScrollVertically((int) -offset);
                        }
                        if (isEnable) {
                            // 父view不能拦截，交给子view处理(子view支持滚动)
                            getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        } else {
                            // 父view能拦截，(子view到底或到顶，不支持滚动)
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // Intercepting takes the gesture from the child, which gets a cancel,
                            // and with the ancestors unblocked the pager can claim the drag.
                            return true;
                        }
                    }
                }
            }
        }
        // Up and cancel, other actions, moves within the slop and a missing pager all leave events
        // to the children.
        return false;
    }
}
