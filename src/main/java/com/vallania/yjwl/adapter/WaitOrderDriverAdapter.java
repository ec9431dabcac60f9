/*
 * A RecyclerView adapter that lists candidate drivers for a waiting order, each with an invite
 * button, and shows a single placeholder row when there are no drivers. `driverViews` is owned
 * here: `refreshData` replaces its contents and `refershOneItem` swaps one entry. `phones` holds
 * the numbers already invited and decides each button's state. `getItemCount` and
 * `getItemViewType` work together, reporting one row of type `EMPTYTYPE` while the list is empty
 * so that `onCreateViewHolder` and `onBindViewHolder` take the placeholder path. A click on an
 * invite button goes to `onItemClickListener` with the bound position, and a click on an avatar
 * opens `ShowBigImgActivity`.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WaitOrderDriverAdapter extends RecyclerView.Adapter {
    /**
     * This must differ from 0, the value `super.getItemViewType` returns for ordinary driver rows.
     */
    private static final int EMPTYTYPE = 100;
    /**
     * `refreshData` copies elements into this list. `getAllDrivers`, however, hands out this same
     * list, so a caller's edits change the adapter without any notify call.
     */
    private List<DriverView> driverViews = new ArrayList<>();
    private String mcarType;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    /**
     * The list is replaced by reference in the constructor and in `refershOneItem`. A null value
     * would throw at `phones.isEmpty()` during binding.
     */
    private List<String> phones=new ArrayList<>();

    public WaitOrderDriverAdapter(Context context, String carType, List<String> mphones) {
        mcontext = context;
        this.mcarType = carType;
        phones=mphones;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `viewType` is `EMPTYTYPE` only while `driverViews` is empty, so this path creates the
        // single placeholder row.
        if (viewType == EMPTYTYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.waitorder_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.waitorder_driverlist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    /**
     * 刷新整个列表
     */
    public void refershNull() {
        notifyDataSetChanged();
    }

    /**
     * 更新已邀请的手机号列表，并刷新单个Item；列表为空时刷新整个列表
     */
    public void refershOneItem(int index, DriverView driverView,List<String> mphones) {
        // The phone list is swapped before the notify call so that the rebound row already sees
        // its new invited state. `index` must be within `driverViews`, or `set` throws.
        this.phones=mphones;
        if (!driverViews.isEmpty()) {
            driverViews.set(index, driverView);
            notifyItemChanged(index);
        } else {
            // With no drivers there is no row to change, so the whole list is redrawn and the
            // placeholder stays.
            notifyDataSetChanged();
        }
    }

    //当列表为空时，返回一个特殊的ViewType
    @Override
    public int getItemViewType(int position) {
        return driverViews.size() == 0 ? EMPTYTYPE : super.getItemViewType(position);
    }

    public void refreshData(List<DriverView> driverViews) {
        // Contents are copied rather than the reference kept, so a later change to the caller's
        // list does not reach the adapter until the next refresh.
        this.driverViews.clear();
        this.driverViews.addAll(driverViews);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            // The placeholder row only needs its picture and has no driver data to read.
            viewHolder.waitorder_empty_img.setBackgroundResource(R.drawable.no_driver_sj);
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.waitorder_driverlist_name_txt.setText(driverViews.get(position).getNickname());
        // The listener captures the bind-time `position` and reads `driverViews` at click time. A
        // list changed since binding without a rebind can therefore give a different driver or an
        // index error.
        viewHolder.waitorder_driverlist_item_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large-image screen opens only when the driver has a non-empty head-shot
                // value. Otherwise the tap does nothing.
                if(driverViews.get(position).getFullHeadShot()!=null&& !TextUtils.isEmpty(driverViews.get(position).getFullHeadShot())){
                    Intent intent=new Intent(mcontext, ShowBigImgActivity.class);
                    intent.putExtra("url",Utils.setHeadImg(mcontext,null,driverViews.get(position).getFullHeadShot()));
                    mcontext.startActivity(intent);
                }
            }
        });
        // Distances above 1000 show in kilometres, and up to 1000 in metres with the fraction cut
        // off. For example, 850.7 shows as "850米", and exactly 1000 still takes the metre branch
        // and shows "1000米".
        if (driverViews.get(position).getDistance() > 1000) {
            viewHolder.waitorder_driverlist_distance_txt.setText(Utils.saveOneDecimal(driverViews.get(position).getDistance() / 1000) + "公里");

        } else {
            viewHolder.waitorder_driverlist_distance_txt.setText((int) (driverViews.get(position).getDistance()) + "米");
        }
        viewHolder.waitorder_driverlist_xyf_txt.setText("信用分"+driverViews.get(position).getScore());
        if (driverViews.get(position).getPlateNo()==null) {
            viewHolder.waitorder_driverlist_carnum_txt.setText("");
        }else{
            viewHolder.waitorder_driverlist_carnum_txt.setText(driverViews.get(position).getVhTypeName() + " " + driverViews.get(position).getPlateNo());
        }
        // This sets the final car text, for example the plate number, then " | ", then the vehicle
        // type name, then " | 距发货地". It stays empty when there is no plate number.
        if(driverViews.get(position).getPlateNo() != null){
            viewHolder.waitorder_driverlist_carnum_txt.setText(driverViews.get(position).getPlateNo()+" | "+driverViews.get(position).getVhTypeName()+" | 距发货地");
        }else{
            viewHolder.waitorder_driverlist_carnum_txt.setText("");
        }
        // A driver whose phone is not in `phones` gets an enabled orange "邀请" button. Otherwise
        // the button is a disabled grey "已邀请". Both branches set background, text, enabled state
        // and colour, because a recycled holder keeps whatever the previous row left.
        if(phones.isEmpty() || !phones.contains(driverViews.get(position).getPhone())){
            viewHolder.waitorder_driverlist_invitation_btn.setBackground(mcontext.getResources().getDrawable(R.drawable.shape_orange_radius_two));
            viewHolder.waitorder_driverlist_invitation_btn.setText("邀请");
            viewHolder.waitorder_driverlist_invitation_btn.setEnabled(true);
            viewHolder.waitorder_driverlist_invitation_btn.setTextColor(mcontext.getResources().getColor(R.color.colorOranger));
        }else{
            viewHolder.waitorder_driverlist_invitation_btn.setBackground(mcontext.getResources().getDrawable(R.drawable.shape_gray_radius_two));
            viewHolder.waitorder_driverlist_invitation_btn.setText("已邀请");
            viewHolder.waitorder_driverlist_invitation_btn.setEnabled(false);
            viewHolder.waitorder_driverlist_invitation_btn.setTextColor(mcontext.getResources().getColor(R.color.colorGray1));
        }
        viewHolder.waitorder_driverlist_invitation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `onItemClickListener` must be set before any invite click, or this call throws.
                // The position passed is the one captured at bind time.
                onItemClickListener.onItemClick(viewHolder.waitorder_driverlist_invitation_btn, position);
            }
        });
        String url = driverViews.get(position).getFullHeadShot();
        // Cancelling first stops a pending Picasso load for this reused view from later covering
        // the default picture.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(mcontext).cancelRequest(viewHolder.waitorder_driverlist_item_headimg);
            viewHolder.waitorder_driverlist_item_headimg.setImageResource(R.drawable.default_headimage);
        } else {
            Picasso.with(mcontext).load(url).placeholder(R.drawable.default_headimage).into(viewHolder.waitorder_driverlist_item_headimg);
        }


    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            // This check is always true once `instanceof` has passed, since `instanceof` is false
            // for null.
            if(holder!=null){
                Glide.clear(((ViewHolder) holder).waitorder_driverlist_item_headimg);
            }
        }
        super.onViewRecycled(holder);
    }

    public List<DriverView> getAllDrivers() {
        return driverViews;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, which is the placeholder row.
        return driverViews.size() == 0 ? 1 : driverViews.size();
    }

    public DriverView getItemInfo(int position) {
        // `position` must index a real driver. On an empty list, position 0 is the placeholder and
        // `get` throws.
        return driverViews != null ? driverViews.get(position) : null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView waitorder_driverlist_name_txt;
        TextView waitorder_driverlist_distance_txt;
        TextView waitorder_driverlist_xyf_txt;
        TextView waitorder_driverlist_carnum_txt;
        CircleImageView waitorder_driverlist_item_headimg;
        Button waitorder_driverlist_invitation_btn;

        /**
         * Views are found by id here rather than through annotations, so renaming a layout id
         * requires changing these lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            waitorder_driverlist_item_headimg = (CircleImageView) itemView.findViewById(R.id.waitorder_driver_headimg);
            waitorder_driverlist_name_txt = (TextView) itemView.findViewById(R.id.waitorder_drivername_txt);
            waitorder_driverlist_carnum_txt = (TextView) itemView.findViewById(R.id.waitorder_driver_carnum_txt);
            waitorder_driverlist_distance_txt = (TextView) itemView.findViewById(R.id.waitorder_driver_distance);
            waitorder_driverlist_invitation_btn = (Button) itemView.findViewById(R.id.waitorder_invitation_btn);
            waitorder_driverlist_xyf_txt=(TextView) itemView.findViewById(R.id.waitorder_xyf_txt);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView waitorder_empty_img;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            waitorder_empty_img = (ImageView) itemView.findViewById(R.id.waitorder_empty_img);
        }
    }


}
