/*
 * Hosts a barcode-scanning CaptureFragment and returns the decoded text to the caller. onCreate
 * does not build the scanner itself. It asks ScanCodeActivityPermissionsDispatcher, which calls
 * initFragment once the camera permission is held or granted, and calls cameraDenied or
 * locationNeverAsk otherwise. A successful decode ends the activity with RESULT_OK and the text
 * under "codeNum".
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
 * 条形码扫码页
 */
@RuntimePermissions
public class ScanCodeActivity extends BaseFragmentActivity {

    CaptureFragment captureFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scancode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must go through the dispatcher: calling initFragment directly would start the scanner
        // without the permission check.
        ScanCodeActivityPermissionsDispatcher.initFragmentWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    public void initFragment() {
        // Replaces whatever is in fl_my_container, so a repeated call swaps in a fresh scanner.
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.activity_scancode_my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        // The back button gets its listener here, so it is wired only once initFragment has run
        // after the permission check.
        findViewById(R.id.scan_code_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assigned as a field initializer, so it exists before onCreate and is ready when initFragment
     * hands it to the fragment.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.d("条形码解析 result ：" + result);
            Intent intent = new Intent();
            intent.putExtra("codeNum", result);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Utils.shortToast(ScanCodeActivity.this, "解析二维码失败");
        }
    };

    @Override
    protected void initBundleData() {

    }

    /**
     * A plain denial closes the screen without calling setResult, so the caller gets the default
     * canceled result.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})
    public void cameraDenied() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is required: without it, a grant given in the system dialog would never
        // reach initFragment.
        ScanCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached when the permission is refused and the system will no longer show its own prompt.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    public void locationNeverAsk() {
        showRequestDialog();
    }

    public void showRequestDialog() {
        // Both buttons finish this screen; the negative one first opens this app's details page in
        // system settings so the camera can be allowed by hand.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您可以去设置界面手动授予权限")
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
