/*
 * Lets the user rate a waybill's service, shows any rating already stored on the order, and
 * submits the result. The order bean and a type string arrive through the intent. onCreate fills
 * the radio groups and text box from the bean, and listeners then keep levelEvaluate and
 * wearWhether in step with the checked buttons. The submit button passes these fields to
 * WaybillEvaluatePresent, which answers through showLoading, showToast or
 * saveOrderEvaluateSuccess. On success the updated bean is returned to the caller as the activity
 * result and the screen closes.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsEvaluateBean;
import com.vallania.yjwl.bean.LtsOrdersBean;
import com.vallania.yjwl.presenter.lts.WaybillEvaluatePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IWaybillEvaluateView;

public class LtsWaybillEvaluateActivity extends BaseActivity implements IWaybillEvaluateView{

    @BindView(R.id.tv_waybill_evaluate_title)
    TextView tv_waybill_evaluate_title;
    @BindView(R.id.tv_waybill_evaluate_wear_title)
    TextView tv_waybill_evaluate_wear_title;
    @BindView(R.id.edit_waybill_evaluate_common)
    EditText edit_waybill_evaluate_common;
    @BindView(R.id.tv_waybill_evaluate_common)
    TextView tv_waybill_evaluate_common;
    @BindView(R.id.ll_waybill_evaluate_rg)
    RadioGroup ll_waybill_evaluate_rg;
    @BindView(R.id.cb_waybill_evaluate_high)
    RadioButton cb_waybill_evaluate_high;
    @BindView(R.id.cb_waybill_evaluate_medium)
    RadioButton cb_waybill_evaluate_medium;
    @BindView(R.id.cb_waybill_evaluate_low)
    RadioButton cb_waybill_evaluate_low;

    @BindView(R.id.radiogrop_workcard)
    RadioGroup radiogrop_workcard;
    @BindView(R.id.ll_waybill_evaluate_wear)
    RadioButton ll_waybill_evaluate_wear;
    @BindView(R.id.ll_waybill_evaluate_unwear)
    RadioButton ll_waybill_evaluate_unwear;


    /**
     * Picks the prompt wording (SHIP or RECEIVE) and is passed unchanged to the presenter on
     * submit.
     */
    private String type;
    private LtsOrdersBean ltsOrdersBean;
    /**
     * Stays 0 when the bean has no code or an unrecognised one, so the first level is what gets
     * submitted by default.
     */
    private int levelEvaluate = 0;//满意等级   0满意   1一般 2不满意
    private WaybillEvaluatePresent waybillEvaluatePresent;
    /**
     * Defaults to true; it is overwritten from the bean when a prior rating exists, and then by
     * the work-card radio group.
     */
    private boolean wearWhether = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_waybill_evaluate;
    }

    @Override
    protected void initBundleData() {
        this.type = getIntent().getStringExtra("type");
        this.ltsOrdersBean = (LtsOrdersBean) getIntent().getSerializableExtra("LtsOrdersBean");
        // A missing bean is replaced by an empty one so the later getOrderNo and setter calls have
        // an object to act on.
        if (ltsOrdersBean == null){
            ltsOrdersBean = new LtsOrdersBean();
        }

        waybillEvaluatePresent = new WaybillEvaluatePresent(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("评价");

        // type and ltsOrdersBean are read here, so they must already be set when super.onCreate
        // returns. Only a bean with a satisfaction code counts as already rated, and only then are
        // its rating, badge answer and suggestions shown. An unrecognised code checks no button
        // and leaves levelEvaluate at 0.
        if (ltsOrdersBean != null && !TextUtils.isEmpty(ltsOrdersBean.getSatisfactionCode())){
            String satisfactionCode = ltsOrdersBean.getSatisfactionCode();
            switch (satisfactionCode){
                case "PJNR_MY"://满意
                    cb_waybill_evaluate_high.setChecked(true);
                    levelEvaluate = 0;
                    break;
                case "PJNR_YB"://一般
                    cb_waybill_evaluate_medium.setChecked(true);
                    levelEvaluate = 1;
                    break;
                case "PJNR_BMY"://不满意
                    cb_waybill_evaluate_low.setChecked(true);
                    levelEvaluate = 2;
                    break;
            }

            //佩戴工牌（开单员、派送员佩戴工牌）
            wearWhether = ltsOrdersBean.getWearWhether();
            if (ltsOrdersBean.getWearWhether()){
                ll_waybill_evaluate_wear.setChecked(true);
            }else{
                ll_waybill_evaluate_unwear.setChecked(true);
            }

            edit_waybill_evaluate_common.setText(ltsOrdersBean.getOtherSuggestions());
            // The text watcher is attached further down, so the counter for restored text is set
            // by hand here; for example, 12 restored characters show 12/100.
            tv_waybill_evaluate_common.setText(edit_waybill_evaluate_common.length() + "/100");
        }

        // type must not be null, because switching on a null String throws NullPointerException;
        // any value other than the two cases keeps the layout's own titles.
        switch (type) {
            case "SHIP"://发货评价
                tv_waybill_evaluate_title.setText("请对开单服务进行评价");
                tv_waybill_evaluate_wear_title.setText("开单员是否佩戴工牌？");
                break;

            case "RECEIVE"://收货评价
                tv_waybill_evaluate_title.setText("请对派送服务进行评价");
                tv_waybill_evaluate_wear_title.setText("派送员是否佩戴工牌？");
                break;
        }

        edit_waybill_evaluate_common.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the input at 100 characters. Pasting 120 deletes indices 100 to 119. That
                // delete re-enters this callback, which then finds a length of 100 and only
                // refreshes the counter to 100/100.
                if (s.length() > 100){
                    s.delete(100, s.length());
                }
                tv_waybill_evaluate_common.setText(s.length()+"/100");
            }
        });


        // Uses the same 0/1/2 mapping as the restore switch above, so the two must change
        // together.
        ll_waybill_evaluate_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == cb_waybill_evaluate_high.getId()){
                    levelEvaluate = 0;
                }
                if (checkedId == cb_waybill_evaluate_medium.getId()){
                    levelEvaluate = 1;
                }
                if (checkedId == cb_waybill_evaluate_low.getId()){
                    levelEvaluate = 2;
                }

            }
        });

        // Mirrors the restore block: the wear button means true and the unwear button means false.
        radiogrop_workcard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ll_waybill_evaluate_wear.getId()){
                    wearWhether = true;
                }
                if (checkedId== ll_waybill_evaluate_unwear.getId()){
                    wearWhether = false;
                }

            }
        });


    }


    @OnClick({R.id.evaluate_commit_btn})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.evaluate_commit_btn:
                // Sends the trimmed suggestion text with the current level and badge answer; the
                // outcome comes back through the callbacks below.
                waybillEvaluatePresent.saveOrderEvaluate(type,ltsOrdersBean.getOrderNo(), edit_waybill_evaluate_common.getText().toString().trim(), levelEvaluate,wearWhether);
                break;
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also serves as the failure path, so it closes the loading dialog before showing the
        // message.
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }

    @Override
    public void saveOrderEvaluateSuccess(LtsEvaluateBean ltsEvaluateBean) {
        loadingDialog.dismiss();
        // Copies the server's saved values into the incoming bean and returns it under the same
        // LtsOrdersBean key it arrived with, so the caller gets the updated rating without
        // reloading.
        ltsOrdersBean.setSatisfactionCode(ltsEvaluateBean.getSatisfactionCode());
        ltsOrdersBean.setOtherSuggestions(ltsEvaluateBean.getOtherSuggestions());
        ltsOrdersBean.setWearWhether(ltsEvaluateBean.isWearWhether());
        Intent intent = new Intent();
        intent.putExtra("LtsOrdersBean",ltsOrdersBean);
        setResult(RESULT_OK,intent);
        Utils.shortToast(mContext,"评价成功");
        finish();
    }
}
