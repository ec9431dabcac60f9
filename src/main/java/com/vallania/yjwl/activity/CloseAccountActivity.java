/*
 * Starts the account-closing flow. The user must tick an agreement box before continuing. The next
 * button then goes straight to CloseAccountConfirmActivity, unless a verified driver account is
 * linked. In that case a notice panel with its own continue button is shown first. The user record
 * arrives through a callback from CloseAccountPresent.getUserInfo and is stored in userInfo. Both
 * routes to the confirmation screen finish this activity.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.CloseAccountPresent;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICloseAccountView;

public class CloseAccountActivity extends BaseActivity implements ICloseAccountView {
    @BindView(R.id.app_title_left_btn)
    ImageView app_title_left_btn;
    @BindView(R.id.app_title_left_txt)
    TextView app_title_left_txt;
    @BindView(R.id.app_title_txt)
    TextView app_title_txt;
    @BindView(R.id.app_title_right_btn)
    ImageView app_title_right_btn;
    @BindView(R.id.app_title_right_txt)
    TextView app_title_right_txt;
    @BindView(R.id.app_title_bg)
    ImageView app_title_bg;
    @BindView(R.id.close_account_confirm_driver_account)
    LinearLayout close_account_confirm_driver_account;
    @BindView(R.id.close_account_confirm_driver_next_btn)
    Button close_account_confirm_driver_next_btn;
    @BindView(R.id.close_account_layout)
    LinearLayout close_account_layout;
    @BindView(R.id.close_account_driver_name_txt)
    TextView close_account_driver_name_txt;
    @BindView(R.id.close_account_check)
    CheckBox close_account_check;
    @BindView(R.id.close_account_check_layout)
    LinearLayout close_account_check_layout;
    @BindView(R.id.close_account_next_btn)
    Button close_account_next_btn;
    private CloseAccountPresent closeAccountPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_close_account;
    }

    @Override
    protected void initBundleData() {
    }
    /**
     * Stays null until the presenter's callback delivers the record. The next button does nothing
     * while it is null.
     */
    private UserInfo userInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeAccountPresent = new CloseAccountPresent(this,this);
        // onClick checks userInfo for null before using it, so next-button taps that come before
        // this callback are ignored.
        closeAccountPresent.getUserInfo(new UserInfoCallback() {
            @Override
            public void callback(UserInfo userInfoData) {
                userInfo = userInfoData;
            }
        });
        initTitle();
    }

    //初始化标题栏
    private void initTitle() {
        app_title_txt.setText(getString(R.string.close_account_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String message) {
    }

    @OnClick({R.id.app_title_left_btn, R.id.close_account_check_layout, R.id.close_account_check, R.id.close_account_next_btn, R.id.close_account_confirm_driver_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_left_btn:
                finish();
                break;
            // Tapping the row around the checkbox flips its state, so the whole row works as the
            // touch target.
            case R.id.close_account_check_layout:
                if (close_account_check.isChecked()) {
                    close_account_check.setChecked(false);
                } else {
                    close_account_check.setChecked(true);
                }
                break;
            case R.id.close_account_next_btn:
                // The agreement check comes before the null check on userInfo. An unticked box
                // therefore shows the tip even before the user data has loaded.
                if (!close_account_check.isChecked()) {
                    Utils.shortToast(this,getString(R.string.close_account_terms_tip));
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                // Only a driver record with status VALID leads to the notice panel. A missing
                // driver record or any other status goes straight to confirmation.
                if (userInfo.getDriver() != null && userInfo.getDriver().getStatus() == ExamineStatues.VALID) {
                    // The agreement area and its button are hidden and the notice panel appears in
                    // their place. The user then continues with
                    // close_account_confirm_driver_next_btn.
                    close_account_next_btn.setVisibility(View.GONE);
                    close_account_layout.setVisibility(View.GONE);
                    // Html.fromHtml renders the font tag, which colors the first character of the
                    // citizen's name and the appended string resource in #F88900.
                    close_account_driver_name_txt.setText(Html.fromHtml("当前账户已绑定司机账户<font color='#F88900'>" + userInfo.getCitizen().getName().substring(0,1) + getString(R.string.close_account_confirm_driver_info) + "</font>"));
                    close_account_confirm_driver_account.setVisibility(View.VISIBLE);
                    close_account_confirm_driver_next_btn.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(this, CloseAccountConfirmActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the confirmation screen
                    // does not return here.
                    this.finish();
                }
                break;
            case R.id.close_account_confirm_driver_next_btn:
                // Continuing from the notice panel leads to the same confirmation screen as the
                // direct route.
                Intent intent = new Intent(this, CloseAccountConfirmActivity.class);
                startActivity(intent);
                this.finish();
                break;
        }
    }
}
