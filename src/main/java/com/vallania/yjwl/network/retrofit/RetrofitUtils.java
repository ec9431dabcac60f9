/*
 * Holds one process-wide Retrofit instance, created on the first get call. It uses an OkHttp
 * client with fixed timeouts and an interceptor that adds the saved token and logs each request.
 * The base URL comes from the yjwl.api.url system property when it is set, otherwise from
 * ApiUtils.BaseUrl, and a trailing "/" is added if it is missing. Callers obtain it through
 * get(context).retrofit() and build their API interfaces from it.
 */
package com.vallania.yjwl.network.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.PreferencesService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit（单例）。
 * 接口地址默认为 ApiUtils.BaseUrl，可用系统属性 yjwl.api.url 指向其他服务器。
 */
public class RetrofitUtils {
    /**
     * Created lazily by get under the class lock and never replaced afterwards.
     */
    private static RetrofitUtils instance;

    private final Context mContext;
    private final Retrofit mRetrofit;

    /**
     * The application context is stored so the singleton does not keep an Activity alive; the
     * passed context is used only if getApplicationContext returns null.
     */
    private RetrofitUtils(Context context) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;

        // Connect gives up after 15 seconds and read or write after 20; a timeout reaches
        // HttpRxObserver as a SocketTimeoutException and is reported as code -1002.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();

        // The property is read only once, when the singleton is built, so changing it later has no
        // effect.
        String baseUrl = System.getProperty("yjwl.api.url", ApiUtils.BaseUrl);
        // Retrofit 要求 baseUrl 以 "/" 结尾
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized RetrofitUtils get(Context context) {
        if (instance == null) {
            instance = new RetrofitUtils(context);
        }
        return instance;
    }

    public Retrofit retrofit() {
        return mRetrofit;
    }

    /**
     * 已登录时给每个请求加上 header "token"，并输出请求日志。
     */
    private class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The token is read again for each request, so a login or logout takes effect without
            // rebuilding the client.
            String token = new PreferencesService(mContext).getToken();
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any "token" header the request already has instead of adding a
                // second one; with no stored token the request is sent unchanged.
                request = request.newBuilder().header("token", token).build();
            }
            LogUtils.i("[http request]" + request.method() + " " + request.url());
            // Exceptions from proceed, such as timeouts, propagate without the status log line.
            Response response = chain.proceed(request);
            LogUtils.i("[http status]" + response.code() + " " + request.url());
            return response;
        }
    }
}
