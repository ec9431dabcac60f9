/*
 * Hosts the real-name verification flow: it puts the first CitizenAuthenFragment into the
 * citizen_fragment container, which the fragments then reuse.
 */
package com.vallania.yjwl;

import android.support.v4.app.FragmentTransaction;

import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.fragment.CitizenAuthenFragment;

/**
 * 实名认证：先显示 CitizenAuthenFragment（姓名、身份证号），
 * 再由它把 CitizenAuthentPhotoFragment（上传身份证照片）加到同一个容器 citizen_fragment 上；
 * 提交成功后由 CitizenAuthentPhotoFragment 设置结果并关闭本页面
 */
public class CitizenAuthenActivity extends BaseFragmentActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_citizen_authen;
    }

    @Override
    protected void initBundleData() {
        // 页面重建时片段由 FragmentManager 恢复，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.citizen_fragment) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The container id must exist in activity_citizen_authen, or the transaction has
            // nowhere to attach the fragment.
            transaction.add(R.id.citizen_fragment, new CitizenAuthenFragment());
            transaction.commit();
        }
    }
}
