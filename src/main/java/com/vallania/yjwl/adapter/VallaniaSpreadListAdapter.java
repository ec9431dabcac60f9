/*
 * A list adapter whose `type`, fixed at construction, chooses both the row layout and how each
 * entry of the inherited `list` is read: 0 for commission records, 1 for invited enterprises, 2
 * for invited users. `createView` builds the holder and `convert` fills it from the entry at a
 * position. Both switch on the same `type`, so the entries in `list` must have the class that this
 * type expects or the casts in `convert` fail. Any type other than 0 gets the invite layout, and a
 * type other than 0, 1 or 2 leaves rows unfilled.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.CommissionDetailVO;
import com.vallania.yjwl.bean.EnvoyEtpEnterprise;
import com.vallania.yjwl.bean.EnvoyUserEnterprise;

public class VallaniaSpreadListAdapter extends BaseAdapter {
    private ClickItemListener clickItemListener = null;
    /**
     * Set only in the constructor, so every row of one adapter shares one layout and one data
     * class.
     */
    private int type;

    public VallaniaSpreadListAdapter(Context context, String tips,int type) {
        super(context, tips);
        mContext = context;
        this.type=type;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // The `viewType` argument is not consulted, so the choice rests only on `type`.
        if(type==0){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vallania_spread, parent, false);
            return new BlanceListItemViewHolder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vallania_spread_invite, parent, false);
            return new InviteListItemViewHolder(v);
        }
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position) {
        switch(type){
            case 0:
                BlanceListItemViewHolder holder = (BlanceListItemViewHolder) viewHolder;
                // For type 0 the entries must be commission `ListBean` objects, or this cast
                // throws.
                CommissionDetailVO.ListBean itemBean = (CommissionDetailVO.ListBean) list.get(position);
                holder.tvItemTitle.setText(itemBean.getDealTypeStr());
                holder.tvItemTime.setText(itemBean.getCreateTime());
                holder.tvItemPrice.setText(itemBean.getAmountStr());
                // A positive fee shows the note: with a fee of 2.5 the text becomes "（含手续费" plus
                // the formatted fee string plus "元)". A fee of zero or below hides the view. The
                // GONE branch is needed because a recycled holder may still be VISIBLE from an
                // earlier row.
                if(itemBean.getServiceFee()>0d){
                    holder.tv_item_service.setVisibility(View.VISIBLE);
                    holder.tv_item_service.setText("（含手续费"+itemBean.getServiceFeeStr()+"元)");
                }else{
                    holder.tv_item_service.setVisibility(View.GONE);
                }
                break;
            case 1:
                InviteListItemViewHolder enterpriseHolder = (InviteListItemViewHolder) viewHolder;
                //邀请企业
                EnvoyEtpEnterprise envoyEtpEnterprise = (EnvoyEtpEnterprise) list.get(position);
                enterpriseHolder.tv_item_title.setText(envoyEtpEnterprise.getShortName());
                enterpriseHolder.tv_item_time.setText(envoyEtpEnterprise.getBindTime());
                // Enterprise rows share the invite layout but never show an avatar.
                enterpriseHolder.iv_userimg.setVisibility(View.GONE);
                break;
            case 2:
                InviteListItemViewHolder userHolder = (InviteListItemViewHolder) viewHolder;
                //邀请用户
                EnvoyUserEnterprise envoyUserEnterprise = (EnvoyUserEnterprise) list.get(position);
                userHolder.tv_item_title.setText(envoyUserEnterprise.getPhone());
                userHolder.tv_item_time.setText(envoyUserEnterprise.getBindTime());
                // An empty head-shot URL cancels any Picasso load still bound to this reused image
                // view before the default picture is set, so a late image from an earlier row
                // cannot replace it.
                if(!TextUtils.isEmpty(envoyUserEnterprise.getFullHeadShot())){
                    Picasso.with(mContext).load(envoyUserEnterprise.getFullHeadShot()).into(userHolder.iv_userimg);
                }else{
                    Picasso.with(mContext).cancelRequest(userHolder.iv_userimg);
                    userHolder.iv_userimg.setImageResource(R.drawable.default_headimage);
                }
                break;
        }
    }

    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }

    /**
     * The annotated fields are package-private so that the separate binding class can assign them
     * when `ButterKnife.bind` runs in the constructor.
     */
    class BlanceListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.tv_item_time)
        TextView tvItemTime;
        @BindView(R.id.tv_item_price)
        TextView tvItemPrice;
        @BindView(R.id.tv_item_service)
        TextView tv_item_service;
        @BindView(R.id.item_detail)
        RelativeLayout itemDetail;

        BlanceListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used for both invite types 1 and 2. Only type 2 fills the avatar, and type 1 hides it.
     */
    class InviteListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_title)
        TextView tv_item_title;
        @BindView(R.id.tv_item_time)
        TextView tv_item_time;
        @BindView(R.id.iv_userimg)
        ImageView iv_userimg;

        InviteListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback contract that takes one string per item. It is held through `setClickItemListener`.
     */
    public interface ClickItemListener {
        void onItemClick(String item);
    }
}
