/*
 * Shows the result of a finished recharge from the RechargeSuccessBean that RechargeActivity
 * passes under the "rechargeSuccessBean" extra. The amount fills both text views, and any recharge
 * awards are listed in a vertical RecyclerView.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.RechargeSuccessAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.RechargeSuccessBean;

public class RechargeSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private RechargeSuccessBean rechargeSuccessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initBundleData() {
        // The extra is required. Without it the bean is null and the first getter call fails.
        rechargeSuccessBean = (RechargeSuccessBean) getIntent().getSerializableExtra("rechargeSuccessBean");
        tv_amount.setText(rechargeSuccessBean.getAmountAsSrting()+"元");
        tv_price.setText(""+rechargeSuccessBean.getAmountAsSrting());
        // The award list is shown only when it is non-null and non-empty. Otherwise it is hidden
        // with GONE.
        if (rechargeSuccessBean.getRechargAwards() != null && rechargeSuccessBean.getRechargAwards().size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            RechargeSuccessAdapter rechargeSuccessAdapter = new RechargeSuccessAdapter(this, rechargeSuccessBean.getRechargAwards());
            recyclerview.setAdapter(rechargeSuccessAdapter);
        } else {
            recyclerview.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_next )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // RechargeActivity finishes itself after opening this screen, so finishing here
                // does not return to the payment page.
                finish();
                break;
        }
    }
}
