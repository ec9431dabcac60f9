/*
 * Lists banks by name and icon and reports a tapped bank to a registered listener. The constructor
 * or setDatas supplies the list; setDatas only swaps the reference and does not redraw, so callers
 * notify the adapter after it. Each bind loads the bank icon with Picasso into the row, showing a
 * default bank drawable until it arrives, and attaches a click handler tied to that row's bean.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.BankInfoBean;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {
    protected Context mContext;
    private OnItemClickListener onItemClickListener;
    protected List<BankInfoBean> mDatas;
    protected LayoutInflater mInflater;


    public interface OnItemClickListener {
        void onItemClick(BankInfoBean table);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BankListAdapter(Context context, List<BankInfoBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so the call can be chained, for example with notifyDataSetChanged().
     */
    public BankListAdapter setDatas(List<BankInfoBean> list) {
        mDatas = list;
        return this;
    }

    @Override
    public BankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BankListAdapter.ViewHolder holder = new ViewHolder(mInflater.inflate(
                R.layout.recycle_item_bank, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is captured once so the click handler hands back the bank shown at bind time.
        final BankInfoBean bankBean = mDatas.get(position);
        holder.item_tv_bankname.setText(mDatas.get(position).getName());
        // A listener has to be registered before any row is tapped, as the handler calls it
        // directly.
        holder.ll_item_content.setOnClickListener(v -> {
                onItemClickListener.onItemClick(bankBean);
        });
        Picasso.with(mContext).load(bankBean.getIcon()).placeholder(R.drawable.icon_bank_de)
                .into(holder.item_iv_bankimg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_bankname;
        ImageView item_iv_bankimg;
        View ll_item_content;

        public ViewHolder(final View itemView) {
            super(itemView);
            item_tv_bankname = (TextView) itemView.findViewById(R.id.item_tv_bankname);
            item_iv_bankimg = (ImageView) itemView.findViewById(R.id.item_iv_bankimg);
            ll_item_content =  itemView.findViewById(R.id.ll_item_content);
        }
    }


}
