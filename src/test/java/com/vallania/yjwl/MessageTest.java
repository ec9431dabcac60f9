/*
 * Robolectric tests that seed message data on the shared stub server and then check what the
 * message screens show. Each test logs in with its own phone number and adds notices, claim,
 * payout, event or personal messages while holding the state's lock. It then opens a screen from
 * the main menu, from a direct intent or from a simulated JPush notification tap. Because loads
 * are asynchronous, it waits with `until` and `rows` before checking badges, list rows, red dots
 * and the next started activity. The click, next, open, rows, text and until helpers come from
 * WalletTest.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallania.yjwl.activity.ClaimMsgActivity;
import com.vallania.yjwl.activity.LoansDetailActivity;
import com.vallania.yjwl.activity.LoansMsgActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.MsgCenterActivity;
import com.vallania.yjwl.activity.MyBalanceDetailActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.receiver.MyReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import stubserver.MessageApi;
import stubserver.State;
import stubserver.StubServer;

import static com.vallania.yjwl.WalletTest.click;
import static com.vallania.yjwl.WalletTest.next;
import static com.vallania.yjwl.WalletTest.open;
import static com.vallania.yjwl.WalletTest.rows;
import static com.vallania.yjwl.WalletTest.text;
import static com.vallania.yjwl.WalletTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message centre and the message list opened from the 我的 menu and from a push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test, so callbacks from this
        // test's screens do not carry over into the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds one payout entry for a batch message. The amount and charge are stored exactly as
     * given, so the batch detail can sum them. All three dates share the same current timestamp.
     */
    static MessageApi.Payout payout(String orderNo, int amount, int charge) {
        MessageApi.Payout p = new MessageApi.Payout();
        p.orderNo = orderNo;
        p.orgName = "昆明官渡网点";
        p.payee = "张三";
        p.collectAmount = amount;
        p.collectServiceCharge = charge;
        p.billingDate = p.signForDate = p.payDate = System.currentTimeMillis();
        return p;
    }

    @Test
    public void messageCentreOpensSystemMessages() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000561");
        MessageApi.Notice notice;
        int notices;
        // All seeding here happens inside synchronized(server.state), the same monitor every test
        // in this file uses before changing the stub state.
        synchronized (server.state) {
            notice = MessageApi.publish(server.state, "春节服务安排", "春节期间正常接单", server.url() + "/h5/guanyuwomen.html");
            // notices go to every user: earlier tests' are there too
            notices = MessageApi.store(server.state).notices.size();
            // Adds one claim message for this user, so the claim badge should read "1". No payout
            // is added, so the loans badge stays hidden.
            MessageApi.claim(server.state, user, 77, "理赔受理", "您的理赔申请已受理");
        }
        MainActivity main = StartTest.launch();
        // Screens.menu supplies the intent that choosing "消息中心" on the main screen starts, and the
        // centre is built and made visible from it.
        ActivityController<MsgCenterActivity> screen = Robolectric.buildActivity(MsgCenterActivity.class, Screens.menu(main, "消息中心")).setup().visible();
        MsgCenterActivity centre = screen.get();
        // Waits for the system badge to match the counted notices. For example, with 3 notices
        // stored the badge must read "3". The content line shows the notice published here.
        until(() -> String.valueOf(notices).equals(text(centre, R.id.tv_system_count)));
        assertEquals("春节期间正常接单", text(centre, R.id.tv_system_content));
        assertEquals("1", text(centre, R.id.tv_claim_count));
        assertEquals(View.GONE, centre.findViewById(R.id.tv_loans_count).getVisibility());

        click(centre.findViewById(R.id.ll_system_msg));
        SystemMsgActivity system = open(SystemMsgActivity.class, next(centre));
        // a time row and a message row each, the newest first
        RecyclerView list = rows(system, R.id.system_msg_recycleView, 2 * notices);
        click(list.getChildAt(1).findViewById(R.id.sysMsg_text_item_parent));
        // The web page is started asynchronously after the click, so the test polls until a
        // started activity is queued.
        until(() -> shadowOf(system).peekNextStartedActivity() != null);
        Intent page = next(system);
        assertEquals(ShowWebHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the notice's own url through the "url" extra.
        assertEquals(notice.url, page.getStringExtra("url"));

        click(centre.findViewById(R.id.ll_claim_msg));
        ClaimMsgActivity claims = open(ClaimMsgActivity.class, next(centre));
        assertEquals("理赔受理", ((TextView) rows(claims, R.id.claim_msg_recycleView, 1).getChildAt(0).findViewById(R.id.tv_claim_title)).getText().toString());

        // back on the centre both are read now
        screen.pause().resume();
        until(() -> centre.findViewById(R.id.tv_system_count).getVisibility() == View.GONE
                && centre.findViewById(R.id.tv_claim_count).getVisibility() == View.GONE);
    }

    @Test
    public void payoutMessageShowsTheBatch() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000562");
        synchronized (server.state) {
            // Adds one payout message that carries a batch of two orders.
            MessageApi.payout(server.state, user, Arrays.asList(payout("L2024001", 300, 3), payout("L2024002", 200, 2)));
        }
        // Opens the centre directly with a plain intent, without going through the main menu.
        MsgCenterActivity centre = open(MsgCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class));
        until(() -> "1".equals(text(centre, R.id.tv_loans_count)));
        click(centre.findViewById(R.id.ll_loans_msg));
        LoansMsgActivity payouts = open(LoansMsgActivity.class, next(centre));
        // The single payout row opens its batch detail through the ll_claim_detail view.
        click(rows(payouts, R.id.loans_msg_recycleView, 1).getChildAt(0).findViewById(R.id.ll_claim_detail));
        LoansDetailActivity batch = open(LoansDetailActivity.class, next(payouts));
        // Waits until both orders of the batch are listed before the totals are read.
        rows(batch, R.id.loans_recyclerview, 2);
        // The totals are 300 + 200 = 500 paid and 3 + 2 = 5 in charges, leaving 500 − 5 = 495
        // actually paid out.
        assertEquals("¥500", text(batch, R.id.tv_total_payment));
        assertEquals("¥5", text(batch, R.id.tv_total_service));
        assertEquals("¥495", text(batch, R.id.tv_total_reality));
    }

    @Test
    public void myMessagesOpenTheMessageList() throws Exception {
        TestServer.get();
        TestServer.login("13900000563");
        MainActivity main = StartTest.launch();
        MessageListActivity messages = open(MessageListActivity.class, Screens.menu(main, "我的消息"));
        // the events tab first, its list loaded from the server
        RecyclerView events = messages.findViewById(R.id.system_msg_recycleView);
        // Only checks that the first tab's list gets an adapter and at least one row from the
        // server.
        until(() -> events.getAdapter() != null && events.getChildCount() > 0);
    }

    @Test
    public void messageListFromAPushMarksRead() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000571");
        MessageApi.Personal personal;
        int notices;
        synchronized (server.state) {
            // Publishes a notice with a null url, and counts notices after it for the same reason
            // as in the first test.
            MessageApi.publish(server.state, "系统升级", "今晚系统升级", null);
            notices = MessageApi.store(server.state).notices.size();
            MessageApi.event(server.state, "充值送券", "activity", "com.vallania.yjwl.CouponActivity", null);
            personal = MessageApi.personal(server.state, user, "RECHARGE", "余额充值成功", 10000, 0, "充值100元");
            // The jump type and class name mean that tapping this personal message starts
            // MyBalanceDetailActivity.
            personal.jumpType = "activity";
            personal.androidJumpUrl = MyBalanceDetailActivity.class.getName();
        }
        // JPush delivers the tap on a system-message notification
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"sysmessage\",\"url\":\"\"}");
        // The receiver handles the tap and starts the message list, which is expected to open on
        // tab index 1.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("tabIndex", 0));
        MessageListActivity messages = open(MessageListActivity.class, opened);
        rows(messages, R.id.system_msg_recycleView, 2 * notices);
        // Once the system list has loaded, its red dot hides. The event and personal dots stay
        // visible because those tabs have not been opened yet.
        until(() -> messages.msgSystemDv.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, messages.msgSysetmEventDv.getVisibility());
        assertEquals(View.VISIBLE, messages.msgPersonalDvd.getVisibility());

        click(messages.findViewById(R.id.msg_personal_layout));
        RecyclerView mine = personalList(messages);
        // Tapping the first personal row starts the activity named in androidJumpUrl. Its dot then
        // hides and the server marks the message read.
        click(mine.getChildAt(0).findViewById(R.id.ll_claim_detail));
        assertEquals(MyBalanceDetailActivity.class.getName(), next(messages).getComponent().getClassName());
        until(() -> messages.msgPersonalDvd.getVisibility() == View.GONE);
        assertTrue(personal.read);

        // Opening the events tab is enough to hide its dot.
        click(messages.findViewById(R.id.msg_event_layout));
        until(() -> messages.msgSysetmEventDv.getVisibility() == View.GONE);
    }

    /** The personal tab's list (each tab's fragment has its own list with the same id). */
    private static RecyclerView personalList(MessageListActivity messages) throws InterruptedException {
        // Fragment 1 is taken to be the personal tab. A findViewById call on the activity could
        // return another tab's list, because all the lists share the same id.
        View root = messages.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = root.findViewById(R.id.system_msg_recycleView);
        // The check for ll_claim_detail in the first row confirms the list shows the personal item
        // layout.
        until(() -> list.getAdapter() != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_claim_detail) != null);
        return list;
    }
}
