/*
 * A service handbook menu. Four entries open ShowWebHtmlActivity with a fixed key string. The
 * rates entry opens ShoufeiBiaoZhunActivity with the user's stored area code when one exists, and
 * the call button hands off to Utils.callToServer with the preferences service. The title is set
 * in onCreate, and no intent extras are read.
 */
package com.vallania.yjwl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.vallania.yjwl.R;
import com.vallania.yjwl.ShoufeiBiaoZhunActivity;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.utils.Utils;

/**
 * 服务手册
 */
public class ServiceDirectoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(getString(R.string.service_directory));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_directory;
    }

    @Override
    protected void initBundleData() {

    }

    @OnClick({R.id.sd_user_agreement, R.id.sd_wl_agreement, R.id.sd_service_agreement, R.id.sd_rates, R.id.sd_cancel_rules, R.id.sd_btn_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sd_user_agreement:
                ShowWebHtmlActivity.openActivity(mContext, "yonghufuwuxieyi");
                break;
            case R.id.sd_wl_agreement:
                ShowWebHtmlActivity.openActivity(mContext, "wuliufuwuxieyi");
                break;
            case R.id.sd_service_agreement:
                ShowWebHtmlActivity.openActivity(mContext, "huodifuwuxieyi");
                break;
            case R.id.sd_rates:
                // Only the rates entry returns early when Utils.isDoubleClick() reports true. The
                // other entries open on every tap.
                if (Utils.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, ShoufeiBiaoZhunActivity.class);
                Address userLocation = preferencesService.getUserLocation();
                // The adCode extra is left out when no location is stored, so the opened screen
                // must handle it being absent.
                if (userLocation != null) {
                    intent.putExtra("adCode", userLocation.getAdCode());
                }
                startActivity(intent);
                break;
            case R.id.sd_cancel_rules:
                ShowWebHtmlActivity.openActivity(mContext, "huodiyundanchangjianwenti");
                break;
            case R.id.sd_btn_call:
                Utils.callToServer(mContext, preferencesService);
                break;
        }
    }
}
