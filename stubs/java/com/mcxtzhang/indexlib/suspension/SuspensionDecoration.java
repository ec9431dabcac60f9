// Stand-in for IndexBar's suspension decoration (com.mcxtzhang.indexlib), which no registry serves: only the members this app calls.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a letter header above the first item of each group (items are the data rows after
 * headerViewCount header rows), and keeps the current group's header pinned at the top, pushed up
 * by the next group's header as it arrives.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int textLeft;
    private List<? extends BaseIndexPinyinBean> mDatas;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = Math.round(30 * density);
        textLeft = Math.round(10 * density);
        backgroundPaint.setColor(Color.parseColor("#FFDFDFDF"));
        textPaint.setColor(Color.parseColor("#FF999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /** RecyclerView 中数据前的 header 个数 */
    public SuspensionDecoration setHeaderViewCount(int count) {
        mHeaderViewCount = count;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(view);
        if (isGroupStart(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(child);
            if (isGroupStart(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - lp.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, mDatas.get(position).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || mDatas == null) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - mHeaderViewCount;
        if (first == RecyclerView.NO_POSITION || position < 0 || position >= mDatas.size()) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        String tag = mDatas.get(position).getBaseIndexTag();
        int top = parent.getPaddingTop();
        boolean pushed = false;
        if (isGroupStart(position + 1) && child.getBottom() < top + titleHeight) {
            // 下一组的标题到达顶部，当前标题被顶上去
            c.save();
            c.translate(0, child.getBottom() - (top + titleHeight));
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + titleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        float y = top + (bottom - top) / 2f + textBounds.height() / 2f;
        c.drawText(tag, left + textLeft, y, textPaint);
    }

    private int dataPosition(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.getViewLayoutPosition() - mHeaderViewCount;
    }

    /** 该数据位置是否为一组的第一项 */
    private boolean isGroupStart(int position) {
        // Every row takes part in grouping, keyed by getBaseIndexTag alone, whereas the library's
        // decoration reads each item's suspension tag and draws no header for items whose
        // isShowSuspension is false.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String tag = mDatas.get(position).getBaseIndexTag();
        return !tag.equals(mDatas.get(position - 1).getBaseIndexTag());
    }
}
