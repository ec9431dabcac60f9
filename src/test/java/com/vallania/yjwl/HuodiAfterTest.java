package com.vallania.yjwl;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.huodi.OrderUnderwayListActivity;
import com.vallania.yjwl.fragment.ReceiveOrderFragment;
import com.vallania.yjwl.fragment.WaitOrderFragment;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.PreferencesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.HuodiApi;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * City delivery (货的) after the order: waiting for and inviting drivers, following the driver, cancelling,
 * confirming, rating, complaints, extra fees, paying later, the order lists and finished orders. The driver
 * is another app, played through the stand-in server's /stub/driver/* steps, which push ORDER messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HuodiAfterTest {
    private StubServer server;
    private State.User user;
    private String token;
    private MainActivity main;
    private ServiceController<WebsocketService> socket;

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
        if (socket != null) {
            socket.destroy();
        }
    }

    /** A signed-in user with pay PIN 123456 and a balance (fen), on the home screen. */
    private void home(String phone, long balance) throws Exception {
        server = TestServer.get();
        synchronized (server.state) {
            user = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            server.state.setPayPin(user, "123456");
            user.balance = balance;
        }
        TestServer.login(phone);
        token = new PreferencesService(org.robolectric.RuntimeEnvironment.getApplication()).getToken();
        main = StartTest.launch();
    }

    /** The websocket the signed-in app keeps open (a message it ignores tells when it is connected). */
    private void connect() throws Exception {
        socket = Robolectric.buildService(WebsocketService.class).create();
        TestServer.waitUntil(() -> server.push(user.phone, "{\"code\":\"9999\"}") > 0);
    }

    /** An order as the 货的 form places it: 昆明站 → 昆明北站, 小面包车, paid this way; returns its number. */
    private String place(String payment) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("city", "530111");
        order.addProperty("province", "云南省");
        order.addProperty("cityName", "昆明市");
        order.addProperty("vhType", "MINI_VAN");
        order.addProperty("now", true);
        order.addProperty("aptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payment", payment);
        order.addProperty("paidPin", "123456");
        order.addProperty("back", false);
        JsonArray ships = new JsonArray();
        ships.add(address(1, "530111", "昆明站", 25.0157, 102.7222, "", user.phone));
        order.add("shipAddresses", ships);
        JsonArray receives = new JsonArray();
        receives.add(address(2, "530111", "昆明北站", 25.0681, 102.7249, "周先生", "13822220001"));
        order.add("receiveAddresses", receives);
        JsonObject answer = Screens.post("/core/order/v2/send", order.toString(), token);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        return answer.getAsJsonObject("data").get("orderNo").getAsString();
    }

    private static JsonObject address(int index, String city, String place, double lat, double lng, String name, String phone) {
        JsonObject a = new JsonObject();
        a.addProperty("index", index);
        a.addProperty("province", "云南省");
        a.addProperty("city", city);
        a.addProperty("cityName", "昆明市");
        a.addProperty("mapAddress", place);
        a.addProperty("subAddress", "");
        a.addProperty("latY", lat);
        a.addProperty("lngX", lng);
        a.addProperty("userName", name);
        a.addProperty("phone", phone);
        return a;
    }

    /** The driver app's step (accept, arrive, pickup, deliver, move, extra, receipt). */
    private JsonObject driver(String step, String json) throws Exception {
        JsonObject answer = Screens.post("/stub/driver/" + step, json, null);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        return answer.getAsJsonObject("data");
    }

    private HuodiApi.Order order(String orderNo) {
        synchronized (server.state) {
            return HuodiApi.of(server).orders.get(orderNo);
        }
    }

    /** A tap, then the time a user takes before the next one (the app drops taps that come too quickly). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The row at position, laid out as the screen shows it. */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Home → 进行中订单 → the order's row → its order screen. */
    private OrderInfoActivity underway(int row) throws Exception {
        click(main.findViewById(R.id.ll_btn_underway_order));
        OrderUnderwayListActivity list = Screens.next(main, OrderUnderwayListActivity.class);
        RecyclerView rows = list.findViewById(R.id.mydelivery_recycle);
        TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > row);
        click(item(rows, row).findViewById(R.id.mydelivery_list_item));
        TestServer.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return Screens.next(list, OrderInfoActivity.class);
    }

    /** Job 23: a waiting order shows the free drivers near the ship address; one is invited, then takes the order. */
    @Test
    public void waitingOrderInvitesANearbyDriverWhoTakesIt() throws Exception {
        home("13811120001", 0);
        String orderNo = place("LATER_PAY");
        // 李师傅 waits 300 m from 昆明站; 陈师傅 (Shenzhen) and the vans of other types don't count
        driver("move", "{\"phone\":\"13900001001\",\"latY\":25.0180,\"lngX\":102.7240}");
        connect();
        OrderInfoActivity info = underway(0);
        assertEquals("等待接单", text(info, R.id.app_title_txt));
        WaitOrderFragment wait = (WaitOrderFragment) info.getSupportFragmentManager().getFragments().get(0);
        View screen = wait.getView();
        TestServer.waitUntil(() -> text(screen, R.id.waitorder_driverNum).equals("附近有1位司机"));

        click(screen.findViewById(R.id.waitorder_change_txt));
        RecyclerView drivers = screen.findViewById(R.id.waitorder_driverlist_recycleview);
        TestServer.waitUntil(() -> drivers.getAdapter().getItemCount() == 1);
        View row = item(drivers, 0);
        assertEquals("李师傅", text(row, R.id.waitorder_drivername_txt));
        click(row.findViewById(R.id.waitorder_invitation_btn));
        TestServer.waitUntil(() -> order(orderNo).after.invited.contains("13900001001"));
        TestServer.waitUntil(() -> "已邀请".equals(text(item(drivers, 0), R.id.waitorder_invitation_btn)));

        // the driver app takes it: the pushed order turns the screen into the accepted order's
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"13900001001\"}");
        TestServer.waitUntil(() -> "已接单".equals(text(info, R.id.app_title_txt)));
        assertTrue(info.getSupportFragmentManager().findFragmentByTag("receiveOrderFragment") instanceof ReceiveOrderFragment);
    }
}
