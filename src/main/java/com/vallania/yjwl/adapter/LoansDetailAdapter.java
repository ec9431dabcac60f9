/*
 * RecyclerView adapter for loan detail rows (LoansDetailInfo.ListBean), whose holders bind their
 * views with ButterKnife from item_loans_detail. addData appends rows and update replaces the
 * whole list, and both refresh with notifyDataSetChanged. onBindViewHolder writes the order
 * number, billing and pay dates, organisation, payee and three amounts.
 */
package com.vallania.yjwl.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.LoansDetailInfo;
import com.vallania.yjwl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoansDetailAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount works before any data arrives.
     */
    private List<LoansDetailInfo.ListBean> list = new ArrayList<>();

    public void addData(List<LoansDetailInfo.ListBean> list) {
        // Elements are copied into the adapter's own list, so 10 rows plus addData of 10 gives 20.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * After clearing the old list, the given list becomes the backing list by reference. Later
     * addData calls then append into the caller's list, and a null argument would make
     * getItemCount throw.
     */
    public void update(List<LoansDetailInfo.ListBean> list) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loans_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder detailViewHolder = (ViewHolder) holder;
        LoansDetailInfo.ListBean itemData = list.get(position);
        detailViewHolder.mOrdernoView.setText(itemData.getOrderNo() );
        // Dates are parsed with Utils.StringToData1 and formatted with Utils.getMonth, and this
        // happens only when the string is non-empty.
        if (!TextUtils.isEmpty(itemData.getBillingDate())){
            detailViewHolder.mBillingDateView.setText(Utils.getMonth( Utils.StringToData1( itemData.getBillingDate())));
        }
        if (!TextUtils.isEmpty(itemData.getPayDate())){
            detailViewHolder.mModifyTimeView.setText("发放时间："+ Utils.getMonth( Utils.StringToData1( itemData.getPayDate())));
        }
        detailViewHolder.mArriveOrgViewView.setText( itemData.getOrgName());
        detailViewHolder.mReceiveNameView.setText(itemData.getPayee() );
        // Concatenating with "" turns each amount into text, so setText uses its CharSequence
        // overload rather than treating a number as a resource id.
        detailViewHolder.mCollectAmountView.setText( "" + itemData.getCollectAmount());
        detailViewHolder.mCollectServiceChargeView.setText(  ""+itemData.getCollectServiceCharge());
        detailViewHolder.mSumFeeView.setText(  ""+itemData.getSumFee());
        detailViewHolder.mSumFeeView.setText(  ""+itemData.getSumFee());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields stay package-private so ButterKnife.bind can assign them through
     * LoansDetailAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_orderno)
        TextView mOrdernoView;
        @BindView(R.id.tv_order_modifyTime)
        TextView mModifyTimeView;
        @BindView(R.id.tv_order_billingDate)
        TextView mBillingDateView;
        @BindView(R.id.tv_order_arriveOrg)
        TextView mArriveOrgViewView;
        @BindView(R.id.tv_order_receiveName)
        TextView mReceiveNameView;
        @BindView(R.id.tv_order_collectAmount)
        TextView mCollectAmountView;
        @BindView(R.id.tv_order_collectServiceCharge)
        TextView mCollectServiceChargeView;
        @BindView(R.id.tv_order_sumFee)
        TextView mSumFeeView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
