/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation at run time that
 * turns each method call into a POST to the annotated path. All but one method take a caller-built
 * okhttp3 RequestBody, which is sent as is with its own content type. Each method returns a cold
 * RxJava 2 Observable, so no request is sent until something subscribes, and every new
 * subscription sends the request again. Replies arrive in one of three forms: as HttpResponse,
 * which a registered converter must be able to produce; as a raw ResponseBody; or, for the two
 * password calls, as a plain Object. The interface holds no state, so any order between calls is
 * up to the callers.
 */
package com.vallania.yjwl.network.Api;

import com.vallania.yjwl.network.retrofit.HttpResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit can implement these methods only if its builder has an RxJava 2 call adapter factory;
 * without one, calling a method throws IllegalArgumentException when Retrofit first parses it. A
 * non-2xx reply reaches subscribers through onError as an HttpException, and a network failure
 * arrives as an IOException, so every subscriber needs an error handler.
 */
public interface YJWLApi {

    @POST("/sso/user/logon")          //登录
    Observable<HttpResponse> loginbyphone(@Body RequestBody requestBody);

    /**
     * Same signature as loginbyphone, so the server tells the two login modes apart only by path;
     * the fields each path expects are fixed by whoever builds the RequestBody.
     */
    @POST("/sso/user/pwdLogon")    //通过密码登录
    Observable<HttpResponse> loginbyaccount(@Body RequestBody requestBody);

    /**
     * The returned Observable is cold: if the caller never subscribes, no logout request reaches
     * the server.
     */
    @POST("/sso/user/logout")          //退出登录
    Observable<HttpResponse> logout(@Body RequestBody requestBody);

    @POST("/core/app/getEvent")          //--更新每日登录指标
    Observable<HttpResponse> getEvent(@Body RequestBody requestBody);

    @POST("/core/address/add")          //添加地址
    Observable<HttpResponse> addAddress(@Body RequestBody requestBody);

    @POST("/core/address/update")          // 修改地址
    Observable<HttpResponse> updateAddress(@Body RequestBody requestBody);

    @POST("/core/address/del")          //删除地址
    Observable<HttpResponse> delAddress(@Body RequestBody requestBody);

    @POST("/core/address")          //地址列表
    Observable<HttpResponse> getAddress(@Body RequestBody requestBody);

    @POST("/core/app/brief")          //--app版本更新信息
    Observable<HttpResponse> getBrief(@Body RequestBody requestBody);

    @POST("core/oss/credential")          //--获取图片token
    Observable<ResponseBody> getCredential();

    @POST("/core/oss/delectPic")          //删除图片
    Observable<ResponseBody> delectPic(@Body RequestBody requestBody);

    @POST("/core/app/cityFeeRates")          //--城市费率
    Observable<HttpResponse> cityFeeRates(@Body RequestBody requestBody);

    /**
     * Distinct from unpaidList further down, which posts to /core/order/v2/unpaidList; the two are
     * separate server endpoints with the same signature.
     */
    @POST("/core/order/v3/unpaid")          //--未支付订单
    Observable<HttpResponse> unpaid(@Body RequestBody requestBody);

    @POST("/sso/wx/appWxRegister")          //微信注册
    Observable<HttpResponse> wxRegister(@Body RequestBody requestBody);

    @POST("/sso/wx/appWxLogon")          //微信登录
    Observable<HttpResponse> wxLogon(@Body RequestBody requestBody);

    @POST("/sso/user/v2/resetPwdCode")          //获取验证码
    Observable<HttpResponse> getResetPWCode(@Body RequestBody requestBody);

    @POST("/sso/user/resetPassword")          //重置密码
    Observable<HttpResponse> resetPW(@Body RequestBody requestBody);

    //--------订单列表---------------------------------------------

    @POST("/core/order/mine")          //我的订单列表
    Observable<HttpResponse> getMyOrderList(@Body RequestBody requestBody);

    /**
     * Posts to the lts path rather than the order path used by getMyOrderList just above, so the
     * two reach different endpoints even though their trailing comments match.
     */
    @POST("/core/lts/mine")          //我的订单列表
    Observable<HttpResponse> getMyGoodsList(@Body RequestBody requestBody);

    @POST("/core/order/detail")          //订单详情
    Observable<HttpResponse> queryOrderByNo(@Body RequestBody requestBody);

    /**
     * Cancels through /core/order/cancel. cancelOrder posts to /core/lts/cancelOrder and
     * cancelOrderLts posts to core/tms/cancel, so the caller must pick the method whose path
     * serves the order in hand.
     */
    @POST("/core/order/cancel")          //取消订单
    Observable<HttpResponse> cancelDriver(@Body RequestBody requestBody);

    @POST("/core/order/findMyOrderDriver")          //获取司机列表
    Observable<HttpResponse> findMyOrderDriver(@Body RequestBody requestBody);

    @POST("/core/order/invite")          //选择司机
    Observable<HttpResponse> inviteDriver(@Body RequestBody requestBody);

