// Stand-in for LoadingDialog's LoadingDailog (com.android.tu.loadingdialog), which no registry serves: only the members this app calls.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The library's other loading dialog class (name spelt as in the library): a spinning ProgressBar
 * with the builder's message. The back key cancels it, a touch outside does not.
 */
public class LoadingDailog extends Dialog {

    private LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message = "加载中...";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            LoadingViews.setUp(dialog, message, true, false);
            return dialog;
        }
    }
}
