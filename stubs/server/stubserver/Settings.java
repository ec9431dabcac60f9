// Stands in for the app's backend (which can't be had here), doing the real work in memory:
// the server's own settings. "appConfig" is what /core/app/v2 answers (keys of base/AppConfigInfo);
// the rest are server rules. ${base} becomes the server's URL, so pages and images point back here.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Settings {
    static final String JSON = """
        {
          "smsCodeSeconds": 300,
          "verifySeconds": 600,
          "fillFullInfo": true,
          "oss": {
            "privateBucket": "example-bucket",
            "publicBucket": "example-bucket-public",
            "credentialSeconds": 3600
          },
          "appConfig": {
            "navigationStrategy": {"defaultStrategy": 0, "overstepStrategy": 2, "overstep": 30000},
            "maxDestination": 3,
            "defaultCity": {"adCode": "440300", "cityCode": "0755", "name": "深圳市", "cityName": "深圳市", "latY": 22.543096, "lngX": 114.057865},
            "supportCities": [
              {"adCode": "440300", "cityCode": "0755", "name": "深圳市", "cityName": "深圳市", "latY": 22.543096, "lngX": 114.057865},
              {"adCode": "440100", "cityCode": "020", "name": "广州市", "cityName": "广州市", "latY": 23.129163, "lngX": 113.264435},
              {"adCode": "530100", "cityCode": "0871", "name": "昆明市", "cityName": "昆明市", "latY": 25.040609, "lngX": 102.712251}
            ],
            "onboardingEnable": false,
            "onboarding": [],
            "popupsEnable": false,
            "popups": [],
            "events": [],
            "sideAdvEnable": false,
            "sideAdv": null,
            "sideAdvType": "",
            "orderDoneOpsUrl": "",
            "orderDoneOpsTitle": "",
            "orderDoneOpsText": "",
            "gaoDePoiShipKeyWords": "商务住宅|公司企业|购物服务|生活服务|交通设施服务",
            "gaoDePoiReceiveKeyWords": "商务住宅|公司企业|购物服务|生活服务|交通设施服务",
            "gaoDePoiShipSearchKeyWords": "",
            "gaoDePoiReceiveSearchKeyWords": "",
            "orderRemarkTags": ["需要搬运", "有大件物品", "易碎品轻放", "需要回单"],
            "orderRemarkTags2": ["请提前电话联系", "请准时到达", "货物需防雨"],
            "orderRemarkTagsVoice": ["需要搬运", "有大件物品", "易碎品轻放", "需要回单"],
            "permissionPopupEnable": false,
            "permissionPopup": {"title": "权限说明", "content": ["定位：获取发货地址和附近司机", "电话：联系司机和客服", "存储：保存图片和缓存"], "end": "未经您同意，我们不会收集您的信息"},
            "yjhdPaymentCryptosystemStatus": 1,
            "yjhdCryptosystemStatus": 1,
            "ltsUserCommentTags": ["服务热情", "送货及时", "包装完好", "态度较差", "货物破损"],
            "timeout": {"assignedOrder": 5, "complain": 72, "calling": 24, "hoCalling": 7},
            "orderCancelUserTags": ["计划有变，不需要用车了", "司机迟迟不来", "司机要求加价", "信息填写错误，重新下单", "其他"],
            "orderCancelDriverTags": ["车辆故障", "联系不上货主", "货物与描述不符"],
            "orderCommentUserTags": ["准时到达", "服务热情", "装卸专业", "车辆整洁", "路线熟悉"],
            "orderNegativeCommentUserTags": ["迟到", "态度差", "乱收费", "货物受损", "绕路"],
            "orderCommentDriverTags": ["货主准时", "沟通顺畅", "装卸配合"],
            "orderUserComplainTags": ["司机迟到", "司机态度差", "司机乱收费", "货物丢失或损坏", "未按要求送达", "其他"],
            "app": {
              "serviceTel": "400-000-1234",
              "androidUser": {"version": "1.0", "minForceVersion": "1.0", "url": "", "md5": "", "updateDesc": []},
              "androidDriver": {"version": "1.0", "minForceVersion": "1.0", "url": "", "md5": "", "updateDesc": []},
              "androidTms": {"version": "1.0", "minForceVersion": "1.0", "url": "", "md5": "", "updateDesc": []}
            },
            "bankList": [
              {"bankCode": "ICBC", "bankName": "中国工商银行", "bankIcon": ""},
              {"bankCode": "CCB", "bankName": "中国建设银行", "bankIcon": ""},
              {"bankCode": "ABC", "bankName": "中国农业银行", "bankIcon": ""},
              {"bankCode": "BOC", "bankName": "中国银行", "bankIcon": ""},
              {"bankCode": "CMB", "bankName": "招商银行", "bankIcon": ""}
            ],
            "questions": [
              {"name": "如何下单", "url": "${base}/h5/question-order.html"},
              {"name": "如何取消订单", "url": "${base}/h5/question-cancel.html"},
              {"name": "费用如何计算", "url": "${base}/h5/question-fee.html"}
            ],
            "termsTms": [
              {"key": "yonghufuwuxieyi", "name": "用户服务协议", "url": "${base}/h5/yonghufuwuxieyi.html"},
              {"key": "yinsizhengce", "name": "隐私政策", "url": "${base}/h5/yinsizhengce.html"},
              {"key": "huodifuwuxieyi", "name": "货的服务协议", "url": "${base}/h5/huodifuwuxieyi.html"},
              {"key": "wuliufuwuxieyi", "name": "物流服务协议", "url": "${base}/h5/wuliufuwuxieyi.html"},
              {"key": "huodishoufeibiaozhun", "name": "收费标准", "url": "${base}/h5/huodishoufeibiaozhun.html"},
              {"key": "chongzhixieyi", "name": "充值协议", "url": "${base}/h5/chongzhixieyi.html"},
              {"key": "chongzhixuzhi", "name": "充值须知", "url": "${base}/h5/chongzhixuzhi.html"},
              {"key": "huodiyundanchangjianwenti", "name": "取消规则", "url": "${base}/h5/huodiyundanchangjianwenti.html"},
              {"key": "guanyuwomen", "name": "关于我们", "url": "${base}/h5/guanyuwomen.html?version="}
            ],
            "vehicleList": [
              {"vhType": "MINI_VAN", "name": "小面包车", "img": "${base}/static/vehicle/MINI_VAN.png",
               "loadTitle": "载重", "loadValue": "0.5吨", "sizeTitle": "长宽高", "sizeValue": "1.8×1.2×1.1米", "volumeTitle": "载货体积", "volumeValue": "2.4方", "tips": [],
               "feeDetailDesc": "起步价含5公里，超出部分按公里计费；过路过桥停车费由用户承担",
               "waitDescHighlight": "超时每分钟收费1元", "waitTimeoutDesc": "司机到达装货地后免费等待30分钟，超时每分钟收费1元"},
              {"vhType": "VAN", "name": "中面包车", "img": "${base}/static/vehicle/VAN.png",
               "loadTitle": "载重", "loadValue": "1吨", "sizeTitle": "长宽高", "sizeValue": "2.7×1.4×1.2米", "volumeTitle": "载货体积", "volumeValue": "4.5方", "tips": [],
               "feeDetailDesc": "起步价含5公里，超出部分按公里计费；过路过桥停车费由用户承担",
               "waitDescHighlight": "超时每分钟收费1元", "waitTimeoutDesc": "司机到达装货地后免费等待30分钟，超时每分钟收费1元"},
              {"vhType": "SMALL_TRUCK", "name": "小货车", "img": "${base}/static/vehicle/SMALL_TRUCK.png",
               "loadTitle": "载重", "loadValue": "1.5吨", "sizeTitle": "长宽高", "sizeValue": "2.7×1.5×1.7米", "volumeTitle": "载货体积", "volumeValue": "6.9方", "tips": [],
               "feeDetailDesc": "起步价含5公里，超出部分按公里计费；过路过桥停车费由用户承担",
               "waitDescHighlight": "超时每分钟收费1元", "waitTimeoutDesc": "司机到达装货地后免费等待40分钟，超时每分钟收费1元"},
              {"vhType": "MEDIUM_TRUCK", "name": "中货车", "img": "${base}/static/vehicle/MEDIUM_TRUCK.png",
               "loadTitle": "载重", "loadValue": "3吨", "sizeTitle": "长宽高", "sizeValue": "4.2×1.8×1.8米", "volumeTitle": "载货体积", "volumeValue": "13.6方", "tips": [],
               "feeDetailDesc": "起步价含5公里，超出部分按公里计费；过路过桥停车费由用户承担",
               "waitDescHighlight": "超时每分钟收费1元", "waitTimeoutDesc": "司机到达装货地后免费等待60分钟，超时每分钟收费1元"}
            ],
            "userLogOff": {"title": "注销须知", "content": ["注销后账号将无法登录，资料和记录将被清除", "账户余额和优惠券将一并作废", "有进行中的订单时不能注销"], "end": "请谨慎操作"}
          }
        }
        """;

    public final JsonObject root;

    Settings(String baseUrl) {
        root = JsonParser.parseString(JSON.replace("${base}", baseUrl)).getAsJsonObject();
    }

    /** /core/app/v2 的内容（每次给一份副本，调用方可以改） */
    public JsonObject appConfig() {
        return root.getAsJsonObject("appConfig").deepCopy();
    }

    public long seconds(String key) {
        return root.get(key).getAsLong();
    }

    public boolean flag(String key) {
        return root.get(key).getAsBoolean();
    }

    public String oss(String key) {
        return root.getAsJsonObject("oss").get(key).getAsString();
    }

    /** termsTms 或 questions 里地址（不计 ? 后的参数）为 url 的一项，没有时为 null */
    public JsonObject page(String url) {
        JsonObject config = root.getAsJsonObject("appConfig");
        for (String list : new String[]{"termsTms", "questions"}) {
            for (JsonElement e : config.getAsJsonArray(list)) {
                if (url.equals(e.getAsJsonObject().get("url").getAsString().split("\\?")[0])) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
