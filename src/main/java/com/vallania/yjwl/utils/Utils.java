/*
 * Static helpers shared across the app, grouped by section. They cover string checks and masking,
 * BigDecimal money arithmetic with coupon caps, and parsing and formatting of server dates. They
 * also cover list lookups by key, unit conversion, toasts and dialogs, dialing, device and package
 * queries, and lookups in the cached app config. Other helpers turn map search results into
 * Address and send EventBus and sound notifications for orders. The class also keeps mutable
 * static state that screens read and write: the server time string, the index of the address being
 * edited, a one-shot selected address and the last accepted click time.
 */
package com.vallania.yjwl.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.vallania.yjwl.R;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.CarTypeInfo;
import com.vallania.yjwl.bean.DriverView;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.MessageEvent;
import com.vallania.yjwl.bean.MyCoupon;
import com.vallania.yjwl.bean.OrderPayment;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.PaymentStatus;
import com.vallania.yjwl.bean.YjwlCity;
import com.vallania.yjwl.bean.socket.LtsSocketMessage;
import com.vallania.yjwl.bean.socket.SocketMessage;
import com.vallania.yjwl.network.uitl.YJOssClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * 服务器当前时间，每次打印接口响应（HttpResponse.toString）时更新为响应里的 daytime。
     * Until the first response it holds the device time, in the same "yyyy-MM-dd HH:mm:ss" form.
     */
    public static String SEVERTODAYTIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /**
     * 常用地址列表里正在编辑的地址的位置
     */
    public static int addRessInfoIndex;

    /**
     * 从常用地址列表选中的地址，地址选择页取用一次后清空
     */
    public static AddressInfo temAddressInfo;

    /**
     * 两次点击间隔小于这个值（毫秒）算重复点击
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * elapsedRealtime of the last click isDoubleClick let through; 0 until the first click, which
     * is therefore never treated as a repeat.
     */
    private static long lastClickTime;

    /**
     * 服务器时间格式，依次尝试
     */
    private static final String[] SERVER_DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Whole-string match: 1, a digit 3-9, then nine more digits, so 13812345678 matches while
     * 12812345678 and 138123456789 do not.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 8-16 位，只含字母和数字，且字母和数字都要有
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    /**
     * Checks shape only: a 6-digit region code not starting with 0, a year 18xx-20xx, month 01-12,
     * day 01-31, three digits, then a digit or X/x; isIdentity adds the checksum.
     */
    private static final Pattern IDENTITY_PATTERN =
            Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /* ------------------------------------------ 字符串 ------------------------------------------ */

    /**
     * null、空白串或 "null" 都算空
     */
    public static boolean IsEmptyOrNullString(String s) {
        // Trims before both tests, so "  NULL " counts as empty; getRealString does not trim.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * 服务器可能返回 null 或 "null"，显示时都换成空串
     */
    public static String getRealString(String s) {
        // Only "null" in any letter case becomes empty; surrounding whitespace is kept, so " null"
        // is returned unchanged.
        if (s == null || "null".equalsIgnoreCase(s)) {
            return "";
        }
        return s;
    }

    /**
     * 是否为汉字（CJK 统一表意文字及其扩展、兼容表意文字）
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Tests the Unicode block only, so CJK punctuation such as "。" or "，" returns false.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE_PATTERN.matcher(mobiles).matches();
    }

    /**
     * 登录密码：8-16 位，须同时包含数字和字母，不能有其他字符
     */
    public static boolean isPassword(String password) {
        // The two lookaheads demand at least one digit and one letter, so "abc12345" passes while
        // "abcdefgh" and "abc_1234" fail.
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * 18 位居民身份证号：地区码、出生日期格式和最后一位校验码都要正确，末位 X 不分大小写
     */
    public static boolean isIdentity(String idCard) {
        if (idCard == null || !IDENTITY_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        // The first 17 digits are multiplied by these weights and summed; the sum mod 11 indexes
        // checkCodes to give the expected last character.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' gives the digit value; the pattern has already guaranteed that
            // positions 0-16 are digits.
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // toUpperCase lets a lowercase x match the 'X' entry.
        return checkCodes[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 手机号中间四位打星，例：13812345678 显示为 138****5678；不足 11 位原样返回
     */
    public static String phoneStar(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        // Replaces positions 3-6 and keeps everything from index 7 onwards, so a 12-character
        // input keeps its last 5 characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 身份证号保留前 6 位和后 4 位，中间每位换成 *，长度不变（18 位仍是 18 位）；不足 11 位原样返回
     */
    public static String idCardStar(String idCard) {
        if (idCard == null || idCard.length() < 11) {
            return idCard == null ? "" : idCard;
        }
        // The star count is the length minus 10, so 18 characters give 6 + 8 stars + 4, e.g.
        // 530102199001011234 becomes 530102********1234.
        return idCard.substring(0, 6) + stars(idCard.length() - 10) + idCard.substring(idCard.length() - 4);
    }

    /**
     * 实名信息里的身份证号只显示首尾各一位，例：5***************2
     */
    public static String getIdCardNum(String idCardNum) {
        if (TextUtils.isEmpty(idCardNum)) {
            return "";
        }
        if (idCardNum.length() <= 2) {
            return idCardNum;
        }
        // charAt(0) is a char, but it is added to the String from stars, so the result is text
        // rather than a numeric sum.
        return idCardNum.charAt(0) + stars(idCardNum.length() - 2) + idCardNum.charAt(idCardNum.length() - 1);
    }

    /**
     * 实名信息里的姓名只显示最后一个字，例：张三丰 显示为 **丰
     */
    public static String getName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() == 1) {
            return name;
        }
        // Length is kept: an n-character name gives n-1 stars plus its last character, so a
        // 2-character name becomes "*" plus its last character.
        return stars(name.length() - 1) + name.charAt(name.length() - 1);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 取链接最后一段作为文件名（去掉 ? 和 # 之后的部分），例：https://a.b/c/d.jpg?x=1 得到 d.jpg。
     * 取不到时用当前毫秒数加 .jpg
     */
    public static String getFileSuffixString(String url) {
        // Null is treated as empty, which falls through to the generated name.
        String name = url == null ? "" : url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        // lastIndexOf returns -1 when there is no slash, so +1 keeps the whole string; a link
        // ending in "/" leaves an empty name.
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        return name;
    }

    /* ------------------------------------------ 数字与金额 ------------------------------------------ */

    /**
     * 保留一位小数，四舍五入，例：2.35 得到 2.4
     */
    public static String saveOneDecimal(double value) {
        // Going through String.valueOf uses the double's shortest decimal text, so 2.35 rounds to
        // 2.4; new BigDecimal(2.35) would see 2.3499… and give 2.3.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留一位小数，多余的位直接舍去（约数不往大了说），例：1.234 得到 1.2，2.99 得到 2.9
     */
    public static String saveOneDecimal1(double value) {
        // DOWN truncates toward zero, so negative values move up: -1.25 gives -1.2.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 距离（米）显示：不到 1000 米取整显示米，例：850.7 得到 "约850米"；否则显示公里，例：1234 得到 "约1.2公里"
     */
    public static String DistanceFormula(double dis) {
        if (dis < 1000) {
            // The cast truncates, so 999.9 shows "约999米" rather than switching to kilometres.
            return "约" + (int) dis + "米";
        }
        // Truncation means 1999 m shows "约1.9公里", never 2.0.
        return "约" + saveOneDecimal1(dis / 1000) + "公里";
    }

    /**
     * 优惠券可抵扣的金额：不超过券面额，也不超过订单金额；没有券时为 0
     */
    public static BigDecimal getCouponFee(MyCoupon myCoupon, BigDecimal totalFee) {
        // A missing coupon or face value means no discount.
        if (myCoupon == null || myCoupon.getAmount() == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal fee = myCoupon.getAmount();
        // A null total leaves the face value uncapped: a 20 coupon against a total of 15 gives 15,
        // and against a null total gives 20.
        if (totalFee != null && fee.compareTo(totalFee) > 0) {
            fee = totalFee;
        }
        // A negative face value, or a cap from a negative total, is clamped to 0.
        return fee.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : fee;
    }

    /**
     * 用券后实付金额：订单金额减去可抵扣金额，不小于 0
     */
    public static BigDecimal getRealFee(MyCoupon myCoupon, BigDecimal totalFee) {
        BigDecimal total = nonNull(totalFee);
        // A total of 15 with a 20 coupon gives 15 - 15 = 0; a null total counts as 0, so the
        // coupon is capped to 0 and the result is 0.
        return total.subtract(getCouponFee(myCoupon, total));
    }

    /**
     * 优惠券只抵扣运费（司机费用），不抵扣服务费：可抵扣金额不超过券面额、运费，以及总价减服务费
     */
    public static BigDecimal getCouponFee(BigDecimal driverFee, MyCoupon myCoupon, BigDecimal totalFee, BigDecimal serviceFee) {
        // The first cap applies face value and driver fee; the block below then caps by total
        // minus service fee.
        BigDecimal fee = getCouponFee(myCoupon, driverFee);
        if (totalFee != null) {
            // e.g. driver 50, coupon 30, total 40, service 15: the first cap gives 30, deductible
            // is 25, so the result is 25.
            BigDecimal deductible = totalFee.subtract(nonNull(serviceFee));
            if (deductible.compareTo(BigDecimal.ZERO) < 0) {
                deductible = BigDecimal.ZERO;
            }
            if (fee.compareTo(deductible) > 0) {
                fee = deductible;
            }
        }
        return fee;
    }

    /**
     * 用券后实付金额：运费 + 小费 + 服务费 - 优惠券（只抵扣运费）
     */
    public static BigDecimal getRealFee(MyCoupon myCoupon, BigDecimal tipFee, BigDecimal driverFee, BigDecimal serviceFee) {
        BigDecimal driver = nonNull(driverFee);
        // e.g. driver 50, coupon 60, tip 5, service 10: the coupon is capped at 50, so the result
        // is 0 + 5 + 10 = 15.
        return driver.subtract(getCouponFee(myCoupon, driver)).add(nonNull(tipFee)).add(nonNull(serviceFee));
    }

    /**
     * 已支付订单的优惠金额：取支付信息里的 couponFee；没有时按所用优惠券和应付金额计算
     */
    public static BigDecimal getCouponFee(OrderPayment payment) {
        if (payment == null) {
            return BigDecimal.ZERO;
        }
        // A recorded couponFee wins even when it is zero; the calculation is only a fallback.
        if (payment.getCouponFee() != null) {
            return payment.getCouponFee();
        }
        // Falls back to the two-argument rule: the coupon's face value capped by sumFee.
        return getCouponFee(payment.getMyCoupons(), payment.getSumFee());
    }

    /**
     * 订单是否已经付过款（支付成功，或已付款后进入退款/结束状态）；待支付、失败、关闭、查询中等都算未付
     */
    public static boolean isPay(OrderPayment payment) {
        if (payment == null || payment.getStatus() == null) {
            return false;
        }
        PaymentStatus status = payment.getStatus();
        // Six statuses count as paid; every other PaymentStatus value returns false, so a status
        // not listed here is treated as unpaid.
        return status == PaymentStatus.SUCCESS
                || status == PaymentStatus.Ali_FINISHED
                || status == PaymentStatus.REFUND
                || status == PaymentStatus.REFUNDING
                || status == PaymentStatus.WX_REFUND
                || status == PaymentStatus.WX_REFUND_FAil;
    }

    private static BigDecimal nonNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /* ------------------------------------------ 日期 ------------------------------------------ */

    /**
     * 解析服务器时间：纯数字按毫秒时间戳，否则依次按 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、
     * yyyy-MM-dd'T'HH:mm:ss、yyyy-MM-dd 解析（后面多出的部分如毫秒会被忽略）。解析不了返回 null
     */
    public static Date StringToData1(String time) {
        if (time == null) {
            return null;
        }
        String s = time.trim();
        if (s.length() == 0) {
            return null;
        }
        // All-digit strings are epoch milliseconds, so "0" gives the epoch; a number too large for
        // long fails parseLong and returns null.
        if (s.matches("\\d+")) {
            try {
                return new Date(Long.parseLong(s));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String pattern : SERVER_DATE_PATTERNS) {
            try {
                // A new SimpleDateFormat is made per attempt. Order matters because parse accepts
                // a matching prefix: if "yyyy-MM-dd" came first it would accept every input and
                // drop the time. "2019-05-12T09:05:30" fails the first two patterns and matches
                // the third.
                return new SimpleDateFormat(pattern).parse(s);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }

    /**
     * 按 yyyy-MM 解析，解析不了返回 null
     */
    public static Date StringToData2(String time) {
        return parse(time, "yyyy-MM");
    }

    /**
     * 按 yyyy-MM-dd 解析（后面的时分秒忽略），解析不了返回 null
     */
    public static Date StringToData3(String time) {
        return parse(time, "yyyy-MM-dd");
    }

    /**
     * 按 getTime 的显示格式（MM月dd日 HH:mm，年份取今年）解析，解析不了返回 null
     */
    public static Date stringToDate(String time) {
        Date date = parse(time, "MM月dd日 HH:mm");
        if (date == null) {
            return null;
        }
        // The pattern has no year, so parsing yields 1970; the current year is read before setTime
        // replaces the calendar's time, then written back.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss 等服务器时间（见 StringToData1）转毫秒时间戳，解析不了返回 0
     */
    public static long dateToStamp(String time) {
        Date date = StringToData1(time);
        // 0 doubles as the failure value, so an unparseable time and the epoch look the same to
        // callers.
        return date == null ? 0 : date.getTime();
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // Uses the device's default locale and time zone; parse(String) accepts trailing text
            // after a match.
            return new SimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 例：05月12日 09:05；date 为 null 时返回空串
     */
    public static String getTime(Date date) {
        return format(date, "MM月dd日 HH:mm");
    }

    /**
     * 例：2019-05-12 09:05；date 为 null 时返回空串
     */
    public static String getTimeATomilli(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 例：2019.05.12 09:05；date 为 null 时返回空串
     */
    public static String getTimeATomilli2(Date date) {
        return format(date, "yyyy.MM.dd HH:mm");
    }

    /**
     * 例：2019-05-12 09:05:30（提交给服务器的格式）；date 为 null 时返回空串
     */
    public static String getTimeATomillisecond(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 例：2019年05月；date 为 null 时返回空串
     */
    public static String getMonth(Date date) {
        return format(date, "yyyy年MM月");
    }

    /**
     * 日期加上若干天（可为负）
     */
    public static Date addDays(Date date, int days) {
        // Calendar arithmetic carries across month ends, e.g. the last day of a month plus 1 gives
        // the first of the next; date must not be null, since setTime dereferences it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 是否为今天（按设备时区的日历日）
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Comparing the year as well as the day of year stops the same day in another year from
        // counting as today.
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 最早可预约的用车时间：当前时间加 addMinutes 分钟，秒和毫秒清零
     */
    public static Date getMinAptTime(int addMinutes) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are cleared after adding, so 09:05:40 plus 10 minutes gives
        // 09:15:00.
        calendar.add(Calendar.MINUTE, addMinutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * getMinAptTime 的 yyyy-MM-dd HH:mm:ss 形式
     */
    public static String getMinAptTimeStr(int addMinutes) {
        return getTimeATomillisecond(getMinAptTime(addMinutes));
    }

    /* ------------------------------------------ 列表 ------------------------------------------ */

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 按订单号找订单在列表里的位置，找不到返回 -1
     */
    public static int getListIndex(List<OrdersItemInfo> list, OrdersItemInfo item) {
        // Matches by order number rather than by reference, so a fresh copy of the same order is
        // found; the first match wins and null entries are skipped.
        if (list == null || item == null || item.getOrderNo() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && item.getOrderNo().equals(list.get(i).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按运单号找同城订单在列表里的位置，找不到返回 -1
     */
    public static int getLtsListIndex(List<LtsOrderInfo> list, LtsOrderInfo item) {
        if (list == null || item == null || item.getOrderNo() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && item.getOrderNo().equals(list.get(i).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按司机手机号找司机在列表里的位置，找不到返回 -1
     */
    public static int getDriverViewIndex(DriverView driverView, List<DriverView> list) {
        if (list == null || driverView == null || driverView.getPhone() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && driverView.getPhone().equals(list.get(i).getPhone())) {
                return i;
            }
        }
        return -1;
    }

    /* ------------------------------------------ 尺寸 ------------------------------------------ */

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 同 dp2px
     */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * 同 dp2px
     */
    public static int dp2px2(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        // The cast truncates the result toward zero, unlike dp2px, which rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /* ------------------------------------------ 界面 ------------------------------------------ */

    public static void shortToast(Context context, String msg) {
        // A null context returns silently instead of throwing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的短 Toast
     */
    public static void shortCenterToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 隐藏软键盘，同 KeyBoardUtils.hideSoftInput
     */
    public static void hideKeyboard(Context context) {
        KeyBoardUtils.hideSoftInput(context);
    }

    /**
     * 防止重复点击：距离上一次被放行的点击不到 500 毫秒时返回 true（这次点击应忽略）
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by wall-clock changes. A rejected click does not update
        // lastClickTime, so with an accepted click at 1000 ms, a tap at 1300 is blocked and a tap
        // at 1600 is accepted.
        if (lastClickTime > 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 权限被永久拒绝后，提示用户去应用设置页打开权限
     */
    public static void showRequestPerDialog(final Context context) {
        // The context has to be able to show a window, such as an Activity; it is also used to
        // start the settings screen.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("当前功能需要的权限已被禁止，请在“设置-应用-权限”中开启后再使用")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI points the settings screen at this app's own details
                        // page.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        startActivity(context, intent);
                    }
                })
                .show();
    }

    /**
     * 加载头像到 imageView（可为 null，只取链接），返回完整链接：不是 http 开头的相对路径前面加上 OSS 头像地址
     */
    public static String setHeadImg(Context context, ImageView imageView, String url) {
        String fullUrl = url;
        // Any value starting with http, including https, is kept as is; others get
        // YJOssClient.HEADURL prefixed, so "a/b.png" becomes HEADURL + "a/b.png".
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            fullUrl = YJOssClient.HEADURL + url;
        }
        if (imageView != null) {
            if (TextUtils.isEmpty(fullUrl)) {
                // An empty link sets the default image directly instead of going through Glide.
                imageView.setImageResource(R.drawable.default_headimage);
            } else {
                Glide.with(context).load(fullUrl)
                        .placeholder(R.drawable.default_headimage)
                        .error(R.drawable.default_headimage)
                        .into(imageView);
            }
        }
        // The prefixed link is returned even when imageView is null, so callers can use this only
        // to build the link.
        return fullUrl;
    }

    /* ------------------------------------------ 电话 ------------------------------------------ */

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void diallPhone(Context context, String phoneNum) {
        // ACTION_DIAL needs no permission; a null number opens the dialer with nothing filled in.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNum == null ? "" : phoneNum)));
        startActivity(context, intent);
    }

    /**
     * 拨打电话：有 CALL_PHONE 权限时直接拨出，否则打开拨号界面
     */
    public static void call(Context context, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // ACTION_CALL is used only when the runtime permission is granted, because starting it
        // without that permission throws SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
        } else {
            diallPhone(context, phoneNum);
        }
    }

    /**
     * 拨打客服电话：号码取应用配置里的 serviceTel，没有时用 R.string.customer_service_number
     */
    public static void callToServer(Context context, PreferencesService preferencesService) {
        String tel = null;
        // A null preferences object, config or app section all fall through to the string
        // resource.
        AppConfigInfo appConfig = preferencesService == null ? null : preferencesService.getAppConfig();
        if (appConfig != null && appConfig.getApp() != null) {
            tel = appConfig.getApp().getServiceTel();
        }
        if (TextUtils.isEmpty(tel)) {
            tel = context.getString(R.string.customer_service_number);
        }
        diallPhone(context, tel);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /* ------------------------------------------ 设备与应用 ------------------------------------------ */

    /**
     * 应用版本名（包信息里的 versionName），取不到时用 BuildConfig.VERSION_NAME
     */
    public static String getVerName() {
        // Uses the application context, so no caller context is needed; if that context is null or
        // the lookup fails, the build-time name is used.
        Context context = YJApplication.getContext();
        if (context != null) {
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (name != null) {
                    return name;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 用编译时的版本名
            }
        }
        return com.vallania.yjwl.BuildConfig.VERSION_NAME;
    }

    /**
     * 设备标识（Settings.Secure.ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId() {
        Context context = YJApplication.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 登录时上报的 deviceId，服务器用它限制同一设备重复领取新人优惠券；与 getDeviceId 相同
     */
    public static String getDeviceIdToCoupon() {
        return getDeviceId();
    }

    /**
     * 推送别名用的设备部分，与登录请求里 userMsgId 所用的设备标识一致
     */
    public static String getUserMsgId() {
        return getDeviceId();
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Existence check only: the PackageInfo is discarded, and NameNotFoundException means
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /* ------------------------------------------ 配置 ------------------------------------------ */

    /**
     * 车型编码对应的车型名称（应用配置里的 vehicleList），找不到时返回空串
     */
    public static String getCarTypeStr(Context context, String carType) {
        // Builds a new PreferencesService on each call; the first vehicle whose type equals
        // carType wins.
        AppConfigInfo appConfig = new PreferencesService(context).getAppConfig();
        if (appConfig == null || appConfig.getVehicleList() == null || carType == null) {
            return "";
        }
        for (CarTypeInfo info : appConfig.getVehicleList()) {
            if (info != null && carType.equals(info.getType())) {
                return info.getName() == null ? "" : info.getName();
            }
        }
        return "";
    }

    /**
     * 地图上司机位置的车辆图标。目前所有车型共用 R.drawable.icon_home_car，isSelected 不影响图标
     */
    public static int getDrawableByCarType(String carType, boolean isSelected) {
        return R.drawable.icon_home_car;
    }

    /**
     * 按城市编码（高德 citycode，如昆明 0871）在应用配置的开通城市中查找，没有开通返回 null
     */
    public static YjwlCity getCitie(String cityCode, PreferencesService preferencesService) {
        if (TextUtils.isEmpty(cityCode) || preferencesService == null) {
            return null;
        }
        AppConfigInfo appConfig = preferencesService.getAppConfig();
        if (appConfig == null || appConfig.getSupportCities() == null) {
            return null;
        }
        for (YjwlCity city : appConfig.getSupportCities()) {
            // Exact string match, so a code must have the same form as in the config: "0871" does
            // not match "871".
            if (city != null && cityCode.equals(city.getCityCode())) {
                return city;
            }
        }
        return null;
    }

    /**
     * 城市是否已开通服务
     */
    public static boolean isSupportCitie(String cityCode, PreferencesService preferencesService) {
        return getCitie(cityCode, preferencesService) != null;
    }

    /* ------------------------------------------ 地址 ------------------------------------------ */

    /**
     * 高德 POI 转地址：mapAddress 为 POI 名称，subAddress 为 POI 的详细地址
     */
    public static Address getAddress(PoiItem poiItem) {
        Address address = new Address();
        address.setProvince(poiItem.getProvinceName());
        address.setCity(poiItem.getCityName());
        address.setDistrict(poiItem.getAdName());
        address.setCityCode(poiItem.getCityCode());
        address.setAdCode(poiItem.getAdCode());
        address.setMapAddress(poiItem.getTitle());
        address.setSubAddress(poiItem.getSnippet());
        // Coordinates are copied only when present; otherwise lat and lon keep Address's defaults.
        if (poiItem.getLatLonPoint() != null) {
            address.setLat(poiItem.getLatLonPoint().getLatitude());
            address.setLon(poiItem.getLatLonPoint().getLongitude());
        }
        return address;
    }

    /**
     * 逆地理编码结果转地址：mapAddress 为去掉省市区前缀的格式化地址，subAddress 为省市区。
     * 坐标不在结果里，由调用方设置
     */
    public static Address getAddress(RegeocodeAddress regeocodeAddress) {
        Address address = new Address();
        // getRealString turns null or "null" parts into empty strings, so they can serve as
        // prefixes and be concatenated without "null" text.
        String province = getRealString(regeocodeAddress.getProvince());
        String city = getRealString(regeocodeAddress.getCity());
        String district = getRealString(regeocodeAddress.getDistrict());
        // Country, city code and ad code are copied as given, unlike the three name parts.
        address.setCountry(regeocodeAddress.getCountry());
        address.setProvince(province);
        address.setCity(city);
        address.setDistrict(district);
        address.setCityCode(regeocodeAddress.getCityCode());
        address.setAdCode(regeocodeAddress.getAdCode());

        String mapAddress = getRealString(regeocodeAddress.getFormatAddress());
        // Prefixes are stripped in order, each only at the start: "云南省昆明市五华区XX路" loses 云南省, then
        // 昆明市, then 五华区, leaving "XX路".
        for (String prefix : new String[]{province, city, district}) {
            if (!TextUtils.isEmpty(prefix) && mapAddress.startsWith(prefix)) {
                mapAddress = mapAddress.substring(prefix.length());
            }
        }
        address.setMapAddress(mapAddress);
        // When province and city are the same string it is written once: province and city both
        // "北京市" with district "朝阳区" give "北京市朝阳区".
        address.setSubAddress(province.equals(city) ? city + district : province + city + district);
        return address;
    }

    /* ------------------------------------------ 消息 ------------------------------------------ */

    /**
     * 把订单变化通知给订单列表、详情等页面（EventBus 发送 bean.MessageEvent）
     *
     * @param index 订单在列表里的位置，不知道时传 -1000
     */
    public static void sendMessage(OrdersItemInfo ordersItemInfo, int index) {
        // Posted on the default bus with an empty first argument; subscribers receive the order
        // and the index exactly as passed, including -1000.
        EventBus.getDefault().post(new MessageEvent("", ordersItemInfo, index));
    }

    /**
     * 收到推送/长连接消息时播放提示音（用户在消息设置里关闭了声音时不播放）。
     * 声音取消息的 aosSound，没有时取消息 JSON 里的 sound 或 aosSound；为 "drivercancel" 时播放司机取消的提示音，
     * 否则播放默认提示音
     */
    public static void playMedias(Context context, SocketMessage socketMessage, JSONObject jsonObject) {
        String sound = socketMessage == null ? null : socketMessage.getAosSound();
        // Order of precedence: the message's aosSound, then the JSON "sound", then the JSON
        // "aosSound"; optString with a null fallback returns null for a missing key.
        if (TextUtils.isEmpty(sound) && jsonObject != null) {
            sound = jsonObject.optString("sound", null);
            if (TextUtils.isEmpty(sound)) {
                sound = jsonObject.optString("aosSound", null);
            }
        }
        playSound(context, sound);
    }

    /**
     * 同城物流消息的提示音，规则同 playMedias，声音取消息的 aosSound
     */
    public static void playMediasLts(Context context, LtsSocketMessage ltsSocketMessage) {
        // Passes getSound() straight to playSound, with no JSON fallback as in playMedias.
        playSound(context, ltsSocketMessage == null ? null : ltsSocketMessage.getSound());
    }

    private static void playSound(Context context, String sound) {
        // The user's message-voice setting is checked on every play, through a new
        // PreferencesService.
        if (context == null || !new PreferencesService(context).getMessageVoice()) {
            return;
        }
        // Only the exact value "drivercancel" picks the special sound; null or any other value
        // plays tips.
        int resId = "drivercancel".equals(sound) ? R.raw.drivercancel : R.raw.tips;
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
            // MediaPlayer.create returns null when the resource cannot be prepared, and then
            // nothing plays.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player; each call creates its own
                    // instance, so messages arriving close together play overlapping sounds.
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            // 提示音播放失败不影响消息处理
            e.printStackTrace();
        }
    }
}
