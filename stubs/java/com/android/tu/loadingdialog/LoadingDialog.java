// Stand-in for LoadingDialog (com.android.tu.loadingdialog), which no registry serves: only the members this app calls.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框：转圈的 ProgressBar 加 "加载中..."。
 * By default the back key cancels it and a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** 返回键能否取消 */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** 点击外部能否取消 */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LoadingViews.setUp(dialog, "加载中...", cancelable, cancelOutside);
            return dialog;
        }
    }
}
