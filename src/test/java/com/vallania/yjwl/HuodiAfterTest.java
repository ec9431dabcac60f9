package com.vallania.yjwl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.activity.ShowBigImgActivity;
import com.vallania.yjwl.activity.huodi.AddExtraFeeActivity;
import com.vallania.yjwl.activity.huodi.OrderElectronicItineraryActivity;
import com.vallania.yjwl.activity.huodi.OrderUnderwayListActivity;
import com.vallania.yjwl.activity.huodi.ReceiptActivity;
import com.vallania.yjwl.activity.huodi.ReceiptImgActivity;
import com.vallania.yjwl.application.ConfigHelper;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.fragment.LaterPayMenuFragment;
import com.vallania.yjwl.fragment.MyDeliveryFragment;
import com.vallania.yjwl.fragment.ReceiveOrderFragment;
import com.vallania.yjwl.fragment.WaitOrderFragment;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import stubserver.CouponApi;
import stubserver.HuodiAfterApi;
import stubserver.HuodiApi;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    /** This test's driver (a 小面包车 in 昆明): his phone and plate */
    private String driver;
    private String plate;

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
        // the app's activity stack (WebsocketService routes pushes by it) still holds the previous tests' screens
        ActivityStackManager.getManager().getAllActivity().clear();
        synchronized (server.state) {
            user = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            server.state.setPayPin(user, "123456");
            user.balance = balance;
        }
        TestServer.login(phone);
        token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        online(25.0423, 102.7101);
        main = StartTest.launch();
    }

    /** A signed-in user with pay PIN 123456 and a balance (fen), without the screens. */
    private void signedIn(String phone, long balance) throws Exception {
        server = TestServer.get();
        user = TestServer.login(phone);
        synchronized (server.state) {
            server.state.setPayPin(user, "123456");
            user.balance = balance;
        }
        token = new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
        online(25.0423, 102.7101);
    }

    /** This test's driver comes online (the driver app) at this place, 3.2 km from 昆明站 unless moved. */
    private void online(double lat, double lng) throws Exception {
        driver = "139" + user.phone.substring(3);
        plate = "云A" + driver.substring(6);
        driver("online", "{\"phone\":\"" + driver + "\",\"nickname\":\"周师傅\",\"plateNo\":\"" + plate
                + "\",\"vhType\":\"MINI_VAN\",\"city\":\"530100\",\"latY\":" + lat + ",\"lngX\":" + lng + "}");
    }

    /** The websocket the signed-in app keeps open (a message it ignores tells when it is connected). */
    private void connect() throws Exception {
        socket = Robolectric.buildService(WebsocketService.class).create();
        TestServer.waitUntil(() -> server.push(user.phone, "{\"code\":\"9999\"}") > 0);
    }

    /** An order as the 货的 form places it: 昆明站 → 昆明北站, 小面包车, paid this way; returns its number. */
    private String place(String payment) throws Exception {
        return place(user.phone, token, payment);
    }

    /** The user's order (signed in with this token) as the 货的 form places it. */
    static String place(String phone, String token, String payment) throws Exception {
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
        ships.add(address(1, "530111", "昆明站", 25.0157, 102.7222, "", phone));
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

    /** The driver app's step (online, accept, arrive, pickup, deliver, extra, receipt). */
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

    private static String text(Activity screen, int id) {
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

    /** The markers on the order screen's map. */
    private static List<Marker> markers(View screen) {
        return ((TextureMapView) screen.findViewById(R.id.orderinfo_mapview)).getMap().getMapScreenMarkers();
    }

    private static Marker marker(View screen, String titlePart) {
        for (Marker m : markers(screen)) {
            if (m.getTitle() != null && m.getTitle().contains(titlePart)) {
                return m;
            }
        }
        return null;
    }

    /** Taps an entry of the order screen's top-right menu. */
    private static void menu(Activity screen, int entry) {
        click(screen.findViewById(R.id.app_title_right_btn));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, content.findViewById(entry).getVisibility());
        click(content.findViewById(entry));
    }

    /** The driver takes the order, loads the goods and delivers them (the freight must be paid by then). */
    private void delivered(String orderNo) throws Exception {
        String no = "{\"orderNo\":\"" + orderNo + "\"}";
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        driver("arrive", no);
        driver("pickup", no);
        driver("deliver", no);
    }

    /** The next screen the app starts in this package (another app's, like WeChat's). */
    private static Intent started(String packageName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        TestServer.waitUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The user confirms the delivered goods (as the order screen does). */
    private void confirmed(String orderNo) throws Exception {
        JsonObject answer = Screens.post("/core/order/confirmComplete", "{\"orderNo\":\"" + orderNo + "\",\"status\":\"DONE\"}", token);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
    }

    /** Home → 我的 → 我的订单, on its 用车 (city delivery) tab. */
    private MyDeliveryActivity myDelivery() {
        Intent intent = Screens.menu(main, "我的订单");
        MyDeliveryActivity delivery = Robolectric.buildActivity(MyDeliveryActivity.class, intent).setup().visible().get();
        click(delivery.findViewById(R.id.mydelivery_usecar_txt));
        return delivery;
    }

    /** A page of the city-delivery tab (0 进行中, 1 已完成, 2 已取消) once it shows this many rows. */
    private static RecyclerView page(MyDeliveryActivity delivery, int page, int rows) throws Exception {
        ViewPager pager = delivery.findViewById(R.id.orderlist_viewpage);
        pager.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        Fragment tab = delivery.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyDeliveryFragment).findFirst().get();
        Fragment list = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.orderlist_viewpage + ":" + page);
        RecyclerView recycler = list.getView().findViewById(R.id.mydelivery_recycle);
        TestServer.waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
        return recycler;
    }

    /** The pay menu (LaterPayMenuFragment) the screen shows under this tag, once it knows the balance. */
    private static LaterPayMenuFragment payMenu(FragmentActivity screen, String tag) throws Exception {
        TestServer.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        LaterPayMenuFragment menu = (LaterPayMenuFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        TestServer.waitUntil(() -> text(menu.getView(), R.id.tv_pay_balance_txt).startsWith("剩余余额"));
        return menu;
    }

    /** Types a code into a row of one-character boxes (VerificationCodeInput). */
    private static void typeCode(ViewGroup boxes, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The second column of the e-itinerary row with this title. */
    private static String itinerary(Activity screen, String title) {
        ViewGroup rows = screen.findViewById(R.id.order_electronic_itinerary_parent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.item1))) {
                return text(rows.getChildAt(i), R.id.item2);
            }
        }
        return null;
    }

    /** The envelope's code of a call the app (token) or the driver app (null) makes. */
    private static String code(String path, String json, String token) throws Exception {
        return Screens.post(path, json, token).get("code").getAsString();
    }

    /** A waiting order shows the free drivers near the ship address; one is invited, then takes the order. */
    @Test
    public void waitingOrderInvitesANearbyDriverWhoTakesIt() throws Exception {
        home("13811120001", 0);
        String orderNo = place("LATER_PAY");
        // the driver waits 300 m from 昆明站; drivers of other vehicle types, cities or farther away don't count
        online(25.0180, 102.7240);
        connect();
        OrderInfoActivity info = underway(0);
        assertEquals("等待接单", text(info, R.id.app_title_txt));
        WaitOrderFragment wait = (WaitOrderFragment) info.getSupportFragmentManager().getFragments().get(0);
        View screen = wait.getView();
        RecyclerView drivers = screen.findViewById(R.id.waitorder_driverlist_recycleview);
        TestServer.waitUntil(() -> drivers.getAdapter().getItemCount() > 0
                && text(screen, R.id.waitorder_driverNum).equals("附近有" + drivers.getAdapter().getItemCount() + "位司机"));

        click(screen.findViewById(R.id.waitorder_change_txt));
        View row = item(drivers, 0);
        assertEquals("周师傅", text(row, R.id.waitorder_drivername_txt));
        assertTrue(text(row, R.id.waitorder_driver_distance).matches("3\\d\\d米"));
        click(row.findViewById(R.id.waitorder_invitation_btn));
        TestServer.waitUntil(() -> order(orderNo).after.invited.contains(driver));
        TestServer.waitUntil(() -> "已邀请".equals(text(item(drivers, 0), R.id.waitorder_invitation_btn)));

        // the driver app takes it: the pushed order turns the screen into the accepted order's
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        TestServer.waitUntil(() -> "已接单".equals(text(info, R.id.app_title_txt)));
        assertTrue(info.getSupportFragmentManager().findFragmentByTag("receiveOrderFragment") instanceof ReceiveOrderFragment);
    }

    /** The accepted order shows the driver, where the driver is, the route; the user calls the driver. */
    @Test
    public void followTheDriverAndCallHim() throws Exception {
        home("13811120002", 50000);
        String orderNo = place("BALANCE");
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        connect();
        OrderInfoActivity info = underway(0);
        assertEquals("已接单", text(info, R.id.app_title_txt));
        View screen = info.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("周师傅", text(screen, R.id.driver_name_txt));
        assertEquals(plate, text(screen, R.id.driver_carnum_txt));
        // the driver's position from the server, 3.2 km from 昆明站, and the route to 昆明北站 drawn by AMap
        TestServer.waitUntil(() -> marker(screen, "司机距发货地约") != null);
        assertTrue(marker(screen, "司机距发货地约").getTitle(), marker(screen, "司机距发货地约").getTitle().contains("3.2公里"));
        TestServer.waitUntil(() -> markers(screen).size() >= 3);
        // the paid order waits for the goods
        TextView button = screen.findViewById(R.id.receiveorder_payorrecive_btn);
        assertEquals("确认收货", button.getText().toString());
        assertFalse(button.isEnabled());

        // calling the driver opens the dialer with his number
        click(screen.findViewById(R.id.driver_phone_img));
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver, dial.getData().toString());

        // the driver reaches the ship address
        driver("arrive", "{\"orderNo\":\"" + orderNo + "\"}");
        TestServer.waitUntil(() -> "待接货".equals(text(info, R.id.app_title_txt)));
        TestServer.waitUntil(() -> marker(screen, "司机已到达") != null);
    }

    /** A paid waiting order is cancelled with a reason; the balance gets the fee back. */
    @Test
    public void cancelAWaitingOrderAndTheFeeGoesBack() throws Exception {
        home("13811120003", 50000);
        String orderNo = place("BALANCE");
        long fee = order(orderNo).fee.totalFee;
        assertEquals(50000 - fee, user.balance);
        OrderInfoActivity info = underway(0);
        menu(info, R.id.menu_item_cancelorder);
        Screens.clickInDialog("取消运单");
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        OrderCancelActivity cancel = Screens.open(opened.intent, OrderCancelActivity.class);
        // no reason picked: refused on the screen
        click(cancel.findViewById(R.id.ordercancel_commit_btn));
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = cancel.findViewById(R.id.confirm_recycle);
        assertEquals("司机迟迟不来", text(item(reasons, 1), R.id.confirm_tip_txt));
        click(item(reasons, 1).findViewById(R.id.confirm_item_tip_layout));
        click(cancel.findViewById(R.id.ordercancel_commit_btn));
        TestServer.waitUntil(() -> Screens.dialogWith("运单已取消，您的运费将会原路返回至您的账户，到账时间以实际时间为准") != null);
        Screens.clickInDialog("知道了");
        assertTrue(cancel.isFinishing());
        assertEquals("CANCELED", order(orderNo).status);
        assertEquals("司机迟迟不来", order(orderNo).after.cancel.tags);
        assertEquals("REFUND", order(orderNo).payment.status);
        assertEquals(50000, user.balance);

        // the order screen hands over to the finished order's
        shadowOf(info).receiveResult(opened.intent, 5, shadowOf(cancel).getResultIntent());
        OrderDoneInfoActivity done = Screens.next(info, OrderDoneInfoActivity.class);
        assertEquals("您已取消运单", text(done, R.id.cancel_type));
        assertTrue(text(done, R.id.orderinfo_text_canlreasont).startsWith("司机迟迟不来"));
    }

    /** The delivered goods are confirmed on the order screen; the driver is rated there and the app shared. */
    @Test
    public void confirmTheGoodsArrivedRateTheDriverAndShare() throws Exception {
        home("13811120004", 50000);
        String orderNo = place("BALANCE");
        delivered(orderNo);
        OrderInfoActivity info = underway(0);
        assertEquals("已送达", text(info, R.id.app_title_txt));
        View screen = info.getSupportFragmentManager().getFragments().get(0).getView();
        click(screen.findViewById(R.id.receiveorder_payorrecive_btn));
        Screens.clickInDialog("确定");
        TestServer.waitUntil(info::isFinishing);
        assertEquals("DONE", order(orderNo).status);

        // the home screen cached the share content
        PreferencesService preferences = new PreferencesService(info);
        TestServer.waitUntil(() -> preferences.getShareBean() != null);
        OrderSureSuccessActivity done = Screens.next(info, OrderSureSuccessActivity.class);
        assertEquals("已完成", text(done, R.id.app_title_txt));
        click(done.findViewById(R.id.order_evaluate_good));
        RecyclerView tags = done.findViewById(R.id.evaluate_recycle);
        click(item(tags, 1).findViewById(R.id.evaluate_item_layout));
        click(done.findViewById(R.id.order_evaluate_unload_have));
        click(done.findViewById(R.id.order_evaluate_commit_btn));
        TestServer.waitUntil(() -> "您已评价本次服务".equals(text(done, R.id.order_evaluate_title)));
        HuodiAfterApi.Comment comment = order(orderNo).after.comment;
        assertEquals(3, comment.star);
        assertEquals("服务热情", comment.tags);
        assertEquals("HELP", comment.driverHelp);

        // sharing to a WeChat friend: the request goes to WeChat with the server's share page
        WeChatApp.install();
        click(done.findViewById(R.id.order_shareWx));
        Intent toWeChat = started("com.tencent.mm");
        assertEquals("云聚货滴：同城拉货，一键叫车", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals(server.url() + "/h5/invite.html", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    /** A finished order is rated from its screen; the rating shows there afterwards. */
    @Test
    public void rateAFinishedOrderFromItsScreen() throws Exception {
        home("13811120005", 50000);
        String orderNo = place("BALANCE");
        delivered(orderNo);
        confirmed(orderNo);
        MyDeliveryActivity delivery = myDelivery();
        RecyclerView done = page(delivery, 1, 1);
        assertEquals("未评价", text(item(done, 0), R.id.mydelivery_item_staute_txt));
        click(item(done, 0).findViewById(R.id.mydelivery_list_item));
        TestServer.waitUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        OrderDoneInfoActivity info = Screens.next(delivery, OrderDoneInfoActivity.class);
        click(info.findViewById(R.id.order_text_eve_ll));
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        OrderEvaluateActivity evaluate = Screens.open(opened.intent, OrderEvaluateActivity.class);
        assertEquals("周师傅", text(evaluate, R.id.driver_name_txt));
        click(evaluate.findViewById(R.id.order_evaluate_bad));
        RecyclerView tags = evaluate.findViewById(R.id.evaluate_recycle);
        assertEquals("迟到", text(item(tags, 0), R.id.evaluate_txt));
        click(item(tags, 0).findViewById(R.id.evaluate_item_layout));
        ((TextView) evaluate.findViewById(R.id.orderevaluate_cancel_edit)).setText("晚到半小时");
        click(evaluate.findViewById(R.id.evaluate_commit_btn));
        TestServer.waitUntil(() -> Screens.dialogWith("评价提交成功") != null);
        Screens.clickInDialog("知道了");
        assertTrue(evaluate.isFinishing());
        HuodiAfterApi.Comment comment = order(orderNo).after.comment;
        assertEquals(1, comment.star);
        assertEquals("迟到", comment.tags);
        assertEquals("晚到半小时", comment.content);

        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());
        assertEquals(View.VISIBLE, info.findViewById(R.id.orderinfo_eve_parent_el).getVisibility());
        assertEquals("迟到 晚到半小时", text(info.findViewById(R.id.orderinfo_eve_el), R.id.minePage_nickname_txt));
    }

    /** A complaint about an accepted order; "其他" needs the user's own words. */
    @Test
    public void complainAboutAnAcceptedOrder() throws Exception {
        home("13811120006", 50000);
        String orderNo = place("BALANCE");
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        OrderInfoActivity info = underway(0);
        menu(info, R.id.menu_item_complaint);
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        OrderComplaintActivity complaint = Screens.open(opened.intent, OrderComplaintActivity.class);
        RecyclerView reasons = complaint.findViewById(R.id.ordercomplaint_RecyclerView);
        assertEquals("其他", text(item(reasons, 5), R.id.ordercomplaint_nohelp_txt));
        click(item(reasons, 5).findViewById(R.id.ordercomplaint_nohelp_txt));
        click(complaint.findViewById(R.id.eordercomplaint_commit_btn));
        assertEquals("投诉原因不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) complaint.findViewById(R.id.ordercomplaint_complaint_edit)).setText("司机要求加收搬运费");
        click(complaint.findViewById(R.id.eordercomplaint_commit_btn));
        TestServer.waitUntil(() -> Screens.dialogWith("提交成功") != null);
        Screens.clickInDialog("确认");
        assertTrue(complaint.isFinishing());
        assertTrue(order(orderNo).after.complain);
        assertEquals("其他", order(orderNo).after.complainTags);
        assertEquals("司机要求加收搬运费", order(orderNo).after.complainReason);

        // complained once: the menu no longer offers it
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(complaint).getResultIntent());
        click(info.findViewById(R.id.app_title_right_btn));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.menu_item_complaint).getVisibility());
    }

    /** An extra fee for the driver of an order under way, paid from the balance with the PIN. */
    @Test
    public void addAnExtraFeePaidFromTheBalance() throws Exception {
        home("13811120007", 50000);
        String orderNo = place("BALANCE");
        delivered(orderNo);
        long balance = user.balance;
        OrderInfoActivity info = underway(0);
        menu(info, R.id.menu_item_extra);
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        AddExtraFeeActivity extra = Screens.open(opened.intent, AddExtraFeeActivity.class);
        EditText amount = extra.findViewById(R.id.extra_price);
        assertEquals("不超过200元", amount.getHint().toString());
        amount.setText("300");
        click(extra.findViewById(R.id.price_submit_txt));
        assertEquals("额外费用超过限制金额，请重新输入", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        click(extra.findViewById(R.id.price_submit_txt));
        LaterPayMenuFragment menu = payMenu(extra, "BottomMenuFragment");
        assertEquals("20", text(menu.getView(), R.id.paymenu_pices_txt));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        typeCode(menu.getView().findViewById(R.id.CodeInput_pay), "123456");
        TestServer.waitUntil(extra::isFinishing);
        assertEquals(balance - 2000, user.balance);
        HuodiAfterApi.Extra fee = order(orderNo).after.extras.get(0);
        assertEquals("额外费用", fee.name);
        assertEquals(2000, fee.fee);
        assertEquals("BALANCE", fee.payment);
        assertEquals("SUCCESS", fee.status);

        // the order screen shows it
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(extra).getResultIntent());
        View screen = info.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.extra_fee_layout).getVisibility());
        assertEquals("20.0", text(screen, R.id.extra_fee));
    }

    /** The fees the driver asked for on a finished order, paid with WeChat Pay. */
    @Test
    public void payTheDriversExtraChargesWithWeChat() throws Exception {
        home("13811120008", 50000);
        WeChatApp.install();
        String orderNo = place("BALANCE");
        delivered(orderNo);
        driver("extra", "{\"orderNo\":\"" + orderNo + "\",\"name\":\"停车费\",\"fee\":15}");
        driver("extra", "{\"orderNo\":\"" + orderNo + "\",\"name\":\"搬运费\",\"fee\":30}");
        confirmed(orderNo);
        MyDeliveryActivity delivery = myDelivery();
        RecyclerView done = page(delivery, 1, 1);
        assertEquals("额外费用 45.0元", text(item(done, 0), R.id.order_extra_text));
        click(item(done, 0).findViewById(R.id.mydelivery_list_item));
        TestServer.waitUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        OrderDoneInfoActivity info = Screens.next(delivery, OrderDoneInfoActivity.class);
        assertEquals("45.0", text(info, R.id.order_extra_text));
        click(info.findViewById(R.id.order_extra_layout));
        ExtraPriceInfoActivity extra = Screens.next(info, ExtraPriceInfoActivity.class);
        RecyclerView fees = extra.findViewById(R.id.pay_extra_RecyclerView);
        TestServer.waitUntil(() -> fees.getAdapter() != null && fees.getAdapter().getItemCount() == 2);
        assertEquals("停车费", text(item(fees, 0), R.id.extra_fee_title));
        assertEquals("15元", text(item(fees, 0), R.id.extra_fee_fee));
        assertEquals("¥45", text(extra, R.id.pirceinfo_num_txt));

        click(extra.findViewById(R.id.pay_extra_btn));
        TestServer.waitUntil(() -> extra.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment") != null);
        View menu = extra.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment").getView();
        assertEquals("45", text(menu, R.id.paymenu_pices_txt));
        click(menu.findViewById(R.id.wx_pay_layout));
        click(menu.findViewById(R.id.paymenu_pay_btn));
        Intent toWeChat = started("com.tencent.mm");
        HuodiAfterApi.ExtraPay pay;
        synchronized (server.state) {
            pay = order(orderNo).after.extraPays.get(0);
            assertEquals(4500, pay.amount);
            assertEquals(pay.prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
            // the user pays in WeChat: WeChat Pay tells the server
            HuodiAfterApi.paid(pay);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        TestServer.waitUntil(extra::isFinishing);
        OrderSureSuccessActivity paid = Screens.next(extra, OrderSureSuccessActivity.class);
        assertEquals("付款成功", text(paid, R.id.app_title_txt));
        assertEquals("您已经成功向司机支付了45元额外费用", text(paid, R.id.orderEvaluate_descript));
        for (HuodiAfterApi.Extra fee : order(orderNo).after.extras) {
            assertEquals("SUCCESS", fee.status);
            assertEquals("WECHAT", fee.payment);
        }
    }

    /** A pay-later order from the unpaid list, paid by a coupon that covers the whole fee. */
    @Test
    public void payAnUnpaidOrderWithACouponThatCoversIt() throws Exception {
        home("13811120009", 0);
        CouponApi.Coupon coupon;
        synchronized (server.state) {
            coupon = CouponApi.issue(server.state, user, "百元券", 10000, 0, null, 30);
        }
        String orderNo = place("LATER_PAY");
        UnPaidListActivity unpaid = Screens.open(Screens.menu(main, "待支付订单"), UnPaidListActivity.class);
        RecyclerView rows = unpaid.findViewById(R.id.mydelivery_recycle);
        TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        TextView pay = item(rows, 0).findViewById(R.id.mydelivery_list_invite_txt);
        assertEquals("去支付", pay.getText().toString());
        click(pay);
        LaterPayMenuFragment menu = payMenu(unpaid, "laterPayMenuFragment");
        // the coupon is taken and covers the fee: nothing is left to pay by other means
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.ll_paymenu_coupons).getVisibility());
        assertEquals(View.GONE, menu.getView().findViewById(R.id.ll_pay_type).getVisibility());
        assertEquals("0", text(menu.getView(), R.id.paymenu_pices_txt));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        TestServer.waitUntil(unpaid::isFinishing);
        assertEquals("COUPON_PAY", order(orderNo).payment.payment);
        assertEquals("SUCCESS", order(orderNo).payment.status);
        assertEquals("USED", coupon.state());
        assertEquals(orderNo, coupon.orderNo);
    }

    /** Paying a waiting order that was paid meanwhile: the server answers p1001, the screen shows it paid. */
    @Test
    public void payingAnOrderThatIsAlreadyPaidShowsItPaid() throws Exception {
        home("13811120010", 0);
        String orderNo = place("ALIPAY");
        OrderInfoActivity info = underway(0);
        View screen = info.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_btn).getVisibility());
        click(screen.findViewById(R.id.btn_waitorder_pay));
        LaterPayMenuFragment menu = payMenu(info, "LaterPayMenuFragment");
        click(menu.getView().findViewById(R.id.ali_pay_layout));
        synchronized (server.state) {
            // Alipay confirms the payment made when the order was placed
            HuodiApi.paid(order(orderNo));
        }
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        TestServer.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("此运单已支付"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("ALIPAY", order(orderNo).payment.payment);
    }

    /** The driver loaded a pay-later order and asks for the freight; the user pays with WeChat Pay. */
    @Test
    public void payTheFreightTheDriverAsksForWithWeChat() throws Exception {
        home("13811120015", 0);
        WeChatApp.install();
        String orderNo = place("LATER_PAY");
        String no = "{\"orderNo\":\"" + orderNo + "\"}";
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        driver("arrive", no);
        driver("pickup", no);
        connect();
        OrderInfoActivity info = underway(0);
        assertEquals("待送货", text(info, R.id.app_title_txt));
        View screen = info.getSupportFragmentManager().getFragments().get(0).getView();
        TextView button = screen.findViewById(R.id.receiveorder_payorrecive_btn);
        assertEquals("去支付", button.getText().toString());
        click(button);
        LaterPayMenuFragment menu = payMenu(info, "LaterPayMenuFragment");
        click(menu.getView().findViewById(R.id.wx_pay_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        Intent toWeChat = started("com.tencent.mm");
        synchronized (server.state) {
            HuodiApi.Order order = order(orderNo);
            assertEquals("WECHAT", order.payment.payment);
            assertEquals(order.payment.prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
            // the user pays in WeChat: WeChat Pay tells the server
            HuodiApi.paid(order);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        TestServer.waitUntil(() -> "确认收货".equals(button.getText().toString()));
        assertFalse(button.isEnabled());

        // paid: the driver sets off
        driver("pickup", no);
        TestServer.waitUntil(() -> "待送达".equals(text(info, R.id.app_title_txt)));
    }

    /** My city orders by status; a driver taking one updates the list it is in. */
    @Test
    public void myOrdersUnderWayDoneAndCancelled() throws Exception {
        home("13811120011", 50000);
        String waiting = place("LATER_PAY");
        String done = place("BALANCE");
        delivered(done);
        confirmed(done);
        String cancelled = place("LATER_PAY");
        JsonObject answer = Screens.post("/core/order/cancel", "{\"orderNo\":\"" + cancelled + "\",\"status\":\"PLACED\",\"tags\":\"其他\",\"cancelReason\":\"不用了\",\"userType\":\"USER\"}", token);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        connect();
        MyDeliveryActivity delivery = myDelivery();
        RecyclerView underway = page(delivery, 0, 1);
        assertEquals("待接单", text(item(underway, 0), R.id.mydelivery_item_staute_txt));
        assertEquals("去支付", text(item(underway, 0), R.id.mydelivery_list_invite_txt));
        assertEquals("昆明北站", text(item(underway, 0), R.id.map_address_txt));
        assertEquals("未评价", text(item(page(delivery, 1, 1), 0), R.id.mydelivery_item_staute_txt));
        assertEquals("已取消", text(item(page(delivery, 2, 1), 0), R.id.mydelivery_item_staute_txt));

        // the driver app takes the waiting order: its row follows
        driver("accept", "{\"orderNo\":\"" + waiting + "\",\"phone\":\"" + driver + "\"}");
        TestServer.waitUntil(() -> "已接单".equals(text(item(underway, 0), R.id.mydelivery_item_staute_txt)));
        assertEquals("周师傅", text(item(underway, 0), R.id.mydelivery_item_dname_txt));
    }

    /**
     * A finished order: its receipt photo saved to the gallery, the e-itinerary, the driver's photo,
     * and "order again" taking the addresses back to the home screen's form.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the gallery decodes saved pictures
    public void finishedOrderReceiptsItineraryAndOrderAgain() throws Exception {
        home("13811120012", 50000);
        // the phone's storage, where saved pictures go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String orderNo = place("BALANCE");
        delivered(orderNo);
        driver("receipt", "{\"orderNo\":\"" + orderNo + "\"}");
        confirmed(orderNo);
        MyDeliveryActivity delivery = myDelivery();
        RecyclerView done = page(delivery, 1, 1);
        click(item(done, 0).findViewById(R.id.mydelivery_list_item));
        TestServer.waitUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        OrderDoneInfoActivity info = Screens.next(delivery, OrderDoneInfoActivity.class);
        assertEquals("周师傅", text(info, R.id.driver_name_txt));

        // the receipt the driver uploaded, saved to the gallery
        click(info.findViewById(R.id.order_info_receipt));
        ReceiptActivity receipts = Screens.next(info, ReceiptActivity.class);
        RecyclerView photos = receipts.findViewById(R.id.recycle_receipt);
        assertEquals(1, photos.getAdapter().getItemCount());
        click(item(photos, 0).findViewById(R.id.item_detail));
        ReceiptImgActivity photo = Screens.next(receipts, ReceiptImgActivity.class);
        String url = order(orderNo).after.receipts.get(0);
        click(photo.findViewById(R.id.save));
        TestServer.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertTrue(new File(ConfigHelper.LOCATION_DIRECTION, name).length() > 0);

        // the e-itinerary
        click(info.findViewById(R.id.order_info_electronic_itinerary));
        OrderElectronicItineraryActivity itinerary = Screens.next(info, OrderElectronicItineraryActivity.class);
        assertEquals(user.phone, itinerary(itinerary, "下单账号"));
        assertEquals(plate, itinerary(itinerary, "车牌号"));
        assertEquals("昆明北站", itinerary(itinerary, "收货地址"));
        assertEquals("35.0元", itinerary(itinerary, "实际支付"));

        // the driver's photo, saved too
        click(info.findViewById(R.id.driver_head_img));
        ShowBigImgActivity head = Screens.next(info, ShowBigImgActivity.class);
        click(head.findViewById(R.id.save));
        TestServer.waitUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() >= 2);
        assertTrue(new File(ConfigHelper.LOCATION_DIRECTION, driver + ".png").length() > 0);

        // order again: the home screen's form gets the addresses
        click(info.findViewById(R.id.orderinfo_canl_bottom_btn));
        Intent again = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity form = Robolectric.buildActivity(MainActivity.class, again).setup().visible().get();
        assertEquals("昆明站", text(form, R.id.huodi_order_send_addr));
        assertEquals("昆明北站", text(form, R.id.huodi_order_recieve_addr));
    }

    /**
     * The server's rules for an order's steps: a driver of its vehicle type who is free takes it, a pay-later order
     * is paid before the goods leave, no cancelling once loaded, paying twice is p1001, confirming only after
     * delivery, one rating.
     */
    @Test
    public void serverOrderStepsFollowTheRules() throws Exception {
        signedIn("13811120013", 50000);
        String orderNo = place("LATER_PAY");
        String no = "{\"orderNo\":\"" + orderNo + "\"}";
        assertEquals("o1081", code("/stub/driver/accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"13900001002\"}", null));
        driver("accept", "{\"orderNo\":\"" + orderNo + "\",\"phone\":\"" + driver + "\"}");
        String second = place("LATER_PAY");
        assertEquals("o1081", code("/stub/driver/accept", "{\"orderNo\":\"" + second + "\",\"phone\":\"" + driver + "\"}", null));
        assertEquals("o1054", code("/core/order/confirmComplete", no, token));

        driver("arrive", no);
        assertEquals("REQUEST_PAY", driver("pickup", no).get("orderStatus").getAsString());
        assertEquals("p1004", code("/core/order/v2/balancePay", "{\"orderNo\":\"" + orderNo + "\",\"paidPin\":\"111111\"}", token));
        assertEquals("0000", code("/core/order/v2/balancePay", "{\"orderNo\":\"" + orderNo + "\",\"paidPin\":\"123456\"}", token));
        assertEquals(50000 - order(orderNo).fee.totalFee, user.balance);
        assertEquals("p1001", code("/core/order/v2/wxPay", no, token));
        assertEquals("DELIVERING", driver("pickup", no).get("orderStatus").getAsString());
        assertEquals("o1051", code("/core/order/cancel", "{\"orderNo\":\"" + orderNo + "\",\"status\":\"DELIVERING\",\"tags\":\"其他\"}", token));

        driver("deliver", no);
        confirmed(orderNo);
        assertEquals("DONE", order(orderNo).status);
        assertEquals("0000", code("/core/order/v2/comment", "{\"orderNo\":\"" + orderNo + "\",\"star\":3,\"tags\":\"\",\"content\":\" \"}", token));
        assertEquals("o1056", code("/core/order/v2/comment", "{\"orderNo\":\"" + orderNo + "\",\"star\":1,\"tags\":\"\",\"content\":\" \"}", token));
    }

    /**
     * The server's rules for extra fees: the fees the driver asked for are paid in full, the user adds at most
     * 200 yuan and no later than 3 days after the order is done; WeChat Pay counts once WeChat confirmed it.
     */
    @Test
    public void serverExtraFeeRules() throws Exception {
        signedIn("13811120014", 50000);
        String orderNo = place("BALANCE");
        delivered(orderNo);
        String fee = "{\"orderNo\":\"" + orderNo + "\",\"payment\":\"BALANCE\",\"paidPin\":\"123456\",\"amount\":";
        assertEquals("0000", code("/core/order/v2/extraFee", fee + "15000}", token));
        assertEquals("o1074", code("/core/order/v2/extraFee", fee + "6000}", token));

        driver("extra", "{\"orderNo\":\"" + orderNo + "\",\"name\":\"停车费\",\"fee\":15}");
        assertEquals("o1071", code("/core/order/v2/extraFee", fee + "1000}", token));
        JsonObject wx = Screens.post("/core/order/v2/extraFee", "{\"orderNo\":\"" + orderNo + "\",\"payment\":\"WECHAT\",\"amount\":1500}", token);
        String extraNo = wx.getAsJsonObject("data").get("orderNo").getAsString();
        assertEquals("p1007", code("/core/order/v2/wxExtraFeeQuery", "{\"orderNo\":\"" + extraNo + "\"}", token));
        synchronized (server.state) {
            HuodiAfterApi.paid(order(orderNo).after.extraPays.get(1));
        }
        assertEquals("0000", code("/core/order/v2/wxExtraFeeQuery", "{\"orderNo\":\"" + extraNo + "\"}", token));
        assertEquals(0, Screens.post("/core/order/extraList", "{\"orderNo\":\"" + orderNo + "\"}", token).getAsJsonArray("data").size());

        confirmed(orderNo);
        synchronized (server.state) {
            order(orderNo).after.doneAt -= 3 * 24 * 3600 * 1000L;
        }
        assertEquals("o1073", code("/core/order/v2/extraFee", fee + "1000}", token));
    }
}
