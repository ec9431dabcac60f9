/*
 * Groups two configuration blocks, a share block and a side GIF block, each a non-static inner
 * class with getters only. Because the inner classes are non-static, each instance holds a
 * reference to an enclosing IndeAdvInfo. No setters or constructors exist, so fields keep their
 * defaults unless filled by reflection, such as deserialization.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

public class IndeAdvInfo implements Serializable {

    private WxShare wxShare;
    private SideGif sideGif;

    public WxShare getWxShare() {
        return wxShare;
    }

    public SideGif getSideGif() {
        return sideGif;
    }

    /**
     * isEnable returns false and every string getter returns null whenever the matching value was
     * never filled.
     */
    public class WxShare implements Serializable {
        private boolean enable;
        private String text;
        private String textUrl;
        private String textUrlTitle;
        private String icon;
        private String title;
        private String desc;
        private String url;

        public boolean isEnable() {
            return enable;
        }

        public String getText() {
            return text;
        }

        public String getTextUrl() {
            return textUrl;
        }

        public String getTextUrlTitle() {
            return textUrlTitle;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Keeps an android string next to a separate type string; both are read as given with no check
     * between them.
     */
    public class SideGif implements Serializable {
        private String android;
        private boolean enable;
        private String shareGif;
        private String title;
        private String type;

        public boolean isEnable() {
            return enable;
        }

        public String getShareGif() {
            return shareGif;
        }

        public String getType() {
            return type;
        }

        public String getAndroid() {
            return android;
        }
        public String getTitle() {
            return title;
        }
    }
}
