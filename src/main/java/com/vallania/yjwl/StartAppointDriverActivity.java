/*
 * Lets the user pick a driver for an order and returns the choice to the calling screen as a
 * result intent. It reads the car type, the address and any earlier driver from the intent. If an
 * earlier driver is present it shows that driver's card, and it always asks the server for
 * recently used drivers matching the car type and address. Tapping a listed driver, coming back
 * from AppointDriverActivity with OK, or pressing back each end the screen with RESULT_OK;
 * cancelling a driver sets a "disChoose" result instead and stays open. mDriverInfo is the state
 * these paths read and change.
 */
package com.vallania.yjwl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.adapter.UsedDriverAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.DriverInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.FindMyOrderDriverCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

//指定司机
public class StartAppointDriverActivity extends BaseActivity {

    /**
     * Filled by initTitle with the assignment timeout text taken from the app config.
     */
    @BindView(R.id.appoint_desc)
    TextView appoint_desc;
    //用户信息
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
    @BindView(R.id.car_model)
    TextView car_model;

    /**
     * Container for the selected driver's card; visible only while mDriverInfo is non-null when
     * initTitle runs.
     */
    @BindView(R.id.ll_choose_driver)
    LinearLayout ll_choose_driver;

    @BindView(R.id.used_driver_list)
    RecyclerView used_driver_list;//最近使用的司机列表

    @BindView(R.id.img_cancel_driver)
    ImageView img_cancel_driver;

    @BindView(R.id.img_choose_driver)
    ImageView img_choose_driver;

    /**
     * Made visible when the recent-driver request returns a null or empty list.
     */
    @BindView(R.id.img_empty)
    ImageView img_empty;

