/*
 * Shows one of three paged lists (balance entries, invited enterprises or invited users), chosen
 * by the "listType" intent extra, along with a header total, and lets the user start a withdrawal
 * or a real-name check. initBundleData creates the presenter and requests page 0, the load-more
 * footer requests later pages, and the presenter answers through the IVallaniaSpreadListView
 * callbacks. Those callbacks replace the adapter data when page is 0 and append otherwise. page,
 * listType and amountStr are shared by these callbacks: page rises before each load-more request
 * and falls back in showToast when that request fails. Scrolling the NestedScrollView fades the
 * title bar in and out, and withdrawing first needs a citizen status other than null or UNDO.
 */
package com.vallania.yjwl.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.VallaniaSpreadListAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.CommissionDetailVO;
import com.vallania.yjwl.bean.EnvoyEtpEnterprise;
import com.vallania.yjwl.bean.EnvoyUserEnterprise;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.presenter.VallaniaSpreadListPresent;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IVallaniaSpreadListView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VallaniaSpreadListActivity extends BaseActivity implements IVallaniaSpreadListView {
    @BindView(R.id.recycle_spread)
    RecyclerView recycle_spread;
    @BindView(R.id.content_layout_tollbar)
    RelativeLayout content_layout_tollbar;
    @BindView(R.id.app_title_back_black)
    ImageView app_title_back_black;
    @BindView(R.id.app_title_txt_black)
    TextView app_title_txt_black;
    @BindView(R.id.app_title_txt)
    TextView app_title_txt;
    @BindView(R.id.v_hint)
    View v_hint;
    @BindView(R.id.spread_scroll)
    NestedScrollView spread_scroll;
    @BindView(R.id.tv_listtype_tag)
    TextView tv_listtype_tag;
    @BindView(R.id.tv_listtype_tag_invite)
    TextView tv_listtype_tag_invite;
    @BindView(R.id.tv_btn_withdraw)
    TextView tv_btn_withdraw;
    @BindView(R.id.refreshlayout_spread)
    SmartRefreshLayout refreshlayout_spread;
    @BindView(R.id.tv_amount_size)
    TextView tv_amount_size;
    private VallaniaSpreadListAdapter vallaniaSpreadListAdapter;
    private VallaniaSpreadListPresent vallaniaSpreadListPresent;
    /**
     * Values other than 0, 1 and 2 start no list request and leave the default titles.
     */
    private int listType; //0-余额，1-创建的企业,2-创建的用户
     /**
      * Zero-based page index sent to the presenter; 0 makes the list callbacks replace the adapter
      * data, and any higher value makes them append.
      */
     private int page=0;
     /**
      * Last text passed to getNumAmountSuccess, forwarded to WithdrawActivity; it is null until
      * the first count response arrives.
      */
     private String amountStr;
    /**
     * Recomputed after every list response and then pushed to the refresh layout.
     */
    private boolean enableLoadmore=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off, so only the footer fetches more pages, and only onActivityResult
        // resets the list to page 0.
        refreshlayout_spread.setEnableRefresh(false);
        recycle_spread.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes listType when it is built, so it sees the intent's value only if
        // initBundleData has already run by this point, since that is where listType is read.
        vallaniaSpreadListAdapter=new VallaniaSpreadListAdapter(this,"暂无数据",listType);
        recycle_spread.setAdapter(vallaniaSpreadListAdapter);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts are requested on every resume, so the header total also updates after
        // returning from WithdrawActivity or the real-name screen.
        vallaniaSpreadListPresent.getNumamount();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vallania_spread_list;
    }

    @Override
    protected void initBundleData() {
        vallaniaSpreadListPresent=new VallaniaSpreadListPresent(this,this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .statusBarView(R.id.v_hint)
                .init();
        // The title bar starts fully transparent (alpha 0 and text color argb 0); the scroll
        // listener raises it as the content scrolls.
        app_title_back_black.getDrawable().setAlpha(0);
        app_title_txt_black.setTextColor(Color.argb(0x00,0x00,0x00,0x00));
        content_layout_tollbar.getBackground().setAlpha(0);
        // A missing extra falls back to 0, the balance list.
        listType=getIntent().getIntExtra("listType",0);
        switch (listType){
            case 0:  //余额界面
                vallaniaSpreadListPresent.getSpreadBlanceList(page);
                break;
            // Types 1 and 2 make the same header changes ("已邀请", invited) and hide the withdraw
            // button; they differ only in which presenter list they fetch.
            case 1:
                app_title_txt_black.setText("已邀请");
                app_title_txt.setText("已邀请");
                tv_listtype_tag.setVisibility(View.GONE);
                tv_listtype_tag_invite.setVisibility(View.VISIBLE);
                tv_btn_withdraw.setVisibility(View.GONE);
                vallaniaSpreadListPresent.getSpreadEtpList(page);
                break;
            case 2:
                app_title_txt_black.setText("已邀请");
                app_title_txt.setText("已邀请");
                tv_listtype_tag.setVisibility(View.GONE);
                tv_listtype_tag_invite.setVisibility(View.VISIBLE);
                tv_btn_withdraw.setVisibility(View.GONE);
                vallaniaSpreadListPresent.getSpreadUserList(page);
                break;
        }

    }

    @OnClick({R.id.iv_yunjuspread_back, R.id.tv_btn_withdraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_yunjuspread_back:
                finish();
                break;
            case R.id.tv_btn_withdraw:
                UserInfo userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
                // A null or UNDO status counts as not verified, and the withdrawal stops here
                // behind the real-name dialog.
                if (userInfo.getCitizenStatus() == null || userInfo.getCitizenStatus() == ExamineStatues.UNDO) {
                    getCitizen();
                    return;
                }
                vallaniaSpreadListPresent.getBalanceInfoList();
                break;
        }
    }

    @Override
    public void getNumAmountSuccess(int enterpriseNum,String amountStr,int userNum) {
        // The amount is stored for every list type, so the withdraw hand-off has it even when the
        // header shows a count.
        this.amountStr=amountStr;
        loadingDialog.dismiss();
        switch (listType){
            case 0:
                tv_amount_size.setText(amountStr);
                break;
            case 1:
                // The int is joined with "" because TextView.setText(int) would treat a bare int
                // as a string resource id.
                tv_amount_size.setText(enterpriseNum+"");
                break;
            case 2:
                tv_amount_size.setText(userNum+"");
                break;
        }
    }

    private void initListener(){
        refreshlayout_spread.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, showToast lowers it
                // again.
                page=page+1;
                switch (listType){
                    case 0:  //加载余额数据
                        vallaniaSpreadListPresent.getSpreadBlanceList(page);
                        break;
                    case 1:
                        vallaniaSpreadListPresent.getSpreadEtpList(page);
                        break;
                    case 2:
                        vallaniaSpreadListPresent.getSpreadUserList(page);
                        break;
                }
            }
        });

        spread_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                // The alpha grows linearly with scroll over the difference of the two dp2px
                // values; for example, if they return 300 and 100, a scrollY of 100 gives
                // 100*255/200 = 127 in integer division.
                int maxDistance=Utils.dp2px(VallaniaSpreadListActivity.this,150.0F);
                int minDistance=Utils.dp2px(VallaniaSpreadListActivity.this,50.0F);
                int alpha=Math.abs(scrollY)*255/(maxDistance-minDistance);
                // Values outside 0–255 are clamped into two fixed states that return early;
                // Math.abs makes a negative scrollY act like a positive one.
                if(alpha>=255){
                    app_title_back_black.getDrawable().setAlpha(255);
                    content_layout_tollbar.getBackground().setAlpha(255);
                    // The clamped branches change the alpha of whatever background v_hint
                    // currently has, while the partial branch below first resets it to
                    // R.color.colorWhite_alpha.
                    v_hint.getBackground().setAlpha(255);
                    ImmersionBar.with(VallaniaSpreadListActivity.this)
                            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                            .statusBarView(R.id.v_hint)
                            .init();
                    app_title_txt_black.setTextColor(Color.argb(255,0,0,0));
                    return;
                }else if(alpha<=0){
                    app_title_back_black.getDrawable().setAlpha(0);
                    content_layout_tollbar.getBackground().setAlpha(0);
                    v_hint.getBackground().setAlpha(0);
                    ImmersionBar.with(VallaniaSpreadListActivity.this)
                            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                            .statusBarView(R.id.v_hint)
                            .init();
                    app_title_txt_black.setTextColor(Color.argb(0,0,0,0));
                    return;
                }
                app_title_back_black.getDrawable().setAlpha(alpha);
                app_title_txt_black.setTextColor(Color.argb(alpha,0,0,0));
                content_layout_tollbar.getBackground().setAlpha(alpha);
                v_hint.setBackgroundResource(R.color.colorWhite_alpha);
                v_hint.getBackground().setAlpha(alpha);
                // ImmersionBar is re-applied on each scroll event with the same settings as
                // initBundleData, so the status bar view keeps tracking v_hint.
                ImmersionBar.with(VallaniaSpreadListActivity.this)
                        .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                        .statusBarView(R.id.v_hint)
                        .init();
            }
        });
    }
    @Override
    public void showLoading() {
        // Every view callback except getCitizenTimesSuccess dismisses this dialog, so it stays up
        // while the token request follows.
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // This is the general failure path: it hides the loading dialog and shows the message
        // text.
        loadingDialog.dismiss();
        Utils.shortToast(this,msg);
        // A failed load-more ends the footer and steps the page back, so the same page is
        // requested again next time.
        if(refreshlayout_spread.getState()==RefreshState.Loading){
            page=page-1;
            refreshlayout_spread.finishLoadMore();
        }
    }

    @Override
    public void getSpreadBlanceListSuccess(CommissionDetailVO commissionDetailVO) {
        loadingDialog.dismiss();
        if(commissionDetailVO.getContent()!=null){
            // On page 0 the adapter data is replaced; on a later page the rows are appended and
            // the load-more footer is ended.
            if(page==0){
                vallaniaSpreadListAdapter.update(commissionDetailVO.getContent());
            }else{
                vallaniaSpreadListAdapter.addData(commissionDetailVO.getContent());
                refreshlayout_spread.finishLoadMore();
            }
        }
        // Fewer than 10 rows is taken as the last page, so 7 rows turn the footer off while 10
        // keep it on; null content counts the same as empty.
        if(commissionDetailVO.getContent()==null||commissionDetailVO.getContent().size()<10){
            enableLoadmore=false;
        }else{
            enableLoadmore=true;
        }
        refreshlayout_spread.setEnableLoadMore(enableLoadmore);
    }

    @Override
    public void getEnterpriseListSuccess(List<EnvoyEtpEnterprise> envoyUserEnterpriseList) {
        loadingDialog.dismiss();
        if(page==0){
            vallaniaSpreadListAdapter.update(envoyUserEnterpriseList);
        }else{
            vallaniaSpreadListAdapter.addData(envoyUserEnterpriseList);
            refreshlayout_spread.finishLoadMore();
        }
        // The same 10-row rule decides whether the enterprise list can load more.
        if(envoyUserEnterpriseList.size()<10){
            enableLoadmore=false;
        }else{
            enableLoadmore=true;
        }
        refreshlayout_spread.setEnableLoadMore(enableLoadmore);
    }

    @Override
    public void getEnterUserListSuccess(List<EnvoyUserEnterprise> envoyUserEnterprises) {
        loadingDialog.dismiss();
        if(page==0){
            vallaniaSpreadListAdapter.update(envoyUserEnterprises);
        }else{
            vallaniaSpreadListAdapter.addData(envoyUserEnterprises);
            refreshlayout_spread.finishLoadMore();
        }
        // The same 10-row rule applies to the user list.
        if(envoyUserEnterprises.size()<10){
            enableLoadmore=false;
        }else{
            enableLoadmore=true;
        }
        refreshlayout_spread.setEnableLoadMore(enableLoadmore);
    }

    @Override
    public void getBankCardListSuccess(String response) {
        loadingDialog.dismiss();
        // WithdrawActivity receives the stored amountStr (null if the counts haven't arrived) and
        // the raw response as "bankList", under request code 101.
        Intent intent=new Intent(this,WithdrawActivity.class);
        intent.putExtra("amountStr",amountStr);
        intent.putExtra("bankList",response);
        startActivityForResult(intent,101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode isn't checked, so any RESULT_OK result with data reloads the balance list,
        // whatever listType is; resetting page first makes the success callback replace the rows
        // rather than append them.
        if(data!=null&&resultCode==RESULT_OK){
            page=0;
            vallaniaSpreadListPresent.getSpreadBlanceList(page);
        }
    }

    private void getCitizen() {
        // The prompt asks for real-name verification first; its "去认证" button goes through the
        // dispatcher, so toGetCitizen runs only once CAMERA is granted.
        new AlertDialog(mContext).builder().setMsg("请先进行实名认证").setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VallaniaSpreadListActivityPermissionsDispatcher.toGetCitizenWithPermissionCheck(VallaniaSpreadListActivity.this);

            }
        }).setNegativeButton("取消").show();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void toGetCitizen() {
        // Starts the real-name chain: getCitizenTimesSuccess asks for a token, and
        // getCitizenSuccess launches RPSDK with it.
        vallaniaSpreadListPresent.getCitizenTimes();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void requestNeverAsk() {
        // Reached from the dispatcher when CAMERA is denied and the system won't show a rationale
        // again.
        Utils.showRequestPerDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, a CAMERA grant from the system prompt would never reach
        // toGetCitizen.
        VallaniaSpreadListActivityPermissionsDispatcher.onRequestPermissionsResult(VallaniaSpreadListActivity.this, requestCode, grantResults);
    }

    @Override
    public void getCitizenTimesSuccess() {
        vallaniaSpreadListPresent.getCitizenToken();
    }

    @Override
    public void getCitizenTimesError(ApiException e) {
        loadingDialog.dismiss();
        // The "uc006" code gets a dialog saying the daily real-name limit is used up, with a
        // "联系客服" (contact support) button that calls Utils.callToServer; any other code is shown
        // as a toast.
        if("uc006".equals(e.getCode())) {
            new AlertDialog(mContext).builder().setMsg("实名认证日累计次数超限，请明天再试。").setPositiveButton("确定").setNegativeButton("联系客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callToServer(mContext,preferencesService);
                }
            }).show();
        }else {
            Utils.shortToast(mContext,e.getMsg());
        }
    }

    @Override
    public void getCitizenSuccess(String token, int durationSeconds, String ticketId) {
        loadingDialog.dismiss();
        // A pass and a fail both query the result state with the ticketId from this response;
        // AUDIT_NOT does nothing.
        RPSDK.start(token, VallaniaSpreadListActivity.this, (audit, s) -> {
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                //认证通过
                vallaniaSpreadListPresent.getCitizenState(ticketId);
            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                //认证不通过
                vallaniaSpreadListPresent.getCitizenState(ticketId);
            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                //未认证
            }
        });
    }
}
