/*
 * Shows the detail of one claim and picks the next action from the status text on screen.
 * initBundleData reads the claim id and sets up the image list. onResume, and any matching
 * LtsClaimFlowEvent, ask the presenter to load the claim. getDetailSuccess then fills the views,
 * colours the status and sets the action button's label and visibility. onClick reads that same
 * status text back from tv_claim_type to choose between cancelling after a confirmation dialog,
 * opening PayeeInfoActivity, or closing the screen. claimCancelSuccess closes the screen once a
 * cancel is done.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.PayeeInfoActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.LtsClaimFlowEvent;
import com.vallania.yjwl.bean.ClaimDetailBean;
import com.vallania.yjwl.presenter.lts.LtsClaimDetailPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsClaimDetaimView;
import com.vallania.yjwl.widget.ImgListItemClickLinstener;
import com.vallania.yjwl.widget.MyImgListView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理赔单流程界面 包含撤销理赔 填写收款人信息 返回
 */
public class ClaimFlowActivity extends BaseActivity implements ILtsClaimDetaimView {

    /**
     * Single action button whose label and visibility are set per status in getDetailSuccess and
     * whose click is routed by status in onClick.
     */
    @BindView(R.id.btn_claim_flow)
    Button btn_claim_flow;
    @BindView(R.id.tv_order_claim_price)
    TextView tv_order_claim_price;
    //申请原因
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    //处理状态
    @BindView(R.id.tv_claim_type)
    TextView tv_claim_type;
    /**
     * Holds the rejection comment or the acceptance text, depending on status; it is hidden when
     * that text is empty.
     */
    @BindView(R.id.tv_back_reason)
    TextView tv_back_reason;
    @BindView(R.id.tv_orderno)
    TextView tv_orderno;

    @BindView(R.id.myimage_listview)
    MyImgListView myimage_listview;
    /**
     * Created in initBundleData and used by onResume, the cancel dialog and the event handler, so
     * it must exist before onResume runs.
     */
    private LtsClaimDetailPresent ltsClaimDetailPresent;

    /**
     * Stays 0 when the "claim_id" extra is missing or empty; a non-numeric extra makes parseInt
     * throw NumberFormatException.
     */
    private int claim_id;


