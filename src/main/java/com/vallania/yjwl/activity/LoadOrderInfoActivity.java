/*
 * Opens an order from a push message. It reads a JpusMessage from the intent, queries the server
 * for that order number, then routes to the screen matching the order's state and closes itself.
 * Without a stored token it starts LoginActivity instead. Because this activity stays open, the
 * next onResume repeats the token check and sends the query. The skipNextResume flag keeps the
 * onResume that follows onCreate from sending a second query.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.JpusMessage;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

public class LoadOrderInfoActivity extends BaseActivity {
    private JpusMessage jpusMessage;
    /**
     * Set in onCreate and cleared by the first onResume.
     */
    private boolean skipNextResume;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_load_order_info;
    }

    @Override
    protected void initBundleData() {
        jpusMessage = (JpusMessage) getIntent().getSerializableExtra("jpusMessage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipNextResume = true;
        // With no token the flag is still set, so the query waits until the user returns from
        // LoginActivity and onResume runs again.
        if (TextUtils.isEmpty(preferencesService.getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // The intent must carry "jpusMessage", or this call throws. On first start onResume
            // skips its check, so the query is sent only once.
            queryOrderByNo(jpusMessage.getOrderNo(), jpusMessage.getOrderStatus());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        if (TextUtils.isEmpty(preferencesService.getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            queryOrderByNo(jpusMessage.getOrderNo(), jpusMessage.getOrderStatus());
        }
    }

    /**
     * 根据订单号查询订单信息
     *
     * @param orderNo
     * @param orderStatus
     */
    public void queryOrderByNo(String orderNo, OrderStatus orderStatus) {
        // The observer shows the loading dialog when the request starts and dismisses it on both
        // success and error. An error only shows its message in a toast and leaves this screen
        // open.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();
                String tem = response.toString();
                // The response object is turned into text with toString and then parsed by Gson as
                // OrdersItemInfo.
                OrdersItemInfo ordersItemInfo = new Gson().fromJson(tem, OrdersItemInfo.class);
                // When the activity stack is not empty, canceled, done and expired orders open
                // OrderDoneInfoActivity and every other state opens OrderInfoActivity. When the
                // stack is empty, MainActivity receives the order instead.
                if (!ActivityStackManager.getManager().getAllActivity().isEmpty()) {
                    if (ordersItemInfo.getOrderStatus() == OrderStatus.CANCELED || ordersItemInfo.getOrderStatus() == OrderStatus.DONE || ordersItemInfo.getOrderStatus() == OrderStatus.EXPIRED) {
                        Intent intent = new Intent(LoadOrderInfoActivity.this, OrderDoneInfoActivity.class);
                        intent.putExtra("orderinfo", ordersItemInfo);
                        intent.putExtra("index", -1000);
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                        // instance of the target in the task. This screen then finishes, so back
                        // does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(LoadOrderInfoActivity.this, OrderInfoActivity.class);
                        intent.putExtra("orderinfo", ordersItemInfo);
                        intent.putExtra("index", -1000);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(LoadOrderInfoActivity.this, MainActivity.class);
                    intent.putExtra("orderinfo", ordersItemInfo);
                    startActivity(intent);
                    finish();
                }

            }
        };
        // Sends orderNo in a GetMyOrdersListCmd body to queryOrderByNo and subscribes the observer
        // above to the result.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody())).subscribe(httpRxObserver);
    }
}
