// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar helper. {@link #with(Activity)} returns the activity's instance (kept until
 * {@link #destroy()}); the setters record the wanted look and {@link #init()} applies it to the
 * window:
 * <ul>
 * <li>the layout always extends under the status bar (LAYOUT_FULLSCREEN | LAYOUT_STABLE), and the
 * bar is painted in the statusBarColor resource, or transparent when none was given or after
 * transparentStatusBar() (API 21+);</li>
 * <li>fitsSystemWindows(true) makes the content root keep clear of the bar;</li>
 * <li>statusBarView(id) sizes that view to the status bar height, as a placeholder under the bar;</li>
 * <li>statusBarDarkFont uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+; older systems keep light
 * icons);</li>
 * <li>navigationBarColor paints the navigation bar (API 21+);</li>
 * <li>keyboardEnable(true) applies keyboardMode as the window's soft input mode.</li>
 * </ul>
 * flymeOSStatusBarFontColor only matters on Flyme's own status bar API, which stock Android lacks:
 * the value is recorded and otherwise unused.
 */
public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    /** weak, so the map entry does not keep its own key alive */
    private final WeakReference<Activity> activityRef;

    private boolean fitsSystemWindows;
    private int statusBarColorRes;
    private boolean transparentStatusBar;
    private int navigationBarColorRes;
    private boolean darkFont;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private int flymeFontColorRes;
    private int statusBarViewId;

    private ImmersionBar(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** 内容根布局是否避开状态栏 */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** 状态栏颜色（颜色资源 id） */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        transparentStatusBar = false;
        return this;
    }

    /** 导航栏颜色（颜色资源 id） */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /** 状态栏字体深色 */
    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** WindowManager.LayoutParams.SOFT_INPUT_* */
    public ImmersionBar keyboardMode(int mode) {
        keyboardMode = mode;
        return this;
    }

    /** 魅族状态栏字体颜色（颜色资源 id），仅 Flyme 系统有效 */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        flymeFontColorRes = colorRes;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        statusBarColorRes = 0;
        return this;
    }

    /** 用作状态栏占位的 view，高度设为状态栏高度 */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public void init() {
        Activity activity = activityRef.get();
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int statusColor = (transparentStatusBar || statusBarColorRes == 0)
                    ? Color.TRANSPARENT : ContextCompat.getColor(activity, statusBarColorRes);
            window.setStatusBarColor(statusColor);
            if (navigationBarColorRes != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
            }
        }

        if (fitsSystemWindows) {
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(true);
                root.requestApplyInsets();
            }
        }

        if (statusBarViewId != 0) {
            View placeholder = activity.findViewById(statusBarViewId);
            if (placeholder != null) {
                ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
                int height = getStatusBarHeight(activity);
                if (lp != null && lp.height != height) {
                    lp.height = height;
                    placeholder.setLayoutParams(lp);
                }
            }
        }

        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    /** 释放该 Activity 的实例 */
    public void destroy() {
        Activity activity = activityRef.get();
        if (activity != null) {
            synchronized (BARS) {
                BARS.remove(activity);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
