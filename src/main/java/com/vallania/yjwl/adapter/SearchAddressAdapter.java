/*
 * Lists place search results with a title and a line built from city, district and snippet, plus a
 * divider under each row except the last. updateData swaps in a result list and removeData empties
 * it. A tap on a row reports the row layout and its position to the optional listener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.vallania.yjwl.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter {

    private Context mcontext;
    /**
     * After updateData this is the caller's own list object, so removeData clears that list as
     * well. It must stay non-null, since getItemCount calls size on it.
     */
    private List<PoiItem> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchAddressAdapter(Context context) {
        this.mcontext = context;
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn.
     */
    public void updateData(List<PoiItem> data){
        mData=data;
        notifyDataSetChanged();
    }
    /**
     * Empties the list currently held in place and redraws, leaving the RecyclerView with no rows.
     */
    public void removeData(){
        mData.clear();
        notifyDataSetChanged();
    }

    public List<PoiItem> getmData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_address_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        // The listener gets the clicked layout and its bound position, and the caller can look the
        // item up through getmData.
        viewHolder.addresslist_item_layout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(viewHolder.addresslist_item_layout, position);
            }
        });

        PoiItem itemData = mData.get(position);

        viewHolder.addresslist_item_txt.setText(itemData.getTitle());
        // The three parts are joined with no separator, so the city, district and snippet run
        // together.
        viewHolder.addresslist_sucitem_txt.setText(itemData.getCityName() + itemData.getAdName() + itemData.getSnippet());

        // Only the last row hides its divider. With three results, positions 0 and 1 show it and
        // position 2 does not.
        if (position == mData.size() - 1) {
            viewHolder.addresslist_item_view.setVisibility(View.GONE);
        } else {
            viewHolder.addresslist_item_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout addresslist_item_layout;
        TextView addresslist_item_txt;
        TextView addresslist_sucitem_txt;
        View addresslist_item_view;

        public ViewHolder(View itemView) {
            super(itemView);

            addresslist_item_layout = (LinearLayout) itemView.findViewById(R.id.addresslist_item_layout);
            addresslist_item_txt = (TextView) itemView.findViewById(R.id.addresslist_item_txt);
            addresslist_sucitem_txt = (TextView) itemView.findViewById(R.id.addresslist_sucitem_txt);
            addresslist_item_view = itemView.findViewById(R.id.addresslist_item_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
