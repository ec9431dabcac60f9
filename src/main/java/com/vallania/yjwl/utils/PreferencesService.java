/*
 * Persists app and user state in Android SharedPreferences, mostly as setter/getter pairs that use
 * one string as both the preferences file name and the key inside it. Strings, booleans and an int
 * are stored as they are. Address, IndeAdvInfo, AppConfigInfo and UserInfo are stored as Gson
 * JSON, and string lists as Base64-encoded Java serialization in the shared "yjwu_fh" file. The
 * "userInfo" file holds both the user JSON and the generic saveInfoByKey entries, so cleanUserInfo
 * can blank the token, the user JSON and the post-login target through the other setters. Every
 * write calls commit, so the value is on disk when the setter returns.
 */
package com.vallania.yjwl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.bean.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * Keeps no cached values, only the Context and a Gson instance; each call opens its preferences
 * file again, so separate instances built on the same app see the same stored data.
 */
public class PreferencesService {

    /*
     * 獲取SharedPreferences 的KEY
     */
    private String token = "token";
    private String isBingVip = "isBingVip";

    /**
     * Used both as a file name and as a key: saveUserInfo stores under this key inside this file,
     * and saveInfoByKey writes into the same file, so passing "userInfo" as its key would
     * overwrite the stored user JSON.
     */
    private String userInfo = "userInfo";

    private String loactionCity = "loactionCity";

    private String logistricsPlace = "logistricsPlace";
    /**
     * File name and key for the last order string written by saveLatsOrderInfo and read by
     * getLatestOrderInfo.
     */
    private String LastOrder = "lastOrder";
    private String orderInfoWithPay = "orderInfoWithPay";
    private String account = "account";

    /**
     * File name and key for the string saved by saveUpdateCode; getUpdateCode returns "" until one
     * is saved.
     */
    private String isUpdate = "isUpdate";

    /**
     * 登录成功后需要调用的activity
     */
    public String AFTER_LOGIN_CLASS = "after_login_Class";
    /**
     * Name of the single file that holds every list written by saveListByKey, each under the key
     * its caller passes.
     */
    public final String app_Share_ake = "yjwu_fh";
    /**
     * File name and key for the app config JSON, read raw by getAppConfigStr, parsed by
     * getAppConfig and used by getOrderValidTime.
     */
    private String appConfig = "appConfig";
    private String userLocationKey = "userLocation";
    private String firstAdv = "firstAdv";
    private String shareBean = "shareBean";
    private String saveLtsName = "saveLtsName";
    private String saveLtsPhone = "saveLtsPhone";
    public String savePopusId = "savePopusId";
    public String zipMd5 = "resourceZipMd5";
    public String default_pay_way = "yjfh_payWay";
    /**
     * Prefix joined with "-" and a phone number to form both the file name and the key in
     * saveTookOrderNum and getTookOrderNum, so each phone keeps its own count.
     */
    public String tookOrderNum = "tookOrderNum";
    private String access_token = "access_token";
    public String unevaluate_order = "UNEVALUATE_ORDER";
    /**
     * Shared by the location and share-bean methods; getAppConfig and getUserInfoBean create their
     * own Gson instead.
     */
    Gson gson = new Gson();
    private Context mcontext;

    /**
     * The context is kept for the life of this object and used for every getSharedPreferences
     * call.
     */
    public PreferencesService(Context context) {
        this.mcontext = context;
    }

    public Context getContext() {
        return mcontext;
    }

