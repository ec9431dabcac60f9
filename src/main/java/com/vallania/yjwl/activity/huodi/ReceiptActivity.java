/*
 * Shows an order's receipt images and opens one in ReceiptImgActivity when it is tapped.
 * initBundleData builds the adapter and then takes one of three paths: it shows a serialized
 * receipt list from the intent, fetches the order by number through getOrderByNo, or shows an
 * empty list. onCreate then attaches the click listener, so the adapter must already exist by
 * then.
 */
package com.vallania.yjwl.activity.huodi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.ReceiptAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.ReceiptBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 回执单
 */
public class ReceiptActivity extends BaseActivity {

    @BindView(R.id.recycle_receipt)
    RecyclerView recycle_receipt;
    /**
     * Created in initBundleData and reused by every path, including the network callback.
     */
    private ReceiptAdapter receiptAdapter;
    private List<ReceiptBean> receiptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("回执单");
        // receiptAdapter is non-null only if initBundleData has run before this line.
        receiptAdapter.setClickItemListener(new ReceiptAdapter.ClickItemListener() {
            @Override
            public void onItemClick(ReceiptBean item) {
                Intent intent = new Intent(mContext,ReceiptImgActivity.class);
                // Only the tapped receipt's picture URL is passed on, under the "receipt" key.
                intent.putExtra("receipt",item.getPicUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receipt;
    }

    @Override
    protected void initBundleData() {
        receiptAdapter = new ReceiptAdapter(this,"暂无数据");
        // Unchecked cast of the "receiptList" extra; a null or empty list falls through to the
        // order-number path.
        receiptList = (List<ReceiptBean>)getIntent().getSerializableExtra("receiptList");

        // A non-empty receipt list shows in a two-column grid without any network call.
        if (receiptList != null && receiptList.size()>0){
            recycle_receipt.setLayoutManager(new GridLayoutManager(mContext,2));
            recycle_receipt.setAdapter(receiptAdapter);
            receiptAdapter.update(receiptList);
        }else {
            String orderNo = getIntent().getStringExtra("orderNo");
            // Without receipts or an order number there is nothing to fetch, so an empty list is
            // shown in the grid.
            if (!TextUtils.isEmpty(orderNo)) {
                getOrderByNo(orderNo);
            }else {
                recycle_receipt.setLayoutManager(new GridLayoutManager(mContext,2));
                recycle_receipt.setAdapter(receiptAdapter);
                receiptAdapter.update(new ArrayList<>());
            }
        }
    }

    /**
     * 根据orderNo 获取订单
     */
    public void getOrderByNo(String orderNo) {
        // Each result callback dismisses the loading dialog shown in onStart, so the dialog closes
        // whether the request succeeds or fails.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }
            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(ReceiptActivity.this, e.getMsg());
            }
            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();
                // response.toString() is parsed as the order JSON, and its receipts replace
                // receiptList.
                OrdersItemInfo ordersItemInfo = gson.fromJson(response.toString(), OrdersItemInfo.class);
                receiptList = ordersItemInfo.getOrderReceipts();
                // Null or empty receipts use a single-column linear layout and anything else a
                // two-column grid. update receives receiptList as is, null included.
                if (receiptList == null || receiptList.size()<=0){
                    recycle_receipt.setLayoutManager(new LinearLayoutManager(mContext));
                }else {
                    recycle_receipt.setLayoutManager(new GridLayoutManager(mContext,2));
                }
                recycle_receipt.setAdapter(receiptAdapter);
                receiptAdapter.update(receiptList);
            }
        };
        // Bound to ActivityEvent.DESTROY, so the subscription is disposed when the activity is
        // destroyed and the callbacks stop touching its views.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext)
                .queryOrderByNo(new GetMyOrdersListCmd(orderNo, 1).getRequestBody()), this, ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

}
