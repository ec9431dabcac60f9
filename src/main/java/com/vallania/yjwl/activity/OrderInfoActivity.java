/*
 * Shows one order's detail screen: a WaitOrderFragment for PLACED orders and a
 * ReceiveOrderFragment for any other status, a title that reflects the status, and a top-right
 * popup menu whose items depend on the status. The order arrives as the "orderinfo" extra in
 * initBundleData. Later versions arrive from websocket events and from the add-extra-fee screen,
 * and both go through getOrderSuccess, which refreshes the title and fragment or switches to
 * OrderDoneInfoActivity for canceled or expired orders. The back button and the title's left
 * button both return the current order and the caller's "index" through setResult. A Timer and
 * Handler pair can poll the presenter every ten seconds.
 */
package com.vallania.yjwl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallania.yjwl.OrderCancelActivity;
import com.vallania.yjwl.OrderComplaintActivity;
import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.huodi.AddExtraFeeActivity;
import com.vallania.yjwl.activity.huodi.OrderUnderwayListActivity;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.fragment.ReceiveOrderFragment;
import com.vallania.yjwl.fragment.WaitOrderFragment;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.OrderInfoPresent;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IOrderInfoView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseFragmentActivity implements IOrderInfoView {

    /**
     * A new popup is built on each click of the right title button; every menu action and any
     * touch on its content dismisses it.
     */
    private PopupWindow menuPopupWindow;
    TextView app_title_right_txt;

    OrdersItemInfo ordersItemInfo;

    /**
     * Defaults to true when the "from_list" extra is absent.
     */
    private boolean fromList = true;

    /**
     * Request codes that tell the two results apart in onActivityResult; the cancel flow uses the
     * literal code 5 instead.
     */
    private final int RESULT_ADD_EXTRA = 273;
    private final int RESULT_COMPLAINT = 274;
    WaitOrderFragment waitOrderFragment;
    ReceiveOrderFragment receiveOrderFragment;

    OrderInfoPresent orderInfoPresent;

    TextView titile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfoPresent = new OrderInfoPresent(this, this);
        initTitle();
        waitOrderFragment = new WaitOrderFragment();
        // The bundle holds the order as it was when the activity was created; fragments added
        // later get a fresh bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderinfo", ordersItemInfo);
        // On recreation the fragment manager has already restored the fragments, so only the
        // references are picked up and nothing is added again, which avoids duplicates. If no
        // WaitOrderFragment is restored, the field keeps the new, unattached instance.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof WaitOrderFragment) waitOrderFragment = (WaitOrderFragment) f;
                else if (f instanceof ReceiveOrderFragment) receiveOrderFragment = (ReceiveOrderFragment) f;
            }
            return;
        }

        // PLACED shows the waiting fragment; every other status shows the receiving fragment.
        switch (ordersItemInfo.getOrderStatus()) {
            case PLACED:
                waitOrderFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.orderinfo_content_layout, waitOrderFragment).commit();
                break;
            default:
                receiveOrderFragment = new ReceiveOrderFragment();
                receiveOrderFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.orderinfo_content_layout, receiveOrderFragment).commit();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initTitle() {
        titile = (TextView) findViewById(R.id.app_title_txt);
        app_title_right_txt = (TextView) findViewById(R.id.app_title_right_txt);
        ((ImageView) findViewById(R.id.app_title_left_btn)).setOnClickListener(v -> {
            // Defaults to -1 when the caller passed no index; it is handed back unchanged so the
            // caller can locate the row.
            int index = getIntent().getIntExtra("index", -1);
            // When the screen was not opened from a list, the underway-order list is started first
            // so the user returns to it.
            if (!fromList) {
                Intent intent = new Intent(mContext, OrderUnderwayListActivity.class);
                startActivity(intent);
            }
            Intent intent = new Intent();
            intent.putExtra("orderInfo", ordersItemInfo);
            intent.putExtra("index", index);
            setResult(RESULT_OK, intent);
            finish();

        });
        updateTitle(ordersItemInfo);
    }

    @Override
    public void onBackPressed() {
        // Same result handling as the title's left button, then the default back behaviour.
        int index = getIntent().getIntExtra("index", -1);
        if (!fromList) {
            Intent intent = new Intent(mContext, OrderUnderwayListActivity.class);
            startActivity(intent);
        }
        Intent intent = new Intent();
        intent.putExtra("orderInfo", ordersItemInfo);
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Rebinds the right button's click handler and stores the given order, so later menu builds
     * and results use it. The title text changes only when the title view exists.
     */
    public void updateTitle(OrdersItemInfo ordersItemInfo) {
        ImageView app_title_right_btn = ((ImageView) findViewById(R.id.app_title_right_btn));
        app_title_right_btn.setImageResource(R.drawable.icon_home_more);
        if (ordersItemInfo.getOrderStatus() == OrderStatus.PLACED) {
            app_title_right_txt.setVisibility(View.GONE);

        }
        app_title_right_btn.setVisibility(View.VISIBLE);
        app_title_right_btn.setOnClickListener(v -> {
            // The popup is 125dp wide and wraps its height; the final true makes it focusable, so
            // touches outside it dismiss it.
            menuPopupWindow = new PopupWindow(getRightTopMenu(), Utils.dp2px(this, 125), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopupWindow.showAsDropDown(app_title_right_btn);
        });
        this.ordersItemInfo = ordersItemInfo;
        if (titile == null || ordersItemInfo == null) {
            return;
        }
        // ARRIVE and FINISH share one label; any status not listed leaves the previous title text.
        switch (ordersItemInfo.getOrderStatus()) {
            case PLACED:
                titile.setText(getString(R.string.waitorder_title));
                break;
            case RECEIVED:
                titile.setText("已接单");
                break;
            case PICKUP:
                titile.setText("待接货");
                break;
            case REQUEST_PAY:
                titile.setText("待送货");
                break;
            case DELIVERING:
                titile.setText("待送达");
                break;
            case ARRIVE:
                titile.setText("已送达");
                break;
            case FINISH:
                titile.setText("已送达");
                break;
            case DONE:
                titile.setText("已完成");
                break;
            default:
                break;
        }
    }

    private View getRightTopMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.order_topright_menu_popwindow, null);
        // Returning false lets the touch continue to the menu items after the popup is dismissed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                    menuPopupWindow.dismiss();
                }
                return false;
            }
        });

        TextView menu_item_cancelorder = (TextView) contentView.findViewById(R.id.menu_item_cancelorder);
        View menu_item_cancelorder_view = contentView.findViewById(R.id.menu_item_cancelorder_view);
        TextView menu_item_complaint = (TextView) contentView.findViewById(R.id.menu_item_complaint);
        View menu_item_complaint_view = contentView.findViewById(R.id.menu_item_complaint_view);
        TextView menu_item_callToServer = (TextView) contentView.findViewById(R.id.menu_item_callToServer);
        View menu_item_callToServer_view = contentView.findViewById(R.id.menu_item_callToServer_view);
        TextView menu_item_singleReceipt = (TextView) contentView.findViewById(R.id.menu_item_singleReceipt);
        View menu_item_singleReceipt_view = contentView.findViewById(R.id.menu_item_singleReceipt_view);
        TextView menu_item_extra = (TextView) contentView.findViewById(R.id.menu_item_extra);
        View menu_item_extra_view = contentView.findViewById(R.id.menu_item_extra_view);

        menu_item_callToServer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuPopupWindow.dismiss();
                Utils.callToServer(mContext, preferencesService);
            }
        });

        // Cancel and single-receipt entries start hidden; the status switch shows cancel again
        // where it applies, and single-receipt stays hidden in every case.
        menu_item_cancelorder.setVisibility(View.GONE);
        menu_item_cancelorder_view.setVisibility(View.GONE);
        menu_item_singleReceipt.setVisibility(View.GONE);
        menu_item_singleReceipt_view.setVisibility(View.GONE);
        // PLACED shows cancel and hides complaint and extra fee. RECEIVED, PICKUP and REQUEST_PAY
        // show cancel and extra fee. DELIVERING, ARRIVE and FINISH show extra fee but not cancel,
        // and hide the call-service divider. Other statuses keep the layout defaults, with cancel
        // hidden.
        switch (ordersItemInfo.getOrderStatus()) {
            case PLACED:
                menu_item_cancelorder.setVisibility(View.VISIBLE);
                menu_item_complaint.setVisibility(View.GONE);
                menu_item_complaint_view.setVisibility(View.GONE);
                menu_item_extra.setVisibility(View.GONE);
                menu_item_extra_view.setVisibility(View.GONE);
                break;
            case RECEIVED:
            case PICKUP:
            case REQUEST_PAY:
                menu_item_cancelorder.setVisibility(View.VISIBLE);
                menu_item_extra.setVisibility(View.VISIBLE);
                break;
            case DELIVERING:
            case ARRIVE:
            case FINISH:
                menu_item_callToServer_view.setVisibility(View.GONE);
                menu_item_extra.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A complaint already filed hides the complaint entry, whatever the status.
        if (ordersItemInfo.isComplain()) {
            menu_item_complaint.setVisibility(View.GONE);
            menu_item_complaint_view.setVisibility(View.GONE);
        }

        menu_item_cancelorder.setOnClickListener(v -> {
            menuPopupWindow.dismiss();
            showCancelOrderDialog();
        });
        menu_item_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddExtraFeeActivity.class);
                intent.putExtra("orderInfo", ordersItemInfo);
                startActivityForResult(intent, RESULT_ADD_EXTRA);
                menuPopupWindow.dismiss();
            }
        });
        menu_item_complaint.setOnClickListener(v -> {
            menuPopupWindow.dismiss();
            Intent intent = new Intent(mContext, OrderComplaintActivity.class);
            intent.putExtra("orderinfo", ordersItemInfo);
            startActivityForResult(intent, RESULT_COMPLAINT);
        });
        return contentView;
    }

    /**
     * 取消订单
     */
    private void showCancelOrderDialog() {
        // The "再等等" button gets no listener here; only "取消运单" opens the cancel screen, with
        // request code 5.
        new AlertDialog(mContext).builder().setMsg("请确认是否取消运单").setPositiveButton("再等等").setNegativeButton("取消运单",
                v -> {
                    Intent intent = new Intent(mContext, OrderCancelActivity.class);
                    intent.putExtra("orderinfo", ordersItemInfo);
                    startActivityForResult(intent, 5);
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 ignores the result code: the screen moves to the done view only when the
        // returned data carries "orderinfo".
        if (requestCode == 5) {
            if (data != null && data.hasExtra("orderinfo")) {
                Intent intent = new Intent(mContext, OrderDoneInfoActivity.class);
                intent.putExtra("orderinfo", data.getSerializableExtra("orderinfo"));
                startActivity(intent);
                finish();
            }
        } else if (requestCode == RESULT_ADD_EXTRA && resultCode == RESULT_OK) {
            // A returned order is applied only when its order number matches the one on screen.
            OrdersItemInfo info = (OrdersItemInfo) data.getSerializableExtra("orderinfo");
            if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())) {
                getOrderSuccess(info);
            }

        } else if (resultCode == RESULT_OK && requestCode == RESULT_COMPLAINT) {
            OrdersItemInfo info = (OrdersItemInfo) data.getSerializableExtra("orderinfo");
            if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())) {
                // The complaint result only replaces the stored order; nothing on screen is
                // refreshed.
                ordersItemInfo = info;
            }
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_info;
    }

    public boolean isFromList() {
        return fromList;
    }// 是否是列表进来的

    @Override
    protected void initBundleData() {
        fromList = getIntent().getBooleanExtra("from_list", true);
        ordersItemInfo = (OrdersItemInfo) getIntent().getSerializableExtra("orderinfo");
        // With no order there is nothing to show, so the activity finishes.
        if (ordersItemInfo == null) {
            finish();
            return;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Any message also ends the loading state.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(WebSocketEvent event) {
        // Only ORDER_INFO_WS events are handled, and only for the order on screen; others are
        // dropped.
        if (event.getType() == EventBusType.ORDER_INFO_WS) {
            OrdersItemInfo info = event.getOrder();
            if (info.getOrderNo().equals(ordersItemInfo.getOrderNo())) {
                getOrderSuccess(info);
            }
        }

    }


    @Override
    public void getOrderSuccess(OrdersItemInfo itemInfo) {
        // Any exception during the update is logged and swallowed, and the loading dialog then
        // stays up.
        try {
            ordersItemInfo = itemInfo;
            // Canceled or expired orders switch to the done screen with type 3, and this screen
            // finishes.
            if (OrderStatus.CANCELED == ordersItemInfo.getOrderStatus() || OrderStatus.EXPIRED == ordersItemInfo.getOrderStatus()) {
                //已取消或已过期的运单进入运单详情
                Intent intent = new Intent(mContext, OrderDoneInfoActivity.class);
                intent.putExtra("orderinfo", ordersItemInfo);
                intent.putExtra("type", 3);
                startActivity(intent);
                finish();
            } else {
                // initTitle calls updateTitle with the new order and rebinds the title buttons.
                initTitle();

                Bundle bundle = new Bundle();
                bundle.putSerializable("orderinfo", ordersItemInfo);

                // For a non-PLACED order, the receiving fragment is added the first time and the
                // waiting fragment hidden; later updates go to initUi. commitAllowingStateLoss
                // lets the commit go through even after the activity state has been saved. A
                // PLACED update changes only the title.
                if (ordersItemInfo.getOrderStatus() != OrderStatus.PLACED) {
                    if (receiveOrderFragment == null) {
                        receiveOrderFragment = new ReceiveOrderFragment();
                        receiveOrderFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.orderinfo_content_layout, receiveOrderFragment,"receiveOrderFragment")
                                .hide(waitOrderFragment)
                                .commitAllowingStateLoss();
                    } else {
                        receiveOrderFragment.initUi(itemInfo);
                    }
                }
            }
            loadingDialog.dismiss();
        } catch (Exception e) {
            LogUtils.e("qqqqqqqqqqqqq" + e.getMessage());
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            orderInfoPresent.getOrderByNo(ordersItemInfo.getOrderNo(), ordersItemInfo.getOrderStatus());
        }
    };
    private Timer mOrderTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Stops any earlier timer first so that only one polls. The task fires at once and then every
     * 10,000 ms, and posts to the handler because TimerTask runs on the timer's own thread.
     */
    private void startTimer() {
        stopTimer();
        mOrderTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        mOrderTimer.schedule(mTimerTask, 0, 10 * 1000);
    }

    /**
     * Each field is cancelled and cleared only when set, so this can also be called when no timer
     * is running.
     */
    private void stopTimer() {
        if (mOrderTimer != null) {
            mOrderTimer.cancel();
            mOrderTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
