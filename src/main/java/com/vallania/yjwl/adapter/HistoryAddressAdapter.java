/*
 * Shows a list of addresses, each row with its map address above its sub-address and a divider
 * that is hidden under the last row. A row click passes the row layout and its position to
 * OnItemClickListener. updateStor moves an entry to the front by swapping it with position 0.
 * getmData returns the held list itself, so changes made through it appear at the next rebind.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryAddressAdapter extends RecyclerView.Adapter {
    private List<AddressInfo> mData = new ArrayList<>();
    private Context mcontext;
    private OnItemClickListener onItemClickListener;

    public HistoryAddressAdapter(Context context, List<AddressInfo> addressInfos){
        this.mcontext = context;
        // A null list keeps the empty default, so getItemCount returns 0.
        if (addressInfos != null){
            this.mData = addressInfos;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<AddressInfo> data){
        // Unlike the constructor, this stores data without a null check, so it must not be null.
        this.mData = data;
        notifyDataSetChanged();
    }
    public void updateStor(int position){
        // Swaps rather than shifts: [A, B, C] with position 2 becomes [C, B, A], and B stays where
        // it was. A position outside the list makes Collections.swap throw
        // IndexOutOfBoundsException.
        Collections.swap(mData,0,position);
        notifyDataSetChanged();
    }
    public List<AddressInfo> getmData(){
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_address_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder)holder;
        // The click reports the position captured at bind. Every change in this adapter rebinds
        // all rows, which keeps that position current.
        viewHolder.addresslist_item_layout.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(viewHolder.addresslist_item_layout,position);
            }
        });
        viewHolder.addresslist_item_txt.setText(mData.get(position).getMapAddress());
        viewHolder.addresslist_sucitem_txt.setText(mData.get(position).getSubAddress());
        // Only the last row loses its divider, e.g. with 3 addresses the row at position 2. Other
        // rows set it visible again because holders are recycled.
        if (position == mData.size() - 1){
            viewHolder.addresslist_item_view.setVisibility(View.GONE);
        }else {
            viewHolder.addresslist_item_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public  class  ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout addresslist_item_layout;
        TextView addresslist_item_txt;
        TextView addresslist_sucitem_txt;
        View addresslist_item_view;
        public ViewHolder(View itemView) {
            super(itemView);
            addresslist_item_layout = (LinearLayout)itemView.findViewById(R.id.addresslist_item_layout);
            addresslist_item_txt = (TextView)itemView.findViewById(R.id.addresslist_item_txt);
            addresslist_sucitem_txt = (TextView)itemView.findViewById(R.id.addresslist_sucitem_txt);
            addresslist_item_view = (View)itemView.findViewById(R.id.addresslist_item_view);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View item,int position);
    }
}
