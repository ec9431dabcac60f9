/*
 * Robolectric tests for sending LTS freight from the home screen's 零担 tab, together with the
 * helpers the other LTS tests import. The UI helpers are click, type, next, returnResult, row,
 * find, press and dialog. click advances the clock and runs the main looper around each action.
 * next takes the queued started intent and builds that screen, and STARTED remembers the intent so
 * returnResult can hand a finished screen's result back. post, placeOrder and branch call the
 * StubServer directly with the app's saved token, so that orders and branch events exist without
 * going through the UI. Server data is read only while holding the lock on state.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
import com.vallania.yjwl.activity.lts.BindingAccountActivity;
import com.vallania.yjwl.activity.lts.ChooseBankActivity;
import com.vallania.yjwl.activity.lts.LtsChoiceAddressActivity;
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.activity.lts.LtsSearchBrachActivity;
import com.vallania.yjwl.activity.lts.HomeOrderPriceInfoActivity;
import com.vallania.yjwl.activity.lts.HomeShoufeiBiaoZhunActivity;
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.activity.lts.LtsOrderReceiptActivity;
import com.vallania.yjwl.activity.lts.LtsOrderUpdateActivity;
import com.vallania.yjwl.activity.lts.ReceiveLinkActivity;
import com.vallania.yjwl.activity.lts.ShipMsgActivity;
import com.vallania.yjwl.activity.lts.ShipMsgBankActivity;
import com.vallania.yjwl.activity.lts.ShipMsgVipActivity;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.service.WebsocketService;
import com.vallania.yjwl.fragment.lts.LtsAddrListHistoryFragment;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.fragment.lts.LtsOrderSendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.LtsApi;
import stubserver.LtsSites;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LTS freight: sending a shipment from the home screen's 零担 tab and what follows it. */
@RunWith(RobolectricTestRunner.class)
public class LtsSendTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test, so posted work
        // finishes inside the test.
        ShadowLooper.idleMainLooper();
    }

    /** The home screen on its 零担 tab, for a signed-in user (none when phone is null). */
    static MainActivity ltsTab(String phone) throws Exception {
        // When phone is null nobody is signed in here: the guest test needs no user, and send()
        // signs in itself first so it can keep the returned user.
        if (phone != null) {
            TestServer.login(phone);
        }
        MainActivity main = StartTest.launch();
        click(main.findViewById(R.id.main_tab_lts));
        return main;
    }

    static LtsOrderSendFragment form(MainActivity main) {
        // Assumes the 零担 form is the second fragment of the home screen; the cast fails if that
        // order changes.
        return (LtsOrderSendFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    /** A tap as the user makes it: some time after the last one, then the main looper runs. */
    static void click(View v) {
        // Idling for a second runs main-looper work due within that time before the tap. The
        // assertTrue fails the test when the view has no click listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    static void type(View v, String text) {
        ((EditText) v).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The started screen of the given class, set up with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken once. Tests wait with peekNextStartedActivity before calling this.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen gets a copy of the intent, while the original is what STARTED keeps and
        // returnResult later passes to receiveResult.
        T activity = Robolectric.buildActivity(type, new Intent(intent)).setup().visible().get();
        STARTED.put(activity, intent);
        return activity;
    }

    /**
     * Weak keys let finished screens be collected without removing their entries by hand.
     */
    private static final Map<Activity, Intent> STARTED = new WeakHashMap<>();

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity finished) {
        // A result is only handed back from a screen that has finished; its code and data are read
        // from its shadow.
        assertTrue(finished.isFinishing());
        Intent started = STARTED.get(finished);
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list at position, built and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for each call, so this works whether or not the list
        // has laid the row out. Clicks on it run the listeners the adapter binds, and not those on
        // a visible row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row of the list that shows text. */
    static View row(RecyclerView list, String text) {
        // The rows are scanned from position 0 and the first match wins. If no row shows the text,
        // an AssertionError stops the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view under root whose text contains text. */
    static TextView find(View root, String text) {
        // Depth-first search that matches on contains, so a partial text such as "开单号：" plus a
        // pickup number finds its row. Button and EditText count as well, since they are
        // TextViews.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the dialog's button that reads text. */
    static void press(Dialog dialog, String text) {
        // Unlike find, button needs the whole text to be equal, so pressing "是" does not hit a
        // message such as "是否要解绑账户13870000006?".
        click(button(dialog.getWindow().getDecorView(), text));
    }

    private static View button(View root, String text) {
        // The search is depth-first, the first exact match wins, and null is returned when nothing
        // matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = button(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The dialog showing text (waits for it while answers arrive). */
    static Dialog dialog(String text) throws InterruptedException {
        // Only the latest dialog is checked: an earlier dialog that is still showing the text does
        // not satisfy the wait.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks a region through the destination screen's columns: province (云南 is chosen at first),
     * city, district and town; null skips a column.
     */
    static void pick(MainActivity main, String province, String city, String district, String town) throws Exception {
        // Takes the destination screen the caller's tap started. The screen finishes on its own
        // after the last column, and its result is handed back to main.
        LtsDestinationActivity dest = next(main, LtsDestinationActivity.class);
        RecyclerView cities = dest.findViewById(R.id.recycler_city);
        // The city column is filled as soon as the screen loads the province it starts on, so that
        // list is the one to wait for before the first tap.
        TestServer.waitUntil(() -> cities.getAdapter().getItemCount() > 0);
        if (province != null) {
            click(row(dest.findViewById(R.id.recycler_province), province));
        }
        click(row(cities, city));
        click(row(dest.findViewById(R.id.recycler_district), district));
        if (town != null) {
            click(row(dest.findViewById(R.id.recycler_town), town));
        }
        TestServer.waitUntil(dest::isFinishing);
        returnResult(main, dest);
    }

    /** Fills the first receiver of the form, choosing the region through the destination screen. */
    static View receiver(MainActivity main, String name, String province, String city, String district, String town)
            throws Exception {
        // Only the form's first receiver is filled; phone, 3 pieces and a price of 0 are fixed for
        // every call.
        View item = form(main).mLayoutList.get(0);
        type(item.findViewById(R.id.edit_lts_receive_order_name), name);
        type(item.findViewById(R.id.edit_lts_receive_order_phone), "13970000002");
        click(item.findViewById(R.id.tv_receive_address));
        pick(main, province, city, district, town);
        type(item.findViewById(R.id.lts_send_sum), "3");
        type(item.findViewById(R.id.lts_send_price), "0");
        return item;
    }

    /** A call to the stand-in server as the signed-in app makes it; returns the envelope. */
    static JsonObject post(String path, String json) throws Exception {
        // The token is the one the app has saved in its preferences, so the call acts as the
        // signed-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", new PreferencesService(RuntimeEnvironment.getApplication()).getToken());
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, which fails the test instead of returning
        // a body.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An order placed for the signed-in user as the 零担 form places it: one waybill per receiver name. */
    static JsonObject placeOrder(String... receivers) throws Exception {
        StringBuilder items = new StringBuilder();
        for (String name : receivers) {
            // A comma goes before every item but the first, so placeOrder("周八", "吴九") sends two
            // waybills. Each one goes to 官渡区 (KM003) with 2 pieces paid CASH.
            items.append(items.length() > 0 ? "," : "").append("{\"receiveName\":\"").append(name)
                    .append("\",\"receivePhone\":\"13970000009\",\"adcode\":\"53011101\",\"destinationOrgNo\":\"KM003\",")
                    .append("\"receiveProvince\":\"云南省\",\"receiveCity\":\"昆明市\",\"receiveDistrict\":\"官渡区\",")
                    .append("\"receiveTownship\":\"关上街道\",\"receiveLatY\":24.9907,\"receiveLngX\":102.7595,")
                    .append("\"goodsName\":\"茶叶\",\"goodsNum\":2,")
                    .append("\"collectionFee\":0,\"payType\":\"CASH\"}");
        }
        JsonObject answer = post("/core/tms/create", "{\"shipName\":\"张三\",\"shipPhone\":\"13870000009\",\"ltsOrderItems\":[" + items + "]}");
        // Only code "0000" is accepted, and on failure the message shows the whole answer.
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        return answer.getAsJsonObject("data");
    }

    /** The branch's side: one of the stand-in server's /stub/branch calls. */
    static JsonObject branch(String action, String json) throws Exception {
        // The action becomes the last part of the path; for example "takeIn" posts to
        // /stub/branch/takeIn.
        JsonObject answer = post("/stub/branch/" + action, json);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        return answer;
    }

    static LtsApi lts() throws Exception {
        return LtsApi.of(TestServer.get());
    }

    @Test
    public void sendShipmentFromTheLtsTab() throws Exception {
        // the receiver pays (提付), as the form starts; then the sender pays (现付)
        send(R.id.lts_send_paytype1, "提付", "PRESENTATION", "到付");
        send(R.id.lts_send_paytype2, "现付", "CASH", "现付");
    }

    /**
     * Sends a shipment through the 零担 form, paid as the pay type button with this label says, and
     * reads the pay type on the order's details screen, opened from 我的订单.
     */
    private void send(int payType, String label, String sent, String shown) throws Exception {
        // The user is signed in here rather than through ltsTab so the returned State.User can be
        // compared with the order's owner.
        State.User user = TestServer.login("13870000001");
        MainActivity main = ltsTab(null);
        View item = form(main).mLayoutList.get(0);
        // 提付 is the pay type the form starts on.
        assertTrue(((RadioButton) item.findViewById(R.id.lts_send_paytype1)).isChecked());
        type(main.findViewById(R.id.edit_lts_send_order_name), "张三");
        receiver(main, "李四", null, "昆明市", "五华区", "华山街道");
        // Choosing 五华区 sets the receiving branch; the server stores it as the waybill's
        // destination KM001.
        assertEquals("昆明五华营业部", ((TextView) item.findViewById(R.id.tv_recive_orgname)).getText().toString());
        type(item.findViewById(R.id.lts_send_name), "衣服");
        RadioButton button = item.findViewById(payType);
        assertEquals(label, button.getText().toString());
        assertTrue(button.isShown());
        button.performClick();
        assertTrue(button.isChecked());

        click(main.findViewById(R.id.lts_order_next_btn));
        TestServer.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LtsOrderSuccessActivity success = next(main, LtsOrderSuccessActivity.class);
        LtsApi.Order order;
        // The order is looked up by the orderNo the success screen was started with.
        synchronized (TestServer.get().state) {
            order = lts().orders.get(success.getIntent().getStringExtra("orderNo"));
        }
        assertEquals(user, order.user);
        assertEquals("张三", order.shipName);
        assertEquals("13870000001", order.shipPhone);
        assertEquals(1, order.items.size());
        assertEquals("华山街道", order.items.get(0).receiveTownship);
        assertEquals("KM001", order.items.get(0).dest.no);
        assertEquals(3, order.items.get(0).goodsNum);
        assertEquals(sent, order.items.get(0).payType);
        assertEquals("NEW", order.status());
        assertEquals("网单号码：" + order.pickupNo, ((TextView) success.findViewById(R.id.lts_order_success_orderNo)).getText().toString());

        MyDeliveryActivity mine = LtsAfterTest.menu(main, "我的订单", MyDeliveryActivity.class);
        RecyclerView orders = mine.findViewById(R.id.lts_order_list_rv);
        // the newest order first
        TestServer.waitUntil(() -> orders.getAdapter() != null && find(row(orders, 0), "开单号：" + order.pickupNo) != null);
        click(row(orders, 0).findViewById(R.id.content));
        LtsOrderDetailsActivity details = next(mine, LtsOrderDetailsActivity.class);
        // The receive pay type is shown on the details screen as 到付 for PRESENTATION and 现付 for
        // CASH.
        TestServer.waitUntil(() -> details.findViewById(R.id.lts_order_details_receive_payType) != null);
        assertEquals(shown, text(details, R.id.lts_order_details_receive_payType));
    }

    @Test
    public void sendingNeedsASenderALoginAndAnOpenDestination() throws Exception {
        MainActivity guest = ltsTab(null);
        // A tap on send without a login starts the login screen instead of sending.
        click(guest.findViewById(R.id.lts_order_next_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = ltsTab("13870000002");
        receiver(main, "李四", "贵州省", "遵义市", "红花岗区", "老城街道");
        // Clearing the sender name makes the form refuse to send, with a toast. The 贵州 destination
        // is only reached on the next tap.
        type(main.findViewById(R.id.edit_lts_send_order_name), "");
        click(main.findViewById(R.id.lts_order_next_btn));
        assertEquals("请输入发货人姓名", ShadowToast.getTextOfLatestToast());

        // the branch at 遵义 takes no goods in: the server answers lts_v2_024, shown in a dialog
        type(main.findViewById(R.id.edit_lts_send_order_name), "张三");
        click(main.findViewById(R.id.lts_order_next_btn));
        dialog("遵义红花岗营业部暂停收货");
        synchronized (TestServer.get().state) {
            // The refused order leaves no trace on the server for this user.
            assertTrue(lts().orders.values().stream().noneMatch(o -> o.user.phone.equals("13870000002")));
        }
    }

    @Test
    public void chooseTheDestinationBySearchAndTheAddressOnTheMap() throws Exception {
        MainActivity main = ltsTab("13870000003");
        View item = form(main).mLayoutList.get(0);
        click(item.findViewById(R.id.tv_receive_address));
        LtsDestinationActivity dest = next(main, LtsDestinationActivity.class);
        click(dest.findViewById(R.id.tv_btn_search));
        LtsSearchBrachActivity search = next(dest, LtsSearchBrachActivity.class);
        RecyclerView regions = search.findViewById(R.id.recycler_search_brach);
        // the screen's first search (no name) finds no region: its answer hides the list, and must come before ours
        TestServer.waitUntil(() -> regions.getVisibility() == View.GONE);
        type(search.findViewById(R.id.edit_btn_search), "官渡");
        // Runs main-looper tasks posted up to a second ahead, after the text change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitUntil(() -> regions.getVisibility() == View.VISIBLE && regions.getAdapter().getItemCount() > 0
                && find(row(regions, 0), "官渡区") != null);
        click(row(regions, "官渡区"));
        TestServer.waitUntil(search::isFinishing);
        // The result climbs two levels, search to destination and then destination to the form, in
        // that order.
        returnResult(dest, search);
        returnResult(main, dest);
        assertEquals("昆明官渡营业部", ((TextView) item.findViewById(R.id.tv_recive_orgname)).getText().toString());

        // the address on the map: searched by name, then the place chosen from the list
        click(item.findViewById(R.id.tv_receive_address_mapdetail));
        LtsChoiceAddressActivity map = next(main, LtsChoiceAddressActivity.class);
        type(map.findViewById(R.id.edit_huodi_choiceadd_search), "世纪城");
        RecyclerView places = map.findViewById(R.id.recycle_huodi_choiceadd_address);
        TestServer.waitUntil(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, "世纪城").findViewById(R.id.addresslist_item_layout));
        Button done = map.findViewById(R.id.btn_huodi_choiceadd_next);
        // Unlike the ship-address picker, this picker allows 确定 without a name or phone.
        assertTrue(done.isEnabled());
        type(map.findViewById(R.id.edit_huodi_choiceadd_detail_add), "3栋2单元");
        click(done);
        TestServer.waitUntil(map::isFinishing);
        returnResult(main, map);
        assertEquals("世纪城3栋2单元", ((TextView) item.findViewById(R.id.tv_receive_address_mapdetail)).getText().toString());
        // The region chosen through search decides the receiver's branch (KM003) and its district.
        AddressInfo chosen = form(main).mReceiveAddrInfos.get(0);
        assertEquals("KM003", chosen.getDestinationOrgNo());
        assertEquals("官渡区", chosen.getDistrict());
    }

    @Test
    public void pickAndDeletePastReceivers() throws Exception {
        MainActivity main = ltsTab("13870000004");
        // The order goes through the API so that 王五 is already among the user's past receivers
        // when the list opens.
        placeOrder("王五");
        View item = form(main).mLayoutList.get(0);
        click(item.findViewById(R.id.lts_send_add_order));
        ReceiveLinkActivity link = next(main, ReceiveLinkActivity.class);
        RecyclerView list = link.findViewById(R.id.addr_history);
        TestServer.waitUntil(() -> list.getAdapter() != null && find(row(list, 0), "王五") != null);
        click(row(list, "王五").findViewById(R.id.content));
        TestServer.waitUntil(link::isFinishing);
        returnResult(main, link);
        assertEquals("王五", ((EditText) item.findViewById(R.id.edit_lts_receive_order_name)).getText().toString());
        assertEquals("昆明官渡营业部", ((TextView) item.findViewById(R.id.tv_recive_orgname)).getText().toString());

        // the destination screen's history tab deletes one
        click(item.findViewById(R.id.tv_receive_address));
        LtsDestinationActivity dest = next(main, LtsDestinationActivity.class);
        click(dest.findViewById(R.id.lts_city_history_layout));
        // After tapping the history tab, its fragment is taken as the second one on the
        // destination screen.
        RecyclerView history = ((LtsAddrListHistoryFragment) dest.getSupportFragmentManager().getFragments().get(1))
                .getView().findViewById(R.id.addr_history);
        TestServer.waitUntil(() -> history.getAdapter() != null && find(row(history, 0), "王五") != null);
        click(row(history, "王五").findViewById(R.id.lts_history_delete));
        press(dialog("确定删除该地址？"), "是");
        TestServer.waitUntil(() -> find(row(history, 0), "王五") == null);
        synchronized (TestServer.get().state) {
            // Deleting in the list removes the address on the server too, leaving the shipper with
            // none.
            assertTrue(lts().shipper(TestServer.get().state.users.get("13870000004")).addresses.isEmpty());
        }
    }

    @Test
    public void keepTheShippersBankCardForCashOnDelivery() throws Exception {
        MainActivity main = ltsTab("13870000005");
        TextView state = main.findViewById(R.id.tv_hasinfo);
        // 去维护 shows while the shipper has no bank card kept, and it becomes 已维护 after the bind
        // below.
        TestServer.waitUntil(() -> "去维护".contentEquals(state.getText()));
        click(main.findViewById(R.id.ll_shipaddress));
        ShipMsgActivity ship = next(main, ShipMsgActivity.class);
        // the shipper's data the screen loads goes on to the bank card screen
        TestServer.waitUntil(() -> Screens.field(ship, "shipInfoBean") != null && ship.findViewById(R.id.tv_bind_bank).getVisibility() == View.VISIBLE);
        click(ship.findViewById(R.id.rl_btn_bind_bank));
        ShipMsgBankActivity bank = next(ship, ShipMsgBankActivity.class);
        click(bank.findViewById(R.id.rl_shipmsg_bank));
        ChooseBankActivity banks = next(bank, ChooseBankActivity.class);
        type(banks.findViewById(R.id.ed_search), "招商");
        RecyclerView found = banks.findViewById(R.id.recycle_banklist_search);
        TestServer.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        click(row(found, "招商银行").findViewById(R.id.ll_item_content));
        // The bank list finishes when a bank is tapped, and returnResult asserts that it has.
        returnResult(bank, banks);
        type(bank.findViewById(R.id.edit_shipmsg_bank_name), "张三");
        type(bank.findViewById(R.id.edit_shipmsg_bank_cardnum), "6225880212345678");
        type(bank.findViewById(R.id.edit_shipmsg_bank_iccardnum), "530102199003071238");
        click(bank.findViewById(R.id.tv_getcode));
        StubServer server = TestServer.get();
        // The code is polled under the lock. It is read once more unlocked on the next line, after
        // the wait has seen it set.
        TestServer.waitUntil(() -> { synchronized (server.state) { return server.state.lastCode("13870000005") != null; } });
        type(bank.findViewById(R.id.edit_shipmsg_bank_codenum), server.state.lastCode("13870000005"));
        click(bank.findViewById(R.id.btn_msg_bank));
        TestServer.waitUntil(bank::isFinishing);
        synchronized (server.state) {
            LtsApi.BankCard card = lts().shipper(server.state.users.get("13870000005")).card;
            assertEquals("招商银行", card.bankName);
            assertEquals("6225880212345678", card.accountNo);
        }
        // back on the form, the card is kept (已维护)
        ship.onBackPressed();
        returnResult(main, ship);
        TestServer.waitUntil(() -> "已维护".contentEquals(state.getText()));
    }

    @Test
    public void bindABigCustomerAndLetItUnbind() throws Exception {
        // 13870000007 signs in first; ltsTab then signs in 13870000006 as the app's user, who
        // binds 13870000007 below.
        StubServer server = TestServer.get();
        TestServer.login("13870000007");
        MainActivity main = ltsTab("13870000006");
        click(main.findViewById(R.id.ll_shipaddress));
        ShipMsgActivity ship = next(main, ShipMsgActivity.class);
        TestServer.waitUntil(() -> ship.findViewById(R.id.rl_btn_bind_vip).getVisibility() == View.VISIBLE);
        click(ship.findViewById(R.id.rl_btn_bind_vip));
        ShipMsgVipActivity vip = next(ship, ShipMsgVipActivity.class);
        type(vip.findViewById(R.id.edit_vip_no), "13870000007");
        click(vip.findViewById(R.id.tv_getcode));
        TestServer.waitUntil(() -> { synchronized (server.state) { return server.state.lastCode("13870000007") != null; } });
        type(vip.findViewById(R.id.edit_vip_code), server.state.lastCode("13870000007"));
        click(vip.findViewById(R.id.btn_bind_vip));
        TestServer.waitUntil(vip::isFinishing);
        synchronized (server.state) {
            assertEquals("13870000007", lts().shipper(server.state.users.get("13870000006")).master.user.phone);
        }

        // the big customer sees who bound it and unbinds that account
        TestServer.login("13870000007");
        // After signing in as the big customer, its own ship screen is built directly without a
        // start intent.
        ShipMsgActivity own = Robolectric.buildActivity(ShipMsgActivity.class).setup().visible().get();
        click(own.findViewById(R.id.btn_bind_vip_list));
        BindingAccountActivity bound = next(own, BindingAccountActivity.class);
        RecyclerView list = bound.findViewById(R.id.recycle);
        TestServer.waitUntil(() -> list.getAdapter() != null && find(row(list, 0), "13870000006") != null);
        // The tap goes to the row's 解绑 text, found by contains within the row for 13870000006.
        click(find(row(list, "13870000006"), "解绑"));
        press(dialog("是否要解绑账户13870000006?"), "是");
        TestServer.waitUntil(() -> find(row(list, 0), "13870000006") == null);
        synchronized (server.state) {
            assertEquals(null, lts().shipper(server.state.users.get("13870000006")).master);
        }
    }

    /** Taps an entry of the title bar's menu (the latest popup window). */
    static void menu(Activity activity, int item) {
        click(activity.findViewById(R.id.app_title_right_btn));
        // The menu is taken as the application's latest popup window, and the entry must be
        // visible before it is tapped.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, content.findViewById(item).getVisibility());
        click(content.findViewById(item));
    }

    static LtsOrderDetailsActivity details(String orderNo) throws Exception {
        // The details screen is opened directly with the order number, and is ready once its
        // status text is non-empty.
        LtsOrderDetailsActivity details = Robolectric.buildActivity(LtsOrderDetailsActivity.class,
                new Intent().putExtra("orderNo", orderNo)).setup().visible().get();
        TextView status = details.findViewById(R.id.lts_order_details_status);
        TestServer.waitUntil(() -> status.getText().length() > 0);
        return details;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void afterPlacingFindABranchNavigateThereOrCancel() throws Exception {
        MainActivity main = ltsTab("13870000008");
        JsonObject order = placeOrder("赵六");
        // The success screen is built with the extras the form passes: the order number and the
        // answer parsed into LtsOrderSendInfo.
        LtsOrderSuccessActivity success = Robolectric.buildActivity(LtsOrderSuccessActivity.class,
                new Intent(main, LtsOrderSuccessActivity.class).putExtra("orderNo", order.get("orderNo").getAsString())
                        .putExtra("orderInfo", new Gson().fromJson(order, LtsOrderSendInfo.class))).setup().visible().get();
        assertEquals("网单号码：" + order.get("pickupNo").getAsString(), text(success, R.id.lts_order_success_orderNo));
        RecyclerView branches = success.findViewById(R.id.lts_order_success_rv);
        TestServer.waitUntil(() -> branches.getAdapter() != null && find(row(branches, 0), "昆明五华营业部") != null);

        // the nearest branch on the map, and the built-in navigation there (the map app takes the geo: link)
        click(row(branches, 0).findViewById(R.id.tv_branch_addr));
        BranchLocationActivity location = next(success, BranchLocationActivity.class);
        assertEquals("昆明五华营业部", text(location, R.id.tv_branch_map));
        click(location.findViewById(R.id.rl_navigation));
        // The navigation choice is a dialog, and the 用内置地图导航 entry is found by its text.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用内置地图导航"));
        Intent navi = shadowOf(location).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        // The built-in choice hands the branch's coordinates to a geo: VIEW intent.
        assertTrue(navi.getDataString().startsWith("geo:25.039200,102.708000"));

        // with Baidu Map installed, "到这去" offers it and hands it the branch
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Making com.baidu.BaiduMap appear installed is what adds 用百度地图导航 to the 到这去 dialog.
        shadowOf(success.getPackageManager()).installPackage(baidu);
        click(row(branches, 0).findViewById(R.id.tv_send_order));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用百度地图导航"));
        Intent app = shadowOf(success).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", app.getPackage());
        assertTrue(app.getDataString().contains("latlng:25.0392,102.708"));

        menu(success, R.id.menu_item_cancelorder);
        press(dialog("确定取消该单中的所有订单吗？"), "是");
        TestServer.waitUntil(success::isFinishing);
        // Cancelling from the success screen closes it and opens the order's details.
        assertEquals(LtsOrderDetailsActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        synchronized (TestServer.get().state) {
            assertEquals("CANCEL", lts().orders.get(order.get("orderNo").getAsString()).status());
        }
    }

    @Test
    public void followADoorPickupItsReceiptsAndFeesAsTheBranchPushesThem() throws Exception {
        ltsTab("13870000010");
        String orderNo = placeOrder("孙七").get("orderNo").getAsString();
        // the websocket the signed-in app keeps; a message it ignores tells when it is connected
        ServiceController<WebsocketService> socket = Robolectric.buildService(WebsocketService.class).create();
        StubServer server = TestServer.get();
        // push returns a count, and a positive one shows the socket is connected; 9999 is a
        // message the app ignores.
        TestServer.waitUntil(() -> server.push("13870000010", "{\"code\":\"9999\"}") > 0);
        LtsOrderDetailsActivity details = details(orderNo);
        assertEquals("待开单", text(details, R.id.lts_order_details_status));

        // Each branch call changes the order on the server, and the open details screen updates
        // from what is pushed over the socket.
        branch("pickup", "{\"orderNo\":\"" + orderNo + "\",\"shipLatY\":25.0389,\"shipLngX\":102.7183,"
                + "\"shipMapAddress\":\"顺城购物中心\",\"nickName\":\"周师傅\",\"phone\":\"13870000099\",\"plateNo\":\"云A12345\"}");
        TestServer.waitUntil(() -> "周师傅".equals(text(details, R.id.lts_order_details_driver_name)));
        assertEquals("云A12345", text(details, R.id.lts_order_details_driver_carNum));
        branch("takeIn", "{\"orderNo\":\"" + orderNo + "\"}");
        TestServer.waitUntil(() -> "司机已取件".equals(text(details, R.id.lts_order_details_statusContent)));
        branch("receipt", "{\"orderNo\":\"" + orderNo + "\"}");

        // A second details screen is opened after the receipt, and the receipt list is reached
        // from its menu.
        LtsOrderDetailsActivity again = details(orderNo);
        menu(again, R.id.menu_item_singleReceipt);
        LtsOrderReceiptActivity receipts = next(again, LtsOrderReceiptActivity.class);
        RecyclerView pictures = receipts.findViewById(R.id.recycle_view);
        TestServer.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);

        // the pickup fee: 1 km from the branch, 2 pieces: 起步价 10 元 (含 3 件)
        click(details.findViewById(R.id.lts_order_details_driver_tip));
        HomeOrderPriceInfoActivity fee = next(details, HomeOrderPriceInfoActivity.class);
        assertEquals("10.00", text(fee, R.id.home_price_totalFee));
        assertEquals("2件", text(fee, R.id.home_price_quantity));
        click(fee.findViewById(R.id.app_title_right_txt));
        HomeShoufeiBiaoZhunActivity rates = next(fee, HomeShoufeiBiaoZhunActivity.class);
        TestServer.waitUntil(() -> text(rates, R.id.distanceRange1).length() > 0);
        assertEquals("0-5公里（含）", text(rates, R.id.distanceRange1));
        assertEquals("每增加1公里收费2元", text(rates, R.id.unitKmPrice4));
        // The service is destroyed so the socket does not outlive the test.
        socket.destroy();
    }

    @Test
    public void cancelAWaybillThenTheOrderAndOrderAgain() throws Exception {
        ltsTab("13870000011");
        String orderNo = placeOrder("周八", "吴九").get("orderNo").getAsString();
        // After takeIn at KM001 the waybills count as taken in, so one can be cancelled while the
        // order goes on.
        branch("takeIn", "{\"orderNo\":\"" + orderNo + "\",\"orgNo\":\"KM001\"}");
        LtsOrderDetailsActivity details = details(orderNo);
        LinearLayout rows = details.findViewById(R.id.lts_order_details_receive_parent);
        assertEquals(2, rows.getChildCount());
        click(rows.getChildAt(0).findViewById(R.id.lts_order_receive_details_open));
        click(rows.getChildAt(0).findViewById(R.id.lts_order_receive_details_calcel));
        // The cancelled waybill keeps its row, which now shows 取消时间; the other waybill keeps the
        // order DELIVERING.
        TestServer.waitUntil(() -> rows.getChildCount() == 2 && find(rows.getChildAt(0), "取消时间") != null);
        synchronized (TestServer.get().state) {
            LtsApi.Order order = lts().orders.get(orderNo);
            assertEquals("CANCEL", order.items.get(0).status);
            assertEquals("DELIVERING", order.status());
        }

        menu(details, R.id.menu_item_cancelorder);
        press(dialog("确定取消该单中的所有订单吗？"), "是");
        TestServer.waitUntil(() -> "已取消".equals(text(details, R.id.lts_order_details_status)));

        // order again: the home screen opens on the 零担 form filled with this order
        click(details.findViewById(R.id.lts_order_details_place_order));
        TestServer.waitUntil(details::isFinishing);
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // The started home screen is built from the intent the details screen sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, again).setup().visible().get();
        assertTrue(form(main).isVisible());
        assertEquals("周八", ((EditText) form(main).mLayoutList.get(0).findViewById(R.id.edit_lts_receive_order_name)).getText().toString());
        assertEquals("张三", ((EditText) main.findViewById(R.id.edit_lts_send_order_name)).getText().toString());
    }

    @Test
    public void orderAgainFromAnOrderOfTwoWaybillsSendsTheFormAsShown() throws Exception {
        ltsTab("13870000013");
        String orderNo = placeOrder("冯一", "陈二").get("orderNo").getAsString();
        LtsOrderDetailsActivity details = details(orderNo);
        menu(details, R.id.menu_item_cancelorder);
        press(dialog("确定取消该单中的所有订单吗？"), "是");
        TestServer.waitUntil(() -> "已取消".equals(text(details, R.id.lts_order_details_status)));
        click(details.findViewById(R.id.lts_order_details_place_order));
        TestServer.waitUntil(details::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(details).getNextStartedActivity())
                .setup().visible().get();
        // the form shows the first waybill, and sends it
        assertEquals(1, form(main).mLayoutList.size());
        click(main.findViewById(R.id.lts_order_next_btn));
        TestServer.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LtsOrderSuccessActivity success = next(main, LtsOrderSuccessActivity.class);
        synchronized (TestServer.get().state) {
            LtsApi.Order order = lts().orders.get(success.getIntent().getStringExtra("orderNo"));
            assertEquals(1, order.items.size());
            assertEquals("冯一", order.items.get(0).receiveName);
        }
    }

    @Test
    public void editAnOrderUntilTheBranchBillsIt() throws Exception {
        ltsTab("13870000012");
        String orderNo = placeOrder("郑十").get("orderNo").getAsString();
        LtsOrderDetailsActivity details = details(orderNo);
        // The first edit is made before the branch acts, so the server accepts it and the details
        // screen gets the result.
        menu(details, R.id.menu_item_update_order);
        LtsOrderUpdateActivity edit = next(details, LtsOrderUpdateActivity.class);
        View item = ((LinearLayout) edit.findViewById(R.id.lts_send_parent)).getChildAt(0);
        type(item.findViewById(R.id.lts_send_sum), "5");
        click(edit.findViewById(R.id.lts_order_next_btn));
        TestServer.waitUntil(edit::isFinishing);
        returnResult(details, edit);
        synchronized (TestServer.get().state) {
            assertEquals(5, lts().orders.get(orderNo).items.get(0).goodsNum);
        }

        // once the branch has billed it, the server refuses the edit (lts_v2_015, in a dialog)
        menu(details, R.id.menu_item_update_order);
        LtsOrderUpdateActivity late = next(details, LtsOrderUpdateActivity.class);
        // The branch takes the order in and bills it after the edit screen has opened, so the
        // refusal only comes when the edit is submitted.
        branch("takeIn", "{\"orderNo\":\"" + orderNo + "\",\"orgNo\":\"KM001\"}");
        branch("bill", "{\"orderNo\":\"" + orderNo + "\"}");
        click(late.findViewById(R.id.lts_order_next_btn));
        dialog("已开单，不能修改");
        // A refused edit leaves the edit screen open.
        assertTrue(!late.isFinishing());
    }

    @Test
    public void rulesTheFreightJobsRestOn() throws Exception {
        // door pickup in 昆明: 起步价 covers 3 pieces, each more costs extra, capped per band; beyond 20 km per km
        Map<String, Object> kunming = lts().sites.homeFee("昆明市");
        // Element 0 of the returned array is the fee.
        assertEquals(14.0, LtsSites.homeFee(kunming, 4.2, 5)[0], 0.001);
        assertEquals(45.0, LtsSites.homeFee(kunming, 8, 20)[0], 0.001);
        assertEquals(43.0, LtsSites.homeFee(kunming, 23.4, 4)[0], 0.001);
        // freight: per piece by distance, at least 15 元 a waybill
        assertEquals(24.0, LtsApi.freight(3, 1000), 0.001);
        assertEquals(15.0, LtsApi.freight(1, 1000), 0.001);
        assertEquals(36.0, LtsApi.freight(2, 400000), 0.001);
        // an order's status follows its waybills
        assertEquals("DELIVERING", order("NEW", "DELIEVER").status());
        assertEquals("DELIEVER", order("CANCEL", "DELIEVER").status());
        assertEquals("EXPIRED", order("CANCEL", "EXPIRED").status());
        assertEquals("CANCEL", order("CANCEL", "CANCEL").status());
        assertEquals("NEW", order("NEW", "CANCEL").status());
    }

    private static LtsApi.Order order(String... states) {
        // The order gets one waybill per given state, and nothing else is set on it.
        LtsApi.Order order = new LtsApi.Order();
        for (String state : states) {
            LtsApi.Waybill w = new LtsApi.Waybill();
            w.status = state;
            order.items.add(w);
        }
        return order;
    }
}
