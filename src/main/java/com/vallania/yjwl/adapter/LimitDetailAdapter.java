/*
 * Shows balance detail rows (BalanceDetailBean) in a RecyclerView through the project's
 * BaseAdapter, reading its list and mContext fields. createView inflates item_limit_detail into a
 * DetailViewHolder, and convert fills it. Each row gets a title from the balance type text, a
 * signed and colored amount, the creation time and an optional bonus note. Taps on a row reach the
 * ClickItemListener if one is set.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.BalanceDetailBean;
import com.vallania.yjwl.emumBean.BalanceType;
import com.vallania.yjwl.utils.DateHelper;

public class LimitDetailAdapter extends BaseAdapter<BalanceDetailBean> {


    /**
     * The click handler reads this field at tap time, so setting it after rows are bound still
     * takes effect; while it is null, taps do nothing.
     */
    private ClickItemListener clickItemListener = null;

    public LimitDetailAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }


    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }


    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limit_detail, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        final BalanceDetailBean itemData = list.get(position);
        String type = itemData.getBalanceTypeAsString();
        detailViewHolder.tv_item_title.setText(type);
        String amount;
        // Fee type "EXPENSES" gets a minus sign and black text, and every other fee type gets a
        // plus sign and orange text. For example, an amount string "12.50" shows as "-12.50" for
        // an expense and "+12.50" otherwise. A null fee type would throw here.
        if(itemData.getFeeType().equals("EXPENSES")){
            amount = "-" +itemData.getTotalAmountAsString();
            detailViewHolder.tv_item_price.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
        }else {
            amount = "+" +itemData.getTotalAmountAsString();
            detailViewHolder.tv_item_price.setTextColor(mContext.getResources().getColor(R.color.colorOranger));
        }
        detailViewHolder.tv_item_price.setText(amount);
        detailViewHolder.tv_item_time.setText(new DateHelper(itemData.getCreateDate()).getY_M_D_hs());
        // Holders are recycled, so every branch sets the note's visibility explicitly; otherwise a
        // note left by an earlier row could reappear.
        if(itemData.getBalanceType() == BalanceType.RECHARGE){
            detailViewHolder.tv_item_price_type.setVisibility(View.VISIBLE);
            // A recharge with a bonus above 0 shows an "includes gifted bonus X yuan" note, and a
            // bonus of 0 or less hides it.
            if(itemData.getBounty()>0){
                detailViewHolder.tv_item_price_type.setVisibility(View.VISIBLE);
                detailViewHolder.tv_item_price_type.setText("含赠送奖励金"+itemData.getBountyAsString()+"元");
            }else {
                detailViewHolder.tv_item_price_type.setVisibility(View.GONE);
            }

        }else if(itemData.getBalanceType() == BalanceType.RECHARGE_REFUND){

            // A recharge refund uses the same test but shows an "includes deducted bonus" note.
            if(itemData.getBounty()>0){
                detailViewHolder.tv_item_price_type.setVisibility(View.VISIBLE);
                detailViewHolder.tv_item_price_type.setText("含扣除奖励金"+itemData.getBountyAsString()+"元");
            }else {
                detailViewHolder.tv_item_price_type.setVisibility(View.GONE);
            }

        }else if(itemData.getBalanceType() == BalanceType.ORDER_REFUND ||
                itemData.getBalanceType() == BalanceType.EXTRA_REFUND){
            detailViewHolder.tv_item_price_type.setVisibility(View.GONE);
        }else {
            detailViewHolder.tv_item_price_type.setVisibility(View.GONE);
        }
        // itemData is captured at bind time, so a tap reports the entry this holder was last bound
        // to.
        detailViewHolder.item_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickItemListener != null){
                    clickItemListener.onItemClick(itemData);
                }
            }
        });
    }


    public interface ClickItemListener {
        void onItemClick(BalanceDetailBean info);
    }

    /**
     * Looks up the four text views and the row container once per holder so rebinding skips
     * findViewById.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_title, tv_item_time, tv_item_price, tv_item_price_type;
        RelativeLayout item_detail;

        public DetailViewHolder(View itemView) {
            super(itemView);
            item_detail = (RelativeLayout) itemView.findViewById(R.id.item_detail);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_price = (TextView) itemView.findViewById(R.id.tv_item_price);
            tv_item_price_type = (TextView) itemView.findViewById(R.id.tv_item_price_type);
        }
    }
}
