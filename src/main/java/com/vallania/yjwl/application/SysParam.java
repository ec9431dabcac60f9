/*
 * Groups shared parameters into three nested namespaces: ENUM holds the PayType enum, VAL holds
 * int and boolean values, and KEY holds string key names meant to be paired with those values. The
 * top level adds request codes and a distance. The pay type numbers 0 to 3 appear three times: as
 * PayType keys, as VAL constants and as ConfigHelper's payment codes. A change to one set must be
 * matched in the other two.
 */
package com.vallania.yjwl.application;

/**
 * 全局参数
 * 所有需要使用到的key、val、page跳转需要的变量参数配置
 * 所有的枚举性质参数配置请使用下面提供的ENUM、VAL、KEY的配置格式
 */
public class SysParam {

    //支付方式
    public static class ENUM{
        /**
         * Each constant pairs the int code also used by VAL with a string label, and getKey and
         * getValue read them back.
         */
        public enum PayType {
            //KEY值不要变动
            HUODI_TOOK_ORDER_PAY_TYPE_ALIPAY(0,"ALIPAY"),//货滴乘车单
            HUODI_TOOK_ORDER_PAY_TYPE_WXPAY(1,"WECHAT"),//货滴乘车单
            HUODI_TOOK_ORDER_PAY_TYPE_LATERPAY(2,"LATER_PAY"),//货滴乘车单
            HUODI_TOOK_ORDER_PAY_TYPE_COUPONPAY(3,"COUPON_PAY");//货滴乘车单

            /**
             * The constructor always overwrites these initializers, so every constant ends up with
             * the key and value it was declared with.
             */
            private int key = 0;
            private String value = "ALIPAY";

            PayType (int key, String value){
                this.key = key;
                this.value = value;
            }

            public int getKey() {
                return key;
            }

            /**
             * Enum constants are single shared instances, so a setter changes the key or value
             * that every user of that constant sees for the rest of the process.
             */
            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }

    //配置VAL值
    public static class VAL{
        /**
         * The same numbers as PayType's keys, but as plain compile-time constants, so they work
         * where a constant int is required, such as switch labels.
         */
        public static final int HUODI_TOOK_ORDER_PAY_TYPE_ALIPAY = 0;//HuoDiTookOrderActivity.java 确认用车单
        public static final int HUODI_TOOK_ORDER_PAY_TYPE_WXPAY = 1;//HuoDiTookOrderActivity.java 确认用车单
        public static final int HUODI_TOOK_ORDER_PAY_TYPE_LATERPAY = 2;//HuoDiTookOrderActivity.java 确认用车单
        public static final int HUODI_TOOK_ORDER_PAY_TYPE_COUPONPAY = 3;//HuoDiTookOrderActivity.java 确认用车单

        public static final int LTS_ORDER_TYPE_NEW = 0;//ConfirmOrderActivity.java 新订单模式
        public static final int LTS_ORDER_TYPE_EDIT = 1;//ConfirmOrderActivity.java 修改订单模式

        public static final int ADDR_TYPE_SEND = 0;//AddressInfoActivity.java 寄件地址
        public static final int ADDR_TYPE_RECIEVE = 1;//AddressInfoActivity.java 收件地址

        public static final int ADDRESS_ACTION_TYPE_COMMONADDR = 0;//HuoDiAddressInfoActivity.java 通过“常用地址”进入
        public static final int ADDRESS_ACTION_TYPE_PLACEORDER = 1;//HuoDiAddressInfoActivity.java 通过“首页下单”进入

        public static final int LOGIN_ENTER_TYPE_DEFAULT = 0;//LogonActivity.java 默认

        public static final boolean IS_CHECK_SUPPORT_CITY_YES = true;//ChooseLocationActivity.java 地址选择时，需要判断是否支持覆盖
        public static final boolean IS_CHECK_SUPPORT_CITY_NO = false;//ChooseLocationActivity.java 地址选择时，不需要判断是否支持覆盖

        public static final boolean IS_SHOW_USUAL_ADDR_YES = true;//ChooseLocationActivity.java 地址选择时，需要显示常用地址
        public static final boolean IS_SHOW_USUAL_ADDR_NO = false;//ChooseLocationActivity.java 地址选择时，不需要显示常用地址

        /**
         * Each of the four values is distinct, so one comparison tells them apart.
         */
        public static final int LTS_ADDR_TYPE_SEND = 291;//ChooseLocationActivity.java 同城物流，返回到“寄件”， “address_position” 为0
        public static final int LTS_ADDR_TYPE_RECIEVE = 292;//ChooseLocationActivity.java 同城物流，返回到“寄件”， “address_position” 为1
        public static final int LTS_ADDR_TYPE_PROVINCE = 294;//ChooseLocationActivity.java 同城物流，返回到“城市信息”
        public static final int LTS_ADDR_TYPE_ADDRINFO = 295;//ChooseLocationActivity.java 同城物流，返回到“地址信息”

