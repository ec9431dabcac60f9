/*
 * Uploads identity-document photos to object storage and submits the citizen verification
 * application for the current user. uploadImg first asks the user API for storage credentials. It
 * builds a YJOssClient from them and keeps both in fields, and only then calls uploadTest.
 * uploadTest puts the local file under a random key and attaches callback parameters, so that the
 * storage service reports the upload, with the user's token and the image kind, to the callback
 * URL. Upload results are posted to the UI thread with runOnUiThread before the view is called.
 * applyCitizen and getUserInfo are separate requests, and getUserInfo also saves the returned user
 * in preferences.
 */
package com.vallania.yjwl.presenter;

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
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.OssCreadentialInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.ApplyCitizenCmd;
import com.vallania.yjwl.network.cmd.GetUserInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.view.ICitizenAuthentPhotoView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CitizenAuthenPhotoPresent extends BasePresenter<ICitizenAuthentPhotoView,BaseFragmentActivity> {
    /**
     * Slot indexes the view passes as imageIndex; getImagType turns them into the type name sent
     * with the upload.
     */
    private static final int CITIZEN_FRONT = 0;
    private static final int CITIZEN_BACK = 1;
    private static final int CITIZEN_HOLD = 2;
    /**
     * Set only inside uploadImg's success handler; uploadTest reads ossClient, so it must run
     * after a credential fetch has completed.
     */
    private OssCreadentialInfo ossCreadentialInfo;
    private YJOssClient ossClient;
    private BaseFragmentActivity mcontext;

    public CitizenAuthenPhotoPresent(ICitizenAuthentPhotoView mView,BaseFragmentActivity activity) {
        super(mView,activity);
        this.mcontext = activity;
    }
    /**
     * Every call fetches new credentials before uploading and replaces the shared client.
     * imageIndex travels unchanged to the view's success or failure callback so the view knows
     * which slot the photo belongs to.
     */
    public void uploadImg(ImageView imgview,String imagePath, final int imageIndex){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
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
                // The credential response is read from its string form as JSON.
                ossCreadentialInfo = new Gson().fromJson(response.toString(), OssCreadentialInfo.class);
                //客户端初始化
                ossClient = new YJOssClient(mcontext, ossCreadentialInfo);

                //发起上传
                uploadTest(imgview,imagePath,imageIndex);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getCredential(), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
    private void uploadTest(final ImageView imgview,final String imagesPath,final int imageIndex) {

        // The object key is the IDPAHT prefix plus a fresh UUID, so each upload gets a new key in
        // the private bucket; imagesPath is the local file to send.
        PutObjectRequest put = new PutObjectRequest(ossClient.getPrivateBucketname(), YJOssClient.IDPAHT+Utils.getUUID(), imagesPath);
        ObjectMetadata metadata = new ObjectMetadata();
        put.setMetadata(metadata);

        put.setCallbackParam(new HashMap<String,String>(){
            {
                put("callbackUrl", ossClient.getCallbackURL());
                put("callbackHost", ossClient.getCallbackHost());
                put("callbackBodyType", ossClient.getCallbackBodyType());
                // A template the storage service fills in after the upload: ${x:token} and
                // ${x:type} come from the callback vars set below, and the other ${...} entries
                // are values the service supplies, such as etag, size and image width and height.
                put("callbackBody", "{\"token\":${x:token},\"type\":${x:type},\"format\":${imageInfo.format},\"width\":${imageInfo.width},\"height\":${imageInfo.height},\"etag\":${etag},\"object\":${object},\"bucket\":${bucket},\"mimeType\":${mimeType},\"size\":${size}}");
            }
        });

        put.setCallbackVars(new HashMap<String,String>(){
            {
                // For an index outside 0 to 2, getImagType returns an empty string, which is then
                // sent as the type.
                put("x:type",getImagType(imageIndex));
                // The stored login token goes with the callback so the callback server can tie the
                // image to this user.
                put("x:token",preferencesService.getToken());
            }
        });
        ossClient.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The view is updated from the UI thread because this callback is run by the
                // upload client rather than by the activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().uploadImdSuccess(imgview,imagesPath, imageIndex);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure is also posted to the UI thread, with a null check because the view may
                // be gone by the time the upload ends.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().uploadImdFaild(imageIndex);
                        }
                    }
                });
                // Either exception can be null. A client exception is a local error such as a
                // network failure, and a service exception carries the server's error code and
                // request id.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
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
    /**
     * Sends the typed name and ID number; only success reaches the view, and an error is shown as
     * a toast.
     */
    public void applyCitizen(String name, String idNum){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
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
               getView().applyCitizenSuccess();
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).applyCitizen(new ApplyCitizenCmd(name, idNum)
                .getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
    /**
     * Uses the token saved in preferences and shows no loading indicator at start.
     */
    public void getUserInfo(){
        HttpRxObserver httpRxObserver = new HttpRxObserver<Object>() {
            @Override
            protected void onStart(Disposable d) {}
            @Override
            protected void onError(ApiException e) {
                if (getView() != null) {
                    getView().showToast(e.getMsg());
                }
            }
            @Override
            protected void onSuccess(Object response) {
                // Parses the reply into UserInfo and then serializes that object again, so the
                // saved JSON holds only fields that UserInfo declares.
                UserInfo userInfo = gson.fromJson(response.toString(),UserInfo.class);
                preferencesService.saveUserInfo(gson.toJson(userInfo));
                mView.getUserInfoSuccess(userInfo);
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getUserinfo(new GetUserInfoCmd(preferencesService.getToken())
                .getRequestBody()), getActivity(), ActivityEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
    /**
     * Maps a slot index to its type name, for example 1 to "CITIZEN_BACK"; any other value falls
     * through the switch and yields "".
     */
    private String getImagType(int imageIndex){
        String imageType="";
        switch (imageIndex){
            case CITIZEN_FRONT:
                imageType="CITIZEN_FRONT";
                break;
            case CITIZEN_BACK:
                imageType="CITIZEN_BACK";
                break;
            case CITIZEN_HOLD:
                imageType="CITIZEN_HOLD";
                break;

        }
        return imageType;
    }
}
