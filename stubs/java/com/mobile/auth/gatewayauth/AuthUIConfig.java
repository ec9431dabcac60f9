// Stand-in for the Aliyun one-click number auth SDK (com.mobile.auth.gatewayauth), which no registry serves: only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

/**
 * Look of the auth page (privacy links, navigation bar, slogan, number field, login button).
 * Image values are drawable names.
 */
public class AuthUIConfig {

    /**
     * These fields have no getters, and nothing in this stub reads them, because no auth page is
     * ever drawn, whereas the SDK builds its auth page from this configuration.
     */
    private final String appPrivacyOneName;
    private final String appPrivacyOneUrl;
    private final String appPrivacyTwoName;
    private final String appPrivacyTwoUrl;
    private final String uncheckedImgPath;
    private final String checkedImgPath;
    private final int appPrivacyBaseColor;
    private final int appPrivacyColor;
    private final boolean logoHidden;
    private final boolean privacyState;
    private final boolean checkboxHidden;
    private final int navColor;
    private final String navText;
    private final String navReturnImgPath;
    private final ImageView.ScaleType navReturnScaleType;
    private final String sloganText;
    private final int sloganTextSize;
    private final int sloganTextColor;
    private final int sloganOffsetY;
    private final int numFieldOffsetY;
    private final String logBtnText;
    private final int logBtnTextSize;
    private final String logBtnBackgroundPath;
    private final int logBtnOffsetY;
    private final boolean switchAccHidden;

    private AuthUIConfig(Builder b) {
        appPrivacyOneName = b.appPrivacyOneName;
        appPrivacyOneUrl = b.appPrivacyOneUrl;
        appPrivacyTwoName = b.appPrivacyTwoName;
        appPrivacyTwoUrl = b.appPrivacyTwoUrl;
        uncheckedImgPath = b.uncheckedImgPath;
        checkedImgPath = b.checkedImgPath;
        appPrivacyBaseColor = b.appPrivacyBaseColor;
        appPrivacyColor = b.appPrivacyColor;
        logoHidden = b.logoHidden;
        privacyState = b.privacyState;
        checkboxHidden = b.checkboxHidden;
        navColor = b.navColor;
        navText = b.navText;
        navReturnImgPath = b.navReturnImgPath;
        navReturnScaleType = b.navReturnScaleType;
        sloganText = b.sloganText;
        sloganTextSize = b.sloganTextSize;
        sloganTextColor = b.sloganTextColor;
        sloganOffsetY = b.sloganOffsetY;
        numFieldOffsetY = b.numFieldOffsetY;
        logBtnText = b.logBtnText;
        logBtnTextSize = b.logBtnTextSize;
        logBtnBackgroundPath = b.logBtnBackgroundPath;
        logBtnOffsetY = b.logBtnOffsetY;
        switchAccHidden = b.switchAccHidden;
    }

    public static class Builder {

        /**
         * Any field whose setter is never called keeps Java's default (null, 0 or false), and
         * create copies that default as it is, whereas the SDK falls back to its own page defaults
         * for anything not set.
         */
        private String appPrivacyOneName;
        private String appPrivacyOneUrl;
        private String appPrivacyTwoName;
        private String appPrivacyTwoUrl;
        private String uncheckedImgPath;
        private String checkedImgPath;
        private int appPrivacyBaseColor;
        private int appPrivacyColor;
        private boolean logoHidden;
        private boolean privacyState;
        private boolean checkboxHidden;
        private int navColor;
        private String navText;
        private String navReturnImgPath;
        private ImageView.ScaleType navReturnScaleType;
        private String sloganText;
        private int sloganTextSize;
        private int sloganTextColor;
        private int sloganOffsetY;
        private int numFieldOffsetY;
        private String logBtnText;
        private int logBtnTextSize;
        private String logBtnBackgroundPath;
        private int logBtnOffsetY;
        private boolean switchAccHidden;

        public Builder setAppPrivacyOne(String name, String url) {
            appPrivacyOneName = name;
            appPrivacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            appPrivacyTwoName = name;
            appPrivacyTwoUrl = url;
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            uncheckedImgPath = path;
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            checkedImgPath = path;
            return this;
        }

        /** baseColor for the plain text, color for the links */
        public Builder setAppPrivacyColor(int baseColor, int color) {
            appPrivacyBaseColor = baseColor;
            appPrivacyColor = color;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            logoHidden = hidden;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            checkboxHidden = hidden;
            return this;
        }

        public Builder setNavColor(int color) {
            navColor = color;
            return this;
        }

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            navReturnImgPath = path;
            return this;
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) {
            navReturnScaleType = scaleType;
            return this;
        }

        public Builder setSloganText(String text) {
            sloganText = text;
            return this;
        }

        public Builder setSloganTextSize(int size) {
            sloganTextSize = size;
            return this;
        }

        public Builder setSloganTextColor(int color) {
            sloganTextColor = color;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            sloganOffsetY = offsetY;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            logBtnBackgroundPath = path;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
