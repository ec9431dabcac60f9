/*
 * Shows goods types as chips where at most one can be selected at a time. The selection lives in a
 * HashMap from position to Boolean that the caller passes in and still holds. A tap updates that
 * map, then calls the optional listener, then redraws every row. The listener therefore sees the
 * new selection, and the caller can read it from its own map.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmCallDriverAdapter extends RecyclerView.Adapter {

    private Context mcontext;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private List<String> goodsType;
    HashMap<Integer, Boolean> goodsisSelected;

    /**
     * isSelected must hold a Boolean for every position in goods, because binding and tapping
     * unbox each entry and a missing key would throw NullPointerException. A null goods list
     * becomes an empty one, giving zero rows.
     */
    public ConfirmCallDriverAdapter(Context context, List<String> goods, HashMap<Integer, Boolean> isSelected) {
        this.mcontext = context;
        this.goodsType = goods;
        if(goodsType==null){
            goodsType=new ArrayList<>();
        }
        this.goodsisSelected = isSelected;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_calldriver_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Both branches set the background and the text colour because rows are recycled and must
        // not keep a previous item's look.
        if (goodsisSelected.get(position)) {
            viewHolder.confirm_item_goods_layout.setBackgroundResource(R.drawable.shape_org_bg_14);
            viewHolder.confirm_item_goods_txt.setTextColor(mcontext.getResources().getColor(R.color.colorOranger));
        } else {
            viewHolder.confirm_item_goods_layout.setBackgroundResource(R.drawable.shape_grey_bg_14);
            viewHolder.confirm_item_goods_txt.setTextColor(mcontext.getResources().getColor(R.color.colorBlack));
        }
        viewHolder.confirm_item_goods_layout.setOnClickListener(v -> {
            // Tapping the chip that is already selected clears it, so the selection can end up
            // empty.
            if (goodsisSelected.get(position)) {
                goodsisSelected.put(position, false);
            } else {

                // Otherwise every position is rewritten so that only the tapped one is true; e.g.
                // with three goods and position 1 selected, tapping 2 gives {0:false, 1:false,
                // 2:true}.
                for (int i = 0; i < goodsType.size(); i++) {
                    if (i == position) {
                        goodsisSelected.put(position, true);
                    } else {
                        goodsisSelected.put(i, false);
                    }
                }
            }

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(viewHolder.confirm_item_goods_layout, position);
            }

            // A full refresh is needed because the chip that was selected before, at another
            // position, must also be redrawn.
            notifyDataSetChanged();
        });
        viewHolder.confirm_item_goods_txt.setText(goodsType.get(position));

        }


    @Override
    public int getItemCount() {
        return goodsType.size();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
      RelativeLayout  confirm_item_goods_layout;
      TextView confirm_item_goods_txt;
        public ViewHolder(View itemView) {
            super(itemView);
            confirm_item_goods_layout = (RelativeLayout) itemView.findViewById(R.id.confirm_item_goods_layout);

            confirm_item_goods_txt = (TextView) itemView.findViewById(R.id.confirm_goods_txt);

        }
    }
}