    public void setMessageVoice(boolean isMessageVoice) {
        SharedPreferences preferences = mcontext.getSharedPreferences("messageVoice", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("messageVoice", isMessageVoice);
        editor.commit();
    }

    /**
     * Defaults to true, so message sound counts as on until setMessageVoice(false) has been
     * committed.
     */
    public boolean getMessageVoice() {
        SharedPreferences preferences = mcontext.getSharedPreferences("messageVoice", Activity.MODE_PRIVATE);
        return preferences.getBoolean("messageVoice", true);
    }

    /**
     * 保存貨單信息
     */
    public void saveLatsOrderInfo(String orderInfo) {
        SharedPreferences preferences = mcontext.getSharedPreferences(LastOrder, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(LastOrder, orderInfo);
        editor.commit();
    }

    /**
     * 獲取貨單信息
     */
    public String getLatestOrderInfo() {
        SharedPreferences preferences = mcontext.getSharedPreferences(LastOrder, Activity.MODE_PRIVATE);
        return preferences.getString(LastOrder, "");
    }


    /**
     * 保存貨地的地址信息
     *
     * @param addressInfoStr
     */
    public void saveHistoryAddressInfoList(String addressInfoStr) {

        // Stores the caller's string as is; no parsing happens here, so the format is whatever the
        // caller and the reader of getHisstoryAddressInfoList agree on.
        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrList", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("historyAddrList", addressInfoStr);
        editor.commit();
    }

    /**
     * 獲取歷史地址列表信息
     *
     * @param
     */
    public String getHisstoryAddressInfoList() {

        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrList", Activity.MODE_PRIVATE);

        return preferences.getString("historyAddrList", "");
    }


    /**
     * *************************************************************************
     * 保存和获取货地与收货的历史地址信息
     */
    public void saveHistoryAddressInfoList_huodiShip(String addressInfoStr) {

        // The ship and receive histories use files separate from "historyAddrList", so the three
        // lists never overwrite each other.
        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrListShip", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("historyAddrListShip", addressInfoStr);
        editor.commit();
    }

    public String getHisstoryAddressInfoList_huodiShip() {

        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrListShip", Activity.MODE_PRIVATE);

        return preferences.getString("historyAddrListShip", "");
    }

    //*************************************************************************
    public void saveHistoryAddressInfoList_huodiReceive(String addressInfoStr) {

        // The file and key are spelled "historyAddrListRecevie"; the getter must use the same
        // literal, or previously saved data is not found.
        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrListRecevie", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("historyAddrListRecevie", addressInfoStr);
        editor.commit();
    }

    public String getHisstoryAddressInfoList_huodiReceive() {

        SharedPreferences preferences = mcontext.getSharedPreferences("historyAddrListRecevie", Activity.MODE_PRIVATE);

        return preferences.getString("historyAddrListRecevie", "");
    }

    /** ****************************************************************************** */
    /* 记录上次填写的运送地址 */
    public void saveLastShipAddress(String addressInfoStr) {
        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_ship", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("last_addr_ship", addressInfoStr);
        editor.commit();
    }

    public String getLastShipAddress() {

        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_ship", Activity.MODE_PRIVATE);

        return preferences.getString("last_addr_ship", "");
    }

    public void saveLastReceiveAddress(String addressInfoStr) {
        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_recevie", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("last_addr_recevie", addressInfoStr);
        editor.commit();
    }

    public String getLastReceiveAddress() {

        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_recevie", Activity.MODE_PRIVATE);

        return preferences.getString("last_addr_recevie", "");
    }

    /**
     * Kept apart from "last_addr_recevie", so saving several receive addresses leaves the single
     * last receive address untouched.
     */
    public void saveLastMoreReceiveAddress(String addressList) {
        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_recevie_more", Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("last_addr_recevie_more", addressList);
        editor.commit();
    }

    public String getLastMoreReceiveAddress() {

        SharedPreferences preferences = mcontext.getSharedPreferences("last_addr_recevie_more", Activity.MODE_PRIVATE);

        return preferences.getString("last_addr_recevie_more", "");
    }


    /* **********************************收貨人的名字和電話 */
    public void saveLtsShipPhone(String phone) {
        SharedPreferences preferences = mcontext.getSharedPreferences(saveLtsPhone, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(saveLtsPhone, phone);
        editor.commit();
    }

    public String getLtsShipPhone() {
        SharedPreferences preferences = mcontext.getSharedPreferences(saveLtsPhone, Activity.MODE_PRIVATE);
        return preferences.getString(saveLtsPhone, "");
    }

    public void saveLtsShipName(String name) {
        SharedPreferences preferences = mcontext.getSharedPreferences(saveLtsName, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(saveLtsName, name);
        editor.commit();
    }

    public String getLtsShipName() {
        SharedPreferences preferences = mcontext.getSharedPreferences(saveLtsName, Activity.MODE_PRIVATE);
        return preferences.getString(saveLtsName, "");
    }

    /**
     * 全局的app信息配置文件
     */
    public void saveAppConfig(String info) {
        SharedPreferences preferences = mcontext.getSharedPreferences(appConfig, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(appConfig, info);
        editor.commit();
    }

    public String getAppConfigStr() {
        SharedPreferences preferences = mcontext.getSharedPreferences(appConfig, Activity.MODE_PRIVATE);
        return preferences.getString(appConfig, "");
    }

    /**
     * Parses the same stored string that getAppConfigStr returns.
     */
    public AppConfigInfo getAppConfig() {
        SharedPreferences preferences = mcontext.getSharedPreferences(appConfig, Activity.MODE_PRIVATE);
        String appConfigTv = preferences.getString(appConfig, "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, so this is null until saveAppConfig has run;
        // malformed JSON makes Gson throw instead.
        return gson.fromJson(appConfigTv, AppConfigInfo.class);
    }

    /**
     * 存集合
     */
    public void saveListByKey(List<String> strs, String key) {
        // All lists share the "yjwu_fh" file, and only the key separates them.
        SharedPreferences preferences = mcontext.getSharedPreferences(app_Share_ake, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // A null or empty list is stored as "", which getListByKey turns into null, not an empty
        // list.
        if (strs == null || strs.isEmpty()) {
            editor.putString(key, "");
            editor.commit();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Java-serializes the list, then Base64-encodes the bytes so the result fits a string
            // preference.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(strs);
            String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray()));
            editor.putString(key, oAuth_Base64);
        } catch (IOException e) {
            e.printStackTrace();
            editor.putString(key, "");
        }
        // If serialization threw, "" was put, so this commit clears the previous value under key
        // and getListByKey returns null.
        editor.commit();
    }

    // 取集合
    public List<String> getListByKey(String key) {
        SharedPreferences preferences = mcontext.getSharedPreferences(app_Share_ake, Activity.MODE_PRIVATE);

        // An empty stored value means either nothing was saved or an empty list was saved, and
        // both return null.
        String productBase64 = preferences.getString(key, "");
        if (productBase64.equals("")) {
            return null;
        }
        // Reverses saveListByKey: Base64-decode, then deserialize; on any exception the error is
        // printed and childs stays null.
        byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis;
        List<String> childs = null;
        try {
            bis = new ObjectInputStream(bais);
            try {
                // Unchecked cast: whatever object was serialized under this key is returned as
                // List<String>.
                childs = (List<String>) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return childs;
    }


    /**
     * 按键保存信息
     *
     * @param keystr
     */
    public void saveInfoByKey(String value, String keystr) {
        // Generic key-value storage inside the "userInfo" file, the same file saveUserInfo writes.
        SharedPreferences preferences =
                mcontext.getSharedPreferences(userInfo, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(keystr, value);
        editor.commit();
    }

    public String getInfoByKey(String keyStr) {
        SharedPreferences preferences = mcontext.getSharedPreferences(userInfo,
                Activity.MODE_PRIVATE);
        return preferences.getString(keyStr, "");
    }

    public void removeInfoByKey(String keyStr) {
        SharedPreferences preferences = mcontext.getSharedPreferences(userInfo,
                Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Deletes the entry, unlike saving "", which keeps the key with an empty value.
        editor.remove(keyStr);
        editor.commit();

    }

    /**
     * 保存Token
     */
    public void saveToken(String value) {
        SharedPreferences preferences = mcontext.getSharedPreferences(token,
                4);
        Editor editor = preferences.edit();
        editor.putString(token, value);
        editor.commit();
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // Opened with MODE_MULTI_PROCESS, which makes Android check the file on disk again, so a
        // token committed by another process of the app is seen.
        SharedPreferences preferences = mcontext.getSharedPreferences(token,
                Context.MODE_MULTI_PROCESS);
        return preferences.getString(token, "");
    }

    /* user ----------- */

    /**
     * 保存用戶信息
     */
    public void saveUserInfo(String uInfo) {
        SharedPreferences preferences = mcontext.getSharedPreferences(userInfo,
                Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(userInfo, uInfo);
        editor.commit();
    }

    /**
     * Blanks the values by writing "" rather than removing the keys; getToken and getUserInfo then
     * return "", and getUserInfoBean returns null.
     */
    public void cleanUserInfo() {
        saveToken("");
        saveUserInfo("");
        saveInfoByKey("", AFTER_LOGIN_CLASS);
    }


    /**
     * 读取用户信息
     */
    public String getUserInfo() {
        SharedPreferences preferences = mcontext.getSharedPreferences(userInfo,
                Activity.MODE_PRIVATE);
        return preferences.getString(userInfo, "");
    }

    public UserInfo getUserInfoBean() {
        SharedPreferences preferences = mcontext.getSharedPreferences(userInfo,
                Activity.MODE_PRIVATE);
        String jsonUser = preferences.getString(userInfo, "");
        // Gson returns null for the empty default, so this is null when no user is saved or after
        // cleanUserInfo.
        return new Gson().fromJson(jsonUser, UserInfo.class);
    }

    /**
     * 保存開城的城市
     */
    public void saveloactionCity(String city) {
        SharedPreferences preferences = mcontext.getSharedPreferences(loactionCity,
                Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(loactionCity, city);
        editor.commit();
    }

    /**
     * 获取開城的城市
     */
    public String getloactionCity() {
        SharedPreferences preferences = mcontext.getSharedPreferences(loactionCity,
                Activity.MODE_PRIVATE);
        return preferences.getString(loactionCity, "");
    }

    /**
     * @description 保存貨站列表
     */
    public void saveLogisticsInfoList(String addressInfos) {

        // Stores the station list string as the caller passes it, under the "logistricsPlace" file
        // and key.
        SharedPreferences preferences = mcontext.getSharedPreferences(logistricsPlace, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(logistricsPlace, addressInfos);
        editor.commit();
    }

    /**
     * @description 获取貨站列表
     */
    public String getLogisticsInfoList() {
        SharedPreferences preferences = mcontext.getSharedPreferences(logistricsPlace, Activity.MODE_PRIVATE);
        return preferences.getString(logistricsPlace, "");
    }


    /**
     * 保存更新信息
     *
     * @param
     */
    public void saveUpdateCode(String updateCode) {

        SharedPreferences preferences = mcontext.getSharedPreferences(isUpdate,
                Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(isUpdate, updateCode);
        editor.commit();
    }

    /**
     * 获取更新信息
     *
     * @return
     */
    public String getUpdateCode() {

        SharedPreferences preferences = mcontext.getSharedPreferences(isUpdate,
                Activity.MODE_PRIVATE);
        return preferences.getString(isUpdate, "");
    }


    public void saveAccount(String value) {
        SharedPreferences preferences = mcontext.getSharedPreferences(account, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(account, value);
        editor.commit();
    }

    public String getAccount() {
        SharedPreferences preferences = mcontext.getSharedPreferences(account, Activity.MODE_PRIVATE);
        return preferences.getString(account, "");
    }


    /**
     * 其他參數
     **/
    /**
     * 保存用戶位置
     *
     * @param
     */
    public void saveUserLocation(Address userLocation) {
        // A null location is ignored, so the previously saved location stays.
        if (userLocation == null) {
            return;
        }

        SharedPreferences preferences = mcontext.getSharedPreferences(userLocationKey, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(userLocationKey, gson.toJson(userLocation));
        editor.commit();
    }

    /**
     * 讀取最近一次的用戶位置信息
     *
     * @return Address null pointer
     */
    public Address getUserLocation() {

        SharedPreferences preferences = mcontext.getSharedPreferences(userLocationKey, Activity.MODE_PRIVATE);

        String userLocationStr = preferences.getString(userLocationKey, "");
        // Returns null when Utils.IsEmptyOrNullString reports the stored string as empty, for
        // example when no location was ever saved.
        if (Utils.IsEmptyOrNullString(userLocationStr)) {
            return null;
        }

        return gson.fromJson(userLocationStr, Address.class);
    }

    /**
     * 保存分享广告对象
     */
    public void saveShareBean(IndeAdvInfo info) {
        // There is no null check here: gson.toJson(null) yields the text "null", which
        // getShareBean parses back to null.
        String jsonBean = gson.toJson(info);
        SharedPreferences preferences = mcontext.getSharedPreferences(shareBean, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(shareBean, jsonBean);
        editor.commit();
    }

    /**
     * 获取保存分享广告对象
     */
    public IndeAdvInfo getShareBean() {

        SharedPreferences preferences = mcontext.getSharedPreferences(shareBean, Activity.MODE_PRIVATE);

        String jsonBean = preferences.getString(shareBean, "");
        // Returns null instead of parsing when nothing has been saved.
        if (TextUtils.isEmpty(jsonBean)) {
            return null;
        }
        return gson.fromJson(jsonBean, IndeAdvInfo.class);
    }

    /**
     * 保存是否是第一次登陆
     *
     */
    public void saveFirstAdv(boolean isFirstLogin) {

        SharedPreferences preferences = mcontext.getSharedPreferences(firstAdv, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(firstAdv, isFirstLogin);
        editor.commit();

    }


    /**
     * 获取是否是第一次登陆
     *
     */
    public boolean getFirstAdv() {

        SharedPreferences preferences = mcontext.getSharedPreferences(firstAdv, Activity.MODE_PRIVATE);
        // Defaults to true, so the flag reads true until saveFirstAdv(false) is committed.
        return preferences.getBoolean(firstAdv, true);
    }


    /**
     * 保存资源包md5
     */
    public void saveZipMd5(String value) {
        SharedPreferences preferences = mcontext.getSharedPreferences(zipMd5, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(zipMd5, value);
        editor.commit();
    }

    /**
     * 获取资源包md5
     */
    public String getZipMd5() {

        SharedPreferences preferences = mcontext.getSharedPreferences(zipMd5, Activity.MODE_PRIVATE);
        return preferences.getString(zipMd5, "");
    }

    /**
     * 保存当前接单数目
     *
     * @param tookOrderNumVal
     */
    public void saveTookOrderNum(int tookOrderNumVal, String phone) {
        // With phone "p1", the file and the key are both "tookOrderNum-p1".
        SharedPreferences preferences = mcontext.getSharedPreferences(tookOrderNum + "-" + phone, Activity.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt(tookOrderNum + "-" + phone, tookOrderNumVal);
        editor.commit();
    }

    /**
     * 获取当前接单数目
     *
     */
    public int getTookOrderNum(String phone) {

        SharedPreferences preferences = mcontext.getSharedPreferences(tookOrderNum + "-" + phone, Activity.MODE_PRIVATE);
        // Returns 0 for a phone whose count has never been saved.
        int tookOrderNumVal = preferences.getInt(tookOrderNum + "-" + phone, 0);
        return tookOrderNumVal;
    }

    /**
     * 获取订单失效时间
     *
     * @return
     */
    public AppConfigInfo.TimeoutBean getOrderValidTime() {
        // getAppConfig returns null when no config has been saved, and a saved config may also
        // have no timeout; the fallback below covers both cases.
        AppConfigInfo appConfig = getAppConfig();
        // 尚未保存配置时使用默认失效时间
        AppConfigInfo.TimeoutBean info = appConfig == null ? null : appConfig.getTimeout();
        if (info == null) {
            // Only calling and hoCalling are set to 24; any other field keeps whatever default
            // TimeoutBean's constructor gives it.
            info = new AppConfigInfo.TimeoutBean();
            info.setCalling(24);
            info.setHoCalling(24);
        }
        return info;
    }
}
