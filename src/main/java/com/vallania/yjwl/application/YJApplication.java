/*
 * Application subclass that initializes JPush, RPSDK, Bugly and ZXing at startup and registers
 * itself for activity lifecycle callbacks. Those callbacks keep static state: the most recently
 * created activity as a context, a count of started activities, and isDeskTask, which marks the
 * app going to the background from MainActivity.
 */
package com.vallania.yjwl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.tencent.bugly.Bugly;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.network.uitl.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class YJApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context sApplicationContext;

    private static Context activityContext;

    public static int reConnectTime = 10;

    public static boolean isShowCouponTip = true;
    public static boolean isShowOrderTip = true; //是否显示乘车单 立即支付按钮显示
    public static List<Integer> list = new ArrayList<>();

    public static int activitySize = 0;

    public static boolean isDeskTask = false;

    public static int mainActivityCreatCount = 0;

    // session 过期自动登录后在主页显示
    public static boolean isShowVipDialog = true;

    // 提现银行卡未认证
    public static boolean isShowBankDialog = true;

    // 第一次加载数据
    public static boolean isLoadDataRates = false;


    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationContext = getApplicationContext();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        RPSDK.initialize(this);

        registerActivityLifecycleCallbacks(this);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        ZXingLibrary.initDisplayOpinion(this);

    }

    public static Context getContext() {
        return sApplicationContext;
    }

    public static Context getActivityContext(){
        // Returns the most recently created activity, or the application context when none is
        // recorded, either because none was created yet or because it was destroyed.
        return activityContext != null ? activityContext : sApplicationContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 记录全局的上下文对象
        activityContext = activity;

        if (activity instanceof MainActivity){
            mainActivityCreatCount++;
            // Only the first MainActivity creation sets the flag, because the count is 1 only
            // then; later recreations leave it unchanged.
            if(mainActivityCreatCount <= 1 ){  //默认为一进入主页面则默认为后台进入
                isDeskTask = true;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped, so the count is zero when no activity is
        // started.
        activitySize ++ ;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activitySize --;
        // Set only when this stop leaves no started activity and the stopping one is MainActivity.
        // Every other stop clears the flag.
        if(activitySize == 0 && activity instanceof MainActivity  ){
            isDeskTask = true;
            LogUtils.e("APP在主页进入后台=="+isDeskTask);
        }else {
            isDeskTask = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity so that destroying an older activity does not clear the reference to a
        // newer one.
        if (activityContext == activity) {
            activityContext = null;
        }
    }
}
