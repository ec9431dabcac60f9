/*
 * Lists DriverInfo entries with an avatar, nickname, vehicle type, score, distance and plate
 * number, and reports clicks by adapter position. update swaps the list and redraws. getItemCount
 * and getItem read that same list. The list starts null, so update has to run before the
 * RecyclerView asks for the item count. Avatars load through Picasso with a default image, and the
 * divider line is hidden on the first row.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.DriverInfo;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;

import java.util.List;

public class UsedDriverAdapter extends RecyclerView.Adapter {

    /**
     * Null until update is called. The caller's list is stored by reference, not copied.
     */
    private List<DriverInfo> driverInfoList;

    private OnItemClickListener onItemClickListener;

    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UsedDriverAdapter(Context context) {
        mContext = context;
    }


    public void update(List<DriverInfo> data) {
        driverInfoList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appoint_driver, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DriverInfo driverInfo = driverInfoList.get(position);
        // When there is a URL, Picasso shows the default image while it loads. Otherwise, any
        // pending request on this recycled view is cancelled first, so an earlier driver's image
        // cannot finish loading into it, and then the default image is set.
        if (!TextUtils.isEmpty(driverInfo.getFullHeadShot())) {
            Picasso.with(mContext).load(driverInfo.getFullHeadShot()).placeholder(R.drawable.default_headimage).into(viewHolder.diver_head);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.diver_head);
            viewHolder.diver_head.setImageResource(R.drawable.default_headimage);
        }
        viewHolder.diver_info.setText(driverInfo.getNickname());
        viewHolder.car_model.setText(driverInfo.getVhTypeName());
        // The raw score is appended to a fixed label by string concatenation.
        viewHolder.diver_score.setText("信用分" + driverInfo.getScore());
        // The raw distance value is passed to Utils.DistanceFormula, and its result is shown.
        viewHolder.diver_distance.setText(Utils.DistanceFormula(driverInfo.getDistance()));
        viewHolder.car_license.setText(driverInfo.getPlateNo());
        // The listener is checked at click time, not bind time, so a listener set after binding
        // still works. The position is captured at bind time.
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        // Only the first row has no divider above it. Both branches are needed because recycled
        // rows keep their old visibility.
        if (position == 0) {
            viewHolder.v_line.setVisibility(View.GONE);
        } else {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return driverInfoList.size();
    }


    /**
     * Maps a position, such as the one given to onItemClick, back to its DriverInfo in the current
     * list.
     */
    public DriverInfo getItem(int positioin){
        return driverInfoList.get(positioin);
    }

    /**
     * Caches the row's view lookups so that each bind avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView diver_head;
        TextView diver_info;
        TextView diver_score;
        TextView car_license;
        TextView car_model;
        TextView diver_distance;
        View v_line;


        public ViewHolder(View itemView) {
            super(itemView);
            diver_head = (CircleImageView) itemView.findViewById(R.id.diver_head);
            diver_info = (TextView) itemView.findViewById(R.id.diver_info);
            diver_score = (TextView) itemView.findViewById(R.id.diver_score);
            car_license = (TextView) itemView.findViewById(R.id.car_license);
            car_model = (TextView) itemView.findViewById(R.id.car_model);
            diver_distance = (TextView) itemView.findViewById(R.id.diver_distance);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
