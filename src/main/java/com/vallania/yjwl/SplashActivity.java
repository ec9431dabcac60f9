/*
 * Runs app startup as a strict chain. It fetches the app config, may show an update dialog, then
 * asks for phone, storage read, storage write and location permissions one after another. It
 * locates the user and opens the main screen, with any due onboarding pages on top. Every
 * permission step is reached only through SplashActivityPermissionsDispatcher, and each granted or
 * denied callback starts the next step. Location success or failure both end in startMain, which
 * finishes the splash screen.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.AppUpdateInfo;
import com.vallania.yjwl.bean.OnboardingBean;
import com.vallania.yjwl.presenter.SplashPresent;
import com.vallania.yjwl.utils.ResourceZipUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ISplashView;
import com.vallania.yjwl.widget.UpdateDialog;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：先取APP配置（有新版本时先提示更新），再依次申请权限（电话、读写存储、定位），定位后进入首页，有广告时在首页上显示广告页。
 * 除定位外，权限被拒也继续下一步。
 */
@RuntimePermissions
public class SplashActivity extends BaseActivity implements ISplashView {
    private SplashPresent splashPresent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBundleData() {
        splashPresent = new SplashPresent(this, this);
        splashPresent.getAppConfig();
    }

    /**
     * 配置里有新版本时先提示更新：低于 minForceVersion 必须更新，否则可以取消，取消后继续启动
     */
    @Override
    public void getAppConfigSuccess(AppConfigInfo info) {
        // 资源包（收费标准页）有新版本时在后台下载解压
        ResourceZipUtils.update(this, info.getResource());
        // A missing app section or missing Android entry means there is no update to offer.
        AppUpdateInfo update = info.getApp() == null ? null : info.getApp().getAndroidUser();
        // A dialog is shown only when the offered version is strictly newer than the installed
        // one.
        if (update != null && compareVersion(update.getVersion(), Utils.getVerName()) > 0) {
            // An empty minForceVersion makes compareVersion return -1, so the update is then
            // optional.
            boolean force = compareVersion(update.getMinForceVersion(), Utils.getVerName()) > 0;
            // Startup returns here; the lambda restarts the permission chain once the dialog lets
            // the user continue.
            new UpdateDialog(this).builder(update, force, () -> SplashActivityPermissionsDispatcher.requestPhoneWithPermissionCheck(this)).show();
            return;
        }
        SplashActivityPermissionsDispatcher.requestPhoneWithPermissionCheck(this);
    }

    /**
     * 按点分的数字比较版本号（"1.10" 新于 "1.9"），a 为空时算作不比 b 新
     */
    static int compareVersion(String a, String b) {
        // Only a is checked for emptiness; b must be a non-null dotted version.
        if (TextUtils.isEmpty(a)) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing trailing parts count as 0, so "2" vs "2.0.1" compares 0 with 1 at the third
            // part and returns -1. Each part must parse as an integer, or parseInt throws.
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void getAppConfigError(String string) {
        showToast(string);
        // 没有网络时用上次保存的配置继续
        if (preferencesService.getAppConfig() != null) {
            ResourceZipUtils.update(this, preferencesService.getAppConfig().getResource());
            SplashActivityPermissionsDispatcher.requestPhoneWithPermissionCheck(this);
        }
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void requestPhone() {
        // Each granted step calls the next one, so the order phone → read → write → location is
        // fixed.
        SplashActivityPermissionsDispatcher.requestReadWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requestRead() {
        SplashActivityPermissionsDispatcher.requestWriteWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestWrite() {
        SplashActivityPermissionsDispatcher.requestLocationWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocation() {
        // The location client must be set up before startLocation; the presenter answers through
        // locationSuccess or locationError.
        splashPresent.initLocationClient();
        splashPresent.startLocation();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void phoneDenied() {
        // Calling the annotated method directly skips the check, so a denied phone permission
        // still moves the chain on to storage; the read and write handlers below do the same.
        requestPhone();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void phoneNeverAsk() {
        requestPhone();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void readDenied() {
        requestRead();
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void readNeverAsk() {
        requestRead();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writeDenied() {
        requestWrite();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writeNeverAsk() {
        requestWrite();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void locationDenied() {
        // Location is the only step whose denial shows a message, and it still goes on to the main
        // screen through locationError.
        locationError("没有定位权限,您可以去设置界面手动授予权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void locationNeverAsk() {
        locationError("没有定位权限,您可以去设置界面手动授予权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void locationSuccess() {
        loadingDialog.dismiss();
        startMain();
    }

    /**
     * 没有定位也进入首页，地址由用户自己选
     */
    @Override
    public void locationError(String address) {
        loadingDialog.dismiss();
        showToast(address);
        startMain();
    }

    /**
     * 进入首页；按配置的频率挑出要显示的广告页，盖在首页上
     */
    private void startMain() {
        // The main screen starts first so any onboarding activity started below sits on top of it.
        startActivity(new Intent(this, MainActivity.class));
        AppConfigInfo appConfig = preferencesService.getAppConfig();
        ArrayList<OnboardingBean> showOnboardings = new ArrayList<>();
        if (appConfig != null && appConfig.getOnboarding() != null) {
            long now = System.currentTimeMillis();
            for (OnboardingBean bean : appConfig.getOnboarding()) {
                // frequency：0每次显示，-1只显示一次，"a,b"距上次显示满a分钟再显示
                String last = preferencesService.getInfoByKey(bean.getId());
                // A missing frequency is treated as "0", i.e. show every time.
                String frequency = TextUtils.isEmpty(bean.getFrequency()) ? "0" : bean.getFrequency();
                boolean show;
                // A bean with no saved timestamp is always shown once, even if its frequency is
                // "-1".
                if (TextUtils.isEmpty(last) || "0".equals(frequency)) {
                    show = true;
                } else if ("-1".equals(frequency)) {
                    show = false;
                } else {
                    // Only the part before the first comma counts as minutes. For example, with
                    // frequency "30,2" and a last showing 40 minutes ago, 2,400,000 ms ≥ 1,800,000
                    // ms, so it is shown.
                    show = now - Long.parseLong(last) >= Long.parseLong(frequency.split(",")[0].trim()) * 60000L;
                }
                if (show) {
                    showOnboardings.add(bean);
                    // The show time is stored under the bean id, which is what later runs read
                    // back as last.
                    preferencesService.saveInfoByKey(String.valueOf(now), bean.getId());
                }
            }
        }
        if (!showOnboardings.isEmpty()) {
            Intent intent = new Intent(this, ImageViewPagerActivity.class);
            intent.putExtra("showOnboardings", showOnboardings);
            startActivity(intent);
        }
        // finish runs on both paths, so the splash screen never stays in the back stack.
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String message) {
        Utils.shortToast(this, message);
    }
}
