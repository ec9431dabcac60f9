/*
 * Shows a user's delivery orders in a RecyclerView, with one placeholder row from an empty layout
 * when no orders are held. The orders live in ordersItemInfos. setData replaces that list, update
 * appends to it, addOneOrderInfo puts an order at the top, and delOneOrder and refershOneItem edit
 * it by position; each of these then tells the view to redraw. onBindViewHolder fills a row from
 * one OrdersItemInfo: the driver block, the start and end addresses, a status label and an action
 * button chosen from order and payment status, the extra fees, and the price. Taps go to two
 * optional caller listeners, one for the pay or confirm button and one for the whole row, while
 * the head image opens ShowBigImgActivity and the phone icon dials the driver.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.bean.BtnClickType;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyDeliveryAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for every row. setData can swap in the caller's own list by reference, after
     * which the edits made here also change that caller's list.
     */
    private List<OrdersItemInfo> ordersItemInfos = new ArrayList<OrdersItemInfo>();
    /**
     * View type used only while the list is empty; it differs from the 0 that
     * RecyclerView.Adapter's default getItemViewType returns for order rows.
     */
    private static final int EMPTYTYPE = 100;
 

    private Context mcontext;
    private BtnClickListener mbtnClickListener;
    private OnItemClickListener onItemClickListener;

    public MyDeliveryAdapter(Context context) {
        mcontext = context;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        mbtnClickListener = btnClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live backing list, not a copy. Changes a caller makes to it reach the screen
     * only after a later notify call.
     */
    public List<OrdersItemInfo> getAllOrders (){
        return ordersItemInfos;
    }

    /**
     * The guard only checks for an empty list, so the position must still be within 0..size-1 or
     * remove throws. The full refresh rebinds every row, which renews the positions captured by
     * the row click listeners. Removing the last order makes getItemCount return 1, and the
     * placeholder row is shown.
     */
    public void delOneOrder(int position) {
        if (!ordersItemInfos.isEmpty()) {
            ordersItemInfos.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of orders. A null or empty page adds nothing but still redraws, so the
     * placeholder row appears if nothing is held.
     */
    public void update (List<OrdersItemInfo> list){
        if (list == null || list.isEmpty()){

        } else {
            ordersItemInfos.addAll(list);
        }

        notifyDataSetChanged();
    }
    /**
     * A null list clears the current list, which after an earlier setData is the caller's own
     * list. Any other list, including an empty one, becomes the backing list by reference.
     */
    public void setData(List<OrdersItemInfo> list) {
        if (list == null){
            ordersItemInfos.clear();
        } else {
            ordersItemInfos = list;
        }

        notifyDataSetChanged();

    }

    /**
     * Inserting at index 0 shows the new order as the first row.
     */
    public void addOneOrderInfo(OrdersItemInfo ordersItemInfor) {
        ordersItemInfos.add(0,ordersItemInfor);
        notifyDataSetChanged();
    }

    /**
     * Replaces the order in place and rebinds only that row; the position must be a valid index.
     */
    public void refershOneItem(int position, OrdersItemInfo ordersItemInfo) {
        if (!ordersItemInfos.isEmpty()) {
            ordersItemInfos.set(position, ordersItemInfo);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Throws for an out-of-range position, including position 0 while only the placeholder row is
     * shown.
     */
    public OrdersItemInfo getItemInfo(int position) {
        return ordersItemInfos.get(position);
    }




    /**
     * EMPTYTYPE gets the empty-view layout in a holder with nothing to bind. Every other type gets
     * a full order row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTYTYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_empty_view, parent, false);
            EmptyViewHolder viewHolder = new EmptyViewHolder(v);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mydelivery_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders are skipped, so binding the empty row never reads the list.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final OrdersItemInfo ordersItemInfo = ordersItemInfos.get(position);
            // The appointment time string is parsed into a date by Utils.StringToData1 and then
            // formatted for display by Utils.getTime.
            String tem = ordersItemInfo.getAptTime();
            viewHolder.mydelivery_item_time_txt.setText(Utils.getTime(Utils.StringToData1(tem)));
            if (ordersItemInfo.getDriver() == null) {//派单状态， 未接单

                viewHolder.mydelivery_list_driver.setVisibility(View.GONE);
            } else {
                viewHolder.mydelivery_list_driver.setVisibility(View.VISIBLE);
                viewHolder.mydelivery_item_dname_txt.setText(ordersItemInfo.getDriver().getNickname());// name
                viewHolder.mydelivery_item_carType.setText(ordersItemInfo.getDriver().getVhTypeName());//车型
                viewHolder.mydelivery_item_plateNo.setText(ordersItemInfo.getDriver().getPlateNo());//车牌号
                Utils.setHeadImg(mcontext, viewHolder.mydelivery_item_head_img, ordersItemInfo.getDriver() == null ? null : ordersItemInfo.getDriver().getFullHeadShot());
                viewHolder.mydelivery_item_head_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(mcontext, ShowBigImgActivity.class);
                        intent1.putExtra("url", ordersItemInfo.getDriver() == null ? "" : ordersItemInfo.getDriver().getFullHeadShot());
                        mcontext.startActivity(intent1);
                    }
                });
                // For DONE, CANCELED or EXPIRED orders, the phone icon is hidden once the
                // configured calling window after completion has passed. Rows in any other status
                // always show it.
                if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE
                        || ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED
                        || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
                    if (isOrderCallTimeOut(ordersItemInfo)) {
                        viewHolder.mydelivery_item_phone_txt.setVisibility(View.GONE);

                    } else {
                        viewHolder.mydelivery_item_phone_txt.setVisibility(View.VISIBLE);

                    }
                } else {
                    viewHolder.mydelivery_item_phone_txt.setVisibility(View.VISIBLE);
                }
            }

            // The all-addresses view appears only when there are two or more receive addresses.
            if (ordersItemInfo.getReceiveAddresses() != null && ordersItemInfo.getReceiveAddresses().size() > 1) {
                viewHolder.order_item_huodi_map_address_all.setVisibility(View.VISIBLE);
            } else {
                viewHolder.order_item_huodi_map_address_all.setVisibility(View.GONE);
            }
            viewHolder.startAddr.setText(ordersItemInfo.getShip().getMapAddress());
            // The end address is the last receive address, so this line needs a non-null ship and
            // at least one receive address.
            viewHolder.endAddr.setText(ordersItemInfo.getReceiveAddresses().get(ordersItemInfo.getReceiveAddresses().size() - 1).getMapAddress());
            // The driver and phone number are read when the icon is tapped, not when the row is
            // bound.
            viewHolder.mydelivery_item_phone_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.diallPhone(mcontext, ordersItemInfo.getDriver().getPhone());
                }
            });

            // Hidden on every bind because holders are recycled. Only the CANCELED and EXPIRED
            // branches can show it again.
            viewHolder.order_extra_status_text.setVisibility(View.GONE);
            // Sets the status label and the action button. PLACED, RECEIVED, PICKUP, DELIVERING
            // and ARRIVE show "去支付" when the payment is unpaid, and FINISH always shows "确认收货".
            // The button text chosen here is also the key the click handler below uses to pick the
            // action.
            switch (ordersItemInfo.getOrderStatus()) {
                case PLACED://待接单
                    viewHolder.mydelivery_item_staute_txt.setText("待接单");
                    // Any payment status other than SUCCESS, including null, counts as unpaid and
                    // shows the pay button.
                    if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                        viewHolder.mydelivery_list_invite_txt.setText("去支付");
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    }
                    break;
                case RECEIVED://已接单
                    viewHolder.mydelivery_item_staute_txt.setText("已接单");
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                        viewHolder.mydelivery_list_invite_txt.setText("去支付");
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    }
                    break;
                case PICKUP://待接货
                    viewHolder.mydelivery_item_staute_txt.setText("待接货");
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                        viewHolder.mydelivery_list_invite_txt.setText("去支付");
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    }
                    break;
                case DELIVERING://待送达
                    viewHolder.mydelivery_item_staute_txt.setText("待送达");

                    if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                        viewHolder.mydelivery_list_invite_txt.setText("去支付");
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    }
                    break;
                case ARRIVE://已到达
                    viewHolder.mydelivery_item_staute_txt.setText("已到达");
                    if (ordersItemInfo.getPayment().getStatus() != PaymentStatus.SUCCESS) {
                        viewHolder.mydelivery_list_invite_txt.setText("去支付");
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    }
                    break;
                case FINISH://已交货
                    viewHolder.mydelivery_item_staute_txt.setText("已交货");
                    // This text must match the "确认收货" check in the click handler, or tapping the
                    // button does nothing.
                    viewHolder.mydelivery_list_invite_txt.setText("确认收货");
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.VISIBLE);
                    break;
                case CANCELED://已取消
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    viewHolder.mydelivery_item_staute_txt.setText("已取消");
                    // && binds tighter than ||, so the icon shows in two cases. The first is a
                    // main payment that is REFUND or CLOSED with a total fee above zero. The
                    // second is an extra payment whose status string is "REFUND". Example: a
                    // CLOSED payment with fee 0 and no extra payment leaves the icon hidden.
                    if (ordersItemInfo.getPayment().getStatus() != null &&
                            (ordersItemInfo.getPayment().getStatus() == PaymentStatus.REFUND
                                    || ordersItemInfo.getPayment().getStatus() == PaymentStatus.CLOSED)
                            && ordersItemInfo.getPayment().getTotalFee().compareTo(BigDecimal.ZERO) > 0
                            || ordersItemInfo.getExtraPayment() != null && "REFUND".equals(ordersItemInfo.getExtraPayment().getStatus())
                            ) {
                        viewHolder.order_extra_status_text.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.order_extra_status_text.setVisibility(View.GONE);
                    }
                    break;
                case EXPIRED://已过期
                    viewHolder.mydelivery_item_staute_txt.setText("已过期");
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    // Same test as the canceled case but without the positive-fee condition, so a
                    // CLOSED payment of 0 still shows the icon here.
                    if (ordersItemInfo.getPayment().getStatus() != null
                            && (ordersItemInfo.getPayment().getStatus() == PaymentStatus.REFUND
                            || ordersItemInfo.getPayment().getStatus() == PaymentStatus.CLOSED) ||
                            ordersItemInfo.getExtraPayment() != null && "REFUND".equals(ordersItemInfo.getExtraPayment().getStatus())) {

                        viewHolder.order_extra_status_text.setVisibility(View.VISIBLE);
                    } else {

                        viewHolder.order_extra_status_text.setVisibility(View.GONE);
                    }
                    break;
                case DONE://已完成
                    viewHolder.mydelivery_list_invite_txt.setVisibility(View.GONE);
                    // A completed order is labelled reviewed or not reviewed depending on whether
                    // a user comment exists.
                    if (ordersItemInfo.getUserComment() != null) {
                        viewHolder.mydelivery_item_staute_txt.setText("已评价");

                    } else {
                        viewHolder.mydelivery_item_staute_txt.setText("未评价");
                    }

                    break;
            }
            // 额外费用

            BigDecimal allExtraFee = new BigDecimal(0);
            // The extra-fee line appears only when the extra payment has a non-empty fee list. It
            // shows that payment's totalFee rather than a sum over the list; for example, 12.50
            // gives "额外费用 12.50元".
            if (ordersItemInfo.getExtraPayment() != null && ordersItemInfo.getExtraPayment().getExtraFees() != null && !ordersItemInfo.getExtraPayment().getExtraFees().isEmpty()) {
                allExtraFee = ordersItemInfo.getExtraPayment().getTotalFee();

                viewHolder.order_extra_text.setText("额外费用 " + allExtraFee + "元");
                viewHolder.order_extra_text.setVisibility(View.VISIBLE);

            } else {
                viewHolder.order_extra_text.setVisibility(View.GONE);
            }
            //已支付显示实际支付费用，否则显示合计费用
            if (Utils.isPay(ordersItemInfo.getPayment())) {
                // Utils.isPay decides between the two fees, and string concatenation prints the
                // fee with BigDecimal's text form.
                viewHolder.mydelivery_list_price_txt.setText(ordersItemInfo.getPayment().getTotalFee() + "");

            } else {
                viewHolder.mydelivery_list_price_txt.setText(ordersItemInfo.getPayment().getSumFee() + "");
            }


            // Taps are ignored when there is no listener or when Utils.isDoubleClick reports a
            // repeat. The action is picked from the button's current text: "去支付" sends PAY, "确认收货"
            // sends COMFIRE, and any other text sends nothing.
            viewHolder.mydelivery_list_invite_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbtnClickListener == null) {
                        return;
                    }
                    if (Utils.isDoubleClick()) {
                        return;
                    }
                    if ("去支付".equals(viewHolder.mydelivery_list_invite_txt.getText().toString())) {
                        mbtnClickListener.onItemClick(ordersItemInfo, BtnClickType.PAY);
                    } else if ("确认收货".equals(viewHolder.mydelivery_list_invite_txt.getText().toString())) {
                        mbtnClickListener.onItemClick(ordersItemInfo, BtnClickType.COMFIRE);
                    }
                }
            });

            // Sends the position captured at bind time along with the order number. That position
            // is correct only until the list changes and the row is rebound.
            viewHolder.mydelivery_list_item.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, ordersItemInfo.getOrderNo());
                }
            });
        }
    }

    /**
     * 订单完成后是否已超过可拨号的时长（小时数取自应用配置）
     */
    private boolean isOrderCallTimeOut(OrdersItemInfo ordersItemInfo) {
        // A null or empty completion date returns false, so the phone icon stays visible.
        if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
            DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
            // The parsed stamp is compared with System.currentTimeMillis, so it is treated as
            // milliseconds. A non-numeric stamp makes Long.parseLong throw.
            long doneTimestemp = Long.parseLong(helper.getTimeStamp());
            long now = System.currentTimeMillis();
            // The app config is read from preferences each time a finished row with a driver is
            // bound. getCalling gives the window in hours.
            PreferencesService preferencesService = new PreferencesService(mcontext);
            AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
            int call_timeout = appConfigInfo.getTimeout().getCalling();//小时
            // Only a strictly greater gap counts as timed out. Example: with calling = 24 the
            // limit is 86,400,000 ms, so an order done 25 hours ago (90,000,000 ms) returns true.
            if (now - doneTimestemp > 3600 * 1000 * call_timeout) { //已经超过call_timeout小时了
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder is drawn. Use getCount for the real number
        // of orders.
        return ordersItemInfos.size() == 0 ? 1 : ordersItemInfos.size();
    }

    /**
     * The real number of orders, which is 0 when the placeholder row is showing.
     */
    public int getCount() {
        return ordersItemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets EMPTYTYPE while the list is empty, and otherwise the inherited
        // default type.
        return ordersItemInfos.size() == 0 ? EMPTYTYPE : super.getItemViewType(position);
    }

    /**
     * Called with the row's order and PAY or COMFIRE, depending on the button text at the moment
     * of the tap.
     */
    public interface BtnClickListener {
        void onItemClick(OrdersItemInfo orderInfo, BtnClickType type);
    }

    /**
     * Called for a tap anywhere on an order row, with the bound position and the order number.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String orderNo);
    }

    /**
     * Holds the placeholder view; onBindViewHolder binds nothing into it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per holder, so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mydelivery_list_item;
        TextView mydelivery_item_time_txt;
        TextView mydelivery_item_staute_txt;
        RelativeLayout mydelivery_list_driver;
        CircleImageView mydelivery_item_head_img;
        TextView mydelivery_item_dname_txt;
        ImageView mydelivery_item_msg_txt;
        ImageView mydelivery_item_phone_txt;
        TextView mydelivery_list_price_txt;
        TextView mydelivery_list_invite_txt;
        TextView mydelivery_item_carType;
        TextView mydelivery_item_plateNo;
        TextView mydelivery_list_extra_nopay;
        TextView startAddr;
        TextView endAddr;
        TextView order_extra_text;
        ImageView order_extra_status_text;
        TextView order_item_huodi_map_address_all;

        public ViewHolder(View itemView) {
            super(itemView);
            mydelivery_list_item = itemView.findViewById(R.id.mydelivery_list_item);
            mydelivery_item_time_txt = itemView.findViewById(R.id.mydelivery_item_time_txt);
            mydelivery_item_staute_txt = itemView.findViewById(R.id.mydelivery_item_staute_txt);
            mydelivery_list_driver = itemView.findViewById(R.id.mydelivery_list_driver);
            mydelivery_item_head_img = itemView.findViewById(R.id.mydelivery_item_head_img);
            mydelivery_item_dname_txt = itemView.findViewById(R.id.mydelivery_item_dname_txt);
            mydelivery_item_msg_txt = itemView.findViewById(R.id.mydelivery_item_msg_txt);
            mydelivery_item_phone_txt = itemView.findViewById(R.id.mydelivery_item_phone_txt);
            mydelivery_list_price_txt = itemView.findViewById(R.id.mydelivery_list_price_txt);
            mydelivery_list_invite_txt = itemView.findViewById(R.id.mydelivery_list_invite_txt);
            mydelivery_item_carType = itemView.findViewById(R.id.mydelivery_item_carType);
            mydelivery_item_plateNo = itemView.findViewById(R.id.mydelivery_item_plateNo);
            mydelivery_list_extra_nopay = itemView.findViewById(R.id.mydelivery_list_extra_nopay);
            // startAddr is tied to map_address_txt1 and endAddr to map_address_txt; the ids cross
            // over from what their names suggest.
            startAddr = itemView.findViewById(R.id.map_address_txt1);
            endAddr = itemView.findViewById(R.id.map_address_txt);
            order_extra_text = itemView.findViewById(R.id.order_extra_text);
            order_extra_status_text = itemView.findViewById(R.id.order_extra_status_text);
            order_item_huodi_map_address_all = itemView.findViewById(R.id.order_item_huodi_map_address_all);
        }
    }
}
