/*
 * Screen where the user types a verification code, plus name, ID number and password when their
 * account calls for them, then asks CloseAccountConfirmPresent to close the account. onCreate
 * builds the presenter and requests user info. When that info arrives, initView shows the name and
 * ID rows if the citizen record is VALID, and the password row if a password is set. The next
 * button reads all four fields, checks the ID length if its row is visible, and calls
 * closeAccount. The presenter reports success through closeAccountCallback, whose dialog replaces
 * the form with the cannot-close layout.
 */
package com.vallania.yjwl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.UserInfoCallback;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.CloseAccountConfirmPresent;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ICloseAccountConfirmView;
import com.vallania.yjwl.widget.SearchEditText;
import com.vallania.yjwl.widget.dialog.AlertDialog;

public class CloseAccountConfirmActivity extends BaseActivity implements ICloseAccountConfirmView{




    /**
     * These fields are filled and cleared by CloseAccountConfirmActivity_ViewBinding; they are
     * null before binding and after unbind.
     */
    @BindView(R.id.app_title_bg) ImageView app_title_bg;
    @BindView(R.id.app_title_left_btn) ImageView app_title_left_btn;
    @BindView(R.id.app_title_left_txt) TextView app_title_left_txt;
    @BindView(R.id.app_title_txt) TextView app_title_txt;
    @BindView(R.id.app_title_right_btn) ImageView app_title_right_btn;
    @BindView(R.id.app_title_right_txt) TextView app_title_right_txt;

    @BindView(R.id.close_account_vcode_button) TextView close_account_vcode_button;//点击获取验证码
    @BindView(R.id.close_account_vcode_edtxt) SearchEditText close_account_vcode_edtxt;//验证码编辑框

    @BindView(R.id.close_account_name_layout) LinearLayout close_account_name_layout;
    @BindView(R.id.close_account_name_edtxt) SearchEditText close_account_name_edtxt;//司机姓名编辑框

    @BindView(R.id.close_account_idcard_layout) LinearLayout close_account_idcard_layout;
    @BindView(R.id.close_account_idcard_edtxt) SearchEditText close_account_idcard_edtxt;//身份证编辑框

    @BindView(R.id.close_account_pwd_layout) LinearLayout close_account_pwd_layout;
    @BindView(R.id.close_account_pws_edtxt) SearchEditText close_account_pws_edtxt;//密码编辑框

    @BindView(R.id.close_account_confirm_scroll) ScrollView close_account_confirm_scroll;//核对信息
    @BindView(R.id.close_account_confirm_button_layout) LinearLayout close_account_confirm_button_layout;//点击下一步

    @BindView(R.id.close_account_cannot_close_layout) LinearLayout close_account_cannot_close_layout;//能否注销
    @BindView(R.id.close_account_cannot_close_title) TextView close_account_cannot_close_title;
    @BindView(R.id.close_account_cannot_prewarning) TextView close_account_cannot_prewarning;

    @BindView(R.id.close_account_see_orders) TextView close_account_see_orders;//查看交易记录
    @BindView(R.id.close_account_call_center) TextView close_account_call_center;//联系客服,点击拨号

    /**
     * Refreshed from the edit boxes on each next-button click; they start empty and only serve as
     * arguments to closeAccount.
     */
    private String vcode="";
    private String name="";
    private String idcardNum="";
    private String pws="";

    /**
     * Set by the getUserInfo callback, which then runs initView.
     */
    private UserInfo userInfo = null;

    /**
     * onClick calls this without a null check, so it relies on onCreate having created it first.
     */
    private CloseAccountConfirmPresent closeAccountConfirmPresent = null;

    @Override
    protected void initBundleData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_close_account_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is passed both as context and as the ICloseAccountConfirmView that receives
        // closeAccountCallback.
        closeAccountConfirmPresent = new CloseAccountConfirmPresent(this,this);
        closeAccountConfirmPresent.getUserInfo(new UserInfoCallback() {
            @Override
            public void callback(UserInfo userInfoData) {
                userInfo = userInfoData;
                initView();
            }
        });


        // The title is set at once rather than waiting for the user info; this needs app_title_txt
        // bound by the time super.onCreate returns.
        initTitle();
    }

    private void initTitle() {
        app_title_txt.setText(getString(R.string.close_account_title));
    }

    private void initView() {
        // 实名认证通过时显示姓名和身份证输入, 已设置密码时显示密码输入
        if(userInfo.getCitizen()!=null && userInfo.getCitizenStatus()== ExamineStatues.VALID){
            close_account_name_layout.setVisibility(View.VISIBLE);
            close_account_idcard_layout.setVisibility(View.VISIBLE);
        }
        if(userInfo.isHasPassword()){
            close_account_pwd_layout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.app_title_left_btn,R.id.close_account_vcode_button,R.id.close_account_call_center,R.id.close_account_confirm_next_btn,R.id.close_account_see_orders})
    public void onClick(View v){

        // Only ids listed in the @OnClick annotation reach this switch, and an id with no case
        // does nothing.
        switch (v.getId()){
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.close_account_vcode_button:
                Utils.shortToast(this,"click 获取验证码");
                break;
            case R.id.close_account_confirm_next_btn:
                // All four boxes are read even when their rows are hidden, so hidden rows pass
                // whatever text they hold, usually empty.
                vcode=close_account_vcode_edtxt.getText().toString();
                name=close_account_name_edtxt.getText().toString();
                idcardNum=close_account_idcard_edtxt.getText().toString();
                pws=close_account_pws_edtxt.getText().toString();
                // When the ID row is shown, only the length is checked. Exactly 18 characters passes; 17, 19 or an empty
                // field (length 0) shows a toast and stops before closeAccount.
                if(close_account_idcard_layout.getVisibility()==View.VISIBLE && idcardNum.length()!=18) {
                    Utils.shortCenterToast(CloseAccountConfirmActivity.this, "请输入正确的身份证号码");
                    return;
                }
                // Only the ID length is checked in this method; vcode, name and pws go to the
                // presenter as typed, even when empty.
                closeAccountConfirmPresent.closeAccount(vcode,name,idcardNum,pws);
                break;
            case R.id.close_account_see_orders:
                Utils.shortToast(this,"查看交易记录");
                break;
            case R.id.close_account_call_center:
                // Dials the number stored in the customer_service_number string resource through
                // the app's Utils helper.
                Utils.diallPhone(this,getString(R.string.customer_service_number));
                break;
        }

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeAccountCallback() {
        // The form is swapped for the cannot-close layout only inside the positive button's
        // handler, so the screen changes only when that button is pressed.
        new AlertDialog(mContext).builder().setTitle(getString(R.string.close_account_alert_success_title))
                .setMsg(getString(R.string.close_account_alert_success_content)).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_account_confirm_scroll.setVisibility(View.GONE);
                close_account_confirm_button_layout.setVisibility(View.GONE);
                close_account_cannot_close_layout.setVisibility(View.VISIBLE);
            }
        }).show();
    }
}
