/*
 * Shows the account removal notice and, after confirmation, asks the presenter to remove the
 * account. initBundleData loads the removal texts from the stored app config and the user from
 * preferences. initView then fills the title, the end text, the phone line built with phoneStar
 * and the content list from them. On logOffSuccess the stored user data is cleared and
 * MainActivity is started.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.AccountRemoveAdapter;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.presenter.RemoveAccountPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.RemoveAccountView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

public class AccountRemoveActivity extends BaseActivity implements RemoveAccountView {


    @BindView(R.id.tv_remove_phone)
    TextView tv_remove_phone;
    @BindView(R.id.tv_remove_title)
    TextView tv_remove_title;
    @BindView(R.id.recycler_remove_content)
    RecyclerView recycler_remove_content;
    @BindView(R.id.tv_remove_end)
    TextView tv_remove_end;
    private RemoveAccountPresent removeAccountPresent;
    private AppConfigInfo.StringBean userLogOff;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Needs userLogOff and userInfo already set by initBundleData, and the views bound; a null
     * value here throws.
     */
    private void initView() {
        //注销账号的内容
        tv_remove_title.setText(userLogOff.getTitle());
        tv_remove_end.setText(userLogOff.getEnd());
        tv_remove_phone.setText("将" + Utils.phoneStar(userInfo.getPhone()) + "所绑定的账号注销");

        recycler_remove_content.setLayoutManager(new LinearLayoutManager(this));
        recycler_remove_content.setAdapter(new AccountRemoveAdapter(userLogOff.getContent(), this));

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_remove;
    }

    @Override
    protected void initBundleData() {
        initTitle("账号注销");
        removeAccountPresent = new RemoveAccountPresent(this, this);
        // userLogOff supplies the title, end text and list items that initView displays.
        userLogOff = preferencesService.getAppConfig().getUserLogOff();
        userInfo = preferencesService.getUserInfoBean();
    }

    @OnClick(R.id.btn_account_remove)
    public void onClick(View view) {
        // Only the removal button is bound to this method, so this check always holds.
        if (view.getId() == R.id.btn_account_remove) {
            new AlertDialog(mContext).builder()
                    .setMsg("注销账号会清空所有信息和数据，是否确认注销")
                    .setNegativeButton("暂不注销", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setPositiveButton("确认注销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //请求注销账号
                    removeAccountPresent.logOff();
                }
            }).show();
        }


    }

    @Override
    public void logOffSuccess() {
        loadingDialog.dismiss();
        showToast("注销成功");
        // Stored user data is cleared before MainActivity is started.
        preferencesService.cleanUserInfo();
        startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Closes the loading dialog before showing msg, so a request that ends here leaves no
        // dialog open.
        loadingDialog.dismiss();
        Utils.shortToast(mContext, msg);
    }
}
