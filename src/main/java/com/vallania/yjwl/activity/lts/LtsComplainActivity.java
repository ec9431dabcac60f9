/*
 * Collects a complaint made of a waybill number, a complaint type and a remark. It submits the
 * complaint through LtsComplainPresent with the saved user's nickname and phone. The waybill
 * number can be typed or filled in from the scanner's result. Complaint types are fetched on the
 * first tap on the type field and cached by getComplaintTypeSuccess, which builds the popup whose
 * selection supplies the type name and code.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.ScanCodeActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.LtsInfo.ComplaintCreate;
import com.vallania.yjwl.bean.LtsInfo.ComplaintTypeBean;
import com.vallania.yjwl.bean.LtsInfo.ComplaintTypeItemBean;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.lts.LtsComplainPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.ILtsComplainView;
import com.vallania.yjwl.widget.MeunPopWindow;

import java.util.ArrayList;
import java.util.List;

public class LtsComplainActivity extends BaseActivity implements ILtsComplainView {

    private static final int SCAN_CODE = 101;

    @BindView(R.id.complain_type)
    TextView mTypeView;
    @BindView(R.id.complain_type_iv)
    ImageView mTypeIv;
    @BindView(R.id.complain_orderNo)
    EditText mOrderNoView;
    @BindView(R.id.fb_ed_complaint_edit)
    EditText mComplaintView;

    MeunPopWindow complainTypePop; //投诉类型选择
    /**
     * complaintType and complaintTypeCode are set only by a popup selection; submission checks the
     * code.
     */
    private String complaintType;

    ComplaintTypeBean mComplaintTypeBean;
    private String complaintTypeCode;


    LtsComplainPresent mPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_complain;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("投诉建议");

        mPresent = new LtsComplainPresent(this, this);
    }

    @OnClick({R.id.iv_scan, R.id.complain_btn, R.id.complain_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan: //扫码
                Intent intent = new Intent(this, ScanCodeActivity.class);
                startActivityForResult(intent, SCAN_CODE);
                break;
            case R.id.complain_type:
                //类型数据未加载时先请求
                if (mComplaintTypeBean == null || mComplaintTypeBean.getTypeList() == null) {
                    // The arrow icon is passed on purpose: getComplaintTypeSuccess only builds and
                    // shows the popup when its view argument is that icon.
                    mPresent.getComplaintType(mTypeIv);
                } else if (complainTypePop != null && !complainTypePop.isShow()) {
                    complainTypePop.show(mTypeIv);
                } else {
                    getComplaintTypeSuccess(mTypeIv, mComplaintTypeBean);
                }
                break;
            case R.id.complain_btn:
                // Concatenating with an empty string turns the Editable into a String; the checks
                // below run in field order, so only the first missing value is reported.
                String callReason = "" + mComplaintView.getText();
                String orderNo = "" + mOrderNoView.getText();

                if (TextUtils.isEmpty(orderNo)) {
                    Utils.shortToast(mContext, "请输入运单号");
                    return;
                } else if (TextUtils.isEmpty(complaintTypeCode)) {
                    Utils.shortToast(mContext, "请选择投诉类型");
                    return;
                } else if (TextUtils.isEmpty(callReason)) {
                    Utils.shortToast(mContext, "请输入投诉备注");
                    return;
                }

                ComplaintCreate info = new ComplaintCreate();
                // The caller name and phone come from the saved user, not from the form.
                UserInfo userInfo = preferencesService.getUserInfoBean();
                info.setCaller(userInfo.getNickname());
                info.setPhone(userInfo.getPhone());
                info.setOrderNo(orderNo);
                info.setComplaintType(complaintType);
                info.setComplaintTypeCode(complaintTypeCode);
                info.setCallReason(callReason);
                // Success closes the screen through complaintCreateSuccess; a failure arrives
                // through showToast and leaves the form as filled.
                mPresent.complaintCreate(info);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan, or one that returns no data, leaves the waybill field unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        // The scanner's text comes back under the codeNum extra and replaces whatever was typed.
        String code = data.getStringExtra("codeNum");
        mOrderNoView.setText(code);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }

    @Override
    public void complaintCreateSuccess() {
        loadingDialog.dismiss();
        Utils.shortToast(mContext, "提交成功");
        this.finish();
    }

    @Override
    public void getComplaintTypeSuccess(View view, ComplaintTypeBean bean) {
        this.mComplaintTypeBean = bean;

        List<String> list = new ArrayList<>();
        List<ComplaintTypeItemBean> listBean;
        // The arrow icon uses the type list and any other view uses the core list; names are
        // copied in order, so a popup position indexes the bean list directly.
        if (view.getId() == R.id.complain_type_iv) { //如果此时是需要展示的
            listBean = bean.getTypeList();
        } else {
            listBean = bean.getCoreList();
        }
        for (ComplaintTypeItemBean item : listBean) {
            list.add(item.getName());
        }

        // 需要展示
        if (view.getId() == R.id.complain_type_iv) {
            complainTypePop = new MeunPopWindow(this, list).builder();
            List<ComplaintTypeItemBean> finalListBean = listBean;
            // Example: picking the third row sets the field's text and the stored name and code
            // from the third entry of the type list.
            complainTypePop.setOnclickListener((itemData, position) -> {
                mTypeView.setText(itemData);
                complaintType = finalListBean.get(position).getName();
                complaintTypeCode = finalListBean.get(position).getIdentification();
            }).show(view);
        }
    }
}
