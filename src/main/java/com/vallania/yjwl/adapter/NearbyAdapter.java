/*
 * Lists nearby branches by filling in BaseAdapter's createView and convert hooks, reading rows
 * from the inherited list and mContext. Each row shows the branch name, its distance, a combined
 * address, the contact person and the phone number. Tapping the address or the send-order button
 * passes the branch to an optional listener, and tapping the phone calls Utils.call. The
 * three-argument constructor can supply a label that replaces the layout's default button text.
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
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.utils.Utils;

public class NearbyAdapter extends BaseAdapter<NearbyBranchBean> {

    public interface ClickAddrListener {
        void onAddrClick(NearbyBranchBean nearbyBranchBean);
    }

    public interface ClickSendOrderListener {
        void onSendOrderClick(NearbyBranchBean nearbyBranchBean);
    }

    /**
     * Both listeners may stay null; taps on their views then do nothing.
     */
    private ClickAddrListener clickAddrListener = null;
    private ClickSendOrderListener clickSendOrderListener = null;
    /**
     * Empty means the layout's own button text is kept.
     */
    String btnText = "";

    public NearbyAdapter(Context context, String emptyString) {
        super(context, emptyString);
    }

    /**
     * Same as the two-argument constructor, plus a custom label for every row's send-order button.
     */
    public NearbyAdapter(Context context, String emptyString, String btnText) {
        super(context, emptyString);
        this.btnText = btnText;
    }

    /**
     * tv_branch_map shows the branch name, and tv_branch_addr shows the combined address.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_detail;
        TextView tv_branch_addr, tv_branch_map, tv_distance, tv_name, tv_phone, tv_send_order;

        public DetailViewHolder(View itemView) {
            super(itemView);
            item_detail = itemView.findViewById(R.id.item_detail);
            tv_branch_addr = itemView.findViewById(R.id.tv_branch_addr);
            tv_branch_map = itemView.findViewById(R.id.tv_branch_map);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_send_order = itemView.findViewById(R.id.tv_send_order);
        }
    }

    public void setClickAddrListener(ClickAddrListener clickAddrListener) {
        this.clickAddrListener = clickAddrListener;
    }

    public void setClickSendOrderListener(ClickSendOrderListener clickSendOrderListener) {
        this.clickSendOrderListener = clickSendOrderListener;
    }


    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, int position) {
        final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        final NearbyBranchBean itemData = list.get(position);
        detailViewHolder.tv_branch_map.setText(itemData.getName());
        int distance = itemData.getDistance();
        // Distances of 1000 and above show the bean's getKm value with 公里, and shorter ones show
        // meters. For example, 850 shows "850米", while 1500 shows whatever getKm returns followed
        // by 公里.
        if (distance >= 1000) {
            detailViewHolder.tv_distance.setText(itemData.getKm() + "公里");
        } else {
            detailViewHolder.tv_distance.setText(distance + "米");
        }
        // Joins the sub-address, map address and detailed address in that order, each passed
        // through Utils.getRealString first.
        detailViewHolder.tv_branch_addr.setText(Utils.getRealString(itemData.getSubAddress()) + Utils.getRealString(itemData.getMapAddress()) + Utils.getRealString(itemData.getAddress()));
        detailViewHolder.tv_name.setText(itemData.getLinkMan());
        detailViewHolder.tv_phone.setText(itemData.getPhone());
        if (!TextUtils.isEmpty(btnText)) {
            detailViewHolder.tv_send_order.setText(btnText);
        }
        // Listeners are set again on every bind so each recycled holder acts on the branch it now
        // shows.
        detailViewHolder.tv_branch_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAddrListener != null) {
                    clickAddrListener.onAddrClick(itemData);
                }
            }
        });
        detailViewHolder.tv_send_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickSendOrderListener != null) {
                    clickSendOrderListener.onSendOrderClick(itemData);
                }
            }
        });

        detailViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the phone stored in the branch bean, whether or not any listener is set.
                Utils.call(mContext, itemData.getPhone());
            }
        });

    }
}
