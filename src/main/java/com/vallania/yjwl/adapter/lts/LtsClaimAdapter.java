/*
 * Lists claim records, one row per record, showing the order number, the apply time and the
 * processing status. The background colour of the status label is picked from the status text.
 * BaseAdapter calls createView and convert and owns the list that convert reads. A tap anywhere on
 * a row passes that record's id to the optional OnItemClickListener.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.ClaimListInfoBean;

public class LtsClaimAdapter extends BaseAdapter<ClaimListInfoBean.ContentBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LtsClaimAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lts_claim_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ClaimListInfoBean.ContentBean itemData = list.get(position);
            viewHolder.tv_claim_title.setText(itemData.getOrderNo());
            viewHolder.tv_claim_date.setText(itemData.getApplyTime());
            String claimStatus = itemData.getProcessingStatus();
            viewHolder.tv_claim_type.setText(claimStatus);
            // Yellow is set first as the default, so a recycled row never keeps red or blue from
            // an earlier status; the switch below overrides it only for the listed statuses.
            viewHolder.tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_yello));
            // 红色：已撤销、已驳回；蓝色：已申请、已受理、处理中、已提交银行；其他保持黄色
            switch (claimStatus) {
                case "已撤销"://撤销
                case "已驳回"://驳回
                    viewHolder.tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_red));
                    break;
                case "已申请"://申请
                case "已受理"://受理
                case "处理中"://处理中
                case "已提交银行"://已提交银行
                    viewHolder.tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_blue));
                    break;
                default:
                    break;
            }
            // itemData is fixed at bind time, and a tap sends its getId() rather than the row
            // position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(itemData.getId());
                    }
                }
            });

        }
    }

    /**
     * Receives only the record id, not the bean or the position.
     */
    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * ButterKnife fills these fields from the inflated lts_claim_list_item layout when the holder
     * is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_claim_title)
        TextView tv_claim_title;
        @BindView(R.id.tv_claim_type)
        TextView tv_claim_type;
        @BindView(R.id.tv_claim_date)
        TextView tv_claim_date;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
