/*
 * Feeds a RecyclerView with the coupons for one order, then one trailing button row, or a single
 * empty-state row when there are no coupons. A coupon row is marked selected when its id matches
 * the coupon given at construction. It is greyed out and made unclickable when it names a vehicle
 * other than carType or when the order amount is below its minimum. Clicking a usable coupon
 * passes it to ClickItemListener, and the button row passes null. setData replaces the list and
 * updateData appends to it, and each triggers a full rebind.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.MyCoupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends RecyclerView.Adapter {
    /**
     * View types for the empty-state row and the button row. Coupon rows use the default type 0
     * from super.getItemViewType, so these values must stay distinct from 0.
     */
    private final int EMPTYTYPE = 100;
    private final int ITEMBTN = 101;
    private ClickItemListener clickItemListener = null;
    private List<MyCoupon> myCoupon = new ArrayList<>();
    private Context mcontext;
    /**
     * minAmount is parsed with new BigDecimal on every coupon bind, so it must hold a decimal
     * string; null or non-numeric text throws there.
     */
    private String minAmount,carType;//订单金额，车型
    /**
     * Coupon drawn with the selected marker; null marks none.
     */
    private MyCoupon mSelectCoupons;

    public CouponSelectAdapter(MyCoupon myCoupon, Context context , String carType , String minAmount){
        this.mSelectCoupons = myCoupon;
        this.mcontext = context;
        this.carType = carType;
        this.minAmount = minAmount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == EMPTYTYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        }else if(viewType == ITEMBTN){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_btn, parent, false);
            BtnViewHolder viewHolder = new BtnViewHolder(v);
            return viewHolder;
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon_select_item, parent, false);
            CouponViewHolder viewHolder = new CouponViewHolder(v);
            return viewHolder;
        }
    }

    public void setClickItemListener(ClickItemListener mclickItemListener){
        this.clickItemListener = mclickItemListener;
    }
    /**
     * A non-empty list is kept by reference, not copied. Null or empty clears the held list in
     * place, so the next layout shows only the empty-state row.
     */
    public void setData(List<MyCoupon> temmyCoupon) {
        if (temmyCoupon != null && !temmyCoupon.isEmpty()) {
            myCoupon = temmyCoupon;
        }else {
            myCoupon.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; null or empty adds nothing but still rebinds every row.
     */
    public void updateData(List<MyCoupon> temmyCoupon) {
        if (temmyCoupon != null && !temmyCoupon.isEmpty()) {
            myCoupon.addAll(temmyCoupon);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).iv_empty_conent.setVisibility(View.VISIBLE);
            ((EmptyViewHolder) holder).iv_empty_conent.setText("暂无数据");
            ((EmptyViewHolder) holder).iv_empty.setVisibility(View.VISIBLE);
        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            // Coupon rows only occupy positions 0 to size-1, so this get stays in range; the
            // button row at position size never reaches here.
            final MyCoupon itemData = myCoupon.get(position);
            // Compares ids with equals, so the preselected coupon's id must not be null.
            if (mSelectCoupons != null && mSelectCoupons.getId().equals(itemData.getId())){//是否选中
                couponViewHolder.mSelectView.setBackgroundResource(R.drawable.icon_coupon_settle);
            }else {
                couponViewHolder.mSelectView.setBackgroundResource(R.drawable.icon_coupon_nosettle);
            }

            // intValue drops the fraction, e.g. an amount of 12.80 shows "¥12"; a null amount
            // shows nothing.
            couponViewHolder.coupon_money_txt.setText(itemData.getAmount() != null?"¥" + String.valueOf(itemData.getAmount().intValue()):"");
            String vhTypeName = "";
            if(!TextUtils.isEmpty(itemData.getVhTypeName())){
                vhTypeName = itemData.getVhTypeName();
            }
            String strHtml = "<font color='#F88900'>" + vhTypeName + "</font>"+itemData.getName();
            couponViewHolder.coupon_name_txt.setText(Html.fromHtml(strHtml));
            // getMinAmount must be non-null here. A minimum of 50 shows "满50可用", and zero or less
            // shows an empty label.
            if (itemData.getMinAmount().compareTo(BigDecimal.ZERO) > 0){
                couponViewHolder.coupon_common.setText("满"+itemData.getMinAmount().intValue()+"可用");
            }else {
                couponViewHolder.coupon_common.setText("");
            }
            // An empty vehicle string shows the iv_all_cartype badge; any named vehicle hides it.
            if (TextUtils.isEmpty(itemData.getVehicle())){
                couponViewHolder.iv_all_cartype.setVisibility(View.VISIBLE);
            }else {
                couponViewHolder.iv_all_cartype.setVisibility(View.GONE);
            }
            couponViewHolder.coupon_time_txt.setText(itemData.getExpiredDateAsString());
            // Sets the expiry colour first; the greyed branch below overrides it for unusable
            // coupons.
            if(itemData.getVerdictExpiredDate()){
                setTextColor(couponViewHolder.coupon_time_txt,R.color.color_red);
            }else {
                setTextColor(couponViewHolder.coupon_time_txt,R.color.texthintColor);
            }
            // Unusable when the coupon names a vehicle other than carType, or the order amount is
            // below the coupon minimum. For example, minAmount "30" against a minimum of 50
            // compares as -1, so the row is greyed. An empty vehicle never blocks by itself.
            if ((!TextUtils.isEmpty(itemData.getVehicle()) && !itemData.getVehicle().equals(carType)) || new BigDecimal(minAmount).compareTo(itemData.getMinAmount()) < 0){
                // Replaces the orange HTML prefix set above with plain text, so the whole name
                // takes the grey colour.
                couponViewHolder.coupon_name_txt.setText(vhTypeName+itemData.getName());
                setTextColor(couponViewHolder.coupon_common,R.color.text_lightgrey_color);
                setTextColor(couponViewHolder.coupon_name_txt,R.color.text_lightgrey_color);
                setTextColor(couponViewHolder.coupon_money_txt,R.color.text_lightgrey_color);
                setTextColor(couponViewHolder.coupon_time_txt,R.color.text_lightgrey_color);
                couponViewHolder.iv_all_cartype.setImageResource(R.drawable.icon_coupon_noneall);
                // The select marker is hidden and the click listener is cleared here, so this
                // coupon cannot be chosen.
                couponViewHolder.mSelectView.setVisibility(View.GONE);
                couponViewHolder.coupon_root.setOnClickListener(null);

            }else {
                // Every attribute the greyed branch changes is reset here. A recycled holder may
                // still carry grey colours, a hidden marker and a null listener from a coupon it
                // showed earlier.
                strHtml = "<font color='#F88900'>" + vhTypeName + "</font>"+itemData.getName();
                couponViewHolder.coupon_name_txt.setText(Html.fromHtml(strHtml));
                setTextColor(couponViewHolder.coupon_name_txt,R.color.colorBlack);
                setTextColor(couponViewHolder.coupon_common,R.color.colorOranger);
                setTextColor(couponViewHolder.coupon_money_txt,R.color.colorOranger);
                setTextColor(couponViewHolder.coupon_time_txt,R.color.texthintColor);
                couponViewHolder.iv_all_cartype.setImageResource(R.drawable.icon_coupon_all);
                couponViewHolder.mSelectView.setVisibility(View.VISIBLE);
                // itemData is captured per bind, so the click reports the coupon bound to this row
                // at that time.
                couponViewHolder.coupon_root.setOnClickListener(v -> {
                    if (clickItemListener != null){
                        clickItemListener.onItemClick(itemData);
                    }
                });
            }

        }else {
            // Any holder that is neither empty nor coupon is the button row created for ITEMBTN.
            BtnViewHolder btnViewHolder = (BtnViewHolder)holder;
            btnViewHolder.mNouseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItemListener != null){
                        // Passing null tells the listener that no coupon is chosen.
                        clickItemListener.onItemClick(null);
                    }
                }
            });
        }
    }

    /**
     * Looks up the colour through mcontext's Resources; a null view is skipped.
     */
    private void  setTextColor(TextView view,int colorId ){
        if (view != null){
            view.setTextColor(mcontext.getResources().getColor(colorId));
        }
    }

    /**
     * An empty list maps to EMPTYTYPE. Otherwise the row after the coupons is the ITEMBTN button
     * row, and the default type falls through to the coupon row layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (myCoupon.size() == 0) {
            return EMPTYTYPE;
        } else if (position == myCoupon.size()) {
            return ITEMBTN;
        } else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 coupons give 4 rows: the coupons at positions 0 to 2 and the button at 3.
        // No coupons give 1 row, the empty view, with no button row.
        return myCoupon.size() == 0 ? 1 : myCoupon.size() + 1;
    }

    /**
     * Finds each row view by id once per holder so that binding does not search again.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder{
        TextView coupon_name_txt,coupon_money_txt,coupon_time_txt,coupon_common;
        ImageView mSelectView,iv_all_cartype;
        View coupon_root;
        public CouponViewHolder(View itemView) {
            super(itemView);
            coupon_root = itemView.findViewById(R.id.coupon_root);
            mSelectView = (ImageView)itemView.findViewById(R.id.coupon_use_select_view);
            coupon_money_txt = (TextView)itemView.findViewById(R.id.coupon_money_txt);
            coupon_name_txt = (TextView)itemView.findViewById(R.id.coupon_name_txt);
            coupon_time_txt = (TextView)itemView.findViewById(R.id.coupon_time_txt);
            coupon_common = (TextView)itemView.findViewById(R.id.coupon_common);
            iv_all_cartype = (ImageView)itemView.findViewById(R.id.iv_all_cartype);
        }
    }

    public interface ClickItemListener{
        void onItemClick(MyCoupon myCoupon);
    }

    /**
     * Its field is filled by ButterKnife.bind through the generated binding class and must stay
     * non-private for that.
     */
    class BtnViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.coupon_nouse_btn) TextView mNouseBtn;
        BtnViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);

        }
    }

    /**
     * Holds the image and text that onBindViewHolder makes visible when the list is empty.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_empty;
        TextView iv_empty_conent;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            iv_empty = (ImageView) itemView.findViewById(R.id.iv_empty);
            iv_empty_conent = (TextView) itemView.findViewById(R.id.iv_empty_conent);
        }
    }

}
