/*
 * Lets the user edit an existing order. The order arrives in the "orderInfo" intent extra; the
 * screen shows the sender's name and phone and builds one inflated receiver row for each item
 * whose status is DELIVERING or NEW, up to five rows. Each row's ViewHolder, its AddressInfo and
 * its pay type sit in three lists at the same index, and the row keeps that index as the tag of
 * its title view. Address pickers are started for result, and their answers are written back by
 * that index. Ship info loaded through the presenter decides whether the bank panel shows and
 * whether a bank reminder appears. On submit, verifyData checks the fields, createOrder copies
 * each row back onto its item bean, and the presenter's update sends the order; on success the
 * sender details are saved and the activity finishes with RESULT_OK.
 */
package com.vallania.yjwl.activity.lts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;
import com.vallania.yjwl.network.cmd.lts.LtsPayType;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.lts.LtsOrderUpdatePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsOrderUpdateView;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.SearchEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单
 *
 */

public class LtsOrderUpdateActivity extends BaseActivity implements ILtsOrderUpdateView {

    @BindView(R.id.edit_lts_send_order_name)
    TextView edit_lts_send_order_name;
    @BindView(R.id.edit_lts_send_order_phone)
    TextView edit_lts_send_order_phone;
    @BindView(R.id.lts_send_parent)
    LinearLayout mParent;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.lts_order_details_user_name)
    TextView mUserName;
    @BindView(R.id.lts_order_details_bank_name)
    TextView mBankName;
    @BindView(R.id.lts_order_details_vip_ll)
    LinearLayout mVipLl;
    @BindView(R.id.lts_order_next_btn)
    Button mNextBtn;
    @BindView(R.id.lts_send_bank_info_rl)
    RelativeLayout lts_send_bank_info_rl;
    @BindView(R.id.lts_send_select_bank)
    TextView lts_send_select_bank;
    @BindView(R.id.lts_send_card_holder)
    TextView lts_send_card_holder;
    @BindView(R.id.lts_send_select_bank_card)
    TextView lts_send_select_bank_card;
    /**
     * Row holders in display order. The index in this list is the row index used by the other
     * per-row lists and stored in each row's title tag.
     */
    public List<ViewHolder> mHolderList = new ArrayList<>();
    public List<LinearLayout> mLayoutList = new ArrayList<>();
    /**
     * Receiver address per row, at the same index as mHolderList. Picker results replace entries
     * here by index, and createOrder reads them back.
     */
    public List<AddressInfo> mReceiveAddrInfos = new ArrayList<>();
    /**
     * Pay type per row, at the same index. The row's radio group writes here; createOrder copies
     * each entry onto its item bean.
     */
    public List<LtsPayType> mLtsPayTypes =new ArrayList<>();
    LtsOrderUpdatePresent mPresenter;
    LtsOrderInfo mOrderInfo;
    /**
     * Request built by the last createOrder. updateSuccess reads the sender name and phone from
     * it.
     */
    LtsOrderSendInfo mLtsOrderSendInfo;
    /**
     * Latest ship info from the presenter. It is null until getShipMsgSuccess runs, and every bank
     * reminder check is skipped while it is null.
     */
    private ShipInfoBean shipInfoBean;
    /**
     * Sum of piece counts over all rows. It is reset and recomputed on each createOrder.
     */
    private int quantity =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initDataView and getShipAddress, because both later
        // steps and the view callbacks rely on it.
        mPresenter=new LtsOrderUpdatePresent(this,this);
        initTitle("修改");
        initDataView();
        //初始化获取发货人信息
        mPresenter.getShipAddress();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_order_update;
    }

    @Override
    protected void initBundleData() {

    }

    private void initDataView(){
        // The sender name accepts only characters that pass Utils.isChinese; see filter below.
        edit_lts_send_order_name.setFilters(new InputFilter[] {filter});
        mOrderInfo = (LtsOrderInfo) getIntent().getSerializableExtra("orderInfo");
         if(mOrderInfo != null){
             edit_lts_send_order_name.setText(mOrderInfo.getShipName());
             edit_lts_send_order_phone.setText(mOrderInfo.getShipPhone());
             // A number starting with "1" is capped at 11 characters and any other number at 12.
             // These caps are the upper limits verifyPhone accepts for mobile and fixed numbers.
             if(edit_lts_send_order_phone.getText().toString().trim().startsWith("1")){
                 edit_lts_send_order_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11)});  //最大输入长度
             }
             else {
                 edit_lts_send_order_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});  //最大输入长度
             }
            //根据状态加载多个派单同时处理的收货地址
             List<LtsOrderItemsBean> list = new ArrayList<>();
             // Items in any other status are dropped. Each kept item adds one AddressInfo, one pay
             // type and one row, in the same order.
             for(int i=0;i<mOrderInfo.getLtsOrderItems().size();i++){
                 LtsOrderItemsBean info = mOrderInfo.getLtsOrderItems().get(i);
                 if(info.getStatus() == LtsOrderStatus.DELIVERING ||
                         info.getStatus() == LtsOrderStatus.NEW){
                     AddressInfo addressInfo = new AddressInfo();
                     addressInfo.setName(info.getReceiveName());
                     addressInfo.setPhone(info.getReceivePhone());
                     addressInfo.setDetailAddress(info.getReceiveDetailAddress());
                     addressInfo.setDestination(info.getDestination());
                     addressInfo.setCollection(info.isCollection());
                     addressInfo.setMapAddress(info.getReceiveMapAddress());
                     addressInfo.setCityName(info.getReceiveCity());
                     addressInfo.setDetailAddress(info.getReceiveDetailAddress());
                     addressInfo.setDistrict(info.getReceiveDistrict());
                     addressInfo.setTown(info.getReceiveTownship());
                     addressInfo.setLat(info.getReceiveLatY());
                     addressInfo.setLon(info.getReceiveLngX());
                     addressInfo.setProvince(info.getReceiveProvince());
                     addressInfo.setSubAddress(info.getReceiveSubAddress());
                     addressInfo.setCity(info.getAdcode());
                     addressInfo.setDestinationOrgNo(info.getDestinationOrgNo());
                     mReceiveAddrInfos.add(addressInfo);
                     mLtsPayTypes.add(info.getPayType());
                     list.add(info);
                     addView(info);
                 }
             }
             // Replaces the item list with only the kept items. createOrder relies on item i
             // matching row i.
             mOrderInfo.setLtsOrderItems(list);
         }

    }

    private void addView(final LtsOrderItemsBean info){
        // No more than five rows are built. Past that limit, the first row's add button is hidden
        // instead.
        if(mHolderList.size()<5){
            // A null info means a blank row. It gets an empty AddressInfo and the default
            // PRESENTATION pay type, so the per-row lists stay the same length as mHolderList.
            if(info==null){
                mReceiveAddrInfos.add(new AddressInfo());
                //新增时默认付款方式
                mLtsPayTypes.add(LtsPayType.PRESENTATION);
            }
            final LinearLayout layout= (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_lts_order_send_item,null);
            final ViewHolder holder= new ViewHolder(layout);
            final Context context=mContext;
            /** 添加/删除 */
            holder.mAddOrder.setVisibility(View.GONE);
            /** 限制物件数位数 */
            setInputFilter(holder.mSum,3);
            holder.edit_lts_receive_order_name.setFilters(new InputFilter[] {filter});
            /** 收货方省市区地址选择 */
            holder.tv_receive_address.setOnClickListener(v -> {
                // The row index is read from the tag when the click happens, not captured here,
                // because the tag is set only after the row is added to mHolderList.
                int index = (int) holder.mEndAddrTitle.getTag();
                Intent intent = new Intent(context, LtsDestinationActivity.class);
                intent.putExtra("addressinfo", mReceiveAddrInfos.get(index));
                intent.putExtra("index", index);
                // Both pickers use request code 292. onActivityResult tells rows apart by the
                // "index" extra that the picker returns.
                intent.putExtra("ChoiceType", 292);
                startActivityForResult(intent, 292);
            });
            /** 收货方详细地址选择 */
            holder.tv_receive_address_mapdetail.setOnClickListener(v -> {
                // The map detail picker opens only after province, city and district have been
                // chosen.
                if(TextUtils.isEmpty(holder.tv_receive_address.getText().toString().trim())){
                    showToast("请选择省市区");
                    return;
                }
                int index = (int) holder.mEndAddrTitle.getTag();
                Intent intent = new Intent(context, LtsChoiceAddressActivity.class);
                intent.putExtra("addressinfo", mReceiveAddrInfos.get(index));
                intent.putExtra("index", index);
                intent.putExtra("ChoiceType", 292);
                startActivityForResult(intent, 292);
            });

            // Only paytype1 maps to PRESENTATION; any other checked ID, paytype2 included, records
            // CASH for this row.
            holder.mPayType.setOnCheckedChangeListener((group, checkedId) -> {
                int index = (int) holder.mEndAddrTitle.getTag();
                if(checkedId == R.id.lts_send_paytype1){
                    mLtsPayTypes.set(index, LtsPayType.PRESENTATION);
                }else {
                    mLtsPayTypes.set(index, LtsPayType.CASH);
                }
            });

            holder.mPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Scans every row, not just the edited one. The bank panel depends on whether
                    // any row holds a positive collection amount.
                    boolean isNotZero=false;
                    for (ViewHolder viewHolder : mHolderList) {
                        String price = viewHolder.mPrice.getText().toString().trim();
                        if(TextUtils.isEmpty(price)){
                            continue;
                        }else {
                            // Integer.parseInt throws on non-integer text such as "1.5", and
                            // nothing in this watcher catches it.
                            if(Integer.parseInt(price)>0){
                                isNotZero=true;
                                break;
                            }
                            else {
                                // A zero value with a leading "0" and more than one character, for
                                // example "00", has its first character removed from the edited
                                // text s, leaving "0".
                                if(price.length()>1 && price.substring(0,1).equals("0")){
                                    s.delete(0,1);
                                }
                            }
                        }
                    }

                    // Cancels any pending reminder, so that only an edit followed by 500 ms
                    // without further edits shows the bank dialog.
                    if (mHandler != null) {
                        mHandler.removeMessages(0);
                    }
                    if(isNotZero){
                        if(!TextUtils.isEmpty(s.toString())){
                            mHandler.sendEmptyMessageDelayed(0, 500);
                        }

                        // The panel appears only when some row is positive and getShipMsgSuccess
                        // has found a bank account.
                        if(isShowBank){
                            lts_send_bank_info_rl.setVisibility(View.VISIBLE);
                        }
                        else {
                            lts_send_bank_info_rl.setVisibility(View.GONE);
                        }
                    }
                    else {
                        lts_send_bank_info_rl.setVisibility(View.GONE);
                    }
                }
            });

            if(info!=null){
                // Fills the row from an existing item. The title shows name and phone separated by
                // a space.
                holder.mEndAddrTitle.setText(info.getReceiveName()+" "+info.getReceivePhone());
                if(!TextUtils.isEmpty(info.getReceiveMapAddress()))
                    holder.tv_receive_address_mapdetail.setText(info.getReceiveMapAddress());
                // Builds the region text. Each non-empty part is added with a leading "-" and the
                // province goes in front: province "P", city "C", district "D" and an empty
                // township give "P-C-D".
                String receiveAddress="";
                if (!TextUtils.isEmpty(info.getReceiveCity())) {
                    receiveAddress = receiveAddress+ "-" + info.getReceiveCity();
                }
                //设置区
                if (!TextUtils.isEmpty(info.getReceiveDistrict())) {
                    receiveAddress = receiveAddress+"-" + info.getReceiveDistrict();
                }
                //设置乡镇
                if (!TextUtils.isEmpty(info.getReceiveTownship())) {
                    receiveAddress = receiveAddress+"-" + info.getReceiveTownship();
                }

                holder.tv_receive_address.setText(info.getReceiveProvince() +receiveAddress);
                holder.edit_lts_receive_order_name.setText(info.getReceiveName());
                holder.edit_lts_receive_order_phone.setText(info.getReceivePhone());
                holder.lts_recive_orgname.setVisibility(View.VISIBLE);
                holder.tv_recive_orgname.setText(info.getDestination());
                holder.mName.setText(info.getGoodsName());
                holder.mSum.setText(""+info.getGoodsNum());
                // Setting the price here runs the watcher above before this row is added to
                // mHolderList, so that pass only looks at earlier rows.
                holder.mPrice.setText(""+info.getCollectionFee());
                // Any exception from selecting the radio button is printed and swallowed, so the
                // row is still added to the layout.
                try {
                    if(info.getPayType() == LtsPayType.PRESENTATION){
                        holder.mPaytype1.setChecked(true);
                    }else {
                        holder.mPaytype2.setChecked(true);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            mParent.addView(layout);
            mLayoutList.add(layout);
            mHolderList.add(holder);
            // The tag is the index of this holder in mHolderList. The click, pay type and picker
            // handlers read it as the row index.
            holder.mEndAddrTitle.setTag(mHolderList.size()-1);
        }else {
            mHolderList.get(0).mAddOrder.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //检测是否维护了银行信息，如果没有 提醒维护
            if(shipInfoBean!=null){
                // If a customer phone is set, the user is only told to ask the bound account to
                // maintain the card. If neither field is set, the user is offered a button that
                // opens ShipMsgBankActivity. If an account number exists, nothing is shown.
                if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(shipInfoBean.getAccountNo())) {
                    new AlertDialog(LtsOrderUpdateActivity.this).builder().setMsg("有代收货款需维护代收货款银行卡信息， 请联系已绑定的账户进行维护")
                            .setPositiveButton("知道了", null)
                            .show();
                } else if (TextUtils.isEmpty(shipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(shipInfoBean.getAccountNo())) {
                    new AlertDialog(LtsOrderUpdateActivity.this).builder().setMsg("有代收货款需维护代收货款银行卡信息").setCancelBottom()
                            .setPositiveButton("去维护", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LtsOrderUpdateActivity.this, ShipMsgBankActivity.class);
                                    intent.putExtra("mShipInfoBean", shipInfoBean);
                                    startActivityForResult(intent, EDIT_SHIPMSG);
                                }
                            }).show();
                }
            }
        }
    };

    /**
     * Rejects the whole inserted text, by returning an empty string, when any of its characters
     * fails Utils.isChinese. Returning null keeps the input as typed.
     */
    InputFilter filter= new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Utils.isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Makes sure only the first failed check in a submit shows a toast. onClick sets it back to
     * true before each validation.
     */
    boolean isFirst = true;
    /**
     * Set by getShipMsgSuccess when the ship info has a bank account. The price watcher reads it
     * to decide whether to show the bank panel.
     */
    private boolean isShowBank = false;

    /**
     * Checks the sender first, then each row in order. A missing receiver name, phone or address
     * on the first failure, a malformed receiver phone, or a bank reminder dialog all return false
     * at once. A missing piece count or collection amount, or an amount over 50000, only colours
     * or focuses the field and clears isVerify, so later rows are still checked. The result is
     * false if any check failed.
     */
    private boolean verifyData(String name ,String phone1){
        if (TextUtils.isEmpty(name)) {
            showToast("请输入发货人姓名");
            return false;
        }
        if(!verifyPhone(phone1)){
            showToast("请输入正确的发货人电话");
            return false;
        }

        boolean isVerify = true;
        for (int i=0 ; i< mHolderList.size();i++) {
            ViewHolder holder = mHolderList.get(i);
            if (TextUtils.isEmpty(holder.edit_lts_receive_order_name.getText())) {
                isVerify = false;
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请输入收货人姓名");
                    return false;
                }
            }
            if (TextUtils.isEmpty(holder.edit_lts_receive_order_phone.getText())) {
                isVerify = false;
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请输入收货人电话号码");
                    return false;
                }
            }

            // This check runs on every row whatever isFirst is, so an empty or malformed receiver
            // phone always stops validation here.
            if(!verifyPhone(holder.edit_lts_receive_order_phone.getText().toString().trim())){
                showToast("请输入正确的收货人电话");
                return false;
            }

            if (TextUtils.isEmpty(holder.tv_receive_address.getText())) {
                isVerify = false;
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请选择省市区");
                    return false;
                }
            }

            // The map detail may stay empty only for a row whose AddressInfo reports
            // isMastChoiceMap as true.
            if (TextUtils.isEmpty(holder.tv_receive_address_mapdetail.getText()) && !mReceiveAddrInfos.get(i).isMastChoiceMap()) {
                isVerify = false;
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请选择详细地址");
                    return false;
                }
            }

            if (TextUtils.isEmpty(holder.mSum.getText())){
                isVerify = false;
                holder.mSum.setHintTextColor(ContextCompat.getColor(mContext,R.color.colorOrange));
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请输入货物件数" );
                    holder.mSum.requestFocus();
                }
            }

            // A collection amount is required only for rows whose AddressInfo has collection
            // enabled.
            if (TextUtils.isEmpty(holder.mPrice.getText()) && mReceiveAddrInfos.get(i).getCollection()){
                isVerify = false;
                holder.mPrice.setHintTextColor(ContextCompat.getColor(mContext,R.color.colorOrange));
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "请输入代收货款，没有请填0" );
                    holder.mPrice.requestFocus();
                }
            }

            // A non-integer amount such as "12.5" makes parseInt throw. The exception is printed
            // and the bank reminder check is skipped for that row.
            try {
                if(!TextUtils.isEmpty(holder.mPrice.getText())){
                    String receiptPrice = holder.mPrice.getText() + "";
                    int m = Integer.parseInt(receiptPrice);
                    // A positive amount needs bank details. With ship info loaded but no account
                    // number, the matching dialog from the Handler is shown and validation stops.
                    if (m > 0) {
                        if (shipInfoBean != null) {
                            if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(shipInfoBean.getAccountNo())) {
                                new AlertDialog(LtsOrderUpdateActivity.this).builder().setMsg("有代收货款需维护代收货款银行卡信息， 请联系已绑定的账户进行维护")
                                        .setPositiveButton("知道了", null)
                                        .show();
                                return false;
                            } else if (TextUtils.isEmpty(shipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(shipInfoBean.getAccountNo())) {
                                new AlertDialog(LtsOrderUpdateActivity.this).builder().setMsg("有代收货款需维护代收货款银行卡信息").setCancelBottom()
                                        .setPositiveButton("去维护", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(LtsOrderUpdateActivity.this, ShipMsgBankActivity.class);
                                                intent.putExtra("mShipInfoBean", shipInfoBean);
                                                startActivityForResult(intent, EDIT_SHIPMSG);
                                            }
                                        }).show();
                                return false;
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Compares as doubles, so "50000" passes and "50001" fails.
            if(!TextUtils.isEmpty(holder.mPrice.getText()) && Double.parseDouble(holder.mPrice.getText()+"") > Double.parseDouble("50000")){
                isVerify = false;
                if(isFirst){
                    isFirst = false;
                    Utils.shortToast(mContext, "代收货款不能超过50000");
                    holder.mPrice.requestFocus();
                }
            }
        }
        return  isVerify;
    }

    /**
     * A number starting with "1" must have exactly 11 characters after trimming; any other number
     * needs 7 to 12. For example, "13800000000" is valid (11 characters) and "0101234567" is valid
     * (10 characters).
     */
    private boolean verifyPhone(String phone){
        boolean isMobileNo = false;
        if(TextUtils.isEmpty(phone))
            return false;
        else {
            if(phone.startsWith("1")){
                //手机号码11位验证
                if(phone.trim().length()==11)
                    isMobileNo = true;
            }
            else {
                //固定电话验证
                if(phone.trim().length()>=7 && phone.trim().length() <=12){
                    isMobileNo = true;
                }
            }
        }
        return isMobileNo;
    }


    /**
     * Builds the update request from the current screen. Bank fields are copied only while the
     * bank panel is visible. Rows are read by index i from the address list, the item list, the
     * holder list and the pay type list together, so all four must line up.
     */
    private LtsOrderSendInfo createOrder(String name, String phone) {
        quantity =0;
        mLtsOrderSendInfo = new LtsOrderSendInfo();

        if(lts_send_bank_info_rl.getVisibility() == View.VISIBLE){
            String mBankNameStr = lts_send_select_bank.getText().toString().trim();
            String mBankAccountStr = lts_send_card_holder.getText().toString().trim();
            String mAccountNoStr = lts_send_select_bank_card.getText().toString().trim();
            mLtsOrderSendInfo.setBankName(mBankNameStr);
            mLtsOrderSendInfo.setBankAccount(mBankAccountStr);
            mLtsOrderSendInfo.setAccountNo(mAccountNoStr);
        }


        mLtsOrderSendInfo.setOrderNo(mOrderInfo.getOrderNo());
        mLtsOrderSendInfo.setShipName(name);
        mLtsOrderSendInfo.setShipPhone(phone);

        List<LtsOrderItemsBean> list = new ArrayList<>();
        List<LtsOrderItemsBean> mSendInfo = mOrderInfo.getLtsOrderItems();

        for(int i=0; i<mReceiveAddrInfos.size();i++) {
            AddressInfo info = mReceiveAddrInfos.get(i);
            // Reuses and changes the existing item bean instead of building a new one, so fields
            // not set below keep their values from the loaded order.
            LtsOrderItemsBean bean = mSendInfo.get(i);
            bean.setDestination(info.getDestination());
            bean.setDestinationOrgNo(info.getDestinationOrgNo());
            bean.setAdcode(info.getCity());
            bean.setReceiveCity(info.getCityName());
            bean.setReceiveDistrict(info.getDistrict());
            bean.setReceiveTownship(info.getTown());
            bean.setReceiveLatY(info.getLat());
            bean.setReceiveLngX(info.getLon());
            bean.setReceiveMapAddress(info.getMapAddress());
            bean.setReceiveDetailAddress(info.getDetailAddress());
            bean.setReceiveProvince(info.getProvince());
            bean.setReceiveSubAddress(info.getSubAddress());
            ViewHolder holder = mHolderList.get(i);
            bean.setReceiveName(holder.edit_lts_receive_order_name.getText().toString());
            bean.setReceivePhone(holder.edit_lts_receive_order_phone.getText().toString());
            bean.setGoodsName(holder.mName.getText()+"");
            bean.setCollection(info.getCollection());
            // Adds up the piece counts, for example rows with 2 and 3 pieces give quantity 5.
            int piece = Integer.parseInt(holder.mSum.getText().toString().trim());
            quantity += piece;
            bean.setGoodsNum(piece);
            // An empty amount is sent as 0.
            if(!TextUtils.isEmpty(holder.mPrice.getText().toString().trim())){
                bean.setCollectionFee(Integer.parseInt(holder.mPrice.getText()+""));
            }
            else {
                bean.setCollectionFee(0);
            }
            bean.setPayType(mLtsPayTypes.get(i));
            list.add(bean);
        }

        mLtsOrderSendInfo.setLtsOrderItems(list);
        return mLtsOrderSendInfo;
    }
    /**
     * Request code for ShipMsgBankActivity. A successful return reloads the ship info.
     */
    private static final int EDIT_SHIPMSG = 0X66;
    @OnClick({R.id.lts_order_next_btn,R.id.tv_btn_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_change:
                // Ignores a second tap that comes too quickly.
                if (Utils.isDoubleClick()) {
                    return;
                }
                if (shipInfoBean != null) {
                    // When a customer phone is set, the card cannot be maintained from here and
                    // only a notice is shown. When ship info has not loaded, the tap does nothing.
                    if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone())) {
                        new AlertDialog(this).builder().setMsg("无法维护银行卡信息，请联系已绑定的账 户进行维护")
                                .setPositiveButton("知道了", null)
                                .show();
                    } else {
                        Intent intent = new Intent(this, ShipMsgBankActivity.class);
                        intent.putExtra("mShipInfoBean", shipInfoBean);
                        startActivityForResult(intent, EDIT_SHIPMSG);
                    }
                }
                break;
            case R.id.lts_order_next_btn:
                // Resets the first-error flag so this submit can show its own toast.
                isFirst = true;
                String name = edit_lts_send_order_name.getText().toString().trim();
                String phone = edit_lts_send_order_phone.getText().toString().trim();
                if(verifyData(name,phone)){//校验
                    LtsOrderSendInfo order = createOrder(name, phone);
                    if(order != null) {
                        // Sends mLtsOrderSendInfo, which createOrder set to the same object it
                        // returned.
                        mPresenter.update(mLtsOrderSendInfo);
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the row
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_SHIPMSG:
                    mPresenter.getShipAddress();
                    break;
                case 292:
                    // The row index comes back from the picker. If the extra is absent, it falls
                    // back to row 0.
                    int index = data.getIntExtra("index", 0);
                    AddressInfo info = (AddressInfo) data.getSerializableExtra("addressinfo");
                    setReceiveData(index,info);
                    break;
            }
        }
    }
    /**
     * 设置收货人数据*/

    private void setReceiveData(int index,AddressInfo info){
        try{
            // An index past the last address is ignored. Any other exception while updating the
            // row is printed and swallowed.
            if(index <= mReceiveAddrInfos.size()-1){
                mReceiveAddrInfos.set(index, info);
                ViewHolder holder = mHolderList.get(index);
                holder.mEndAddrTitle.setText(info.getName()+" " + info.getPhone());
                if(!TextUtils.isEmpty(info.getMapAddress()))
                    holder.tv_receive_address_mapdetail.setText(info.getMapAddress());
                String receiveAddress="";

                if (!TextUtils.isEmpty(info.getCityName())) {
                    receiveAddress =receiveAddress+ "-" + info.getCityName();
                }

                //设置区县
                if (!TextUtils.isEmpty(info.getDistrict())) {
                    receiveAddress =receiveAddress+ "-" + info.getDistrict();
                }
                //设置乡镇
                if (!TextUtils.isEmpty(info.getTown())) {
                    receiveAddress =receiveAddress+ "-" + info.getTown();
                }
                // Same region format as in addView, for example "P-C-D".
                holder.tv_receive_address.setText(info.getProvince() +receiveAddress);
                holder.lts_recive_orgname.setVisibility(View.VISIBLE);
                holder.tv_recive_orgname.setText(info.getDestination());
                //设置货款数据
                holder.mPrice.setHint("没有代收货款请填0");
                holder.mPrice.setEnabled(true);
                holder.mPrice.setHintTextColor(ContextCompat.getColor(mContext,R.color.texthintColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void updateSuccess() {
        loadingDialog.dismiss();
        // Stores the sender name and phone that were just sent, through preferencesService.
        preferencesService.saveLtsShipName(mLtsOrderSendInfo.getShipName());
        preferencesService.saveLtsShipPhone(mLtsOrderSendInfo.getShipPhone());
        // Tells the caller the order changed before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getShipMsgSuccess(ShipInfoBean bean) {
        shipInfoBean = bean;
        loadingDialog.dismiss();
        // Fills the bank panel labels whenever ship info exists, even while the panel stays
        // hidden.
        if (bean != null) {
            lts_send_select_bank.setText(bean.getBankName());
            lts_send_card_holder.setText(bean.getBankAccount());
            lts_send_select_bank_card.setText(bean.getAccountNo());
        }
        // A non-empty bank account name enables the bank panel. The panel is then shown only if
        // some row holds a positive amount.
        if(bean != null && !TextUtils.isEmpty(bean.getBankAccount())){
            isShowBank = true;
            for (ViewHolder viewHolder : mHolderList) {
                String price = viewHolder.mPrice.getText().toString().trim();
                if(!TextUtils.isEmpty(price)){
                    // Stops at the first positive row. Earlier rows may already have hidden the
                    // panel: for amounts "0" then "200", the first row hides it and the second
                    // shows it and returns.
                    if(Integer.parseInt(price)>0){
                        lts_send_bank_info_rl.setVisibility(View.VISIBLE);
                        return;
                    }
                    else {
                        lts_send_bank_info_rl.setVisibility(View.GONE);
                    }
                }
                else {
                    lts_send_bank_info_rl.setVisibility(View.GONE);
                }
            }
        }
        else {
            isShowBank = false;
            lts_send_bank_info_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateError(ApiException e) {
        loadingDialog.dismiss();
        // These two error codes show the server message in a dialog; any other error shows it as a
        // short toast.
        if("lts_v2_015".equals(e.getCode())||"lts_v2_024".equals(e.getCode())){
            new AlertDialog(mContext).builder()
                    .setMsg(e.getMsg())
                    .setPositiveButton("知道了")
                    .show();
        } else {
            Utils.shortToast(mContext, e.getMsg());
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also closes the loading dialog, so validation messages never appear behind it.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    /**
     * View references for one receiver row, bound by ButterKnife from the inflated item layout in
     * the constructor. The activity reads and writes these fields by row index through
     * mHolderList.
     */
    class ViewHolder{
        @BindView(R.id.lts_send_end_addr_title)
        DrawableTextView mEndAddrTitle;
        @BindView(R.id.lts_send_add_order)
        TextView mAddOrder;
        @BindView(R.id.lts_send_name)
        SearchEditText mName;
        @BindView(R.id.lts_send_sum)
        SearchEditText mSum;
        @BindView(R.id.lts_send_price)
        EditText mPrice;
        @BindView(R.id.lts_send_paytype1)
        RadioButton mPaytype1;
        @BindView(R.id.lts_send_paytype2)
        RadioButton mPaytype2;
        @BindView(R.id.lts_send_paytype)
        RadioGroup mPayType;
        @BindView(R.id.tv_recive_orgname)
        TextView tv_recive_orgname;
        @BindView(R.id.lts_recive_orgname)
        RelativeLayout lts_recive_orgname;
        @BindView(R.id.edit_lts_receive_order_name)
        EditText  edit_lts_receive_order_name;
        @BindView(R.id.edit_lts_receive_order_phone)
        EditText  edit_lts_receive_order_phone;
        @BindView(R.id.tv_receive_address)
        TextView tv_receive_address;
        @BindView(R.id.tv_receive_address_mapdetail)
        TextView tv_receive_address_mapdetail;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * 限制位数*/

    private void setInputFilter(EditText v, final int length){
        // Rejects an insertion equal to the string "0" at position 0, so the field cannot start
        // with zero. The length filter then caps the total length.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            if("0".equals(source) && dstart == 0){
                return "";
            }
            return null;
        };
        v.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(length)});
    }

}