    @POST("/core/lts/cancelOrder")          //取消物流订单
    Observable<HttpResponse> cancelOrder(@Body RequestBody requestBody);

    @POST("/core/lts/deleteOrder")          //删除物流订单
    Observable<HttpResponse> deleteWaybill(@Body RequestBody requestBody);

    @POST("/core/lts/detail")          //订单详情
    Observable<HttpResponse> getLogisticsOrder(@Body RequestBody requestBody);

    @POST("/core/lts/placeOrder")          //发送物流订单
    Observable<HttpResponse> sendLogisticsOrder(@Body RequestBody requestBody);

    @POST("/core/lts/updatePlaceOrder")          //更新物流订单
    Observable<HttpResponse> updateLogisticsOrder(@Body RequestBody requestBody);

    /**
     * The v2 company and line-search paths coexist with the unversioned getCompanyList and
     * getSearchLines below. Switching a caller between them changes which server handler runs, and
     * possibly which body fields it reads.
     */
    @POST("/core/lts/v2/company")          //物流公司列表
    Observable<HttpResponse> ltsV2Company(@Body RequestBody requestBody);

    @POST("/core/lts/v2/lineSearch")          //搜索线路
    Observable<HttpResponse> ltsV2LineSearch(@Body RequestBody requestBody);

    @POST("/core/lts/v2/company/detail")          //物流公司详情
    Observable<HttpResponse> ltsV2CompanyDetail(@Body RequestBody requestBody);

    @POST("/core/lts/isCitySupport")          //物流城市是否支持
    Observable<HttpResponse> isCitySupport(@Body RequestBody requestBody);

    @POST("/core/lts/lineSearch")          //搜索线路
    Observable<HttpResponse> getSearchLines(@Body RequestBody requestBody);

    @POST("/core/lts/company")          //物流公司列表
    Observable<HttpResponse> getCompanyList(@Body RequestBody requestBody);

    @POST("/core/lts/getLines")          //物流线路列表
    Observable<HttpResponse> getCompanyLinesByCode(@Body RequestBody requestBody);

    @POST("/core/lts/lines")          //物流公司线路
    Observable<HttpResponse> getCompanyLines(@Body RequestBody requestBody);

    @POST("/core/lts/lineFilter")          //物流公司线路--预约
    Observable<HttpResponse> getCompanyLinesFilter(@Body RequestBody requestBody);

    @POST("/core/lts/customLineSearch")          //线路搜索--预约
    Observable<HttpResponse> customLineSearch(@Body RequestBody requestBody);

    //--------------------------------------------------------------------

    @POST("/core/app/getUnreadCouponAndCommission")          //获取未读优惠券和佣金数
    Observable<HttpResponse> getUnreadCouponAndCommission(@Body RequestBody requestBody);

    /**
     * Separate from getUnreadCouponAndCommission above, which asks one endpoint for both counts;
     * this path covers coupons alone.
     */
    @POST("/core/userCashCoupon/count")          //获取未读优惠券
    Observable<HttpResponse> getCouponCount(@Body RequestBody requestBody);

    /**
     * Despite the get prefix, this posts a change of read state. Each extra subscription to the
     * returned Observable repeats that POST.
     */
    @POST("/core/userCashCoupon/pageListRead")          //将优惠券页面设为已读
    Observable<HttpResponse> getCouponsRead(@Body RequestBody requestBody);

    @POST("/core/userCashCoupon/pageList")          //获取优惠券列表
    Observable<HttpResponse> getCoupons(@Body RequestBody requestBody);

    @POST("/core/envoyuser/commission/list")          //获取佣金列表
    Observable<HttpResponse> getSpreadBlanceList(@Body RequestBody requestBody);

    @POST("/core/envoyuser/invited/list")          //获取佣金列表记录
    Observable<HttpResponse> getSpreadEtpList(@Body RequestBody requestBody);

    @POST("/core/envoyuser/invited/userList")          //获取邀请用户列表记录
    Observable<HttpResponse> getSpreadUserList(@Body RequestBody requestBody);

    @POST("/core/envoyuser/numamount")          //获取带推广的佣金余额和注册人数
    Observable<HttpResponse> getNumamount(@Body RequestBody requestBody);

    @POST("/core/envoyuser/myenvoy")          //获取app推广码
    Observable<HttpResponse> getMyEnvoy(@Body RequestBody requestBody);

    @POST("core/envoyuser/balance/withdraw")          //提现
    Observable<HttpResponse> withdraw(@Body RequestBody requestBody);

    @POST("/core/envoyuser/balance/withdraw/freedays")          //获取提现期
    Observable<HttpResponse> getFreedays(@Body RequestBody requestBody);

    @POST("/core/hall/drivers")          //当前有效的司机列表
    Observable<HttpResponse> getDriverInfos(@Body RequestBody requestBody);

