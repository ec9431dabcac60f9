/*
 * Base class for support fragments. onCreateView inflates getContentViewId, registers on EventBus,
 * binds views, builds a loading dialog, stores the host activity as context and then calls
 * initAllMembersView. onDestroyView undoes each of those steps and cancels pending requests.
 * queryOrderByNo fetches one order. It sends the parsed OrdersItemInfo to a fragment-wide receiver
 * set with setReceiverJpushMessage and to an optional receiver passed with the call.
 */
package com.vallania.yjwl.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.vallania.yjwl.bean.JpusMessage;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetMyOrdersListCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.OrderStatus;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    public LoadingDialog.Builder builder;
    public LoadingDialog loadingDialog;
    protected View mRootView;
    protected Unbinder unBinder;
    public PreferencesService preferencesService;
    protected Context context;
    /**
     * Holds the subscription of each order query. clear() in onDestroyView cancels them, so no
     * callback touches the dialog or views after the view is gone. Unlike dispose, clear leaves it
     * usable for a view that is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so isLogin works from onCreateView onward.
        preferencesService = new PreferencesService(getContext());
    }

    public abstract int getContentViewId();

    @Override
    public void onResume() {
        super.onResume();
        // Logs the concrete fragment class each time it resumes.
        LogUtils.e("Now, onStart activity is " + BaseFragment.this.getClass().getSimpleName());
    }
    public void setReceiverJpushMessage(ReceiverJpushMessage mreceiverJpushMessage) {
        this.receiverJpushMessage = mreceiverJpushMessage;
    }
    /**
     * Gets each parsed order together with the list position the caller passed to queryOrderByNo.
     */
    public  interface ReceiverJpushMessage{
        void showOneOrderItemInfo(OrdersItemInfo oi, int position);

    }
    /**
     * Fragment-wide receiver. It gets every successful query result in addition to any receiver
     * passed with the call.
     */
    private ReceiverJpushMessage receiverJpushMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // Registered per view and unregistered in onDestroyView, so a fragment whose view is
        // rebuilt from the back stack registers only once at a time. updateUI is the @Subscribe
        // method that lets EventBus accept it.
        EventBus.getDefault().register(this);
        unBinder = ButterKnife.bind(this, mRootView);
        builder = new LoadingDialog.Builder(getContext());
        loadingDialog = builder.create();
        // Stores the host activity as context. The error toasts in queryOrderByNo use it.
        context = getActivity();
        // Runs last, so subclasses can use the bound views and the dialog.
        initAllMembersView(savedInstanceState);
        return mRootView;
    }

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        disposables.clear();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (unBinder != null) {
            unBinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(JpusMessage jpusMessage) {

    }

    /**
     * position is passed through unchanged. For example, a call with position 2 ends in
     * showOneOrderItemInfo(order, 2) on each receiver that is not null. showDilaog controls
     * whether the dialog is shown and dismissed around the request.
     */
    public void queryOrderByNo(String orderNo, OrderStatus orderStatus, final int position, final boolean showDilaog, final ReceiverJpushMessage mreceiverJpushMessage) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {
                // The request is tracked before the dialog shows, so onDestroyView can cancel it
                // from its start.
                disposables.add(d);
                if (showDilaog) {
                    loadingDialog.show();

                }

            }



            @Override
            protected void onError(ApiException e) {
                if (showDilaog) {
                    loadingDialog.dismiss();
                }
                Utils.shortToast(context, e.getMsg());
            }
            @Override
            protected void onSuccess(Object response) {
                if (showDilaog) {
                    loadingDialog.dismiss();
                }
                // The response text is parsed as OrdersItemInfo once for each receiver, so two
                // receivers never share one object.
                String tem = response.toString();
                if (receiverJpushMessage != null) {
                    receiverJpushMessage.showOneOrderItemInfo(new Gson().fromJson(tem, OrdersItemInfo.class), position);

                }
                if(mreceiverJpushMessage!=null){
                    mreceiverJpushMessage.showOneOrderItemInfo(new Gson().fromJson(tem, OrdersItemInfo.class), position);
                }

            }
        };
        // Builds the request body from the order number and sends it through the user API. The
        // observer above handles the start, the error and the result.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(getActivity()).queryOrderByNo(new GetMyOrdersListCmd(orderNo,1).getRequestBody())).subscribe(httpRxObserver);

    }
    //普通的申请权限
    final public static int WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Values 100 to 102 are distinct, so a permission result can be matched to its request by
     * code.
     */
    final public static int READ_EXTERNAL_STORAGE = 101;
    final public static int CAMERA = 102;

    /**
     * @return 判断是否登陆，如果登陆，那么返回true，如果没有登陆返回false
     */
    public boolean isLogin(){
        // True only when the stored token is non-empty. A null or "" token counts as logged out.
        return !TextUtils.isEmpty(preferencesService.getToken());
    }
}
