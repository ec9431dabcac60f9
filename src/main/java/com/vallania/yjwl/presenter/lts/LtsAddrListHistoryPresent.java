/*
 * Loads, resolves and deletes a user's history delivery addresses and reports each result to the
 * view. Each public method builds an HttpRxObserver whose callbacks forward to the view. It then
 * makes a request body from a command object and subscribes through HttpRxObservable, passing the
 * activity with ActivityEvent.DESTROY so the request is bound to that lifecycle event.
 * getDestination and getDestinationList both take one history entry: the first sends its adcode
 * and coordinates, the second its destination. The methods keep no state of their own, and every
 * callback checks the view for null before using it.
 */
package com.vallania.yjwl.presenter.lts;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.BaseFragmentActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.LtsInfo.DestinationInfo;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.DeleteHisAddrCmd;
import com.vallania.yjwl.network.cmd.lts.DestinationListCmd;
import com.vallania.yjwl.network.cmd.lts.HisAddrCmd;
import com.vallania.yjwl.network.cmd.lts.LtsAddressInfoCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.view.LtsAddrListHistoryView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import java.util.List;

/**
 * 描述:历史地址-Present
 */
public class LtsAddrListHistoryPresent extends BasePresenter<LtsAddrListHistoryView,BaseFragmentActivity> {
    public LtsAddrListHistoryPresent(LtsAddrListHistoryView view, BaseFragmentActivity baseFragmentActivity) {
        super(view, baseFragmentActivity);
    }

    /**
     * 功能：获取用户的历史地址
     * @param currentPage
     */
    public void getHisAddrList(int currentPage,String addressName) {
        //接口返回数据
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            // The onStart body is left empty, so fetching a page of history shows no loading
            // indicator, unlike the other three requests here.
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().getHisAddrError(ex);
                }
            }

            @Override
            protected void onSuccess(Object bean) {
                if (getView() != null) {
                    // An empty body string counts as a failed fetch and becomes a toast instead of
                    // being parsed, so the view gets either a typed list or a message.
                    if (!TextUtils.isEmpty(bean.toString())) {
                        // The anonymous TypeToken subclass keeps the generic
                        // List<LtsReceiveAddressInfo> type, so Gson builds typed entries instead
                        // of maps.
                        List<LtsReceiveAddressInfo> ltsReceiveAddressInfo = gson.fromJson(bean.toString(), new TypeToken<List<LtsReceiveAddressInfo>>() {}.getType());
                        getView().getHisAddrSuccess(ltsReceiveAddressInfo);
                    } else {
                        getView().showToast("获取数据失败");
                    }

                }
            }
        };
        // The page number and the name filter both travel in the request body built by HisAddrCmd.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).getHisAddrList(new HisAddrCmd(currentPage,addressName).getRequestBody());
        // Binding to ActivityEvent.DESTROY ties this subscription to the activity's lifetime; the
        // three methods below follow the same pattern.
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 功能：根据编码获取城市信息
     * @param hisAddr
     */
    public void getDestination(LtsReceiveAddressInfo hisAddr){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView()!=null)
                    getView().showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView()!=null)
                    getView().showToast(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object bean) {
                // The same hisAddr that was passed in is handed back with the parsed city, so the
                // view knows which history entry the result belongs to.
                if (getView()!=null)
                    getView().getDestinationSuccess(gson.fromJson(bean.toString(),ScreenCityInfo.class),hisAddr);
            }
        };
        // The arguments go in the order adcode, latitude (Y), longitude (X), which matches the
        // order LtsChoiceAddressPresent uses for LtsAddressInfoCmd.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).getDestination(new LtsAddressInfoCmd(hisAddr.getAdcode(),hisAddr.getReceiveLatY(),hisAddr.getReceiveLngX()).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }

    /**
     * 功能：根据目的地获取网点信息
     * @param hisAddr
     */
    public void getDestinationList(LtsReceiveAddressInfo hisAddr){
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView() != null) {
                    getView().showToast(ex.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object bean) {

                if (getView() != null) {
                    if (!TextUtils.isEmpty(bean.toString())) {

                            DestinationInfo destinationInfo = gson.fromJson(bean.toString(), DestinationInfo.class);
                            // A missing or empty data list is reported exactly like an empty body,
                            // so getLineFilterSuccess is reached only with at least one entry and
                            // every other outcome ends in getLineFilterfial.
                            if (destinationInfo.getDataList() != null && destinationInfo.getDataList().size() > 0) {
                                getView().getLineFilterSuccess(destinationInfo.getDataList(), hisAddr);
                            }else {
                                getView().getLineFilterfial();

                            }
                    } else {
                        getView().getLineFilterfial();

                    }
                }
            }
        };
        // Only the entry's destination is sent; the whole hisAddr is kept for the success
        // callback.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).getOrgList(new DestinationListCmd(hisAddr.getDestination()).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);


    }

    /**
     * 功能：将历史数据删除
     * @param rId
     * @param position
     */
    public void deleteHisAddr(int rId, final int position) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (mView!=null)
                    mView.showLoading();
            }

            @Override
            protected void onError(ApiException ex) {
                if (getView()!=null)
                    getView().showToast(ex.getMsg());
            }

            @Override
            protected void onSuccess(Object bean) {
                // The position is never sent to the server. It is only echoed back to
                // deleteSuccess so the view can remove that row once the server confirms.
                if (mView!=null)
                    mView.deleteSuccess(position);
            }
        };
        // The server identifies the record to delete by rId alone.
        Observable<ResponseBody> observable = ApiUtils.getUserApi(getActivity()).deleteHisAddr(new DeleteHisAddrCmd(rId).getRequestBody());
        HttpRxObservable.getObservable(observable,(LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