    /**
     * extraFee_nopass, sendOrderV2_nopass and balancePay_nopass post to /core/hall paths, while
     * extraFee, sendOrderV2 and balancePay near the end post to /core/order/v2 paths. The
     * signatures are identical, so only the chosen method decides which handler runs.
     */
    @POST("/core/hall/extraFee")          //追加运费
    Observable<HttpResponse> extraFee_nopass(@Body RequestBody requestBody);

    @POST("/core/hall/send")          //发送订单
    Observable<HttpResponse> sendOrderV2_nopass(@Body RequestBody requestBody);

    @POST("/core/hall/balancePay")          //pin支付
    Observable<HttpResponse> balancePay_nopass(@Body RequestBody requestBody);

    @POST("/core/hall/check/commont")          //检查评价
    Observable<HttpResponse> checkCommont(@Body RequestBody requestBody);

    @POST("/core/home/order/support")          //支付方式
    Observable<HttpResponse> support(@Body RequestBody requestBody);

    /**
     * getOrderFee further down posts to /core/hall/v3/fee with the same signature; the two fee
     * calculations are separate endpoints.
     */
    @POST("/core/home/order/fee2")          //计算运费 --全局计算运费
    Observable<HttpResponse> getFee(@Body RequestBody requestBody);

    @POST("/core/home/order/appointment")          //预约上门取货
    Observable<HttpResponse> appointmentHomeOrder(@Body RequestBody requestBody);

    /**
     * Relative path without a leading slash, so it lands under the base URL's path, as described
     * for withdraw.
     */
    @POST("core/home/order/getCityFeeByAdcode")          //按区划代码获取城市收费标准
    Observable<HttpResponse> getHomeShouFeiBiaoZhun(@Body RequestBody requestBody);

    /**
     * Payment status queries exist under three prefixes for the same two channels:
     * /core/home/order here, /core/lts for ltsPayStatusByAli and ltsPayStatusByWx, and
     * /core/order/v2 for payStatusByAliV2 and payStatusByWxV2. Each prefix is its own endpoint.
     */
    @POST("/core/home/order/aliQuery")          //支付宝支付
    Observable<HttpResponse> homePayStatusByAli(@Body RequestBody requestBody);

    @POST("/core/home/order/wxQuery")          //微信支付
    Observable<HttpResponse> homePayStatusByWx(@Body RequestBody requestBody);

    @POST("/api/userView")          //获取优惠券页面url
    Observable<HttpResponse> userView(@Body RequestBody requestBody);

    /**
     * Posts to /core/pay/couponPay; couponPay at the end of the interface posts to
     * /core/order/v2/couponPay. The method names differ by a single letter, so take care when
     * choosing one.
     */
    @POST("/core/pay/couponPay")          //优惠券支付
    Observable<HttpResponse> couponsPay(@Body RequestBody requestBody);

    /**
     * bindBankCard and getBankCardList use relative paths, while getMyBalance and the other wallet
     * calls below start with a slash, so these two follow the base URL's path and the others do
     * not.
     */
    @POST("core/wallet/cardBind")          //银行卡绑定
    Observable<HttpResponse> bindBankCard(@Body RequestBody requestBody);

    @POST("core/wallet/cardList")          //银行卡列表
    Observable<HttpResponse> getBankCardList(@Body RequestBody requestBody);

    @POST("/core/wallet/myBalance")          //用户余额查询
    Observable<HttpResponse> getMyBalance(@Body RequestBody requestBody);

    @POST("/core/wallet/balanceStatement")          //用户余额流水记录
    Observable<HttpResponse> getBalanceList(@Body RequestBody requestBody);

    @POST("/core/wallet/rechargeList")          //充值记录列表
    Observable<HttpResponse> getRechargeList(@Body RequestBody requestBody);

    @POST("/core/wallet/rechargeBalance")          //余额充值
    Observable<HttpResponse> rechargeBalance(@Body RequestBody requestBody);

    @POST("/core/wallet/rechargeBalanceQuery")          //余额充值查询
    Observable<HttpResponse> queryRechargeBalance(@Body RequestBody requestBody);

    @POST("/core/order/complain")          //投诉表扬
    Observable<HttpResponse> addOrdercomplain(@Body RequestBody requestBody);

    /**
     * Relative path, unlike the slashed addOrdercomplain just above; the two resolve to the same
     * host-level prefix only if the base URL has no path.
     */
    @POST("core/feedback/apply")          //投诉反馈
    Observable<HttpResponse> feedback(@Body RequestBody requestBody);

    @POST("/core/wallet/myComment")          //我的评价
    Observable<HttpResponse> queryMyComment(@Body RequestBody requestBody);

    @POST("/core/order/v2/comment")          //订单评价
    Observable<HttpResponse> addOrderEvaluate(@Body RequestBody requestBody);

    @POST("/sso/user/info")          //获取用户信息 --通过DeviceId
    Observable<HttpResponse> getUserinfo(@Body RequestBody requestBody);

