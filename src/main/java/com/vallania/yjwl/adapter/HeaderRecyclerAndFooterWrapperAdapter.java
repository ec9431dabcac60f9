package com.vallania.yjwl.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallania.yjwl.utils.BaseScreenViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 给已有 RecyclerView.Adapter 加头部的包装 adapter。
 * Header rows come first (each a layout id plus a data object, bound by the subclass in
 * onBindHeaderHolder), followed by the inner adapter's rows. Changes the inner adapter announces
 * are passed on with positions shifted by the header count.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are offset so they cannot clash with the inner adapter's types.
     */
    private static final int HEADER_TYPE_BASE = 100000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // 移动多项没有对应的通知，整体刷新
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加一个头部：layoutId 为头部布局，data 交给 onBindHeaderHolder 绑定。
     */
    public void addHeaderView(int layoutId, Object data) {
        mHeaderLayouts.add(layoutId);
        mHeaderDatas.add(data);
        notifyItemInserted(mHeaderLayouts.size() - 1);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_TYPE_BASE + position;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerPos = viewType - HEADER_TYPE_BASE;
        if (headerPos >= 0 && headerPos < getHeaderViewCount()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(mHeaderLayouts.get(headerPos), parent, false);
            return new BaseScreenViewHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderHolder((BaseScreenViewHolder) holder, position, mHeaderLayouts.get(position),
                    mHeaderDatas.get(position));
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    /**
     * 绑定第 headerPos 个头部。
     */
    protected abstract void onBindHeaderHolder(BaseScreenViewHolder holder, int headerPos, int layoutId, Object o);
}
