/*
 * Lists payment query records as rows that show order number, billing date, destination, receiver
 * and amounts. The inherited list supplies the rows, createView inflates each row layout, and
 * convert fills one row. The mParam1 string picks one of two display modes for every row. A tap on
 * a row passes that row's record to the optional listener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.PaymentQueryBean;

public class PaymentAdapter extends BaseAdapter<PaymentQueryBean.ListBean> {

    private ClickItemListener clickItemListener = null;
    /**
     * Mode switch fixed at construction: exactly "TRUE" selects the paid view, and any other value
     * selects the receivable view. It must not be null, because convert calls equals on it.
     */
    String mParam1;

    public PaymentAdapter(Context context, String emptyString, String mParam1) {
        super(context, emptyString);
        this.mParam1 = mParam1;
    }

    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_detail, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    public interface ClickItemListener {
        void onItemClick(PaymentQueryBean.ListBean item);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // The record is captured as final so that the click listener below can hand it on.
        final PaymentQueryBean.ListBean itemData = list.get(position);

        detailViewHolder.tv_item_orderno.setText(itemData.getOrderNo());
        detailViewHolder.tv_order_time.setText(itemData.getBillingDate());
        detailViewHolder.tv_payment_arrive.setText(itemData.getArriveOrg());
        detailViewHolder.tv_take_name.setText(itemData.getReceiveName());
        // The collect amount is always shown with a "¥" prefix, whichever mode is active.
        detailViewHolder.tv_item_replace_total.setText("¥" + itemData.getCollectAmountTotalAsString());
        // Paid mode shows pay time and practical amount under the "到账日期：" label. Otherwise the row
        // shows status, the receivable amount and the labels "应收" and "运单状态：". Paid mode leaves
        // tv_real_payment_type with its layout text.
        if (mParam1.equals("TRUE")) {
            detailViewHolder.tv_item_date.setText(itemData.getPayTime());
            detailViewHolder.tv_item_total.setText("¥" + itemData.getPracticalAmountTotalAsString());
            detailViewHolder.tv_into_time_type.setText("到账日期：");
        } else {
            detailViewHolder.tv_item_date.setText(itemData.getStatus());
            detailViewHolder.tv_real_payment_type.setText("应收");
            detailViewHolder.tv_item_total.setText("¥" + itemData.getReceivableAmountTotalAsString());
            detailViewHolder.tv_into_time_type.setText("运单状态：");
        }

        // A new listener is set on each bind, so a recycled row reports the record it currently
        // shows.
        detailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    clickItemListener.onItemClick(itemData);
                }
            }
        });
    }


    public class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_orderno)
        TextView tv_item_orderno;
        @BindView(R.id.tv_order_time)
        TextView tv_order_time;
        @BindView(R.id.tv_item_date)
        TextView tv_item_date;
        @BindView(R.id.tv_payment_arrive)
        TextView tv_payment_arrive;
        @BindView(R.id.tv_real_payment_type)
        TextView tv_real_payment_type;
        @BindView(R.id.tv_take_name)
        TextView tv_take_name;
        @BindView(R.id.tv_item_replace_total)
        TextView tv_item_replace_total;
        @BindView(R.id.tv_item_total)
        TextView tv_item_total;
        @BindView(R.id.tv_into_time_type)
        TextView tv_into_time_type;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the nine @BindView fields from itemView, and it throws if any
            // of those ids is missing.
            ButterKnife.bind(this, itemView);
        }
    }


}
