/*
 * Lists personal messages from PersonEventBean items, each row showing a creation date, title,
 * HTML-formatted remark, a read or unread badge and an optional detail link. Like the event list,
 * it hands BaseAdapter a context and an empty-state string and supplies createView and convert
 * over the inherited list and mContext. Only the detail link gets a click listener, and it is
 * visible only for beans whose isJump is true. Tapping it passes the bean and its bound position
 * to the OnItemClickListener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.PersonEventBean;

public class MessagePersonalListAdapter extends BaseAdapter<PersonEventBean> {
    public OnItemClickListener onItemClickListener;

    public MessagePersonalListAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }


    public interface OnItemClickListener {
        /**
         * Receives the bean and the position that convert was called with when the row was bound.
         */
        void onItemClick(PersonEventBean personEventBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_claim, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, int position) {
        //加载数据
        final PersonEventBean itemData = list.get(position);
        DetailViewHolder detailViewHolder = (DetailViewHolder) viewHolder;
        detailViewHolder.tv_claim_time.setText(itemData.getCreateDate());
        detailViewHolder.tv_claim_title.setText(itemData.getTitle());
         // Html.fromHtml turns the remark's markup into styled text, so tags such as bold are
         // rendered rather than shown as literal text.
         detailViewHolder.tv_claim_content.setText(Html.fromHtml(itemData.getRemark()));
         //是否设置跳转详情页
        if (itemData.isJump()) {
            detailViewHolder.ll_claim_detail.setVisibility(View.VISIBLE);
        } else {
            detailViewHolder.ll_claim_detail.setVisibility(View.GONE);
        }
        //是否阅读设置
        if (itemData.isRead()) {
            detailViewHolder.tv_claim_read.setBackground(mContext.getResources().getDrawable(R.drawable.shape_read_gray_bg));
            detailViewHolder.tv_claim_read.setText("已读");
            detailViewHolder.tv_claim_read.setTextColor(mContext.getResources().getColor(R.color.message_read_no));
        } else {
            detailViewHolder.tv_claim_read.setBackground(mContext.getResources().getDrawable(R.drawable.shape_read_red_bg));
            detailViewHolder.tv_claim_read.setText("未读");
            detailViewHolder.tv_claim_read.setTextColor(mContext.getResources().getColor(R.color.message_read_yes));
        }
        detailViewHolder.ll_claim_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // position is the value from bind time; if items are added or removed without
                    // a rebind, it can differ from the row's current index.
                    onItemClickListener.onItemClick(itemData,position);
                }
            }
        });
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public View tv_claim_view;
        TextView tv_claim_time;
        TextView tv_claim_title;
        TextView tv_claim_content;
        TextView tv_claim_read;
        LinearLayout ll_claim_detail;

        public DetailViewHolder(View itemView) {
            super(itemView);
            ll_claim_detail = (LinearLayout) itemView.findViewById(R.id.ll_claim_detail);
            tv_claim_time = (TextView) itemView.findViewById(R.id.tv_claim_time);
            tv_claim_title = (TextView) itemView.findViewById(R.id.tv_claim_title);
            tv_claim_content = (TextView) itemView.findViewById(R.id.tv_claim_content);
            tv_claim_view = itemView.findViewById(R.id.tv_claim_view);
            tv_claim_read = (TextView) itemView.findViewById(R.id.tv_claim_read);
        }
    }
}
