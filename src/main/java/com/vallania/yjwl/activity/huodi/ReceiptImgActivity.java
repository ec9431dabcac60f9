/*
 * Shows a receipt image whose URL arrives in the launching Intent under "receipt", and saves a
 * copy to local storage and the gallery when the save button is tapped. The save tap goes through
 * ReceiptImgActivityPermissionsDispatcher, which checks or requests storage permissions before
 * calling downLoadimg. downLoadimg shows the loading dialog and has Glide fetch the same URL as
 * bytes. savaBitmap then writes those bytes under ConfigHelper.LOCATION_DIRECTION and registers
 * the file with the media store. Each outcome ends in imageDownloadSuccess or imageDownloadError,
 * and both dismiss the dialog.
 */
package com.vallania.yjwl.activity.huodi;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.application.ConfigHelper;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * 显示回单图片
 */
@RuntimePermissions
public class ReceiptImgActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;

    /**
     * Set in initBundleData and read again by the save path, so the saved file comes from the same
     * address that is displayed.
     */
    private String url = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receipt_img;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initBundleData() {
        // getStringExtra returns null when no "receipt" extra was sent, which replaces the empty
        // default.
        url = getIntent().getStringExtra("receipt");
        Picasso.with(mContext).load(url).into(image);
    }

    @OnClick({R.id.app_title_left_btn,R.id.save})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.app_title_left_btn:
                finish();
                break;
            case R.id.save:
                // The dispatcher calls downLoadimg at once when both storage permissions are held;
                // otherwise it requests them, and the answer returns through
                // onRequestPermissionsResult.
                ReceiptImgActivityPermissionsDispatcher.downLoadimgWithPermissionCheck(this);
                break;
        }
    }


    /**
     * 下载图片保存到本地相册
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downLoadimg() {
        // Shown before the asynchronous fetch; every path through imageDownLoad and savaBitmap
        // ends in a callback that dismisses it.
        loadingDialog.show();
        // The second argument becomes the saved file's name inside savaBitmap.
        imageDownLoad(url, Utils.getFileSuffixString(url));
    }


    /**
     * Runs when the storage request is denied and the system will no longer show its own prompt.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestNeverAsk() {
        Utils.showRequestPerDialog(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can match its request code and either resume the
        // download or fall back to requestNeverAsk.
        ReceiptImgActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 下载图片
     */
    public void imageDownLoad(String url,final String fileName){
        // Glide decodes the URL as a bitmap and re-encodes it as a byte array; onLoadFailed covers
        // fetch or decode failures.
        Glide.with(mContext).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                try{
                    // Any exception escaping the save becomes the error callback, so the loading
                    // dialog is not left open.
                    savaBitmap(fileName, bytes);
                } catch (Exception e) {
                    imageDownloadError();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageDownloadError();
            }
        });

    }

    /**
     * 保存
     * @param imgName
     * @param data
     */
    public void savaBitmap(String imgName,byte[] data){
        FileOutputStream fos = null;
        String state = Environment.getExternalStorageState();
        // Writing is only attempted while external storage is mounted read-write; any other state
        // shows a toast and reports failure.
        if(state.equals(Environment.MEDIA_MOUNTED)){
            try{
                String filePath = ConfigHelper.LOCATION_DIRECTION;
                File imgDir = new File(filePath);
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure shows up as an exception from FileOutputStream.
                if(!imgDir.exists()) imgDir.mkdirs();
                // A file with the same name is overwritten.
                fos = new FileOutputStream(filePath+"/"+imgName);
                fos.write(data);
                // Adds a copy to the media store's image collection, titled with the file name.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath+"/"+imgName, imgName, null);
                // Asks the media scanner to index the written file so it shows up in gallery apps.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath+"/"+imgName))));
                imageDownloadSuccess();
            } catch (Exception e){
                imageDownloadError();
            } finally {
                // Runs after success or failure; a close error is only logged, because the result
                // callback has already fired.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            Utils.shortToast(mContext,"请检查SD卡是否可用");
            imageDownloadError();
        }

    }


    /**
     * 图片下载成功回调
     */
    public void imageDownloadSuccess(){
        loadingDialog.dismiss();
        Utils.shortToast(mContext,"图片保存成功");
    }
    /**
     * 图片下载失败回调
     */
    public void imageDownloadError(){
        loadingDialog.dismiss();
        Utils.shortToast(mContext,"图片保存失败");
    }

}
