/*
 * Shows a finished order and lets the user rate it, or, when the intent carries "extraPrice",
 * reports that extra fees were paid and skips all rating setup. The order arrives in the intent.
 * Positive and negative tag lists come from the app config. Three star checkboxes and two
 * driver-help checkboxes feed the shared fields start, hasStar, hasDriverHelp, driverHelp and the
 * two selection maps. The commit button turns those fields into an OrderEvaluate for the
 * presenter, and orderEvluateSuccess then freezes the screen to show only what was submitted.
 * WeChat sharing runs on a worker thread. A top-right popup offers extra-fee and complaint
 * screens, and their results can replace the order.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.vallania.yjwl.OrderComplaintActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.huodi.AddExtraFeeActivity;
import com.vallania.yjwl.activity.huodi.ReceiptActivity;
import com.vallania.yjwl.adapter.EvaluateAdapter;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.ExtraFee;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.bean.OrderEvaluate;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.ScoreItem;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.presenter.OrderSureSuccessPresent;
import com.vallania.yjwl.utils.DateHelper;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.wxShape.ShareContentWebpage;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.view.IOrderSureSuccessView;
import com.vallania.yjwl.widget.FlowLayoutManager;
import com.vallania.yjwl.widget.SpaceItemDecoration;
import com.vallania.yjwl.wxapi.WxApiUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSureSuccessActivity extends BaseActivity implements IOrderSureSuccessView {

    /**
     * Built with this activity as both context and view, so the view callbacks further down
     * (showLoading, showToast, orderEvluateSuccess) report the outcome of addEvaluate.
     */
    OrderSureSuccessPresent mPresent;
    /**
     * Order on display; it is replaced by matching websocket events and by results returned from
     * the extra-fee or complaint screens.
     */
    OrdersItemInfo ordersItemInfo = null;
    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.evaluate_recycle)
    RecyclerView evaluate_recycle;
    @BindView(R.id.order_evaluate_bad)
    CheckBox mBedRb;//差评
    @BindView(R.id.order_evaluate_middle)
    CheckBox mMiddleRb;//中评
    @BindView(R.id.order_evaluate_good)
    CheckBox mGoodRb;//好评
    @BindView(R.id.order_evaluate_unload_have)
    CheckBox mUnloadHaveRb;//有司机帮卸货
    @BindView(R.id.order_evaluate_unload_no)
    CheckBox mUnloadNoHaveRb;//无司机帮卸货

    @BindView(R.id.orderevaluate_info_layout)
    LinearLayout orderevaluate_info_layout;
    @BindView(R.id.order_sure_star_ll)
    LinearLayout mStarLl;
    @BindView(R.id.order_sure_unload_ll)
    LinearLayout mUnloadLl;
    @BindView(R.id.order_evaluate_rg)
    LinearLayout mEvaluateRg;
    @BindView(R.id.order_evaluate_unload)
    LinearLayout mEvaluateUnloadRg;
    @BindView(R.id.order_evaluate_commit_btn)
    Button evaluate_commit_btn;//提交评价
    @BindView(R.id.orderEvaluate_descript)
    TextView orderEvaluate_descript;
    @BindView(R.id.orderEvaluate_status)
    TextView orderEvaluate_status;
    @BindView(R.id.order_evaluate_title)
    TextView order_evaluate_title;//提交评价
    @BindView(R.id.ll_share_text)
    LinearLayout ll_share_text;
    @BindView(R.id.tv_share_tag)
    TextView tv_share_tag;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.tv_check_receipt)
    TextView tv_check_receipt;

    private EvaluateAdapter evaLuateAdapter;
    /**
     * Per instance, so each screen keeps its own selections. They are keyed by position
     * in evaluates / evaluatesNegative, and every position must hold an entry because the commit
     * and success loops unbox get(i). initEvaluateSelected refills them with false.
     */
    private HashMap<Integer, Boolean> evaluateSelected = new HashMap<>();
    private HashMap<Integer, Boolean> evaluateNegativeSelected = new HashMap<>();

    private List<String> evaluates = new ArrayList<>();
    private List<String> evaluatesNegative = new ArrayList<>();
    /**
     * Last star picked through selectStart: 0 none, 1 bad, 2 middle, 3 good. Unchecking a star
     * does not reset it; the commit handler does that.
     */
    private int start = 0;
    /**
     * Together with hasDriverHelp this decides the commit button: it stays visible while either a
     * star or a driver-help choice is checked.
     */
    private boolean hasStar = false;
    private boolean hasDriverHelp = false;
    /**
     * "HELP", "NO_HELP", or "" after a commit with neither box checked; orderEvluateSuccess reads
     * it to decide which unload option to keep.
     */
    private String driverHelp;
    private WechatShareManager mShareManager;
    private UserInfo userInfo;
    /**
     * Filled on each commit and read again by orderEvluateSuccess, which hides the tag list when
     * it is empty.
     */
    private StringBuilder tags = new StringBuilder();
    private AppConfigInfo appConfig;
    private PopupWindow menuPopupWindow;
    /**
     * Request codes for the extra-fee and complaint screens; onActivityResult treats both the same
     * way.
     */
    private final int RESULT_ADD_EXTRA = 273;
    private final int RESULT_COMPLAINT = 274;
    /**
     * Share settings, read here in onCreate and again by the share-text click and shareWx.
     */
    IndeAdvInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresent = new OrderSureSuccessPresent(this, this);
        // userInfo stays null until this callback runs; shareWx passes whatever value it holds at
        // share time.
        mPresent.getUserInfo(new UserInfoCallback() {
            @Override
            public void callback(UserInfo userInfoTemp) {
                userInfo = userInfoTemp;
            }
        });
        mShareManager = WechatShareManager.getInstance(mContext);
        appConfig = preferencesService.getAppConfig();
        // The positive list is iterated without a null check in initEvaluateSelected, while the
        // negative list is checked first.
        evaluates = appConfig.getOrderCommentUserTags();
        evaluatesNegative = appConfig.getOrderNegativeCommentUserTags();

        // Fills both maps with false before the adapter is built around evaluateSelected.
        initEvaluateSelected();
        initEvaluateView();

        info = preferencesService.getShareBean();

        // When sharing is enabled, the text link row appears only if there is text. When it is
        // disabled, the whole share area is hidden.
        if(info.getWxShare().isEnable()){

            if (!TextUtils.isEmpty(info.getWxShare().getText())) {
                ll_share_text.setVisibility(View.VISIBLE);
                tv_share_tag.setText(info.getWxShare().getText());
            } else {
                ll_share_text.setVisibility(View.GONE);
            }
        }else {
            ll_share.setVisibility(View.GONE);
        }

    }

    /**
     * Only ORDER_DONE_INFO_WS events for the same order number replace the current order; the
     * receipt link is then shown again if receipts exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(WebSocketEvent event) {
        if (event.getType() == EventBusType.ORDER_DONE_INFO_WS) {
            OrdersItemInfo info = event.getOrder();
            if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())) {
                ordersItemInfo = info;
                if (ordersItemInfo.getOrderReceipts() != null && ordersItemInfo.getOrderReceipts().size() > 0) {
                    tv_check_receipt.setVisibility(View.VISIBLE);
                } else {
                    tv_check_receipt.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_sure_success;
    }

    @Override
    protected void initBundleData() {

        // The order comes in under "orderinfo"; the rest of the screen reads it without a null
        // check.
        ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");

        if (ordersItemInfo.getOrderReceipts() != null && ordersItemInfo.getOrderReceipts().size() > 0) {
            tv_check_receipt.setVisibility(View.VISIBLE);
        } else {
            tv_check_receipt.setVisibility(View.GONE);
        }

        // Extra-fee payment mode: the early return below skips the menu button and every checkbox
        // listener, so rating cannot work in this mode.
        if (getIntent().hasExtra("extraPrice")) {
            appTitleTxt.setText("付款成功");
            orderEvaluate_status.setText("付款成功");
            BigDecimal allExtraFee = BigDecimal.ZERO;
            for (ExtraFee extraFee :  ordersItemInfo.getExtraPayment().getExtraFees()) {
                // Fees are added exactly, e.g. 10.5 and 5.8 give 16.3.
                allExtraFee = allExtraFee.add(extraFee.getFee());
            }
            // stripTrailingZeros with toPlainString turns 16.30 into "16.3" and 20.00 into "20"
            // rather than "2E+1".
            orderEvaluate_descript.setText("您已经成功向司机支付了" + allExtraFee.stripTrailingZeros().toPlainString() + "元额外费用");

            if (ordersItemInfo.getUserComment() != null) {//已经评论过了

            }

            return;
        } else {
            appTitleTxt.setText("已完成");
            appTitleRightBtn.setImageResource(R.drawable.icon_home_more);
            appTitleRightBtn.setVisibility(View.VISIBLE);
            // A new popup, 125dp wide and focusable, is built on every tap, so it always reflects
            // the current ordersItemInfo.
            appTitleRightBtn.setOnClickListener(v -> {

                OrderSureSuccessActivity.this.menuPopupWindow = new PopupWindow(getRightTopMenu(), Utils.dp2px(OrderSureSuccessActivity.this, 125), LinearLayout.LayoutParams.WRAP_CONTENT, true);
                menuPopupWindow.showAsDropDown(appTitleRightBtn);

            });
        }

        // The two unload boxes act as a radio pair: checking one unchecks the other, and that
        // fires the other listener. Example with NO_HELP checked and no star: checking HELP calls
        // setChecked(false) on NO_HELP. Its listener hides the button and clears hasDriverHelp.
        // Back here, !hasDriverHelp && !hasStar shows the button again, and hasDriverHelp ends up
        // true.
        mUnloadHaveRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    driverHelp = "HELP";
                    mUnloadNoHaveRb.setChecked(false);
                    if (!hasDriverHelp && !hasStar) {
                        evaluate_commit_btn.setVisibility(View.VISIBLE);
                    }

                    hasDriverHelp = true;
                } else {
                    if (!hasStar && hasDriverHelp) {
                        evaluate_commit_btn.setVisibility(View.GONE);
                    }

                    hasDriverHelp = false;
                }
            }
        });

        mUnloadNoHaveRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    driverHelp = "NO_HELP";
                    mUnloadHaveRb.setChecked(false);
                    if (!hasDriverHelp && !hasStar) {
                        evaluate_commit_btn.setVisibility(View.VISIBLE);
                    }

                    hasDriverHelp = true;
                } else {
                    if (!hasStar && hasDriverHelp) {
                        evaluate_commit_btn.setVisibility(View.GONE);
                    }

                    hasDriverHelp = false;

                }
            }
        });

        // The three star boxes map to start values 1, 2 and 3 through selectStart.
        mBedRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(1, isChecked);
            }
        });

        mMiddleRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(2, isChecked);
            }
        });

        mGoodRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectStart(3, isChecked);
            }
        });

    }

    /**
     * Each call, whether checking or unchecking, first clears all tag selections, so switching
     * stars always drops earlier tag picks. Switching from good to bad: selectStart(1,true)
     * unchecks good, which runs selectStart(3,false). That call hides the info layout and sets
     * hasStar false. Back in the first call, !hasStar shows the button and layout again and sets
     * hasStar true. Bad rating shows the negative tags; middle and good share the positive tags.
     */
    private void selectStart(int start, boolean isChecked) {
        initEvaluateSelected();
        if (isChecked) {
            OrderSureSuccessActivity.this.start = start;
            switch (start) {
                case 1:
                    evaLuateAdapter.update(evaluatesNegative, evaluateNegativeSelected);
                    mMiddleRb.setChecked(false);
                    mGoodRb.setChecked(false);
                    break;
                case 2:
                    evaLuateAdapter.update(evaluates, evaluateSelected);
                    mGoodRb.setChecked(false);
                    mBedRb.setChecked(false);
                    break;
                case 3:
                    evaLuateAdapter.update(evaluates, evaluateSelected);
                    mBedRb.setChecked(false);
                    mMiddleRb.setChecked(false);
                    break;
            }

            // Only the first star checked shows the tag area; later switches are covered by the
            // nested uncheck described above.
            if (!hasStar) {
                evaluate_commit_btn.setVisibility(View.VISIBLE);
                orderevaluate_info_layout.setVisibility(View.VISIBLE);
                hasStar = true;
            }

        } else {//取消选择

            if (hasStar) {
                orderevaluate_info_layout.setVisibility(View.GONE);
                hasStar = false;
                // The button stays when a driver-help choice still gives something to submit.
                if (!hasDriverHelp) {
                    evaluate_commit_btn.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.app_title_left_btn, R.id.order_evaluate_commit_btn, R.id.ll_share_text, R.id.order_shareWx, R.id.order_shareFriend,R.id.tv_check_receipt})
    public void onclickBtn(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:
                finish();
                break;

            case R.id.order_shareWx:
                // Share type 0 or 1 is passed unchanged to shareByWebchat.
                shareWx(0);
                break;

            case R.id.order_shareFriend:
                shareWx(1);
                break;

            case R.id.ll_share_text:
                if (info != null) {
                    Intent intent = new Intent(this, ShowWebHtmlActivity.class);
                    intent.putExtra("title", info.getWxShare().getTextUrlTitle());
                    intent.putExtra("url", info.getWxShare().getTextUrl());
                    startActivity(intent);
                }
                break;

            case R.id.tv_check_receipt:
                Intent intent = new Intent(this, ReceiptActivity.class);
                // The receipt list is cast to Serializable so it can travel as an intent extra.
                intent.putExtra("receiptList", (Serializable) ordersItemInfo.getOrderReceipts());
                startActivity(intent);
                break;
            case R.id.order_evaluate_commit_btn:

                // Rebuilt on each tap so repeated commits do not pile up tags.
                tags = new StringBuilder();
                // Uses the last star even if it was since unchecked; in that case the selection
                // maps were cleared on uncheck, so no tags are gathered.
                if (start != 0) {//判断评价
                    if (start == 1) {//差评
                        for (int i = 0; i < evaluatesNegative.size(); i++) {
                            if (evaluateNegativeSelected.get(i)) {
                                // With tags A, B, C and A and C selected this builds "A/C/", and
                                // the step below trims it to "A/C".
                                tags.append(evaluatesNegative.get(i)).append("/");
                            }
                        }
                    } else {
                        for (int i = 0; i < evaluates.size(); i++) {
                            if (evaluateSelected.get(i)) {
                                tags.append(evaluates.get(i)).append("/");
                            }
                        }
                    }


                }

                // Removes only the final "/", leaving the separators between tags.
                if (!TextUtils.isEmpty(tags) && tags.toString().contains("/")) {
                    tags = tags.replace(tags.lastIndexOf("/"), tags.lastIndexOf("/") + 1, "");
                }

                OrderEvaluate orderEvaluate = new OrderEvaluate();
                orderEvaluate.setOrderNo(ordersItemInfo.getOrderNo());
                // Star is sent only while a star box is checked; otherwise start drops to 0 so
                // orderEvluateSuccess hides the star row.
                if (mBedRb.isChecked() || mMiddleRb.isChecked() || mGoodRb.isChecked()) {
                    orderEvaluate.setStar(start);
                } else {
                    start = 0;
                }
                // Likewise, driverHelp is cleared when no unload box is checked, so the success
                // view hides the unload row.
                if (mUnloadHaveRb.isChecked() || mUnloadNoHaveRb.isChecked()) {
                    orderEvaluate.setDriverHelp(driverHelp);
                } else {
                    driverHelp = "";
                }
                orderEvaluate.setTags(tags.toString().trim());
                orderEvaluate.setUserType(UserType.USER);
                // Score items are always sent as an empty list from this screen.
                List<ScoreItem> scoreItems = new ArrayList<>();
                orderEvaluate.setScoreItem(scoreItems);
                mPresent.addEvaluate(orderEvaluate);
                break;

        }
    }

    /**
     * Builds the popup content each time it is opened. Touching its root dismisses the popup, and
     * returning false leaves the touch unconsumed.
     */
    private View getRightTopMenu() {
        View conentRightView = getLayoutInflater().inflate(R.layout.order_topright_menu_popwindow, null);
        conentRightView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (OrderSureSuccessActivity.this.menuPopupWindow != null && OrderSureSuccessActivity.this.menuPopupWindow.isShowing())
                    OrderSureSuccessActivity.this.menuPopupWindow.dismiss();

                return false;
            }
        });

        TextView menu_item_cancelorder = (TextView) conentRightView.findViewById(R.id.menu_item_cancelorder);
        View menu_item_cancelorder_view = conentRightView.findViewById(R.id.menu_item_cancelorder_view);
        TextView menu_item_callToServer = (TextView) conentRightView.findViewById(R.id.menu_item_callToServer);
        View menu_item_callToServer_view = conentRightView.findViewById(R.id.menu_item_callToServer_view);
        TextView menu_item_singleReceipt = (TextView) conentRightView.findViewById(R.id.menu_item_singleReceipt);
        View menu_item_SingleReceipt_view = conentRightView.findViewById(R.id.menu_item_singleReceipt_view);
        TextView menu_item_complaint = (TextView) conentRightView.findViewById(R.id.menu_item_complaint);
        View menu_item_complaint_view = conentRightView.findViewById(R.id.menu_item_complaint_view);
        TextView menu_item_extra = (TextView) conentRightView.findViewById(R.id.menu_item_extra);
        View menu_item_extra_view = conentRightView.findViewById(R.id.menu_item_extra_view);

        // The complaint entry is hidden when the order was already complained about or isComplaint
        // rejects it. Cancel and single-receipt entries are always hidden, and for call-to-server
        // only the divider is hidden.
        if (ordersItemInfo.isComplain()) {
            menu_item_complaint.setVisibility(View.GONE);
            menu_item_complaint_view.setVisibility(View.GONE);
        }
        if (!isComplaint()) {
            menu_item_complaint.setVisibility(View.GONE);
            menu_item_complaint_view.setVisibility(View.GONE);
        }

        menu_item_cancelorder.setVisibility(View.GONE);
        menu_item_cancelorder_view.setVisibility(View.GONE);
        menu_item_singleReceipt.setVisibility(View.GONE);
        menu_item_SingleReceipt_view.setVisibility(View.GONE);
        menu_item_callToServer_view.setVisibility(View.GONE);

        // Extra fees can be added only within the order's extra-fee window; see isAddExtra.
        if (isAddExtra()) {
            menu_item_extra.setVisibility(View.VISIBLE);
            menu_item_extra_view.setVisibility(View.VISIBLE);
        } else {
            menu_item_extra.setVisibility(View.GONE);
            menu_item_extra_view.setVisibility(View.GONE);
        }

        menu_item_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddExtraFeeActivity.class);
                intent.putExtra("orderInfo", ordersItemInfo);
                // The result comes back through onActivityResult, which swaps in an updated order
                // when one is returned.
                startActivityForResult(intent, RESULT_ADD_EXTRA);
                menuPopupWindow.dismiss();
            }
        });

        // The complaint screen receives the order under "orderinfo"; onActivityResult reads that
        // same key.
        menu_item_complaint.setOnClickListener(v -> {
            Intent intent = new Intent(OrderSureSuccessActivity.this, OrderComplaintActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            startActivityForResult(intent, RESULT_COMPLAINT);
            menuPopupWindow.dismiss();
        });

        menu_item_callToServer.setOnClickListener(v -> {
            menuPopupWindow.dismiss();
            Utils.callToServer(mContext, preferencesService);
        });

        return conentRightView;
    }

    /**
     * Expired orders, orders already complained about, and orders past the complaint timeout
     * return false. A canceled order returns true only when a driver was assigned; any other
     * status returns true.
     */
    private boolean isComplaint() {
        if (ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
            return false;
        }
        if (!ordersItemInfo.isComplain() && !isOrderOver24Hour()) {
            if (ordersItemInfo.getOrderStatus() != OrderStatus.CANCELED) {
                return true;
            } else {
                if (ordersItemInfo.getDriver() == null) {
                    return false;
                } else {
                    return true;
                }

            }
        } else {
            return false;
        }

    }

    /**
     * Elapsed time since the order was done is compared, in milliseconds, with the configured
     * complaint timeout in hours. Example: a timeout of 24 gives 86,400,000 ms, so an order done
     * 25 hours ago returns true. A missing done date returns false, so it counts as inside the
     * window.
     */
    private boolean isOrderOver24Hour() {
        if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
            DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
            long doneTimestemp = Long.parseLong(helper.getTimeStamp());
            long now = System.currentTimeMillis();
            AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
            int complain_timeout = appConfigInfo.getTimeout().getComplain();
            if ((now - doneTimestemp) > 1000 * 60 * 60 * complain_timeout) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Whole days since completion are found by integer division, which truncates. Example: with a
     * 3-day limit, 2 days 23 hours gives s = 2 and returns true, while exactly 3 days gives 3 and
     * returns false. With no done date the entry is hidden.
     */
    private boolean isAddExtra() {
        if (!TextUtils.isEmpty(ordersItemInfo.getDoneOrderDate())) {
            DateHelper helper = new DateHelper(ordersItemInfo.getDoneOrderDate());
            long doneTimestemp = Long.parseLong(helper.getTimeStamp());
            long now = System.currentTimeMillis();
            int call_timeout = ordersItemInfo.getExtraFeeExpireDays();
            long s = (now - doneTimestemp) / (1000 * 60 * 60 * 24);
            if (s < call_timeout) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Tags flow across lines with 5dp spacing and start out showing the positive list until a star
     * chooses otherwise.
     */
    private void initEvaluateView() {
        evaLuateAdapter = new EvaluateAdapter(this, evaluates, evaluateSelected);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        evaluate_recycle.addItemDecoration(new SpaceItemDecoration(Utils.dp2px(this, 5)));
        evaluate_recycle.setLayoutManager(flowLayoutManager);
        evaluate_recycle.setAdapter(evaLuateAdapter);
    }

    /**
     * Keys are list positions, so putting false again just overwrites the same entries each time.
     */
    private void initEvaluateSelected() {
        for (int i = 0; i < evaluates.size(); i++) {
            evaluateSelected.put(i, false);
        }

        if (evaluatesNegative != null) {
            for (int i = 0; i < evaluatesNegative.size(); i++) {
                evaluateNegativeSelected.put(i, false);
            }
        }

    }

    /**
     * Freezes the screen after a successful submit: it hides the commit button, keeps only the
     * chosen star with its margins zeroed and disabled, and narrows the tag list to the submitted
     * tags.
     */
    @Override
    public void orderEvluateSuccess(OrdersItemInfo info) {
        loadingDialog.dismiss();
        evaluate_commit_btn.setVisibility(View.GONE);

        // tags still holds the string from the commit, so an empty one means nothing was selected.
        if (TextUtils.isEmpty(tags.toString())) {
            evaluate_recycle.setVisibility(View.GONE);
        }

        if (start == 1) {
            LinearLayout.LayoutParams bedParams = (LinearLayout.LayoutParams) mBedRb.getLayoutParams();
            bedParams.setMargins(0, 0, 0, 0);
            mBedRb.setLayoutParams(bedParams);
            mBedRb.setEnabled(false);
            mBedRb.setVisibility(View.VISIBLE);
            mMiddleRb.setVisibility(View.GONE);
            mGoodRb.setVisibility(View.GONE);
            HashMap<Integer, Boolean> selectMap = new HashMap<>();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < evaluatesNegative.size(); i++) {
                if (evaluateNegativeSelected.get(i)) {
                    list.add(evaluatesNegative.get(i));
                    // Renumbers the selected tags from 0. Example: negative tags X, Y, Z with only
                    // Z selected gives list [Z] and selectMap {0: true}.
                    selectMap.put(list.size() - 1, true);
                }
            }
            // The new list contains only selected tags, so every entry in selectMap is true.
            evaLuateAdapter.update(list, selectMap, true);
        } else if (start == 2) {
            LinearLayout.LayoutParams middleParams = (LinearLayout.LayoutParams) mMiddleRb.getLayoutParams();
            middleParams.setMargins(0, 0, 0, 0);
            mMiddleRb.setLayoutParams(middleParams);
            mMiddleRb.setEnabled(false);
            mBedRb.setVisibility(View.GONE);
            mMiddleRb.setVisibility(View.VISIBLE);
            mGoodRb.setVisibility(View.GONE);
            HashMap<Integer, Boolean> selectMap = new HashMap<>();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < evaluates.size(); i++) {
                if (evaluateSelected.get(i)) {
                    list.add(evaluates.get(i));
                    selectMap.put(list.size() - 1, true);
                }
            }

            evaLuateAdapter.update(list, selectMap, true);

        } else if (start == 3) {
            LinearLayout.LayoutParams goodParams = (LinearLayout.LayoutParams) mGoodRb.getLayoutParams();
            goodParams.setMargins(0, 0, 0, 0);
            mGoodRb.setLayoutParams(goodParams);
            mGoodRb.setEnabled(false);
            mGoodRb.setVisibility(View.VISIBLE);
            mMiddleRb.setVisibility(View.GONE);
            mBedRb.setVisibility(View.GONE);
            HashMap<Integer, Boolean> selectMap = new HashMap<>();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < evaluates.size(); i++) {
                if (evaluateSelected.get(i)) {
                    list.add(evaluates.get(i));
                    selectMap.put(list.size() - 1, true);
                }
            }

            evaLuateAdapter.update(list, selectMap, true);
        } else {
            mStarLl.setVisibility(View.GONE);
        }

        // Reuses the HELP box's own params; the margin is zeroed only in the HELP case, but the
        // params are set back in every case.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUnloadHaveRb.getLayoutParams();
        if ("NO_HELP".equals(driverHelp)) {
            mUnloadNoHaveRb.setEnabled(false);
            mUnloadHaveRb.setVisibility(View.GONE);
        } else if ("HELP".equals(driverHelp)) {
            layoutParams.setMargins(0, 0, 0, 0);
            mUnloadHaveRb.setEnabled(false);
            mUnloadNoHaveRb.setVisibility(View.GONE);
        } else {
            // With driverHelp empty, neither unload option was sent, so the whole unload row is
            // hidden.
            mUnloadLl.setVisibility(View.GONE);
        }
        mUnloadHaveRb.setLayoutParams(layoutParams);

        // The title and toast are updated in every branch, whatever parts were submitted.
        order_evaluate_title.setText("您已评价本次服务");
        Utils.shortToast(mContext, "评价成功");
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Also dismisses the loading dialog, so an error message ends the wait shown by showLoading.
     */
    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    /**
     * Checks first that WeChat is installed, then loads the share icon on a new thread, because
     * Picasso's get() blocks on the network. Any exception, from loading or sharing, posts to the
     * handler, which shows the failure toast.
     */
    private void shareWx(final int shareType) {
        if (!isWebchatAvaliable()) {
            Utils.shortToast(mContext, "请先安装微信");
            return;
        }

        // The no-argument Handler binds to the calling thread's looper. Since shareWx runs from a
        // click, the failure toast appears on the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Utils.shortToast(mContext, "分享失败");
            }
        };

        new Thread(() -> {
            try {
                IndeAdvInfo.WxShare shareBean = info.getWxShare();
                Bitmap bmp = Picasso.with(mContext).load(shareBean.getIcon()).get();
                if (bmp == null) {
                    // Falls back to the launcher icon when no bitmap was loaded.
                    bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                }
                ShareContentWebpage shareContentText = new ShareContentWebpage(shareBean.getTitle(), shareBean.getDesc(), shareBean.getUrl(), bmp);
                mShareManager.shareByWebchat(shareContentText, shareType, userInfo);
            } catch (Exception e) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry "orderinfo" replace the order; the popup is rebuilt on the next
        // tap, so the new state shows then.
        if (data != null && data.hasExtra("orderinfo")) {
            ordersItemInfo = (OrdersItemInfo) data.getSerializableExtra("orderinfo");
        } else {
            return;
        }
    }

    /**
     * Any exception from the WeChat API is treated as WeChat not installed.
     */
    private boolean isWebchatAvaliable() {
        try {
            boolean isWXAppInstalled = WxApiUtils.getWxApi(mContext).isWXAppInstalled();
            return isWXAppInstalled;
        } catch (Exception e) {
            return false;
        }
    }
}
