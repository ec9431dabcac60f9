// Stand-in for the Aliyun real-person verification SDK (com.alibaba.security.rp), which no registry serves: only the members this app calls.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Face verification entry point. No verification can happen here (no camera, no verification
 * service), so every start ends as "not audited" and the app keeps its current state.
 */
public class RPSDK {

    /** Result code passed with AUDIT_NOT when verification could not run. */
    private static final String CODE_NOT_AVAILABLE = "-1";

    private static Context sAppContext;

    /** 认证结果 */
    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    /** Receives the verification result on the main thread. */
    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void initialize(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * Starts verification for the server-issued token. The result arrives later on the main
     * looper, as it would after the verification screen closes: here always AUDIT_NOT.
     */
    public static void start(String token, Context context, final RPCompletedListener listener) {
        if (sAppContext == null) {
            initialize(context);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuditResult(AUDIT.AUDIT_NOT, CODE_NOT_AVAILABLE);
                }
            }
        });
    }
}
