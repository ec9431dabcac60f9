/*
 * Shows the account settings screen: on creation it asks MeSystemSetPresent for the user profile,
 * and the presenter reports back through the IMeSystemSetView callbacks implemented here. Taps on
 * the bound rows either open another settings activity or hand the promoter lookup and the logout
 * to the presenter. Each result callback dismisses the loadingDialog inherited from BaseActivity,
 * which showLoading opens. A successful logout stops the websocket service, clears saved login
 * data and push notifications, posts state events on EventBus and closes the screen.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.vallania.yjwl.R;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.IsBindVipEvent;
import com.vallania.yjwl.base.event.LoginCouponEvent;
import com.vallania.yjwl.bean.LoginEvent;
import com.vallania.yjwl.bean.PromoterInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.presenter.MeSystemSetPresent;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IMeSystemSetView;
import com.vallania.yjwl.widget.PromoterPopWindow;

import org.greenrobot.eventbus.EventBus;

public class MeSystemSetActivity extends BaseActivity implements IMeSystemSetView{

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
    @BindView(R.id.setting_aboutUS)
    TextView settingAboutUS;
    @BindView(R.id.close_account_layout)
    RelativeLayout close_account_layout;
    @BindView(R.id.setting_promotion_person_ll)
    LinearLayout setting_promotion_person_ll;
    @BindView(R.id.setting_signOut)
    TextView setting_signOut;
    @BindView(R.id.top_view_message_box)
    View top_view_message_box;

    /**
     * Created in onCreate with this activity as both the context and the view that receives
     * callbacks; clickBtn uses it, so it must be set before any tap is handled.
     */
    private MeSystemSetPresent meSystemSetPresent;
    /**
     * Request code checked in onActivityResult; a result with this code and RESULT_OK closes the
     * screen.
     */
    private int CHANGEPHONE = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meSystemSetPresent = new MeSystemSetPresent(this,this);
        // The profile reply is handled in getUserSuccess, which decides whether the promoter row
        // stays visible.
        meSystemSetPresent.getUserInfo();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_system_set;
    }


    @Override
    public void getUserSuccess(UserInfo info) {
        loadingDialog.dismiss();
        // The promoter row is only ever hidden here and never shown again, so a non-promoter keeps
        // it GONE for the life of this screen while a promoter sees it as laid out.
        if(!info.isStaffPromoter()){//是否推广员  true是推广  false不是
            setting_promotion_person_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initBundleData() {
        // The title bar layout is shared, so the screen title is set in code.
        appTitleTxt.setText("系统设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @OnClick({R.id.app_title_left_btn,R.id.setting_account,R.id.setting_addr,R.id.setting_service,R.id.system_message_layout,
            R.id.setting_aboutUS,R.id.close_account_layout,R.id.setting_promotion_person,R.id.setting_signOut})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.setting_account://账户安全设置
                startActivity(new Intent(this, AccountSafetySetActivity.class));
                break;
            case R.id.setting_addr://常用地址设置
                startActivity(new Intent(mContext, UsualAddressActivity.class));
                break;
            case R.id.setting_service://客服目录
                startActivity(new Intent(mContext, ServiceDirectoryActivity.class));
                break;
            case R.id.system_message_layout://系统消息设置
                Intent intent_system = new Intent(this, MessageSetActivity.class);
                startActivity(intent_system);
                break;
            case R.id.close_account_layout://账号注销需求
                Intent inten_account_close = new Intent(this, CloseAccountActivity.class);
                startActivity(inten_account_close);
                break;
            case R.id.setting_aboutUS:{
                Intent intent = new Intent(this, ShowWebHtmlActivity.class);
                // The page to show is chosen only through the "key" extra.
                intent.putExtra("key","guanyuwomen");
                startActivity(intent);
            }
            break;
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.setting_promotion_person:
                // The promoter and logout rows are handled by the presenter rather than by
                // starting an activity here.
                meSystemSetPresent.getPromoter();
                break;
            case R.id.setting_signOut:
                meSystemSetPresent.logout();
                break;
            default:
                break;
        }
    }
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * 接收界面的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result carrying CHANGEPHONE closes this screen; cancelled results and
        // other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGEPHONE) {
                finish();
            }
        }
    }


        @Override
    public void showToast(String msg) {
        // Dismissing the dialog before the toast means a message shown here also ends any open
        // loading spinner.
        loadingDialog.dismiss();
        Utils.shortToast(this, msg);
    }

    @Override
    public void logoutSuccess() {
        //关闭websocket
        Intent service = new Intent(this, WebsocketService.class);
        // The websocket service is stopped before the stored user info is cleared below.
        stopService(service);
        loadingDialog.dismiss();

        preferencesService.cleanUserInfo();//清除保存的用户信息
        // A failure while clearing notifications is caught and only logged, so the events and
        // finish() below still run.
        try{
            // Each id held in YJApplication.list is cleared from the notification tray; the list
            // itself is left unchanged.
            for(int i=0;i<YJApplication.list.size();i++){
                JPushInterface.clearNotificationById(this, YJApplication.list.get(i));
            }
        }catch (Exception e){
            LogUtils.d("推送清空失败");
        }
        // These three events announce the logged-out state to other screens, and they are posted
        // only after the saved user info has been cleared.
        EventBus.getDefault().post(new IsBindVipEvent());//更新VIP状态
        EventBus.getDefault().post(new LoginCouponEvent(false));//更新优惠券
        EventBus.getDefault().post(new LoginEvent());//更新用户登录状态
        finish();
    }

    @Override
    public void getPromoterSuccess(PromoterInfo info) {
        loadingDialog.dismiss();
        // The cast requires mContext to be this activity; the popup is anchored to
        // top_view_message_box.
        new PromoterPopWindow((MeSystemSetActivity) mContext,info).builder().show(top_view_message_box);
    }



}
