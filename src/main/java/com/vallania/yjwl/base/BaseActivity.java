/*
 * Base class that every activity extends to share one setup and teardown. onCreate registers the
 * page on EventBus, pushes it onto the activity stack, inflates the subclass layout from
 * getContentViewId, binds views, builds a loading dialog and then calls initBundleData. Each
 * lifecycle callback reaches an optional LifeCycleListener after the framework call. onStart
 * chooses a status-bar style by page type, and onDestroy undoes the bus, stack and view bindings.
 * A LoginEvent on the bus calls onReLogin, which subclasses can override.
 */
package com.vallania.yjwl.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.RxActivity;
import com.vallania.yjwl.ImageViewPagerActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.SplashActivity;
import com.vallania.yjwl.UserMainPageActivity;
import com.vallania.yjwl.activity.VallaniaSpreadActivity;
import com.vallania.yjwl.activity.VallaniaSpreadListActivity;
import com.vallania.yjwl.activity.lts.ClaimFlowActivity;
import com.vallania.yjwl.bean.JpusMessage;
import com.vallania.yjwl.bean.LoginEvent;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.PreferencesService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 所有Activity的父类，为所有Activity的公共方法和变量提供父类
 */
public abstract class BaseActivity extends RxActivity {
    /**
     * Set in onCreate and read only in onStart, where it finds the top activity for the log line.
     */
    ActivityManager activityManager;
    public Gson gson;
    /**
     * Optional observer that gets each lifecycle callback after the framework's own. A null value
     * means nothing is forwarded. It must be set before onCreate reaches its forwarding step to
     * get onCreate, so a listener set in initBundleData misses that call.
     */
    public LifeCycleListener lifeCycleListener;
    public LoadingDialog.Builder builder;
    /**
     * Built once in onCreate and dismissed in onStop, so a dialog still showing never stays over a
     * page that has gone to the background.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created in onCreate, so isLogin works only after onCreate has run.
     */
    public PreferencesService preferencesService;
    //子类要初始化这个里面数据的对象
    protected Context mContext;
    public void setOnLifeCycleListener(LifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    //获取布局页面的Id，供子类调用
    protected abstract int getContentViewId();

    //初始化页面数据，例如判断Intent传递过来的值，子类要重写这个方法
    protected abstract void initBundleData();

    //绑定ButterKnife的时候用了
    protected Unbinder unBinder;
    /**
     * Status-bar colour used by initImmersionBar for ordinary pages. A subclass can change it any
     * time before onStart, because the bar is set up there and not in onCreate.
     */
    protected int mStatusBarColorId=R.color.colorWhite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        gson=new Gson();
        // Only a listener that is already set here gets onCreate.
        if (lifeCycleListener != null) {
            lifeCycleListener.onCreate(savedInstanceState);
        }
        // EventBus rejects a class that has no @Subscribe methods. loginSuccess and updateUI
        // satisfy that rule for every subclass.
        EventBus.getDefault().register(this);
        ActivityStackManager.getManager().push(this);
        // The layout must be inflated before ButterKnife.bind below, because binding looks up
        // views in it.
        setContentView(getContentViewId());
        preferencesService=new PreferencesService(this);
        mContext=this;
        unBinder = ButterKnife.bind(this);

        builder =new LoadingDialog.Builder(this);
        // Neither the back key nor a touch outside can close the dialog, so only code that calls
        // dismiss hides it.
        builder.setCancelable(false);
        builder.setCancelOutside(false);
        loadingDialog= builder.create();
        // Runs last, so subclass setup can use the bound views, the dialog, gson and
        // preferencesService.
        initBundleData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event){
        onReLogin();
    }

    /**
     * Empty by default. Pages that must reload after a login override it.
     */
    protected void onReLogin(){}
    @Override
    protected void onStart() {
        super.onStart();
        // Asks for at most one task and reads its top activity, only to write the log line.
        ActivityManager.RunningTaskInfo cinfo = activityManager.getRunningTasks(1).get(0);
        ComponentName component = cinfo.topActivity;
        String actName = component.getClassName();
        LogUtils.e("Now, onStart activity is " + actName);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart();
        }
       //bar的颜色变为黑
        if(this instanceof UserMainPageActivity||this instanceof SplashActivity||this instanceof ImageViewPagerActivity){
          ImmersionBar.with(this)
                  .transparentStatusBar()
                  .navigationBarColor(R.color.colorBlack)
                  .statusBarDarkFont(true)
                  .init();
        }else if(this instanceof ClaimFlowActivity){
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(R.id.v_hint).init();
        }else{
            initImmersionBar();
        }


    }

    /**
     * VallaniaSpreadActivity gets a transparent bar and VallaniaSpreadListActivity gets no setup here.
     * Every other page gets a fitted bar in mStatusBarColorId, and the keyboard resizes its
     * layout.
     */
    private void initImmersionBar() {
        if(this instanceof VallaniaSpreadActivity){
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .navigationBarColor(R.color.colorBlack)
                    .statusBarDarkFont(true)
                    .init();
            return;
        }
       if(this instanceof VallaniaSpreadListActivity){
            return;
        }

        // fitsSystemWindows keeps the content below the status bar. The keyboard settings resize
        // the layout so input fields stay visible when the keyboard opens.
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarColor(mStatusBarColorId).
                navigationBarColor(R.color.colorBlack).
                statusBarDarkFont(true).keyboardEnable(true).
                keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).
                flymeOSStatusBarFontColor(R.color.tabtextselected).
                init();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lifeCycleListener != null) {
            lifeCycleListener.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop();
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifeCycleListener != null) {
            lifeCycleListener.onDestroy();
        }
        // Unbinding drops the view references that ButterKnife holds for this destroyed activity.
        if (unBinder != null) {
            unBinder.unbind();
        }


        // Undoes the registration in onCreate, so no more bus events reach this destroyed page.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        // Pairs with the push in onCreate, so the stack holds only activities that are still
        // alive.
        ActivityStackManager.getManager().remove(this);
    }

    /**
     * Empty main-thread handler for JpusMessage events. Subclasses override it to update their
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(JpusMessage jpusMessage) {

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
     * The back button hands the click to the listener and does not finish the page itself. With a
     * null listener a tap does nothing.
     */
    public void initTitle(String title, View.OnClickListener listener) {
        TextView titile = (TextView) findViewById(R.id.app_title_txt);
        titile.setText(title);

        ImageView app_title_left_btn = (ImageView) findViewById(R.id.app_title_left_btn);
        app_title_left_btn.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
        );
    }
    /**
     * @return 判断是否登陆，如果登陆，那么返回true，如果没有登陆返回false
     */
    public boolean isLogin(){
        // True only when the stored token is non-empty. A null or "" token counts as logged out.
        return !TextUtils.isEmpty(preferencesService.getToken());
    }
}
