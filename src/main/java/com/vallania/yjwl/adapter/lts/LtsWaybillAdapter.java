/*
 * Binds LtsOrdersBean entries into waybill rows of a RecyclerView on top of BaseAdapter, which
 * supplies mContext and list and calls createView and convert. convert writes the sender and
 * receiver names, phones and addresses, the order number, status, goods and collection fee into a
 * ViewHolder whose views ButterKnife fills. It then picks the evaluate button's text from the type
 * string, and for RECEIVE also the button's visibility. Item clicks and evaluate clicks are
 * forwarded, with the row's position and bean, to listeners set through the two setters.
 * refershOneItem replaces one bean and redraws only that row.
 */
package com.vallania.yjwl.adapter.lts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BaseAdapter;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.widget.DrawableTextView;

public class LtsWaybillAdapter extends BaseAdapter<LtsOrdersBean> {
    private OnItemClickListener onItemClickListener;   //条目点击
    private OnItemEvaluateListener onItemEvaluateListener;//评价点击

    /**
     * Chooses the evaluate-button wording in convert. Only "SHIP" and "RECEIVE" are handled, and
     * any other non-null value leaves the button as the recycled view last had it.
     */
    private String type;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemEvaluateListener(OnItemEvaluateListener onItemEvaluateListener) {
        this.onItemEvaluateListener = onItemEvaluateListener;
    }
    public LtsWaybillAdapter(Context context, String emptyString, String type) {
        super(context, emptyString);
        this.type = type;

    }

    /**
     * A new type reaches rows only when they are next bound, because this setter does not notify
     * the adapter.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lts_waybill_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            LtsOrdersBean itemData=list.get(position);

            // Name and phone are joined by three spaces. A null part prints as the text "null"
            // through string concatenation.
            SpannableString des_ship = new SpannableString(itemData.getShipName()+"   "+ itemData.getShipPhone());
            holder.ltsWaybillShipName.setText(des_ship);
            SpannableString des_arrive = new SpannableString(itemData.getReceiveName()+"   "+ itemData.getReceivePhone());
            holder.ltsWaybillReceive.setText(des_arrive);

            /*发件人具体地址*/
           String ship="";
            // Non-empty parts are appended with no separator, in the order province, city,
            // district, map address, detail address. For example, parts A, B, C, M, D give
            // "ABCMD". When every part is empty the address row is hidden. Both branches set
            // visibility so that a recycled row never keeps another order's state.
            if(!TextUtils.isEmpty(itemData.getShipProvince())){
                ship=ship+itemData.getShipProvince();}
            if(!TextUtils.isEmpty(itemData.getShipCity())){
                ship=ship+itemData.getShipCity();}
            if(!TextUtils.isEmpty(itemData.getShipDistrict())){
                ship=ship+itemData.getShipDistrict();}
            if(!TextUtils.isEmpty(itemData.getShipMapAddress())){
                ship=ship+itemData.getShipMapAddress();}
            if(!TextUtils.isEmpty(itemData.getShipDetailAddress())){
                ship=ship+itemData.getShipDetailAddress();}
            if (TextUtils.isEmpty(ship)) {
                holder.ltsShipAddress.setVisibility(View.GONE);
            } else {
                holder.ltsShipAddress.setText("地址："+ship);
                holder.ltsShipAddress.setVisibility(View.VISIBLE);
            }
            /*收件人具体地址*/
            String receive="";
            // Unlike the sender address, city, district and detail address get a leading space
            // here, while province and map address do not. Parts A, B, C, M, D give "A B CM D",
            // and a lone city B gives " B".
            if(!TextUtils.isEmpty(itemData.getReceiveProvince())){
                receive=receive+itemData.getReceiveProvince();}
            if(!TextUtils.isEmpty(itemData.getReceiveCity())){
                receive=receive+" "+itemData.getReceiveCity();}
            if(!TextUtils.isEmpty(itemData.getReceiveDistrict())){
                receive=receive+" "+itemData.getReceiveDistrict();}
            if(!TextUtils.isEmpty(itemData.getReceiveMapAddress())){
                receive=receive+itemData.getReceiveMapAddress();}
            if(!TextUtils.isEmpty(itemData.getReceiveDetailAddress())){
                receive=receive+" "+itemData.getReceiveDetailAddress();}

            if (TextUtils.isEmpty(receive)) {
                holder.ltsReceiveAddress.setVisibility(View.GONE);
            } else {
                holder.ltsReceiveAddress.setText("地址："+receive);
                holder.ltsReceiveAddress.setVisibility(View.VISIBLE);
            }



            // The taking organization and the billing date share one line, separated by three
            // spaces.
            holder.ltsWaybillCreateTime.setText(itemData.getTakeOrg() + "   " + itemData.getBillingDate());
            holder.ltsWaybillPickupNo.setText("运单号：" + itemData.getOrderNo());

