/*
 * Plain data holder for app configuration: tag lists, ads and popups, supported and default
 * cities, vehicle types, banks, question links, terms pages, timeouts, update info and navigation
 * settings. It has no logic, and the getters return the stored fields as they are. The doc
 * comments sketch the JSON shape several fields mirror. Many fields have getters but no setter, so
 * nothing in this class assigns them; unset fields read as null, false or 0. All nested holder
 * types except TimeoutBean are inner classes tied to an enclosing instance.
 */
package com.vallania.yjwl.base;

import com.vallania.yjwl.bean.AppUpdateInfo;
import com.vallania.yjwl.bean.CarTypeInfo;
import com.vallania.yjwl.bean.OnboardingBean;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.bean.WebHtmlInfo;
import com.vallania.yjwl.bean.YjwlCity;

import java.util.List;

public class AppConfigInfo {

    private NavigationStrategy navigationStrategy;

    /**
     * Reads as 0 until a value is assigned, the same default every int field here has.
     */
    private int maxDestination;

    /**
     * defaultCity : {"adCode":"","cityCode":"","cityName":"","region":""}
     */

    private YjwlCity defaultCity;

    /**
     * onboardingEnable : true
     * onboarding : [{"imageUrl":"","linkUrl":"","imageTime":0,"linkType":"","linkName":""}]
     * popupsEnable : true
     * popups : [{"imageUrl":"","linkUrl":"","imageTime":0,"linkType":"","linkName":""}]
     * sideAdvEnable : true
     * sideAdv : {"imageUrl":"","linkUrl":"","imageTime":0,"linkType":"","linkName":""}
     * events : [{"imageUrl":"","linkUrl":"","imageTime":0,"linkType":"","linkName":""}]
     */

    private boolean onboardingEnable;
    /**
     * Each enable flag defaults to false, so a feature stays off when no value is assigned.
     */
    private boolean popupsEnable;
    private boolean sideAdvEnable;
    /**
     * sideAdv is a single OnboardingBean while popups and events share PopupsBean, matching the
     * object and array shapes in the doc comment above.
     */
    private OnboardingBean sideAdv;
    private List<OnboardingBean> onboarding;
    private List<PopupsBean> popups;
    private List<PopupsBean> events;
    private String sideAdvType;
    private String orderDoneOpsUrl;
    private String orderDoneOpsTitle;
    private String orderDoneOpsText;

    //高德地图 模糊搜索关键词
    private String gaoDePoiShipKeyWords;
    private String gaoDePoiReceiveKeyWords;
    private String gaoDePoiShipSearchKeyWords;
    private String gaoDePoiReceiveSearchKeyWords;

    /**
     * Tag lists read as null, not empty, when unassigned, so callers must check before iterating.
     */
    private List<String> orderRemarkTagsVoice;
    private List<String> orderRemarkTags2;

    private boolean permissionPopupEnable;
    /**
     * The meaning of each status number is not defined in this class, and both read as 0 when
     * unassigned.
     */
    private int yjhdPaymentCryptosystemStatus;//易家货的币支付密码框是否验证
    private int yjhdCryptosystemStatus;//易家货的币转赠密码框是否验证
    private List<String> ltsUserCommentTags;//同城顾客评价列表标签信息

    /**
     * Its counters are read through getTimeout, and setTimeout replaces the whole object.
     */
    private TimeoutBean timeout;
    private List<String> orderCancelUserTags;
    private List<String> orderCancelDriverTags;
    private List<String> orderCommentUserTags;
    private List<String> orderNegativeCommentUserTags;
    private List<String> orderCommentDriverTags;
    private List<String> orderRemarkTags;
    private List<String> orderUserComplainTags;
    private AppBean app;

    private List<BankListBean> bankList;

    private List<YjwlCity> supportCities;

    private List<QuestionsBean> questions;

    /**
     * Published under the name terms but backed by the field termsTms, so anything that works by
     * field name sees termsTms, not terms.
     */
    public List<WebHtmlInfo> getTerms() {
        return termsTms;
    }

    public void setTerms(List<WebHtmlInfo> terms) {
        termsTms = terms;
    }

    private List<WebHtmlInfo> termsTms;

    private List<CarTypeInfo> vehicleList;

    /**
     * Both use StringBean: a title, a list of content lines and closing text.
     */
    private StringBean permissionPopup;
    private StringBean userLogOff;

