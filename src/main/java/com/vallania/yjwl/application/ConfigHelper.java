/*
 * Shared constants, implicitly public static final as interface fields: codes 1 to 5, a page size
 * of 10, an image folder path, payment codes 0 to 3 and string keys.
 */
package com.vallania.yjwl.application;

import android.os.Environment;

public interface ConfigHelper {

    int goextraPrice = 1;
    int goOrderEvaluate = 2;
    int goCityGeneration = 3;
    int goOrderInfo = 4;
    int goOrderCance = 5;

    int PAGE_SIZE = 10;

    /**
     * Computed once, when the interface is first initialized, and ends in a slash so a file name
     * can be appended directly.
     */
    String LOCATION_DIRECTION = Environment.getExternalStorageDirectory().getPath()
            + "/yjhd/img/";

    //支付方式
    int ALIPAY = 0;
    int WXPAY = 1;
    int PAYAFTERTOOK = 2;
    int BALANCE = 3;

    String yonghufuwuxieyi = "yonghufuwuxieyi";
    String wuliufuwuxieyi = "wuliufuwuxieyi";
    String huodifuwuxieyi = "huodifuwuxieyi";
    String chongzhixieyi = "chongzhixieyi";
    String yjfh_serviceTel = "serviceTel";
    String huodishoufeibiaozhun = "huodishoufeibiaozhun";
    String huodiyundanquxiaoguize = "huodiyundanchangjianwenti";
    String yingsizhence = "yinsizhengce";
    String falvtiaokuanyuyinsi = "falvtiaokuanyuyinsi";
    String guanyuwomen = "guanyuwomen";
    String UUID = "UUID";

}
