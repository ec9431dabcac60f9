/*
 * Drives the wallet screens end to end against the StubServer. Each test seeds server state under
 * its lock and signs a user in. It then opens screens through the Intents the app itself starts,
 * and checks both the text shown and the server's records. The static helpers are the shared
 * toolkit: open builds a shown activity from an Intent, next takes the Intent a screen just
 * started, and click imitates a user tap. until and rows run the looper and clock until network
 * answers and list layouts arrive. Results between separately built screens are passed back with
 * receiveResult.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.AddBankCardActivity;
import com.vallania.yjwl.activity.BankListSelectActivity;
import com.vallania.yjwl.activity.ChooseBankActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MyBalanceActivity;
import com.vallania.yjwl.activity.MyBalanceDetailActivity;
import com.vallania.yjwl.activity.MyBalanceItemDetailActivity;
import com.vallania.yjwl.activity.RechargeActivity;
import com.vallania.yjwl.activity.RechargeSuccessActivity;
import com.vallania.yjwl.activity.VallaniaSpreadListActivity;
import com.vallania.yjwl.activity.WithdrawActivity;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.CouponApi;
import stubserver.State;
import stubserver.StubServer;
import stubserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balance and statement, top-ups, bank cards, withdrawals and coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs whatever the last step left queued on the main looper before the test ends.
     */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen this Intent names, shown, so that its lists lay out their rows. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The Intent's target must match the class given, so a test fails at once if the app
        // opened a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so lists get a size and lay out rows; rows() relies on
        // that for getChildCount to pass 0.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails right here when the screen started nothing, rather than with a later null
        // dereference.
        assertNotNull(intent);
        return intent;
    }

    /** A tap as a user makes it: not right after the previous one (Utils.isDoubleClick), then a frame. */
    static void click(View view) {
        // Moving the clock a second ahead makes Utils.isDoubleClick see each tap as new.
        // performClick returns false when no listener ran, so the assert catches a tap on a view
        // that does nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * TestServer.waitUntil, letting the clock run a frame each round: lists lay out their rows on
     * the next frame.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each round first advances the looper clock 16 ms, about one frame, so posted layout
        // passes run. TestServer.waitUntil adds the 15-second limit and the sleeps that let
        // network threads answer.
        TestServer.waitUntil(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as EditText or Button; any other view
        // throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list once it holds n rows and has laid out the first ones (not the "no data" row). */
    static RecyclerView rows(Activity activity, int id, int n) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // All four must hold together: an adapter, exactly n items, at least one laid-out child,
        // and a first child without R.id.iv_empty, which marks the placeholder row. Example:
        // rows(recharge, R.id.recycler_recharge, 4) waits for all four tiers, not for the empty
        // state.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.iv_empty) == null);
        return list;
    }

    /** Taps the button with this text once a dialog with it is on screen. */
    static void tapDialog(String text) throws InterruptedException {
        // Dialogs often open only after a server answer, hence the wait; Screens.find then finds
        // the button by its text in that dialog's window.
        until(() -> Screens.dialogWith(text) != null);
        click(Screens.find(Screens.dialogWith(text).getWindow().getDecorView(), text));
    }

    /** A user who passed the real-name check, as the server keeps it. */
    static State.User verifiedUser(String phone) throws Exception {
        // Set up under the state lock, because server threads read the same state. login then
        // finds this phone already present and reuses the same User.
        StubServer server = TestServer.get();
        synchronized (server.state) {
            State.User user = server.state.createUser(phone);
            user.name = "张三";
            user.idCardNum = "530102199001011231";
            user.citizenStatus = "VALID";
        }
        return TestServer.login(phone);
    }

    @Test
    public void balanceAndItsStatement() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000501");
        // Money is kept in hundredths: a balance of 10500 shows as 105.00. The top-up recorded
        // here, 10000 paid plus a 500 bonus, gives one statement row.
        synchronized (server.state) {
            user.balance = 10500;
            WalletApi.record(server.state, user, "RECHARGE", true, 10000, 500, "WECHAT");
        }
        // Goes through the real launch so the wallet is reached from the home screen's menu.
        MainActivity main = StartTest.launch();
        MyBalanceActivity balance = open(MyBalanceActivity.class, Screens.menu(main, "我的钱包"));
        // The balance comes in over the network, so the text is polled until it reads 105.00.
        until(() -> "105.00".equals(text(balance, R.id.tv_mybalance_balance)));

        click(balance.findViewById(R.id.tv_balance_detail));
        MyBalanceDetailActivity statement = open(MyBalanceDetailActivity.class, next(balance));
        RecyclerView list = rows(statement, R.id.balance_recycle, 1);
        // The row shows paid amount and bonus summed: 100.00 + 5.00 = +105.00.
        assertEquals("+105.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_price)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.item_detail));
        MyBalanceItemDetailActivity item = open(MyBalanceItemDetailActivity.class, next(statement));
        // The detail screen splits that row back into +100.00元 and +5.00元 and turns the codes into
        // labels: RECHARGE is 余额充值 and WECHAT is 微信.
        assertEquals("余额充值", text(item, R.id.tv_type));
        assertEquals("+100.00元", text(item, R.id.tv_prive));
        assertEquals("+5.00元", text(item, R.id.tv_bounty));
        assertEquals("微信", text(item, R.id.tv_paytype));
    }

    @Test
    public void topUpByWeChatPay() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000511");
        // Installed before launch so a WeChat client is there to receive the payment.
        WeChatApp.install();
        MainActivity main = StartTest.launch();
        MyBalanceActivity balance = open(MyBalanceActivity.class, Screens.menu(main, "我的钱包"));
        click(balance.findViewById(R.id.btn_balance_recharge));
        RechargeActivity recharge = open(RechargeActivity.class, next(balance));
        // The server offers four tiers; index 1 is the one with a 5 yuan bonus, and its amount is
        // checked as 10000 below.
        RecyclerView tiers = rows(recharge, R.id.recycler_recharge, 4);
        assertEquals("送5元", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_bounty)).getText().toString());
        click(tiers.getChildAt(1).findViewById(R.id.item_recharge));
        // Tapping the tier only selects it; the pay button is what creates the order on the
        // server.
        click(recharge.findViewById(R.id.btn_recharge));

        // the app hands the server's payment to WeChat
        until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent toWeChat = next(recharge);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        WalletApi.Recharge order;
        synchronized (server.state) {
            // Matched by identity of the User object, which works because login returned the very
            // instance the server keeps.
            order = WalletApi.store(server.state).recharges.values().stream().filter(o -> o.user == user).findFirst().get();
            assertEquals(10000, order.tier.amount);
            // the user pays in WeChat: the payment channel has the money
            order.channelPaid = true;
        }
        // WeChat answers the app
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        // The recharge screen finishes only in response to that answer, so it is polled.
        until(recharge::isFinishing);

        RechargeSuccessActivity done = open(RechargeSuccessActivity.class, next(recharge));
        // The tier's 10000 hundredths shows as 100元, and the balance ends at 10500 because the 500
        // bonus is credited too.
        assertEquals("100元", text(done, R.id.tv_amount));
        // Waiting for the success screen's three rows lets its loads finish before the balance is
        // read.
        rows(done, R.id.recyclerview, 3);
        assertEquals(10500, user.balance);
    }

    @Test
    public void topUpTierGoneReloadsTheList() throws Exception {
        StubServer server = TestServer.get();
        TestServer.login("13900000512");
        WeChatApp.install();
        // Built directly, without the home screen, since only the recharge screen matters here.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        rows(recharge, R.id.recycler_recharge, 4);
        WalletApi.Tier first;
        synchronized (server.state) {
            // the operators change the offer while the screen is open
            first = WalletApi.store(server.state).tiers.remove(0);
        }
        // The tier is put back in finally, because the tier list lives in the server state that
        // later tests in the same run share.
        try {
            click(recharge.findViewById(R.id.btn_recharge));
            // With the offer changed under it, the order is refused and the app says so in a
            // toast.
            until(() -> "充值活动已更新，请重新选择充值金额".equals(ShadowToast.getTextOfLatestToast()));
            // The list is then reloaded from the server: 4 - 1 = 3 tiers.
            rows(recharge, R.id.recycler_recharge, 3);
        } finally {
            synchronized (server.state) {
                WalletApi.store(server.state).tiers.add(0, first);
            }
        }
    }
    @Test
    public void topUpByAlipayStaysUnpaidWithoutAlipay() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000513");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        rows(recharge, R.id.recycler_recharge, 4);
        // Switches the payment to Alipay; no Alipay client is set up in this test.
        click(recharge.findViewById(R.id.ll_pay_ali));
        click(recharge.findViewById(R.id.btn_recharge));
        // the served Alipay SDK finds no Alipay to pay with: the app says so and nothing is paid
        until(() -> Arrays.asList("支付失败", "支付已取消").contains(ShadowToast.getTextOfLatestToast()));
        // The order was still created on the server, marked ALIPAY, but never credited, so the
        // balance stays 0.
        synchronized (server.state) {
            WalletApi.Recharge order = WalletApi.store(server.state).recharges.values().stream().filter(o -> o.user == user).findFirst().get();
            assertEquals("ALIPAY", order.payment);
            assertTrue(order.credited == false && user.balance == 0);
        }
        // The recharge screen stays open after the failed payment.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void addBankCardChoosingTheBank() throws Exception {
        StubServer server = TestServer.get();
        State.User user = verifiedUser("13900000521");
        // An empty JSON array as bankList starts the card list with no cards, so the added card
        // becomes its only row.
        Intent select = new Intent(RuntimeEnvironment.getApplication(), BankListSelectActivity.class).putExtra("bankList", "[]");
        BankListSelectActivity cards = open(BankListSelectActivity.class, select);
        click(cards.findViewById(R.id.app_title_right_btn));
        Intent add = next(cards);
        AddBankCardActivity addCard = open(AddBankCardActivity.class, add);
        // The cardholder is filled from the user's real-name record that verifiedUser stored.
        assertEquals("张三", text(addCard, R.id.add_bankcard_name_edit));

        click(addCard.findViewById(R.id.ll_choose_bank));
        Intent choose = next(addCard);
        ChooseBankActivity banks = open(ChooseBankActivity.class, choose);
        // The full bank list has 18 entries; typing 招商 fills a separate search list with one
        // match.
        rows(banks, R.id.recycle_banklist, 18);
        ((EditText) banks.findViewById(R.id.ed_search)).setText("招商");
        RecyclerView found = rows(banks, R.id.recycle_banklist_search, 1);
        click(found.getChildAt(0).findViewById(R.id.ll_item_content));
        // Picking a bank finishes the chooser at once, with no network wait.
        assertTrue(banks.isFinishing());
        // The chooser's result is delivered to the add-card screen by hand, since the two
        // activities were built separately.
        shadowOf(addCard).receiveResult(choose, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(addCard, R.id.tv_bankname));

        ((EditText) addCard.findViewById(R.id.add_bankcard_num_edit)).setText("6225880212345678");
        ((EditText) addCard.findViewById(R.id.add_bankcard_userphone_edtxt)).setText("13900000521");
        click(addCard.findViewById(R.id.add_bankcard_confirm_btn));
        // Confirming sends the card to the server, and the screen finishes when the answer
        // arrives.
        until(addCard::isFinishing);
        shadowOf(cards).receiveResult(add, Activity.RESULT_OK, shadowOf(addCard).getResultIntent());
        RecyclerView list = rows(cards, R.id.bank_card_recycleView, 1);
        // Only the last four digits of 6225880212345678 are shown, 5678, with the card type.
        assertEquals("尾号5678  储蓄卡", ((TextView) list.getChildAt(0).findViewById(R.id.bank_card_code_txt)).getText().toString());
        synchronized (server.state) {
            WalletApi.Card card = WalletApi.store(server.state).cards.stream().filter(c -> c.user == user).findFirst().get();
            // The server stored the chosen bank's code and the verified name as cardholder.
            assertEquals("0308", card.bankCode);
            assertEquals("张三", card.cardholder);
        }
    }

    @Test
    public void withdrawCommissionToABoundCard() throws Exception {
        StubServer server = TestServer.get();
        State.User user = verifiedUser("13900000531");
        // The token that login saved is reused to call the server directly as this user.
        String token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        // an envoy (applied and approved by the back office) whose commission was paid out
        Screens.post("/core/envoyuser/register", "{\"name\":\"张三\",\"idCardNo\":\"530102199001011231\",\"source\":\"APP_HD\"}", token);
        // The /stub calls take no token: they approve the envoy and pay 20000 hundredths, 200.00,
        // of commission.
        Screens.post("/stub/envoy/review", "{\"phone\":\"13900000531\",\"pass\":true}", null);
        Screens.post("/stub/envoy/commission", "{\"phone\":\"13900000531\",\"amount\":20000,\"content\":\"邀请用户下单\"}", null);
        synchronized (server.state) {
            // and a card bound before
            WalletApi.Card card = new WalletApi.Card();
            // Added straight to server state with a fixed id, so the withdrawal finds a bound card
            // without the add-card flow.
            card.id = 900531;
            card.user = user;
            card.bankCode = "0102";
            card.bankName = "工商银行";
            card.cardNum = "6222020200001234";
            card.cardholder = user.name;
            WalletApi.store(server.state).cards.add(card);
        }
        // listType 0 opens the tab whose commission total is checked below.
        Intent balanceTab = new Intent(RuntimeEnvironment.getApplication(), VallaniaSpreadListActivity.class).putExtra("listType", 0);
        VallaniaSpreadListActivity commission = open(VallaniaSpreadListActivity.class, balanceTab);
        // 200.00 is the 20000 hundredths paid out, and the list holds that single payout entry.
        until(() -> "200.00".equals(text(commission, R.id.tv_amount_size)));
        rows(commission, R.id.recycle_spread, 1);
        click(commission.findViewById(R.id.tv_btn_withdraw));
        until(() -> shadowOf(commission).peekNextStartedActivity() != null);
        Intent withdrawIntent = next(commission);
        WithdrawActivity withdraw = open(WithdrawActivity.class, withdrawIntent);
        // The withdraw screen preselects the bound card and shows only its last four digits, 1234.
        until(() -> "尾号1234".equals(text(withdraw, R.id.cashin_cardnum_txt)));

        // the card list to choose from
        click(withdraw.findViewById(R.id.cashin_choicecard_layout));
        Intent selectIntent = next(withdraw);
        BankListSelectActivity select = open(BankListSelectActivity.class, selectIntent);
        // Choosing the card returns it as the result, which is handed back to the withdraw screen
        // by hand.
        click(rows(select, R.id.bank_card_recycleView, 1).getChildAt(0).findViewById(R.id.content));
        shadowOf(withdraw).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        ((EditText) withdraw.findViewById(R.id.cashin_num_edit)).setText("50");
        // The fee text follows the typed amount with no server call: 50 gives a fee of 1 yuan.
        assertEquals("提现手续费1元", text(withdraw, R.id.cashin_balance_txt));
        click(withdraw.findViewById(R.id.cashIn_apply_btn));
        // Applying asks for confirmation; after 确定 the screen is already finishing, with no wait.
        tapDialog("确定");
        assertTrue(withdraw.isFinishing());
        shadowOf(commission).receiveResult(withdrawIntent, Activity.RESULT_OK, shadowOf(withdraw).getResultIntent());
        // Once the result arrives the list reloads with two entries; index 1 is the withdrawal,
        // -50.00 with the 1.00 fee counted inside it.
        RecyclerView entries = rows(commission, R.id.recycle_spread, 2);
        assertEquals("-50.00", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_item_price)).getText().toString());
        assertEquals("（含手续费1.00元)", ((TextView) entries.getChildAt(1).findViewById(R.id.tv_item_service)).getText().toString());
        JsonObject left = Screens.post("/core/envoyuser/numamount", "{}", token).getAsJsonObject("data");
        // What is left on the server is 200.00 - 50.00 = 150.00, so the fee was taken out of the
        // 50 and not added on top.
        assertEquals("150.00", left.get("amountStr").getAsString());
    }

    @Test
    public void withdrawAsksForTheRealNameCheckFirst() throws Exception {
        TestServer.get();
        // Signed in with login alone, so this user has no real-name record.
        TestServer.login("13900000532");
        Intent balanceTab = new Intent(RuntimeEnvironment.getApplication(), VallaniaSpreadListActivity.class).putExtra("listType", 0);
        VallaniaSpreadListActivity commission = open(VallaniaSpreadListActivity.class, balanceTab);
        click(commission.findViewById(R.id.tv_btn_withdraw));
        // The dialog is there right after the tap, with no server wait, and no next screen was
        // started.
        assertNotNull(Screens.dialogWith("请先进行实名认证"));
        assertNull(shadowOf(commission).getNextStartedActivity());
    }

    @Test
    public void withdrawAmountOfOnlyAPointLeavesTheButtonOff() throws Exception {
        TestServer.get();
        verifiedUser("13900000533");
        String token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        // The same envoy setup as the previous withdrawal test with a different ID number, giving
        // 200.00 of commission.
        Screens.post("/core/envoyuser/register", "{\"name\":\"张三\",\"idCardNo\":\"530102199001011258\",\"source\":\"APP_HD\"}", token);
        Screens.post("/stub/envoy/review", "{\"phone\":\"13900000533\",\"pass\":true}", null);
        Screens.post("/stub/envoy/commission", "{\"phone\":\"13900000533\",\"amount\":20000,\"content\":\"邀请用户下单\"}", null);
        Intent balanceTab = new Intent(RuntimeEnvironment.getApplication(), VallaniaSpreadListActivity.class).putExtra("listType", 0);
        VallaniaSpreadListActivity commission = open(VallaniaSpreadListActivity.class, balanceTab);
        until(() -> "200.00".equals(text(commission, R.id.tv_amount_size)));
        click(commission.findViewById(R.id.tv_btn_withdraw));
        until(() -> shadowOf(commission).peekNextStartedActivity() != null);
        WithdrawActivity withdraw = open(WithdrawActivity.class, next(commission));
        EditText amount = withdraw.findViewById(R.id.cashin_num_edit);
        // Waits until the screen has set the amount hint, so the checks below run on a loaded
        // screen.
        until(() -> amount.getHint().toString().startsWith("提现金额"));

        // the user starts a decimal amount with its point
        amount.setText(".");
        // Checked with no wait: the button's state follows each text change at once.
        assertFalse(withdraw.findViewById(R.id.cashIn_apply_btn).isEnabled());
        amount.setText("50");
        assertTrue(withdraw.findViewById(R.id.cashIn_apply_btn).isEnabled());
    }

    @Test
    public void couponsByStateAndUseOne() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000541");
        synchronized (server.state) {
            // Amounts are in hundredths, so the 10000 threshold shows as 满100可用. The last argument
            // acts as the days of validity: -1 issues one already expired, and one 30-day coupon
            // is marked USED, giving the counts 2, 1 and 1.
            CouponApi.issue(server.state, user, "新人券", 1000, 0, null, 30);
            CouponApi.issue(server.state, user, "满减券", 2000, 10000, "VAN", 2);
            CouponApi.issue(server.state, user, "已用券", 500, 0, null, 30).status = "USED";
            CouponApi.issue(server.state, user, "过期券", 800, 0, null, -1);
        }
        MainActivity main = StartTest.launch();
        CouponActivity coupons = open(CouponActivity.class, Screens.menu(main, "优惠券"));
        // The tab counts come from the server, so the unused count is polled first.
        until(() -> "未使用（2）".equals(text(coupons, R.id.coupon_nouse_txt)));
        assertEquals("使用记录（1）", text(coupons, R.id.coupon_use_txt));
        assertEquals("已过期（1）", text(coupons, R.id.coupon_timeout_txt));
        RecyclerView unused = rows(coupons, R.id.coupon_recycle, 2);
        // the one expiring first comes first, in red
        assertEquals("中面包车满减券", ((TextView) unused.getChildAt(0).findViewById(R.id.coupon_name_txt)).getText().toString());
        // Row 0 is the 满减券 with 2 days of validity, ahead of the 30-day one.
        assertEquals("满100可用", ((TextView) unused.getChildAt(0).findViewById(R.id.coupon_common)).getText().toString());

        // Using a coupon leads back to the home screen and closes the coupon list.
        click(unused.getChildAt(1).findViewById(R.id.coupon_use_btn));
        Intent home = next(coupons);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(coupons.isFinishing());
    }
}
