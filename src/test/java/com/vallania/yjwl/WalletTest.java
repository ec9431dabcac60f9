package com.vallania.yjwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MyBalanceActivity;
import com.vallania.yjwl.activity.MyBalanceDetailActivity;
import com.vallania.yjwl.activity.MyBalanceItemDetailActivity;
import com.vallania.yjwl.activity.RechargeActivity;
import com.vallania.yjwl.activity.RechargeSuccessActivity;
import com.vallania.yjwl.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import stubserver.State;
import stubserver.StubServer;
import stubserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balance and statement, top-ups, bank cards, withdrawals and coupons (jobs 50-54). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Utils.isDoubleClick keeps the last tap's time from the previous test, whose clock ran further. */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps an entry of the home screen's 我的 menu and returns the screen it starts. */
    static Intent menu(MainActivity main, String title) {
        main.findViewById(R.id.main_tab_me).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(main.getResources().getStringArray(R.array.main_menu_titles)).indexOf(title));
        return next(main);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** A tap as a user makes it: not right after the previous one (Utils.isDoubleClick). */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's rows once it has laid out n of them. */
    static RecyclerView rows(Activity activity, int id, int n) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        return list;
    }

    @Test
    public void balanceAndItsStatement() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000501");
        synchronized (server.state) {
            user.balance = 10500;
            WalletApi.record(server.state, user, "RECHARGE", true, 10000, 500, "WECHAT");
        }
        MainActivity main = StartTest.launch();
        MyBalanceActivity balance = open(MyBalanceActivity.class, menu(main, "我的钱包"));
        TestServer.waitUntil(() -> "105.00".equals(text(balance, R.id.tv_mybalance_balance)));

        click(balance.findViewById(R.id.tv_balance_detail));
        MyBalanceDetailActivity statement = open(MyBalanceDetailActivity.class, next(balance));
        RecyclerView list = rows(statement, R.id.balance_recycle, 1);
        assertEquals("+105.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_price)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.item_detail));
        MyBalanceItemDetailActivity item = open(MyBalanceItemDetailActivity.class, next(statement));
        assertEquals("余额充值", text(item, R.id.tv_type));
        assertEquals("+100.00元", text(item, R.id.tv_prive));
        assertEquals("+5.00元", text(item, R.id.tv_bounty));
        assertEquals("微信", text(item, R.id.tv_paytype));
    }

    @Test
    public void topUpByWeChatPay() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000511");
        WeChatApp.install();
        MainActivity main = StartTest.launch();
        MyBalanceActivity balance = open(MyBalanceActivity.class, menu(main, "我的钱包"));
        click(balance.findViewById(R.id.btn_balance_recharge));
        RechargeActivity recharge = open(RechargeActivity.class, next(balance));
        RecyclerView tiers = rows(recharge, R.id.recycler_recharge, 4);
        assertEquals("送5元", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_bounty)).getText().toString());
        click(tiers.getChildAt(1).findViewById(R.id.item_recharge));
        click(recharge.findViewById(R.id.btn_recharge));

        // the app hands the server's payment to WeChat
        TestServer.waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent toWeChat = next(recharge);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        WalletApi.Recharge order;
        synchronized (server.state) {
            order = server.state.wallet.recharges.values().stream().filter(o -> o.user == user).findFirst().get();
            assertEquals(10000, order.tier.amount);
            // the user pays in WeChat: the payment channel has the money
            order.channelPaid = true;
        }
        // WeChat answers the app
        Robolectric.buildActivity(com.vallania.yjwl.wxapi.WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        TestServer.waitUntil(recharge::isFinishing);

        RechargeSuccessActivity done = open(RechargeSuccessActivity.class, next(recharge));
        assertEquals("100元", text(done, R.id.tv_amount));
        rows(done, R.id.recyclerview, 3);
        assertEquals(10500, user.balance);
    }

    @Test
    public void topUpTierGoneReloadsTheList() throws Exception {
        StubServer server = TestServer.get();
        TestServer.login("13900000512");
        WeChatApp.install();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
        rows(recharge, R.id.recycler_recharge, 4);
        WalletApi.Tier first;
        synchronized (server.state) {
            // the operators change the offer while the screen is open
            first = server.state.wallet.tiers.remove(0);
        }
        try {
            click(recharge.findViewById(R.id.btn_recharge));
            TestServer.waitUntil(() -> "充值活动已更新，请重新选择充值金额".equals(ShadowToast.getTextOfLatestToast()));
            rows(recharge, R.id.recycler_recharge, 3);
        } finally {
            synchronized (server.state) {
                server.state.wallet.tiers.add(0, first);
            }
        }
    }
}
