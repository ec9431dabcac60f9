/*
 * Shows delivery orders in a RecyclerView, one card per LtsOrderInfo, with one nested row per
 * receiver item inside each card. createView inflates the card and binds a ViewHolder. convert
 * fills that holder from the list entry at a position and rebuilds the nested receiver rows from
 * scratch with ViewItemHolder. It also decides whether status is shown once for the whole order or
 * on each row. getStatusString and getPayTypeString turn enums into display labels, refershOneItem
 * swaps one entry and redraws just that card, and clicks on a card go to the listener set through
 * setOnItemClickListener.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;
import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;
import com.vallania.yjwl.network.cmd.lts.LtsPayType;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.DrawableTextView;

public class MyDeliveryLtsAdapter extends BaseAdapter<LtsOrderInfo> {
    /**
     * Read when a click happens, not when a row is bound, so a listener set or replaced later
     * still receives clicks; while null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyDeliveryLtsAdapter(Context context, String empty) {
        super(context, empty);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not this method, adds the card to parent;
        // viewType is ignored because every entry uses the same card layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lts_order_list, parent, false);
        MyDeliveryLtsAdapter.ViewHolder holder = new MyDeliveryLtsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, int position) {
        // Only ViewHolder instances, the sole type createView returns, are filled; any other
        // holder is left as it is.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            LtsOrderInfo item = list.get(position);

            holder.mPickupNo.setText("开单号：" + item.getPickupNo());
            // Both visibility states are set explicitly because holders are recycled and would
            // otherwise keep the previous order's state.
            if (item.isPickup()) {
                holder.mPickup.setVisibility(View.VISIBLE);
            } else {
                holder.mPickup.setVisibility(View.GONE);
            }
            // A null or empty creation time skips parsing and blanks the field, so a recycled card
            // does not keep an earlier order's time.
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                holder.mCreateTime.setText(Utils.getTime(Utils.StringToData1(item.getCreateTime())));
            } else {
                holder.mCreateTime.setText("");
            }

            holder.mShipName.setText(item.getShipName() + " " + item.getShipPhone());
            // Sender address parts are joined with no separator, e.g. province "A", empty city,
            // detail "D" gives "AD". The line is hidden only when every part is null or empty.
            String ship = "";
            if (!TextUtils.isEmpty(item.getShipProvince())) {
                ship = ship + item.getShipProvince();
            }
            if (!TextUtils.isEmpty(item.getShipCity())) {
                ship = ship + item.getShipCity();
            }
            if (!TextUtils.isEmpty(item.getShipDistrict())) {
                ship = ship + item.getShipDistrict();
            }
            if (!TextUtils.isEmpty(item.getShipMapAddress())) {
                ship = ship + item.getShipMapAddress();
            }
            if (!TextUtils.isEmpty(item.getShipDetailAddress())) {
                ship = ship + item.getShipDetailAddress();
            }
            if (TextUtils.isEmpty(ship)) {
                holder.mShipDetailAddress.setVisibility(View.GONE);
            } else {
                holder.mShipDetailAddress.setText("地址：" + ship);
                holder.mShipDetailAddress.setVisibility(View.VISIBLE);
            }

            // Receiver rows are added anew on every bind, so old ones are removed first; without
            // this a recycled card would pile up rows from earlier orders.
            holder.mReceiveParentLl.removeAllViews();
            // A switch on a null enum throws NullPointerException, so a null status clears the
            // text instead.
            if (item.getStatus() != null){
                holder.mOrderStatus.setText(getStatusString(item.getStatus()));
            } else {
                holder.mOrderStatus.setText("");
            }

            if (item.getLtsOrderItems() != null && item.getLtsOrderItems().size() > 0) {
                // Becomes true as soon as any item's status differs from the first item's. For
                // example, NEW, NEW, CANCEL gives true and NEW, NEW gives false. Enum values
                // compare by identity, so a null first status matches only other nulls.
                boolean isShowStatus = false;
                LtsOrderStatus lastStatus = item.getLtsOrderItems().get(0).getStatus();
                for (LtsOrderItemsBean bean : item.getLtsOrderItems()) {
                    if (bean.getStatus() != lastStatus) {
                        isShowStatus = true;
                        break;
                    }
                }
                for (LtsOrderItemsBean bean : item.getLtsOrderItems()) {
                    // Each receiver gets a freshly inflated view and its own ViewItemHolder;
                    // nothing from a previous bind is reused.
                    View receiveView = LayoutInflater.from(mContext).inflate(R.layout.item_lts_order_list_receive, null);
                    ViewItemHolder itemHolder = new ViewItemHolder(receiveView);
                    SpannableString des = new SpannableString(bean.getDestination() + "  " + bean.getReceiveName() + "  " + bean.getReceivePhone());
                    if (!TextUtils.isEmpty(bean.getDestination())) {
                        des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext, 17)), 0,
                                bean.getDestination().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        des.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mContext, 14)), bean.getDestination().length(),
                                des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_black)), 0,
                                bean.getDestination().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        des.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_title)), bean.getDestination().length(),
                                des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    itemHolder.mDestination.setText(bean.getReceiveName() + "  " + bean.getReceivePhone());
                    itemHolder.mDestination1.setText(bean.getReceiveName() + "  " + bean.getReceivePhone());
                    // Unlike the sender address, every receiver part after the first is preceded
                    // by a space: province "A", city "B", detail "D" gives "A B D".
                    String receive = "";
                    if (!TextUtils.isEmpty(bean.getReceiveProvince())) {
                        receive = receive + bean.getReceiveProvince();
                    }
                    if (!TextUtils.isEmpty(bean.getReceiveCity())) {
                        receive = receive + " " + bean.getReceiveCity();
                    }
                    if (!TextUtils.isEmpty(bean.getReceiveDistrict())) {
                        receive = receive + " " + bean.getReceiveDistrict();
                    }
                    if (!TextUtils.isEmpty(bean.getReceiveMapAddress())) {
                        receive = receive + " " + bean.getReceiveMapAddress();
                    }
                    if (!TextUtils.isEmpty(bean.getReceiveDetailAddress())) {
                        receive = receive + " " + bean.getReceiveDetailAddress();
                    }
                    // Both address views change together because only one of the two containers is
                    // visible, depending on isShowStatus.
                    if (TextUtils.isEmpty(receive)) {
                        itemHolder.mReceiveName.setVisibility(View.GONE);
                        itemHolder.mReceiveName1.setVisibility(View.GONE);
                    } else {
                        itemHolder.mReceiveName.setVisibility(View.VISIBLE);
                        itemHolder.mReceiveName1.setVisibility(View.VISIBLE);
                        itemHolder.mReceiveName.setText("地址：" + receive);
                        itemHolder.mReceiveName1.setText("地址：" + receive);
                    }

                    // With mixed statuses, each row shows its own status in the mDestinationRl
                    // layout and the card-level status is hidden. With uniform statuses,
                    // mDestinationLl is used and the single card-level status stands for all rows.
                    // mOrderStatus gets the same value on every pass within one card.
                    if (isShowStatus) {
                        // A row with a null status keeps whatever status text its freshly inflated
                        // layout has.
                        if (bean.getStatus() != null){
                            itemHolder.mReceiveStatus.setText(getStatusString(bean.getStatus()));
                        }
                        itemHolder.mDestinationRl.setVisibility(View.VISIBLE);
                        itemHolder.mDestinationLl.setVisibility(View.GONE);
                        holder.mOrderStatus.setVisibility(View.GONE);
                    } else {
                        itemHolder.mDestinationRl.setVisibility(View.GONE);
                        itemHolder.mDestinationLl.setVisibility(View.VISIBLE);
                        holder.mOrderStatus.setVisibility(View.VISIBLE);
                    }
                    // Only CANCEL gets the gray badge and text; every other status, null included,
                    // gets the normal style.
                    if (bean.getStatus() != LtsOrderStatus.CANCEL){
                        itemHolder.mReceiveStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_lts_order_receive_satus_bg));
                        itemHolder.mReceiveStatus.setTextColor(ContextCompat.getColor(mContext, R.color.lts_order_status_color));
                    } else {
                        itemHolder.mReceiveStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_lts_order_receive_satus_bg1));
                        itemHolder.mReceiveStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray));
                    }

                    if (!TextUtils.isEmpty(bean.getGoodsName())) {
                        itemHolder.mGoodName.setText(bean.getGoodsName());
                        itemHolder.mGoodName.setVisibility(View.VISIBLE);
                    }else {
                        itemHolder.mGoodName.setVisibility(View.GONE);
                    }
                    // Html.fromHtml turns the font tag into a colour span, so for 3 goods the
                    // number and its trailing spaces are coloured and the unit text that follows
                    // is not.
                    String goosNumHtml = "<font color='#F88900'>" + bean.getGoodsNum() + "  </font>" + "件货";
                    // intValue() drops any fraction before the check, so a fee of 0.5 counts as 0
                    // and the payment line is hidden, while 1.5 counts as 1 and is shown with its
                    // full value.
                    if (bean.getCollectionFee().intValue() > 0) {
                        String collectionPaymentHtml = "代收货款" + "<font color='#F88900'>" + bean.getCollectionFee() + "  </font>" + "元";
                        itemHolder.mCollectionPayment.setText(Html.fromHtml(collectionPaymentHtml));
                        itemHolder.mCollectionPayment.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.mCollectionPayment.setVisibility(View.GONE);
                    }

                    itemHolder.mGoodsNum.setText(Html.fromHtml(goosNumHtml));
                    // Pay types without a label produce an empty string, leaving this view blank.
                    itemHolder.mPayType.setText(getPayTypeString(bean.getPayType()));

                    // Rows are appended in the order of getLtsOrderItems().
                    holder.mReceiveParentLl.addView(receiveView);
                }
            }

            // The lambda captures the bound position and calls list.get(position) only when
            // clicked. It therefore reports whatever entry sits there at click time, such as one
            // replaced through refershOneItem.
            holder.mContent.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, list.get(position));
                }
            });
        }
    }

    /**
     * 全角转半角
     */
    public String ToDBC(String input) {
        // Works on a copy of the characters. 12288, the full-width space, becomes ASCII space 32.
        // 65281 to 65374 shift down by 65248 into ASCII 33 to 126: full-width '１' (65297) becomes
        // 49, '1'. Every other character passes through unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
            /* 转换空格 */
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
            /* 转换其他字符 */
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Replaces the entry and redraws only that card; on an empty list it does nothing, and
     * otherwise position must be a valid index because List.set throws for one outside the list.
     */
    public void refershOneItem(int position, LtsOrderInfo item){
        if (!list.isEmpty()) {
            list.set(position,item);
            notifyItemChanged(position);
        }
    }

    /**
     * NEW and DELIVERING map to the same label; any value without a case yields an empty string.
     */
    private String getStatusString(LtsOrderStatus status) {
        String statusString = "";
        switch (status) {
            case NEW:
                statusString = "待开单";
                break;
            case CANCEL:
                statusString = "已取消";
                break;
            case EXPIRED:
                statusString = "已过期";
                break;
            case DELIEVER:
                statusString = "已开单";
                break;
            case DELIVERING:
                statusString = "待开单";
                break;
            default:
                break;
        }
        return statusString;
    }

    /**
     * Only CASH and PRESENTATION have labels; any other value returns an empty string.
     */
    private String getPayTypeString(LtsPayType payType) {
        String payTypeString = "";
        switch (payType) {
            case CASH:
                payTypeString = "现付";
                break;
            case PRESENTATION:
                payTypeString = "到付";
                break;
            default:
                break;
        }
        return payTypeString;
    }

    /**
     * Fields are assigned by MyDeliveryLtsAdapter$ViewHolder_ViewBinding through ButterKnife.bind,
     * so they must stay non-private for that class to reach them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lts_order_item_receive_parent)
        LinearLayout mReceiveParentLl;
        @BindView(R.id.lts_order_pickupNo)
        TextView mPickupNo;
        @BindView(R.id.lts_order_pickup)
        TextView mPickup;
        @BindView(R.id.lts_order_status)
        TextView mOrderStatus;
        @BindView(R.id.lts_order_createTime)
        TextView mCreateTime;
        @BindView(R.id.lts_order_shipName)
        DrawableTextView mShipName;
        @BindView(R.id.lts_order_shipDetailAddress)
        TextView mShipDetailAddress;
        @BindView(R.id.content)
        LinearLayout mContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not a RecyclerView holder but a plain field container for one nested receiver row. It is
     * created in convert for every item on every bind and dropped once that row is filled.
     */
    class ViewItemHolder {
        @BindView(R.id.lts_order_destination)
        DrawableTextView mDestination;
        @BindView(R.id.lts_order_receiveName)
        TextView mReceiveName;
        @BindView(R.id.lts_order_destination1)
        DrawableTextView mDestination1;
        @BindView(R.id.lts_order_receiveName1)
        TextView mReceiveName1;
        @BindView(R.id.lts_order_receive_status)
        TextView mReceiveStatus;
        @BindView(R.id.lts_order_receive_goodName)
        TextView mGoodName;
        @BindView(R.id.lts_order_receive_goodsNum)
        TextView mGoodsNum;
        @BindView(R.id.lts_order_receive_collectionPayment)
        TextView mCollectionPayment;
        @BindView(R.id.lts_order_receive_payType)
        TextView mPayType;
        @BindView(R.id.lts_order_destination_ll)
        LinearLayout mDestinationLl;
        @BindView(R.id.lts_order_destination_rl)
        LinearLayout mDestinationRl;

        ViewItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the bound position and the list entry found there when a card's content area is
     * clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, LtsOrderInfo ltsOrderInfo);
    }

}
