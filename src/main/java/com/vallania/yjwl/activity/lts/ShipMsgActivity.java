/*
 * Shows the shipper's collection-account setup: the shipping address, the bound member phone and
 * the bound bank card. The data is loaded through ShipMsgPresent, which reports back through the
 * IShipMsgView methods. The presenter is created in initBundleData and asked for data in every
 * onResume, so returning from the bank, member or address screens redraws the page from fresh
 * data. getShipMsgSuccess stores the ShipInfoBean, copies its address into mShipAddrInfo and
 * toggles which panels are shown. The click handlers pass that bean on to the editing screens, and
 * leaving by either back path sets RESULT_OK.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.presenter.lts.ShipMsgPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.IShipMsgView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

/**
 * 快捷绑定账户信息
 *
 */
public class ShipMsgActivity extends BaseActivity implements IShipMsgView {
    @BindView(R.id.tv_shipmsg_bank)
    TextView tv_shipmsg_bank;
    @BindView(R.id.edit_shipmsg_bank_name)
    TextView edit_shipmsg_bank_name;
    @BindView(R.id.edit_shipmsg_bank_cardnum)
    TextView edit_shipmsg_bank_cardnum;
    @BindView(R.id.rl_btn_bind_vip)
    LinearLayout rl_btn_bind_vip;
    @BindView(R.id.rl_btn_bind_bank)
    RelativeLayout rl_btn_bind_bank;
    @BindView(R.id.ll_msg_bank)
    LinearLayout ll_msg_bank;
    @BindView(R.id.ll_msg_vip)
    LinearLayout ll_msg_vip;
    @BindView(R.id.tv_shipmsg_vip)
    TextView tv_shipmsg_vip;
    @BindView(R.id.tv_update_bank)
    TextView tv_update_bank;
    @BindView(R.id.tv_hint_acc)
    TextView tv_hint_acc;
    @BindView(R.id.tv_bind_bank_tag)
    TextView tv_bind_bank_tag;
    @BindView(R.id.tv_bind_bank)
    TextView tv_bind_bank;
    /**
     * Latest data from the presenter; it is null until the first load succeeds, which the
     * update-bank branch checks before using it.
     */
    private ShipInfoBean shipInfoBean;
    private AddressInfo mShipAddrInfo; // 发货方地址
    private ShipMsgPresent shipMsgPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ship_msg;
    }

    @Override
    protected void initBundleData() {
        // Must run before onResume, which calls the presenter every time this screen comes back to
        // the front.
        shipMsgPresent = new ShipMsgPresent(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreate picks up changes made in the screens this
        // one opens.
        shipMsgPresent.getShipAddress();
    }

    @OnClick({R.id.rl_btn_bind_vip, R.id.rl_btn_bind_bank, R.id.tv_unbind_vip, R.id.tv_update_bank, R.id.btn_bind_vip_list})
    public void onclick(View view) {
        Intent intent;
        switch (view.getId()) {
            //已绑会员账户列表
            case R.id.btn_bind_vip_list:
                intent = new Intent(mContext, BindingAccountActivity.class);
                startActivity(intent);
                break;
            //绑定银行卡、银行卡信息
            case R.id.rl_btn_bind_bank:
                intent = new Intent(mContext, ShipMsgBankActivity.class);
                intent.putExtra("mShipInfoBean", shipInfoBean);
                startActivity(intent);
                break;
            //绑定、解绑会员手机号
            case R.id.rl_btn_bind_vip:
            case R.id.tv_unbind_vip:
                intent = new Intent(mContext, ShipMsgVipActivity.class);
                intent.putExtra("mShipInfoBean", shipInfoBean);
                startActivity(intent);
                break;
            // Once a member phone is bound, the bank card cannot be edited here and a notice is
            // shown instead; with no data loaded yet, the tap does nothing.
            case R.id.tv_update_bank:
                if (shipInfoBean != null){
                    if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone())) {
                        new AlertDialog(mContext).builder()
                                .setMsg("无法维护银行卡信息，请联系已绑定的账 户进行维护")
                                .setPositiveButton("知道了", null).show();
                    } else {
                        intent = new Intent(mContext, ShipMsgBankActivity.class);
                        intent.putExtra("mShipInfoBean", shipInfoBean);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The returned intent carries no extras, so callers learn only that the page was closed
        // with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getShipMsgSuccess(ShipInfoBean shipInfoBean) {
        this.shipInfoBean = shipInfoBean;

        // Created on the first load and reused afterwards, so each reload overwrites every address
        // field. The summary line then shows mapAddress followed by detailAddress, or empty text
        // when mapAddress is empty.
        if (mShipAddrInfo == null) {
            mShipAddrInfo = new AddressInfo();
        }
        // The city field receives the adcode, while the city name goes to cityName.
        mShipAddrInfo.setCity(shipInfoBean.getAdcode());
        mShipAddrInfo.setCityName(shipInfoBean.getShipCity());
        mShipAddrInfo.setDistrict(shipInfoBean.getShipDistrict());
        mShipAddrInfo.setMapAddress(shipInfoBean.getShipMapAddress());
        mShipAddrInfo.setProvince(shipInfoBean.getShipProvince());
        mShipAddrInfo.setSubAddress(shipInfoBean.getShipSubAddress());
        mShipAddrInfo.setDetailAddress(shipInfoBean.getShipDetailAddress());
        mShipAddrInfo.setLat(shipInfoBean.getShipLatY());
        mShipAddrInfo.setLon(shipInfoBean.getShipLngX());
        mShipAddrInfo.setName(shipInfoBean.getShipName());
        mShipAddrInfo.setPhone(shipInfoBean.getShipPhone());
        ((TextView) findViewById(R.id.tv_shipmsg_address)).setText(TextUtils.isEmpty(mShipAddrInfo.getMapAddress())
                ? "" : mShipAddrInfo.getMapAddress() + mShipAddrInfo.getDetailAddress());

        // A non-empty customer phone means a member is bound: its number is shown and the bind
        // entry is hidden.
        if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone())) {
            rl_btn_bind_vip.setVisibility(View.GONE);
            ll_msg_vip.setVisibility(View.VISIBLE);
            tv_shipmsg_vip.setText(shipInfoBean.getCustomerPhone());
        } else {
            rl_btn_bind_vip.setVisibility(View.VISIBLE);
            ll_msg_vip.setVisibility(View.GONE);
        }

        // Whether the bank panel shows depends on accountNo alone; when it is empty, the hint
        // depends on the member phone. For example, a phone that is set with an empty accountNo
        // shows the bind-bank row with tv_hint_acc visible and the bind tag and label hidden.
        if (!TextUtils.isEmpty(shipInfoBean.getAccountNo())) {
            rl_btn_bind_bank.setVisibility(View.GONE);
            ll_msg_bank.setVisibility(View.VISIBLE);
            tv_shipmsg_bank.setText(shipInfoBean.getBankName());
            edit_shipmsg_bank_name.setText(shipInfoBean.getBankAccount());
            edit_shipmsg_bank_cardnum.setText(shipInfoBean.getAccountNo());
        } else {
            rl_btn_bind_bank.setVisibility(View.VISIBLE);
            ll_msg_bank.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shipInfoBean.getCustomerPhone())) {
                tv_hint_acc.setVisibility(View.VISIBLE);
                tv_bind_bank_tag.setVisibility(View.GONE);
                tv_bind_bank.setVisibility(View.GONE);
            } else {
                tv_hint_acc.setVisibility(View.GONE);
                tv_bind_bank_tag.setVisibility(View.VISIBLE);
                tv_bind_bank.setVisibility(View.VISIBLE);
            }
        }
        // Dismisses the dialog that showLoading opened for this request.
        loadingDialog.dismiss();
    }

    private void initView() {
        initTitle("代收款信息");
        // The title's left button goes through onBackPressed, so it also returns RESULT_OK.
        findViewById(R.id.app_title_left_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 发货地址: the picker saves the shipper's address itself; onResume reloads it on return.
        findViewById(R.id.ll_shipmsg_address).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LtsChoiceAddressActivity.class);
                intent.putExtra("addrType", 291);
                intent.putExtra("isShipMsg", true);
                // The current mShipAddrInfo is passed along; it is still null if no load has
                // succeeded yet.
                intent.putExtra("addressinfo", mShipAddrInfo);
                startActivity(intent);
            }
        });

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Closes any open loading dialog before showing the message, so the dialog is not left
        // over the page.
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }
}
