/*
 * Drives the app's push handling under Robolectric: each test builds the broadcast Intents a push
 * SDK would deliver, sends them through the application and idles the main looper so the receiver
 * runs before anything is checked. Sounds are captured through the ShadowMediaPlayer create
 * listener and read-message events through an EventBus subscription, both into per-test lists that
 * setUp wires and tearDown releases. Started screens are read back from the shadow application's
 * queue of started activities, so each check consumes the Intent it reads. The order tests then
 * build LoadOrderInfoActivity from the captured Intent to follow the next step, to login or to the
 * order screen.
 */
package com.vallania.yjwl;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.vallania.yjwl.activity.LoadOrderInfoActivity;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.bean.JpusMessage;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.ReadMsgEvent;
import com.vallania.yjwl.utils.PreferencesService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * JPush messages: the test plays JPush by sending the broadcasts its SDK sends to receiver/MyReceiver
 * (a custom message arriving, a notification tapped).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Broadcasts are sent through this application, and its shadow records the screens the
     * receiver starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created during the test, in creation order, so index 0 is the first
     * message's sound and the size counts the sounds played.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();
    /**
     * ReadMsgEvent posts collected by onRead; its size counts how many messages asked the message
     * screens to refresh.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // ShadowMediaPlayer needs media info for a data source before a player can prepare it;
        // this provider answers every source with a default MediaInfo, so the receiver's player
        // can be created and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Records each player as it is built, so a test can read its source resource and check
        // that no player appears when sound is off.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // Registering makes onRead receive ReadMsgEvent posts; tearDown must unregister, or the
        // default bus would keep delivering to this test object in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Runs anything still queued on the main looper so it cannot spill into the next test.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Subscriber on the default EventBus; it only records the event so the tests can count refresh
     * requests.
     */
    @Subscribe
    public void onRead(ReadMsgEvent event) {
        events.add(event);
    }

    /** What JPush broadcasts to the app: the action, the title and message, and the extras the server set. */
    private void push(String action, String extras) {
        // The action picks the receiver's branch: MESSAGE_RECEIVED for a message arriving,
        // NOTIFICATION_OPENED for a tapped notification.
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", "云聚货滴");
        intent.putExtra("cn.jpush.android.MESSAGE", "您有一条新消息");
        // The server's extras travel as one JSON string with id and msgType plus, depending on the
        // test, sound, url, orderNo and orderStatus.
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A message arriving plays its sound and tells the message screens to refresh; with the sound switched off only the refresh. */
    @Test
    public void receivedMessagePlaysItsSoundAndPostsTheReadEvent() {
        // This message names its own sound, so its player's source must be R.raw.drivercancel.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"id\":\"m1\",\"msgType\":\"sysmessage\",\"sound\":\"drivercancel\"}");
        assertEquals(1, sounds.size());
        assertEquals(R.raw.drivercancel, shadowOf(sounds.get(0)).getSourceResId());
        assertEquals(1, events.size());

        // No sound field here, so the receiver falls back to R.raw.tips, read from the second
        // player.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"id\":\"m2\",\"msgType\":\"event\"}");
        assertEquals(R.raw.tips, shadowOf(sounds.get(1)).getSourceResId());
        assertEquals(2, events.size());

        // 消息设置 switched the sound off
        new PreferencesService(app).setMessageVoice(false);
        // With the voice preference off, a third message still refreshes (events reaches 3) but
        // creates no player (sounds stays at 2).
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"id\":\"m3\",\"msgType\":\"sysmessage\"}");
        assertEquals(2, sounds.size());
        assertEquals(3, events.size());
    }

    /** Tapping a system message: signed out → login; with a page → the web page; without → the message list. */
    @Test
    public void tappedSystemMessageOpensLoginPageOrMessageList() throws Exception {
        String page = TestServer.get().url() + "/h5/invite.html";
        // The page address is URL-encoded inside the extras, while the check below expects it back
        // in plain form on the web screen.
        String extras = "{\"id\":\"m4\",\"msgType\":\"sysmessage\",\"url\":\"" + URLEncoder.encode(page, "UTF-8") + "\"}";
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        // Nobody is signed in yet, so the tap leads to LoginActivity instead of the page.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("13900800001");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowWebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        // The title is the fixed 系统消息, not the push title 云聚货滴.
        assertEquals("系统消息", web.getStringExtra("title"));

        // An empty url counts as no page, so this tap opens the message list.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"id\":\"m5\",\"msgType\":\"sysmessage\",\"url\":\"\"}");
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // The default of 0 makes a missing tabIndex extra fail this check.
        assertEquals(1, list.getIntExtra("tabIndex", 0));
    }

    /** Tapping an order message opens LoadOrderInfoActivity with it; signed out, that screen asks to log in. */
    @Test
    public void tappedOrderMessageOpensTheOrderLoader() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"id\":\"m6\",\"msgType\":\"order\",\"orderNo\":\"HD20240001\",\"orderStatus\":\"RECEIVED\"}");
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadOrderInfoActivity.class.getName(), load.getComponent().getClassName());
        // The whole push reaches the loader as a Serializable JpusMessage carrying the order
        // number.
        JpusMessage message = (JpusMessage) load.getSerializableExtra("jpusMessage");
        assertEquals("HD20240001", message.getOrderNo());

        // LTS order messages are not city orders: nothing opens
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"id\":\"m7\",\"msgType\":\"LTS_USER_ORDER\",\"orderNo\":\"LTS0001\"}");
        // An LTS_USER_ORDER message starts nothing, so the queue of started screens is empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Builds the loader from the captured Intent as the system would; signed out, its setup
        // starts the login screen.
        LoadOrderInfoActivity loader = Robolectric.buildActivity(LoadOrderInfoActivity.class, load).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out: the loader opens one login screen, not a second one when it resumes. */
    @Test
    public void signedOutOrderLoaderOpensOneLoginScreen() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"id\":\"m9\",\"msgType\":\"order\",\"orderNo\":\"HD20240002\",\"orderStatus\":\"RECEIVED\"}");
        LoadOrderInfoActivity loader = Robolectric.buildActivity(LoadOrderInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        // After the one LoginActivity the queue is empty, so going through resume did not start a
        // second login.
        assertNull(shadowOf(loader).getNextStartedActivity());
    }

    /** Signed in: the loader asks the server for the order and opens its screen. */
    @Test
    public void tappedOrderMessageOpensTheOrderScreen() throws Exception {
        TestServer.login("13811120020");
        // Places a real order with the signed-in token so the loader has an order to fetch by its
        // number.
        String orderNo = HuodiAfterTest.place("13811120020", new PreferencesService(app).getToken(), "LATER_PAY");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "{\"id\":\"m8\",\"msgType\":\"order\",\"orderNo\":\"" + orderNo + "\",\"orderStatus\":\"PLACED\"}");
        LoadOrderInfoActivity loader = Robolectric.buildActivity(LoadOrderInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The loader hands on only after the server replies, so waiting until it is finishing
        // means the order screen has been started.
        TestServer.waitUntil(loader::isFinishing);
        Intent order = shadowOf(loader).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        // The order passed to OrderInfoActivity carries the same number as the order that was
        // placed.
        assertEquals(orderNo, ((OrdersItemInfo) order.getSerializableExtra("orderinfo")).getOrderNo());
    }
}
