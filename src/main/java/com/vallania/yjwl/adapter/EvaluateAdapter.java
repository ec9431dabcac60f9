/*
 * Shows evaluation tag strings as toggleable items, with selection kept in a position-keyed map
 * shared with the caller. A click flips that position's entry in the map, calls the listener with
 * the tag's TextView, and rebinds every row so backgrounds and colours follow the map. The update
 * overloads swap in new strings, a new map and optionally the isShowNoSelect flag.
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter {
    /**
     * ARGB text colours for selected and unselected tags.
     */
    private static int SElECTED = 0xffffffff;
    private static int NOTSElECTED = 0xff8f8f8f;
    private Context mcontext;
    private List<String> evaluates;
    /**
     * Needs a Boolean entry for every position: get returns null for a missing key, and unboxing
     * it in onBindViewHolder throws NullPointerException.
     */
    HashMap<Integer, Boolean> evaluateSelected;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, selected tags are bound disabled, so their click listener never fires and they
     * cannot be toggled back.
     */
    private boolean isShowNoSelect = false;

    public EvaluateAdapter(Context context, List<String> eva , HashMap<Integer, Boolean> isSelected){
        this.mcontext = context;
        this.evaluates = eva;
        this.evaluateSelected = isSelected;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public void update(String[] eva) {
        // Arrays.asList gives a fixed-size list backed by the array. The selection map is left as
        // is, so it must still cover every new position.
        this.evaluates = Arrays.asList(eva);
        notifyDataSetChanged();
    }

    public void update(List<String> eva , HashMap<Integer, Boolean> isSelected) {
        this.evaluates = eva;
        this.evaluateSelected = isSelected;
        notifyDataSetChanged();
    }

    public void update(List<String> eva , HashMap<Integer, Boolean> isSelected,boolean isShowNoSelect) {
        this.evaluates = eva;
        this.evaluateSelected = isSelected;
        this.isShowNoSelect = isShowNoSelect;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder)holder);
        // Re-enabled on every bind because a recycled holder may have been disabled for a selected
        // tag earlier.
        viewHolder.evaluate_item_layout.setEnabled(true);
        if (evaluateSelected.get(position)){
            if (isShowNoSelect){
                viewHolder.evaluate_item_layout.setEnabled(false);
            }
            viewHolder.evaluate_item_layout.setBackgroundResource(R.drawable.shape_eveluate_item);
            viewHolder.evaluate_txt.setTextColor(SElECTED);
        }else {
            viewHolder.evaluate_item_layout.setBackgroundResource(R.drawable.shape_eveluate_item_no);
            viewHolder.evaluate_txt.setTextColor(NOTSElECTED);
        }
        viewHolder.evaluate_item_layout.setOnClickListener(v -> {
            // position is the one captured at bind. notifyDataSetChanged rebinds all rows after
            // each change, which keeps the captured positions current.
            if (evaluateSelected.get(position)){
                evaluateSelected.put(position,false);
            }else {
                evaluateSelected.put(position,true);
            }
            if (onItemClickListener != null){
                // Passes the tag's TextView and an empty id string; the listener can read the map
                // for the new state.
                onItemClickListener.onItemClick(viewHolder.evaluate_txt,"");
            }
            notifyDataSetChanged();
        });
        viewHolder.evaluate_txt.setText(evaluates.get(position));
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout evaluate_item_layout;
        TextView evaluate_txt;
        public ViewHolder(View itemView) {
            super(itemView);
            evaluate_item_layout = (RelativeLayout)itemView.findViewById(R.id.evaluate_item_layout);
            evaluate_txt = (TextView)itemView.findViewById(R.id.evaluate_txt);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View item,String id);
    }
}
