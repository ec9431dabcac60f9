/*
 * Shows extra-service options as chips, each turned on or off on its own. The selection lives in a
 * caller-supplied HashMap from position to Boolean. A tap flips that position's entry, calls the
 * optional listener, then redraws the list, so the caller reads the current choices from its own
 * map.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;

import java.util.HashMap;

public class ConfirmExtraAdapter extends RecyclerView.Adapter {

    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    /**
     * ARGB values passed to setTextColor, one for selected chips and one for unselected chips.
     */
    private static int SElECTED=0xFFF89900;
    private static int NOTSElECTED=0xFF494949;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }

    private String[] extras;
    HashMap<Integer,Boolean> ExtraisSelected;

    /**
     * extraisSelected must map every index of extra to a Boolean, because binding and tapping
     * unbox the entry and a missing key throws NullPointerException. The array's length sets the
     * row count.
     */
    public ConfirmExtraAdapter(Context context, String[] extra, HashMap<Integer,Boolean> extraisSelected) {
        this.mcontext=context;
        this.extras=extra;
        this.ExtraisSelected=extraisSelected;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_extra_item,parent,false);
            ViewHolder viewHolder=new ViewHolder(v);
            return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder=(ViewHolder)holder;
        // Background, text colour and image visibility are set in both branches because rows are
        // recycled; the image is shown only while the chip is selected.
        if(ExtraisSelected.get(position)){
            viewHolder.confirm_item_extra_layout.setBackgroundResource(R.drawable.shape_orange);
            viewHolder.confirm_item_extra_txt.setTextColor(SElECTED);
            viewHolder.confirm_item_extra_img.setVisibility(View.VISIBLE);
        }else{
            viewHolder.confirm_item_extra_layout.setBackgroundResource(R.drawable.shape_white);
            viewHolder.confirm_item_extra_txt.setTextColor(NOTSElECTED);
            viewHolder.confirm_item_extra_img.setVisibility(View.GONE);
        }

        viewHolder.confirm_item_extra_layout.setOnClickListener(v -> {
            // Only the tapped position flips and the other entries keep their values; e.g.
            // {0:true, 1:false} becomes {0:true, 1:true} after tapping 1.
            if(ExtraisSelected.get(position)){
                ExtraisSelected.put(position,false);
            }else{
                ExtraisSelected.put(position,true);
            }
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(viewHolder.confirm_item_extra_layout,position);
            }
            // This runs after the listener call, so both the listener and the redrawn rows see the
            // updated map.
            notifyDataSetChanged();
        });
        viewHolder.confirm_item_extra_txt.setText(extras[position]);

        }


    @Override
    public int getItemCount() {
        return extras.length;
    }


    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
      RelativeLayout  confirm_item_extra_layout;
      TextView confirm_item_extra_txt;
      ImageView confirm_item_extra_img;
        public ViewHolder(View itemView) {
            super(itemView);
            confirm_item_extra_layout=(RelativeLayout) itemView.findViewById(R.id.confirm_item_extra_layout);
            confirm_item_extra_txt=(TextView) itemView.findViewById(R.id.confirm_extra_txt);
            confirm_item_extra_img=(ImageView)itemView.findViewById(R.id.confirm_item_extra_img);
        }
    }
}
