/*
 * Shows claim messages in a RecyclerView list through BaseAdapter, which supplies the item list
 * and context used here. createView inflates one claim row per item, and convert fills it with the
 * message's date, title and HTML body. Rows whose type code is CLAIMS_TRACKING also show a detail
 * link, which opens ClaimFlowActivity for that claim.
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
import com.vallania.yjwl.activity.lts.ClaimFlowActivity;
import com.vallania.yjwl.bean.LoansMsgInfo;

public class ClaimMsgAdapter extends BaseAdapter<LoansMsgInfo.Content> {
    /**
     * item的点击监听事件
     */
    private ClickItemListener clickItemListener=null;
    public interface ClickItemListener {
        /**
         * 设置item的点击事件
         * @param msg
         */
        void onItemClick(String msg);
    }
    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener =mclickItemListener;
    }

    public ClaimMsgAdapter(Context context, String emptyString) {
        // The empty text is passed to BaseAdapter unchanged; this class does not read it itself.
        super(context,emptyString);
    }
    /**
     * 理赔消息的ViewHolder
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        LinearLayout  ll_claim_detail;
        TextView tv_claim_time;
        TextView tv_claim_title;
        TextView tv_claim_content;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ll_claim_detail = (LinearLayout) itemView.findViewById(R.id.ll_claim_detail);
            tv_claim_time = (TextView) itemView.findViewById(R.id.tv_claim_time);
            tv_claim_title = (TextView) itemView.findViewById(R.id.tv_claim_title);
            tv_claim_content = (TextView) itemView.findViewById(R.id.tv_claim_content);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createView(final ViewGroup parent, final int viewType) {
                // Every view type gets the same row layout, so viewType is ignored.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_claim, parent, false);
                DetailViewHolder viewHolder = new DetailViewHolder(v);
                return viewHolder;

    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final int position) {
            final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            final LoansMsgInfo.Content itemData = list.get(position);
            detailViewHolder.tv_claim_time.setText(itemData.getDateString());
            detailViewHolder.tv_claim_title.setText(itemData.getTitle());
            // The message is parsed as HTML, so markup in it is shown as formatted text rather
            // than literally.
            detailViewHolder.tv_claim_content.setText(Html.fromHtml(itemData.getMsg()));
            // Visibility is set in both branches because rows are recycled; setting it only for
            // tracking messages would leave a recycled row showing a link that belonged to an
            // earlier item.
            if(itemData.getTypeCode().equals("CLAIMS_TRACKING")){
                detailViewHolder.ll_claim_detail.setVisibility(View.VISIBLE);
            }else{
                detailViewHolder.ll_claim_detail.setVisibility(View.GONE);
            }

            detailViewHolder.ll_claim_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent   intent=new Intent(mContext, ClaimFlowActivity.class);
                    // Concatenating with an empty string stores the id as a String extra under
                    // claim_id, e.g. id 42 becomes "42".
                    intent.putExtra("claim_id",itemData.getId()+"");
                    mContext.startActivity(intent);
                }
            });

        }
    }