    private ResourceBean resource;

    public boolean isPermissionPopupEnable() { return permissionPopupEnable; }

    public StringBean getPermissionPopup() {
        return permissionPopup;
    }

    public StringBean getUserLogOff() {
        return userLogOff;
    }

    public ResourceBean getResource() {
        return resource;
    }

    /**
     * An inner, not static, class, so code that creates one with new needs an enclosing
     * AppConfigInfo instance. Only getters exist, so its url and md5 come from outside this class.
     */
    public class ResourceBean {
        private String url;
        private String md5;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }

    /**
     * The content list is returned as stored, so changes a caller makes to it change this config.
     */
    public class StringBean {
        private String title;
        private List<String> content;
        private String end;

        public String getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }

        public String getEnd() {
            return end;
        }
    }


    public int getMaxDestination() {
        return maxDestination;
    }



    public YjwlCity getDefaultCity() {
        return defaultCity;
    }

    public List<PopupsBean> getEvents() {
        return events;
    }

    public String getGaoDePoiShipKeyWords() {
        return gaoDePoiShipKeyWords;
    }

    public String getGaoDePoiReceiveKeyWords() {
        return gaoDePoiReceiveKeyWords;
    }


    public String getGaoDePoiShipSearchKeyWords() {
        return gaoDePoiShipSearchKeyWords;
    }

    public String getGaoDePoiReceiveSearchKeyWords() {
        return gaoDePoiReceiveSearchKeyWords;
    }

    public List<String> getOrderRemarkTagsVoice() {
        return orderRemarkTagsVoice;
    }

    public List<String> getOrderRemarkTags2() {
        return orderRemarkTags2;
    }

    public String getSideAdvType() {
        return sideAdvType;
    }

    public String getOrderDoneOpsText() {
        return orderDoneOpsText;
    }

    public String getOrderDoneOpsTitle() {
        return orderDoneOpsTitle;
    }

    public String getOrderDoneOpsUrl() {
        return orderDoneOpsUrl;
    }

    public boolean isOnboardingEnable() {
        return onboardingEnable;
    }

    public boolean isPopupsEnable() {
        return popupsEnable;
    }

    public boolean isSideAdvEnable() {
        return sideAdvEnable;
    }

    public OnboardingBean getSideAdv() {
        return sideAdv;
    }

    public List<OnboardingBean> getOnboarding() {
        return onboarding;
    }

    public List<PopupsBean> getPopups() {
        return popups;
    }

    public int getYjhdPaymentCryptosystemStatus() {
        return yjhdPaymentCryptosystemStatus;
    }

    public int getYjhdCryptosystemStatus() {
        return yjhdCryptosystemStatus;
    }

    /**
     * The only setter among the top-level status and feature fields above;
     * yjhdPaymentCryptosystemStatus has none.
     */
    public void setYjhdCryptosystemStatus(int yjhdCryptosystemStatus) {
        this.yjhdCryptosystemStatus = yjhdCryptosystemStatus;
    }

    public List<String> getLtsUserCommentTags() {
        return ltsUserCommentTags;
    }

    /**
     * May return null when no timeout block was assigned, so read its counters only after a null
     * check.
     */
    public TimeoutBean getTimeout() {
        return timeout;
    }

    public void setTimeout(TimeoutBean timeout) {
        this.timeout = timeout;
    }


    /**
     * Static, unlike the other nested holders, so it can be created without an AppConfigInfo. The
     * doc comment gives sample numbers but none for complain, and assignedOrder has a getter but
     * no setter.
     */
    public static class TimeoutBean {
        /**
         * assignedOrder : 300
         * calling : 0
         * hoCalling : 60
         */

        private int assignedOrder;
        private int complain;
        private int calling;
        private int hoCalling;

        public int getAssignedOrder() {
            return assignedOrder;
        }

        public int getComplain() {
            return complain;
        }

        public void setComplain(int complain) {
            this.complain = complain;
        }

        public int getCalling() {
            return calling;
        }

        public void setCalling(int calling) {
            this.calling = calling;
        }

        public int getHoCalling() {
            return hoCalling;
        }

        public void setHoCalling(int hoCalling) {
            this.hoCalling = hoCalling;
        }
    }

    /**
     * Returns the same AppBean object that setApp stored, so changes made through it are shared
     * with this config.
     */
    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * Carries update info for three app variants plus serviceTel. The field name serviceTel equals
     * the string in ConfigHelper.yjfh_serviceTel.
     */
    public class AppBean {
        /**
         * androidUser : {"minForceVersion":"","md5":"","url":"","version":""}
         * androidDriver : {"minForceVersion":"","md5":"","url":"","version":""}
         */

        private AppUpdateInfo androidUser;
        /**
         * androidTms sits beside the user and driver entries, although the doc comment lists only
         * those two.
         */
        private AppUpdateInfo androidDriver;
        private AppUpdateInfo androidTms;

        public AppUpdateInfo getAndroidTms() {
            return androidTms;
        }

        public void setAndroidTms(AppUpdateInfo androidTms) {
            this.androidTms = androidTms;
        }

        /**
         * Declared between methods, but it is still an ordinary field of AppBean with its own
         * getter and setter.
         */
        private String serviceTel;

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public AppUpdateInfo getAndroidUser() {
            return androidUser;
        }

        public void setAndroidUser(AppUpdateInfo androidUser) {
            this.androidUser = androidUser;
        }

        public AppUpdateInfo getAndroidDriver() {
            return androidDriver;
        }

        public void setAndroidDriver(AppUpdateInfo androidDriver) {
            this.androidDriver = androidDriver;
        }

    }

    /**
     * Each entry carries the code, name and icon of one bank, and getBankList returns the entries
     * in stored order.
     */
    public class BankListBean {
        private String bankCode;
        private String bankName;
        private String bankIcon;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * config.
     */
    public List<BankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListBean> bankList) {
        this.bankList = bankList;
    }

    public List<YjwlCity> getSupportCities() {
        return supportCities;
    }

    public void setSupportCities(List<YjwlCity> supportCities) {
        this.supportCities = supportCities;
    }

    public List<String> getOrderCancelUserTags() {
        return orderCancelUserTags;
    }

    public void setOrderCancelUserTags(List<String> orderCancelUserTags) {
        this.orderCancelUserTags = orderCancelUserTags;
    }

    public List<String> getOrderCancelDriverTags() {
        return orderCancelDriverTags;
    }

    public void setOrderCancelDriverTags(List<String> orderCancelDriverTags) {
        this.orderCancelDriverTags = orderCancelDriverTags;
    }

    /**
     * Has no setter, unlike its neighbours, so within this class the negative comment tags stay
     * unassigned.
     */
    public List<String> getOrderNegativeCommentUserTags() {
        return orderNegativeCommentUserTags;
    }

    public List<String> getOrderCommentUserTags() {
        return orderCommentUserTags;
    }

    public void setOrderCommentUserTags(List<String> orderCommentUserTags) {
        this.orderCommentUserTags = orderCommentUserTags;
    }

    public List<String> getOrderCommentDriverTags() {
        return orderCommentDriverTags;
    }

    public void setOrderCommentDriverTags(List<String> orderCommentDriverTags) {
        this.orderCommentDriverTags = orderCommentDriverTags;
    }

    public List<String> getOrderRemarkTags() {
        return orderRemarkTags;
    }

    public void setOrderRemarkTags(List<String> orderRemarkTags) {
        this.orderRemarkTags = orderRemarkTags;
    }

    public List<String> getOrderUserComplainTags() {
        return orderUserComplainTags;
    }

    public void setOrderUserComplainTags(List<String> orderUserComplainTags) {
        this.orderUserComplainTags = orderUserComplainTags;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * One entry per question: a name paired with a url, both settable.
     */
    public class QuestionsBean{
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Returns the vehicle list as stored, so entries keep whatever order they were assigned in.
     */
    public List<CarTypeInfo> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<CarTypeInfo> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public NavigationStrategy getNavigationStrategy() {
        return navigationStrategy;
    }

    /**
     * Three ints with getters only. This class assigns none of them, so each reads 0 until set
     * from outside.
     */
    public class NavigationStrategy{
        private int defaultStrategy;
        private int overstepStrategy;
        private int overstep;

        public int getDefaultStrategy() {
            return defaultStrategy;
        }

        public int getOverstep() {
            return overstep;
        }

        public int getOverstepStrategy() {
            return overstepStrategy;
        }
    }
}
