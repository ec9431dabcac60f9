/*
 * Shows cancellation reasons as tappable tags, of which at most one is selected after any tap.
 * Selection lives in a map from position to flag that the caller passes in and shares. Each bind
 * colours the row orange or white from that map. A tap updates the map, tells the optional
 * listener the new flag and the tag's text, and redraws every row.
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

import java.util.HashMap;
import java.util.List;

public class CanlOrderResonAdapter extends  RecyclerView.Adapter{
    private List<String> mdatas = null;
    private Context mcontext;
    /**
     * Must hold an entry for every position, since bind and click read it unboxed and a missing
     * key throws.
     */
    HashMap<Integer,Boolean> TipisSelected;
    private static int SElECTED = 0xFFF89900;//选中状态时颜色
    private static int NOTSElECTED = 0xFF494949;//未选中状态时颜色
    private OnItemClickListener onItemClickListener;

    //1、定义接口
    public  interface OnItemClickListener {
        void onItemClick(boolean   selected,String content);
    }

    public  void setOnItemClickListener( OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CanlOrderResonAdapter(Context context, HashMap<Integer,Boolean> TipisSelected, List<String> datas){
        this.TipisSelected = TipisSelected;
        this.mcontext = context;
        this.mdatas = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_order_cancel_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each branch sets the text colour twice, and the colour resource set last is the one
        // shown.
        if(TipisSelected.get(position)){
            viewHolder.confirm_item_tip_layout.setBackgroundResource(R.drawable.shape_orange);
            viewHolder.confirm_item_tip_txt.setTextColor(SElECTED);
            viewHolder.confirm_item_tip_txt.setBackgroundResource(R.drawable.shape_orange);
            viewHolder.confirm_item_tip_txt.setTextColor(mcontext.getResources().getColor(R.color.colorOranger));
        }else {
            viewHolder.confirm_item_tip_layout.setBackgroundResource(R.drawable.shape_white);
            viewHolder.confirm_item_tip_txt.setTextColor(NOTSElECTED);
            viewHolder.confirm_item_tip_txt.setTextColor(mcontext.getResources().getColor(R.color.me_title_textcolor));
            viewHolder.confirm_item_tip_txt.setBackgroundResource(R.drawable.shape_white);
        }

        // Tapping a selected tag clears it; tapping another first clears all entries, then selects
        // it. Example: with tag 1 selected, tapping tag 2 leaves only 2 true and reports true with
        // tag 2's text; tapping 2 again reports false and leaves none selected.
        viewHolder.confirm_item_tip_layout.setOnClickListener(v -> {
            if (TipisSelected.get(position)){
                TipisSelected.put(position,false);
            }else{
                initTipSelected();
                TipisSelected.put(position, true);
            }

            if(onItemClickListener != null){
                onItemClickListener.onItemClick(TipisSelected.get(position), viewHolder.confirm_item_tip_txt.getText().toString());
            }
            // Redraws all rows so the previous selection loses its highlight too.
            notifyDataSetChanged();
        });
        // The text set here is what the listener receives on the next tap.
        viewHolder.confirm_item_tip_txt.setText(mdatas.get(position));

    }

    /**
     * Resets the flag for each index of the data list, covering every row.
     */
    private void initTipSelected() {
        for (int i = 0; i <mdatas.size(); i++) {
            TipisSelected.put(i,false);
        }
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView confirm_item_tip_txt;
        LinearLayout confirm_item_tip_layout;
        public ViewHolder(final View itemView) {
            super(itemView);
            confirm_item_tip_layout = (LinearLayout) itemView.findViewById(R.id.confirm_item_tip_layout);
            confirm_item_tip_txt = (TextView) itemView.findViewById(R.id.confirm_tip_txt);

        }
    }
}
