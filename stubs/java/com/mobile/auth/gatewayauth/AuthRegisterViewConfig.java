// Stand-in for the Aliyun one-click number auth SDK (com.mobile.auth.gatewayauth), which no registry serves: only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * A custom view the app adds to the auth page, with the id of the page area it goes into.
 */
public class AuthRegisterViewConfig {

    private final View view;
    private final int rootViewId;

    private AuthRegisterViewConfig(Builder builder) {
        this.view = builder.view;
        this.rootViewId = builder.rootViewId;
    }

    public static class Builder {

        private View view;
        private int rootViewId;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** 0 = the body of the auth page */
        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
