// Stand-in for CustomActionWebView (com.shuyu.action.web), which no registry serves: only the members this app calls.
package com.shuyu.action.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebView whose text-selection action mode is tracked: tapping one of its items first reports the
 * item title and the selected text to the {@link ActionSelectListener} (the text is read in the
 * page by a script that {@link #linkJSInterface()} installs), then the item does its usual job.
 * {@link #dismissAction()} closes the selection menu.
 */
public class CustomActionWebView extends WebView {

    /** JS 接口名 */
    private static final String JS_NAME = "JSInterface";
    /** 页面中取选中文字并回调 JSInterface.callback(text, title) 的函数 */
    private static final String JS_FUNCTION = "window.JSCallBack=function(title){"
            + "var txt=window.getSelection?window.getSelection().toString():'';"
            + "if(window." + JS_NAME + "){" + JS_NAME + ".callback(txt,title);}};";

    private ActionSelectListener actionSelectListener;
    private ActionMode actionMode;
    private boolean interfaceAdded;

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        actionSelectListener = listener;
    }

    /**
     * Registers the Java side once (it takes effect from the next page load) and defines the
     * selection callback script in the current page; call it again after each page finishes.
     */
    public void linkJSInterface() {
        if (!interfaceAdded) {
            addJavascriptInterface(new SelectInterface(), JS_NAME);
            interfaceAdded = true;
        }
        evaluateJavascript(JS_FUNCTION, null);
    }

    /** 关闭文字选择菜单 */
    public void dismissAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return track(super.startActionMode(wrap(callback)));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return track(super.startActionMode(wrap(callback), type));
    }

    private ActionMode track(ActionMode mode) {
        actionMode = mode;
        return mode;
    }

    private ActionMode.Callback wrap(final ActionMode.Callback callback) {
        if (callback == null) {
            return null;
        }
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (actionSelectListener != null) {
                    CharSequence title = item.getTitle();
                    evaluateJavascript("window.JSCallBack&&JSCallBack('" + escape(title == null ? "" : title.toString())
                            + "')", null);
                }
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                if (actionMode == mode) {
                    actionMode = null;
                }
            }
        };
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
    }

    /**
     * 页面回调（在 JS 线程），转到主线程通知监听。Public so the WebView bridge can call it
     * reflectively.
     */
    public final class SelectInterface {
        @JavascriptInterface
        public void callback(final String value, final String title) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.onClick(title, value);
                    }
                }
            });
        }
    }
}
