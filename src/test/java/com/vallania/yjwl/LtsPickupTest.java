package com.vallania.yjwl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsOrderConfirmActivity;
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LtsApi;
import stubserver.StubServer;

import static com.vallania.yjwl.LtsAfterTest.home;
import static com.vallania.yjwl.LtsAfterTest.menu;
import static com.vallania.yjwl.LtsSendTest.click;
import static com.vallania.yjwl.LtsSendTest.next;
import static com.vallania.yjwl.LtsSendTest.post;
import static com.vallania.yjwl.LtsSendTest.row;
import static com.vallania.yjwl.LtsSendTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LTS door pickup: booked and paid from the order's details (job 49). */
@RunWith(RobolectricTestRunner.class)
public class LtsPickupTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** An order of the signed-in user (2 pieces to 官渡) with its ship address at (lat, lng) in district adcode. */
    static JsonObject order(String adcode, double lat, double lng) throws Exception {
        JsonObject answer = post("/core/tms/create", "{\"shipName\":\"张三\",\"shipPhone\":\"13870000009\",\"adcode\":\"" + adcode
                + "\",\"shipLatY\":" + lat + ",\"shipLngX\":" + lng + ",\"ltsOrderItems\":[{\"receiveName\":\"李四\","
                + "\"receivePhone\":\"13970000009\",\"adcode\":\"53011101\",\"destinationOrgNo\":\"KM003\","
                + "\"receiveProvince\":\"云南省\",\"receiveCity\":\"昆明市\",\"receiveDistrict\":\"官渡区\","
                + "\"receiveLatY\":24.9907,\"receiveLngX\":102.7595,\"goodsName\":\"茶叶\",\"goodsNum\":2,\"payType\":\"CASH\"}]}");
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        return answer.getAsJsonObject("data");
    }

    /** The details of the first order 我的订单 lists. */
    static LtsOrderDetailsActivity details(MyDeliveryActivity mine) throws Exception {
        RecyclerView orders = mine.findViewById(R.id.lts_order_list_rv);
        TestServer.waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        click(row(orders, 0).findViewById(R.id.content));
        LtsOrderDetailsActivity details = next(mine, LtsOrderDetailsActivity.class);
        TestServer.waitUntil(() -> text(details, R.id.lts_order_details_status).length() > 0);
        return details;
    }

    /** Taps 预约上门 on the details and returns the confirm screen it opens. */
    static LtsOrderConfirmActivity book(LtsOrderDetailsActivity details) throws Exception {
        View button = details.findViewById(R.id.lts_order_details_appointment_homeOrder);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        TestServer.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        LtsOrderConfirmActivity confirm = next(details, LtsOrderConfirmActivity.class);
        TestServer.waitUntil(() -> text(confirm, R.id.lts_comfirm_totalFee).length() > 0);
        return confirm;
    }

    @Test
    public void bookADoorPickupFromTheOrderDetailsAndPayItWithWeChat() throws Exception {
        MainActivity main = home("13873000001");
        WeChatApp.install();
        // 顺城购物中心, 1 km from 昆明五华营业部
        JsonObject placed = order("530102", 25.0389, 102.7183);
        String orderNo = placed.get("orderNo").getAsString();
        MyDeliveryActivity mine = menu(main, "我的订单", MyDeliveryActivity.class);
        LtsOrderDetailsActivity details = details(mine);
        LtsOrderConfirmActivity confirm = book(details);
        assertEquals("昆明五华营业部", text(confirm, R.id.lts_comfirm_pointName));
        assertEquals("总里程1.0公里", text(confirm, R.id.lts_comfirm_totalKm));
        assertEquals("1票2件", text(confirm, R.id.lts_comfirm_totalQuantity));
        // 起步价 10 元 (含 3 件)
        assertEquals("10.00", text(confirm, R.id.lts_comfirm_totalFee));
        Button pay = confirm.findViewById(R.id.paymenu_pay_btn);
        assertEquals("支付上门取货费用", pay.getText().toString());

        click(confirm.findViewById(R.id.wx_pay_layout));
        click(pay);
        TestServer.waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(confirm).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        StubServer server = TestServer.get();
        synchronized (server.state) {
            LtsApi.Order order = LtsApi.of(server).orders.get(orderNo);
            assertEquals(order.booking.prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
            assertNull(order.homeOrder);
            // the user pays in WeChat: WeChat Pay tells the server
            LtsApi.paid(order);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.payAnswer(toWeChat, 0)).setup();
        TestServer.waitUntil(confirm::isFinishing);
        LtsOrderSuccessActivity success = next(confirm, LtsOrderSuccessActivity.class);
        assertEquals("网单号码：" + placed.get("pickupNo").getAsString(), text(success, R.id.lts_order_success_orderNo));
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
        MainActivity main = home("13873000002");
        // 曲靖麒麟区, where door pickup is free
        String orderNo = order("530302", 25.4950, 103.8050).get("orderNo").getAsString();
        LtsOrderConfirmActivity confirm = book(details(menu(main, "我的订单", MyDeliveryActivity.class)));
        assertEquals("曲靖麒麟营业部", text(confirm, R.id.lts_comfirm_pointName));
        assertEquals("0.00", text(confirm, R.id.lts_comfirm_totalFee));
        assertEquals(View.GONE, confirm.findViewById(R.id.wx_pay_layout).getVisibility());
        Button ok = confirm.findViewById(R.id.paymenu_pay_btn);
        assertEquals("确认下单", ok.getText().toString());

        click(ok);
        TestServer.waitUntil(confirm::isFinishing);
        next(confirm, LtsOrderSuccessActivity.class);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        StubServer server = TestServer.get();
        synchronized (server.state) {
            LtsApi.Order order = LtsApi.of(server).orders.get(orderNo);
            assertEquals("PAID", order.homeOrder.orderStatus);
            assertEquals("QJ001", order.homeOrder.org.no);
        }
    }
}
