/*
 * Shows a list of remark strings as rows with checkboxes, where each row's checked state lives in
 * a position-keyed map passed in by the caller and shared with it. Binding reads the map to set
 * each checkbox. Tapping a row flips that row's entry, updates its checkbox directly, then
 * notifies the optional listener without any position. The listener must read the shared map to
 * learn what changed. Any number of rows can be checked at once.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmOrderRemarkAdapter extends RecyclerView.Adapter {

    private List<String> goodsType;
    private Context mcontext;
    /**
     * Kept by reference, so toggles made here are visible to the caller that created the map. It
     * must hold an entry for every position, because get(position) is unboxed to a boolean.
     */
    HashMap<Integer, Boolean> goodsisSelected;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ConfirmOrderRemarkAdapter(Context context, List<String> goods,
                                     HashMap<Integer, Boolean> isSelected) {
        this.mcontext = context;
        this.goodsType = goods;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (goodsType == null) {
            goodsType = new ArrayList<>();
        }
        this.goodsisSelected = isSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_remark_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.confirm_remark_txt.setText(goodsType.get(position));

        if (goodsisSelected.get(position)) {
            viewHolder.check_remark.setChecked(true);
        } else {
            viewHolder.check_remark.setChecked(false);
        }

        // The handler captures the bound position. The checkbox is set here directly rather than
        // through a notify call, so only this row changes on screen.
        viewHolder.itemView.setOnClickListener(v -> {
            if (goodsisSelected.get(position)) {
                goodsisSelected.put(position, false);
                viewHolder.check_remark.setChecked(false);
            } else {
                goodsisSelected.put(position, true);
                viewHolder.check_remark.setChecked(true);
            }
            // The listener is optional and is called after the map has been updated.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsType.size();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox check_remark;
        TextView confirm_remark_txt;
        View v_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            check_remark = itemView.findViewById(R.id.check_remark);
            confirm_remark_txt = itemView.findViewById(R.id.confirm_remark_txt);
            v_remark = itemView.findViewById(R.id.v_remark);
        }
    }
}
