/*
 * Shows receipt images in a list, loading each picture from its URL with Picasso at 400 by 400
 * pixels with a centre crop. A tap on an image hands that row's bean to the optional listener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.ReceiptBean;

public class ReceiptAdapter extends BaseAdapter<ReceiptBean> {

    private ClickItemListener clickItemListener = null;

    public ReceiptAdapter(Context context, String emptyString) {
        super(context, emptyString);
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_receipt_list_item, parent, false);
        return new ReceiptAdapter.ReceiptViewHolder(v);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position) {

        ReceiptAdapter.ReceiptViewHolder holder = (ReceiptAdapter.ReceiptViewHolder) viewHolder;
        final ReceiptBean itemBean = list.get(position);
        // Loads only when the bean exists and its URL is non-empty, and otherwise the row is
        // cleared.
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getPicUrl()))
            Picasso.with(mContext).load(itemBean.getPicUrl()).resize(400, 400).centerCrop().into(holder.item_detail);
        else {
            // Cancelling any request still pending for this recycled view stops an older image
            // from arriving later and replacing the empty state.
            Picasso.with(mContext).cancelRequest(holder.item_detail);
            holder.item_detail.setImageDrawable(null);
        }

        // The listener may get a null bean when the row's entry in list is null.
        holder.item_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemListener != null) {
                    clickItemListener.onItemClick(itemBean);
                }
            }
        });
    }

    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }

    public interface ClickItemListener {
        void onItemClick(ReceiptBean item);
    }


    class ReceiptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_detail)
        ImageView item_detail;

        ReceiptViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
