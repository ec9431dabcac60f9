package com.vallania.yjwl.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理（单例）：BaseActivity / BaseFragmentActivity 在 onCreate 时入栈，onDestroy 时出栈
 */
public class ActivityStackManager {
    /** 首页，关闭其他页面时保留 */
    private static final String MAIN_ACTIVITY = "com.vallania.yjwl.activity.MainActivity";

    private static ActivityStackManager mManager;

    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getManager() {
        if (mManager == null) {
            mManager = new ActivityStackManager();
        }
        return mManager;
    }

    /**
     * 入栈
     */
    public void push(Activity activity) {
        mActivityStack.push(activity);
    }

    /**
     * 出栈
     */
    public void remove(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity，栈为空时返回 null
     */
    public Activity peek() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.peek();
    }

    public Stack<Activity> getAllActivity() {
        return mActivityStack;
    }

    /**
     * 栈中是否有该类的 Activity
     */
    public boolean isContainActivity(Class<?> cls) {
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭该类的 Activity
     */
    public void finishOneActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                mActivityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 关闭除首页（MainActivity）以外的所有 Activity
     */
    public void finishAllActivityExceptMainActivity() {
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            if (!MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                mActivityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
