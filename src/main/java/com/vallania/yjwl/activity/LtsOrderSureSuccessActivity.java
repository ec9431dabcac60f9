/*
 * Shows a confirmation screen after an order step and, when it closes, asks the order list to
 * refresh. It takes the order number from the launching intent, and either closing control posts a
 * refresh event for that order over EventBus.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class LtsOrderSureSuccessActivity extends BaseActivity {

    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;

    private String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both title texts come from string resources; the right-hand title is hidden by default
        // in the layout and shown here.
        appTitleTxt.setText(getString(R.string.lts_order_evaluate_title));
        appTitleRightTxt.setText(getString(R.string.lts_order_evaluate_title_right));
        appTitleRightTxt.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_order_sure_success;
    }

    @Override
    protected void initBundleData() {
        mOrderNo = getIntent().getStringExtra("order_no");
    }

    /**
     * The back control and the go button both come here. The refresh event is posted only when an
     * order number was passed in, but the activity closes either way.
     */
    @OnClick({R.id.app_back_layout, R.id.go_btn})
    public void exit() {
        if (!TextUtils.isEmpty(mOrderNo)) {
            MessageEvent event = new MessageEvent();
            event.setObj(mOrderNo);
            event.setType(EventBusType.LTS_ORDER_LIST_REFRESH);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
