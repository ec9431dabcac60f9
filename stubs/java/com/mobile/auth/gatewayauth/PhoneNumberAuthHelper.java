// Stand-in for the Aliyun one-click number auth SDK (com.mobile.auth.gatewayauth), which no registry serves: only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One-click login through the carrier gateway. Here there is no carrier gateway to ask for the
 * number, so the environment check fails and every getLoginToken ends in onTokenFailed with
 * {"code":"600011","msg":"获取Token失败"} (the SDK's "failed to get the token" code), after which
 * the app switches to another login method. No auth page is ever opened.
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    /** 获取Token失败 */
    private static final String CODE_GET_TOKEN_FAILED = "600011";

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
     * Whether the device can use gateway auth (SIM, cellular data, carrier). Never here.
     */
    public boolean checkAuthEnvEnable() {
        if (mDebugMode) {
            Log.d(TAG, "checkAuthEnvEnable: no carrier gateway available");
        }
        return false;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
        mRegisterViews.put(key, config);
    }

    /**
     * Asks for a login token within timeoutMs. The result is delivered later on the main looper;
     * here always onTokenFailed, since no carrier gateway can be reached.
     */
    public void getLoginToken(int timeoutMs) {
        final String ret = result(CODE_GET_TOKEN_FAILED, "获取Token失败");
        if (mDebugMode) {
            Log.d(TAG, "getLoginToken(" + timeoutMs + "): " + ret);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = mListener;
                if (listener != null) {
                    listener.onTokenFailed(ret);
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
