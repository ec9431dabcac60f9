/*
 * Shows the account balance and links to the balance detail list and the recharge screen. A
 * MyBalancePresent built with this activity as its view loads the balance on every resume and
 * reports back via getBalanceSuccess or showToast, each of which closes the loading dialog.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.presenter.MyBalancePresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMyBalanceView;

/*账户余额*/
public class MyBalanceActivity extends BaseActivity implements IMyBalanceView {

    @BindView(R.id.tv_mybalance_balance)
    TextView tv_mybalance_balance;

    /**
     * Created in initBundleData and used in onResume, so initBundleData must run before the first
     * onResume.
     */
    MyBalancePresent myBalancePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initBundleData() {
        myBalancePresent=new MyBalancePresent(this,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so the amount is current after returning from a recharge.
        myBalancePresent.getBalance();
    }

    @OnClick({R.id.tv_balance_detail, R.id.btn_balance_recharge, R.id.iv_balance_back})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_balance_back:
                finish();
                break;
            case R.id.tv_balance_detail:
                // The double-click guard applies only to the two navigation targets; back always
                // finishes.
                if (Utils.isDoubleClick()) return;
                intent = new Intent(this,MyBalanceDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_balance_recharge:
                if (Utils.isDoubleClick()) return;
                intent = new Intent(this,RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getBalanceSuccess(String balance) {
        // Closes the dialog opened through showLoading before showing the amount.
        loadingDialog.dismiss();
        tv_mybalance_balance.setText(balance);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also closes the dialog, so an error reported by message does not leave it showing.
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }
}
