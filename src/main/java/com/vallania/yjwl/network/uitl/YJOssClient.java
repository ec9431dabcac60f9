/*
 * Builds an Alibaba Cloud OSS client from temporary STS credentials and exposes it with its
 * endpoint, bucket names and callback settings. The static fields hold a URL prefix and folder
 * paths. SHOUFEIBIAOZHUN is computed when the class loads. Each instance creates its own OSSClient
 * with fixed timeouts, concurrency and retry limits, then turns on SDK logging.
 */
package com.vallania.yjwl.network.uitl;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.bean.OssCreadentialInfo;

/**
 * Description：OSS相关配置
 */
public class YJOssClient {

    /**
     * Each folder constant ends in "/", so a file name can be appended to it directly.
     */
    public static String HEADURL = "https://pub.example/";
    public static String IDPAHT = "idCard/";
    public static String CARPATH = "vehicle/";
    public static String RECEIPTPATH = "receipt/";
    public static String HEADPATH = "headShot/app/";
    public static String CLAIMIMG = "claimImg/app/";
    /**
     * Evaluated during class initialization, so YJApplication.getActivityContext() must already
     * return a context the first time this class is touched. Otherwise class loading fails.
     */
    public static String SHOUFEIBIAOZHUN = YJApplication.getActivityContext().getFilesDir() + "/shoufeibiaozhun/";

    /**
     * OSS 相关配置
     */
    private String endpoint = System.getProperty("yjwl.oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com");//域名
    /**
     * These callback values are only stored and returned by getters. The constructor does not pass
     * them to the client.
     */
    private String callbackURL = "https://api.example:8669/core/oss/callback";//回调地址
    private String privateBucketname = "example-bucket";//私有bucket名称
    private String publicBucketname = "example-bucket-public";//公共bucket名称
    private String callbackHost = "sts.cn-shenzhen.aliyuncs.com";
    private String callbackBodyType = "application/json";

    private ClientConfiguration conf;
    private OSSCredentialProvider credentialProvider;
    private OSS oss;

    public YJOssClient(Context mcontext, OssCreadentialInfo ossCreadentialInfo) {
        // ossCreadentialInfo must be non-null. The access key id, secret and security token are
        // taken from it once, at construction.
        credentialProvider = new OSSStsTokenCredentialProvider(ossCreadentialInfo.getAccessKeyId(), ossCreadentialInfo.getAccessKeySecret(), ossCreadentialInfo.getSecurityToken());
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Passing the application context keeps the client from holding on to the caller's
        // Context, such as an Activity.
        oss = new OSSClient(mcontext.getApplicationContext(), endpoint, credentialProvider, conf);
        // OSSLog.enableLog is a static switch, so it turns on logging for every OSS client in the
        // process, not just this one.
        OSSLog.enableLog();
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPrivateBucketname() {
        return privateBucketname;
    }

    public String getPublicBucketname() {
        return publicBucketname;
    }

    public OSSCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public ClientConfiguration getConf() {
        return conf;
    }

    public OSS getOss() {
        return oss;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public String getCallbackHost() {
        return callbackHost;
    }

    public String getCallbackBodyType() {
        return callbackBodyType;
    }


}
