/*
 * A FrameLayout that looks up its nearest ViewPager2 ancestor before its first draw, then decides
 * during touch interception whether that ancestor chain may take the gesture. Each down blocks
 * ancestor interception. Once a move passes the touch slop, a drag across the pager's orientation
 * unblocks the ancestors and a drag along it keeps them blocked. It never intercepts for itself;
 * its nested-scroll overrides accept horizontal-only scrolls and keep unconsumed horizontal
 * distance from travelling further up.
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
 * viewPager嵌套滑动协助类
 *
 */
public class DisableNestedScrollableHost extends FrameLayout {
    /**
     * System touch slop in px, read once in the constructor.
     */
    public int touchSlop = 0;
    public float downX = 0f;
    public float downY = 0f;
    public ViewPager2 viewPager;

    public DisableNestedScrollableHost(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Parents are attached only by draw time, so the lookup waits for the first pre-draw. The
        // listener then removes itself, and returning false skips that one draw pass.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 向上查找父ViewPager2
                ViewParent currentView = getParent();
                // Walks to the root; viewPager stays null when no ancestor is a ViewPager2, and
                // interception then does nothing.
                while (currentView != null) {
                    if (currentView instanceof ViewPager2) {
                        viewPager = (ViewPager2) currentView;
                        break;
                    }

                    currentView = currentView.getParent();
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPager != null) {
            int direction = viewPager.getOrientation(); // 滑动方向
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 记录手指按下的位置
                downX = ev.getX();
                // Requesting disallow on down is passed up the whole parent chain, so the pager
                // cannot take the gesture until a later move unblocks it.
                downY = ev.getY();
                // 初始化，事件交给子view处理
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // 和down时记录的坐标作对比，计算偏移量
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 横向滑动
                boolean isHorizontal = direction == ViewPager2.ORIENTATION_HORIZONTAL;
                // 获取触屏的滑动距离
                float scaledDx = Math.abs(dx);
                float scaledDy = Math.abs(dy);
                // 这里是否要拦截事件，这瞬间拦截，后续也就会回调到onTouchEvent中
                // 滑动的距离如果大于系统最小滑动距离判定，再进行上下左右滑动距离判定，否则不做处理
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the drag crosses the pager's axis. For example, with a horizontal
                    // pager and slop 8, dx 5 and dy 20 passes the slop and (20 > 5) equals
                    // isHorizontal, so ancestors may intercept; dx 20 and dy 5 keeps them blocked.
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        // 滑动方向与ViewPager2方向垂直，允许父view拦截
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 滑动方向与ViewPager2方向一致，不允许父view拦截，交给子view处理
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        }
        // Always false, so events keep reaching the children and only the ancestors' permission
        // changes.
        return false;
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // 1 is View.SCROLL_AXIS_HORIZONTAL; only exactly that axis is accepted here, while
        // vertical or combined axes go to the default handling.
        if (1 == nestedScrollAxes) {
            // 横向滑动
            return true;
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // dxUnconsumed is replaced with 0 so leftover horizontal distance is not handed further
        // up.
        super.onNestedScroll(target, dxConsumed, dyConsumed, 0, dyUnconsumed);
    }
}
