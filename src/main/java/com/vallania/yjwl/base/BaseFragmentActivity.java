/*
 * Base class for support FragmentActivity pages that share setup and teardown. onCreate hides the
 * title bar, registers on the stack and EventBus, sets how the keyboard moves the window, inflates
 * and binds the layout, builds a loading dialog and then calls initBundleData. Lifecycle callbacks
 * from onStart to onDestroy reach an optional LifeCycleListener. onStart applies one fitted white
 * status-bar style on every start. queryOrderByNo fetches one order for a receiver in the same way
 * as BaseFragment. Its subscriptions are cancelled at the start of onDestroy.
 */
package com.vallania.yjwl.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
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

/**
 * Description: 所有Activity的父类，为所有Activity的公共方法和变量提供父类
 */
public abstract class BaseFragmentActivity extends RxFragmentActivity {
    ActivityManager activityManager;
    private String TAG = "BaseFragmentActivity";
    public LoadingDialog.Builder builder;
    public LoadingDialog loadingDialog;
    //子类要初始化这个里面数据的对象
    protected Context mContext;

    /**
     * Optional observer that gets onStart through onDestroy. onCreate is not forwarded here.
     */
    public LifeCycleListener mListener;
    //绑定ButterKnife的时候用了
    protected Unbinder unBinder;
    public PreferencesService preferencesService;
    public Gson gson;
    /**
     * Activity-wide receiver. It gets every successful order query in addition to any receiver
     * passed with the call.
     */
    private BaseFragment.ReceiverJpushMessage receiverJpushMessage;
    /**
     * Tracks the subscription of each order query, so onDestroy can cancel the ones still pending.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

  //获取布局页面的Id，供子类调用
    protected abstract int getContentViewId();

    //初始化页面数据，例如判断Intent传递过来的值，子类要重写这个方法
    protected abstract void initBundleData();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        gson=new Gson();
        // Must come before setContentView, because Android rejects window features requested after
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        ActivityStackManager.getManager().push(this);
        EventBus.getDefault().register(this);
        // Both branches pan the window to keep the focused field visible. The destination page
        // also keeps the keyboard hidden when it opens.
        if(this instanceof LtsDestinationActivity){
            getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Inflated before ButterKnife.bind, because binding looks up views in this layout.
        setContentView(getContentViewId());
        this.mContext = this;
        unBinder = ButterKnife.bind(this);
        preferencesService = new PreferencesService(this);
        builder =new LoadingDialog.Builder(this);
        loadingDialog= builder.create();
        // Runs last, so subclass setup can use the views, the dialog and preferencesService.
        initBundleData();
    }
    public void setReceiverJpushMessage(BaseFragment.ReceiverJpushMessage mreceiverJpushMessage) {
        this.receiverJpushMessage = mreceiverJpushMessage;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reads the top activity of the running task only to write the log line.
        ActivityManager.RunningTaskInfo cinfo = activityManager.getRunningTasks(1).get(0);
        ComponentName component = cinfo.topActivity;
        String actName = component.getClassName();
        LogUtils.e("Now, onStart activity is " + actName);
        if (mListener != null) {
            mListener.onStart();
        }
        // Every page on this base gets the same fitted white status bar. The keyboard setting
        // resizes the layout when the keyboard opens.
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarColor(R.color.colorWhite).
                navigationBarColor(R.color.colorBlack).
                statusBarDarkFont(true).
                keyboardEnable(true).
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).
                flymeOSStatusBarFontColor(R.color.tabtextselected).
                init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mListener != null) {
            mListener.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListener != null) {
            mListener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mListener != null) {
            mListener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListener != null) {
            mListener.onStop();
        }
        // Dismissed on stop so the dialog does not stay over a page in the background.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no order result arrives while the page is being
        // torn down.
        requestDisposables.clear();
        super.onDestroy();
        // Pairs with the registration in onCreate, so bus events stop reaching this page.
        EventBus.getDefault().unregister(this);
        if (mListener != null) {
            mListener.onDestroy();
        }
        if (unBinder != null) {
            unBinder.unbind();
        }
        ImmersionBar.with(this).destroy();
        // Pairs with the push in onCreate, so the stack keeps only activities that are still
        // alive.
        ActivityStackManager.getManager().remove(this);
    }

    public void setOnLifeCycleListener(LifeCycleListener listener) {
        this.mListener = listener;
    }
    /**
     * Empty main-thread handler. Subclasses override it to handle JpusMessage events, and it lets
     * EventBus accept the registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(JpusMessage jpusMessage) {

    }
    /**
     * position goes unchanged to each receiver that is not null. For example, position 0 ends in
     * showOneOrderItemInfo(order, 0). The dialog appears only when showDilaog is true.
     */
    public void queryOrderByNo(String orderNo, OrderStatus orderStatus, final int position, final boolean showDilaog, final BaseFragment.ReceiverJpushMessage mreceiverJpushMessage) {
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {
                requestDisposables.add(d);
                if (showDilaog) {
                    loadingDialog.show();

                }

            }



            @Override
            protected void onError(ApiException e) {
                if (showDilaog) {
                    loadingDialog.dismiss();
                }
                // Shows the error message to the user as a short toast.
                Utils.shortToast(mContext, e.getMsg());
            }
            @Override
            protected void onSuccess(Object response) {
                if (showDilaog) {
                    loadingDialog.dismiss();
                }
                // Parsed once for each receiver, so two receivers never share one OrdersItemInfo
                // object.
                String tem = response.toString();
                if (receiverJpushMessage != null) {
                    receiverJpushMessage.showOneOrderItemInfo(new Gson().fromJson(tem, OrdersItemInfo.class), position);

                }
                if(mreceiverJpushMessage!=null){
                    mreceiverJpushMessage.showOneOrderItemInfo(new Gson().fromJson(tem, OrdersItemInfo.class), position);
                }

            }
        };
        // Uses mContext, so it needs onCreate to have run before it is called.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).queryOrderByNo(new GetMyOrdersListCmd(orderNo,1).getRequestBody())).subscribe(httpRxObserver);

    }
    /**
     * 初始化标题
     *
     * @param title
     */
    public void initTitle(String title) {
        // The layout must contain app_title_txt and app_title_left_btn. The left button closes the
        // page.
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(title);

        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener((v) -> finish());

    }
    /**
     * @return 判断是否登陆，如果登陆，那么返回true，如果没有登陆返回false
     */
    public boolean isLogin(){
        // True only when the stored token is non-empty. A null or "" token counts as logged out.
        return !TextUtils.isEmpty(preferencesService.getToken());
    }
}
