/*
 * Binds LtsWaybillInfo route records into a vertical timeline in a RecyclerView, through
 * BaseAdapter's createView and convert. convert picks the node icon and the visible connector
 * lines from the row's position in list, and splits the creation time into a date view and a time
 * view. It fills the organization, node and description text, and after layout sizes the lower
 * connector from the description's height. Because rows depend on list.size(), a change in count
 * also changes how the previously last row should look.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.LtsInfo.LtsWaybillInfo;
import com.vallania.yjwl.utils.Utils;

public class LtsWaybillInfoAdapter extends BaseAdapter<LtsWaybillInfo> {

    public LtsWaybillInfoAdapter(Context context, String emptyString) {

        super(context, emptyString);

    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // Inflating from the parent's context with attachToRoot false leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lts_waybill_info_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            // A lone record gets the end icon with both lines hidden. Otherwise the first row gets
            // the start icon, the last row the end icon, and the rest the point icon: with three
            // records, rows 0, 1, 2 show take, point, send. The top line is INVISIBLE rather than
            // GONE, so it keeps its space in the layout. Each branch sets the icon and both lines
            // because recycled holders keep old state.
            if (list.size() == 1) {  //集合中只有一条数据
                holder.mItemImage.setImageResource(R.drawable.icon_logistics_send);
                holder.mItemBelowView.setVisibility(View.GONE);
                holder.mItemTopView.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                holder.mItemImage.setImageResource(R.drawable.icon_logistics_take);
                holder.mItemTopView.setVisibility(View.INVISIBLE);
                holder.mItemBelowView.setVisibility(View.VISIBLE);
            } else if (position == (list.size() - 1)) {
                holder.mItemImage.setImageResource(R.drawable.icon_logistics_send);
                holder.mItemBelowView.setVisibility(View.GONE);
                holder.mItemTopView.setVisibility(View.VISIBLE);
            }else {
                holder.mItemBelowView.setVisibility(View.VISIBLE);
                holder.mItemTopView.setVisibility(View.VISIBLE);
                holder.mItemImage.setImageResource(R.drawable.icon_logistics_point);
            }

            final LtsWaybillInfo itemData = list.get(position);

            if (!TextUtils.isEmpty(itemData.getCreateTime())) {
                // The first space separates date from time: "d t" puts d in tv_date and t in
                // tv_time. Any text after a second space is not shown.
                String[] split = itemData.getCreateTime().split(" ");
                holder.tv_date.setText(split[0]);
                holder.tv_time.setText(split[1]);
            } else {
                // The views are cleared explicitly so a recycled row does not show the previous
                // record's date or time.
                holder.tv_date.setText("");
                holder.tv_time.setText("");
            }

            // A null organization prints as the text "null" between the brackets, through string
            // concatenation.
            holder.mItemName.setText("【" + itemData.getOperationOrg() + "】");
            holder.mItemTime.setText(itemData.getRouteNode());
            holder.mItemContent.setText(itemData.getRouteDescription());


            // The description's height is known only after layout, so the lower line is sized in a
            // global layout callback rather than here.
            ViewTreeObserver vto2 = holder.mItemContent.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    int height = holder.mItemContent.getMeasuredHeight();
                    int topheight = holder.mItemTopView.getMeasuredHeight();
                    Log.e("height",  height + "数据高" + Utils.dp2px2(mContext, (float) 6.0) + "线高" + topheight);
                    // 下方连线高度跟随内容高度
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) holder.mItemBelowView.getLayoutParams();
                    // The lower line's height becomes the measured description height less the
                    // value Utils.dp2px2 returns for 6.0. For example, a 120 px description and a
                    // returned 12 leave a 108 px line.
                    relativeParams.height = height - Utils.dp2px2(mContext, (float) 6.0);
                    holder.mItemBelowView.setLayoutParams(relativeParams);

                    // Removing the listener after its first call keeps it from resizing the line
                    // again on every later layout pass.
                    holder.mItemContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                }
            });

            // This runs after the branch above and gives the same result for the last row: its
            // lower line is GONE, while every other row shows one.
            if (position == (list.size() - 1)) {
                holder.mItemBelowView.setVisibility(View.GONE);
            } else {
                holder.mItemBelowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The fields are not private because LtsWaybillInfoAdapter$ViewHolder_ViewBinding assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lts_waybill_info_item_name)
        TextView mItemName;
        @BindView(R.id.lts_waybill_info_item_time)
        TextView mItemTime;
        @BindView(R.id.lts_waybill_info_item_content)
        TextView mItemContent;

        @BindView(R.id.lts_waybill_info_item_image)
        ImageView mItemImage;

        @BindView(R.id.lts_waybill_info_item_view_below)
        View mItemBelowView;

        @BindView(R.id.lts_waybill_info_item_view_top)
        View mItemTopView;

        @BindView(R.id.lts_waybill_info_item_ll)
        LinearLayout mItemLlView;

        @BindView(R.id.tv_date)
        TextView tv_date ;
        @BindView(R.id.tv_time)
        TextView tv_time ;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
