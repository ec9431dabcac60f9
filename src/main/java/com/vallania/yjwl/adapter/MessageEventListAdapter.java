/*
 * Lists event messages from PopupsBean items, each row showing an optional image, title and
 * comment text, and reports row taps to an OnItemClickListener. It passes the context and an
 * empty-state string to BaseAdapter and supplies createView and convert, which read the inherited
 * list and mContext. Each of the three parts is hidden when its string is null or empty, so a row
 * shrinks to the content its bean actually has.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.PopupsBean;

public class MessageEventListAdapter extends BaseAdapter<PopupsBean> {
    public OnItemClickListener onItemClickListener;

    public MessageEventListAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    public interface OnItemClickListener {
        void onItemClick(PopupsBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_content_img_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, int position) {
        // Final so the click listener set below delivers this row's bean.
        final PopupsBean bean = list.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the image instead of
        // loading it; otherwise the placeholder shows until Picasso finishes loading.
        if (!TextUtils.isEmpty(bean.getListImgUrl())) {
            holder.system_msg_img.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(bean.getListImgUrl())
                    .placeholder(R.drawable.system_msg_test)
                    .into(holder.system_msg_img);
        } else {
            holder.system_msg_img.setVisibility(View.GONE);
        }

        // Each branch sets visibility explicitly because a recycled holder may still be shown or
        // hidden from its previous item.
        if (!TextUtils.isEmpty(bean.getListTitle())) {
            holder.system_msg_title_txt.setVisibility(View.VISIBLE);
            holder.system_msg_title_txt.setText(bean.getListTitle());
        } else {
            holder.system_msg_title_txt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getListComment())) {
            holder.system_msg_content_txt.setVisibility(View.VISIBLE);
            holder.system_msg_content_txt.setText(bean.getListComment());
        } else {
            holder.system_msg_content_txt.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind; if no OnItemClickListener is set at
        // click time, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout system_img_layout;
        TextView system_msg_title_txt;
        ImageView system_msg_img;
        TextView system_msg_content_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            system_img_layout = (LinearLayout) itemView.findViewById(R.id.system_img_layout);
            system_msg_title_txt = (TextView) itemView.findViewById(R.id.system_msg_title_txt);
            system_msg_img = (ImageView) itemView.findViewById(R.id.system_msg_img);
            system_msg_content_txt = (TextView) itemView.findViewById(R.id.system_msg_content_txt);
        }
    }
}
