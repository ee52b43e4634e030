/*
 * Draws a copy of the current group's header row over the top of a RecyclerView whose adapter
 * implements StickHelper. After the normal children are drawn, dispatchDraw finds the header of
 * the first visible row and binds it into a private view holder. It shifts that copy up when the
 * next header is closer than its height, draws it, and tells the adapter when the stuck header
 * changes. The cached holder, its view type and the last reported position are cleared whenever a
 * new adapter is set.
 */
package com.telmeno.telmeno.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表：当前分组的头部悬停在列表顶部，下一个分组头部到达时把它推上去。
 * The adapter says which rows are group headers through {@link StickHelper}.
 */
public class StickRecyclerView extends RecyclerView {

    public interface StickHelper {
        /** The row at this position is a group header that can stick to the top. */
        boolean isFloatType(int position);

        /** The row at this position belongs to the group of the header above it. */
        boolean isFloatMembers(int position);

        /** The header at this position became the stuck one. */
        void onStickPosition(int position);
    }

    private ViewHolder stickHolder;
    private int stickViewType = -1;
    private int stickPosition = NO_POSITION;

    public StickRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public StickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // A holder built by the previous adapter may not match the new adapter's view types, and
        // the new data must be reported afresh.
        stickHolder = null;
        stickViewType = -1;
        stickPosition = NO_POSITION;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the stuck header lands on top of them.
        super.dispatchDraw(canvas);
        Adapter adapter = getAdapter();
        if (!(adapter instanceof StickHelper) || getChildCount() == 0) {
            return;
        }
        StickHelper helper = (StickHelper) adapter;
        View first = getChildAt(0);
        int firstPosition = getChildAdapterPosition(first);
        // A first child without an adapter position gets no sticky header for that frame.
        if (firstPosition == NO_POSITION) {
            return;
        }
        // The header of the first visible row: itself, or the nearest header above a member row.
        int headerPosition = NO_POSITION;
        if (helper.isFloatType(firstPosition)) {
            headerPosition = firstPosition;
        } else if (helper.isFloatMembers(firstPosition)) {
            // Walks up through member rows; a row that is neither header nor member ends the
            // search and leaves the first row with no header.
            for (int p = firstPosition - 1; p >= 0; p--) {
                if (helper.isFloatType(p)) {
                    headerPosition = p;
                    break;
                }
                if (!helper.isFloatMembers(p)) {
                    break;
                }
            }
        }
        if (headerPosition == NO_POSITION) {
            return;
        }
        View header = bindStickView(adapter, headerPosition);
        // The next header on screen pushes the stuck one up.
        int offset = 0;
        // Only the first later header on screen counts. Example: a 40 px header with the next
        // header's top at 25 gives offset -15, so the copy is drawn 15 px higher.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && position > headerPosition && helper.isFloatType(position)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
        // The adapter hears about each header change once, not on every frame.
        if (headerPosition != stickPosition) {
            stickPosition = headerPosition;
            helper.onStickPosition(headerPosition);
        }
    }

    @SuppressWarnings("unchecked")
    private View bindStickView(Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // The holder is reused while the view type stays the same and recreated when it changes;
        // it is never added as a child of the list.
        if (stickHolder == null || stickViewType != viewType) {
            stickHolder = adapter.createViewHolder(this, viewType);
            stickViewType = viewType;
        }
        adapter.bindViewHolder(stickHolder, position);
        View view = stickHolder.itemView;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive layout height is used exactly; any other height is measured with no
        // limit.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; dispatchDraw places it with a canvas translation.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
