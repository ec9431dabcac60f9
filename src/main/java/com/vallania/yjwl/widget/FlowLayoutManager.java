/*
 * Places RecyclerView items left to right in rows, starting a new row when an item would pass the
 * content width, and scrolls them with one vertical offset. onLayoutChildren measures every
 * adapter position once, stores its frame in content coordinates and attaches only the frames that
 * meet the visible window. scrollVerticallyBy then only moves mVerticalOffset and calls fill,
 * which places views from the stored frames without recomputing them. mItemFrames, mVerticalOffset
 * and mTotalHeight are shared by these paths, so a real layout pass must run before scrolling can
 * show anything, and scroll offset, range and extent are all reported from these values.
 */
package com.vallania.yjwl.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * RecyclerView 流式布局管理器：item 从左到右排，放不下就换行，纵向滚动。
 * Item sizes include their decorations (e.g. SpaceItemDecoration). Auto-measure is on, so a
 * wrap_content RecyclerView takes the height of all its rows; under an UNSPECIFIED height (inside
 * a scroll view or a list item) every item is laid out.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Frame of each adapter position, in content coordinates (before scrolling).
     */
    private final SparseArray<Rect> mItemFrames = new SparseArray<>();
    /**
     * Pixels the content is scrolled up, held within 0 and max(0, mTotalHeight - vertical space)
     * by scrollVerticallyBy and the end of onLayoutChildren.
     */
    private int mVerticalOffset = 0;
    /**
     * Bottom of the last row from the last real layout pass; used as the scroll range.
     */
    private int mTotalHeight = 0;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every view is scrapped and all state is reset, so a later non-empty
        // adapter starts at the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            mVerticalOffset = 0;
            mTotalHeight = 0;
            mItemFrames.clear();
            return;
        }
        // A pre-layout pass returns without touching views or frames, so the frames from the last
        // real pass stay in place.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        // 一次遍历：量出每个 item 的位置，落在可见区的直接摆放，其余回收
        mItemFrames.clear();
        // An UNSPECIFIED width uses Integer.MAX_VALUE as the limit, so items wrap only past that
        // width.
        int contentWidth = getWidthMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int lineLeft = 0;
        int lineTop = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // The lineLeft > 0 test keeps at least one item on each row, so an item wider than the
            // content gets a row of its own instead of an empty row before it. Example: content
            // 300 with items 120, 120, 100: the third starts at 240, 240 + 100 > 300, so it moves
            // to row two at top = first row's height.
            if (lineLeft > 0 && lineLeft + width > contentWidth) {
                lineLeft = 0;
                lineTop += lineHeight;
                lineHeight = 0;
            }
            // Frame size covers the decorated size plus margins; layoutItem adds padding and the
            // leading margins back when placing the view.
            Rect frame = new Rect(lineLeft, lineTop, lineLeft + width, lineTop + height);
            mItemFrames.put(i, frame);
            lineLeft += width;
            lineHeight = Math.max(lineHeight, height);
            // Visibility uses the scroll offset from before this pass; if that offset is now too
            // large, the clamp below places the views again.
            if (isVisible(frame)) {
                addView(view);
                layoutItem(view, frame);
            } else {
                recycler.recycleView(view);
            }
        }
        mTotalHeight = lineTop + lineHeight;

        // 数据变少时滚动位置不能超出范围
        int maxOffset = Math.max(0, mTotalHeight - getVerticalSpace());
        if (mVerticalOffset > maxOffset) {
            mVerticalOffset = maxOffset;
            fill(recycler);
        }
    }

    private boolean isVisible(Rect frame) {
        // Both bounds are inclusive: with offset 100 and space 400, a frame whose top is 500 still
        // counts as visible.
        return frame.bottom >= mVerticalOffset && frame.top <= mVerticalOffset + getVerticalSpace();
    }

    private void layoutItem(View view, Rect frame) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Content frame to view coordinates: add padding, subtract the scroll offset, add the
        // leading margin; the decorated measured size excludes margins, so right and bottom follow
        // from it.
        int left = getPaddingLeft() + frame.left + lp.leftMargin;
        int top = getPaddingTop() + frame.top - mVerticalOffset + lp.topMargin;
        layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view),
                top + getDecoratedMeasuredHeight(view));
    }

    private int getVerticalSpace() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) {
            // Half of Integer.MAX_VALUE keeps mVerticalOffset + this value in isVisible from
            // overflowing while the offset stays below that half, so every frame counts as
            // visible.
            return Integer.MAX_VALUE / 2;
        }
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Re-attaches the items whose frames intersect the visible window (after a scroll) and
     * recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Scrapping first lets getViewForPosition hand back the same views for positions that are
        // still visible.
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            // A null frame means the position had no frame in the last real pass; it is skipped
            // until the next layout.
            Rect frame = mItemFrames.get(i);
            if (frame == null || !isVisible(frame)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // layoutItem reads the decorated measured size, so each view is measured before it is
            // placed.
            measureChildWithMargins(view, 0, 0);
            layoutItem(view, frame);
        }
        // 没有再用到的 scrap 回收
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No children means nothing has been laid out yet, so there is nothing to move.
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, mTotalHeight - getVerticalSpace());
        // Travel is clamped to the ends: offset 50 and dy -80 gives -50; with mTotalHeight 1000,
        // space 400 (max 600), offset 580 and dy 50 gives 20. Returning less than dy tells
        // RecyclerView an edge was reached.
        int travel = dy;
        if (mVerticalOffset + dy < 0) {
            travel = -mVerticalOffset;
        } else if (mVerticalOffset + dy > maxOffset) {
            travel = maxOffset - mVerticalOffset;
        }
        if (travel == 0) {
            return 0;
        }
        mVerticalOffset += travel;
        fill(recycler);
        return travel;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mVerticalOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mTotalHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // Capped by the total height, so content shorter than the view reports an extent equal to
        // the range.
        return Math.min(getVerticalSpace(), mTotalHeight);
    }
}
