/*
 * RecyclerView ViewHolder that looks up child views of itemView by id and keeps each one it finds
 * in a SparseArray, so later getView calls for the same id skip findViewById.
 */
package com.vallania.yjwl.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用的 RecyclerView ViewHolder，按 id 缓存子 View
 */
public class BaseScreenViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseScreenViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按 id 查找子 View，找到后缓存；没有这个 id 时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Misses are not cached, so an absent id is searched again on every call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * 给 id 对应的 TextView 设置文字
     */
    public BaseScreenViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Returns this so several setText calls can be chained.
        return this;
    }
}