    @POST("/sso/user/userCheckPhone")          //获取用户信息 --手机号
    Observable<HttpResponse> getAccountInfo(@Body RequestBody requestBody);

    @POST("/sso/user/updateUser")          //更新用户信息
    Observable<HttpResponse> updateUserinfo(@Body RequestBody requestBody);

    @POST("/sso/user/signGeo")          //上报用户位置
    Observable<HttpResponse> signGeo(@Body RequestBody requestBody);

    @POST("/sso/user/qrCode")          //获取推广二维码
    Observable<HttpResponse> getPromotion(@Body RequestBody requestBody);

    @POST("/core/region/provinces")          //全部省
    Observable<HttpResponse> getProvinces(@Body RequestBody requestBody);

    @POST("/core/region/cities")          //所有城市
    Observable<HttpResponse> getCitys(@Body RequestBody requestBody);

    @POST("/core/region/districts")          //所有区
    Observable<HttpResponse> getDistricts(@Body RequestBody requestBody);

    @POST("/core/region/regionFilter")          //区域筛选
    Observable<HttpResponse> regionFilter(@Body RequestBody requestBody);

    @POST("/sso/user/logOffCode")          //获取注销key
    Observable<HttpResponse> getLogOffCode(@Body RequestBody requestBody);

    @POST("/sso/user/logOffCodeVerify")          //验证注销key
    Observable<HttpResponse> checkLogOffCode(@Body RequestBody requestBody);

    @POST("/sso/user/logOff")          //注销账户
    Observable<HttpResponse> logOff(@Body RequestBody requestBody);

    /**
     * Relative path. The other phone-change steps, changePhoneCode, setNewPhone and
     * getNewPhoneCode, are relative as well, so all of them move together if the base URL's path
     * changes.
     */
    @POST("sso/user/changePhone")          //更换手机号
    Observable<HttpResponse> changePhone(@Body RequestBody requestBody);

    @POST("/core/staff/findPromoter")          //查找推广人list
    Observable<HttpResponse> getPromoter(@Body RequestBody requestBody);

    @POST("/core/staff/searchPromoter")          //搜索推广人
    Observable<HttpResponse> searchPromoter(@Body RequestBody requestBody);

    @POST("/core/staff/bindPromoter")          //绑定推广人
    Observable<HttpResponse> bindPromoter(@Body RequestBody requestBody);

    @POST("/core/logisticsPoint/destinationList")          //目的地列表
    Observable<HttpResponse> getDestinationList(@Body RequestBody requestBody);

    @POST("/core/app/newMsg")          //系统消息列表
    Observable<HttpResponse> getSystemMsgList(@Body RequestBody requestBody);

    @POST("/core/app/checkMsgDetail")          //消息详情
    Observable<HttpResponse> getSystemMsgDetail(@Body RequestBody requestBody);

    @POST("/core/app/msg/read")          //修改消息读取状态
    Observable<HttpResponse> readMsg(@Body RequestBody requestBody);

    @POST("/core/ops/wxShare")          //微信分享消息
    Observable<HttpResponse> getwxShareMsg(@Body RequestBody requestBody);

    @POST("/core/userApp/save")          //记录用户app名
    Observable<HttpResponse> saveAppName(@Body RequestBody requestBody);

    @POST("/core/envoyuser/detail")          //查询业务员详情
    Observable<HttpResponse> getEnvoyDetail(@Body RequestBody requestBody);

    @POST("/core/envoyuser/search")          //根据业务员码查询
    Observable<HttpResponse> queryEnvoyByKey(@Body RequestBody requestBody);

    @POST("/core/envoyuser/register")          //注册业务员并且绑定(需要密码)
    Observable<HttpResponse> registerEnvoy(@Body RequestBody requestBody);

    @POST("/core/envoyuser/bind")          //绑定业务员(不需要密码)
    Observable<HttpResponse> bindEnvoy(@Body RequestBody requestBody);

    @POST("/sso/user/setUserinfo")   //验证码登陆 设置用户信息
    Observable<HttpResponse> setUserinfo(@Body RequestBody requestBody);

    @POST("/sso/user/mobile/logon")   //直接登录 设置用户信息
    Observable<HttpResponse> logonbyAccessToken(@Body RequestBody requestBody);

    /**
     * Typed as Object, so the registered converter alone decides the runtime type of the emitted
     * value, and callers must inspect or cast it themselves. changePwd below works the same way.
     */
    @POST("/sso/user/setPassword")   //新注册用户 设置密码
    Observable<Object> setPwd(@Body RequestBody requestBody);

    @POST("/sso/user/modifyPassword")   //修改密码
    Observable<Object> changePwd(@Body RequestBody requestBody);

    @POST("/sso/user/setUserinfoWithPwd")   //设置用户信息(含密码)
    Observable<HttpResponse> setUserinfohasPass(@Body RequestBody requestBody);

    @POST("/sso/user/v2/logonCode")          //获取验证码
    Observable<HttpResponse> getSmsCode(@Body RequestBody requestBody);