    /**
     * Read from the intent, then sent both to the recent-driver request and to
     * AppointDriverActivity.
     */
    private String carType;
    private AddressInfo addressInfo;
    private UsedDriverAdapter usedDriverAdapter;
    private DriverInfo mDriverInfo;//代表上次选中的司机，如果为空则代表没有选择

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_appoint_driver;
    }

    @Override
    protected void initBundleData() {
        carType = getIntent().getStringExtra("carType");
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        // A missing extra is replaced by an empty AddressInfo, so addressInfo is non-null for the
        // request command and for the intent to AppointDriverActivity.
        if(addressInfo == null)
            addressInfo = new AddressInfo();
        if(getIntent().hasExtra("driverInfo")){
            mDriverInfo = (DriverInfo) getIntent().getSerializableExtra("driverInfo");
        }
    }

    /**
     * Redraws the header and the driver card; it runs again after each change to mDriverInfo so
     * the card follows that field.
     */
    private void initTitle() {
        TextView titleTxt = (TextView) findViewById(R.id.app_title_txt);
        titleTxt.setText("指定司机");
        // The minute count is the config's assigned-order timeout, coloured by an inline font tag
        // that Html.fromHtml renders.
        appoint_desc.setText(Html.fromHtml("若您指定的司机在<font color='#F88900'>"+preferencesService.getAppConfig().getTimeout().getAssignedOrder()+"分钟内</font>没有接单，该运单将被推送至附近所有司机。"));

        LogUtils.i("mDriverInfo=="+mDriverInfo);
        if(mDriverInfo != null){
            setDriverInfo();
            ll_choose_driver.setVisibility(View.VISIBLE);

            img_cancel_driver.setVisibility(View.VISIBLE);
            img_choose_driver.setVisibility(View.VISIBLE);
        } else {
            ll_choose_driver.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();

        initView();
        findMyOrderDriver();
        // Both onSuccess and onError of the request dismiss this dialog.
        loadingDialog.show();
    }

    private void initView() {
        used_driver_list.setLayoutManager(new LinearLayoutManager(this));
        usedDriverAdapter = new UsedDriverAdapter(mContext);
        used_driver_list.setAdapter(usedDriverAdapter);
        // Starts the adapter with an empty list so it holds data before the server answers.
        usedDriverAdapter.update(new ArrayList<DriverInfo>());

        // A tapped recent driver is returned at once and the screen finishes; mDriverInfo is not
        // updated on this path.
        usedDriverAdapter.setOnItemClickListener((position) -> {
            Intent intent = new Intent();
            DriverInfo info = usedDriverAdapter.getItem(position);
            intent.putExtra("driverInfo",info);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @OnClick(R.id.app_title_left_btn)
    public void exit() {
        onBackPressed();
    }

    /**
     * Back always reports RESULT_OK, with the current driver if one is set and otherwise an intent
     * with no extras, so back after a cancel returns no driver.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if(mDriverInfo != null)
            intent.putExtra("driverInfo",mDriverInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Opens AppointDriverActivity with the same car type, address and current driver; its result
     * comes back to onActivityResult under request code 1004.
     */
    @OnClick(R.id.app_title_right_btn)
    public void onclick(View v) {
        if (v.getId() == R.id.app_title_right_btn) {
            Intent intent = new Intent(this,AppointDriverActivity.class);
            intent.putExtra("carType",carType);
            intent.putExtra("addressInfo",addressInfo);
            if(mDriverInfo!=null)
                intent.putExtra("driverInfo",mDriverInfo);
            startActivityForResult(intent,1004);
        }
    }

    /**
     * On confirm it sets a result with disChoose=true, clears mDriverInfo and redraws so the card
     * hides, but does not finish; a later back press replaces that result with one without the
     * flag.
     */
    @OnClick(R.id.img_cancel_driver)
    public void disChooseDriver() {

        new AlertDialog(mContext).builder()
                .setMsg("是否取消当前指定司机？" )
                .setPositiveButton("确定", view -> {
                    Intent intent = new Intent();
                    intent.putExtra("disChoose",true);
                    setResult(RESULT_OK,intent);
                    mDriverInfo = null;
                    initTitle();
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Returns mDriverInfo, which may be null, and finishes; called after a driver comes back from
     * the search screen.
     */
    public void chooseDriver() {
        Intent intent = new Intent();
        intent.putExtra("driverInfo",mDriverInfo);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Requires a non-null mDriverInfo; it also hides the soft keyboard before filling the card.
     */
    private void setDriverInfo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        Picasso.with(mContext)
                .load(mDriverInfo.getFullHeadShot())
                .placeholder(R.drawable.default_headimage)
                .into(diver_head);
        diver_info.setText(mDriverInfo.getNickname());
        car_model.setText(mDriverInfo.getVhTypeName());
        diver_score.setText("信用分"+mDriverInfo.getScore());
        diver_distance.setText(DistanceFormula(mDriverInfo.getDistance()));
        car_license.setText(mDriverInfo.getPlateNo());
    }

    /**
     * Formats a distance in metres: below 1000 it is truncated to whole metres, e.g. 856.7 gives
     * 856; otherwise it is divided by 1000 and passed to Utils.saveOneDecimal1, e.g. 2350 becomes
     * 2.35 before that call, shown with a kilometre unit.
     */
    private String DistanceFormula(double dis){
        if(dis<1000){
            return "约"+ (int)dis +"米";
        }
        return "约"+ Utils.saveOneDecimal1((dis/1000))+"公里";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts any OK result with data, whatever the request code; a missing driverInfo extra
        // leaves mDriverInfo null and the screen then returns no driver.
        if(resultCode == RESULT_OK && data!=null){
            mDriverInfo = (DriverInfo) data.getSerializableExtra("driverInfo");
            initTitle();
            chooseDriver();
        }
    }

    public void findMyOrderDriver(){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                loadingDialog.dismiss();
                Utils.shortToast(mContext,e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                loadingDialog.dismiss();
                // The success payload's string form is parsed as a JSON array of DriverInfo.
                List<DriverInfo> driverInfoList = gson.fromJson(o.toString(), new TypeToken<List<DriverInfo>>(){}.getType());
                // On a null or empty list only the empty image changes; the adapter keeps its
                // current items.
                if(driverInfoList!=null && driverInfoList.size()>0){
                    img_empty.setVisibility(View.GONE);
                    usedDriverAdapter.update(driverInfoList);
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                }
            }
        };
        RequestBody requestBody = new FindMyOrderDriverCmd(carType,addressInfo).getRequestBody();
        // The request is built from carType and addressInfo and handed to HttpRxObservable
        // together with this activity and ActivityEvent.DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).findMyOrderDriver(requestBody),StartAppointDriverActivity.this,ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
