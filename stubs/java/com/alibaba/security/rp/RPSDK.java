// Stand-in for the Aliyun real-person verification SDK (com.alibaba.security.rp), which no registry serves: only the members this app calls.
// The SDK's part is a face scan on the device (camera) that it reports to Aliyun's service: this stand-in plays the scan
// as passed (AUDIT_PASS) for any token the app got from its server, so the app goes on to the server's
// sso/user/citizen/verify, which decides. What the service saw (name, ID number) is told to the stand-in server
// through /stub/rp/person.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Face verification entry point. The scan itself can't happen here (no camera), so a start with a
 * server-issued token ends as "passed" and one without a token as "not audited".
 */
public class RPSDK {

    /** Result code passed with AUDIT_NOT when verification could not run. */
    private static final String CODE_NOT_AVAILABLE = "-1";
    /** Result code passed with AUDIT_PASS. */
    private static final String CODE_PASS = "1";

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
     * looper, as it would after the verification screen closes: AUDIT_PASS, or AUDIT_NOT without a token.
     */
    public static void start(final String token, Context context, final RPCompletedListener listener) {
        if (sAppContext == null) {
            initialize(context);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || token.isEmpty()) {
                    listener.onAuditResult(AUDIT.AUDIT_NOT, CODE_NOT_AVAILABLE);
                } else {
                    listener.onAuditResult(AUDIT.AUDIT_PASS, CODE_PASS);
                }
            }
        });
    }
}
