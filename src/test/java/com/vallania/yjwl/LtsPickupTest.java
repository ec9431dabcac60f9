/*
 * Robolectric tests that book a door pickup for an LTS order from its details screen, driving the
 * real screens against the StubServer. order() sets the shipper's address through ShipMsgActivity
 * and its place picker, then sends the 零担 form. details() opens the only order in 我的订单, and book()
 * taps 预约上门 and returns the confirm screen. One test pays the pickup fee through WeChat: it
 * matches the started intent against the server's prepay id and marks the order paid before the
 * app hears the pay answer. The other books a free pickup with no payment. Server data is read and
 * changed only while holding server.state's lock.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsChoiceAddressActivity;
import com.vallania.yjwl.activity.lts.LtsOrderConfirmActivity;
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.activity.lts.ShipMsgActivity;
import com.vallania.yjwl.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LtsApi;
import stubserver.StubServer;

import static com.vallania.yjwl.LtsAfterTest.menu;
import static com.vallania.yjwl.LtsSendTest.click;
import static com.vallania.yjwl.LtsSendTest.dialog;
import static com.vallania.yjwl.LtsSendTest.next;
import static com.vallania.yjwl.LtsSendTest.press;
import static com.vallania.yjwl.LtsSendTest.ltsTab;
import static com.vallania.yjwl.LtsSendTest.receiver;
import static com.vallania.yjwl.LtsSendTest.row;
import static com.vallania.yjwl.LtsSendTest.text;
import static com.vallania.yjwl.LtsSendTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LTS door pickup: booked and paid from the order's details. */
@RunWith(RobolectricTestRunner.class)
public class LtsPickupTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test, so posted callbacks do
        // not spill past the test's end.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends an order (3 pieces to 五华) from the 零担 form, after setting the shipper's ship address as the app
     * does: 发货地址 → its 发货地址 row → the picker (the place searched, name and phone, 确定); a place in another
     * district than the user's (district, else null) is confirmed in the picker's dialog. Returns the order's number.
     */
    static String order(MainActivity main, String place, String district) throws Exception {
        click(main.findViewById(R.id.ll_shipaddress));
        // The screen is built by hand from the started intent rather than through next(), because
        // the controller is kept so the screen can be paused and resumed later.
        ActivityController<ShipMsgActivity> shipMsg = Robolectric.buildActivity(ShipMsgActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        ShipMsgActivity ship = shipMsg.get();
        // The assertion below must see the loaded shipper data, so the test waits for the
        // shipInfoBean field to be set first.
        TestServer.waitUntil(() -> Screens.field(ship, "shipInfoBean") != null);
        // no card and no member bound: neither the card's 修改 nor the member's 解绑 shows
        assertFalse(ship.findViewById(R.id.tv_update_bank).isShown() || ship.findViewById(R.id.tv_unbind_vip).isShown());
        click(ship.findViewById(R.id.ll_shipmsg_address));
        LtsChoiceAddressActivity picker = next(ship, LtsChoiceAddressActivity.class);
        type(picker.findViewById(R.id.edit_huodi_choiceadd_search), place);
        RecyclerView places = picker.findViewById(R.id.recycle_huodi_choiceadd_address);
        // row(list, text) throws as soon as no row matches, so the search answer has to be in the
        // adapter first.
        TestServer.waitUntil(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, place).findViewById(R.id.addresslist_item_layout));
        // Only a place outside the user's district raises the switch dialog; the free-pickup test
        // passes 麒麟区 for 曲靖站, the paid test passes null.
        if (district != null) {
            press(dialog("将会为您切换到" + district), "确认");
        }
        View done = picker.findViewById(R.id.btn_huodi_choiceadd_next);
        click(done);
        // The first tap on 确定 is made with the name empty, to check that the picker refuses it and
        // stays open.
        assertEquals("请输入发货人姓名", ShadowToast.getTextOfLatestToast());
        type(picker.findViewById(R.id.edit_huodi_choiceadd_detail_name), "张三");
        type(picker.findViewById(R.id.edit_huodi_choiceadd_detail_phone), "13870000009");
        type(picker.findViewById(R.id.edit_huodi_choiceadd_detail_add), "2号门");
        click(done);
        TestServer.waitUntil(picker::isFinishing);
        // Pausing and resuming makes the ship screen show the picker's result; for 翠湖公园 the wait
        // below expects 翠湖公园2号门.
        shipMsg.pause().resume();
        TestServer.waitUntil(() -> (place + "2号门").equals(text(ship, R.id.tv_shipmsg_address)));
        ship.onBackPressed();

        type(main.findViewById(R.id.edit_lts_send_order_name), "张三");
        // A null province keeps the province the destination screen starts on, and the receiver
        // gets 3 pieces, which the confirm screen later shows as 1票3件.
        View item = receiver(main, "李四", null, "昆明市", "五华区", "华山街道");
        type(item.findViewById(R.id.lts_send_name), "茶叶");
        click(main.findViewById(R.id.lts_order_next_btn));
        // The wait uses peek so that the started intent is still queued for next() to take.
        TestServer.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, LtsOrderSuccessActivity.class).getIntent().getStringExtra("orderNo");
    }

    /** The details of the first order 我的订单 lists. */
    static LtsOrderDetailsActivity details(MyDeliveryActivity mine) throws Exception {
        RecyclerView orders = mine.findViewById(R.id.lts_order_list_rv);
        // The wait expects exactly one order, so each test signs in with its own phone number and
        // so gets a fresh order list.
        TestServer.waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        click(row(orders, 0).findViewById(R.id.content));
        LtsOrderDetailsActivity details = next(mine, LtsOrderDetailsActivity.class);
        // The screen is treated as loaded once its status text is non-empty.
        TestServer.waitUntil(() -> text(details, R.id.lts_order_details_status).length() > 0);
        return details;
    }

    /** Taps 预约上门 on the details and returns the confirm screen it opens. */
    static LtsOrderConfirmActivity book(LtsOrderDetailsActivity details) throws Exception {
        View button = details.findViewById(R.id.lts_order_details_appointment_homeOrder);
        // The button is only shown while a pickup can still be booked; the paid test checks it is
        // GONE once the booking is done.
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        TestServer.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        LtsOrderConfirmActivity confirm = next(details, LtsOrderConfirmActivity.class);
        // The fee is filled in by the server's answer, so the test waits for it before callers
        // read the other fields.
        TestServer.waitUntil(() -> text(confirm, R.id.lts_comfirm_totalFee).length() > 0);
        return confirm;
    }

    @Test
    public void bookADoorPickupFromTheOrderDetailsAndPayItWithWeChat() throws Exception {
        MainActivity main = ltsTab("13873000001");
        // WeChat has to be present for the app to start the com.tencent.mm activity that is
        // checked further down.
        WeChatApp.install();
        // 翠湖公园, 1 km from 昆明五华营业部
        String orderNo = order(main, "翠湖公园", null);
        MyDeliveryActivity mine = menu(main, "我的订单", MyDeliveryActivity.class);
        LtsOrderDetailsActivity details = details(mine);
        LtsOrderConfirmActivity confirm = book(details);
        assertEquals("昆明五华营业部", text(confirm, R.id.lts_comfirm_pointName));
        assertEquals("总里程1.0公里", text(confirm, R.id.lts_comfirm_totalKm));
        assertEquals("1票3件", text(confirm, R.id.lts_comfirm_totalQuantity));
        // 起步价 10 元 (含 3 件)
        assertEquals("10.00", text(confirm, R.id.lts_comfirm_totalFee));
        Button pay = confirm.findViewById(R.id.paymenu_pay_btn);
        assertEquals("支付上门取货费用", pay.getText().toString());

        // WeChat is chosen as the pay method before tapping pay, so the next started activity is
        // WeChat's.
        click(confirm.findViewById(R.id.wx_pay_layout));
        click(pay);
        TestServer.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(confirm).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        StubServer server = TestServer.get();
        synchronized (server.state) {
            LtsApi.Order order = LtsApi.of(server).orders.get(orderNo);
            // The prepay id the app hands to WeChat must be the one the server stored for this
            // booking. homeOrder stays null until payment is recorded.
            assertEquals(order.booking.prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
            assertNull(order.homeOrder);
            // the user pays in WeChat: WeChat Pay tells the server
            LtsApi.paid(order);
        }
        // Result code 0 is passed to WeChatApp.payAnswer as the answer WeChat sends back after
        // payment. The server was already marked paid, so the app's check then finds the booking
        // paid.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        TestServer.waitUntil(confirm::isFinishing);
        LtsOrderSuccessActivity success = next(confirm, LtsOrderSuccessActivity.class);
        assertEquals("网单号码：" + LtsApi.of(server).orders.get(orderNo).pickupNo, text(success, R.id.lts_order_success_orderNo));
        // A successful payment closes the details screen as well as the confirm screen, so the
        // test opens the order again from the list that is still open.
        assertTrue(details.isFinishing());

        // the order shows the booked pickup, paid
        LtsOrderDetailsActivity booked = details(mine);
        assertEquals(View.VISIBLE, booked.findViewById(R.id.lts_order_details_pickup).getVisibility());
        assertEquals("10.00", text(booked, R.id.lts_order_details_driver_price));
        assertEquals("已支付", text(booked, R.id.order_done_price_status_txt));
        assertEquals("已预约上门取货，等待网点派司机", text(booked, R.id.lts_order_details_statusContent));
        assertEquals(View.GONE, booked.findViewById(R.id.lts_order_details_appointment_homeOrder).getVisibility());
    }

    @Test
    public void aFreeDoorPickupIsBookedWithoutPaying() throws Exception {
        MainActivity main = ltsTab("13873000002");
        // 曲靖, where door pickup is free
        String orderNo = order(main, "曲靖站", "麒麟区");
        LtsOrderConfirmActivity confirm = book(details(menu(main, "我的订单", MyDeliveryActivity.class)));
        assertEquals("曲靖麒麟营业部", text(confirm, R.id.lts_comfirm_pointName));
        assertEquals("0.00", text(confirm, R.id.lts_comfirm_totalFee));
        // With a 0.00 fee the pay methods are hidden and the button reads 确认下单 instead of a pay
        // label.
        assertEquals(View.GONE, confirm.findViewById(R.id.wx_pay_layout).getVisibility());
        Button ok = confirm.findViewById(R.id.paymenu_pay_btn);
        assertEquals("确认下单", ok.getText().toString());

        click(ok);
        TestServer.waitUntil(confirm::isFinishing);
        next(confirm, LtsOrderSuccessActivity.class);
        // No payment screen comes in between: the confirm screen finishes straight into the
        // success screen, and a toast reports the booking.
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        StubServer server = TestServer.get();
        synchronized (server.state) {
            LtsApi.Order order = LtsApi.of(server).orders.get(orderNo);
            // The server records the free booking as PAID, against the 曲靖 branch QJ001.
            assertEquals("PAID", order.homeOrder.orderStatus);
            assertEquals("QJ001", order.homeOrder.org.no);
        }
    }
}