    /**
     * Posts to closeAccount, separate from the getLogOffCode, checkLogOffCode and logOff paths
     * above, although all of them sit under /sso/user.
     */
    @POST("/sso/user/closeAccount")          //注销验证码
    Observable<HttpResponse> closeAccount(@Body RequestBody requestBody);

    /**
     * The core/bank path is relative and distinct from core/wallet/cardList used by
     * getBankCardList.
     */
    @POST("core/bank")          //获取银行卡列表
    Observable<HttpResponse> getBanklist(@Body RequestBody requestBody);

    @POST("sso/user/v2/changePhoneCode")          //获取验证码
    Observable<HttpResponse> changePhoneCode(@Body RequestBody requestBody);

    @POST("sso/user/setNewPhone")         //设置新手机号
    Observable<HttpResponse> setNewPhone(@Body RequestBody requestBody);

    @POST("sso/user/v2/setPhoneCode")          //获取新手机号验证码
    Observable<HttpResponse> getNewPhoneCode(@Body RequestBody requestBody);

    /**
     * All four citizen paths lack a leading slash, so each resolves under the base URL's path; a
     * base URL with a path segment sends them somewhere other than the slashed /sso/user calls.
     */
    @POST("sso/user/citizen/times")          //实名认证次数
    Observable<HttpResponse> getCitizenTimes(@Body RequestBody requestBody);

    @POST("sso/user/citizen/token")          //获取实名认证token
    Observable<HttpResponse> getCitizenToken(@Body RequestBody requestBody);

    @POST("sso/user/citizen/verify")          //校验实名认证结果
    Observable<HttpResponse> checkCitizenToken(@Body RequestBody requestBody);

    @POST("sso/user/citizen/apply")          //提交实名认证申请（姓名、身份证号，照片人工审核）
    Observable<HttpResponse> applyCitizen(@Body RequestBody requestBody);

    @POST("/core/app/v2")          //App信息配置
    Observable<HttpResponse> getAppConfig(@Body RequestBody requestBody);

    @POST("/core/app/individualMsg")          //个推消息
    Observable<HttpResponse> individualMsg(@Body RequestBody requestBody);

    @POST("/core/app/indexAdv")          //首页轮播图
    Observable<HttpResponse> indexAdv(@Body RequestBody requestBody);

    @POST("/core/app/userAdv")          //个人页轮播图
    Observable<HttpResponse> userAdv(@Body RequestBody requestBody);

    @POST("/core/app/onAdv")          //开机广告
    Observable<HttpResponse> onAdv(@Body RequestBody requestBody);

    @POST("/core/app/updateRead")          //更新阅读广告次数
    Observable<HttpResponse> updateRead(@Body RequestBody requestBody);

    @POST("/core/app/msg/v2/refresh")          //获取app消息通知数量
    Observable<HttpResponse> getUserMsgNum(@Body RequestBody requestBody);

    /**
     * The core/tms paths from here through the LTS order calls are relative, unlike the slashed
     * /core/tms comment and claims paths further down.
     */
    @POST("core/tms/create")          //TMS下订单
    Observable<HttpResponse> createLtsOrder(@Body RequestBody requestBody);

    @POST("core/tms/cancel")          //TMS取消订单
    Observable<HttpResponse> cancelOrderLts(@Body RequestBody requestBody);

    @POST("core/tms/cancelItem")          //TMS取消子订单
    Observable<HttpResponse> cancelOrderItemLts(@Body RequestBody requestBody);

    @POST("core/tms/orders")          //TMS运单列表
    Observable<HttpResponse> getTmsOrderList(@Body RequestBody requestBody);

    @POST("core/tms/detail")          //TMS运单详情
    Observable<HttpResponse> getTmsOrderDetail(@Body RequestBody requestBody);

    @POST("core/tms/lts/orderRouters")          //LTS订单位置路由
    Observable<HttpResponse> getLtsOrderRouters(@Body RequestBody requestBody);

    @POST("core/tms/lts/orders")          //TMS订单列表
    Observable<HttpResponse> getLtsOrders(@Body RequestBody requestBody);

    @POST("core/tms/lts/orderDetail")          //TMS订单详情
    Observable<HttpResponse> getLtsOrderDetail(@Body RequestBody requestBody);

    /**
     * getOrgList returns a raw ResponseBody, while searchDestination and getCityList below return
     * HttpResponse. The caller here parses the bytes itself, so a change to the reply's shape
     * needs no converter change.
     */
    @POST("core/tms/destination")          //TMS目的地列表
    Observable<ResponseBody> getOrgList(@Body RequestBody requestBody);

    /**
     * The only one of these four destination calls without a trailing comment. It returns a raw,
     * fully buffered ResponseBody, so the caller decodes the reply itself.
     */
    @POST("/core/tms/matchingDestination")
    Observable<ResponseBody> getDestination(@Body RequestBody requestBody);

