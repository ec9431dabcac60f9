/*
 * Groups the string codes for user errors in one place; as interface fields they are implicitly
 * public, static and final.
 */
package com.vallania.yjwl.utils;

public interface UserErrorCode {

    String user_no_exist = "u0001";

    String user_pwd_logon_fail = "u0002";

    String user_session_expire = "u0003";

    String userinfo_has_been_set = "u0004";

    String user_token_invalid = "u0005";

    String user_phone_exist = "u0006";
    /**id_card_num已存在
     */
    String id_card_num_exist = "u0007";

    /***  司机身份认证的时候, 如果账户处于锁定中
     *
     */
    String user_profile_locked = "u0008";

}