            // TextUtils.isEmpty treats null as empty, so a null status hides the status view.
            if(!TextUtils.isEmpty(itemData.getOrderStatusAsString())){
                holder.ltsWaybillStatus.setText(itemData.getOrderStatusAsString());
                holder.ltsWaybillStatus.setVisibility(View.VISIBLE);
            }else{
                holder.ltsWaybillStatus.setVisibility(View.GONE);
            }
            holder.ltsOrgan.setText("运达部门：" + itemData.getArriveOrg());
            /*货物名称*/
            if (!TextUtils.isEmpty(itemData.getGoodsName())) {
                holder.mGoodName.setText(itemData.getGoodsName());
                holder.mGoodName.setVisibility(View.VISIBLE);
            } else {
                holder.mGoodName.setVisibility(View.GONE);
            }
            // Html.fromHtml colors only the count inside the font tag and leaves the trailing
            // label plain. A count of 3 shows a colored "3" followed by the label.
            String goosNumHtml = "<font color=\'#F88900\'>" + itemData.getGoodsNum() + "  </font>" + "件货";
            holder.mGoodsNum.setText(Html.fromHtml(goosNumHtml));

            /*代收货款*/

            if (itemData.getCollectionFee() != null && itemData.getCollectionFee().intValue() > 0) {
                // The row is shown only when the fee is non-null and its intValue() is above zero.
                // The text itself prints the full fee, not the intValue() used in the test.
                String collectionPaymentHtml = "代收货款<font color=\'#F88900\'>" + itemData.getCollectionFee() + "  </font>" + "元";
                holder.mCollectionPayment.setText(Html.fromHtml(collectionPaymentHtml));
                holder.mCollectionPayment.setVisibility(View.VISIBLE);
            } else {
                holder.mCollectionPayment.setVisibility(View.GONE);
            }


            /*item条目点击*/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks. The position passed is the one captured when this row was bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, itemData);
                    }
                }
            });
            // A String switch compares with equals(). A non-empty satisfaction code marks an order
            // as already evaluated, which switches the wording from the first-time prompt to the
            // modify prompt.
            switch (type) {
                case "SHIP":
                    if (itemData != null && !TextUtils.isEmpty(itemData.getSatisfactionCode())) {
                        holder.tv_btn_evaluate.setText("修改开单服务进行评价");
                    } else {
                        holder.tv_btn_evaluate.setText("请对开单服务进行评价");
                    }
                    break;
                case "RECEIVE":
                    if (itemData != null && !TextUtils.isEmpty(itemData.getSatisfactionCode())) {
                        holder.tv_btn_evaluate.setText("修改派送服务进行评价");
                        holder.tv_btn_evaluate.setVisibility(View.VISIBLE);
                        holder.sign_view.setVisibility(View.VISIBLE);
                    } else {
                        /*未评价时仅已签收才显示评价按钮*/
                        if(itemData.isSign()) {
                            // The button and sign_view visibility is set in this branch and the
                            // already-evaluated branch. The SHIP branch leaves it as it was.
                            holder.tv_btn_evaluate.setVisibility(View.VISIBLE);
                            holder.sign_view.setVisibility(View.VISIBLE);
                        }else{
                            holder.tv_btn_evaluate.setVisibility(View.GONE);
                            holder.sign_view.setVisibility(View.GONE);
                        }
                        holder.tv_btn_evaluate.setText("请对派送服务进行评价");
                    }
                    break;
            }
            // Clicks pass the adapter's type field as it is at click time, together with this
            // row's bean and its bind-time position. With no listener set, nothing happens.
            holder.tv_btn_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEvaluateListener != null) {
                        onItemEvaluateListener.onItemEvaluate(type,itemData,position);
                    }
                }
            });
        }
    }

    /**
     * Replaces the bean in the shared list, then calls notifyItemChanged so only that row is
     * rebound. With an empty list nothing happens. Otherwise index must address an existing entry.
     */
    public void refershOneItem(int index, LtsOrdersBean info) {
        if (!list.isEmpty()) {
            list.set(index, info);
            notifyItemChanged(index);
        }
    }

    /**
     * The fields are not private because LtsWaybillAdapter$ViewHolder_ViewBinding assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lts_waybill_pickupNo)
        TextView ltsWaybillPickupNo;        //运单号
        @BindView(R.id.lts_waybill_status)
        TextView ltsWaybillStatus;
        @BindView(R.id.lts_waybill_createTime)
        TextView ltsWaybillCreateTime;      //开单时间
        @BindView(R.id.lts_waybill_shipName)
        DrawableTextView ltsWaybillShipName;          //寄件人
        @BindView(R.id.lts_waybill_receive)
        DrawableTextView ltsWaybillReceive;           //收件人
        @BindView(R.id.lts_waybill_ship_address)
        TextView ltsShipAddress;
        @BindView(R.id.lts_waybill_receive_address)
        TextView ltsReceiveAddress;
        @BindView(R.id.lts_waybill_organ)
        TextView ltsOrgan;                  //运达部门
        @BindView(R.id.lts_order_receive_goodName)
        TextView mGoodName;                 //货物名
        @BindView(R.id.lts_order_receive_goodsNum)
        TextView mGoodsNum;                  //多少件货
        @BindView(R.id.lts_order_receive_collectionPayment)
        TextView mCollectionPayment;         //代收货款
        @BindView(R.id.tv_btn_evaluate)
        TextView tv_btn_evaluate;
        @BindView(R.id.sign_view)
        View sign_view;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 条目点击
     */
    public interface OnItemClickListener {
        /**
         * Receives the bind-time position and the bean of the tapped row.
         */
        void onItemClick(int position, LtsOrdersBean itemData);
    }

    public interface OnItemEvaluateListener {
        /**
         * type is the adapter's type field as read when the button is clicked.
         */
        void onItemEvaluate(String type,LtsOrdersBean itemData,int position);
    }

}
