/*
 * Robolectric tests drive the app's login screens against the local StubServer from TestServer.
 * Each test builds activities, types into their views and clicks them, idles the main looper, then
 * polls with TestServer.waitUntil until the activity finishes or the server's state changes. The
 * logged-in user is found by looking up the token the app saved in preferences. server.state is
 * always read or changed inside a synchronized block, because the server answers requests on its
 * own threads. WeChat is simulated by installing a package carrying the SDK's expected signature
 * and handing WXEntryActivity a SendAuth answer built in the SDK's intent form.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.WxRegisterActivity;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import cn.jpush.android.api.JPushInterface;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in: one-tap with the SIM's number, password, SMS code and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs whatever the test left queued on the main looper, so those tasks are done before the
     * next test starts.
     */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    // ---- helpers shared with AccountTest ----

    /** What the launcher leaves behind: the server's app config saved. */
    static StubServer configSaved() throws Exception {
        StubServer server = TestServer.get();
        // Writes the config JSON straight into the app's preferences, so screens that read it find
        // it without the launcher running.
        new PreferencesService(RuntimeEnvironment.getApplication()).saveAppConfig(server.settings.appConfig().toString());
        return server;
    }

    /** Utils.isDoubleClick keeps the last click's clock time, which a test before may have left ahead. */
    static void freshClicks() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero puts the last click far in the past, so the next performClick is handled rather
        // than dropped as a double click.
        last.set(null, 0L);
    }

    static void click(Activity activity, int id) {
        // Searches from the decor view, so any view in the activity's window can be found by id.
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the handlers the click posted, so asserts made right after the click see
        // their effects.
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Types into an EditText, or the EditText inside a compound field (PwdEditText). */
    static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        // Descends through first children until it reaches an EditText. If the view at id is
        // neither an EditText nor a ViewGroup whose first children lead to one, the cast or the
        // getChildAt call fails.
        while (!(view instanceof EditText)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((EditText) view).setText(text);
    }

    static void typeCode(Activity activity, int id, String code) {
        typeCode(activity.getWindow().getDecorView(), id, code);
    }

    /** Types a code digit by digit into a VerificationCodeInput. */
    static void typeCode(View root, int id, String code) {
        // Each child box gets one character, so the code must be no longer than the number of
        // boxes; extra characters would hit a missing child.
        VerificationCodeInput input = root.findViewById(id);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Idles only after every digit is in, so whatever the input does once it is full runs
        // before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    static String typedCode(Activity activity, int id) {
        VerificationCodeInput input = activity.findViewById(id);
        // Joins the text of every box in order; when all boxes are empty the result is "", which
        // loginMistakes relies on.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < input.getChildCount(); i++) {
            code.append(((EditText) input.getChildAt(i)).getText());
        }
        return code.toString();
    }

    /** Waits for the SMS code the server sends to the phone after `before` (the code sent before, or null). */
    static String codeSent(StubServer server, String phone, String before) throws Exception {
        // A one-element array lets the lambda hand its last read back out of waitUntil.
        String[] code = new String[1];
        TestServer.waitUntil(() -> {
            // The server records codes on its own threads, so the read is done under the same
            // lock.
            synchronized (server.state) {
                code[0] = server.state.lastCode(phone);
            }
            // With before null, the first code sent is accepted. With before set to an earlier
            // code, polling goes on until the server records a different one.
            return code[0] != null && !code[0].equals(before);
        });
        return code[0];
    }

    static String startedActivity(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // walk the started activities one by one. It returns null once none remain, which is what
        // assertNull checks in passwordLoginWhenTheSimNumberCannotBeRead.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static State.User loggedInUser(StubServer server) {
        synchronized (server.state) {
            // Looks the user up by the token the app most recently saved in preferences.
            return server.state.byToken(new PreferencesService(RuntimeEnvironment.getApplication()).getToken());
        }
    }

    static View viewWithText(View root, String text) {
        // Compares the whole displayed text exactly. A partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match, so when two views
            // share the same text the earlier one wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last has this text (title, message or a button). */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and it must still be showing.
        return dialog != null && dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null;
    }

    static void clickInDialog(String button) {
        // If no view in the latest dialog has this text, viewWithText returns null and the click
        // call fails.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A POST to the stand-in server; returns the answer's envelope. */
    static JsonObject post(StubServer server, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body is sent as UTF-8. Callers build it by string concatenation, so values must not
        // contain quotes.
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole answer and parses it as a JSON object. Callers then read its "code"
            // field, or "data" for payloads.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * After a login the app (re)starts WebsocketService: Android's part is creating it. It connects
     * to the server with the new token and keeps sending its heartbeat.
     */
    static void websocketConnects(StubServer server, String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stop is taken from the queue before the start, which checks that the app stopped the
        // old service as well as starting a new one.
        assertEquals(WebsocketService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WebsocketService.class.getName(), start.getComponent().getClassName());
        ServiceController<WebsocketService> service = Robolectric.buildService(WebsocketService.class, start).create();
        try {
            // The first wait expects exactly one open connection and one heartbeat for this phone.
            TestServer.waitUntil(() -> server.connections(phone) == 1 && server.heartbeats(phone) == 1);
            // Moves the main looper's clock forward 30 seconds, so a heartbeat scheduled within
            // that span runs. The count of 2 then shows the heartbeat repeats.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            TestServer.waitUntil(() -> server.heartbeats(phone) == 2);
        } finally {
            // Destroying in finally closes the service even when a wait fails, so later tests do
            // not see an extra connection.
            service.destroy();
        }
        // Passes only once the server has seen the socket close after the service was destroyed.
        TestServer.waitUntil(() -> server.connections(phone) == 0);
    }

    /** The JPush alias the app registered: MD5 of the phone and the device part. */
    static String jpushAlias() throws Exception {
        // Reads JPush's private static field; the result is whatever alias was last stored there.
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        return (String) alias.get(null);
    }

    // ---- WeChat's part ----

    /** WeChat installed on the device (the SDK checks its signature). */
    static void weChatInstalled() throws Exception {
        // Reads the signature the SDK compares against, so the installed package passes the SDK's
        // installed-app check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Installs the package only in Robolectric's shadow PackageManager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * The user agrees in WeChat: WeChat (its server issues the code, /stub/wx/authorize) opens the
     * app's WXEntryActivity with the SendAuth answer, in the SDK's message form.
     */
    static void weChatAnswers(StubServer server, String weChatAccount) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The code is issued by the server's authorize endpoint for this account, so a later
        // exchange of the code identifies that account.
        resp.code = post(server, "/stub/wx/authorize", "{\"account\":\"" + weChatAccount + "\"}")
                .getAsJsonObject("data").get("code").getAsString();
        // This state value is carried back in the answer unchanged.
        resp.state = "wechat_sdk_demo_test";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        // The version, content and package in the extras are the same values used to compute the
        // checksum value, so all four must change together.
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // WXEntryActivity is expected to finish itself during create, after handing the answer to
        // the app.
        assertTrue(entry.isFinishing());
    }

    static ActivityController<LoginActivity> loginScreen() {
        // setup runs create, start and resume. The extra isPhoneLogin=false is passed to
        // LoginActivity.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isPhoneLogin", false)).setup();
    }

    /** Types the phone, ticks the agreement and taps 下一步 on LoginMainFragment. */
    static void nextWithPhone(LoginActivity login, String phone) {
        type(login, R.id.userphone_edtxt, phone);
        ((CheckBox) login.findViewById(R.id.acclogin_user_check)).setChecked(true);
        // The checkbox is set directly rather than clicked. Only the 下一步 button goes through
        // click, which idles afterwards.
        click(login, R.id.login_main_next_btn);
    }

    // ---- jobs ----

    /** From the home screen, 指定司机 without a login asks for one: one-tap login with the SIM's number. */
    static LoginCodeActivity oneTapLoginFromHome(String phone) throws Exception {
        MainActivity main = StartTest.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The SIM number is given with a "+86 " prefix, while the tests expect the user to be
        // logged in under the bare number.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+86 " + phone);
        freshClicks();
        // Checks the entry is visible before clicking it; performClick alone would also fire on a
        // hidden view.
        assertTrue(main.findViewById(R.id.huodi_order_designate_driver_layout).isShown());
        main.findViewById(R.id.huodi_order_designate_driver_layout).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        // The one-tap screen is built from the exact intent the home screen started, with its
        // extras.
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class, next).setup().get();
        // Waits because the login involves a server round trip and finishes asynchronously.
        TestServer.waitUntil(login::isFinishing);
        return login;
    }

    @Test
    public void oneTapLoginWithTheSimNumber() throws Exception {
        String phone = "13700000201";
        LoginCodeActivity login = oneTapLoginFromHome(phone);
        StubServer server = TestServer.get();

        assertEquals(phone, loggedInUser(server).phone);
        // Expects the alias to be the MD5 of the phone followed by Utils.getUserMsgId().
        assertEquals(MD5Util.encrypt(phone + Utils.getUserMsgId()), jpushAlias());
        // a new account: the profile screen, and the password screen over it (latest first)
        assertEquals(SetPassActivity.class.getName(), startedActivity(login));
        assertEquals(UserFirstSettingActivity.class.getName(), startedActivity(login));
        // Dequeuing the two activities above first keeps them out of the service checks.
        websocketConnects(server, phone);
    }

    /** An app config whose terms name no user-service agreement: one-tap login still opens and logs in. */
    @Test
    public void oneTapLoginWhenTheConfigNamesNoServiceAgreement() throws Exception {
        // The config object is the server's own, so editing it in place changes what the server
        // serves.
        JsonObject config = TestServer.get().settings.root.getAsJsonObject("appConfig");
        JsonArray terms = config.getAsJsonArray("termsTms");
        JsonArray others = new JsonArray();
        for (JsonElement term : terms) {
            // Keeps every term except the one whose key equals this value.
            if (!"yonghufuwuxieyi".equals(term.getAsJsonObject().get("key").getAsString())) {
                others.add(term);
            }
        }
        config.add("termsTms", others);
        try {
            oneTapLoginFromHome("13700000205");
            assertEquals("13700000205", loggedInUser(TestServer.get()).phone);
        } finally {
            // Puts the original array back even if the login fails, so later tests get the full
            // terms.
            config.add("termsTms", terms);
        }
    }

    /** The server's rule under one-tap login: a number-auth token names the number, is good once and for ten minutes. */
    @Test
    public void numberAuthTokenIsGoodOnceAndForTenMinutes() throws Exception {
        StubServer server = TestServer.get();
        String fresh = numberAuthToken("13700000202", System.currentTimeMillis());
        // A freshly issued token is accepted ("0000").
        assertEquals("0000", oneTapLogin(server, fresh));
        // The same token used a second time is refused with "u0011".
        assertEquals("u0011", oneTapLogin(server, fresh));
        // 601000 ms is 601 seconds, one second past the ten-minute limit of 600 seconds, so this
        // token is refused even though it has never been used.
        assertEquals("u0011", oneTapLogin(server, numberAuthToken("13700000203", System.currentTimeMillis() - 601000)));
        // A bare number without the "NAT1." form is refused as well.
        assertEquals("u0011", oneTapLogin(server, "13700000204"));
    }

    /** A token as the number-auth stand-in makes it: "NAT1." + base64url("number:issued at:random"). */
    static String numberAuthToken(String phone, long issuedAt) {
        // The URL-safe alphabet without padding keeps the token free of characters that would
        // break the JSON string built in oneTapLogin.
        return "NAT1." + Base64.getUrlEncoder().withoutPadding().encodeToString((phone + ":" + issuedAt + ":5eed").getBytes(StandardCharsets.UTF_8));
    }

    static String oneTapLogin(StubServer server, String accessToken) throws Exception {
        return post(server, "/sso/user/mobile/logon", "{\"accessToken\":\"" + accessToken + "\"}").get("code").getAsString();
    }

    @Test
    public void passwordLoginWhenTheSimNumberCannotBeRead() throws Exception {
        String phone = "13700000301";
        StubServer server = configSaved();
        synchronized (server.state) {
            // Creating the user under the lock, with a password, is what makes the app ask for a
            // password later.
            server.state.setPassword(server.state.createUser(phone), "abcd1234");
        }
        // no number from the SIM: one-tap login falls back to the login screen
        LoginCodeActivity oneTap = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(oneTap.isFinishing());
        Intent next = shadowOf(oneTap).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        nextWithPhone(login, phone);
        // The password field appears only after the app has asked the server about this phone,
        // hence the wait.
        TestServer.waitUntil(() -> login.findViewById(R.id.login_password_layout).getVisibility() == View.VISIBLE);
        type(login, R.id.userpass_edtxt, "abcd1234");
        click(login, R.id.login_main_login_btn);
        TestServer.waitUntil(login::isFinishing);

        assertEquals(phone, loggedInUser(server).phone);
        // a password but no profile yet
        assertEquals(UserFirstSettingActivity.class.getName(), startedActivity(login));
        // Exactly one activity was started after login, since no SetPassActivity is expected for a
        // user who already has a password.
        assertNull(startedActivity(login));
    }

    @Test
    public void smsCodeLoginRegistersANewNumber() throws Exception {
        String phone = "13700000401";
        StubServer server = configSaved();
        LoginActivity login = loginScreen().get();
        nextWithPhone(login, phone);
        // no password: PhoneLoginFragment asks the server for a code and waits for it
        String code = codeSent(server, phone, null);
        typeCode(login, R.id.phonelogin_code_Input, code);
        TestServer.waitUntil(login::isFinishing);

        assertEquals(phone, loggedInUser(server).phone);
        // Like one-tap login, a new account opens the password screen and then the profile screen.
        assertEquals(SetPassActivity.class.getName(), startedActivity(login));
        assertEquals(UserFirstSettingActivity.class.getName(), startedActivity(login));
    }

    @Test
    public void weChatLoginBindsAPhoneFirstThenLogsIn() throws Exception {
        String phone = "13700000501";
        StubServer server = configSaved();
        weChatInstalled();
        ActivityController<LoginActivity> first = loginScreen();
        LoginActivity login = first.get();
        ((CheckBox) login.findViewById(R.id.acclogin_user_check)).setChecked(true);
        // The agreement must be ticked first, or the WeChat button is expected not to start the
        // authorization.
        click(login, R.id.login_wx);
        // the app asks WeChat for an authorization
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        weChatAnswers(server, "wx-user-501");
        // an unbound WeChat account: bind a phone
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WxRegisterActivity.class.getName(), next.getComponent().getClassName());
        WxRegisterActivity register = Robolectric.buildActivity(WxRegisterActivity.class, next).setup().get();
        type(register, R.id.wx_register_phone, phone);
        click(register, R.id.wx_register_get_code);
        // The SMS code the server sent to this phone is typed in for binding.
        type(register, R.id.wx_register_code, codeSent(server, phone, null));
        click(register, R.id.wx_register_btn);
        TestServer.waitUntil(register::isFinishing);
        State.User user = loggedInUser(server);
        assertEquals(phone, user.phone);
        // Binding finishes the login screen as well as the register screen.
        assertTrue(login.isFinishing());
        first.destroy();

        // next time the same WeChat account logs straight in
        new PreferencesService(RuntimeEnvironment.getApplication()).saveToken("");
        ActivityController<LoginActivity> second = loginScreen();
        LoginActivity again = second.get();
        ((CheckBox) again.findViewById(R.id.acclogin_user_check)).setChecked(true);
        click(again, R.id.login_wx);
        weChatAnswers(server, "wx-user-501");
        TestServer.waitUntil(again::isFinishing);
        // Compares with the user bound in the first round: the same WeChat account maps to the
        // same user.
        assertEquals(user, loggedInUser(server));
        second.destroy();
    }

    /** A device without Bluetooth (no adapter to name the device): WeChat login still binds a phone, then logs in. */
    @Test
    public void weChatLoginOnADeviceWithoutBluetooth() throws Exception {
        String phone = "13700000502";
        StubServer server = configSaved();
        weChatInstalled();
        // Turns Bluetooth off in the shadow before the login screen is created, so the whole flow
        // runs without it.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<LoginActivity> first = loginScreen();
        LoginActivity login = first.get();
        ((CheckBox) login.findViewById(R.id.acclogin_user_check)).setChecked(true);
        click(login, R.id.login_wx);
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        weChatAnswers(server, "wx-user-502");
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The started intent is consumed directly here; no check of its class is made in this
        // test.
        WxRegisterActivity register = Robolectric.buildActivity(WxRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(register, R.id.wx_register_phone, phone);
        click(register, R.id.wx_register_get_code);
        type(register, R.id.wx_register_code, codeSent(server, phone, null));
        click(register, R.id.wx_register_btn);
        TestServer.waitUntil(register::isFinishing);
        assertEquals(phone, loggedInUser(server).phone);
        first.destroy();

        new PreferencesService(RuntimeEnvironment.getApplication()).saveToken("");
        LoginActivity again = loginScreen().get();
        ((CheckBox) again.findViewById(R.id.acclogin_user_check)).setChecked(true);
        click(again, R.id.login_wx);
        weChatAnswers(server, "wx-user-502");
        TestServer.waitUntil(again::isFinishing);
        assertEquals(phone, loggedInUser(server).phone);
    }

    @Test
    public void loginMistakes() throws Exception {
        String withPassword = "13700000601";
        String newPhone = "13700000602";
        StubServer server = configSaved();
        State.User user;
        synchronized (server.state) {
            // The user is kept so its status can be changed later in the same test.
            user = server.state.createUser(withPassword);
            server.state.setPassword(user, "abcd1234");
        }
        ActivityController<LoginActivity> controller = loginScreen();
        LoginActivity login = controller.get();
        // a phone number that is not one
        nextWithPhone(login, "1370000");
        assertEquals(login.getString(R.string.login_hint_phone), ShadowToast.getTextOfLatestToast());

        // a wrong password
        nextWithPhone(login, withPassword);
        TestServer.waitUntil(() -> login.findViewById(R.id.login_password_layout).getVisibility() == View.VISIBLE);
        type(login, R.id.userpass_edtxt, "abcd12345");
        click(login, R.id.login_main_login_btn);
        // The toast comes from the server's answer, so the test polls for it.
        TestServer.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // the account was disabled meanwhile (u0009): the dialog offers the service number
        synchronized (server.state) {
            // Changes the stored user in place under the lock. The next password attempt reaches
            // the server and finds the account disabled.
            user.userStatus = "PERM_LOCK";
        }
        // The correct password is used, so only the status change causes the refusal.
        type(login, R.id.userpass_edtxt, "abcd1234");
        click(login, R.id.login_main_login_btn);
        TestServer.waitUntil(() -> dialogShows("账号已被停用"));
        clickInDialog("好的");
        // Closing the dialog leaves the user on the login screen.
        assertTrue(!login.isFinishing());
        controller.destroy();

        // a wrong SMS code empties the boxes for another try
        LoginActivity sms = loginScreen().get();
        nextWithPhone(sms, newPhone);
        String code = codeSent(server, newPhone, null);
        // Always types a code different from the one sent: "111111" if the real code is "000000",
        // otherwise "000000".
        typeCode(sms, R.id.phonelogin_code_Input, code.equals("000000") ? "111111" : "000000");
        TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // All boxes are expected to be empty after the refusal, ready for another try.
        assertEquals("", typedCode(sms, R.id.phonelogin_code_Input));
        assertTrue(!sms.isFinishing());
    }
}
