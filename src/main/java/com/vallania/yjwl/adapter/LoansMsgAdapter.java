/*
 * Lists loan messages (LoansMsgInfo.Content) in a RecyclerView through the project's BaseAdapter.
 * createView inflates item_msg_loans into a DetailViewHolder, and convert renders the message body
 * as HTML, the title and the date string. Tapping a row opens LoansDetailActivity for that entry.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoansDetailActivity;
import com.vallania.yjwl.bean.LoansMsgInfo;

public class LoansMsgAdapter extends BaseAdapter<LoansMsgInfo.Content> {


    private ClickItemListener clickItemListener = null;

    public LoansMsgAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }


    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }


    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_loans, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        final LoansMsgInfo.Content itemData = list.get(position);
        // Html.fromHtml interprets tags in the message, so markup in msg shows as styled text
        // rather than raw tags.
        detailViewHolder.tv_claim_content.setText(Html.fromHtml(itemData.getMsg()));
        detailViewHolder.tv_claim_title.setText(itemData.getTitle());
        detailViewHolder.tv_claim_time.setText(itemData.getDateString());

        // The handler is attached on every bind and captures itemData, so each tap opens the entry
        // currently shown in that row.
        detailViewHolder.ll_claim_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,LoansDetailActivity.class);
                // The id is passed as a String extra under "collectAmountBatchId"; for example, id
                // 42 is sent as "42", so the receiver must read it as a string.
                intent.putExtra("collectAmountBatchId",""+itemData.getId());
                mContext.startActivity(intent);
            }
        });
    }


    public interface ClickItemListener {
        void onItemClick(String msg);
    }

    /**
     * Caches the three text views and the clickable row layout once per holder so rebinding skips
     * findViewById.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView tv_claim_title,
                tv_claim_content
                ,tv_claim_time;
        LinearLayout ll_claim_detail;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ll_claim_detail = (LinearLayout) itemView.findViewById(R.id.ll_claim_detail);
            tv_claim_time = (TextView) itemView.findViewById(R.id.tv_claim_time);
            tv_claim_title = (TextView) itemView.findViewById(R.id.tv_claim_title);
            tv_claim_content = (TextView) itemView.findViewById(R.id.tv_claim_content);
        }
    }
}
