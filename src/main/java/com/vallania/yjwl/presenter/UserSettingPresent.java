/*
 * Presenter for the profile settings screen: it reloads and caches the user profile, saves edited
 * profile fields and uploads a new head image. The upload takes two steps. uploadImg first fetches
 * upload credentials from the server and builds a YJOssClient from them, and only then calls
 * uploadTest, which puts the file into the public bucket and reports back to the view on the UI
 * thread. ossCreadentialInfo and ossClient are set by that first step, so uploadTest depends on it
 * having run. Profile data is kept as UserInfo JSON in preferencesService.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.UserSettingActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OssCreadentialInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetUserInfoCmd;
import com.vallania.yjwl.network.cmd.UpdateUserInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.view.IUserSettingView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class UserSettingPresent extends BasePresenter<IUserSettingView,UserSettingActivity> {
    private Context mcontext;
    /**
     * Set in uploadImg's success callback and replaced each time that call succeeds, because
     * credentials are fetched anew for every upload.
     */
    private OssCreadentialInfo ossCreadentialInfo;
    private YJOssClient ossClient;
    public UserSettingPresent(IUserSettingView iView, UserSettingActivity activity) {
        super(iView, activity);
        mcontext=activity;
    }

    /**
     * type is not sent to the server; it is only carried through to getUserInfoSuccess, so the
     * view can tell which caller asked for the refresh.
     */
    public void getUserInfo(int type){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                UserInfo userInfo=gson.fromJson(o.toString(),UserInfo.class);
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                getView().getUserInfoSuccess(type);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getUserinfo(new GetUserInfoCmd(preferencesService.getToken()).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    public void settingUserInfo(UserInfo userInfo){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {

                // Caches the UserInfo object the caller passed in, not anything from the response,
                // so the local copy matches what was sent once the server accepts it.
                preferencesService.saveUserInfo(new Gson().toJson(userInfo));

                getView().settingSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).updateUserinfo(new UpdateUserInfoCmd(userInfo).getRequestBody()),getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    public void uploadImg(ImageView imgview,String imagePath){
        HttpRxObserver httpRxObserver=new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                if (getView()!=null)
                    getView().showToast(e.getMsg());
            }

            @Override
            protected void onSuccess(Object o) {
                // Each upload builds a new client from the fresh credentials; uploadTest reads
                // ossClient, so it has to run after these two assignments.
                ossCreadentialInfo=new Gson().fromJson(o.toString(),OssCreadentialInfo.class);
                ossClient=new YJOssClient(mcontext,ossCreadentialInfo);
                uploadTest(imgview,imagePath);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getCredential(),getActivity(),ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }



    private void uploadTest(final ImageView imgview, final String imagesPath){
        // The object key joins YJOssClient.HEADPATH with the value from Utils.getUUID(), and the
        // file itself is read from the local imagesPath.
        PutObjectRequest put = new PutObjectRequest(ossClient.getPublicBucketname(), YJOssClient.HEADPATH + Utils.getUUID(), imagesPath);

        // An empty metadata object is attached; no content type or other header is set here.
        ObjectMetadata metadata = new ObjectMetadata();
        put.setMetadata(metadata);
        // after the upload OSS calls back the server with the image details and the user's token
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossClient.getCallbackURL());
                put("callbackHost", ossClient.getCallbackHost());
                put("callbackBodyType", ossClient.getCallbackBodyType());
                // OSS fills in the ${...} placeholders when it makes the callback: x:token and
                // x:type come from the callback vars set below, and the rest come from the stored
                // object and its image info.
                put("callbackBody", "{\"token\":${x:token},\"type\":${x:type},\"format\":${imageInfo.format},\"width\":${imageInfo.width},\"height\":${imageInfo.height},\"etag\":${etag}" +
                        ",\"object\":${object},\"bucket\":${bucket},\"mimeType\":${mimeType},\"size\":${size}}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                // These keys match the x: placeholders in callbackBody; the type marks this upload
                // as a head shot.
                put("x:type", "HEAD_SHOT");
                put("x:token", preferencesService.getToken());
            }
        });

        // asyncPutObject returns at once and runs its callbacks off the main thread, which is why
        // both branches post their view updates through runOnUiThread.
        ossClient.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().uploadHeadImgSuccess(imgview,imagesPath);
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView()!=null)
                            getView().uploadImdFaild();
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Service errors carry the OSS error code, request id and host id, which are
                // logged for tracing; a client-side failure only prints its stack trace.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

}