    /**
     * Uris from the latest detail load, also reused by the show-more handler to redraw the full
     * set.
     */
    private List<Uri> imgList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only show-more reacts; item clicks and remove clicks are ignored, and the remove control
        // is hidden in initBundleData.
        myimage_listview.setImgListItemClickListener(new ImgListItemClickLinstener() {
            @Override
            public void onItemClick(Uri itemData, int index) {
            }

            @Override
            public void onRemoveClick(Uri itemData) {
            }

            @Override
            public void onShowMoreClick() {
                // Replaces the cap of 9 set in initBundleData with -1, hides the show-more entry
                // and redraws with every image in imgList.
                myimage_listview.setMaxSize(-1);
                myimage_listview.isShowMore(false);
                myimage_listview.update(imgList);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_claim_flow;
    }

    @Override
    protected void initBundleData() {
        // The id arrives as a string extra and is parsed only when non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("claim_id")))
            claim_id = Integer.parseInt(getIntent().getStringExtra("claim_id"));

        ltsClaimDetailPresent = new LtsClaimDetailPresent(this, this);

        // The first display shows up to 9 images plus a show-more entry, with no remove control,
        // because the list is view-only here.
        myimage_listview.setMaxSize(9);
        myimage_listview.isShowMore(true);
        myimage_listview.isShowRemove(false);
        myimage_listview.setTitle("已上传图片");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so a status changed in PayeeInfoActivity
        // shows up on return.
        ltsClaimDetailPresent.getClaimInfo(claim_id);
    }

    @Override
    public void claimCancelSuccess() {
        loadingDialog.dismiss();
        showToast("撤销成功");
        finish();
    }

    @OnClick({R.id.btn_claim_flow, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The status is read from tv_claim_type, so this works only after getDetailSuccess has
            // set it. "已提交" is matched with contains, as in getDetailSuccess, and is checked
            // before the exact-match switch.
            case R.id.btn_claim_flow:
                //已提交状态 查看收款人信息
                if (tv_claim_type.getText().toString().contains("已提交")) {
                    Intent intent = new Intent(this, PayeeInfoActivity.class);
                    intent.putExtra("claim_id", claim_id + "");
                    startActivity(intent);
                    return;
                }
                //其他 根据处理状态（已申请 已受理 已驳回）来分别操作
                switch (tv_claim_type.getText().toString()) {
                    // Cancelling happens only after "是" is pressed; the presenter then reports
                    // back through claimCancelSuccess. Statuses with no case here do nothing on
                    // click.
                    case "已申请":
                        //撤销
                        new AlertDialog(this).builder().setMsg("是否撤销？")
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ltsClaimDetailPresent.claimCancel(claim_id);
                                    }
                                }).setNegativeButton("否").show();
                        break;
                    case "已受理":
                        //填写收款人信息
                        Intent intent = new Intent(this, PayeeInfoActivity.class);
                        // The id is passed back as a string, the same form initBundleData reads.
                        intent.putExtra("claim_id", claim_id + "");
                        startActivity(intent);
                        break;
                    case "已驳回":
                        //返回
                        finish();
                        break;

                }

        }
    }

    /**
     * 获取理赔明细成功
     */
    @Override
    public void getDetailSuccess(ClaimDetailBean claimDetailBean) {
        loadingDialog.dismiss();
        // The list is cleared before refilling, so a reload from onResume or an event does not
        // duplicate images.
        imgList.clear();
        for (String str : claimDetailBean.getImgList()) {
            imgList.add(Uri.parse(str));
        }
        myimage_listview.update(imgList);

        //更新
        tv_orderno.setText(claimDetailBean.getOrderNo());
        // Concatenating with "" turns the amount into text for setText.
        tv_order_claim_price.setText(claimDetailBean.getApplyAmount() + "");
        tv_reason.setText(claimDetailBean.getReasonsApplication());

        //根据处理状态显示按钮 驳回原因 受理原因
        String processingStatus = claimDetailBean.getProcessingStatus();
        tv_claim_type.setText(processingStatus);
        // Exact matches are tested first and "已提交" by contains last. Any status that matches none
        // of them hides the button and gets the yellow background.
        if (processingStatus.equals("已申请")) {
            btn_claim_flow.setText("撤销申请");
            btn_claim_flow.setVisibility(View.VISIBLE);
            tv_back_reason.setVisibility(View.GONE);
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_blue));

        } else if (processingStatus.equals("已驳回")) {
            btn_claim_flow.setText("返回");
            btn_claim_flow.setVisibility(View.VISIBLE);
            // The reason view is hidden first and shown only when there is a comment, so text left
            // from an earlier load disappears on reload.
            tv_back_reason.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(claimDetailBean.getRejectionComment())) {
                tv_back_reason.setVisibility(View.VISIBLE);
                tv_back_reason.setText(claimDetailBean.getRejectionComment());
            }
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_red));

        } else if (processingStatus.equals("已撤销")) {
            btn_claim_flow.setVisibility(View.GONE);
            tv_back_reason.setVisibility(View.GONE);
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_red));

        } else if (processingStatus.equals("已受理")) {
            btn_claim_flow.setText("提交收款人信息");
            // In the accepted state, the server flag isSubmitWhether decides whether the payee
            // button appears.
            if (claimDetailBean.isSubmitWhether()) {
                btn_claim_flow.setVisibility(View.VISIBLE);
            } else {
                btn_claim_flow.setVisibility(View.GONE);
            }
            tv_back_reason.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(claimDetailBean.getAcceptance())) {
                tv_back_reason.setVisibility(View.VISIBLE);
                tv_back_reason.setText(claimDetailBean.getAcceptance());
            }

            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_blue));

        } else if (processingStatus.equals("处理中")) {
            btn_claim_flow.setVisibility(View.GONE);
            tv_back_reason.setVisibility(View.GONE);
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_blue));

        } else if (processingStatus.contains("已提交")) {
            // Shows the acceptance text the same way as the "已受理" branch, with a green status
            // background.
            btn_claim_flow.setText("查询收款人信息");
            tv_back_reason.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(claimDetailBean.getAcceptance())) {
                tv_back_reason.setVisibility(View.VISIBLE);
                tv_back_reason.setText(claimDetailBean.getAcceptance());
            }
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_green));

        } else {
            btn_claim_flow.setVisibility(View.GONE);
            tv_back_reason.setVisibility(View.GONE);
            tv_claim_type.setBackgroundColor(mContext.getResources().getColor(R.color.claim_status_yello));

        }

    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Dismissing here means error messages from the presenter also close the loading dialog.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    /**
     * Reloads only for LTS_ORDER_CLAIM events whose id string equals this claim. For example,
     * claim_id 12 becomes "12" and matches an event id "12".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershClaimFlow(LtsClaimFlowEvent event) {
        if (event.getType() == EventBusType.LTS_ORDER_CLAIM) {
            if (event.getId().equals(claim_id + "")) {
                ltsClaimDetailPresent.getClaimInfo(claim_id);
            }

        }
    }
}
