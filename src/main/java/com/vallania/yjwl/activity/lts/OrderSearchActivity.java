/*
 * Looks up a waybill's route records by its number and opens LtsWaybillInfoActivity with the
 * result. The number comes from one of two places. The first is the text field, whose watcher
 * keeps orderNo in step with it and enables the search button only while the text is non-empty.
 * The second is ScanCodeActivity, whose result fills the field and starts the query at once. Both
 * paths end in getLtsOrderRouters, which posts the number to the API, shows the loading dialog
 * while the request runs, and on success turns the response into an LtsRouterBean for the next
 * screen.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.ScanCodeActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsRouterBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetLtsOrderByNoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

/**
 * 运单信息查询
 *
 */
public class OrderSearchActivity extends BaseActivity {
    @BindView(R.id.app_bottom_line)
    View app_bottom_line;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.edit_orderno)
    EditText edit_orderno;
    /**
     * Last text seen in edit_orderno; the search button sends this value rather than reading the
     * field again.
     */
    private String orderNo;
    /**
     * Request code passed to startActivityForResult when the scanner is opened.
     */
    private static final int SCAN_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit_orderno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a scan result, so orderNo and the
                // button state follow the field; clearing the field to "" disables the button.
                orderNo = s.toString();
                if (!TextUtils.isEmpty(orderNo)) {
                    btn_search.setEnabled(true);
                } else {
                    btn_search.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void initBundleData() {
        initTitle("运单查询");
        app_bottom_line.setVisibility(View.GONE);//隐藏底部线
    }

    @OnClick({R.id.iv_scan, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            //扫码
            case R.id.iv_scan:
                Intent intent = new Intent(this, ScanCodeActivity.class);
                startActivityForResult(intent, SCAN_CODE);
                break;
            //查询路由
            case R.id.btn_search:
                getLtsOrderRouters(orderNo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one that returns no data, leaves the field and orderNo untouched.
        if (data != null) {
            //扫码成功
            if (resultCode == RESULT_OK) {
                String waybill = data.getStringExtra("codeNum");// 获取数据
                // setText triggers the text watcher, which also updates orderNo and enables the
                // search button; the query then starts without waiting for a tap.
                edit_orderno.setText(waybill);
                orderNo = waybill;
                getLtsOrderRouters(waybill);
            }
        }
    }

    /**
     * 获取零担运单路由
     *
     * @param orderNo
     */
    public void getLtsOrderRouters(String orderNo) {
        // The loading dialog shown in onStart is dismissed in both onError and onSuccess, so
        // either outcome clears it.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                loadingDialog.show();
            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(OrderSearchActivity.this, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                loadingDialog.dismiss();

                // The response is turned into a string and parsed as JSON into an LtsRouterBean,
                // which is passed as a Serializable extra together with the number that was
                // queried.
                Intent intent = new Intent(OrderSearchActivity.this, LtsWaybillInfoActivity.class);
                //运单号
                intent.putExtra("orderNo", orderNo);
                //路由信息
                intent.putExtra("ltsRouterBean", (Serializable) gson.fromJson(response.toString(), LtsRouterBean.class));
                startActivity(intent);
            }
        };
        // The number is wrapped in GetLtsOrderByNoCmd to build the request body; passing this
        // activity and ActivityEvent.DESTROY ties the subscription to the activity's lifecycle
        // through RxLifecycle.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this).getLtsOrderRouters(new GetLtsOrderByNoCmd(orderNo).getRequestBody()), this, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }



}
