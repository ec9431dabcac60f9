/*
 * Builds the shipper's order-entry form: shipper name and phone, a receiver row with goods and
 * collection-amount fields, and a bank panel for the collection payee. addView inflates each row
 * with a ViewHolder, and the row is found again through the tag on its title view, which indexes
 * parallel lists of holders, layouts, AddressInfo values and pay types. initAllMembersView creates
 * the presenter and prefills the form from the activity intent or from saved preferences. Address
 * pickers return through onActivityResult, which copies the chosen address into the row. The next
 * button runs verifyData and then createOrder before passing the order to the presenter, whose
 * callbacks update the view; EventBus events reset the form or react to login.
 */
package com.vallania.yjwl.fragment.lts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsChoiceAddressActivity;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.activity.lts.ReceiveLinkActivity;
import com.vallania.yjwl.activity.lts.ShipMsgActivity;
import com.vallania.yjwl.activity.lts.ShipMsgBankActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.event.ClearViewEvent;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;
import com.vallania.yjwl.network.cmd.lts.LtsPayType;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.LtsOrderSendPresenter;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderSendView;
import com.vallania.yjwl.widget.DrawableTextView;
import com.vallania.yjwl.widget.SearchEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LtsOrderSendFragment extends BaseFragment implements ILtsOrderSendView {

  @BindView(R.id.edit_lts_send_order_name)
  EditText edit_lts_send_order_name;
  @BindView(R.id.edit_lts_send_order_phone)
  EditText edit_lts_send_order_phone;
  @BindView(R.id.lts_send_parent)
  LinearLayout mParent;
  @BindView(R.id.lts_send_scroll)
  ScrollView mScrollView;
  @BindView(R.id.lts_order_next_btn)
  Button mNextBtn;
  @BindView(R.id.lts_send_select_bank)
  TextView lts_send_select_bank;
  @BindView(R.id.tv_hasinfo)
  TextView tv_hasinfo;
  @BindView(R.id.lts_send_card_holder)
  TextView lts_send_card_holder;
  @BindView(R.id.lts_send_select_bank_card)
  TextView lts_send_select_bank_card;
  @BindView(R.id.lts_send_bank_info_rl)
  RelativeLayout lts_send_bank_info_rl;


  /**
   * The four lists below are kept parallel by row index: entry i of each belongs to the row whose
   * title tag is i.
   */
  public List<ViewHolder> mHolderList = new ArrayList<>();
  public List<LinearLayout> mLayoutList = new ArrayList<>();
  public List<AddressInfo> mReceiveAddrInfos = new ArrayList<>();
  /**
   * Shipper and bank details from the presenter. getShipMsgSuccess replaces a null result with an
   * empty bean, so after the first load the bank checks see empty fields rather than null.
   */
  public ShipInfoBean mShipInfoBean;

  public List<LtsPayType> mLtsPayTypes = new ArrayList<>();

  /**
   * Request code for the shipper and bank screens; a result with this code reloads the shipper
   * info.
   */
  private static final int EDIT_SHIPMSG = 102;
  LtsOrderSendInfo mLtsOrderSendInfo;
  LtsOrderSendPresenter mPresenter;
  /**
   * Total goods count, recomputed in createOrder as the sum of each row's piece count.
   */
  private int quantity = 0;
  /**
   * Gate for verifyData's toasts. onClick resets it to true before each check so that the first
   * failing field gets reported.
   */
  boolean isFirst = true;

  /**
   * Runs when a collection amount has been left unchanged for 500 ms; the mPrice watcher removes
   * any pending message 0 before it sends a new one. If the shipper has a customer phone but no
   * account number, the dialog only tells the user to ask the bound account. If both are empty,
   * the dialog offers a button that opens the bank screen with EDIT_SHIPMSG. When bank details are
   * present, nothing is shown.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (mShipInfoBean != null){
        if (!TextUtils.isEmpty(mShipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(mShipInfoBean.getAccountNo())){
          new com.vallania.yjwl.widget.dialog.AlertDialog(getActivity()).builder().setMsg("有代收货款需维护代收货款银行卡信息，"+" 请联系已绑定的账户进行维护").setPositiveButton("知道了", null).show();
        }else if (TextUtils.isEmpty(mShipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(mShipInfoBean.getAccountNo())){
          new com.vallania.yjwl.widget.dialog.AlertDialog(getActivity()).builder()
                  .setMsg("有代收货款需维护代收货款银行卡信息")
                  .setCancelBottom()
                  .setPositiveButton("去维护", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(getActivity(), ShipMsgBankActivity.class);
              intent.putExtra("mShipInfoBean", mShipInfoBean);
              startActivityForResult(intent,EDIT_SHIPMSG);
            }
          }).show();
        }
      }
     
    }
  };

  /**
   * Accepts an insertion only when the whole inserted text is characters in the CJK ideograph
   * range U+4E00 to U+9FA5; returning "" drops the insertion and returning null keeps it. A
   * deletion passes an empty source, which also yields "", so removing characters still works. For
   * example, typing "张" is kept, while "A" or "1" is discarded.
   */
  InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
      Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
      Matcher m = p.matcher(source.toString());
      if (!m.matches()) {
        return "";
      }
      return null;
    }
  };

  @Override
  public int getContentViewId() {
    return R.layout.fragment_lts_order_send;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initAllMembersView(Bundle savedInstanceState) {
    // The cast throws ClassCastException unless this fragment is hosted by MainActivity.
    mPresenter = new LtsOrderSendPresenter(this, (MainActivity) getActivity());

    initDataView();

    // The scroll view takes focus before its children and requests focus on every touch, so
    // touching elsewhere in the form moves focus off an edited field. Returning false leaves the
    // touch to normal scrolling.
    mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    mScrollView.setFocusable(true);
    mScrollView.setFocusableInTouchMode(true);
    mScrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
      }
    });


    edit_lts_send_order_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        // Numbers beginning with "1" are capped at 11 characters and all others at 12, the same
        // limits verifyPhone checks. setFilters replaces the whole filter array each time.
        if (s.toString().startsWith("1")) {
          edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
          edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
      }
    });

  }

  @OnClick({R.id.lts_order_next_btn, R.id.ll_shipaddress,R.id.tv_btn_change})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.lts_order_next_btn:
        if (Utils.isDoubleClick()) {
          return;
        }
        // Reset so that verifyData reports the first invalid field with a toast.
        isFirst = true;
        if (isLogin()) {
          String name = edit_lts_send_order_name.getText().toString().trim();
          String phone = edit_lts_send_order_phone.getText().toString().trim();
          if (verifyData(name, phone)) {
            // mLtsOrderSendInfo keeps the submitted order so that createSuccess can forward it
            // together with the pickup number.
            mLtsOrderSendInfo = createOrder(name, phone);
            if (mLtsOrderSendInfo != null) {
              mPresenter.create(mLtsOrderSendInfo);
            }
          }
        } else {
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          startActivity(intent);
        }

        break;
      case R.id.ll_shipaddress:
        if (Utils.isDoubleClick()) {
          return;
        }
        if (isLogin()) {
          Intent intent = new Intent(getActivity(), ShipMsgActivity.class);
          // The result comes back with EDIT_SHIPMSG, and onActivityResult then reloads the shipper
          // info.
          startActivityForResult(intent, EDIT_SHIPMSG);
        } else {
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          startActivity(intent);
        }

        break;
      case R.id.tv_btn_change://维护银行卡信息
        if (Utils.isDoubleClick())
          return;
        // Nothing happens until the shipper info has been loaded once. When the shipper has a
        // customer phone, the bank details can only be changed from the bound account, so only an
        // explanatory dialog appears.
        if (mShipInfoBean != null){
          if (!TextUtils.isEmpty(mShipInfoBean.getCustomerPhone())){
            new com.vallania.yjwl.widget.dialog.AlertDialog(getActivity()).builder().setMsg("无法维护银行卡信息，请联系已绑定的账"+" 户进行维护").setPositiveButton("知道了", null).show();
          }else {
            Intent intent = new Intent(getActivity(), ShipMsgBankActivity.class);
            intent.putExtra("mShipInfoBean", mShipInfoBean);
            startActivityForResult(intent,EDIT_SHIPMSG);
          }
        }
       break;
    }
  }

  /**
   * An empty number fails. A number starting with "1" must be exactly 11 characters, and any other
   * number must be 7 to 12 characters. For example, "1" followed by ten digits passes, "123" fails
   * the first rule, a 7-digit "5551234" passes, and 13 characters fail.
   */
  private boolean verifyPhone(String phone){
    if (TextUtils.isEmpty(phone)) {
      return false;
    } else if (phone.startsWith("1")) {
      return phone.trim().length() == 11;
    } else if (phone.trim().length() < 7 || phone.trim().length() > 12) {
      return false;
    }
    return true;
  }

  /**
   * 校验数据
   */
  private boolean verifyData(String name, String phone) {
    // The checks run in form order and stop at the first failure with a toast: shipper name,
    // shipper phone, then for each row the receiver name, phone, region, map detail, piece count,
    // collection amount, bank details and the 50000 cap.
    if (TextUtils.isEmpty(name)) {
      showToast("请输入发货人姓名");
      return false;
    }

    if (!verifyPhone(phone)) {
      showToast("请输入正确的发货人电话");
      return false;
    }

    boolean isVerify = true;

    for (int i = 0; i < mHolderList.size(); i++) {
      ViewHolder holder = mHolderList.get(i);

      // With isFirst true, each failing check below shows its toast and returns. If isFirst were
      // already false, a failure would only mark the result false and the loop would move on.
      if (TextUtils.isEmpty(holder.edit_lts_receive_order_name.getText())) {
        isVerify = false;
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "请输入收货人姓名");
          return isVerify;
        }
      }

      String ev = holder.edit_lts_receive_order_phone.getText() + "";
      if (TextUtils.isEmpty(ev)) {
        isVerify = false;
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "请输入收货人电话");
          return isVerify;
        }
      }
      // Unlike the checks around it, this one returns without consulting isFirst.
      if (!verifyPhone(ev)){
        showToast("请输入正确的收货人电话");
        return false;
      }

      if (TextUtils.isEmpty(holder.tv_receive_address.getText())) {
        isVerify = false;
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "请选择省市区");
          return isVerify;
        }
      }

      if (TextUtils.isEmpty(holder.tv_receive_address_mapdetail.getText())) {
        if (!mReceiveAddrInfos.get(0).isMastChoiceMap()) {
          isVerify = false;
          if (isFirst) {
            isFirst = false;
            Utils.shortToast(getActivity(), "请选择详细地址");
            return isVerify;
          }
        }
      }

      // The orange hint marks the empty count field even when no toast is shown.
      if (TextUtils.isEmpty(holder.mSum.getText())) {
        isVerify = false;
        holder.mSum.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "输入货物件数");
          holder.mSum.requestFocus();
          return isVerify;
        }
      }

      // An empty amount is allowed when the row's address has no collection flag. With collection
      // on, the user must enter 0 explicitly.
      if (TextUtils.isEmpty(holder.mPrice.getText())
          && mReceiveAddrInfos.get(i).getCollection()) {
        isVerify = false;
        holder.mPrice.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "无代收款请填0");
          holder.mPrice.requestFocus();
          return isVerify;
        }
      }

      // A positive amount requires bank details. The two dialogs match the ones in mHandler, and
      // either one blocks submission.
      try {
        if (!TextUtils.isEmpty(holder.mPrice.getText())) {
          int pricer = Integer.parseInt(holder.mPrice.getText() + "");
          if (pricer > 0 && mShipInfoBean != null){
            if (!TextUtils.isEmpty(mShipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(mShipInfoBean.getAccountNo())) {
              new com.vallania.yjwl.widget.dialog.AlertDialog(getActivity()).builder().setMsg(
                      "有代收货款需维护代收货款银行卡信息，"+" 请联系已绑定的账户进行维护").setPositiveButton("知道了",null).show();
              return false;
            } else if (TextUtils.isEmpty(mShipInfoBean.getCustomerPhone()) && TextUtils.isEmpty(mShipInfoBean.getAccountNo())) {
              new com.vallania.yjwl.widget.dialog.AlertDialog(getActivity()).builder()
                      .setMsg("有代收货款需维护代收货款银行卡信息")
                      .setCancelBottom()
                      .setPositiveButton("去维护", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          Intent intent = new Intent(getActivity(), ShipMsgBankActivity.class);
                          intent.putExtra("mShipInfoBean", mShipInfoBean);
                          startActivityForResult(intent,EDIT_SHIPMSG);
                        }
                      }).show();
              return false;
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // Amounts above 50000 are rejected; 50000 itself passes.
      if (!TextUtils.isEmpty(holder.mPrice.getText())
          && Integer.parseInt(holder.mPrice.getText() + "") > 50000) {
        isVerify = false;
        if (isFirst) {
          isFirst = false;
          Utils.shortToast(getActivity(), "代收款不能超过50000");
          holder.mPrice.requestFocus();
          return isVerify;
        }
      }

    }
    // This is true only when every row passed every check.
    return isVerify;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Activity mActivity = getActivity();
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 292://选中终点回调
          // The picker returns the row index it was given, along with the chosen AddressInfo.
          int index = data.getIntExtra("index", 0);
          AddressInfo receiveAddrInfo = (AddressInfo) data.getSerializableExtra("addressinfo");
          setReceiveData(data, index, receiveAddrInfo);
          break;
        case EDIT_SHIPMSG://获取发货人信息
          mPresenter.getShipAddress();
          break;
      }
    }
  }

  /**
   * Stores the picked address for the row at index and redraws that row. An index past the last
   * stored address is ignored. Any exception is logged, which can leave the row only partly
   * updated.
   */
  private void setReceiveData(Intent data, int index, AddressInfo receiveAddrInfo) {
    try {
      int type = data.getIntExtra("lts_addr_type", 0);
      if (index <= mReceiveAddrInfos.size() - 1) {
        // For pick type 294, if the destination differs from the one already stored, the map,
        // detail and sub addresses are cleared. This keeps details picked under the old
        // destination from being kept with the new one.
        if (type == 294) {
          AddressInfo lastAddrInfo = mReceiveAddrInfos.get(index);
          if (lastAddrInfo != null && !TextUtils.isEmpty(lastAddrInfo.getDestination())
              && !lastAddrInfo.getDestination().equals(receiveAddrInfo.getDestination())) {
            receiveAddrInfo.setDetailAddress("");
            receiveAddrInfo.setMapAddress("");
            receiveAddrInfo.setSubAddress("");
          }
        }
        mReceiveAddrInfos.set(index, receiveAddrInfo);
        ViewHolder holder = mHolderList.get(index);
        holder.mEndAddrTitle
            .setText(receiveAddrInfo.getName() + " " + receiveAddrInfo.getPhone());
        // The map address and detail are joined with no separator, e.g. "Park Rd" and "No. 5" give
        // "Park RdNo. 5". The delete icon is shown only when the result is non-empty.
        String mapAddress = "";
        if (!TextUtils.isEmpty(receiveAddrInfo.getMapAddress())) {
          mapAddress += receiveAddrInfo.getMapAddress();
        }

        if (!TextUtils.isEmpty(receiveAddrInfo.getDetailAddress())) {
          mapAddress += receiveAddrInfo.getDetailAddress();
        }

        if (!TextUtils.isEmpty(mapAddress)) {
          holder.tv_receive_address_mapdetail.setText(mapAddress);
          holder.tv_receive_address_mapdetail_delete.setVisibility(View.VISIBLE);
        } else {
          holder.tv_receive_address_mapdetail.setText("");
          holder.tv_receive_address_mapdetail_delete.setVisibility(View.GONE);
        }
        // The region text is the province followed by each non-empty city, district and town, each
        // preceded by a space. For example, "P", "C", "" and "T" give "P C T". A null province
        // prints as "null".
        String adreesss = "";
        if (!TextUtils.isEmpty(receiveAddrInfo.getCityName())) {
          adreesss += " " + receiveAddrInfo.getCityName();
        }
        if (!TextUtils.isEmpty(receiveAddrInfo.getDistrict())) {
          adreesss += " " + receiveAddrInfo.getDistrict();
        }
        if (!TextUtils.isEmpty(receiveAddrInfo.getTown())) {
          adreesss += " " + receiveAddrInfo.getTown();
        }

        holder.tv_receive_address.setText(receiveAddrInfo.getProvince() + adreesss);
        holder.edit_lts_receive_order_name.setText(receiveAddrInfo.getName());
        holder.edit_lts_receive_order_phone.setText(receiveAddrInfo.getPhone());

        //第一个终点
        holder.lts_recive_orgname.setVisibility(View.VISIBLE);
        holder.tv_recive_orgname.setText(receiveAddrInfo.getDestination());

      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Holds the views of one receiver row. ButterKnife.bind fills the fields through the generated
   * LtsOrderSendFragment$ViewHolder_ViewBinding.
   */
  class ViewHolder {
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
    RelativeLayout lts_recive_orgname;//如果是第一个终点需要显示对接仓库

    @BindView(R.id.edit_lts_receive_order_name)
    EditText edit_lts_receive_order_name;//收货人姓名
    @BindView(R.id.edit_lts_receive_order_phone)
    EditText edit_lts_receive_order_phone;//收货人电话
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;//省市区
    @BindView(R.id.tv_receive_address_mapdetail)
    TextView tv_receive_address_mapdetail;//地图地址详情
    @BindView(R.id.tv_receive_address_mapdetail_delete)
    ImageView tv_receive_address_mapdetail_delete;//删除地图地址详情

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Builds a row only while no row exists; otherwise it just hides the first row's add-order
   * button. With a null bean it also appends a default AddressInfo and a PRESENTATION pay type. A
   * caller that passes a bean must already have appended both, as initDataView does.
   */
  private void addView(LtsOrderItemsBean bean) {
    if (mHolderList.size() < 1) {
      if (bean == null) {
        mReceiveAddrInfos.add(new AddressInfo());
        mLtsPayTypes.add(LtsPayType.PRESENTATION);
      }
      LinearLayout linearLayout = (LinearLayout) getLayoutInflater()
          .inflate(R.layout.fragment_lts_order_send_item, null);
      ViewHolder holder = new ViewHolder(linearLayout);

      // 设置输入框可输入的值，首位不为0,小于999的整数
      setInputFilter(holder.mSum, 3);

      // Receiver names accept Chinese characters only, at most 5 of them.
      holder.edit_lts_receive_order_name
          .setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});

      // Picks an existing receiver; the result returns under code 292.
      holder.mAddOrder.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (isLogin()) {
            Intent intent = new Intent(getActivity(), ReceiveLinkActivity.class);
            getActivity().startActivityForResult(intent, 292);
          } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
          }
        }
      });

      holder.tv_receive_address_mapdetail_delete.setVisibility(View.GONE);
      holder.tv_receive_address_mapdetail_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Each listener reads its row index from the title tag, which is set at the end of this
          // method and renumbered by removeView.
          int index = (int) holder.mEndAddrTitle.getTag();
          AddressInfo addressInfo = mReceiveAddrInfos.get(index);
          // Clearing the map detail restores the coordinates saved as the chosen ones and empties
          // the map, sub and detail addresses.
          addressInfo.setLat(addressInfo.getChoiceLat());
          addressInfo.setLon(addressInfo.getChoiceLon());
          addressInfo.setMapAddress("");
          addressInfo.setSubAddress("");
          addressInfo.setDetailAddress("");
          mReceiveAddrInfos.set(index, addressInfo);

          holder.tv_receive_address_mapdetail.setText("");
          holder.tv_receive_address_mapdetail_delete.setVisibility(View.GONE);
        }
      });

      holder.tv_receive_address.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int index = (int) holder.mEndAddrTitle.getTag();
          // The typed name and phone are copied into the AddressInfo before it goes to the picker.
          // They then come back in the result, so setReceiveData writes them back into the fields
          // instead of losing them.
          String name = "" + holder.edit_lts_receive_order_name.getText();
          String phone = "" + holder.edit_lts_receive_order_phone.getText();
          mReceiveAddrInfos.get(index).setName(name);
          mReceiveAddrInfos.get(index).setPhone(phone);
          Intent intent = new Intent(getActivity(), LtsDestinationActivity.class);
          intent.putExtra("addressinfo", mReceiveAddrInfos.get(index));
          intent.putExtra("index", index);
          intent.putExtra("ChoiceType", 292);
          getActivity().startActivityForResult(intent, 292);
        }
      });

      holder.tv_receive_address_mapdetail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The map picker needs a region chosen first.
          if (TextUtils.isEmpty(holder.tv_receive_address.getText().toString().trim())) {
            showToast("请选择省市区");
            return;
          }

          int index = (int) holder.mEndAddrTitle.getTag();
          String name = "" + holder.edit_lts_receive_order_name.getText();
          String phone = "" + holder.edit_lts_receive_order_phone.getText();
          mReceiveAddrInfos.get(index).setName(name);
          mReceiveAddrInfos.get(index).setPhone(phone);
          Intent intent = new Intent(getActivity(), LtsChoiceAddressActivity.class);
          intent.putExtra("addressinfo", mReceiveAddrInfos.get(index));
          intent.putExtra("index", index);
          intent.putExtra("ChoiceType", 292);
          getActivity().startActivityForResult(intent, 292);

        }
      });

      holder.mPayType
          .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              int index = (int) holder.mEndAddrTitle.getTag();
              // The first radio button means PRESENTATION; any other checked id means CASH.
              if (checkedId == R.id.lts_send_paytype1) {
                mLtsPayTypes.set(index, LtsPayType.PRESENTATION);
              } else {
                mLtsPayTypes.set(index, LtsPayType.CASH);
              }
            }
          });


      holder.edit_lts_receive_order_phone.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (s.toString().startsWith("1")) {
            holder.edit_lts_receive_order_phone
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
          } else {
            holder.edit_lts_receive_order_phone
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
          }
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
          // Looks for any row with a positive amount. When a row's value is not positive but is
          // longer than one character and starts with 0, such as "00", the first character of the
          // text being edited is deleted. That edit runs this method again.
          boolean isShow = false;
          for (ViewHolder viewHolder : mHolderList){
            String price = viewHolder.mPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)){
              continue;
            }else if (Integer.parseInt(price) > 0){
              isShow = true;
              break;
            }else {
              if (price.length() > 1){
                if (price.substring(0,1).equals("0")){
                  s.delete(0,1);
                }
              }

            }
          }

          // Removing message 0 before sending a new one debounces the check. The bank dialog
          // appears only after 500 ms without further edits, and never while no amount is
          // positive.
          if (mHandler != null){
            mHandler.removeMessages(0);
          }
          if(isShow){
            if(!TextUtils.isEmpty(s.toString())){
              mHandler.sendEmptyMessageDelayed(0,500);
            }
            // The bank panel needs both a positive amount and a card holder name loaded by
            // getShipMsgSuccess.
            if (isShowBank){
              lts_send_bank_info_rl.setVisibility(View.VISIBLE);
            }else {
              lts_send_bank_info_rl.setVisibility(View.GONE);
            }
          }else {
            lts_send_bank_info_rl.setVisibility(View.GONE);
          }
        }
      });

      // Prefills the row from a saved item. The region text here uses "-" separators, e.g.
      // "P-C-D", unlike the spaces used in setReceiveData.
      if (bean != null) {
        holder.mEndAddrTitle.setText(bean.getReceiveName() + " " + bean.getReceivePhone());
        if (!TextUtils.isEmpty(bean.getReceiveMapAddress())) {
          holder.tv_receive_address_mapdetail.setText(bean.getReceiveMapAddress());
          holder.tv_receive_address_mapdetail_delete.setVisibility(View.VISIBLE);
        } else {
          holder.tv_receive_address_mapdetail_delete.setVisibility(View.GONE);
        }

        String aaaa = "";
        if (!TextUtils.isEmpty(bean.getReceiveCity())) {
          aaaa += "-" + bean.getReceiveCity();
        }
        if (!TextUtils.isEmpty(bean.getReceiveDistrict())) {
          aaaa += "-" + bean.getReceiveDistrict();
        }
        if (!TextUtils.isEmpty(bean.getReceiveTownship())) {
          aaaa += "-" + bean.getReceiveTownship();
        }
        holder.tv_receive_address.setText(bean.getReceiveProvince() + aaaa);
        holder.edit_lts_receive_order_name.setText(bean.getReceiveName());
        holder.edit_lts_receive_order_phone.setText(bean.getReceivePhone());

        //第一个终点
        holder.lts_recive_orgname.setVisibility(View.VISIBLE);
        holder.tv_recive_orgname.setText(bean.getDestination());

        holder.mName.setText(bean.getGoodsName());
        holder.mSum.setText(bean.getGoodsNum() + "");
        // A fee of 0 shows as "0", which passes the empty check in verifyData.
        holder.mPrice.setText(bean.getCollectionFee() + "");
        holder.mPrice.setEnabled(true);
        holder.mPrice.setHintTextColor(
            ContextCompat.getColor(getActivity(), R.color.texthintColor));
        // Checking a radio button fires the pay-type listener above; any exception raised there is
        // caught and logged.
        try {
          if (bean.getPayType() == LtsPayType.PRESENTATION) {
            holder.mPaytype1.setChecked(true);
          } else {
            holder.mPaytype2.setChecked(true);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      mParent.addView(linearLayout);
      mLayoutList.add(linearLayout);
      mHolderList.add(holder);

      // The tag is the row's position in mHolderList, and the same position indexes
      // mReceiveAddrInfos and mLtsPayTypes.
      holder.mEndAddrTitle.setTag(mHolderList.size() - 1);
    } else {
      mHolderList.get(0).mAddOrder.setVisibility(View.GONE);
    }
  }


  /**
   * After confirmation, removes the entry at position from the address, holder and layout lists
   * and removes its view. It then shows the add button on the new first row and renumbers the
   * remaining title tags so they keep matching list positions.
   */
  private void removeView(int position) {
    final int index = position;
    new AlertDialog(getActivity()).builder().setMsg(
        "是否确定要删除该订单？").setPositiveButton("是", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mReceiveAddrInfos.remove(index);
        mParent.removeView(mLayoutList.get(index));
        mHolderList.remove(index);
        mLayoutList.remove(index);
        mHolderList.get(0).mAddOrder.setVisibility(View.VISIBLE);
        for (int i = 0; i < mHolderList.size(); i++) {
          mHolderList.get(i).mEndAddrTitle.setTag(i);
        }
      }
    }).setNegativeButton("否").show();
  }


  @Override
  public void showLoading() {
    loadingDialog.show();
  }

  @Override
  public void showToast(String msg) {
    // Each toast also dismisses the loading dialog, including validation toasts.
    loadingDialog.dismiss();
    Utils.shortToast(getActivity(), msg);
  }

  @Override
  public void createSuccess(LtsOrderSendInfo data) {
    loadingDialog.dismiss();
    Intent intent = new Intent(getActivity(), LtsOrderSuccessActivity.class);
    intent.putExtra("orderNo", data.getOrderNo());
    mLtsOrderSendInfo.setPickupNo(data.getPickupNo());
    intent.putExtra("orderInfo", mLtsOrderSendInfo);
    startActivity(intent);
    mPresenter.getShipAddress();
    lts_send_bank_info_rl.setVisibility(View.GONE);
  }

  @Override
  public void createError(ApiException e) {
    loadingDialog.dismiss();
    // Error code "lts_v2_024" shows its message in a dialog that must be acknowledged; any other
    // error is shown as a toast.
    if ("lts_v2_024".equals(e.getCode())) {
      new AlertDialog(getActivity()).builder().setMsg(e.getMsg())
          .setPositiveButton("知道了").show();
    } else {
      Utils.shortToast(getActivity(), e.getMsg());
    }

  }

  /**
   * Builds the request from the form and assumes verifyData passed, because the piece count is
   * parsed without a check. Bank fields are sent only when the bank panel is visible. Each row's
   * item combines the AddressInfo at the same index with the typed receiver, goods, count, amount
   * and pay type.
   */
  private LtsOrderSendInfo createOrder(String name, String phone) {
    // quantity is rebuilt from zero as the sum of the row counts; counts of 3 and 5 would give 8.
    quantity = 0;
    mLtsOrderSendInfo = new LtsOrderSendInfo();
    LtsOrderSendInfo info = mLtsOrderSendInfo;
    if (lts_send_bank_info_rl.getVisibility() == View.VISIBLE){
      String bankName = lts_send_select_bank.getText().toString().trim();
      String bankAccount = lts_send_card_holder.getText().toString().trim();
      String accountNo = lts_send_select_bank_card.getText().toString().trim();
      info.setBankName(bankName);
      info.setBankAccount(bankAccount);
      info.setAccountNo(accountNo);
    }

    info.setShipName(name);
    info.setShipPhone(phone);
    List<LtsOrderItemsBean> beans = new ArrayList<>();

    for (int i = 0; i < mHolderList.size(); i++) {
      AddressInfo addressInfo = mReceiveAddrInfos.get(i);
      LtsOrderItemsBean bean = new LtsOrderItemsBean();
      bean.setAdcode(addressInfo.getAdCode());
      bean.setDestination(addressInfo.getDestination());
      bean.setDestinationOrgNo(addressInfo.getDestinationOrgNo());

      bean.setReceiveCity(addressInfo.getCityName());
      bean.setReceiveDistrict(addressInfo.getDistrict());
      bean.setReceiveTownship(addressInfo.getTown());
      // 判断手动选择的地址是否有经纬度
      if (!"".equals(addressInfo.getMapAddress()) || !"".equals(addressInfo.getSubAddress())) {
        bean.setReceiveLatY(addressInfo.getLat());
        bean.setReceiveLngX(addressInfo.getLon());
      }
      bean.setReceiveLatY(addressInfo.getLat());
      bean.setReceiveLngX(addressInfo.getLon());
      bean.setReceiveMapAddress(addressInfo.getMapAddress());
      bean.setReceiveDetailAddress(addressInfo.getDetailAddress());
      bean.setReceiveProvince(addressInfo.getProvince());
      bean.setReceiveSubAddress(addressInfo.getSubAddress());

      ViewHolder holder = mHolderList.get(i);
      bean.setReceiveName(holder.edit_lts_receive_order_name.getText().toString());
      bean.setReceivePhone(holder.edit_lts_receive_order_phone.getText().toString());

      bean.setGoodsName(holder.mName.getText() + "");

      bean.setCollection(addressInfo.getCollection());

      int num = Integer.parseInt("" + holder.mSum.getText());
      quantity += num;

      bean.setGoodsNum(num);

      // An empty amount leaves the collection fee unset on the item.
      if (!TextUtils.isEmpty("" + holder.mPrice.getText())) {
        bean.setCollectionFee(Integer.parseInt("" + holder.mPrice.getText()));
      }
      bean.setPayType(mLtsPayTypes.get(i));
      beans.add(bean);
    }
    info.setLtsOrderItems(beans);

    return info;
  }

  /**
   * True when the loaded shipper info has a card holder name. It gates the bank panel in the
   * amount watcher and in initDataView.
   */
  private boolean isShowBank = false;
  @Override
  public void getShipMsgSuccess(ShipInfoBean shipInfoBean) {
    // The status label depends only on the account number. The bank text fields are overwritten
    // only with non-empty values, so an old value stays when the new info lacks that field.
    if (shipInfoBean != null) {
      if (!TextUtils.isEmpty(shipInfoBean.getAccountNo())){
        tv_hasinfo.setText("已维护");
        tv_hasinfo.setTextColor(getActivity().getResources().getColor(R.color.color_gray));
      }else {
        tv_hasinfo.setText("去维护");
        tv_hasinfo.setTextColor(getActivity().getResources().getColor(R.color.colorOranger));
      }

      if (!TextUtils.isEmpty(shipInfoBean.getBankName())){
        lts_send_select_bank.setText(shipInfoBean.getBankName());
      }

      if (!TextUtils.isEmpty(shipInfoBean.getBankAccount())){
        isShowBank = true;
        lts_send_card_holder.setText(shipInfoBean.getBankAccount());
        // The panel ends up visible if any row has a positive amount, and the loop stops at the
        // first such row. Empty or zero amounts hide it.
        for (ViewHolder viewHolder : mHolderList){
          String price = viewHolder.mPrice.getText().toString().trim();
          if (TextUtils.isEmpty(price)){
            lts_send_bank_info_rl.setVisibility(View.GONE);
          }else {
            if (Integer.parseInt(price) > 0){
              lts_send_bank_info_rl.setVisibility(View.VISIBLE);
              break;
            }else {
              lts_send_bank_info_rl.setVisibility(View.GONE);
            }
          }
        }

      }else {
        lts_send_bank_info_rl.setVisibility(View.GONE);
        isShowBank = false;
      }

      if (!TextUtils.isEmpty(shipInfoBean.getAccountNo())){
        lts_send_select_bank_card.setText(shipInfoBean.getAccountNo());
      }



    }
    // A null result is replaced by an empty bean. Later checks then find neither a phone nor an
    // account number and offer the "去维护" dialog.
    mShipInfoBean = shipInfoBean;
    if (mShipInfoBean == null)
      mShipInfoBean = new ShipInfoBean();

    loadingDialog.dismiss();
  }

  /**
   * 首位不能输入0，并限制最大长度
   */
  private void setInputFilter(EditText editText, final int digits) {
    // Rejects a "0" inserted at position 0 and allows everything else. With digits set to 3, the
    // length cap makes 999 the largest count. For example, typing "0" into an empty field is
    // dropped, while "10" is kept.
    InputFilter filter = (source, start, end, dest, dstart, dend) -> {
      if ("0".equals(source) && dstart == 0) {
        return "";
      }
      return null;
    };
    editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(digits)});
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void clearView(ClearViewEvent clearViewEvent){
    mReceiveAddrInfos.clear();
    mHolderList.clear();
    mLtsPayTypes.clear();
    mLayoutList.clear();
    mParent.removeAllViews();
    lts_send_bank_info_rl.setVisibility(View.GONE);
    addView(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the shipper info each time the fragment resumes, but only when logged in.
    if (isLogin()){
      mPresenter.getShipAddress();
    }

  }

  private void initDataView() {
    // An order passed in the activity intent prefills the form; otherwise the saved shipper name
    // and phone are used.
    LtsOrderSendInfo ltsOrderSendInfo = (LtsOrderSendInfo) getActivity().getIntent()
        .getSerializableExtra("ltsOrderSendInfo");

    if (ltsOrderSendInfo != null){
      edit_lts_send_order_name.setText(ltsOrderSendInfo.getShipName());
      edit_lts_send_order_phone.setText(ltsOrderSendInfo.getShipPhone());

      // The shipper phone watcher is added only after this method runs, so the length cap for a
      // prefilled number is set here directly.
      if (edit_lts_send_order_phone.getText().toString().trim().startsWith("1")) {
        edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
      } else {
        edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
      }

      // Each item adds its AddressInfo and pay type to the parallel lists before addView is
      // called. Because addView builds only the first row, later items extend the lists without
      // getting rows. Bank panel visibility is decided per item, so the last item's fee decides
      // it.
      if (ltsOrderSendInfo.getLtsOrderItems().size() > 0) {
        for (int i = 0; i < ltsOrderSendInfo.getLtsOrderItems().size(); i++) {
          LtsOrderItemsBean itemsBean = ltsOrderSendInfo.getLtsOrderItems()
              .get(i);
          AddressInfo addressInfo = new AddressInfo();
          addressInfo.setName(itemsBean.getReceiveName());
          addressInfo.setPhone(itemsBean.getReceivePhone());
          addressInfo.setDetailAddress(itemsBean.getReceiveDetailAddress());
          addressInfo.setDestination(itemsBean.getDestination());
          addressInfo.setCollection(itemsBean.isCollection());
          addressInfo.setDistrict(itemsBean.getReceiveDistrict());
          addressInfo.setTown(itemsBean.getReceiveTownship());
          addressInfo.setMapAddress(itemsBean.getReceiveMapAddress());
          addressInfo.setSubAddress(itemsBean.getReceiveSubAddress());
          addressInfo.setDestinationOrgNo(itemsBean.getDestinationOrgNo());
          addressInfo.setLat(itemsBean.getReceiveLatY());
          addressInfo.setLon(itemsBean.getReceiveLngX());
          addressInfo.setCityName(itemsBean.getReceiveCity());
          addressInfo.setCity(itemsBean.getAdcode());
          addressInfo.setAdCode(itemsBean.getAdcode());
          addressInfo.setProvince(itemsBean.getReceiveProvince());
          mReceiveAddrInfos.add(addressInfo);
          mLtsPayTypes.add(itemsBean.getPayType());
          addView(itemsBean);

          if (itemsBean.getCollectionFee() > 0 && isShowBank){
            lts_send_bank_info_rl.setVisibility(View.VISIBLE);
          }else {
            lts_send_bank_info_rl.setVisibility(View.GONE);
          }

        }
      } else {
        addView(null);
      }
    }else {
      String phone = preferencesService.getLtsShipPhone();
      String name = preferencesService.getLtsShipName();
      // A saved shipper phone takes priority; otherwise the logged-in user's phone is used.
      if(!TextUtils.isEmpty(phone)){
        edit_lts_send_order_phone.setText(phone);
      }else if (isLogin()){
        edit_lts_send_order_phone.setText(preferencesService.getUserInfoBean().getPhone());
      }

      if (edit_lts_send_order_phone.getText().toString().trim().startsWith("1")) {
        edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
      } else {
        edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
      }

      edit_lts_send_order_name.setText(name);
      addView(null);
    }

    // Applied after the name is filled in. TextView filters also run on setText, so setting them
    // earlier would filter a prefilled name as well.
    edit_lts_send_order_name.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(5)});
  }


  /**
   * Clears the form, the bank fields and the saved shipper name and phone, so the next preference
   * prefill in initDataView finds nothing.
   */
  public void changePhone(){
    clearView(null);
    lts_send_select_bank.setText("");
    lts_send_card_holder.setText("");
    lts_send_select_bank_card.setText("");
    edit_lts_send_order_name.setText("");
    edit_lts_send_order_phone.setText("");
    preferencesService.saveLtsShipPhone("");
    preferencesService.saveLtsShipName("");

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loginStateChange(LoginCouponEvent event){
    // After login, reloads the shipper info and fills an empty shipper phone with the user's
    // phone, applying the matching length cap.
    if (event.isLogin()){
      mPresenter.getShipAddress();
      if (TextUtils.isEmpty(edit_lts_send_order_phone.getText().toString().trim())){
        edit_lts_send_order_phone.setText(preferencesService.getUserInfoBean().getPhone());

        if (edit_lts_send_order_phone.getText().toString().trim().startsWith("1")) {
          edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
          edit_lts_send_order_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
      }
    }
  }

}
