/*
 * Shows a flat list of CityTownBean names and keeps one chosen row, which is drawn orange while
 * the others are black. setData swaps in a new list and clears the choice to -1. A click or
 * choiceItem moves the choice and redraws every row with notifyDataSetChanged. A click also passes
 * the row's item to the listener before the redraw.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.CityTownBean;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {

    private Context mcontext;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<CityTownBean> mdatas = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CityTownBean item);
    }

    /**
     * Position of the highlighted row. -1 or any index outside the list highlights nothing.
     */
    private int choiceIndex;

    public StringListAdapter(Context context) {
        mcontext = context;
    }

    /**
     * The caller's list is kept by reference. Changes the caller makes to it appear on the next
     * redraw.
     */
    public void setData(List<CityTownBean> datas) {
        this.mdatas = datas;
        choiceIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_citylist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CityTownBean data = mdatas.get(position);
        viewHolder.tv_cityname.setText(data.getName());
        // Both colors are set explicitly because a recycled row keeps the color from its last
        // binding.
        if (choiceIndex == position) {
            viewHolder.tv_cityname.setTextColor(mcontext.getResources().getColor(R.color.color_orange));
        } else {
            viewHolder.tv_cityname.setTextColor(mcontext.getResources().getColor(R.color.color_black));
        }
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time. Redrawing every row
                    // afterwards turns the previous choice back to black.
                    choiceIndex = position;
                    onItemClickListener.onItemClick(data);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Example: choiceItem(2) highlights the third row, and choiceItem(-1) clears the highlight.
     */
    public void choiceItem(int index) {
        choiceIndex = index;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /**
     * Holds the row's name TextView so that binding does not look it up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cityname;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_cityname = (TextView) itemView.findViewById(R.id.tv_cityname);
        }
    }
}
