/*
 * Lists extra fees, one row per fee showing its name and its amount in whole yuan. The list starts
 * empty, and refreshData swaps in a new list and rebinds every row.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.ExtraFee;

import java.util.ArrayList;
import java.util.List;

public class ExtraFeeAdapter extends RecyclerView.Adapter{
    private Context mcontext;
    private List<ExtraFee> extraFees = new ArrayList<>();

    public ExtraFeeAdapter(Context context){
        this.mcontext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_extra_fee_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public void refreshData(List<ExtraFee> extraFees) {
        // Kept by reference; a null list would make getItemCount throw.
        this.extraFees = extraFees;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.extra_fee_title.setText(extraFees.get(position).getName());
        // intValue drops the fraction, e.g. a fee of 15.60 shows "15元"; a null fee shows "0元".
        if(extraFees.get(position).getFee() != null){
            viewHolder.extra_fee_fee.setText(extraFees.get(position).getFee().intValue() + "元");
        }else {
            viewHolder.extra_fee_fee.setText("0元");
        }
    }

    @Override
    public int getItemCount() {
        return extraFees.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView extra_fee_title, extra_fee_fee;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up by id once per inflated row, and binding only sets their
            // text.
            extra_fee_title = itemView.findViewById(R.id.extra_fee_title);
            extra_fee_fee = itemView.findViewById(R.id.extra_fee_fee);
        }
    }

}