    @POST("/core/tms/searchMatchingRegion")
    Observable<HttpResponse> searchDestination(@Body RequestBody requestBody);

    @POST("/core/tms/matchingRegion")
    Observable<HttpResponse> getCityList(@Body RequestBody requestBody);

    @POST("/core/tms/comment/submit")          //TMS提交评论
    Observable<HttpResponse> submitEmployeeEvaluate(@Body RequestBody requestBody);

    @POST("/core/tms/comment/searchEmployee")          //TMS搜索业务员
    Observable<HttpResponse> searchEmployee(@Body RequestBody requestBody);

    @POST("/core/tms/comment/qrCodeSearchEmployee")          //TMS扫码查询业务员
    Observable<HttpResponse> qrCodeSearchEmployee(@Body RequestBody requestBody);

    @POST("/core/tms/comment/history")          //评价历史记录
    Observable<HttpResponse> getEmployeeEvaluateHistory(@Body RequestBody requestBody);

    @POST("/core/tms/comment/update")          //评价历史记录修改
    Observable<HttpResponse> updateEmployeeEvaluate(@Body RequestBody requestBody);

    @POST("/core/tms/comment/saveOrderEvaluate")          //保存物流订单评价
    Observable<HttpResponse> saveOrderEvaluate(@Body RequestBody requestBody);

    @POST("/core/tms/updateUserBankCard")          //更新用户银行卡
    Observable<HttpResponse> updateUserBankCard(@Body RequestBody requestBody);

    @POST("/core/tms/findBindingUser")          //通过手机号查询账户
    Observable<HttpResponse> getBindAccount(@Body RequestBody requestBody);

    @POST("/core/tms/tmsBinding")          //TMS绑定账户
    Observable<HttpResponse> tmsBindingCode(@Body RequestBody requestBody);

    @POST("/core/tms/masterUntyingUser")          //解绑账户
    Observable<HttpResponse> unbundleAccount(@Body RequestBody requestBody);

    @POST("/core/tms/update")          //更新账户信息
    Observable<HttpResponse> update(@Body RequestBody requestBody);

    @POST("/core/tms/check2Item")          //核对账户信息
    Observable<HttpResponse> checkBankCard(@Body RequestBody requestBody);

    @POST("/core/lts/wlQrCode")          //立即分享
    Observable<HttpResponse> getLogisticsQrCode(@Body RequestBody requestBody);

    //TMS自己提供的api
    @POST("/core/tms/deleteReceiveAddress")          //删除历史地址
    Observable<ResponseBody> deleteHisAddr(@Body RequestBody requestBody);

    /**
     * updateShipAddress and the deleteReceiveAddress call above it return raw ResponseBody.
     * getShipAddress below returns HttpResponse, so changing a method's type moves its parsing
     * between the converter and the caller.
     */
    @POST("/core/tms/updateShipAddress")          //修改发货地址
    Observable<ResponseBody> updateShipAddress(@Body RequestBody requestBody);

    @POST("core/tms/receiveAddresses")          //历史地址列表
    Observable<ResponseBody> getHisAddrList(@Body RequestBody requestBody);

    @POST("core/tms/shipAddress")          //发货地址列表
    Observable<HttpResponse> getShipAddress(@Body RequestBody requestBody);

    @POST("core/tms/nearOrgs")          //附近的机构
    Observable<HttpResponse> getNearOrgs(@Body RequestBody requestBody);

    /**
     * nearOrgsV1 is a separate endpoint from nearOrgs above; both take whatever RequestBody the
     * caller builds, so paging fields matter only to the V1 handler if it reads them.
     */
    @POST("core/tms/nearOrgsV1")          //附近的机构
    Observable<HttpResponse> getNearOrgsPage(@Body RequestBody requestBody);

    @POST("core/tms/orderOrgs")          //常用的运单机构
    Observable<HttpResponse> getOrderOrgs(@Body RequestBody requestBody);

    @POST("core/tms/findCollectAmount")          //获取可贷款列表
    Observable<HttpResponse> findCollectAmount(@Body RequestBody requestBody);

    @POST("/core/tms/complaint/getComplaintType")          //TMS获取投诉类型
    Observable<HttpResponse> getComplaintType(@Body RequestBody requestBody);

    @POST("/core/tms/complaint/create")          //TMS投诉
    Observable<HttpResponse> complaintCreate(@Body RequestBody requestBody);

    @POST("/core/tms/tmsBankSmsCode")  //TMS获取发货验证码
    Observable<HttpResponse> getShipMsgCode(@Body RequestBody requestBody);

    @POST("/core/tms/getCollectAmountGrantHD")  //获取最新的贷款消息
    Observable<HttpResponse> getCollectAmountGrantHD(@Body RequestBody requestBody);

    @POST("/core/tms/msg/getUserMsg")  //获取贷款消息列表
    Observable<HttpResponse> getLoansMsg(@Body RequestBody requestBody);

