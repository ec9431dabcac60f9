/*
 * Fetches an order's receipt and saves remote images into the device gallery for the big-image
 * screen. queryReceipt posts the order number, reads the "receipt" string from the JSON reply and
 * passes it to the view. imageDownLoad fetches encoded bytes with Glide and writes them through
 * savaBitmap. imageDownload loads a Bitmap with Picasso, re-encodes it as JPEG on a new thread and
 * registers the file with MediaStore. Both download paths end in the view's imageDownloadSuccess
 * or imageDownloadError, and pendingTargets holds each Picasso target from its request until one
 * of its callbacks runs.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.application.ConfigHelper;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetLogisticsOrderCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.IShowBigImgView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ShowBigImgPresent extends BasePresenter<IShowBigImgView, ShowBigImgActivity> {

    /**
     * The activity as a Context; it builds the API client and feeds Glide, the content resolver
     * and the media-scan broadcasts.
     */
    private Context context;
    // Picasso keeps targets only weakly, so pending ones are held here until they finish.
    private final Set<Target> pendingTargets = new HashSet<Target>();
    public ShowBigImgPresent(IShowBigImgView view, ShowBigImgActivity activity) {
        super(view, activity);
        context = activity;
    }

    public void queryReceipt(String orderNo) {
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }
            @Override
            protected void onSuccess(Object o) {
                if (getView() == null) {
                    return;
                }
                // An empty reply gives the failure toast. A non-empty one must be a JSON object,
                // and if it has no "receipt" member, get returns null and getAsString throws
                // NullPointerException, which is not caught here.
                if (!TextUtils.isEmpty(o.toString())) {
                    JsonParser parser = new JsonParser();
                    JsonObject asJsonObject = parser.parse(o.toString()).getAsJsonObject();
                    String receipt = asJsonObject.get("receipt").getAsString();
                    getView().queryReceiptSuccess(receipt);
                }else {
                    getView().showToast("获取数据失败");
                }
            }
        };
        // Called without a lifecycle provider or event, unlike the other requests in these
        // presenters.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(context).orderReceiptInfo(new GetLogisticsOrderCmd(orderNo).getRequestBody())).subscribe(observer);
    }
    //图片下载
    public void imageDownLoad(String filePath, final String fileName){
        // asBitmap().toBytes() makes Glide decode the image and re-encode it into a byte array,
        // which reaches onResourceReady; savaBitmap then writes exactly those bytes.
        Glide.with(context)
                .load(filePath)					//传入要下载的图片地址
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {

                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            // savaBitmap catches its own write errors and reports them itself, so
                            // this catch only sees exceptions that escape it.
                            savaBitmap(fileName,bytes);
                        } catch (Exception e) {
                            if (mView != null){
                                mView.imageDownloadError();
                            }
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (mView != null){
                            mView.imageDownloadError();
                        }
                    }

                });

    }

    /**
     * Writes data as a file named imgName in ConfigHelper.LOCATION_DIRECTION, creating the
     * directory if needed, then inserts it into MediaStore and broadcasts a media scan for its
     * path. It runs on the caller's thread and reports exactly one of success or error to the
     * view. If external storage is not mounted, it shows a toast and reports an error.
     */
    public void savaBitmap(String imgName,byte[] data) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {

                String dir = ConfigHelper.LOCATION_DIRECTION;
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // With imgName "a.jpg", the file is LOCATION_DIRECTION + "/a.jpg"; the same joined
                // path is reused for the MediaStore insert and the scan broadcast.
                fos = new FileOutputStream(dir+"/"+imgName);
                fos.write(data);
                // FileOutputStream does no buffering of its own, so the written bytes are already
                // in the file when insertImage reads it, even though the stream is only closed in
                // finally.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), dir + "/" + imgName, imgName, null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir + "/" + imgName))));
                if (mView != null){
                    mView.imageDownloadSuccess();
                }
            } catch (Exception e) {
                if (mView != null){
                  mView.imageDownloadError();
                }
            } finally {
                // Runs on success and on failure, so the stream is closed even when insertImage or
                // the broadcast throws; a failed close is only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Utils.shortToast(context,"请检查SD卡是否可用");
            if (mView != null){
                mView.imageDownloadError();
            }
        }
    }


    /**
     * mContext only drives Picasso; the file is written and registered through the presenter's own
     * context field.
     */
    public void imageDownload(Context mContext, String url, final String fileName) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removing the target first keeps pendingTargets from growing; both outcome
                // callbacks remove it.
                pendingTargets.remove(this);
                // Compressing and writing the bitmap happens on a fresh thread rather than in
                // Picasso's callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File dirTiantianVideo = new File(ConfigHelper.LOCATION_DIRECTION);
                        if (!dirTiantianVideo.exists()) {
                            dirTiantianVideo.mkdirs();
                        }
                        // The name is appended straight onto the directory string, so
                        // LOCATION_DIRECTION must end with a separator for the file to land inside
                        // that directory.
                        File file = new File(ConfigHelper.LOCATION_DIRECTION + fileName);
                        try {
                            // createNewFile returns false for an existing file, and the
                            // FileOutputStream below then truncates and overwrites it.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            // Quality 100 on JPEG: whatever format the source had, the saved file
                            // is a JPEG re-encoding of the decoded bitmap.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                            // Gives this worker thread a looper, so view code that needs one can
                            // run here. View callbacks on this path run on the worker thread, not
                            // the main thread. Looper.loop() does not return until the looper is
                            // quit. The quit is posted for 3.5 s later, so the toast still shows
                            // and the thread then ends.
                            Looper.prepare();
                            try {
                                android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        file.getAbsolutePath(), fileName, null);
                                String absolutePath = file.getAbsolutePath();
                                context.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mView != null){
                                mView.imageDownloadSuccess();
                            }
                            new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3500);
                            Looper.loop();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Looper.prepare();
                            if (mView != null){
                                mView.imageDownloadError();
                            }
                            new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3500);
                            Looper.loop();
                        }
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Picasso could not load the image, so nothing is written; the target is released
                // and the view gets the error.
                pendingTargets.remove(this);
                if (mView != null){
                    mView.imageDownloadError();
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The target is added before into(), because Picasso can deliver a memory-cached bitmap
        // synchronously inside into(), and that callback's remove must find it already held.
        pendingTargets.add(target);
        Picasso.with(mContext).load(url).into(target);
    }
}
