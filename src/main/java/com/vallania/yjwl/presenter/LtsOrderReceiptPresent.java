/*
 * Loads the receipt list for an order and saves receipt images to ConfigHelper.LOCATION_DIRECTION,
 * then adds each file to the system gallery. Images take one of two paths: imageDownLoad fetches
 * bytes with Glide and writes them in savaBitmap, and imageDownload fetches a Bitmap with Picasso
 * into a Target from getTarget, which writes a JPEG on a worker thread. Callers download a batch
 * one image at a time, passing the batch size and the image's index. Success is reported only for
 * the call whose index equals size - 1, while errors are usually reported for any index. Both
 * paths name the file with Utils.getFileSuffixString(url).
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.LtsOrderReceiptActivity;
import com.vallania.yjwl.application.ConfigHelper;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.HomeOrderReceiptInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetLtsOrderByNoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderReceiptView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LtsOrderReceiptPresent extends BasePresenter<ILtsOrderReceiptView, LtsOrderReceiptActivity> {

    /**
     * The activity, kept as a Context for the API client, Glide, the content resolver and
     * broadcasts.
     */
    Context mContext;

    // Picasso holds targets weakly, so pending targets are kept here until their load ends.
    private final List<Target> mTargets = new ArrayList<>();

    public LtsOrderReceiptPresent(ILtsOrderReceiptView view, LtsOrderReceiptActivity activity) {
        super(view, activity);
        this.mContext = activity;
    }

    public void getList(String orderno) {
        HttpRxObserver httbrxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                // A TypeToken is needed because the element type of List is erased at runtime, and
                // Gson could not build HomeOrderReceiptInfo objects from List.class alone.
                List<HomeOrderReceiptInfo> list = LtsOrderReceiptPresent.this.gson.fromJson(response.toString(),
                        new TypeToken<List<HomeOrderReceiptInfo>>() {
                        }.getType());
                getView().getListSuccess(list);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getList(new GetLtsOrderByNoCmd(orderno).getRequestBody()), getActivity(), ActivityEvent.DESTROY).subscribe(httbrxObserver);
    }


    public void imageDownLoad(final String url, final int size, final int index) {
        // asBitmap().toBytes() decodes the image and encodes it again as bytes, so what savaBitmap
        // writes is Glide's encoded output, not the original download.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            savaBitmap(Utils.getFileSuffixString(url), resource, size, index);
                        } catch (Exception e) {
                            // Catches anything thrown while saving, so a failed write turns into
                            // imageDownloadError instead of an exception inside Glide's callback.
                            if (mView != null) {
                                mView.imageDownloadError();
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (mView != null) {
                            mView.imageDownloadError();
                        }
                    }
                });

    }

    /**
     * Writes the bytes only when external storage is mounted; the file is then added to MediaStore
     * and announced with a media-scan broadcast so the gallery shows it.
     */
    public void savaBitmap(String bitName, byte[] data, int size, int index) {
        FileOutputStream fos = null;
        String sdState = Environment.getExternalStorageState();

        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                String dir = ConfigHelper.LOCATION_DIRECTION;
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                fos = new FileOutputStream(dir + "/" + bitName);
                fos.write(data);
                // 其次把文件插入到系统图库
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        dir + "/" + bitName, bitName, null);
                // 最后通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(dir + "/" + bitName))));
                // With size 3, only the call with index 2 reports success; indexes 0 and 1 report
                // nothing, so the view hears once when the last image is saved.
                if (size - 1 == index && mView != null) {
                    mView.imageDownloadSuccess();
                }
            } catch (Exception e) {
                if (mView != null) {
                    mView.imageDownloadError();
                }
            } finally {
                // The stream is closed in finally so it is released whether the write, the gallery
                // insert or the broadcast throws.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With storage unavailable, only the last index reports an error, but every call shows
            // the toast; for size 3 that is three toasts and one imageDownloadError.
            if (size - 1 == index && mView != null) {
                mView.imageDownloadError();
            }
            Utils.shortToast(mContext, "请检查SD卡是否可用");
        }
    }


    /**
     * Picasso支持http以及android系统的resource,asset升序加载图片
     */
    public void imageDownload(Context ctx, String url, final int size, final int index) {
        // The target is added to mTargets before the load starts and stays there until
        // onBitmapLoaded or onBitmapFailed removes it.
        Target target = getTarget(Utils.getFileSuffixString(url), size, index);
        mTargets.add(target);
        Picasso.with(ctx)
                .load(url)
                .into(target);
    }

    /**
     * 创建Target对象,用于得到bitmap对象
     *
     * @param fileName
     * @return
     */
    private Target getTarget(final String fileName, final int size, final int index) {
        // onPrepareLoad does nothing and onBitmapFailed only releases the target, so a failed
        // Picasso load never reaches the view.
        Target target = new Target() {

            @Override
            public void onPrepareLoad(Drawable arg0) {
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // Removing the target first keeps mTargets from growing, since each load holds a
                // target only until it finishes.
                mTargets.remove(this);

                // Writing and compressing the file runs on a new thread so this callback returns
                // at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File path = new File(ConfigHelper.LOCATION_DIRECTION);
                        if (!path.exists()) {
                            path.mkdirs();
                        }

                        File file = new File(ConfigHelper.LOCATION_DIRECTION + fileName);
                        try {
                            // createNewFile returns false if the file already exists; the
                            // FileOutputStream then overwrites it either way.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            // The bitmap is always written as JPEG at quality 100, whatever format
                            // the source had.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                            // Gives this fresh thread a Looper for the view callback; each run
                            // uses a new thread, so prepare is called only once per thread and
                            // does not throw.
                            Looper.prepare();
                            // The view callback runs on this worker thread, not the main thread,
                            // and success is reported before the gallery insert, which can only
                            // fail by printing a stack trace.
                            if (size - 1 == index && mView != null) {
                                mView.imageDownloadSuccess();
                            }
                            try {
                                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                        file.getAbsolutePath(), fileName, null);
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // quitSafely before loop lets loop handle the messages already due,
                            // such as those posted by the view callback, and then return so the
                            // thread can end.
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // In the failure branch, the error reaches the view for any index, not
                            // only the last one.
                            Looper.prepare();
                            if (mView != null) {
                                mView.imageDownloadError();
                            }
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        }
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Drawable arg0) {
                mTargets.remove(this);
            }
        };
        return target;
    }

}
