/*
 * Drives a claim application screen: it fetches an order's details, submits the claim, and uploads
 * or deletes claim photos. A photo upload is a chain of steps. uploadImg asks for storage
 * credentials and builds a YJOssClient from them. uploadTest then puts the file into the public
 * bucket with callback settings, and on success imgQuery asks the server about the image before
 * the view is told. uploadTest also sets orderNumber, which applyClaim, imgQuery and delectPic all
 * send, so applyClaim carries a value only after an upload has reached uploadTest.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.ApplyClaimActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.ApplyClaimBean;
import com.vallania.yjwl.bean.LtsClaimOrderInfoBean;
import com.vallania.yjwl.bean.OssCreadentialInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.OrderChangePathSubmitCmd;
import com.vallania.yjwl.network.cmd.UploadImgCmd;
import com.vallania.yjwl.network.cmd.lts.ApplyClaimCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.view.lts.IApplyClaimView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LtsApplyClaimPresent extends BasePresenter<IApplyClaimView, ApplyClaimActivity> {
    /**
     * These values equal the tag cases 1 to 3 handled in getImagType.
     */
    private static final int CLAIM_ORDER = 1;
    private static final int CLAIM_DAMAGED = 2;
    private static final int CLAIM_LIST = 3;
    /**
     * The credential info and ossClient are replaced each time uploadImg's credential request
     * succeeds, and uploadTest reads ossClient, so uploadTest can run only after that step.
     */
    private OssCreadentialInfo ossCreadentialInfo;
    private YJOssClient ossClient;
    /**
     * Built in uploadTest as orderNo + ":" + dateStr; for example, order "A1" with dateStr "123"
     * gives "A1:123".
     */
    String orderNumber;
    private String orderNo;
    String object;
    /**
     * The current time in milliseconds, taken once when the presenter is created, so every upload
     * and the claim from this presenter share the same suffix.
     */
    private String dateStr = "" + new Date().getTime();
    Context mContext;

    public LtsApplyClaimPresent(IApplyClaimView iApplyClaimView, ApplyClaimActivity activity) {
        super(iApplyClaimView, activity);
        // The activity doubles as the Context used for the API and the OSS client.
        mContext = activity;
    }

    /**
     * 功能:根据订单号获取订单信息
     *
     * @param orderNo
     */
    public void getLtsOrderInfo(String orderNo) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().showToast(ex.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                // The body is parsed into LtsClaimOrderInfoBean and passed to the view as is.
                getView().getOrderSuccess(gson.fromJson(bean.toString(), LtsClaimOrderInfoBean.class));
            }
        };
        // The order number is wrapped in OrderChangePathSubmitCmd to form the request body.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).getLtsOrderInfo(new OrderChangePathSubmitCmd(orderNo).getRequestBody());
        HttpRxObservable.getObservable(observable, (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 功能:联揽理赔申请
     *
     * @param claimBean
     */
    public void applyClaim(final ApplyClaimBean claimBean) {
        // This overwrites whatever order number the bean had with the value built during upload;
        // it is null if no upload has reached uploadTest yet.
        claimBean.setOrderNumber(orderNumber);
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().showToast(ex.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                try {
                    // The response must be a JSON object with an integer "id". Bad JSON or a
                    // missing id throws JSONException, and its message is shown as a toast
                    // instead.
                    JSONObject jsonObject = new JSONObject(bean.toString());
                    getView().applySuccess(jsonObject.getInt("id"));
                } catch (JSONException e) {
                    getView().showToast(e.getMessage());
                }
            }
        };
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).applyClaim(new ApplyClaimCmd(claimBean).getRequestBody());
        HttpRxObservable.getObservable(observable, (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 功能：上传图片
     * @param imagePath
     * @param tag
     * @param uri
     */

    public void uploadImg(String imagePath, int tag, Uri uri,String orderNo,int position) {
        // The order number is stored so that uploadTest, which runs later from the credential
        // callback, can build orderNumber from it.
        this.orderNo = orderNo;
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().showToast(ex.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                // Fresh credentials are parsed on every upload, and the client is rebuilt from
                // them before the put.
                ossCreadentialInfo = new Gson().fromJson(bean.toString(), OssCreadentialInfo.class);
                ossClient = new YJOssClient(mContext, ossCreadentialInfo);
                // The image path, tag, uri and list position are passed through unchanged to the
                // upload step.
                uploadTest(imagePath, tag, uri,position);
            }
        };
        // The credential request has no body, unlike the other requests in this class.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(mContext).getCredential();
        HttpRxObservable.getObservable(observable, (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     *  功能：将图片上传到oss上
     */
    private void uploadTest(final String imagesPath, final int tag, final Uri uri,final int position) {
        // The key is the CLAIMIMG prefix plus a UUID, so each upload gets a distinct object. The
        // field is overwritten on every upload, so each completion restores its own key before imgQuery.
        object = YJOssClient.CLAIMIMG + Utils.getUUID();
        final String key = object;
        // The request names the public bucket, the generated key and the local file path to read.
        final PutObjectRequest put = new PutObjectRequest(ossClient.getPublicBucketname(), object, imagesPath);
        ObjectMetadata metadata = new ObjectMetadata();
        put.setMetadata(metadata);
        // These callback parameters tell the storage service where and how to call the server
        // after the upload. In callbackBody, ${x:...} placeholders are filled from the callback
        // vars below, and the others are filled by the service.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", ossClient.getCallbackURL());
                put("callbackHost", ossClient.getCallbackHost());
                put("callbackBodyType", ossClient.getCallbackBodyType());
                put("callbackBody", "{\"index\":${x:index},\"orderNo\":${x:orderNo},\"token\":${x:token},\"type\":${x:type},\"format\":${imageInfo.format},\"width\":${imageInfo.width},\"height\":${imageInfo.height},\"etag\":${etag},\"object\":${object},\"bucket\":${bucket},\"mimeType\":${mimeType},\"size\":${size}}");
            }
        });
        // orderNumber has to be set before the vars map below reads it for x:orderNo.
        orderNumber = orderNo+":"+dateStr;
        put.setCallbackVars(new HashMap<String, String>() {
            {
                // The tag becomes an image type string, the position becomes x:index, and the
                // user's token comes from preferencesService.
                put("x:type", getImagType(tag));
                put("x:index",""+position);
                put("x:orderNo",orderNumber);
                put("x:token",preferencesService.getToken());
            }
        });
        // Both completion callbacks switch to the UI thread with runOnUiThread before they touch
        // object or the view.
        ossClient.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        object = key;
                        imgQuery(imagesPath,tag,uri);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView()!=null)
                            getView().showToast("照片上传失败,请重新上传");
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Failure details are only logged here; the user has already been shown a retry
                // toast.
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
     *  向服务器查询当前状态
     */
    public void imgQuery(final String imagesPath, final int tag, final Uri uri) {
        // object is captured at call time, so the later onSuccess reports this key even if another
        // upload has changed the field by then.
        final String key = object;
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().showToast(ex.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                getView().uploadImdSuccess(imagesPath, tag, uri,key);
            }
        };
        // The key, the image type for this tag and the current orderNumber identify the image to
        // the server.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(mActivity).claimImgQuery(new UploadImgCmd(key,getImagType(tag),orderNumber).getRequestBody());
        HttpRxObservable.getObservable(observable, (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    /**
     * 功能：删除图片
     * @param object
     */
    public void delectPic(final String object, final Uri url, final int tag) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {

                if (getView() != null) {

                    getView().showToast(ex.getMsg());
                }

            }

            @Override
            protected void onSuccess(Object bean) {

                // The view gets back the same uri and tag it passed in, so it can remove the
                // matching picture.
                getView().removeSuccess(url,tag);

            }
        };
        // The object parameter hides the field, so the key to delete is the one the caller gives,
        // sent with the current orderNumber.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(mActivity).delectPic(new UploadImgCmd(object,getImagType(tag),orderNumber).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
    /**
     * Maps a tag to the image type string the server expects: 1, 2 and 3 map to the three
     * CLAIMS_ORDER types, and any other value gives an empty string, which is sent as it is.
     */
    private String getImagType(int imageIndex){
        String imageType = "";
        switch (imageIndex){
            case 1:
                imageType = "CLAIMS_ORDER_IMG";
                break;
            case 2:
                imageType = "CLAIMS_ORDER_GOODS_IMG";
                break;
            case 3:
                imageType = "CLAIMS_ORDER_DECLARED_GOODS_IMG";
                break;
        }
        return imageType;
    }
}
