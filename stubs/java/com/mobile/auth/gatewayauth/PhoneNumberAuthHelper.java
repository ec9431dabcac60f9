// Stand-in for the Aliyun one-click number auth SDK (com.mobile.auth.gatewayauth), which no registry serves: only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One-click login through the carrier gateway. The gateway reads the number of the SIM in use; here
 * that number is the one Android's TelephonyManager reports (getLine1Number, which needs
 * READ_PHONE_STATE). With a number, getLoginToken hands onTokenSuccess a one-time access token
 * for it (the token text itself), as the SDK does once the user confirms on its auth page (no
 * auth page is shown here);
 * the app server exchanges the token for the number (Aliyun's GetMobile; the stand-in server does
 * it at /sso/user/mobile/logon). Without a number (no SIM number, no permission) every
 * getLoginToken ends in onTokenFailed with {"code":"600011","msg":"获取Token失败"} (the SDK's
 * "failed to get the token" code), after which the app switches to another login method.
 * <p>
 * Token: "NAT1." + URL-safe Base64 (no padding) of "&lt;11-digit number&gt;:&lt;issued at, ms&gt;:&lt;random&gt;".
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    /** 获取Token失败 */
    private static final String CODE_GET_TOKEN_FAILED = "600011";
    private static final String TOKEN_PREFIX = "NAT1.";

    private final SecureRandom mRandom = new SecureRandom();

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final Map<String, AuthRegisterViewConfig> mRegisterViews = new LinkedHashMap<>();
    private TokenResultListener mListener;
    private AuthUIConfig mUIConfig;
    private boolean mDebugMode;

    private PhoneNumberAuthHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The helper is a singleton; each call installs listener as the one receiving results.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper(context);
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /**
     * Whether the device can use gateway auth: here, whether the SIM's number can be read.
     */
    public boolean checkAuthEnvEnable() {
        boolean enable = simNumber() != null;
        if (mDebugMode) {
            Log.d(TAG, "checkAuthEnvEnable: " + enable);
        }
        return enable;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
        mRegisterViews.put(key, config);
    }

    /**
     * Asks for a login token within timeoutMs. The result is delivered later on the main looper:
     * onTokenSuccess with the token for the SIM's number, or onTokenFailed when there is none.
     */
    public void getLoginToken(int timeoutMs) {
        String number = simNumber();
        final boolean success = number != null;
        final String ret = success ? token(number) : result(CODE_GET_TOKEN_FAILED, "获取Token失败");
        if (mDebugMode) {
            Log.d(TAG, "getLoginToken(" + timeoutMs + "): " + (success ? "token" : ret));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = mListener;
                if (listener != null) {
                    if (success) {
                        listener.onTokenSuccess(ret);
                    } else {
                        listener.onTokenFailed(ret);
                    }
                }
            }
        });
    }

    /**
     * Closes the auth page; none is ever opened here, so there is nothing to close.
     */
    public void quitAuthActivity() {
    }

    /**
     * Releases the listener and the page configuration; results still pending are dropped.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        mUIConfig = null;
        mRegisterViews.clear();
    }

    /**
     * The SIM's number as 11 digits (a leading +86 / 86 dropped), or null when it can't be read.
     */
    private String simNumber() {
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String number;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        number = number.replaceAll("[^0-9]", "");
        if (number.length() == 13 && number.startsWith("86")) {
            number = number.substring(2);
        }
        return number.isEmpty() ? null : number;
    }

    private String token(String number) {
        String text = number + ":" + System.currentTimeMillis() + ":" + Long.toHexString(mRandom.nextLong());
        return TOKEN_PREFIX + Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String result(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
