/*
 * Scans a QR code with the camera and hands the decoded text back to the caller. onCreate asks the
 * permissions dispatcher for camera access. Only once it is granted does initFragment put a
 * CaptureFragment with a custom layout into the container and wire the back button. Results come
 * back through analyzeCallback. Denial closes the screen, and "never ask again" offers the app's
 * system settings page. onRequestPermissionsResult must forward to the dispatcher, or none of the
 * annotated permission methods run.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.Utils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 二维码扫码页（员工评价扫工牌二维码），扫描结果以 "codeNum" 返回
 */
@RuntimePermissions
public class ScanQRCodeActivity extends BaseFragmentActivity {

    CaptureFragment captureFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scancode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先检查相机权限
        ScanQRCodeActivityPermissionsDispatcher.initFragmentWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    public void initFragment() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_scancode_my_camera);
        // analyzeCallback is a field initializer, so it is already set when the activity is
        // constructed, before this method can run.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add means a second call swaps the fragment instead of stacking two
        // scanners.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // The back button is wired only here, so it does nothing until the permission has been
        // granted.
        findViewById(R.id.scan_code_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 解析成功：返回 RESULT_OK 和 "codeNum" 并关闭；失败只提示，继续扫描
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.d("二维码解析 result ：" + result);
            Intent intent = new Intent();
            intent.putExtra("codeNum", result);
            // The result must be set before finish so the calling screen receives RESULT_OK with
            // the "codeNum" extra.
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // On a failed decode the activity stays open and the fragment keeps scanning.
            Utils.shortToast(ScanQRCodeActivity.this, "解析二维码失败");
        }
    };

    @Override
    protected void initBundleData() {

    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    public void cameraDenied() {
        // Closing on denial returns to the caller without a result, which reads as cancelled.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the request code and grant results back to initFragment,
        // cameraDenied or locationNeverAsk.
        ScanQRCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    public void locationNeverAsk() {
        showRequestDialog();
    }

    /**
     * 权限被永久拒绝：提示去设置界面手动授权
     */
    public void showRequestDialog() {
        // Either button ends this screen, so the user has to reopen the scanner after granting the
        // permission in settings.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您可以去设置界面手动授予权限")
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI makes the settings intent open this app's own details
                        // page.
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }
}
