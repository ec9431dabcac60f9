/*
 * Binds or unbinds a customer account, entered as a phone number, for the user through
 * ShipMsgVipPresent, gated by a 4-character SMS code. onCreate picks the mode from the
 * ShipInfoBean in the intent: a stored customer phone gives a locked field titled for unbinding,
 * otherwise an empty form for binding. The binding flag carries that choice to bindingBigCustomer.
 * Both text watchers keep vipNo and msgCode and enable the button only when the account is
 * non-empty and the code has exactly four characters. getCodeSuccess starts the tv_getcode
 * countdown, and bindSuccess returns RESULT_OK and finishes.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.presenter.lts.ShipMsgVipPresent;
import com.vallania.yjwl.utils.MyCountTimer;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IShipMsgVipView;

@SuppressWarnings("ALL")
public class ShipMsgVipActivity extends BaseActivity implements IShipMsgVipView {
    /**
     * Read from the intent extra "mShipInfoBean" in initBundleData; it decides the mode in
     * onCreate.
     */
    private ShipInfoBean shipInfoBean;
    private ShipMsgVipPresent shipMsgVipPresent;
    /**
     * Started only in getCodeSuccess and cancelled in onDestroy.
     */
    private MyCountTimer mTimer;

    @BindView(R.id.btn_bind_vip)
    Button btn_bind_vip;
    @BindView(R.id.edit_vip_no)
    EditText edit_vip_no;//账号
    @BindView(R.id.edit_vip_code)
    EditText edit_vip_code;//验证码
    @BindView(R.id.tv_getcode)//获取验证码
            TextView tv_getcode;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private String vipNo, msgCode;
    /**
     * True means bind a new account and false means unbind the stored customer phone; the value is
     * passed unchanged to bindingBigCustomer.
     */
    private boolean binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimer = new MyCountTimer(tv_getcode, getResources().getColor(R.color.colorOranger),
                getResources().getColor(R.color.colorGray), "后重试", 0, 0);
        // initView runs first, so the setText below fires the watcher and fills vipNo, while the
        // button stays disabled until a code is typed.
        initView();
        if (shipInfoBean != null&&!TextUtils.isEmpty(shipInfoBean.getCustomerPhone()) ) {
            edit_vip_no.setText(shipInfoBean.getCustomerPhone());
            initTitle("解绑");
            binding = false;
            // Locking the field keeps an unbind request on the stored number.
            edit_vip_no.setEnabled(false);
            tv_hint.setVisibility(View.GONE);
        } else {
            initTitle("绑定");
            binding = true;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ship_msg_vip;
    }

    @Override
    protected void initBundleData() {
        shipInfoBean = (ShipInfoBean) getIntent().getSerializableExtra("mShipInfoBean");
        shipMsgVipPresent = new ShipMsgVipPresent(this, this);
    }


    private void initView() {
        edit_vip_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                vipNo = s.toString();
                // This rule is the same in both watchers: with the account filled, a code of
                // "1234" enables the button and "123" disables it.
                if (TextUtils.isEmpty(vipNo) || TextUtils.isEmpty(msgCode) || (msgCode.length()!=4) ) {
                    btn_bind_vip.setEnabled(false);
                } else {
                    btn_bind_vip.setEnabled(true);
                }
            }
        });
        edit_vip_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                msgCode = s.toString();
                if (TextUtils.isEmpty(vipNo) || TextUtils.isEmpty(msgCode) || (msgCode.length()!=4)) {
                    btn_bind_vip.setEnabled(false);
                } else {
                    btn_bind_vip.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.btn_bind_vip, R.id.tv_getcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_vip://绑定
                // The account is re-checked on click because the watchers only test that it is
                // non-empty, not that it is a valid mobile number.
                if (TextUtils.isEmpty(edit_vip_no.getText().toString().trim())) {
                    showToast("请输入账号（手机号）");
                    return;
                }
                if (!Utils.isMobileNO(edit_vip_no.getText().toString().trim())) {
                    showToast("请输入正确的账号（手机号）");
                    return;
                }
                // msgCode is non-null here because the button is enabled only with a
                // four-character code.
                shipMsgVipPresent.bindingBigCustomer(edit_vip_no.getText().toString().trim(), msgCode, binding);
                break;
            case R.id.tv_getcode://获取验证码
                if (TextUtils.isEmpty(edit_vip_no.getText().toString().trim())) {
                    showToast("请输入账号（手机号）");
                    return;
                }
                if (!Utils.isMobileNO(edit_vip_no.getText().toString().trim())) {
                    showToast("请输入正确的账号（手机号）");
                    return;
                }
                // The user's own phone is rejected before a code is sent; because the check uses
                // endsWith, an entered number matching the tail of the user's phone is also
                // rejected.
                if (preferencesService.getUserInfoBean() != null&&preferencesService.getUserInfoBean().getPhone().endsWith(edit_vip_no.getText().toString().trim())) {
                    showToast("不能绑定自己的账户");
                    return;
                }
                shipMsgVipPresent.getShipMsgCode(edit_vip_no.getText().toString().trim());
                break;
        }
    }

    @Override
    public void bindSuccess() {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        // Reports RESULT_OK with no extras to the caller and closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The countdown starts only once the presenter reports the code was sent.
        mTimer.start();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Every toast also dismisses the loading dialog, so any message ends the loading state
        // started by showLoading.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating tv_getcode after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}