    @POST("/core/tms/msg/getCollectAmountGrantDetail")  //获取最新的贷款消息详情
    Observable<HttpResponse> getLoansMsgDetail(@Body RequestBody requestBody);

    @POST("/core/tms/claims/applyOrder")  //申请一键索赔
    Observable<ResponseBody> applyClaim(@Body RequestBody requestBody);

    @POST("/core/tms/claims/query")  //索赔单图片查询
    Observable<ResponseBody> claimImgQuery(@Body RequestBody requestBody);

    @POST("/core/tms/claims/appList")  //查询索赔记录列表
    Observable<HttpResponse> getClaimList(@Body RequestBody requestBody);

    @POST("/core/tms/claims/getClaimsMsgList")  //查询索赔消息列表
    Observable<HttpResponse> getClaimsMsgList(@Body RequestBody requestBody);

    @POST("/core/tms/claims/claimDetailsInfo")  //查询索赔详情
    Observable<HttpResponse> getClaimInfo(@Body RequestBody requestBody);

    @POST("/core/tms/claims/cancel")  //撤销索赔
    Observable<HttpResponse> claimCancel(@Body RequestBody requestBody);

    /**
     * Another raw ResponseBody call; the caller extracts the order number from the reply bytes
     * itself.
     */
    @POST("/core/tms/claims/orderInfo")  //根据两码合一code获取订单号
    Observable<ResponseBody> getLtsOrderInfo(@Body RequestBody requestBody);

    @POST("/core/tms/claims/payeeInfoList")  //获取收款人信息
    Observable<HttpResponse> getPayeeInfo(@Body RequestBody requestBody);

    @POST("/core/tms/claims/payeeInfo")  //保存收款人信息
    Observable<HttpResponse> payeeInfo(@Body RequestBody requestBody);

    @POST("/sso/wx/getWxAccessTokenAndUserInfo")  // 微信授权登录
    Observable<HttpResponse> getWxAccessTokenAndUserInfo(@Body RequestBody requestBody);

    /**
     * ltsPayByAli and ltsPayByWx create payments under /core/lts, and ltsPayStatusByAli and
     * ltsPayStatusByWx query them under the same prefix. payByAli and payByWx use /core/pay
     * instead.
     */
    @POST("/core/lts/aliCreate")  // 支付宝支付货运挖单
    Observable<HttpResponse> ltsPayByAli(@Body RequestBody requestBody);

    @POST("/core/lts/wxCreate")  // 微信支付货运挖单
    Observable<HttpResponse> ltsPayByWx(@Body RequestBody requestBody);

    @POST("/core/lts/aliQuery")  // 查询支付宝支付状态
    Observable<HttpResponse> ltsPayStatusByAli(@Body RequestBody requestBody);

    @POST("/core/lts/wxQuery")  // 查询微信支付状态
    Observable<HttpResponse> ltsPayStatusByWx(@Body RequestBody requestBody);

    @POST("/core/lts/addComment")  // 货运评价
    Observable<HttpResponse> ltsEvaluateOrder(@Body RequestBody requestBody);

    @POST("/core/lts/report")  //众包地址上报
    Observable<HttpResponse> ltsReport(@Body RequestBody requestBody);
    //-------------------------------------------私家车新增-------------------------------------------
    @POST("/core/lts/alteration")          //查看变更路况
    Observable<HttpResponse> changePathDetail(@Body RequestBody requestBody);

    /**
     * agreeChangePath and disagreeChangePath share a signature and differ only in path, so
     * swapping the two method calls inverts the user's answer without any compile error.
     */
    @POST("/core/lts/agree")          //同意变更路线
    Observable<HttpResponse> agreeChangePath(@Body RequestBody requestBody);

    @POST("/core/lts/disagree")          //拒绝变更路线
    Observable<HttpResponse> disagreeChangePath(@Body RequestBody requestBody);

    @POST("/core/lts/waybillDetail")          //运单详情
    Observable<HttpResponse> getWaybillDetail(@Body RequestBody requestBody);

    @POST("/core/order/orderReceiptInfo")          //待确认运单
    Observable<HttpResponse> orderReceiptInfo(@Body RequestBody requestBody);

    /**
     * core/orderReceipt/list is relative, and the generic name gives no hint of the resource;
     * orderReceiptInfo above uses the slashed /core/order prefix.
     */
    @POST("core/orderReceipt/list")          //历史运单
    Observable<HttpResponse> getList(@Body RequestBody requestBody);

    @POST("/core/order/v2/payPinSetting")          //判断是否可以设置支付服务状态
    Observable<HttpResponse> payPinSetting(@Body RequestBody requestBody);

    /**
     * setPayPwdCheckPhone and setPayPwdGetCode use relative paths, while payPinSetting above
     * starts with a slash, so the three resolve alike only when the base URL has no path.
     */
    @POST("core/order/v2/verifyPaidPin")          //设置支付服务状态-检测手机号
    Observable<HttpResponse> setPayPwdCheckPhone(@Body RequestBody requestBody);