        public static final int LTS_INFO_SEARCH_TYPE_V0 = 0;//ChooseLocationActivity.java 同城物流，高德POI 检索
        public static final int LTS_INFO_SEARCH_TYPE_V1 = 1;//ChooseLocationActivity.java 同城物流，高德关键字 检索

        public static final int LTS_ADDR_INFO_TYPE_SEND = 0;//ChooseLocationActivity.java 同城物流，返回到“寄件”
        public static final int LTS_ADDR_INFO_TYPE_RECIEVE = 1;//ChooseLocationActivity.java 同城物流，返回到“收件”

        public static final int ACTION_MOVE_TYPE_USER = 0;//AddCommonAddrActivity.java
        public static final int ACTION_MOVE_TYPE_CODE = 1;//AddCommonAddrActivity.java

        public static final int USE_CAR_TYPE_NOW = 0;
        public static final int USE_CAR_TYPE_FUTURE = 1;

        //orderPayEntranceType
        public static final int ORDER_PAY_ENTRANCE_CONFIRM = 1;//确认费用页面

        /**
         * Two distinct markers, one for each direction between the two screens named in the
         * trailing comments. A receiver compares against both to learn where it came from.
         */
        public static final int FROM_ACTIVITY_INFO = 30840;//地址信息->同城
        public static final int FROM_ACTIVITY_LTS = 18247;//同城->地址信息
    }

    // 配置KEY值
    public static class KEY{
        /**
         * Key names for passing the VAL values. Each string must stay unique within this class, or
         * one value would overwrite another stored under the same name.
         */
        public static final String IS_CHECK_SUPPORT_CITY = "isCheckSupportCity";
        public static final String HISTORY_ADDR_LIST = "historyAddrList";
        public static final String HISTORY_ADDR_LIST_RECEVIE = "historyAddrListRecevie";
        public static final String HISTORY_ADDR_LIST_SHIP = "historyAddrListShip";
        public static final String ADDR_TYPE = "addrType";
        public static final String LAST_ADDR_RECEVIE = "last_addr_recevie";
        public static final String LAST_ADDR_RECEVIE_MORE = "last_addr_recevie_more";
        public static final String LAST_ADDR_SHIP = "last_addr_ship";
        public static final String IF_CHECK_SUPPORT_CITY = "ifCheckSupportCity";
        public static final String LTS_COMPANY_LINE = "ltsCompanyLine";
        public static final String LTS_ORDER_TYPE = "ltsOrderType";
        public static final String HUODI_SELECTED_CAR_TYPE_INDEX = "selectedCarTypeIndex";
        public static final String HUODI_TAKE_ORDER_AGAIN_ORDER = "takeOrderAgainOrder";
        public static final String LOGIN_ENTER_TYPE = "loginEnterType";
        public static final String IS_SHOW_USUAL_ADDR = "isShowUsualAddr";
        public static final String LTS_ADDR_TYPE = "lts_addr_type";
        public static final String LTS_ADDR_INFO_TYPE = "ltsAddrInfoType";
        public static final String LTS_INFO_COMPANY_ID = "ltsInfoCompanyId";
        public static final String LTS_INFO_COMPANY_NAME = "ltsInfoCompanyName";
        public static final String ADDRESS_ACTION_TYPE = "addressActionType";
        public static final String ACTION_MOVE_TYPE = "actionMoveType";
        public static final String LTS_INFO_LATLNG = "ltsInfoLatlng";
        public static final String LTS_INFO_SEARCH_TYPE = "ltsInfoSearchType";
        public static final String HUODI_TOOK_ORDER_PAY_TYPE = "huodiTookOrderPayType";
        public static final String HUODI_TAKE_ORDER_COUPON = "takeOrderCoupon";

        /**
         * Its string equals the label above ORDER_PAY_ENTRANCE_CONFIRM in VAL, which is the value
         * meant to go with it.
         */
        public static final String ORDER_PAY_ENTRANCE = "orderPayEntranceType";
        public static final String FROM_ACTIVITY = "FromActivity";
    }

    /**
     * Stored as a double, so it can be compared with other double distances without a cast.
     */
    public static final double alert_distanse = 1000;//订单详情页面滴滴提醒间隔

    //页面请求Code值
    public static final int SEARCH_START_REQUEST_CODE = 11001;//搜索发货地址
    /**
     * Request codes. Every value in this group differs from the others, so a result handler can
     * match on them unambiguously.
     */
    public static final int APPOINT_DRIVER_REQUEST_CODE = 1004;//指定司机

    public static final int LOGON_MAIN_PAGE_REQUEST_CODE = 1005;  //登录后请求主页面
    public static final int LSTORDER = 1003; //同城物流订单列表
    public static final int AddressInfoActivityRequestCode = 1083;

}
