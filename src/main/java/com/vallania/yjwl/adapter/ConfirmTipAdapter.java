/*
 * Renders an array of tip amounts as tappable chips, with the selected state of each kept in a
 * position-keyed map shared with the caller. Binding styles each chip from its map entry: a
 * selected chip gets the orange background, the highlight colour and a visible mark. Tapping a
 * selected chip deselects it. Tapping an unselected chip first clears the entries for positions 0
 * to 2 and then selects the tapped one. The listener then receives the chip view and its position,
 * and notifyDataSetChanged rebinds every row so all styles follow the map.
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

import java.util.HashMap;

public class ConfirmTipAdapter extends RecyclerView.Adapter {

    private int[] tips;
    private Context mcontext;
    /**
     * Shared with the caller by reference, and it needs an entry for every position, since each
     * get is unboxed to a boolean.
     */
    HashMap<Integer, Boolean> TipisSelected;
    private OnItemClickListener onItemClickListener;
    // Text colors of a selected and an unselected tip
    private static int SElECTED = 0xFFF89900;
    private static int NOTSElECTED = 0xFF494949;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ConfirmTipAdapter(Context context, int[] tip,
                             HashMap<Integer, Boolean> tipisSelected) {
        this.mcontext = context;
        this.tips = tip;
        this.TipisSelected = tipisSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_tip_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (TipisSelected.get(position)) {
            viewHolder.confirm_item_tip_layout.setBackgroundResource(R.drawable.shape_orange);
            viewHolder.confirm_item_tip_txt.setTextColor(SElECTED);
            viewHolder.confirm_item_tip_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.confirm_item_tip_layout.setBackgroundResource(R.drawable.shape_white);
            viewHolder.confirm_item_tip_txt.setTextColor(NOTSElECTED);
            viewHolder.confirm_item_tip_img.setVisibility(View.GONE);
        }

        viewHolder.confirm_item_tip_layout.setOnClickListener(v -> {

            // For example, with {0:true, 1:false, 2:false}, tapping position 2 resets all three to
            // false and then sets 2 to true. Tapping 2 again sets it to false and leaves nothing
            // selected.
            if (TipisSelected.get(position)) {
                TipisSelected.put(position, false);
            } else {
                initTipSelected();
                TipisSelected.put(position, true);
            }

            // This runs after the map is updated, so the listener sees the new state for this
            // position.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(viewHolder.confirm_item_tip_layout, position);
            }

            // Rebinds every row, because selecting one chip may also have cleared another chip's
            // highlight.
            notifyDataSetChanged();
        });

        // The label is the yuan sign followed by the integer amount, so a tip of 5 shows "¥5".
        viewHolder.confirm_item_tip_txt.setText("¥" + tips[position]);
    }

    private void initTipSelected() {
        // Only positions 0, 1 and 2 are reset, whatever the length of tips.
        for (int i = 0; i < 3; i++) {
            TipisSelected.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return tips.length;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout confirm_item_tip_layout;
        TextView confirm_item_tip_txt;
        TextView confirm_item_tip_img;

        public ViewHolder(View itemView) {
            super(itemView);
            confirm_item_tip_layout = itemView.findViewById(R.id.confirm_item_tip_layout);
            confirm_item_tip_txt = itemView.findViewById(R.id.confirm_tip_txt);
            confirm_item_tip_img = itemView.findViewById(R.id.confirm_item_tip_img);
        }
    }
}