    @POST("core/order/v2/fourPayPinCode")          //设置支付服务状态-获取验证码
    Observable<HttpResponse> setPayPwdGetCode(@Body RequestBody requestBody);


    //-------------------支付----------------------------
    @POST("/core/pay/aliCreate")          //支付宝支付
    Observable<HttpResponse> payByAli(@Body RequestBody requestBody);

    /**
     * Creates a payment through /core/pay; the order/v2 wxPay below posts to a different path with
     * the same signature.
     */
    @POST("/core/pay/wxCreate")          //微信支付
    Observable<HttpResponse> payByWx(@Body RequestBody requestBody);

    @POST("/core/order/v2/aliExtraFeeQuery")          //支付宝追加费用支付查询
    Observable<HttpResponse> aliExtraFeeQuery(@Body RequestBody requestBody);

    /**
     * The V2 suffix lives only in the method name; the path segment v2 is what the server sees.
     */
    @POST("/core/order/v2/aliQuery")          //查询支付状态
    Observable<HttpResponse> payStatusByAliV2(@Body RequestBody requestBody);

    @POST("/core/order/v2/wxQuery")          //查询支付状态
    Observable<HttpResponse> payStatusByWxV2(@Body RequestBody requestBody);

    /**
     * Posts to /core/order/v2/balancePay, whereas balancePay_nopass posts to
     * /core/hall/balancePay.
     */
    @POST("/core/order/v2/balancePay")          //pin支付
    Observable<HttpResponse> balancePay(@Body RequestBody requestBody);

    @POST("/core/order/v2/aliPay")          //未支付订单支付
    Observable<HttpResponse> aliPay(@Body RequestBody requestBody);

    @POST("/core/order/v2/wxPay")          //未支付订单微信支付
    Observable<HttpResponse> wxPay(@Body RequestBody requestBody);

    @POST("/core/order/v2/wxExtraFeeQuery")          //未支付订追加费用支付
    Observable<HttpResponse> wxExtraFeeQuery(@Body RequestBody requestBody);

    @POST("/core/order/v2/checkLogonPassword")          //校验登录密码
    Observable<HttpResponse> checkLogonPassword(@Body RequestBody requestBody);

    /**
     * Subscribing twice sends the update twice, so it should run once per completed payment.
     */
    @POST("/core/order/tipFee")          //支付完成后更新追加费用
    Observable<HttpResponse> updateTipFee(@Body RequestBody requestBody);

    @POST("/core/order/feeCity")          //获取两个地址之间的货运时间
    Observable<HttpResponse> getCityName(@Body RequestBody requestBody);

    /**
     * Posts to /core/hall/v3/fee; getFee posts to /core/home/order/fee2. Callers pick a
     * calculation by method, not by body content.
     */
    @POST("/core/hall/v3/fee")          //计算物流运费
    Observable<HttpResponse> getOrderFee(@Body RequestBody requestBody);

    @POST("/core/tms/bindingBigCustomer")          //判断是否是大客户
    Observable<HttpResponse> bindingBigCustomer(@Body RequestBody requestBody);

    @POST("/core/order/extraList")          //追加运费列表
    Observable<HttpResponse> extraList(@Body RequestBody requestBody);

    @POST("/core/order/getGeo")          //获取司机经纬度信息
    Observable<HttpResponse> getDriverGeo(@Body RequestBody requestBody);

    @POST("/core/order/driverInfo")          //获取司机完整信息
    Observable<HttpResponse> getDriverInfo(@Body RequestBody requestBody);

    @POST("/core/order/findDriver")          //重新查找司机
    Observable<HttpResponse> findDriver(@Body RequestBody requestBody);

    /**
     * extraFee here and extraFee_nopass above take identical arguments, so only the method name
     * picks /core/order/v2/extraFee over /core/hall/extraFee.
     */
    @POST("/core/order/v2/extraFee")          //追加运费
    Observable<HttpResponse> extraFee(@Body RequestBody requestBody);

    @POST("/core/order/confirmComplete")          //确认收货完成订单
    Observable<HttpResponse> sureReceiveOrder(@Body RequestBody requestBody);

    @POST("/core/order/v2/laterPay")          //稍后支付
    Observable<HttpResponse> laterPay(@Body RequestBody requestBody);

    @POST("/core/order/v2/unpaidList")          //获取待支付信息
    Observable<HttpResponse> unpaidList(@Body RequestBody requestBody);

    /**
     * sendOrderV2 posts to /core/order/v2/send, and sendOrderV2_nopass posts to /core/hall/send.
     */
    @POST("/core/order/v2/send")          //发送订单
    Observable<HttpResponse> sendOrderV2(@Body RequestBody requestBody);

    /**
     * Posts to /core/order/v2/couponPay, not to the /core/pay/couponPay path used by couponsPay.
     */
    @POST("/core/order/v2/couponPay")          //优惠券支付
    Observable<HttpResponse> couponPay(@Body RequestBody requestBody);

}
