/*
 * Shows order receipt images in a RecyclerView, each sized to a square half the screen width, with
 * an optional checkbox per item for picking receipts. update replaces the whole list, and
 * showSelect toggles checkbox visibility by sending a partial-refresh payload. The payload-aware
 * onBindViewHolder then either does a full bind or only changes visibility. Checked items
 * accumulate in the public mSelectData, matched against list items by equals, and image taps go to
 * the OnItemClickListener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderReceiptInfo;
import com.vallania.yjwl.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LtsOrderReceiptAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Read on every bind and changed only through showSelect.
     */
    private boolean isShowSelect = false;
    private OnItemClickListener onItemClickListener; //点击
    /**
     * update never clears this, so selections stay here across list replacements until they are
     * unchecked.
     */
    public List<HomeOrderReceiptInfo> mSelectData = new ArrayList<>(); //选中的数据
    List<HomeOrderReceiptInfo> list = new ArrayList<>();



    public LtsOrderReceiptAdapter(Context context){
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 数据更新
     * @param list
     */
    public void update(List list){
        // The given list is stored, not copied, so later changes by the caller show up here; it
        // must not be null because getItemCount calls size on it.
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * 显示或隐藏复选框
     * @param isShow
     */
    public void showSelect(boolean isShow){
        this.isShowSelect = isShow;
        // The non-empty payload 0 sends every row to the else branch of the payload overload,
        // which only flips checkbox visibility without reloading images or rebinding listeners.
        notifyItemRangeChanged(0, list.size(),0);
    }

    // 设置itemview的宽度
    private void setViewWidth(View ll){
        // Example: on a screen 1080 pixels wide the image becomes 540 by 540. The cast requires
        // the view's parent to be a RelativeLayout.
        int width = DensityUtils.SCREEN_WIDTH(mContext);
        int imageWidth = width /2;
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)ll.getLayoutParams();
        lp1.width = imageWidth;
        lp1.height = imageWidth;
        ll.setLayoutParams(lp1);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_lts_order_receipt_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position, List payloads) {
        if (itemHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) itemHolder;

            // 全部刷新
            if(payloads.isEmpty()){
                Picasso.with(mContext)
                        .load(list.get(position).getPicUrl())
                        .placeholder(R.drawable.default_receipt)
                        .into(holder.mReceiptIv);
                // 设置宽度
                setViewWidth(holder.mReceiptIv);

                final LtsOrderReceiptAdapter adapter = this;
                holder.mReceiptSelect.setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
                // The old listener is removed before setChecked so that restoring the state of a
                // recycled holder does not fire the previous item's listener and add or remove the
                // wrong entry in mSelectData.
                holder.mReceiptSelect.setOnCheckedChangeListener(null);
                holder.mReceiptSelect.setChecked(mSelectData.contains(list.get(position)));
                // 点击事件
                holder.mReceiptSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked){
                        // 选中返回的数据
                        adapter.mSelectData.add(list.get(position));
                    }else {
                        adapter.mSelectData.remove(list.get(position));
                    }
                });
                // 图片点击事件
                holder.mReceiptIv.setOnClickListener(v->{
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(list.get(position));
                    }
                });
            }else{
                // Payload refresh from showSelect: only visibility changes here, so the checked
                // state and listeners from the last full bind stay in place.
                if(isShowSelect){
                    holder.mReceiptSelect.setVisibility(View.VISIBLE);
                }else{
                    holder.mReceiptSelect.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.order_receipt_iv)
        ImageView mReceiptIv;
        @BindView(R.id.order_receipt_select)
        CheckBox mReceiptSelect;
        @BindView(R.id.order_receipt_rl)
        RelativeLayout mContent;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        /**
         * Receives the list item whose image was tapped.
         */
        void onItemClick(HomeOrderReceiptInfo info);
    }
}
