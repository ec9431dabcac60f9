/*
 * Shows recharge options as amount tiles, each with an optional bounty, and highlights exactly one
 * selected position. setData replaces the list and resets the selection to the first tile, while
 * updateData appends and keeps the selection. A tap only moves the selection, and getSelectItem
 * reads the selected bean.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

    /**
     * Index of the highlighted tile. setData sets it back to 0 and a tap sets it to the tapped
     * position.
     */
    private int select = 0;
    private Context mcontext;
    private List<RechargeBean> mDetails = new ArrayList<>();

    private ClickItemListener clickItemListener = null;

    public RechargeAdapter(Context context) {
        this.mcontext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    public interface ClickItemListener {
        void onItemClick(int item);
    }

    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }

    /**
     * A non-empty list is kept by reference, not copied. A null or empty argument clears the
     * current list in place. Example: setData of four beans highlights tile 0.
     */
    public void setData(List<RechargeBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            mDetails = beans;
        } else {
            mDetails.clear();
        }
        select = 0;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list. select is left unchanged, so the tile that was highlighted
     * stays highlighted.
     */
    public void updateData(List<RechargeBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            mDetails.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // The holder is marked not recyclable.
        detailViewHolder.setIsRecyclable(false);
        RechargeBean itemData = mDetails.get(position);
        detailViewHolder.tv_amount.setText("" + itemData.getRechargeAmount());

        if (TextUtils.isEmpty(itemData.getBounty())) {
            detailViewHolder.tv_bounty.setVisibility(View.GONE);
        } else {
            detailViewHolder.tv_bounty.setVisibility(View.VISIBLE);
            detailViewHolder.tv_bounty.setText("" + itemData.getBounty());
        }


        // Example: after tapping the third tile select is 2, so only position 2 gets the orange
        // background and all others get white.
        if (position == select) {
            detailViewHolder.item_recharge.setBackgroundResource(R.drawable.shape_orange_recharge);
        } else {
            detailViewHolder.item_recharge.setBackgroundResource(R.drawable.shape_white_recharge);
        }


        detailViewHolder.item_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding everything repaints both the old and the new highlighted tile.
                // ClickItemListener is never called here.
                select = position;
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns null for an empty list, and otherwise the bean at select.
     */
    public RechargeBean getSelectItem() {
        if (mDetails != null && mDetails.size() > 0)
            return mDetails.get(select);
        return null;
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {


        LinearLayout item_recharge;
        TextView tv_amount;
        TextView tv_bounty;


        public DetailViewHolder(View itemView) {
            super(itemView);
            item_recharge = (LinearLayout) itemView.findViewById(R.id.item_recharge);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_bounty = (TextView) itemView.findViewById(R.id.tv_bounty);
        }
    }


}
