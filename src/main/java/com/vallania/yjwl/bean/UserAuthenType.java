package com.vallania.yjwl.bean;

/**
 * @Description: 物流平台包裹证件验证
 */

public enum UserAuthenType {
    /**
     * This differs from UserType: the third constant here is TRANSPORTER, not LOGISTICS.
     */
    USER,//用户
    RIDER,//骑手
    TRANSPORTER//物流平台
}
