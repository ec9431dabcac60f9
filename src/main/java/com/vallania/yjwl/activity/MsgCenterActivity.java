/*
 * Shows the unread count and a preview of the newest message for three categories: system, claim
 * and loans (collect amount). The starting data comes from a serialized UnreadMsgBean in the
 * launching intent. getUserMsg fetches it again from the server on every resume, stores the parsed
 * bean in mUnreadMsgBean and calls initView, so both paths fill the screen the same way. Tapping a
 * category row opens that category's activity.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.SystemMsgActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.UnreadMsgBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetUserMsgCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;

import io.reactivex.disposables.Disposable;

public class MsgCenterActivity extends BaseActivity {

    @BindView(R.id.tv_system_content)
    TextView tv_system_content;
    @BindView(R.id.tv_claim_content)
    TextView tv_claim_content;
    @BindView(R.id.tv_loans_content)
    TextView tv_loans_content;
    @BindView(R.id.tv_system_count)
    TextView tv_system_count;
    /**
     * This field is bound from R.id.tv_claim_count; the binding class refers to it by this exact
     * spelling.
     */
    @BindView(R.id.tv_claim_count)
    TextView tv_claimm_count;
    @BindView(R.id.tv_loans_count)
    TextView tv_loans_count;

    /**
     * Set first from the intent extra and then replaced by each successful server response; while
     * it is null, initView leaves the layout as it is.
     */
    private UnreadMsgBean mUnreadMsgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initBundleData() {
        initTitle("消息中心");
        // getSerializableExtra returns null when the extra is absent, in which case the screen
        // keeps its layout defaults until getUserMsg succeeds.
        mUnreadMsgBean=(UnreadMsgBean) getIntent().getSerializableExtra("mUnreadMsgBean");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the counts when the user returns from a category screen
        // where messages may have been read.
        getUserMsg();
    }

    /**
     * A count badge is shown only for a positive count, e.g. sysMsgNum 3 shows "3" and 0 hides it
     * with GONE. A preview text is changed only when its first message is non-null, so otherwise
     * the earlier text stays.
     */
    private void initView(){
        if(mUnreadMsgBean!=null){
            if(mUnreadMsgBean.getSysMsgNum()>0){
                tv_system_count.setVisibility(View.VISIBLE);
                // Concatenating with "" passes a String; setText with a bare int would be read as
                // a string resource id.
                tv_system_count.setText("" + mUnreadMsgBean.getSysMsgNum());
            }else{
                tv_system_count.setVisibility(View.GONE);
            }
            if(mUnreadMsgBean.getFirstSysMsg()!=null){
                tv_system_content.setText(mUnreadMsgBean.getFirstSysMsg().getComment());
            }

            if(mUnreadMsgBean.getClaimMsgNum()>0){
                tv_claimm_count.setVisibility(View.VISIBLE);
                tv_claimm_count.setText("" + mUnreadMsgBean.getClaimMsgNum());
            }else{
                tv_claimm_count.setVisibility(View.GONE);
            }
            if(mUnreadMsgBean.getFirstCollectAmountMsg()!=null){
                // The loans and claim previews are parsed as HTML so their markup is rendered; the
                // system preview is set as plain text.
                tv_loans_content.setText(Html.fromHtml(mUnreadMsgBean.getFirstCollectAmountMsg().getMsg()));
            }
            if(mUnreadMsgBean.getFirstClaimMsg()!=null){
                tv_claim_content.setText(Html.fromHtml(mUnreadMsgBean.getFirstClaimMsg().getMsg()));
            }
            if(mUnreadMsgBean.getCollectAmountMsgNum()>0){
                tv_loans_count.setVisibility(View.VISIBLE);
                tv_loans_count.setText("" + mUnreadMsgBean.getCollectAmountMsgNum());
            }else{
                tv_loans_count.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_system_msg, R.id.ll_claim_msg, R.id.ll_loans_msg})
    public void onClick(View view) {
        // Stays null for an id not in the switch, and the check below then starts nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_system_msg:
                intent = new Intent(mContext, SystemMsgActivity.class);
                break;
            case R.id.ll_claim_msg:
                intent = new Intent(mContext, ClaimMsgActivity.class);
                break;
            case R.id.ll_loans_msg:
                intent = new Intent(mContext, LoansMsgActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    //消息
    public void getUserMsg() {
        // onStart and onError are empty, so a failed request leaves whatever the screen already
        // shows.
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {

            }

            @Override
            protected void onSuccess(Object response) {
                // Parsing relies on response.toString() yielding the JSON text of the reply.
                mUnreadMsgBean=gson.fromJson(response.toString(),UnreadMsgBean.class);
                initView();
            }
        };
        GetUserMsgCmd cmd = new GetUserMsgCmd();
        // Passes the activity and ActivityEvent.DESTROY with the request, tying the subscription
        // to this activity's lifecycle.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(this).getUserMsgNum(cmd.getRequestBody())
                , this, ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
