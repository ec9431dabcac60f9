package com.vallania.yjwl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.google.gson.JsonParser;
import com.vallania.yjwl.network.retrofit.RetrofitUtils;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.wxapi.WxApiUtils;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the tests, started once, with the app's settings pointed at it. */
public final class TestServer {
    private static StubServer server;
    /** The Application the app's singletons were last reset for: Robolectric makes one per test. */
    private static Application application;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // a test class in another Robolectric sandbox (e.g. another graphics mode) has its own server
        System.setProperty("yjwl.api.url", server.url());
        System.setProperty("yjwl.ws.url", server.wsUrl());
        System.setProperty("yjwl.oss.endpoint", server.url());
        if (RuntimeEnvironment.getApplication() == application) {
            return server;
        }
        application = RuntimeEnvironment.getApplication();
        // each test has a new Application: drop the app's singletons that keep the previous one
        for (Class<?> c : new Class<?>[]{ApiUtils.class, RetrofitUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // the event bus (the previous tests' screens are still registered) and the WeChat API
        // (registered with the previous Application) are made anew
        reset(EventBus.class, "defaultInstance");
        reset(WxApiUtils.class, "wxApi");
        reset(WechatShareManager.class, "mInstance");
        // the number-auth stand-in keeps the Application (and so the SIM's number) it was made with
        reset(PhoneNumberAuthHelper.class, "sInstance");
        // Utils.isDoubleClick keeps the last tap's time, which outlives each test's clock
        Field lastClickTime = Utils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
        // the base activities log the top task on start: the device's part
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        return server;
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A signed-in user, as the login screens leave it: the server's token and the user's info
     * saved where the app keeps them.
     */
    public static State.User login(String phone) throws Exception {
        StubServer server = get();
        State.User user;
        String token;
        synchronized (server.state) {
            user = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            token = server.state.login(user);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/sso/user/info").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        connection.setDoOutput(true);
        connection.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        String info;
        try (InputStream in = connection.getInputStream()) {
            info = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").toString();
        }
        PreferencesService preferences = new PreferencesService(RuntimeEnvironment.getApplication());
        preferences.saveToken(token);
        preferences.saveUserInfo(info);
        return user;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
