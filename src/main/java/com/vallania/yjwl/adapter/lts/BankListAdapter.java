/*
 * Shows a list of BankInfoBean entries in a RecyclerView, one row per bean with its name and a
 * Picasso-loaded icon. A tap on a row hands that row's bean to the registered OnItemClickListener.
 * The list is held by reference. setDatas swaps it and returns the adapter for chaining, but it
 * does not notify the view, so a caller needs to call notifyDataSetChanged afterwards.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Held by reference, not copied; when null, getItemCount reports zero rows.
     */
    protected List<BankInfoBean> mDatas;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BankInfoBean bankBean);
    }

    public BankListAdapter(Context context, List<BankInfoBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public BankListAdapter setDatas(List<BankInfoBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * Looks up the three row views once per inflated row, so binding a recycled row does no
     * further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_bankname;
        ImageView item_iv_bankimg;
        View ll_item_content;

        public ViewHolder(View view) {
            super(view);
            item_tv_bankname = (TextView) view.findViewById(R.id.item_tv_bankname);
            item_iv_bankimg = (ImageView) view.findViewById(R.id.item_iv_bankimg);
            ll_item_content = view.findViewById(R.id.ll_item_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.recycle_item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(BankListAdapter.ViewHolder holder, int position) {
        BankInfoBean bankBean = mDatas.get(position);
        holder.item_tv_bankname.setText(bankBean.getName());
        // The lambda reads onItemClickListener when the tap happens, not when the row is bound, so
        // a listener set after binding still receives taps.
        holder.ll_item_content.setOnClickListener(v -> onItemClickListener.onItemClick(bankBean));
        // Picasso shows the placeholder until the icon arrives and replaces any earlier request on
        // the same ImageView, so a recycled row does not end up with the previous bank's icon.
        Picasso.with(mContext).load(bankBean.getIcon()).placeholder(R.drawable.icon_bank_de).into(holder.item_iv_bankimg);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }
}
