/*
 * Shows the user's real-name verification result, taken from the stored user record.
 * initBundleData parses that record into userInfo. onCreate then does one of two things: it opens
 * CitizenAuthenActivity when there is no status or the status is UNDO, and otherwise it calls
 * controlShow to fill in this screen. controlShow picks one of three presentations from the
 * status: verified, under review or rejected. The first handoff and the retry button both start
 * CitizenAuthenActivity for a result. Any result that comes back closes this screen, so an updated
 * status appears only when the screen is opened again.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallania.yjwl.CitizenAuthenActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Utils;

public class CitizenAuthenStatusShow extends BaseActivity {

    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.citizenauthen_statusShow_img)
    ImageView citizenauthenStatusShowImg;
    @BindView(R.id.citizenauthen_statusShow_status_text)
    TextView citizenauthenStatusShowStatusText;
    @BindView(R.id.citizenauthen_statusShow_name_text)
    TextView citizenauthenStatusShowNameText;
    @BindView(R.id.citizenauthen_statusShow_number_text)
    TextView citizenauthenStatusShowNumberText;
    @BindView(R.id.citizenauthen_statusShow_success_layout)
    LinearLayout citizenauthenStatusShowSuccessLayout;
    @BindView(R.id.citizenauthen_statusShow_fialresson_text)
    TextView citizenauthenStatusShowFialressonText;
    @BindView(R.id.citizenauthen_statusShow_agin_btn)
    Button citizenauthenStatusShowAginBtn;
    @BindView(R.id.citizenauthen_statusShow_fail_layout)
    LinearLayout citizenauthenStatusShowFailLayout;

    /**
     * Parsed once from stored JSON in initBundleData. onCreate and controlShow both read it, so it
     * has to be set before onCreate reaches the status check.
     */
    private UserInfo userInfo;
    /**
     * The same request code is used for both launches of CitizenAuthenActivity, and
     * onActivityResult never compares against it.
     */
    private int requestCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTitleTxt.setText("实名认证");

        // A null status is treated the same as UNDO. In that case the form is opened and none of
        // the status views are filled in.
        if (userInfo.getCitizenStatus() == null || userInfo.getCitizenStatus() == ExamineStatues.UNDO) {
            Intent intent = new Intent(this, CitizenAuthenActivity.class);
            startActivityForResult(intent, requestCode);
        } else {
            controlShow();
        }
    }

    /**
     * Each branch sets the icon and headline and sets the visibility of both the success and
     * failure panels. Switching from one state to another therefore never leaves the other state's
     * panel showing. A status other than VALID, DOING or INVALID changes no views.
     */
    public void controlShow() {
        if (userInfo.getCitizenStatus() != null && userInfo.getCitizenStatus() == ExamineStatues.VALID) {
            citizenauthenStatusShowImg.setBackgroundResource(R.drawable.citizenauthe_success_img);
            citizenauthenStatusShowStatusText.setText("实名认证成功");
            citizenauthenStatusShowSuccessLayout.setVisibility(View.VISIBLE);
            citizenauthenStatusShowFailLayout.setVisibility(View.GONE);
            // Name and ID number come from the citizen record and pass through Utils.getName and
            // Utils.getIdCardNum before they are displayed.
            citizenauthenStatusShowNameText.setText(Utils.getName(userInfo.getCitizen().getName()));
            citizenauthenStatusShowNumberText.setText(Utils.getIdCardNum(userInfo.getCitizen().getIdCardNum()));
        } else if (userInfo.getCitizenStatus() == ExamineStatues.DOING) {
            citizenauthenStatusShowImg.setBackgroundResource(R.drawable.citizenauthe_doing_img);
            citizenauthenStatusShowStatusText.setText("身份审核中");
            citizenauthenStatusShowSuccessLayout.setVisibility(View.GONE);
            citizenauthenStatusShowFailLayout.setVisibility(View.GONE);
        } else if (userInfo.getCitizenStatus() == ExamineStatues.INVALID) {
            citizenauthenStatusShowImg.setBackgroundResource(R.drawable.citizenauthe_fail_img);
            citizenauthenStatusShowStatusText.setText("实名认证失败");
            citizenauthenStatusShowSuccessLayout.setVisibility(View.GONE);
            citizenauthenStatusShowFailLayout.setVisibility(View.VISIBLE);
            // A null rejection comment becomes empty text, so this branch always overwrites the
            // reason field.
            citizenauthenStatusShowFialressonText.setText(userInfo.getCitizen().getComments() != null ? userInfo.getCitizen().getComments() : "");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_citizen_authen_status_show;
    }

    @Override
    protected void initBundleData() {
        // The stored user record is a JSON string, which Gson maps onto UserInfo.
        userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
    }

    @OnClick({R.id.citizenauthen_statusShow_agin_btn, R.id.app_title_left_btn})
    public void clickBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            // Reopens the verification form for a result. When the form returns, onActivityResult
            // closes this screen.
            case R.id.citizenauthen_statusShow_agin_btn:
                intent = new Intent(this, CitizenAuthenActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.app_title_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
