/*
 * Tests the settings flows under Robolectric against the test server: most tests sign in with
 * their own phone number, walk 我的 → 设置 or another menu entry through the Screens helpers, and
 * follow each screen the app starts by building it from the captured Intent. Answers arrive
 * asynchronously, so tests wait with TestServer.waitUntil on something the screen shows or fills,
 * such as a dialog, a toast, a loading dialog or a field read by reflection. Every read or change
 * of server.state is made inside a block synchronized on it. The two tests that change the
 * server's config or its maintenance flag put them back in finally blocks so later tests see the
 * defaults.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.AccountRemoveActivity;
import com.vallania.yjwl.activity.AccountSafetySetActivity;
import com.vallania.yjwl.activity.AccountSmsCodeActivity;
import com.vallania.yjwl.activity.CloseAccountActivity;
import com.vallania.yjwl.activity.CloseAccountConfirmActivity;
import com.vallania.yjwl.activity.FeedbackActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MaintainActivity;
import com.vallania.yjwl.activity.MeSystemSetActivity;
import com.vallania.yjwl.activity.MessageSetActivity;
import com.vallania.yjwl.activity.ServiceDirectoryActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.SettingsApi;
import stubserver.State;
import stubserver.StubServer;

import static com.vallania.yjwl.Screens.click;
import static com.vallania.yjwl.Screens.clickInDialog;
import static com.vallania.yjwl.Screens.dialogWith;
import static com.vallania.yjwl.Screens.field;
import static com.vallania.yjwl.Screens.menu;
import static com.vallania.yjwl.Screens.next;
import static com.vallania.yjwl.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu, deleting and closing the account, feedback, calling service, app update and maintenance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void idle() {
        // Drains the main looper after each test so work posted by its screens cannot run during
        // the next one.
        ShadowLooper.idleMainLooper();
    }

    /** 我的 → 设置, as a signed-in user. */
    private static MeSystemSetActivity settings(String phone) throws Exception {
        // Signing in first makes the 设置 entry open the signed-in settings screen.
        TestServer.login(phone);
        MeSystemSetActivity settings = open(menu(StartTest.launch(), "设置"), MeSystemSetActivity.class);
        // The settings screen loads from the server as it opens; once its loading dialog is gone
        // that answer has arrived and its rows can be clicked.
        TestServer.waitUntil(() -> !settings.loadingDialog.isShowing());
        return settings;
    }

    private static String loadedUrl(ShowWebHtmlActivity page) {
        // The shadow WebView only records the last address it was asked to load; it does not fetch
        // the page.
        return shadowOf((WebView) page.findViewById(R.id.customActionWebView)).getLastLoadedUrl();
    }

    /** About us, the agreements of the service directory and the message sound switch. */
    @Test
    public void settingsRowsOpenPagesAndMessageSettings() throws Exception {
        StubServer server = TestServer.get();
        MeSystemSetActivity settings = settings("13900640001");

        click(settings, R.id.setting_aboutUS);
        ShowWebHtmlActivity about = next(settings, ShowWebHtmlActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.app_title_txt)).getText().toString());
        // the page is the config's address with the app's version
        assertTrue(loadedUrl(about).startsWith(server.url() + "/h5/guanyuwomen.html?version=1.0&timestemp="));
        // Since the WebView loads nothing, the page is fetched from the server directly to check
        // its content.
        assertTrue(Screens.get(loadedUrl(about)).contains("关于我们"));

        click(settings, R.id.setting_service);
        ServiceDirectoryActivity directory = next(settings, ServiceDirectoryActivity.class);
        click(directory, R.id.sd_user_agreement);
        // The user agreement is loaded at exactly the config address, without the version and
        // timestemp query that 关于我们 gets.
        assertEquals(server.url() + "/h5/yonghufuwuxieyi.html", loadedUrl(next(directory, ShowWebHtmlActivity.class)));
        click(directory, R.id.sd_cancel_rules);
        ShowWebHtmlActivity rules = next(directory, ShowWebHtmlActivity.class);
        // Only the rules page's content is checked, by fetching its loaded address from the
        // server.
        assertTrue(Screens.get(loadedUrl(rules)).contains("取消规则"));

        click(settings, R.id.system_message_layout);
        MessageSetActivity messages = next(settings, MessageSetActivity.class);
        View toggle = messages.findViewById(R.id.message_set_voice_toggle);
        // One tap on the sound toggle stores the message voice preference as off, the same
        // preference that silences push sounds.
        click(toggle);
        assertFalse(new PreferencesService(messages).getMessageVoice());
    }

    /** The service directory dials the config's service phone; with the call permission Utils calls at once. */
    @Test
    public void callServiceDialsTheConfiguredNumber() throws Exception {
        MeSystemSetActivity settings = settings("13900690001");
        click(settings, R.id.setting_service);
        ServiceDirectoryActivity directory = next(settings, ServiceDirectoryActivity.class);
        // The service button dials with ACTION_DIAL, which needs no permission, using the service
        // number from the config.
        click(directory, R.id.sd_btn_call);
        Intent dial = shadowOf(directory).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());

        // the driver's or shipper's number: dialled, or called straight away when the user allowed calls
        Utils.call(directory, "13800138000");
        // Without CALL_PHONE granted, Utils.call falls back to ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(directory).getNextStartedActivity().getAction());
        // Once CALL_PHONE is granted on the application, the same call starts ACTION_CALL with a
        // tel: URI for the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Utils.call(directory, "13800138000");
        Intent call = shadowOf(directory).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
    }

    /** 账户安全 → 注销 → SMS code (a wrong one first) → confirm: the server forgets the account. */
    @Test
    public void deleteAccountWithSmsCode() throws Exception {
        StubServer server = TestServer.get();
        String phone = "13900650001";
        MeSystemSetActivity settings = settings(phone);
        click(settings, R.id.setting_account);
        AccountSafetySetActivity safety = next(settings, AccountSafetySetActivity.class);
        click(safety, R.id.set_account_remove_layout);
        AccountSmsCodeActivity sms = next(safety, AccountSmsCodeActivity.class);

        View input = sms.findViewById(R.id.CodeInput_sms_code);
        // Asks the server to send a code; the code boxes stay disabled until that request has
        // answered.
        click(sms, R.id.tv_get_code);
        TestServer.waitUntil(input::isEnabled);
        String code;
        // The code is read under the state's lock, like every other read of server state here.
        synchronized (server.state) {
            code = server.state.lastCode(phone);
        }
        // Chooses a code that surely differs from the real one: 111111 if the real code happens to
        // be 000000, otherwise 000000.
        type(input, code.equals("000000") ? "111111" : "000000");
        // The wrong code must be refused with the 验证码错误 toast before the right one is typed.
        TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(input, code);
        // peekNextStartedActivity leaves the Intent queued, so next() can still take it.
        TestServer.waitUntil(() -> shadowOf(sms).peekNextStartedActivity() != null);
        AccountRemoveActivity remove = next(sms, AccountRemoveActivity.class);
        assertEquals("注销须知", ((TextView) remove.findViewById(R.id.tv_remove_title)).getText().toString());

        click(remove, R.id.btn_account_remove);
        // Deletion asks for confirmation in a dialog; the tap on 确认注销 is what sends the request.
        clickInDialog("确认注销");
        TestServer.waitUntil(() -> shadowOf(remove).peekNextStartedActivity() != null);
        // After deletion the app returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            assertFalse(server.state.users.containsKey(phone));
        }
        // Besides the server forgetting the account, the stored token is cleared on the device.
        assertTrue(new PreferencesService(remove).getToken().isEmpty());
    }

    /** Types a code into the code boxes, one digit a box. */
    private static void type(View input, String code) {
        // The code input is a ViewGroup of EditText boxes taking one character each.
        ViewGroup boxes = (ViewGroup) input;
        // Boxes past the code's length are set empty, so a 4-character code in six boxes leaves
        // the last two blank rather than keeping earlier digits.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
        // Idles so whatever the text changes post runs before the caller starts waiting.
        ShadowLooper.idleMainLooper();
    }

    /** The 注销账户 row → accept the terms (not accepted first) → ID number → the server closes the account. */
    @Test
    public void closeAccountFromTheSettingsRow() throws Exception {
        StubServer server = TestServer.get();
        String phone = "13900660001";
        MeSystemSetActivity settings = settings(phone);
        click(settings, R.id.close_account_layout);
        CloseAccountActivity close = next(settings, CloseAccountActivity.class);
        // The screen fills its userInfo field from a server answer; reading it by reflection shows
        // when that answer has arrived.
        TestServer.waitUntil(() -> field(close, "userInfo") != null);

        click(close, R.id.close_account_next_btn);
        // Without ticking the terms, the next button only shows this toast and starts no screen.
        assertEquals("请先阅读并同意注销条款", ShadowToast.getTextOfLatestToast());
        // Ticking the check row accepts the terms, so the same button now opens the confirm
        // screen.
        click(close, R.id.close_account_check_layout);
        click(close, R.id.close_account_next_btn);
        CloseAccountConfirmActivity confirm = next(close, CloseAccountConfirmActivity.class);
        TestServer.waitUntil(() -> field(confirm, "userInfo") != null);

        ((EditText) confirm.findViewById(R.id.close_account_idcard_edtxt)).setText("11010519491231002X");
        // Only the ID number is filled for this user before confirming.
        click(confirm, R.id.close_account_confirm_next_btn);
        // The 注销成功 dialog shows only once the server has answered, so the account check can
        // follow.
        TestServer.waitUntil(() -> dialogWith("注销成功") != null);
        synchronized (server.state) {
            assertFalse(server.state.users.containsKey(phone));
        }
        clickInDialog("确定");
        // After 确定 the form is hidden and the cannot-close layout is shown in its place.
        assertEquals(View.GONE, confirm.findViewById(R.id.close_account_confirm_scroll).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.close_account_cannot_close_layout).getVisibility());
    }

    /**
     * A verified user with a login password closes the account from the settings row: a wrong password is refused and
     * the account stays; the right one, with the name and ID number, closes it.
     */
    @Test
    public void closeAccountChecksThePasswordTyped() throws Exception {
        StubServer server = TestServer.get();
        String phone = "13900660002";
        synchronized (server.state) {
            // Sets the user up before sign-in as verified and with a login password, under the
            // state's lock.
            State.User user = server.state.createUser(phone);
            server.state.setPassword(user, "abcd1234");
            user.name = "李四";
            user.idCardNum = "53010219850612003X";
            user.citizenStatus = "VALID";
        }
        MeSystemSetActivity settings = settings(phone);
        click(settings, R.id.close_account_layout);
        CloseAccountActivity close = next(settings, CloseAccountActivity.class);
        TestServer.waitUntil(() -> field(close, "userInfo") != null);
        click(close, R.id.close_account_check_layout);
        click(close, R.id.close_account_next_btn);
        CloseAccountConfirmActivity confirm = next(close, CloseAccountConfirmActivity.class);
        TestServer.waitUntil(() -> field(confirm, "userInfo") != null);
        // For this verified user with a password, the confirm screen shows the name and password
        // fields as well.
        assertTrue(confirm.findViewById(R.id.close_account_name_edtxt).isShown());
        assertTrue(confirm.findViewById(R.id.close_account_pws_edtxt).isShown());

        ((EditText) confirm.findViewById(R.id.close_account_name_edtxt)).setText("李四");
        ((EditText) confirm.findViewById(R.id.close_account_idcard_edtxt)).setText("53010219850612003X");
        ((EditText) confirm.findViewById(R.id.close_account_pws_edtxt)).setText("abcd9999");
        click(confirm, R.id.close_account_confirm_next_btn);
        // A wrong password is answered with the 登录密码错误 toast, and the account must still exist
        // afterwards.
        TestServer.waitUntil(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertTrue(server.state.users.containsKey(phone));
        }

        ((EditText) confirm.findViewById(R.id.close_account_pws_edtxt)).setText("abcd1234");
        // Only the password is changed; the name and ID number typed before stay in their fields.
        click(confirm, R.id.close_account_confirm_next_btn);
        TestServer.waitUntil(() -> dialogWith("注销成功") != null);
        synchronized (server.state) {
            assertFalse(server.state.users.containsKey(phone));
        }
    }

    /** 我的 → 意见反馈: empty text is refused, then the server keeps the feedback. */
    @Test
    public void sendFeedback() throws Exception {
        StubServer server = TestServer.get();
        TestServer.login("13900670001");
        FeedbackActivity feedback = open(menu(StartTest.launch(), "意见反馈"), FeedbackActivity.class);
        click(feedback, R.id.up_complaint_submit);
        // An empty text is refused with a toast before anything is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.fb_ed_complaint_edit)).setText("希望增加夜间配送");
        // The counter shows typed characters over the limit of 60; the text typed has 8
        // characters, hence 8/60.
        assertEquals("8/60", ((TextView) feedback.findViewById(R.id.fb_tv_charnum_txt)).getText().toString());
        click(feedback, R.id.up_complaint_submit);
        TestServer.waitUntil(() -> dialogWith("提交成功") != null);
        Map<String, String> last;
        synchronized (server.state) {
            // The last entry of the server's feedback list is taken as this submission.
            List<Map<String, String>> all = SettingsApi.book(server.state).feedback;
            last = all.get(all.size() - 1);
        }
        assertEquals("13900670001", last.get("phone"));
        assertEquals("希望增加夜间配送", last.get("comments"));
        // Feedback sent from this app is stored with type USER.
        assertEquals("USER", last.get("type"));
        clickInDialog("好的");
        // Acknowledging the success dialog with 好的 finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    /** The config names a newer version: the start shows the update dialog; 更新 opens the store, 取消 goes on. */
    @Test
    public void newerVersionInTheConfigShowsTheUpdateDialog() throws Exception {
        StubServer server = TestServer.get();
        // Edits the live config the server hands out so the start sees version 1.1 against the
        // app's 1.0; the finally block puts back 1.0 and an empty description.
        JsonObject update = server.settings.root.getAsJsonObject("appConfig").getAsJsonObject("app").getAsJsonObject("androidUser");
        update.addProperty("version", "1.1");
        JsonArray desc = new JsonArray();
        desc.add("新增推广中心");
        desc.add("修复已知问题");
        update.add("updateDesc", desc);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granting these permissions and giving a GPS location up front lets the splash screen
            // reach its version check without stopping to ask.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(25.0389);
            location.setLongitude(102.7183);
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The dialog shows the updateDesc entries joined by a newline, so it is found by that
            // joined text.
            TestServer.waitUntil(() -> dialogWith("新增推广中心\n修复已知问题") != null);
            Dialog dialog = dialogWith("新增推广中心\n修复已知问题");
            // The cancel button is visible, so this update is not a forced one.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel).getVisibility());

            click(dialog.findViewById(R.id.update_ok));
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.vallania.yjwl", store.getDataString());

            // 取消 dismisses the dialog; the splash then finishes and starts MainActivity.
            click(dialog.findViewById(R.id.update_cancel));
            assertFalse(dialog.isShowing());
            TestServer.waitUntil(splash::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the default version and an empty description so later tests see no update.
            update.addProperty("version", "1.0");
            update.add("updateDesc", new JsonArray());
        }
    }

    /** The rule the update rests on: versions compare by their numbers; below minForceVersion the update is forced. */
    @Test
    public void versionsCompareByNumber() {
        // Parts compare as numbers, not as text: 10 > 9, so 1.10 is newer than 1.9.
        assertTrue(SplashActivity.compareVersion("1.10", "1.9") > 0);
        // The second parts decide first, 1 > 0, so 1.1 is newer than 1.0.9 whatever its third
        // part.
        assertTrue(SplashActivity.compareVersion("1.1", "1.0.9") > 0);
        // A missing part counts as equal to zero here, so 1.0 equals 1.0.0.
        assertEquals(0, SplashActivity.compareVersion("1.0", "1.0.0"));
        assertTrue(SplashActivity.compareVersion("0.9", "1.0") < 0);
        // An empty version compares below 1.0.
        assertTrue(SplashActivity.compareVersion("", "1.0") < 0);
    }

    /** While the server is in maintenance (HTTP 503) the next call shows the maintenance screen; back closes the app. */
    @Test
    public void maintenanceAnswerShowsTheMaintenanceScreen() throws Exception {
        StubServer server = TestServer.get();
        TestServer.login("13900720001");
        FeedbackActivity feedback = open(menu(StartTest.launch(), "意见反馈"), FeedbackActivity.class);
        // Maintenance is switched on only after the screen has opened, so only the submit gets the
        // 503 answer.
        server.maintenance = true;
        try {
            ((EditText) feedback.findViewById(R.id.fb_ed_complaint_edit)).setText("维护时提交");
            click(feedback, R.id.up_complaint_submit);
            // Waiting until the loading dialog is gone means the 503 has been handled before the
            // finally block switches maintenance off.
            TestServer.waitUntil(() -> !feedback.loadingDialog.isShowing());
        } finally {
            server.maintenance = false;
        }
        // The 503 answer starts MaintainActivity from the feedback screen.
        MaintainActivity maintain = next(feedback, MaintainActivity.class);
        // Back on the maintenance screen finishes both it and the screen behind it.
        maintain.onBackPressed();
        assertTrue(feedback.isFinishing());
        assertTrue(maintain.isFinishing());
        synchronized (server.state) {
            // No stored feedback holds the text sent during maintenance, so that submission was
            // not saved.
            for (Map<String, String> m : SettingsApi.book(server.state).feedback) {
                assertNotNull(m.get("comments"));
                assertFalse("维护时提交".equals(m.get("comments")));
            }
        }
    }
}
