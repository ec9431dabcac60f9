/*
 * Shows a waybill's tracking route: origin and destination branches, the order number, and a list
 * of route entries. initBundleData sets up the RecyclerView. It then either renders an
 * LtsRouterBean passed in the intent at once, or asks LtsWaybillInfoPresent to fetch routes for
 * the intent's orderNo. The fetched result arrives in getOrderRoutersSuccess, and showLoading and
 * showToast bracket the request.
 */
package com.vallania.yjwl.activity.lts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.lts.LtsWaybillInfoAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsRouterBean;
import com.vallania.yjwl.presenter.lts.LtsWaybillInfoPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.LtsWaybillInfoView;

public class LtsWaybillInfoActivity extends BaseActivity implements LtsWaybillInfoView{


    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    LtsWaybillInfoAdapter mAdapter;
    @BindView(R.id.tv_shiporg)
    TextView tv_shiporg;
    @BindView(R.id.tv_arriveorg)
    TextView tv_arriveorg;
    @BindView(R.id.tv_orderno)
    TextView tv_orderno;

    private LtsWaybillInfoPresent ltsWaybillInfoPresent;
    private String orderNo;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("运单跟踪");

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_waybill_info;
    }

    @Override
    protected void initBundleData() {
        LtsRouterBean ltsRouterBean = (LtsRouterBean) getIntent().getSerializableExtra("ltsRouterBean");
        // This touches mRecycleView, so the views must already be bound when initBundleData runs.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LtsWaybillInfoAdapter(this, "无数据");
        mRecycleView.setAdapter(mAdapter);


        // Only the fetch path creates the presenter. When a bean was passed in, no request is made
        // and ltsWaybillInfoPresent stays null.
        if (ltsRouterBean ==null){
            orderNo = getIntent().getStringExtra("orderNo");
            ltsWaybillInfoPresent = new LtsWaybillInfoPresent(this,this);
            ltsWaybillInfoPresent.getLtsOrderRouters(orderNo);
        }else{
            getOrderRoutersSuccess(ltsRouterBean);
        }
    }

    @Override
    public void getOrderRoutersSuccess(LtsRouterBean ltsRouterBean) {
        // Dismissed even on the direct-render path, where showLoading was never called.
        loadingDialog.dismiss();
        // getOrder must be non-null in every bean that reaches here, whether it came from the
        // intent or from the fetch.
        tv_shiporg.setText(ltsRouterBean.getOrder().getTakeOrg());
        tv_arriveorg.setText(ltsRouterBean.getOrder().getArriveOrg());
        tv_orderno.setText("运单号："+ltsRouterBean.getOrder().getOrderNo());
        mAdapter.update(ltsRouterBean.getRouters());
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
    }
}
