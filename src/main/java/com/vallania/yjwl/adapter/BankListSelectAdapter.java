/*
 * Shows bank cards as selectable rows, with a single placeholder row when there are none. Data
 * arrives through update(List), which adopts the given list, or addData, which appends;
 * update(int) then marks one card by id, and each bind shows the tick only on cards whose select
 * flag is set. Taps on a row's content area go to an optional listener with the position and card.
 * Each method that changes the data calls notifyDataSetChanged, so the whole list redraws.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.vallania.yjwl.bean.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 */

public class BankListSelectAdapter extends RecyclerView.Adapter {
    private List<BankCardInfo> list = new ArrayList<>();
    private Context mContext;
    /**
     * View type returned for the placeholder row; it only has to differ from the default type 0
     * that real rows get.
     */
    private static final int EMPTYTYPE = 100;
    private OnClickListener mOnClickListener;

    public BankListSelectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to that list show up at the
     * next redraw.
     */
    public void update(List list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the select flag on every card whose id equals bankCardId and clears it on the rest;
     * with ids 5, 7 and 9 and an argument of 7, only the second card shows its tick.
     */
    public void update(int bankCardId) {
        for (BankCardInfo item : list) {
            if (item.getId() == bankCardId) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The position must be a valid index into the list, or List.remove throws.
     */
    public void remove(int positon) {
        list.remove(positon);
        this.notifyDataSetChanged();
    }


    public void addData(List list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTYTYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_select_card_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder holder falls through, as it has nothing to fill.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final BankCardInfo info = list.get(position);
            ((ViewHolder) holder).nameTv.setText(info.getBankName());
            ((ViewHolder) holder).codeTv.setText("尾号" + info.getEnd4Nums() + "  储蓄卡");
            Picasso.with(mContext).load(info.getWxIcon()).placeholder(R.drawable.icon_bank_de)
                    .into(((ViewHolder) holder).iconIv);
            if (info.isSelect()) {
                ((ViewHolder) holder).mSelectIv.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mSelectIv.setVisibility(View.GONE);
            }

            viewHolder.contentLv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // Reports the position and card captured at bind time.
                        mOnClickListener.onContentClick(position, info);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder is shown.
        return list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.size() == 0 ? EMPTYTYPE : super.getItemViewType(position);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView iconIv;
        @BindView(R.id.bank_card_name_txt)
        TextView nameTv;
        @BindView(R.id.bank_card_code_txt)
        TextView codeTv;
        @BindView(R.id.bank_card_code_select)
        ImageView mSelectIv;
        @BindView(R.id.content)
        RelativeLayout contentLv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onContentClick(int position, BankCardInfo info);
    }


}
