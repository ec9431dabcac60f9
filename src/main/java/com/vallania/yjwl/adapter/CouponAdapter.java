/*
 * Lists the coupons for one status tab, or a single placeholder row when there are none. The
 * status string given at construction sets the look of every row. A status ending in NORMAL shows
 * a use button. Any other status hides the button, shows a used or overdue stamp and greys the
 * text. setData replaces the list, updateData appends to it, and both refresh the whole list.
 * Tapping a row's use button passes that row's coupon to the optional listener.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.MyCoupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the placeholder shows until data arrives. After setData the held list is
     * the caller's own list, so later appends and clears act on that list.
     */
    private List<MyCoupon> myCoupon = new ArrayList<>();
    // View type of the single placeholder row shown when there is no data
    private static final int EMPTYTYPE = 100;
    private ClickItemListener clickItemListener = null;
    private String mcouponStatus;
    private Context mcontext;

    public CouponAdapter(String couponStatus, Context context) {
        mcouponStatus = couponStatus;
        mcontext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which returns EMPTYTYPE only while the coupon
        // list is empty.
        if (viewType == EMPTYTYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon_item, parent, false);
            CouponViewHolder viewHolder = new CouponViewHolder(v);
            return viewHolder;
        }
    }

    public void setClickItemListener(ClickItemListener mclickItemListener) {
        this.clickItemListener = mclickItemListener;
    }

    public void setData(List<MyCoupon> temmyCoupon) {
        // A non-empty list is kept by reference. A null or empty one clears the current list
        // instead, which brings the placeholder row back.
        if (temmyCoupon != null && !temmyCoupon.isEmpty()) {
            this.myCoupon = temmyCoupon;
        } else {
            this.myCoupon.clear();
        }
        notifyDataSetChanged();
    }

    public void updateData(List<MyCoupon> temmyCoupon) {
        // A null or empty page adds nothing, but the list is still refreshed.
        if (temmyCoupon != null && !temmyCoupon.isEmpty()) {
            this.myCoupon.addAll(temmyCoupon);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row shows its fixed text and image and binds no coupon.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).iv_empty_conent.setVisibility(View.VISIBLE);
            ((EmptyViewHolder) holder).iv_empty_conent.setText("暂无数据");
            ((EmptyViewHolder) holder).iv_empty.setVisibility(View.VISIBLE);
            return;
        }
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        final MyCoupon itemData = myCoupon.get(position);
        // The status is matched by suffix and checked in order: NORMAL first, then USED, and every
        // other value gets the overdue stamp.
        if (mcouponStatus.endsWith("NORMAL")) {
            couponViewHolder.coupon_use_image.setVisibility(View.GONE);
            couponViewHolder.coupon_use_btn.setVisibility(View.VISIBLE);
            couponViewHolder.iv_all_cartype.setImageResource(R.drawable.icon_coupon_all);
        } else if (mcouponStatus.endsWith("USED")) {
            couponViewHolder.coupon_use_image.setVisibility(View.VISIBLE);
            couponViewHolder.coupon_use_btn.setVisibility(View.GONE);
            couponViewHolder.coupon_use_image.setImageResource(R.drawable.icon_vouchers_used);
            couponViewHolder.iv_all_cartype.setImageResource(R.drawable.icon_coupon_noneall);
        } else {
            couponViewHolder.coupon_use_image.setVisibility(View.VISIBLE);
            couponViewHolder.coupon_use_btn.setVisibility(View.GONE);
            couponViewHolder.coupon_use_image.setImageResource(R.drawable.icon_vouchers_overdue);
            couponViewHolder.iv_all_cartype.setImageResource(R.drawable.icon_coupon_noneall);
        }
        String vhTypeName = "";
        if (!TextUtils.isEmpty(itemData.getVhTypeName())) {
            vhTypeName = itemData.getVhTypeName();
        }
        // The vehicle type name is drawn in orange in front of the coupon name. When that name is
        // missing, only the coupon name is shown.
        String strHtml = "<font color='#F88900'>" + vhTypeName + "</font>" + itemData.getName();
        couponViewHolder.coupon_name_txt.setText(Html.fromHtml(strHtml));
        couponViewHolder.coupon_time_txt.setText(itemData.getExpiredDateAsString());
        // A coupon near or past expiry gets a red date. Rows outside the NORMAL tab override this
        // with grey below.
        if (itemData.getVerdictExpiredDate()) {
            setTextColor(couponViewHolder.coupon_time_txt, R.color.color_red);
        } else {
            setTextColor(couponViewHolder.coupon_time_txt, R.color.texthintColor);
        }

        // Outside NORMAL, plain text replaces the HTML, which drops the orange prefix. All texts
        // turn light grey, overriding the red date set above.
        if (!mcouponStatus.endsWith("NORMAL")) {
            couponViewHolder.coupon_name_txt.setText(vhTypeName + itemData.getName());
            setTextColor(couponViewHolder.coupon_name_txt, R.color.text_lightgrey_color);
            setTextColor(couponViewHolder.coupon_common, R.color.text_lightgrey_color);
            setTextColor(couponViewHolder.coupon_money_txt, R.color.text_lightgrey_color);
            setTextColor(couponViewHolder.coupon_time_txt, R.color.text_lightgrey_color);
        }

        // intValue truncates, so an amount of 12.80 shows "¥12". A null amount leaves the text
        // empty.
        couponViewHolder.coupon_money_txt.setText(itemData.getAmount() != null ? "¥" + String.valueOf(itemData.getAmount().intValue()) : "");

        // The minimum spend shows only when above zero, so 100.00 shows "满100可用". getMinAmount
        // must not be null here.
        if (itemData.getMinAmount().compareTo(BigDecimal.ZERO) > 0) {
            couponViewHolder.coupon_common.setText("满" + itemData.getMinAmount().intValue() + "可用");
        } else {
            couponViewHolder.coupon_common.setText("");
        }


        // TextUtils.isEmpty treats null as empty, so the all-car-types badge shows when the coupon
        // names no vehicle.
        if (TextUtils.isEmpty(itemData.getVehicle())) {
            couponViewHolder.iv_all_cartype.setVisibility(View.VISIBLE);
        } else {
            couponViewHolder.iv_all_cartype.setVisibility(View.GONE);
        }

        // The lambda captures this bind's coupon. The button is hidden outside NORMAL, so only
        // NORMAL rows can reach the listener.
        couponViewHolder.coupon_use_btn.setOnClickListener(v -> {
            if (CouponAdapter.this.clickItemListener != null) {
                clickItemListener.onItemClick(itemData);
            }
        });
    }

    /**
     * Resolves the colour resource through the stored context and skips a null view.
     */
    private void setTextColor(TextView view, int colorRes) {
        if (view != null) {
            view.setTextColor(mcontext.getResources().getColor(colorRes));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no coupons, the single row gets the placeholder type. Otherwise the default type,
        // 0, selects CouponViewHolder.
        return myCoupon.size() == 0 ? EMPTYTYPE : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still counts one row, so the placeholder is drawn.
        return myCoupon.size() == 0 ? 1 : myCoupon.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        View coupon_root;
        TextView coupon_money_txt;
        TextView coupon_name_txt;
        TextView coupon_time_txt;
        TextView coupon_common;
        ImageView coupon_use_image;
        Button coupon_use_btn;
        ImageView iv_all_cartype;

        public CouponViewHolder(View itemView) {
            super(itemView);
            coupon_root = itemView.findViewById(R.id.coupon_root);
            coupon_money_txt = itemView.findViewById(R.id.coupon_money_txt);
            coupon_name_txt = itemView.findViewById(R.id.coupon_name_txt);
            coupon_time_txt = itemView.findViewById(R.id.coupon_time_txt);
            coupon_use_btn = itemView.findViewById(R.id.coupon_use_btn);
            coupon_use_image = itemView.findViewById(R.id.coupon_use_image);
            coupon_common = itemView.findViewById(R.id.coupon_common);
            iv_all_cartype = itemView.findViewById(R.id.iv_all_cartype);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_empty;
        TextView iv_empty_conent;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            iv_empty = itemView.findViewById(R.id.iv_empty);
            iv_empty_conent = itemView.findViewById(R.id.iv_empty_conent);
        }
    }

    public interface ClickItemListener {
        void onItemClick(MyCoupon myCoupon);
    }
}
