/*
 * Shows batch items on top of BaseAdapter, which owns the list and the placeholder row while this
 * class builds and fills the real rows. Each row shows five values from a BatchBean.BatchItemBean,
 * and tapping the row's info area opens LoansDetailActivity for that item's id.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoansDetailActivity;
import com.vallania.yjwl.bean.BatchBean;

/**
 * 批次
 */

public class BatchAdapter extends BaseAdapter<BatchBean.BatchItemBean> {
    private ClickItemListener clickItemListener = null;

    public void setClickItemListener(ClickItemListener mclickItemListener){
        clickItemListener=mclickItemListener;
    }
    public BatchAdapter(Context mContext, String emptyString) {
        super(mContext, emptyString);

    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // Every non-placeholder type gets the same batch row layout.
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_detail, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder detailViewHolder = ((DetailViewHolder) holder);
        // BaseAdapter only calls this when the list is non-empty, so the position indexes a real
        // item.
        final BatchBean.BatchItemBean itemData = list.get(position);
        ((DetailViewHolder) holder).tv_batch_totle.setText(itemData.getSignPerson());
        ((DetailViewHolder) holder).tv_batch_orders.setText(itemData.getCount()+"");
        ((DetailViewHolder) holder).tv_batch_bankname.setText(itemData.getBankName());
        ((DetailViewHolder) holder).tv_batch_cardno.setText(itemData.getBankNum());
        ((DetailViewHolder) holder).tv_batch_time.setText(itemData.getModifyTime());
        ((DetailViewHolder) holder).ll_batch_check_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( mContext, LoansDetailActivity.class );
                // The id travels as a string under the key collectAmountBatchId, so the detail
                // screen must read it with that key and type.
                intent.putExtra( "collectAmountBatchId",itemData.getId()+"");
                mContext.startActivity(intent);
            }
        });

    }


    public class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_batch_totle)
        TextView tv_batch_totle;
        @BindView(R.id.tv_batch_orders)
        TextView tv_batch_orders;
        @BindView(R.id.tv_batch_bankname)
        TextView tv_batch_bankname;
        @BindView(R.id.tv_batch_cardno)
        TextView tv_batch_cardno;
        @BindView(R.id.tv_batch_time)
        TextView tv_batch_time;
        @BindView(R.id.ll_batch_check_info)
        LinearLayout ll_batch_check_info;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    public interface ClickItemListener{
        void onItemClick(BatchBean.BatchItemBean itemData);
    }
}
