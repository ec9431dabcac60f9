// Stand-in for the Aliyun one-click number auth SDK (com.mobile.auth.gatewayauth), which no registry serves: only the members this app calls.
package com.mobile.auth.gatewayauth;

/**
 * Receives the result of getLoginToken as a JSON string with at least "code" and "msg".
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
