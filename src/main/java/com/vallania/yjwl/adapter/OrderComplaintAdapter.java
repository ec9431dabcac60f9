/*
 * Shows a list of complaint reasons as tappable text chips and lets the user select at most one at
 * a time. The selection state lives in a position-to-boolean map that the caller passes in and
 * keeps sharing, so the caller sees every change. A tap flips that map, tells the optional
 * listener the row's new state and its text, and then rebinds every row so the colours match the
 * map again.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.HashMap;
import java.util.List;

public class OrderComplaintAdapter extends RecyclerView.Adapter {

    private Context mcontext;
    private List<String> tips;
    private static int SElECTED = 0XFFF89900;
    private static int NOTSElECTED = 0XFF494949;
    /**
     * Selected flag per row position; it must hold an entry for every index from 0 to tips.size()
     * - 1.
     */
    HashMap<Integer, Boolean> TipisSelected;
    private OrderComplaintAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OrderComplaintAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderComplaintAdapter(Context context, List<String> tip, HashMap<Integer, Boolean> tipisSelected) {
        mcontext = context;
        tips = tip;
        TipisSelected = tipisSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_complaint_item, parent, false);
        OrderComplaintAdapter.ViewHolder viewHolder = new OrderComplaintAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final OrderComplaintAdapter.ViewHolder viewHolder = (OrderComplaintAdapter.ViewHolder) holder;
        // A missing key makes get return null, and unboxing that null throws NullPointerException,
        // so the map has to be filled before the first bind.
        if (TipisSelected.get(position)) {
            viewHolder.ordercomplaint_nohelp_txt.setBackgroundResource(R.drawable.shape_orange);
            viewHolder.ordercomplaint_nohelp_txt.setTextColor(mcontext.getResources().getColor(R.color.colorOranger));
        } else {
            viewHolder.ordercomplaint_nohelp_txt.setBackgroundResource(R.drawable.shape_white);
            viewHolder.ordercomplaint_nohelp_txt.setTextColor(mcontext.getResources().getColor(R.color.colorGray));
        }
        viewHolder.ordercomplaint_nohelp_txt.setText(tips.get(position));
        // Toggles single selection. Example with three rows and row 1 selected: tapping row 2
        // clears all entries and sets 2, giving {0:false, 1:false, 2:true}, and the listener gets
        // (true, row 2's text). Tapping row 2 again sets only 2 to false and the listener gets
        // (false, row 2's text).
        viewHolder.ordercomplaint_nohelp_txt.setOnClickListener(v -> {
            if (TipisSelected.get(position)) {
                TipisSelected.put(position, false);
            } else {
                initTipSelected();
                TipisSelected.put(position, true);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((boolean) TipisSelected.get(position), viewHolder.ordercomplaint_nohelp_txt.getText().toString());
            }
            // Every row is rebound, not just this one, because selecting a row may also have
            // cleared the row that was selected before.
            notifyDataSetChanged();
        });
    }

    /**
     * Writes false for each index of tips, which clears any earlier selection and also adds keys
     * that were missing.
     */
    private void initTipSelected() {
        for (int i = 0; i < tips.size(); i++) {
            TipisSelected.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView ordercomplaint_nohelp_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            ordercomplaint_nohelp_txt = (TextView) itemView.findViewById(R.id.ordercomplaint_nohelp_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isSelected, String tip);
    }

}
