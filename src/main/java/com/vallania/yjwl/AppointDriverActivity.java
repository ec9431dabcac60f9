/*
 * Lets the user look up a driver by phone number or plate and hand the chosen driver back to the
 * caller as an activity result. initBundleData reads the car type, an address and an optional
 * preselected driver from the launching intent. doSearch checks the input and calls findDriver,
 * which posts a FindDriverCmd built from the query, carType and addressInfo. A non-empty reply is
 * parsed into mDriverInfo and shown by setDriverInfo, while an error or an empty reply switches to
 * the empty layout. Tapping the result layout returns mDriverInfo under "driverInfo" with
 * RESULT_OK and finishes.
 */
package com.vallania.yjwl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.DriverInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.FindDriverCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class AppointDriverActivity extends BaseActivity {

    /**
     * Not null once initBundleData has run, because a missing extra is replaced by an empty
     * AddressInfo, so FindDriverCmd receives an object.
     */
    private AddressInfo addressInfo;
    private String carType;
    /**
     * Holds the driver that chooseDriver returns: first the optional "driverInfo" extra, then each
     * successful search result in turn.
     */
    private DriverInfo mDriverInfo;
    @BindView(R.id.appoint_input)
    EditText appoint_input;
    @BindView(R.id.diver_head)
    ImageView diver_head;
    @BindView(R.id.diver_info)
    TextView diver_info;
    @BindView(R.id.diver_score)
    TextView diver_score;
    @BindView(R.id.diver_distance)
    TextView diver_distance;
    @BindView(R.id.car_license)
    TextView car_license;
    @BindView(R.id.search_result_layout)
    View search_result_layout;
    @BindView(R.id.ll_empty_layout)
    View ll_empty_layout;
    @BindView(R.id.car_model)
    TextView car_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_appoint_driver;
    }


    @Override
    protected void initBundleData() {
        carType = getIntent().getStringExtra("carType");
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        // The extra is read only when it is present, so a launch without it leaves mDriverInfo
        // null until a search succeeds.
        if (getIntent().hasExtra("driverInfo")) {
            mDriverInfo = (DriverInfo) getIntent().getSerializableExtra("driverInfo");
        }
    }

    private void initTitle() {

        TextView titleText = (TextView) findViewById(R.id.app_title_txt);
        titleText.setText("指定司机");
    }

    @OnClick(R.id.app_title_left_btn)
    public void exit() {
        onBackPressed();
    }


    @OnClick(R.id.search_btn)
    public void doSearch() {
        String palteNo = this.appoint_input.getText().toString().trim();
        // The query is trimmed first, so input made only of spaces counts as empty: it shows the
        // prompt and sends no request.
        if (TextUtils.isEmpty(palteNo)) {
            Utils.shortToast(mContext, "请输入手机号码/车牌号搜索");
            return;
        }
        findDriver(palteNo);
    }

    @OnClick(R.id.search_result_layout)
    public void chooseDriver() {
        Intent intent = new Intent();
        // Returns whatever mDriverInfo holds at the moment of the tap, which is either the
        // preselected extra or the latest search result.
        intent.putExtra("driverInfo", mDriverInfo);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void setDriverInfo() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the decor view, so the keyboard closes whichever view had focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // The head shot is loaded only for a non-empty URL; otherwise the image view shows the
        // default head image.
        if (!TextUtils.isEmpty(mDriverInfo.getFullHeadShot())) {
            Picasso.with(mContext).load(mDriverInfo.getFullHeadShot()).placeholder(R.drawable.default_headimage).into(diver_head);
        } else {
            Picasso.with(mContext).cancelRequest(diver_head);
            diver_head.setImageResource(R.drawable.default_headimage);
        }
        // Requires mDriverInfo to be set; the success path of findDriver calls this only after
        // parsing the reply.
        diver_info.setText(mDriverInfo.getNickname());
        car_model.setText(mDriverInfo.getVhTypeName());
        diver_score.setText("信用分" + mDriverInfo.getScore());
        diver_distance.setText(DistanceFormula(mDriverInfo.getDistance()));
        car_license.setText(mDriverInfo.getPlateNo());
        // Showing the result and hiding the empty layout reverses what the two failure paths in
        // findDriver do.
        search_result_layout.setVisibility(View.VISIBLE);
        ll_empty_layout.setVisibility(View.GONE);
    }

    public void findDriver(String palteNo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                Utils.shortToast(mContext, e.getMsg());
                search_result_layout.setVisibility(View.GONE);
                ll_empty_layout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onSuccess(Object response) {
                // An empty reply body means no driver matched, so it is handled like a failure and
                // switches to the empty layout.
                if (TextUtils.isEmpty(response.toString())) {
                    Utils.shortToast(mContext, "搜索不到司机");
                    search_result_layout.setVisibility(View.GONE);
                    ll_empty_layout.setVisibility(View.VISIBLE);
                } else {
                    mDriverInfo = gson.fromJson(response.toString(), DriverInfo.class);
                    setDriverInfo();
                }
            }
        };
        RequestBody requestBody = new FindDriverCmd(palteNo, carType, addressInfo).getRequestBody();
        // The observable is built with this activity and ActivityEvent.DESTROY, the rxlifecycle
        // event that ends the subscription when the activity is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).findDriver(requestBody), this, ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Formats a distance in metres. Below 1000 the value is cut to whole metres, so 850.7 gives
     * "约850米". From 1000 up it is divided by 1000 and passed to Utils.saveOneDecimal1 before "公里"
     * is added, so 1234 reaches that formatter as 1.234.
     */
    private String DistanceFormula(double dis) {
        if (dis < 1000) {
            return "约" + (int) dis + "米";
        }
        return "约" + Utils.saveOneDecimal1(dis / 1000) + "公里";
    }
}
