/*
 * Robolectric tests that drive the account screens against the stub server and then check its
 * state. They cover the first-login profile and password, setting, resetting and changing the
 * login password, changing the phone number, setting a payment PIN and logging out. Each test
 * signs a user in through TestServer and follows each started Intent into the next screen. It
 * types and clicks, waits for asynchronous replies with TestServer.waitUntil, and asserts on the
 * server's State, toasts, dialogs and saved preferences.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.vallania.yjwl.activity.AccountSafetySetActivity;
import com.vallania.yjwl.activity.LoginCodeActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MeSystemSetActivity;
import com.vallania.yjwl.activity.PayPwordSetActivity;
import com.vallania.yjwl.activity.PhoneChangeActivity;
import com.vallania.yjwl.fragment.PhoneNewCodeFragment;
import com.vallania.yjwl.fragment.PhoneNewFragment;
import com.vallania.yjwl.fragment.PhoneOldCodeFragment;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.PreferencesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

import static com.vallania.yjwl.LoginTest.click;
import static com.vallania.yjwl.LoginTest.clickInDialog;
import static com.vallania.yjwl.LoginTest.codeSent;
import static com.vallania.yjwl.LoginTest.configSaved;
import static com.vallania.yjwl.LoginTest.dialogShows;
import static com.vallania.yjwl.LoginTest.nextWithPhone;
import static com.vallania.yjwl.LoginTest.startedActivity;
import static com.vallania.yjwl.LoginTest.type;
import static com.vallania.yjwl.LoginTest.typeCode;
import static com.vallania.yjwl.LoginTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account after login: first profile, passwords, phone number, payment PIN, log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test, so posted work does
        // not carry over into the next test.
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in user (TestServer.login) with the config the launcher saves; optionally with a login password. */
    static State.User user(StubServer server, String phone, String password) throws Exception {
        // With a password, the account is created and given that password before the login; with
        // null, only the login is done.
        if (password != null) {
            // Every read or write of server.state in these tests holds its monitor.
            synchronized (server.state) {
                server.state.setPassword(server.state.createUser(phone), password);
            }
        }
        return TestServer.login(phone);
    }

    static boolean passwordIs(StubServer server, State.User user, String password) {
        synchronized (server.state) {
            return server.state.checkPassword(user, password);
        }
    }

    /** Picks an item in the MultiSelectPopWindow shown last and confirms it. */
    static void choose(String item) {
        // Takes the popup window the application shadow recorded last, taps the item and then 确定,
        // and drains the main looper so the screen has updated before the test goes on.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        viewWithText(popup.getContentView(), item).performClick();
        viewWithText(popup.getContentView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 账号与安全, as MeSystemSetActivity's "账户与安全" opens it. */
    static AccountSafetySetActivity accountSafety() {
        return Robolectric.buildActivity(AccountSafetySetActivity.class).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next Intent the screen started and fails if it targets another class. It then
        // builds and resumes that screen with the same Intent, so the extras arrive too.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View shownFragment(PhoneChangeActivity activity, Class<? extends Fragment> type) throws Exception {
        // Fragments are swapped asynchronously, so the wait lasts until an instance of the type
        // exists and has inflated its view. The loop below then returns the view of the first such
        // instance.
        TestServer.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached only if no fragment of the type is present any more after the wait has
        // succeeded.
        throw new AssertionError();
    }

    /**
     * A new account's one-tap login opens the profile screen and the password screen over it; the
     * password is set there, then back on the profile screen (which still asks for one) the profile is saved.
     */
    @Test
    public void firstLoginProfileWithPassword() throws Exception {
        LoginCodeActivity login = LoginTest.oneTapLoginFromHome("13700000701");
        StubServer server = TestServer.get();
        State.User user = LoginTest.loggedInUser(server);
        // The login screen started both screens; next() hands back the password screen first and
        // the profile screen after it.
        SetPassActivity setPass = next(login, SetPassActivity.class);
        type(setPass, R.id.ed_setpass_pass, "Harbor7788");
        click(setPass, R.id.btn_setpass_next);
        TestServer.waitUntil(setPass::isFinishing);
        assertTrue(passwordIs(server, user, "Harbor7788"));

        UserFirstSettingActivity setting = next(login, UserFirstSettingActivity.class);
        // The profile screen still offers its own password fields even though a password was just
        // set.
        assertTrue(setting.findViewById(R.id.first_setting_password_edit).isShown());
        type(setting, R.id.first_setting_password_edit, "Harbor8899");
        type(setting, R.id.first_setting_repassword_edit, "Harbor8899");
        type(setting, R.id.first_setting_nickname_edit, "陈一舟");
        click(setting, R.id.first_sex_text);
        choose("男");
        click(setting, R.id.first_age_text);
        choose("80后");
        click(setting, R.id.first_setting_industry_txt);
        choose("建材装修");
        assertTrue(setting.findViewById(R.id.first_setting_next_btn).isShown());
        click(setting, R.id.first_setting_next_btn);
        TestServer.waitUntil(setting::isFinishing);

        assertEquals(MainActivity.class.getName(), startedActivity(setting));
        // the server's answer to /sso/user/info, as the screen saved it
        String info = new PreferencesService(setting).getUserInfo();
        assertTrue(info.contains("\"nickname\":\"陈一舟\"") && info.contains("\"gender\":\"MALE\"")
                && info.contains("\"industry\":\"建材装修\"") && info.contains("\"hasUserinfo\":true"));
        // the last password given logs in
        String pwdLogon = "{\"pwdLogon\":{\"phone\":\"13700000701\",\"password\":\"%s\"}}";
        // The first password now fails with u0002 and the second succeeds with 0000, so the
        // profile screen's password replaced the one set before it.
        assertEquals("u0002", LoginTest.post(server, "/sso/user/pwdLogon", String.format(pwdLogon, "Harbor7788")).get("code").getAsString());
        assertEquals("0000", LoginTest.post(server, "/sso/user/pwdLogon", String.format(pwdLogon, "Harbor8899")).get("code").getAsString());
    }

    @Test
    public void setLoginPasswordAfterLoginAndFromAccountSafety() throws Exception {
        StubServer server = configSaved();
        // after a login without a password: SetPassActivity
        State.User first = user(server, "13700000801", null);
        // SetPassActivity is built directly, with no Intent extras, as a screen opened after a
        // password-less login.
        SetPassActivity setPass = Robolectric.buildActivity(SetPassActivity.class).setup().get();
        type(setPass, R.id.ed_setpass_pass, "abcd1234");
        click(setPass, R.id.btn_setpass_next);
        TestServer.waitUntil(setPass::isFinishing);
        assertTrue(passwordIs(server, first, "abcd1234"));

        // 账号与安全 → 设置登录密码: PwordSetActivity, then log in again
        State.User second = user(server, "13700000802", null);
        AccountSafetySetActivity safety = accountSafety();
        // The set-password row is visible because this user has no password; the change-password
        // row in changeLoginPassword appears for a user who has one.
        assertEquals(View.VISIBLE, safety.findViewById(R.id.set_loginpwd_layout).getVisibility());
        click(safety, R.id.set_loginpwd_layout);
        PwordSetActivity pwordSet = next(safety, PwordSetActivity.class);
        type(pwordSet, R.id.set_newpass_edtxt, "efgh5678");
        click(pwordSet, R.id.set_pwd_btn);
        // The dialog appears only once the server has answered, which is why the test waits;
        // tapping its button leads back to the login screen.
        TestServer.waitUntil(() -> dialogShows("设置成功，请重新登录"));
        clickInDialog("好的");
        assertTrue(passwordIs(server, second, "efgh5678"));
        assertEquals(LoginActivity.class.getName(), startedActivity(pwordSet));
        // An empty stored token means the local session was cleared.
        assertEquals("", new PreferencesService(pwordSet).getToken());
    }

    @Test
    public void resetForgottenPasswordFromLogin() throws Exception {
        String phone = "13700000901";
        StubServer server = configSaved();
        State.User user;
        synchronized (server.state) {
            user = server.state.createUser(phone);
            server.state.setPassword(user, "abcd1234");
        }
        LoginActivity login = LoginTest.loginScreen().get();
        nextWithPhone(login, phone);
        // The forgot-password link becomes visible only after the phone number step has been
        // handled, so the test waits for it.
        TestServer.waitUntil(() -> login.findViewById(R.id.acclogin_forget_txt).getVisibility() == View.VISIBLE);
        click(login, R.id.acclogin_forget_txt);
        ForgetPwordActivity forget = next(login, ForgetPwordActivity.class);

        click(forget, R.id.forget_getcode_txt);
        // codeSent reads the verification code the stub server issued for that number.
        String code = codeSent(server, phone, null);
        // too short a code is caught before asking the server
        type(forget, R.id.forget_code_edtxt, "123");
        type(forget, R.id.forget_newpass_edtxt, "wxyz9876");
        click(forget, R.id.forget_confirm_btn);
        assertEquals(forget.getString(R.string.forget_hint_code6), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_code_edtxt, code);
        click(forget, R.id.forget_confirm_btn);
        TestServer.waitUntil(() -> dialogShows("密码重置成功，请重新登录"));
        clickInDialog("确定");
        assertTrue(passwordIs(server, user, "wxyz9876"));
        Intent again = shadowOf(forget).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        // The login screen reopened after a reset carries the tomain extra set to true.
        assertTrue(again.getBooleanExtra("tomain", false));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        StubServer server = configSaved();
        State.User user = user(server, "13700001001", "abcd1234");
        // The token is read before the change so that the test can later check the server no
        // longer resolves it.
        String token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        AccountSafetySetActivity safety = accountSafety();
        assertEquals(View.VISIBLE, safety.findViewById(R.id.update_loginpwd_layout).getVisibility());
        click(safety, R.id.update_loginpwd_layout);
        PwordChangeActivity change = next(safety, PwordChangeActivity.class);
        type(change, R.id.change_pwd_oldpwd_ed, "abcd1234");
        // An identical old and new password is refused on the device with a toast.
        type(change, R.id.change_pwd_newpwd_ed, "abcd1234");
        click(change, R.id.change_pwd_confirm_btn);
        assertEquals("新旧密码相同，无需修改", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_pwd_newpwd_ed, "hijk2468");
        click(change, R.id.change_pwd_confirm_btn);
        TestServer.waitUntil(() -> dialogShows("密码修改成功，请重新登录"));
        clickInDialog("确定");

        assertTrue(passwordIs(server, user, "hijk2468"));
        synchronized (server.state) {
            assertNull(server.state.byToken(token));
        }
        assertEquals(LoginActivity.class.getName(), startedActivity(change));
    }

    @Test
    public void changePhoneNumber() throws Exception {
        String old = "13700001101";
        String now = "13700001102";
        StubServer server = configSaved();
        State.User user = user(server, old, "abcd1234");
        AccountSafetySetActivity safety = accountSafety();
        click(safety, R.id.update_phoneNum_layout);
        PhoneChangeActivity change = next(safety, PhoneChangeActivity.class);
        // the old number gets a code
        type(change, R.id.phone_tv, old);
        click(change, R.id.confirm);
        String oldCode = codeSent(server, old, null);
        // Typing the full code into the old-number fragment moves the activity on to the
        // new-number fragment, which shownFragment then waits for.
        typeCode(shownFragment(change, PhoneOldCodeFragment.class), R.id.phone_input_code, oldCode);
        // then the new one
        View newPhone = shownFragment(change, PhoneNewFragment.class);
        type(newPhone, R.id.phone_tv, now);
        click(newPhone, R.id.phone_get_code);
        String newCode = codeSent(server, now, null);
        typeCode(shownFragment(change, PhoneNewCodeFragment.class), R.id.phone_input_code, newCode);
        TestServer.waitUntil(() -> dialogShows("新号码设置成功,请用新号码重新登录"));
        clickInDialog("好的");

        synchronized (server.state) {
            // The same user object now holds the new number, and the old number no longer keys any
            // user.
            assertEquals(now, user.phone);
            assertNull(server.state.users.get(old));
        }
        assertEquals(LoginActivity.class.getName(), startedActivity(change));
        // Besides opening login, the phone screen finishes with RESULT_OK and stores the new
        // number as the saved account.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(now, new PreferencesService(change).getAccount());
    }

    @Test
    public void setPaymentPinWithTheLoginPassword() throws Exception {
        StubServer server = configSaved();
        State.User user = user(server, "13700001201", "abcd1234");
        AccountSafetySetActivity safety = accountSafety();
        click(safety, R.id.set_payPwd_layout);
        PayPwordSetActivity pin = next(safety, PayPwordSetActivity.class);
        // The login-password step appears only after the screen's first load, and the PIN fields
        // appear only after that password has been checked.
        TestServer.waitUntil(() -> pin.findViewById(R.id.pay_pwd_set_one).getVisibility() == View.VISIBLE);
        type(pin, R.id.ed_pay_loginpwd, "abcd1234");
        click(pin, R.id.btn_login_next);
        TestServer.waitUntil(() -> pin.findViewById(R.id.pay_pwd_set_new).getVisibility() == View.VISIBLE);
        typeCode(pin, R.id.pay_pwd_set_new, "135790");
        // the second entry must match
        typeCode(pin, R.id.pay_pwd_set_comfirm, "135791");
        click(pin, R.id.btn_login_next);
        assertEquals("两次输入的支付密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        typeCode(pin, R.id.pay_pwd_set_comfirm, "135790");
        click(pin, R.id.btn_login_next);
        TestServer.waitUntil(pin::isFinishing);

        synchronized (server.state) {
            assertTrue(server.state.checkPayPin(user, "135790"));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        String phone = "13700001301";
        StubServer server = TestServer.get();
        TestServer.login(phone);
        String token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        // Logs in with no password set and reaches the main screen the way the launcher does.
        MainActivity main = StartTest.launch();
        // 我的 → 设置
        click(main, R.id.main_tab_me);
        List<String> menu = Arrays.asList(main.getResources().getStringArray(R.array.main_menu_titles));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The settings entry is picked by its title's index in the menu array, so reordering the
        // array does not break the test.
        shadowOf(dialog).clickOnItem(menu.indexOf("设置"));
        MeSystemSetActivity settings = next(main, MeSystemSetActivity.class);
        // not a promoter: no promoter row
        TestServer.waitUntil(() -> settings.findViewById(R.id.setting_promotion_person_ll).getVisibility() == View.GONE);
        click(settings, R.id.setting_account);
        assertEquals(AccountSafetySetActivity.class.getName(), startedActivity(settings));

        click(settings, R.id.setting_signOut);
        // Signing out closes the settings screen. The server must then have dropped the token, the
        // stored token must be empty and the WebSocket service must have been stopped.
        TestServer.waitUntil(settings::isFinishing);
        synchronized (server.state) {
            assertNull(server.state.byToken(token));
        }
        assertEquals("", new PreferencesService(settings).getToken());
        assertEquals(WebsocketService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
