/*
 * Shows one finished, cancelled or expired order. initBundleData reads the order from the
 * "orderinfo" extra, builds the title bar and calls controlShow, which renders every section from
 * the shared ordersItemInfo field. Whenever a newer copy of the order arrives, the field is
 * replaced and controlShow runs again; this happens through EventBus, a websocket event, the
 * presenter callback or a result from a started screen. The top-right menu is rebuilt on each tap
 * from isComplaint and isAddExtra, which compare the order's completion time with limits from the
 * app config. Comment rows are filled through ViewHolder, using userInfo that the presenter
 * fetches asynchronously.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.activity.huodi.AddExtraFeeActivity;
import com.vallania.yjwl.activity.huodi.OrderElectronicItineraryActivity;
import com.vallania.yjwl.activity.huodi.OrderPriceInfoActivity;
import com.vallania.yjwl.activity.huodi.ReceiptActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.MessageEvent;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.bean.UserAuthenType;
import com.vallania.yjwl.bean.UserComment;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.presenter.OrderDoneInfoPresent;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.view.IOrderDoneInfoView;
import com.vallania.yjwl.widget.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情:已完成和已取消
 */
public class OrderDoneInfoActivity extends BaseFragmentActivity implements IOrderDoneInfoView,
    BaseFragment.ReceiverJpushMessage {

  @BindView(R.id.app_title_left_btn)
  ImageView appTitleLeftBtn;
  @BindView(R.id.app_title_left_txt)
  TextView appTitleLeftTxt;
  @BindView(R.id.app_title_txt)
  TextView appTitleTxt;
  @BindView(R.id.app_title_right_btn)
  ImageView appTitleRightBtn;
  @BindView(R.id.app_title_right_txt)
  TextView appTitleRightTxt;
  @BindView(R.id.driver_head_img)
  CircleImageView driverHeadImg;
  @BindView(R.id.driver_name_txt)
  TextView driverNameTxt;
  @BindView(R.id.driver_creditnNum)
  TextView driver_creditnNum;
  @BindView(R.id.driver_severnum_txt)
  TextView driverSevernumTxt;
  @BindView(R.id.driver_roots_txt)
  TextView driverRootsTxt;
  @BindView(R.id.driver_carnum_txt)
  TextView driverCarnumTxt;
  @BindView(R.id.driver_userCarTime)
  TextView driver_userCarTime;
  @BindView(R.id.driver_carType)
  TextView driver_carType;
  @BindView(R.id.driver_orderDescript)
  TextView driver_orderDescript;
  @BindView(R.id.driver_orderDescript_lay)
  LinearLayout driver_orderDescript_lay;
  @BindView(R.id.driver_start_address)
  TextView driver_start_address;
  @BindView(R.id.driver_start_subAddress_txt)
  TextView driver_start_subAddress_txt;
  @BindView(R.id.confirm_price_txt)
  TextView confirmPriceTxt;
  @BindView(R.id.ll_addview)
  LinearLayout ll_addview;


  @BindView(R.id.driver_star_rating)
  RatingBar driverStarRating;

  @BindView(R.id.orderinfo_bottom_layout)
  LinearLayout orderinfo_bottom_layout;
  @BindView(R.id.orderinfo_text_canlreasont)
  TextView orderinfo_text_canlreasont;
  @BindView(R.id.orderinfo_text_cancel_layout)
  LinearLayout orderinfoTextCancelLayout;
  @BindView(R.id.orderinfo_canl_bottom_btn)
  TextView orderinfo_canl_bottom_btn;

  @BindView(R.id.orderinfo_eve_parent_el)
  LinearLayout orderinfo_eve_parent_el;
  @BindView(R.id.orderinfo_eve_el)
  LinearLayout orderinfo_eve_el;
  @BindView(R.id.order_text_eve_ll)
  LinearLayout order_text_eve_ll;
  @BindView(R.id.driver_start_userInfo)
  TextView driver_start_userInfo;
  @BindView(R.id.driver_msg_img)
  ImageView driverMsgImg;
  @BindView(R.id.driver_phone_img)
  ImageView driverPhoneImg;
  @BindView(R.id.driver_info_view)
  View driverInfoView;
  @BindView(R.id.order_info_electronic_itinerary)
  TextView order_info_electronic_itinerary;
  @BindView(R.id.order_info_receipt)
  TextView order_info_receipt;
  @BindView(R.id.order_extra_layout)
  LinearLayout order_extra_layout;
  @BindView(R.id.order_extra_text)
  TextView order_extra_text;
  @BindView(R.id.cancel_type)
  TextView cancel_type;
  @BindView(R.id.lts_extra_fee_status)
  ImageView lts_extra_fee_status;
  @BindView(R.id.lts_order_fee_status)
  ImageView lts_order_fee_status;
  @BindView(R.id.lts_extra_fee_status_title)
  TextView lts_extra_fee_status_title;

  @BindView(R.id.app_title_bg)
  ImageView appTitleBg;
  @BindView(R.id.content_layout)
  RelativeLayout contentLayout;

  /**
   * The order on screen. Every render and click handler reads it, and each update replaces it
   * wholesale, so it must be set before initTitle or controlShow runs.
   */
  private OrdersItemInfo ordersItemInfo;
  /**
   * Set only inside the presenter's user-info callback, so it stays null until that callback has
   * run; initEve reads its nickname and head shot.
   */
  private UserInfo userInfo;
  private OrderDoneInfoPresent orderTextInfoPresent = null;
  /**
   * List position handed back to other screens in intents; -1000 is what initBundleData stores
   * when the caller gave no "index".
   */
  private int defaultIndex = -1000;
  TextView menu_item_complaint;

  /**
   * Request codes for startActivityForResult; onActivityResult uses RESULT_COMPLAINT to skip
   * re-rendering.
   */
  private final int RESULT_ADD_EXTRA = 0x111;
  private final int RESULT_COMPLAINT = 0x112;

  private int showRightNum = 1;//联系客服算一个

  /**
   * A new popup is created on each tap of the right title button; the menu's click handlers
   * dismiss whichever one is current.
   */
  private PopupWindow menuPopupWindow;

  private WechatShareManager mShareManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  //页面内容渲染
  public void controlShow() {
    // Resets the sections that later branches may show again, so a repeated call after an update
    // starts from the same state: comments hidden, bottom bar shown, driver card hidden.
    orderinfo_eve_parent_el.setVisibility(View.GONE);
    orderinfo_bottom_layout.setVisibility(View.VISIBLE);
    driverInfoView.setVisibility(View.GONE);


    //电子行程单
    if (ordersItemInfo.getOrderStatus() == OrderStatus.DONE) {//已完成的可以下载行程单
      order_info_electronic_itinerary.setVisibility(View.VISIBLE);
    } else
      order_info_electronic_itinerary.setVisibility(View.GONE);

    //查看回单
    if (ordersItemInfo.getOrderReceipts() != null && ordersItemInfo.getOrderReceipts().size() > 0) {
      order_info_receipt.setVisibility(View.VISIBLE);
    } else
      order_info_receipt.setVisibility(View.GONE);

    // With a driver, the driver card is filled. Without one, the driver row is removed and the
    // type row gets a 10dp top margin instead.
    if (ordersItemInfo.getDriver() != null) {
      Utils.setHeadImg(this, driverHeadImg,
          ordersItemInfo.getDriver() == null ? null : ordersItemInfo.getDriver().getFullHeadShot());
      driverInfoView.setVisibility(View.VISIBLE);
      // Once the calling window after completion has passed, the phone icon is hidden;
      // isOrderCallTimeOut returns false when there is no completion date.
      if (isOrderCallTimeOut()) {//过期不能联系司机
        driverPhoneImg.setVisibility(View.GONE);
      }
      driverNameTxt.setText(ordersItemInfo.getDriver().getNickname());
      driver_creditnNum.setText("信用分" + ordersItemInfo.getDriver().getScore());
      driverSevernumTxt.setText(ordersItemInfo.getDriver().getVhTypeName());
      driverRootsTxt.setVisibility(View.GONE);
      driverCarnumTxt
          .setText(ordersItemInfo.getDriver().getPlateNo() != null ? ordersItemInfo.getDriver().getPlateNo() : "");
      driverHeadImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          Intent intent = new Intent(OrderDoneInfoActivity.this, ShowBigImgActivity.class);
          intent.putExtra("url",
              ordersItemInfo.getDriver() == null ? "" : ordersItemInfo.getDriver().getFullHeadShot());
          startActivity(intent);
        }
      });

    } else {
      findViewById(R.id.order_info_driver_ll).setVisibility(View.GONE);

      LinearLayout typeLl = (LinearLayout) findViewById(R.id.order_info_type_ll);
      // The current params are copied into LinearLayout params so setMargins can be applied; left,
      // right and bottom margins become 0.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(typeLl.getLayoutParams());
      lp.setMargins(0, Utils.dp2px(mContext, 10), 0, 0);
      typeLl.setLayoutParams(lp);


    }
    // aptTime is parsed into a date, then formatted for display.
    driver_userCarTime.setText(Utils.getTime(Utils.StringToData1(ordersItemInfo.getAptTime())));//用车时间
    driver_carType.setText(ordersItemInfo.getVhTypeName());//车型
    // Joins tags and free-text comments with a comma. For example, tags "A" with comments "B" give
    // "A,B"; only one of them gives that one alone; neither gives null, and the row is hidden.
    String txt = null;
    String comments = ordersItemInfo.getComments();
    String cmtTags = ordersItemInfo.getCmtTags();
    if (!TextUtils.isEmpty(cmtTags)) {
      txt = cmtTags;
    }
    if (!TextUtils.isEmpty(comments)) {
      if (!TextUtils.isEmpty(txt)) {
        txt = txt + "," + comments;
      } else {
        txt = comments;
      }
    }
    driver_orderDescript.setText(txt);
    if (TextUtils.isEmpty(txt))
      driver_orderDescript_lay.setVisibility(View.GONE);
    else
      driver_orderDescript_lay.setVisibility(View.VISIBLE);
    // getShip() and getPayment() are dereferenced here without checks, so the order must carry
    // both.
    driver_start_address.setText(ordersItemInfo.getShip().getMapAddress());//初识地址
    // The contact line is hidden only when both name and phone are empty. A null name becomes "",
    // and trim then strips the leading four spaces so the line starts with the phone.
    if (TextUtils.isEmpty(ordersItemInfo.getShip().getName()) && TextUtils.isEmpty(ordersItemInfo.getShip().getPhone()))
      driver_start_userInfo.setVisibility(View.GONE);
    else
      driver_start_userInfo
          .setText(((ordersItemInfo.getShip().getName() != null ? ordersItemInfo.getShip().getName() : "") + "    "
              + Utils.getRealString(ordersItemInfo.getShip().getPhone())).trim());
    // Utils.isPay picks the amount: paid orders show totalFee, unpaid ones show sumFee.
    if (Utils.isPay(ordersItemInfo.getPayment())) {
      confirmPriceTxt.setText("" + ordersItemInfo.getPayment().getTotalFee());//订单费用
    } else
      confirmPriceTxt.setText("" + ordersItemInfo.getPayment().getSumFee());//订单费用

    // Sub-address and detail address are joined with two spaces; a null sub-address is replaced by
    // "".
    driver_start_subAddress_txt
        .setText((ordersItemInfo.getShip().getSubAddress() != null ? ordersItemInfo.getShip().getSubAddress() : "") + "  "
            + Utils.getRealString(ordersItemInfo.getShip().getDetailAddress()));//起点详细地址
    // Receiving-address rows are inflated only while ll_addview is empty, so later controlShow
    // calls keep the first rows instead of adding a second set.
    if (ordersItemInfo.getReceiveAddresses() != null)
      if (ll_addview.getChildCount() == 0)
        for (AddressInfo info : ordersItemInfo.getReceiveAddresses()) {
          View view = getLayoutInflater().inflate(R.layout.activity_order_info_done_qy_receive, null);
          TextView addrTv = (TextView) view.findViewById(R.id.address);
          TextView addrDetailTv = (TextView) view.findViewById(R.id.address_detail);
          TextView address_detail_phone = (TextView) view.findViewById(R.id.address_detail_phone);
          addrDetailTv.setText((info.getSubAddress() != null ? info.getSubAddress() : "") + "  "
              + Utils.getRealString(info.getDetailAddress()));
          addrTv.setText(info.getMapAddress());
          if (TextUtils.isEmpty(info.getName()) && TextUtils.isEmpty(info.getPhone()))
            address_detail_phone.setVisibility(View.GONE);
          else
            address_detail_phone
                .setText((Utils.getRealString(info.getName()) + "    " + Utils.getRealString(info.getPhone())).trim());
          ll_addview.addView(view);
        }

    //额外费用状态
    if (ordersItemInfo.getExtraPayment() != null && ordersItemInfo.getExtraPayment().getExtraFees() != null && ordersItemInfo
        .getExtraPayment().getExtraFees().size() > 0) {
      // Shown whenever the extra payment has at least one fee. Only status "WAIT" gets a click
      // handler; any other status sets null, which removes a handler left by an earlier render.
      order_extra_layout.setVisibility(View.VISIBLE);
      order_extra_text.setText("" + ordersItemInfo.getExtraPayment().getTotalFee());
      // 还没付的额外费用：点开付款（ExtraPriceInfoActivity 列出司机申请的费用）
      order_extra_layout.setOnClickListener("WAIT".equals(ordersItemInfo.getExtraPayment().getStatus()) ? v -> {
        Intent intent = new Intent(this, ExtraPriceInfoActivity.class);
        intent.putExtra("orderinfo", ordersItemInfo);
        intent.putExtra("index", defaultIndex);
        startActivity(intent);
        // This screen closes after opening the payment screen, so backing out of payment does not
        // return here.
        finish();
      } : null);
    } else
      order_extra_layout.setVisibility(View.GONE);

    // Repeat order: MainActivity receives the order and the coupon flag false. With CLEAR_TOP, an
    // existing MainActivity in the task is brought forward and the activities above it, this one
    // included, are closed.
    orderinfo_canl_bottom_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //再来一单
        Intent intent = new Intent(OrderDoneInfoActivity.this, MainActivity.class);
        intent.putExtra("takeOrderAgainOrder", ordersItemInfo);
        intent.putExtra("takeOrderCoupon", false);
        intent.putExtra("index", defaultIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    });

    // Both refund badges start hidden on every render; only the EXPIRED and CANCELED branches can
    // show them again.
    lts_extra_fee_status.setVisibility(View.GONE);
    lts_order_fee_status.setVisibility(View.GONE);

    // Status-specific sections. Any other status keeps only the shared parts set above.
    switch (ordersItemInfo.getOrderStatus()) {
      case EXPIRED:
        lts_extra_fee_status_title.setText("额外费用");
        cancel_type.setText("此订单已过期");
        orderinfoTextCancelLayout.setVisibility(View.GONE);

        // The extra-fee badge compares the status string with "REFUND", so a null status just
        // leaves it hidden.
        if (ordersItemInfo.getExtraPayment() != null && "REFUND"
            .equals(ordersItemInfo.getExtraPayment().getStatus()))
          lts_extra_fee_status.setVisibility(View.VISIBLE);

        // The order-fee badge needs a REFUND or CLOSED payment status and a total above zero. For
        // example, a CLOSED payment with total 0 stays hidden. getTotalFee must be non-null here.
        if (ordersItemInfo.getPayment().getStatus() != null
            && (ordersItemInfo.getPayment().getStatus() == PaymentStatus.REFUND
            || ordersItemInfo.getPayment().getStatus() == PaymentStatus.CLOSED)
            && ordersItemInfo.getPayment().getTotalFee().compareTo(BigDecimal.ZERO) > 0)
          lts_order_fee_status.setVisibility(View.VISIBLE);
        break;
      case CANCELED:
        lts_extra_fee_status_title.setText("额外费用");

        orderinfoTextCancelLayout.setVisibility(View.VISIBLE);

        if (ordersItemInfo.getExtraPayment() != null && "REFUND"
            .equals(ordersItemInfo.getExtraPayment().getStatus()))
          lts_extra_fee_status.setVisibility(View.VISIBLE);//退款中

        if (ordersItemInfo.getPayment().getStatus() != null
            && (ordersItemInfo.getPayment().getStatus() == PaymentStatus.REFUND
            || ordersItemInfo.getPayment().getStatus() == PaymentStatus.CLOSED)
            && ordersItemInfo.getPayment().getTotalFee().compareTo(BigDecimal.ZERO) > 0)
          lts_order_fee_status.setVisibility(View.VISIBLE);


        // The reason line is the tags plus two spaces, then the reason, with missing pieces empty.
        // A USER canceller shows the user text and any other type shows the driver text. With no
        // cancel record, cancel_type keeps its previous text.
        if (ordersItemInfo.getOrderCancel() != null) {
          orderinfo_text_canlreasont.setText(
              (ordersItemInfo.getOrderCancel().getTags() != null ? (ordersItemInfo.getOrderCancel().getTags() + "  ")
                  : "")
                  + (ordersItemInfo.getOrderCancel().getCancelReason() != null ? ordersItemInfo.getOrderCancel()
                  .getCancelReason() : ""));

          if (ordersItemInfo.getOrderCancel().getUserType() == UserType.USER)
            cancel_type.setText("您已取消运单");
          else
            cancel_type.setText("司机已取消运单");
        } else {
          orderinfo_text_canlreasont.setText("");
        }

        break;

      case DONE:
        // The evaluate entry shows by default. An existing user comment swaps it for the comment
        // block built by initEve.
        order_text_eve_ll.setVisibility(View.VISIBLE);
        if (ordersItemInfo.getUserComment() != null) {
          orderinfo_bottom_layout.setVisibility(View.VISIBLE);
          orderinfo_eve_parent_el.setVisibility(View.VISIBLE);
          order_text_eve_ll.setVisibility(View.GONE);
          initEve();
        }

        // The listener is attached even when the entry is hidden. Request code 2 is not
        // RESULT_COMPLAINT, so the order returned by OrderEvaluateActivity is re-rendered.
        order_text_eve_ll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The status is read at click time because ordersItemInfo may have been replaced since
            // this listener was set.
            if (ordersItemInfo.getOrderStatus() != OrderStatus.CANCELED) {
              Intent intent = new Intent(OrderDoneInfoActivity.this, OrderEvaluateActivity.class);
              intent.putExtra("orderinfo", ordersItemInfo);
              intent.putExtra("index", defaultIndex);
              startActivityForResult(intent, 2);
            }
          }

        });
        break;
      default:

    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_order_text_info;
  }


  @OnClick({R.id.confirm_tip_txt, R.id.driver_phone_img, R.id.driver_msg_img, R.id.order_info_electronic_itinerary,
      R.id.order_info_receipt})
  public void onClick(View v) {
    // Every branch first checks Utils.isDoubleClick and drops the tap if it returns true.
    switch (v.getId()) {
      case R.id.driver_phone_img:
        if (Utils.isDoubleClick()) {
          return;
        }
        // Dereferences the driver, so it relies on the phone icon being reachable only when the
        // order has one.
        Utils.diallPhone(this, ordersItemInfo.getDriver().getPhone());
        break;

      case R.id.confirm_tip_txt://订单费用汇总
        if (Utils.isDoubleClick()) {
          return;
        }
        Intent intent = new Intent(this, OrderPriceInfoActivity.class);
        intent.putExtra("orderInfo", ordersItemInfo);
        startActivity(intent);
        break;

      case R.id.order_info_electronic_itinerary:
        if (Utils.isDoubleClick()) {
          return;
        }
        Intent intent2 = new Intent(this, OrderElectronicItineraryActivity.class);
        intent2.putExtra("orderInfo", ordersItemInfo);
        startActivity(intent2);
        break;

      case R.id.order_info_receipt://查看回单
        if (Utils.isDoubleClick()) {
          return;
        }
        Intent intent1 = new Intent(this, ReceiptActivity.class);
        // The receipt list travels as a Serializable extra under "receiptList"; the cast throws at
        // runtime if the list's class is not Serializable.
        intent1.putExtra("receiptList", (Serializable) ordersItemInfo.getOrderReceipts());
        startActivity(intent1);
        break;

    }
  }

  @Override
  protected void initBundleData() {
    // The user-info request starts before the order is checked. If "orderinfo" is missing, a toast
    // is shown and the activity finishes before anything renders.
    setReceiverJpushMessage(this);

    appTitleTxt.setText("运单信息");
    orderTextInfoPresent = new OrderDoneInfoPresent(this, this);
    orderTextInfoPresent.getUserInfo(new UserInfoCallback() {
      @Override
      public void callback(UserInfo userInfoTemp) {
        userInfo = userInfoTemp;
      }
    });

    if (!getIntent().hasExtra("orderinfo")) {
      Utils.shortToast(this, "系统异常");
      finish();
      return;
    }
    // The order has to be read before initTitle and controlShow, because both dereference it
    // immediately.
    ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
    defaultIndex = getIntent().getIntExtra("index", -1000);

    initTitle();

    controlShow();

    mShareManager = WechatShareManager.getInstance(mContext);
  }

  @Override
  public void showLoading() {
    // loadingDialog comes from the base class; showToast dismisses it, so each presenter message
    // also closes the spinner.
    loadingDialog.show();
  }

  @Override
  public void showToast(String str) {
    loadingDialog.dismiss();
    Utils.shortToast(this, str);
  }


  private void initTitle() {
    // app_title_txt is the same view as appTitleTxt, so this text replaces the title set in
    // initBundleData.
    TextView titile = (TextView) findViewById(R.id.app_title_txt);
    titile.setText(getString(R.string.orderinfo_title));
    appTitleLeftBtn.setOnClickListener((view) -> {
      finish();
    });

    appTitleRightBtn.setImageResource(R.drawable.icon_home_more);
    appTitleRightBtn.setVisibility(View.VISIBLE);
    // Each tap builds a fresh menu view and a 125dp-wide focusable popup, so the menu entries
    // reflect the current time limits.
    appTitleRightBtn.setOnClickListener((view) -> {
      menuPopupWindow = new PopupWindow(getRightTopMenu(), Utils.dp2px(OrderDoneInfoActivity.this, 125),
          ViewGroup.LayoutParams.WRAP_CONTENT, true);
      menuPopupWindow.showAsDropDown(appTitleRightBtn);
    });

    // This is decided once, at setup. When nothing but customer service would be in the menu, the
    // more icon is swapped for a plain text button.
    if ((ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED || ordersItemInfo.getOrderStatus() == OrderStatus.DONE)
        && !isComplaint() && !isAddExtra() && TextUtils.isEmpty(ordersItemInfo.getReceipt())) {//不能投诉、不能添加额外费用且无回单时只显示联系客服
      appTitleRightBtn.setVisibility(View.GONE);
      appTitleRightTxt.setVisibility(View.VISIBLE);
      appTitleRightTxt.setText("联系客服");
      appTitleRightTxt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Utils.callToServer(mContext, preferencesService);
        }
      });
    }
  }


  private boolean isOrderOver24Hour() {

    // Without a completion date this returns false, meaning the complaint window is treated as
    // still open.
    if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
      DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
      // getTimeStamp is parsed as a long and compared with currentTimeMillis, so it must be epoch
      // milliseconds.
      long doneTimestemp = Long.parseLong(helper.getTimeStamp());
      long now = System.currentTimeMillis();
      AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
      int complain_timeout = appConfigInfo.getTimeout().getComplain();
      // The complain limit is in hours. For example, complain = 24 gives 24 × 3,600,000 =
      // 86,400,000 ms; an order completed 25 hours ago returns true.
      if (now - doneTimestemp > (1 * 60 * 60 * 1000) * complain_timeout) {// 如果当前时间减去完成时间，超过投诉时限（小时）
        return true;
      }
    }
    return false;
  }

  /**
   * 超过大于给司机打电话时间
   *
   */
  private boolean isOrderCallTimeOut() {
    // Uses the same timing rule as isOrderOver24Hour, but with the calling limit in hours from the
    // app config.
    if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
      DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
      long doneTimestemp = Long.parseLong(helper.getTimeStamp());
      long now = System.currentTimeMillis();
      AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
      int call_timeout = appConfigInfo.getTimeout().getCalling();
      if (now - doneTimestemp > (1 * 60 * 60 * 1000) * call_timeout) {
        return true;
      }
    }
    return false;
  }

  /**
   * 检查订单是否可以添加额外费用
   *
   * @return true 可以添加
   */
  private boolean isAddExtra() {
    // Counts whole days since completion; the integer division rounds down. With
    // extraFeeExpireDays = 3, an order done 2.9 days ago gives 2, which is below 3, so true; at
    // 3.0 days it gives 3, so false. No completion date gives false.
    if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
      DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
      long doneTimestemp = Long.parseLong(helper.getTimeStamp());
      long now = System.currentTimeMillis();
      int call_timeout = (ordersItemInfo.getExtraFeeExpireDays());
      long timeDays = 1000 * 60 * 60 * 24;
      long s = (long) (now - doneTimestemp) / timeDays;
      if (s < call_timeout) {
        return true;
      }
    }
    return false;
  }

  /**
   * 右上角菜单：投诉、添加额外费用、联系客服
   */
  private View getRightTopMenu() {
    View conentRightView = getLayoutInflater().inflate(R.layout.order_topright_menu_popwindow,
        null);
    // A touch on the menu's own background dismisses the popup. Returning false leaves the event
    // unconsumed.
    conentRightView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
          menuPopupWindow.dismiss();
        }
        return false;
      }
    });

    //取消订单
    TextView menu_item_cancelorder = (TextView) conentRightView
        .findViewById(R.id.menu_item_cancelorder);
    View menu_item_cancelorder_view = conentRightView.findViewById(R.id.menu_item_cancelorder_view);

    //投诉
    TextView menu_item_complaint = (TextView) conentRightView
        .findViewById(R.id.menu_item_complaint);
    View menu_item_complaint_view = conentRightView
        .findViewById(R.id.menu_item_complaint_view);


    //联系客服
    TextView menu_item_callToServer = (TextView) conentRightView
        .findViewById(R.id.menu_item_callToServer);
    //回单
    TextView menu_item_singleReceipt = (TextView) conentRightView.findViewById(R.id.menu_item_singleReceipt);
    View menu_item_singleReceipt_view = conentRightView.findViewById(R.id.menu_item_singleReceipt_view);

    //额外费用
    TextView menu_item_extra = (TextView) conentRightView
        .findViewById(R.id.menu_item_extra);
    View menu_item_extra_view = conentRightView
        .findViewById(R.id.menu_item_extra_view);

    // An entry and its separator view are hidden together, so no stray divider stays when an entry
    // is missing.
    if (!isComplaint()) {
      menu_item_complaint.setVisibility(View.GONE);
      menu_item_complaint_view.setVisibility(View.GONE);
    } else {
      showRightNum++;
    }

    if (isAddExtra()) {//是否可以添加额外费用
      showRightNum++;
      menu_item_extra.setVisibility(View.VISIBLE);
    } else {
      menu_item_extra.setVisibility(View.GONE);
      menu_item_extra_view.setVisibility(View.GONE);
    }

    // The cancel and receipt entries are always hidden on this screen.
    menu_item_cancelorder.setVisibility(View.GONE);
    menu_item_cancelorder_view.setVisibility(View.GONE);
    menu_item_singleReceipt.setVisibility(View.GONE);
    menu_item_singleReceipt_view.setVisibility(View.GONE);

    // The result comes back with RESULT_ADD_EXTRA; onActivityResult stores any returned order and
    // re-renders.
    menu_item_extra.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, AddExtraFeeActivity.class);
        intent.putExtra("orderInfo", ordersItemInfo);
        startActivityForResult(intent, RESULT_ADD_EXTRA);
        menuPopupWindow.dismiss();
      }
    });
    // Under RESULT_COMPLAINT, a returned order is stored but not re-rendered.
    menu_item_complaint.setOnClickListener((view) -> {
      Intent intent = new Intent(this, OrderComplaintActivity.class);
      intent.putExtra("orderinfo", ordersItemInfo);
      startActivityForResult(intent, RESULT_COMPLAINT);
      menuPopupWindow.dismiss();
    });
    menu_item_callToServer.setOnClickListener((view) -> {
      menuPopupWindow.dismiss();
      Utils.callToServer(mContext, preferencesService);
    });
    return conentRightView;
  }

  //投诉逻辑-》显示列表，超过投诉时限，不显示列表
  private boolean isComplaint() {
    // EXPIRED orders can never be complained about. Otherwise the order must not already be
    // complained about and must still be within the complaint window. A cancelled order then
    // qualifies only if it has a driver; for example, a cancelled order with no driver gives
    // false.
    if (ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
      return false;
    } else if (!ordersItemInfo.isComplain() && !isOrderOver24Hour()) {
      if (ordersItemInfo.getOrderStatus() != OrderStatus.CANCELED)
        return true;
      else if (ordersItemInfo.getDriver() != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateItem(MessageEvent messageEvent) {
    ordersItemInfo = messageEvent.getOrdersItemInfo();
    controlShow();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result changes the order only when it carries an "orderinfo" extra. Cancelled results with
    // no data are ignored.
    if (data != null) {

      if (data.hasExtra("orderinfo")) {
        ordersItemInfo = (OrdersItemInfo) data.getSerializableExtra("orderinfo");
        if (requestCode != RESULT_COMPLAINT)
          controlShow();
      }

    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshOrder(WebSocketEvent event) {
    // The order is forwarded through Utils.sendMessage with index -1000 before the order-number
    // check. It replaces this screen's order only when the numbers match, and getOrderNo must be
    // non-null.
    if (event.getType() == EventBusType.ORDER_DONE_INFO_WS) {
      OrdersItemInfo info = event.getOrder();
      Utils.sendMessage(info, -1000);
      if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())) {
        ordersItemInfo = info;
        controlShow();
      }
    }
  }

  @Override
  public void showOneOrderItemInfo(OrdersItemInfo mordersItemInfo, int position) {
    // Forwards the presenter's order with its list position, whichever order it is, before
    // deciding whether this screen should update.
    Utils.sendMessage(mordersItemInfo, position);
    if (!ordersItemInfo.getOrderNo().equals(mordersItemInfo.getOrderNo())) {
      //另一个页面的更新，与我无关，我不能更新，退出
      return;
    } else {
      ordersItemInfo = mordersItemInfo;
      controlShow();
    }
  }


  /**
   * Holds the views of one comment row. ButterKnife.bind fills these fields through
   * OrderDoneInfoActivity$ViewHolder_ViewBinding.
   */
  class ViewHolder {

    @BindView(R.id.minePage_nickname_txt)
    TextView mNicknameTxt;
    @BindView(R.id.minePage_userComment_time)
    TextView mTime;
    @BindView(R.id.evaluate_star)
    ImageView mStar;
    @BindView(R.id.evaluate_upload)
    TextView mUpload;
    @BindView(R.id.evaluate_item_view)
    View mView;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private void initEve() {
    // Clears earlier rows so that a re-render does not stack duplicate comments.
    orderinfo_eve_el.removeAllViews();

    // This list holds at most one entry: the order's own user comment.
    List<UserComment> userComments = new ArrayList<>();

    if (ordersItemInfo.getUserComment() != null) {
      // The order's UserComment object is changed in place: its content tag, user type, nickname
      // and head shot are set below.
      UserComment userComment = ordersItemInfo.getUserComment();

      // Null tags count as empty. Commas become slashes: tags "a,b" with content "c" give
      // "a/b c".
      String tags = userComment.getTags() != null ? userComment.getTags().replaceAll(",", "/") : "";
      if (TextUtils.isEmpty(userComment.getContent())) {
        userComment.setContentTag(tags);
      } else {
        userComment.setContentTag(tags + " " + userComment.getContent());
      }
      userComment.setUserType(UserAuthenType.USER);
      // Dereferences userInfo, so the presenter's user-info callback must have run before a DONE
      // order with a comment is rendered.
      userComment.setNickname(userInfo.getNickname());
      userComment.setFullHeadShot(userInfo.getFullHeadShot());
      userComments.add(userComment);
    }
    for (int i = 0; i < userComments.size(); i++) {
      UserComment item = userComments.get(i);
      View view = getLayoutInflater().inflate(R.layout.item_order_info_evaluate, null, false);
      ViewHolder itemHolder = new ViewHolder(view);
      // The row's nickname field shows the combined tags-and-content text and is hidden when that
      // text is empty or null.
      if (!"".equals(item.getContentTag()) && item.getContentTag() != null) {
        itemHolder.mNicknameTxt.setVisibility(View.VISIBLE);
        itemHolder.mNicknameTxt.setText(item.getContentTag());
      } else {
        itemHolder.mNicknameTxt.setVisibility(View.GONE);
      }

      // A star value of 1, 2 or 3 maps to the bad, middle and great icons; any other value hides
      // the icon.
      switch (item.getStar()) {
        case 1:
          itemHolder.mStar.setImageResource(R.drawable.icon_bad_small);
          break;
        case 2:
          itemHolder.mStar.setImageResource(R.drawable.icon_mid_small);
          break;
        case 3:
          itemHolder.mStar.setImageResource(R.drawable.icon_great_small);
          break;
        default:
          itemHolder.mStar.setVisibility(View.GONE);
          break;
      }

      itemHolder.mTime.setText(new DateHelper(item.getCreateDate()).getM_D());
      // Only "NO_HELP" and "HELP" produce text about loading help; any other value, null included,
      // hides the line.
      if ("NO_HELP".equals(item.getDriverHelp())) {
        itemHolder.mUpload.setText("没帮忙装卸货");
      } else if ("HELP".equals(item.getDriverHelp())) {
        itemHolder.mUpload.setText("有帮忙装卸货");
      } else {
        itemHolder.mUpload.setVisibility(View.GONE);
      }
      // The last row hides its divider view, so none trails the list.
      if (i == userComments.size() - 1) {
        itemHolder.mView.setVisibility(View.GONE);
      }
      orderinfo_eve_el.addView(view);
    }
  }

}
